/*
 * Generated view binding that connects the plot-detail activity's views when it is bound. The
 * constructor writes the two required views into the activity's fields. It also attaches debounced
 * listeners to the employee and property rows, and both forward to the activity's click method.
 * The rows are kept in fields so that unbind can later remove their listeners and clear the
 * activity's fields.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class InfoPlotDetailNewActivity_ViewBinding implements Unbinder {
  private InfoPlotDetailNewActivity target;

  /**
   * The bound rows are kept here only so unbind can detach their listeners.
   */
  private View propertyNumView;

  private View employeeNumView;

  public InfoPlotDetailNewActivity_ViewBinding(final InfoPlotDetailNewActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: binding fails if the layout lacks the view or it has another type.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", YWTextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_employee_num, "method 'click'");
    employeeNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_property_num, "method 'click'");
    propertyNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoPlotDetailNewActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.llContent = null;

    // Removing the listeners drops their references to the activity.
    employeeNumView.setOnClickListener(null);
    employeeNumView = null;
    propertyNumView.setOnClickListener(null);
    propertyNumView = null;
  }
}
