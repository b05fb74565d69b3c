/*
 * Connects a ModifyPreChargeView to its inflated layout. The constructor resolves each bound id
 * under source into the matching field and wires btn_choose to click(View), passing the tapped
 * view along. unbind releases the views and the listener and may run only once.
 */
package net.jalmenix.collect.main.order.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class ModifyPreChargeView_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind sees null and throws.
   */
  private ModifyPreChargeView target;

  /**
   * Held only so unbind can clear the listener it set.
   */
  private View chooseView;

  public ModifyPreChargeView_ViewBinding(ModifyPreChargeView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source, so a mismatched layout fails during
    // binding instead of later in refreshItems.
    target.llItemA = Utils.findRequiredView(source, R.id.ll_item_a, "field 'llItemA'");
    target.llTimeA = Utils.findRequiredView(source, R.id.ll_time_a, "field 'llTimeA'");
    target.tvHouseA = Utils.findRequiredViewAsType(source, R.id.tv_house_a, "field 'tvHouseA'", YWTextView.class);
    target.tvChargeTypeA = Utils.findRequiredViewAsType(source, R.id.tv_charge_type_a, "field 'tvChargeTypeA'", YWTextView.class);
    target.tvTimeA = Utils.findRequiredViewAsType(source, R.id.tv_time_a, "field 'tvTimeA'", YWTextView.class);
    target.tvMoneyA = Utils.findRequiredViewAsType(source, R.id.tv_money_a, "field 'tvMoneyA'", YWTextView.class);
    target.btnDelA = Utils.findRequiredView(source, R.id.btn_del_a, "field 'btnDelA'");
    target.llItemB = Utils.findRequiredView(source, R.id.ll_item_b, "field 'llItemB'");
    target.llTimeB = Utils.findRequiredView(source, R.id.ll_time_b, "field 'llTimeB'");
    target.tvHouseB = Utils.findRequiredViewAsType(source, R.id.tv_house_b, "field 'tvHouseB'", YWTextView.class);
    target.tvChargeTypeB = Utils.findRequiredViewAsType(source, R.id.tv_charge_type_b, "field 'tvChargeTypeB'", YWTextView.class);
    target.tvTimeB = Utils.findRequiredViewAsType(source, R.id.tv_time_b, "field 'tvTimeB'", YWTextView.class);
    target.tvMoneyB = Utils.findRequiredViewAsType(source, R.id.tv_money_b, "field 'tvMoneyB'", YWTextView.class);
    target.btnDelB = Utils.findRequiredView(source, R.id.btn_del_b, "field 'btnDelB'");
    target.tvElementName = Utils.findRequiredViewAsType(source, R.id.tv_element_name, "field 'tvElementName'", YWTextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", YWButton.class);
    view = Utils.findRequiredView(source, R.id.btn_choose, "method 'click'");
    chooseView = view;
    // The debouncing listener drops a click arriving while a previous one is still being handled.
    // It passes the button itself, so click's switch matches btn_choose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target first lets the field be cleared before its views are nulled, so the
    // released state is set before the views are cleared.
    ModifyPreChargeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItemA = null;
    target.llTimeA = null;
    target.tvHouseA = null;
    target.tvChargeTypeA = null;
    target.tvTimeA = null;
    target.tvMoneyA = null;
    target.btnDelA = null;
    target.llItemB = null;
    target.llTimeB = null;
    target.tvHouseB = null;
    target.tvChargeTypeB = null;
    target.tvTimeB = null;
    target.tvMoneyB = null;
    target.btnDelB = null;
    target.tvElementName = null;
    target.btnMore = null;

    // Detaching the listener stops the button from holding this binding and the target.
    chooseView.setOnClickListener(null);
    chooseView = null;
  }
}
