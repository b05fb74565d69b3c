package net.jalmenix.collect.main.bill;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.bill.entity.BillPayItem;

/**
 * Call button of a bill row: calls the owner who asked for the payment.
 */
class CallClickListener implements View.OnClickListener {

    private final BillListFragment.BillListAdapter adapter;

    private final BillPayItem item;

    CallClickListener(BillListFragment.BillListAdapter adapter, BillPayItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((BizBaseActivity) adapter.getContext()).callPhone(item.getMobileNo());
    }
}
