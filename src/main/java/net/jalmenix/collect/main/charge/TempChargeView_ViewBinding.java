/*
 * Binds TempChargeView's temp_charge_list container and routes clicks on the add button, filtered
 * by DebouncingOnClickListener, to btnTempAdd. unbind clears the field and the listener and throws
 * if called a second time.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class TempChargeView_ViewBinding implements Unbinder {
  private TempChargeView target;

  private View viewBtnTempAdd;

  public TempChargeView_ViewBinding(final TempChargeView target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks a temp_charge_list of type LinearLayout, so the view fails at
    // construction rather than at its first refresh.
    target.tempChargeList = Utils.findRequiredViewAsType(source, R.id.temp_charge_list, "field 'tempChargeList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnTempAdd, "method 'btnTempAdd'");
    viewBtnTempAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnTempAdd();
      }
    });
  }

  @Override
  public void unbind() {
    TempChargeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tempChargeList = null;

    viewBtnTempAdd.setOnClickListener(null);
    viewBtnTempAdd = null;
  }
}
