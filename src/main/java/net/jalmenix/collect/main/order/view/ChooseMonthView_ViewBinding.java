/*
 * Connects ChooseMonthView's annotated fields to views in its inflated layout on construction, and
 * clears them again in unbind.
 */
package net.jalmenix.collect.main.order.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseMonthView_ViewBinding implements Unbinder {
  private ChooseMonthView target;

  public ChooseMonthView_ViewBinding(ChooseMonthView target, View source) {
    this.target = target;

    // findRequiredView throws when an id is absent from source; the quoted text names the field in
    // that error.
    target.llItemA = Utils.findRequiredView(source, R.id.ll_item_a, "field 'llItemA'");
    target.tvTimeA = Utils.findRequiredViewAsType(source, R.id.tv_time_a, "field 'tvTimeA'", YWTextView.class);
    target.btnDelA = Utils.findRequiredView(source, R.id.btn_del_a, "field 'btnDelA'");
    target.llItemB = Utils.findRequiredView(source, R.id.ll_item_b, "field 'llItemB'");
    target.tvTimeB = Utils.findRequiredViewAsType(source, R.id.tv_time_b, "field 'tvTimeB'", YWTextView.class);
    target.btnDelB = Utils.findRequiredView(source, R.id.btn_del_b, "field 'btnDelB'");
    target.tvElementName = Utils.findRequiredViewAsType(source, R.id.tv_element_name, "field 'tvElementName'", YWTextView.class);
    target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
  }

  @Override
  public void unbind() {
    ChooseMonthView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the bound views while ChooseMonthView itself is
    // still held.
    target.llItemA = null;
    target.tvTimeA = null;
    target.btnDelA = null;
    target.llItemB = null;
    target.tvTimeB = null;
    target.btnDelB = null;
    target.tvElementName = null;
    target.btnMore = null;
  }
}
