/*
 * Connects the view fields of a ChooseBillView to views in its inflated layout and later releases
 * them. ButterKnife.bind creates it, the constructor fills each field by id, and unbind sets them
 * all back to null.
 */
package net.jalmenix.collect.main.order.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseBillView_ViewBinding implements Unbinder {
  private ChooseBillView target;

  /**
   * Each lookup fails with an error naming the field if the id is absent from source. The AsType
   * variant also checks the view's class, so the text fields must be YWTextView and btn_more must
   * be a YWButton.
   */
  public ChooseBillView_ViewBinding(ChooseBillView target, View source) {
    this.target = target;

    target.llItemA = Utils.findRequiredView(source, R.id.ll_item_a, "field 'llItemA'");
    target.tvHouseA = Utils.findRequiredViewAsType(source, R.id.tv_house_a, "field 'tvHouseA'", YWTextView.class);
    target.tvTimeA = Utils.findRequiredViewAsType(source, R.id.tv_time_a, "field 'tvTimeA'", YWTextView.class);
    target.tvMoneyA = Utils.findRequiredViewAsType(source, R.id.tv_money_a, "field 'tvMoneyA'", YWTextView.class);
    target.btnDelA = Utils.findRequiredView(source, R.id.btn_del_a, "field 'btnDelA'");
    target.llItemB = Utils.findRequiredView(source, R.id.ll_item_b, "field 'llItemB'");
    target.tvHouseB = Utils.findRequiredViewAsType(source, R.id.tv_house_b, "field 'tvHouseB'", YWTextView.class);
    target.tvTimeB = Utils.findRequiredViewAsType(source, R.id.tv_time_b, "field 'tvTimeB'", YWTextView.class);
    target.tvMoneyB = Utils.findRequiredViewAsType(source, R.id.tv_money_b, "field 'tvMoneyB'", YWTextView.class);
    target.btnDelB = Utils.findRequiredView(source, R.id.btn_del_b, "field 'btnDelB'");
    target.tvElementName = Utils.findRequiredViewAsType(source, R.id.tv_element_name, "field 'tvElementName'", YWTextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", YWButton.class);
  }

  /**
   * Forgets the target before clearing its fields, so a second call finds null and throws instead
   * of clearing again.
   */
  @Override
  public void unbind() {
    ChooseBillView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItemA = null;
    target.tvHouseA = null;
    target.tvTimeA = null;
    target.tvMoneyA = null;
    target.btnDelA = null;
    target.llItemB = null;
    target.tvHouseB = null;
    target.tvTimeB = null;
    target.tvMoneyB = null;
    target.btnDelB = null;
    target.tvElementName = null;
    target.btnMore = null;
  }
}
