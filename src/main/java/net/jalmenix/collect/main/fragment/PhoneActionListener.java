/*
 * Click listener holding one bill. On click the view's context is cast to BizBaseActivity and
 * asked to call the bill's getMobel number, so the row must sit in such an activity.
 */
package net.jalmenix.collect.main.fragment;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.BillBean;

/**
 * Phone action of a bill row: calls the bill's owner.
 */
class PhoneActionListener implements View.OnClickListener {

    private final MainFragment.BillAdapter adapter;

    private final BillBean bill;

    PhoneActionListener(MainFragment.BillAdapter adapter, BillBean bill) {
        this.adapter = adapter;
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        ((BizBaseActivity) v.getContext()).callPhone(bill.getMobel());
    }
}
