/*
 * Connects WorkOtherRecordActivity's view fields and click handlers to views found under source,
 * and undoes that wiring in unbind. Every lookup is required, so a missing id throws at
 * construction, and the quoted field or method name appears in the error. Each listener is a
 * debouncing one: after a click, further clicks are ignored until the main thread re-enables them.
 * Each listener forwards to the matching activity method. The clickable views are kept in fields
 * so that unbind can detach their listeners.
 */
package net.jalmenix.collect.main.workrecord;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class WorkOtherRecordActivity_ViewBinding implements Unbinder {
  private WorkOtherRecordActivity target;

  private View rightMoreView;

  private View titleChooseView;

  private View chooseDateView;

  private View backImgView;

  public WorkOtherRecordActivity_ViewBinding(final WorkOtherRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titleRightIcon = Utils.findRequiredViewAsType(source, R.id.titleRightIcon, "field 'titleRightIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", YWTextView.class);
    target.tvSearchDate = Utils.findRequiredViewAsType(source, R.id.tv_search_date, "field 'tvSearchDate'", YWTextView.class);
    // rightMore is both the imgRightMore field and the tvRightMore click target, so it is found
    // once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.rightMore, "field 'imgRightMore' and method 'tvRightMore'");
    target.imgRightMore = Utils.castView(view, R.id.rightMore, "field 'imgRightMore'", ImageView.class);
    rightMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRightMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.titleChooseView, "method 'titleChooseView'");
    titleChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleChooseView();
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseData, "method 'tvChooseDate'");
    chooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.backImg, "method 'backImg'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backImg();
      }
    });
  }

  @Override
  public void unbind() {
    WorkOtherRecordActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are cleared, any later use of these views in the activity sees null.
    target.titleRightIcon = null;
    target.tvTitle = null;
    target.tvSearchDate = null;
    target.imgRightMore = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    rightMoreView.setOnClickListener(null);
    rightMoreView = null;
    titleChooseView.setOnClickListener(null);
    titleChooseView = null;
    chooseDateView.setOnClickListener(null);
    chooseDateView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
