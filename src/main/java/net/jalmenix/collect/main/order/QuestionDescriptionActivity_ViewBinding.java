/*
 * Wires the activity's views from a source view: rlWebView, btnHref and btnClear are looked up
 * into the activity's fields, and twelve views get a debouncing click listener that forwards to
 * target.click, which switches on the view id. unbind reverses this once, clearing the three
 * fields and every listener; a second call throws IllegalStateException.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

/**
 * Holds the target and each clicked view so unbind can detach exactly the listeners the
 * constructor set.
 */
public class QuestionDescriptionActivity_ViewBinding implements Unbinder {
  private QuestionDescriptionActivity target;

  private View viewBtnHref;

  private View viewBtnClear;

  private View viewBtnImg;

  private View viewTvBlod;

  private View viewTvOrderList;

  private View viewTvUnorderList;

  private View viewTvH;

  private View viewTvLeft;

  private View viewTvCenter;

  private View viewTvRight;

  private View viewTvBack;

  private View viewTvForward;

  /**
   * Each findRequired lookup throws if the id is absent from source, using the quoted field or
   * method description in its message.
   */
  public QuestionDescriptionActivity_ViewBinding(QuestionDescriptionActivity target,
      View source) {
    this.target = target;

    target.rlWebView = Utils.findRequiredViewAsType(source, R.id.rl_webView, "field 'rlWebView'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_href, "field 'btnHref' and method 'click'");
    target.btnHref = Utils.castView(view, R.id.btn_href, "field 'btnHref'", ImageButton.class);
    viewBtnHref = view;
    // ButterKnife's debouncing listener suppresses rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'click'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageButton.class);
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view and those after it are bound only for clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_img, "method 'click'");
    viewBtnImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blod, "method 'click'");
    viewTvBlod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_list, "method 'click'");
    viewTvOrderList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unorder_list, "method 'click'");
    viewTvUnorderList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_h, "method 'click'");
    viewTvH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'click'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "method 'click'");
    viewTvCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'click'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'click'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forward, "method 'click'");
    viewTvForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * The target reference is cleared first, so a repeated call fails at the null check instead of
   * touching views that were already released.
   */
  @Override
  public void unbind() {
    QuestionDescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWebView = null;
    target.btnHref = null;
    target.btnClear = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the released activity.
    viewBtnHref.setOnClickListener(null);
    viewBtnHref = null;
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBtnImg.setOnClickListener(null);
    viewBtnImg = null;
    viewTvBlod.setOnClickListener(null);
    viewTvBlod = null;
    viewTvOrderList.setOnClickListener(null);
    viewTvOrderList = null;
    viewTvUnorderList.setOnClickListener(null);
    viewTvUnorderList = null;
    viewTvH.setOnClickListener(null);
    viewTvH = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvCenter.setOnClickListener(null);
    viewTvCenter = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvForward.setOnClickListener(null);
    viewTvForward = null;
  }
}
