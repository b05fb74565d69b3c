/*
 * Connects AddWorkActivity's annotated fields and click handlers to the views of an inflated
 * layout. The constructor looks up the four input views by id and casts them. It then attaches
 * debouncing listeners to the start-date row, the end-date row and the save button, and keeps each
 * of those views so unbind can detach it later. unbind clears the activity's view fields and the
 * listeners and may run only once; afterwards this object no longer references the activity.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AddWorkActivity_ViewBinding implements Unbinder {
  private AddWorkActivity target;

  /**
   * These three views are kept only so unbind can remove the listeners set on them.
   */
  private View viewStartTime;

  private View viewEndTime;

  private View viewSave;

  public AddWorkActivity_ViewBinding(final AddWorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has a different type, so
    // the layout must contain all four views.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", YWEditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", YWTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", YWTextView.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.etPosition, "field 'etPosition'", YWEditText.class);
    view = Utils.findRequiredView(source, R.id.llStartTimeView, "method 'llStartTimeView'");
    viewStartTime = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one picker
    // or sends only one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llStartTimeView();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEndTimeView, "method 'llEndTimeView'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llEndTimeView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'btnSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
  }

  @Override
  public void unbind() {
    AddWorkActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etPosition = null;

    // Removing the listeners drops the inner classes' references to the activity before the fields
    // are cleared.
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
