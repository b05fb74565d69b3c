/*
 * Click on a bill row's worker phone icon: calls the row's personnel mobile through the hosting
 * activity.
 */
package net.jalmenix.collect.main.bill;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.bill.entity.BillPayItem;

/**
 * Call icon of a bill row's assigned worker: calls the worker.
 */
class CallPersonnelClickListener implements View.OnClickListener {

    private final BillListFragment.BillListAdapter adapter;

    private final BillPayItem item;

    CallPersonnelClickListener(BillListFragment.BillListAdapter adapter, BillPayItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * The adapter's context is cast to BizBaseActivity, so the list must be hosted by one.
     */
    @Override
    public void onClick(View v) {
        ((BizBaseActivity) adapter.getContext()).callPhone(item.getPersonnelMobile());
    }
}
