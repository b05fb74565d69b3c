/*
 * Connects WorkRecordActivity's view fields and click handlers to views found under source, and
 * undoes that wiring in unbind. Each lookup is required, so a missing id throws at construction
 * and names the field or method involved. Every listener is a debouncing one that ignores repeat
 * clicks until the main thread re-enables clicks. The clickable views are kept in fields so unbind
 * can clear their listeners.
 */
package net.jalmenix.collect.main.workrecord;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class WorkRecordActivity_ViewBinding implements Unbinder {
  private WorkRecordActivity target;

  private View btnShowWriteRecordView;

  private View titleChooseView;

  private View backImgView;

  public WorkRecordActivity_ViewBinding(final WorkRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tvOthers, "field 'tvOthers'", YWTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", YWTextView.class);
    target.titleRightIcon = Utils.findRequiredViewAsType(source, R.id.titleRightIcon, "field 'titleRightIcon'", ImageView.class);
    // One lookup serves both the btn_show_write_record field and the click method.
    view = Utils.findRequiredView(source, R.id.btn_show_write_record, "field 'btn_show_write_record' and method 'click'");
    target.btn_show_write_record = view;
    btnShowWriteRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's click method can switch on its id.
        target.click(p0);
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
    WorkRecordActivity target = this.target;
    // Calling unbind a second time throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOthers = null;
    target.tvTitle = null;
    target.titleRightIcon = null;
    target.btn_show_write_record = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    btnShowWriteRecordView.setOnClickListener(null);
    btnShowWriteRecordView = null;
    titleChooseView.setOnClickListener(null);
    titleChooseView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
