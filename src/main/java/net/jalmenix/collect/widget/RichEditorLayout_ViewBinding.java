/*
 * Connects RichEditorLayout's fields and toolbar to views found in source. rlWebView and btnHref
 * are only assigned, while btnClear is assigned and also forwards clicks to target.click. Ten more
 * views get the same click forwarding without a field. Every listener is a debouncing listener,
 * which ignores repeat clicks in quick succession. Each clicked view is kept in a field so unbind
 * can remove its listener.
 */
package net.jalmenix.collect.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class RichEditorLayout_ViewBinding implements Unbinder {
  private RichEditorLayout target;

  private View viewTvRight;

  private View viewBtnClear;

  private View viewBtnImg;

  private View viewTvBlod;

  private View viewTvCenter;

  private View viewTvLeft;

  private View viewTvOrderList;

  private View viewTvUnorderList;

  private View viewTvBack;

  private View viewTvForward;

  private View viewTvH;

  public RichEditorLayout_ViewBinding(final RichEditorLayout target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from source or the view has another type,
    // and the message names the field or method.
    target.rlWebView = Utils.findRequiredViewAsType(source, R.id.rl_webView, "field 'rlWebView'", RelativeLayout.class);
    target.btnHref = Utils.findRequiredViewAsType(source, R.id.btn_href, "field 'btnHref'", ImageButton.class);
    // btn_clear is looked up once and serves both the btnClear field and a click listener, hence
    // the separate cast.
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'click'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageButton.class);
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // These lookups exist only for their listeners. The ids must match those in RichEditorLayout's
    // click annotation, whose switch picks the action by view id.
    view = Utils.findRequiredView(source, R.id.btn_img, "method 'click'");
    viewBtnImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blod, "method 'click'");
    viewTvBlod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_list, "method 'click'");
    viewTvOrderList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unorder_list, "method 'click'");
    viewTvUnorderList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_h, "method 'click'");
    viewTvH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'click'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "method 'click'");
    viewTvCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'click'");
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'click'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forward, "method 'click'");
    viewTvForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RichEditorLayout target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlWebView = null;
    target.btnHref = null;
    target.btnClear = null;

    // Removing each listener drops its reference to target; the view field is nulled after it.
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
