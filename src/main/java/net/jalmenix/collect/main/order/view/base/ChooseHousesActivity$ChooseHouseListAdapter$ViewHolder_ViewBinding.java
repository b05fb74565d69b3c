/*
 * Binds the six views of one three-cell row holder to its fields. The constructor looks each id up
 * in the row view and assigns it to the holder, and unbind clears those fields once. Lookups go
 * through Utils.findRequiredViewAsType, which throws if the id is absent or the view is of another
 * type, so a layout mismatch fails as soon as the holder is created.
 */
package net.jalmenix.collect.main.order.view.base;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHousesActivity$ChooseHouseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseHousesActivity.ChooseHouseListAdapter.ViewHolder target;

  public ChooseHousesActivity$ChooseHouseListAdapter$ViewHolder_ViewBinding(
      ChooseHousesActivity.ChooseHouseListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgFirst = Utils.findRequiredViewAsType(source, R.id.img_select_first, "field 'imgFirst'", ImageView.class);
    target.imgSecond = Utils.findRequiredViewAsType(source, R.id.img_select_second, "field 'imgSecond'", ImageView.class);
    target.imgThird = Utils.findRequiredViewAsType(source, R.id.img_select_third, "field 'imgThird'", ImageView.class);
    target.tvFirstHouse = Utils.findRequiredViewAsType(source, R.id.tv_first_house, "field 'tvFirstHouse'", YWTextView.class);
    target.tvSencondHouse = Utils.findRequiredViewAsType(source, R.id.tv_second_house, "field 'tvSencondHouse'", YWTextView.class);
    target.tvThirdHouse = Utils.findRequiredViewAsType(source, R.id.tv_third_house, "field 'tvThirdHouse'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ChooseHousesActivity.ChooseHouseListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already nulled and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the holder no longer holds the row's views after unbinding.
    target.imgFirst = null;
    target.imgSecond = null;
    target.imgThird = null;
    target.tvFirstHouse = null;
    target.tvSencondHouse = null;
    target.tvThirdHouse = null;
  }
}
