/*
 * Binds the three house-cell text views of one list-row holder to the views in its row layout, and
 * clears them again on unbind. The constructor looks up each view by id and type and fails if one
 * is missing. unbind may run only once.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHouseActivity$ChooseHouseListAdapter$ViewHolder_ViewBinding implements Unbinder {
	private ChooseHouseActivity.ChooseHouseListAdapter.ViewHolder target;

	public ChooseHouseActivity$ChooseHouseListAdapter$ViewHolder_ViewBinding(ChooseHouseActivity.ChooseHouseListAdapter.ViewHolder target, View source) {
		this.target = target;

		target.tvFirstHouse = Utils.findRequiredViewAsType(source, R.id.tv_first_house, "field 'tvFirstHouse'", YWTextView.class);
		target.tvSencondHouse = Utils.findRequiredViewAsType(source, R.id.tv_second_house, "field 'tvSencondHouse'", YWTextView.class);
		target.tvThirdHouse = Utils.findRequiredViewAsType(source, R.id.tv_third_house, "field 'tvThirdHouse'", YWTextView.class);
	}

	@Override
	public void unbind() {
		ChooseHouseActivity.ChooseHouseListAdapter.ViewHolder target = this.target;
		// A second unbind call ends here, because the first call set the target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvFirstHouse = null;
		target.tvSencondHouse = null;
		target.tvThirdHouse = null;
	}
}
