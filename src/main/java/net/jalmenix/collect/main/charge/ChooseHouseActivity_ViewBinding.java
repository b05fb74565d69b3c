/*
 * Attaches the activity's list, title, arrears label, search box and cancel button to their views
 * by id. It routes clicks on the cancel button and the empty area to btnCancle and click. Clicks
 * go through a debouncing listener, so rapid repeated taps do not each fire. unbind clears the
 * fields and both click listeners and may run only once.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHouseActivity_ViewBinding implements Unbinder {
	private ChooseHouseActivity target;

	private View btnCancleView;

	private View emptyView;

	public ChooseHouseActivity_ViewBinding(final ChooseHouseActivity target, View source) {
		this.target = target;

		View view;
		target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", YWTextView.class);
		target.tvArrearagesAmount = Utils.findRequiredViewAsType(source, R.id.tv_arrearages_amount, "field 'tvArrearagesAmount'", YWTextView.class);
		target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", YWEditText.class);
		view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'btnCancle'");
		target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", YWButton.class);
		// The clicked views are kept so unbind can remove their listeners. The empty area has no
		// field of its own on the activity.
		btnCancleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.btnCancle();
			}
		});
		view = Utils.findRequiredView(source, R.id.empty_view, "method 'click'");
		emptyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click();
			}
		});
	}

	@Override
	public void unbind() {
		ChooseHouseActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listView = null;
		target.tvTitle = null;
		target.tvArrearagesAmount = null;
		target.etSearch = null;
		target.btnCancle = null;

		// Removing the listeners stops a late click from calling into the activity after its view
		// fields were cleared.
		btnCancleView.setOnClickListener(null);
		btnCancleView = null;
		emptyView.setOnClickListener(null);
		emptyView = null;
	}
}
