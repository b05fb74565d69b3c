/*
 * Wires the filter screen's views into its fields and sends clicks on the company row, plot row
 * and confirm button to their handler methods. Debouncing listeners drop rapid repeat taps. The
 * three clickable views are kept so unbind can detach their listeners; unbind nulls every field
 * and may run only once.
 */
package net.jalmenix.collect.main.fix;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class FixChooseActivity_ViewBinding implements Unbinder {
  private FixChooseActivity target;

  private View viewRlCompanyView;

  private View viewRlPlotView;

  private View viewBtnConfirm;

  public FixChooseActivity_ViewBinding(final FixChooseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field when the layout lacks the id or the view
    // has another type.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.rlCompanyView, "field 'rlCompanyView' and method 'rlCompanyView'");
    target.rlCompanyView = view;
    viewRlCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlCompanyView();
      }
    });
    target.tvPlotName = Utils.findRequiredViewAsType(source, R.id.tvPlotName, "field 'tvPlotName'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.rlPlotView, "field 'rlPlotView' and method 'rlPlotView'");
    target.rlPlotView = view;
    viewRlPlotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlPlotView();
      }
    });
    target.tvFixType = Utils.findRequiredViewAsType(source, R.id.tvFixType, "field 'tvFixType'", YWTextView.class);
    target.fixTypeGrid = Utils.findRequiredViewAsType(source, R.id.fixTypeGrid, "field 'fixTypeGrid'", GridViewInScrollView.class);
    target.tvFixStatus = Utils.findRequiredViewAsType(source, R.id.tvFixStatus, "field 'tvFixStatus'", YWTextView.class);
    target.fixStatusGrid = Utils.findRequiredViewAsType(source, R.id.fixStatusGrid, "field 'fixStatusGrid'", GridViewInScrollView.class);
    target.flCompanyImage = Utils.findRequiredViewAsType(source, R.id.flCompanyImage, "field 'flCompanyImage'", FrameLayout.class);
    target.flPlotImage = Utils.findRequiredViewAsType(source, R.id.flPlotImage, "field 'flPlotImage'", FrameLayout.class);
    // btn_confirm has no field in the activity; only its click is bound, so this binding holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btnConfirm'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    FixChooseActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.rlCompanyView = null;
    target.tvPlotName = null;
    target.rlPlotView = null;
    target.tvFixType = null;
    target.fixTypeGrid = null;
    target.tvFixStatus = null;
    target.fixStatusGrid = null;
    target.flCompanyImage = null;
    target.flPlotImage = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity after unbind.
    viewRlCompanyView.setOnClickListener(null);
    viewRlCompanyView = null;
    viewRlPlotView.setOnClickListener(null);
    viewRlPlotView = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
