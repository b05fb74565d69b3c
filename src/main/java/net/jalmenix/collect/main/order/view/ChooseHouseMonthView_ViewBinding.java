/*
 * Connects the view fields of a ChooseHouseMonthView to views in its inflated layout and releases
 * them again. ButterKnife.bind creates it, the constructor fills each field by id, and unbind
 * nulls them.
 */
package net.jalmenix.collect.main.order.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHouseMonthView_ViewBinding implements Unbinder {
  private ChooseHouseMonthView target;

  public ChooseHouseMonthView_ViewBinding(ChooseHouseMonthView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when its id is missing from source; the
    // AsType lookups also check that the view is a YWTextView.
    target.llItemA = Utils.findRequiredView(source, R.id.ll_item_a, "field 'llItemA'");
    target.tvHouseA = Utils.findRequiredViewAsType(source, R.id.tv_house_a, "field 'tvHouseA'", YWTextView.class);
    target.tvTimeA = Utils.findRequiredViewAsType(source, R.id.tv_time_a, "field 'tvTimeA'", YWTextView.class);
    target.btnDelA = Utils.findRequiredView(source, R.id.btn_del_a, "field 'btnDelA'");
    target.llItemB = Utils.findRequiredView(source, R.id.ll_item_b, "field 'llItemB'");
    target.tvHouseB = Utils.findRequiredViewAsType(source, R.id.tv_house_b, "field 'tvHouseB'", YWTextView.class);
    target.tvTimeB = Utils.findRequiredViewAsType(source, R.id.tv_time_b, "field 'tvTimeB'", YWTextView.class);
    target.btnDelB = Utils.findRequiredView(source, R.id.btn_del_b, "field 'btnDelB'");
    target.tvElementName = Utils.findRequiredViewAsType(source, R.id.tv_element_name, "field 'tvElementName'", YWTextView.class);
    // btn_more is looked up without a type check, which matches its plain View field.
    target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
  }

  /**
   * Drops the target before clearing it, so a second call throws rather than clearing again.
   */
  @Override
  public void unbind() {
    ChooseHouseMonthView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItemA = null;
    target.tvHouseA = null;
    target.tvTimeA = null;
    target.btnDelA = null;
    target.llItemB = null;
    target.tvHouseB = null;
    target.tvTimeB = null;
    target.btnDelB = null;
    target.tvElementName = null;
    target.btnMore = null;
  }
}
