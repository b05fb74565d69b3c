/*
 * Click on a bill row's change-order button: starts the worker-choice screen with that row's bill
 * as the "billPayItem" extra.
 */
package net.jalmenix.collect.main.bill;

import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.bill.entity.BillPayItem;

/**
 * Change-order button of a bill row: opens the worker choice for the bill.
 */
class ChangeOrderClickListener implements View.OnClickListener {

    private final BillListFragment.BillListAdapter adapter;

    private final BillPayItem item;

    ChangeOrderClickListener(BillListFragment.BillListAdapter adapter, BillPayItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), BillChangeOrderActivity.class);
        // The bill goes into the Intent as an extra, so BillPayItem must be Serializable or
        // Parcelable.
        intent.putExtra("billPayItem", item);
        adapter.getContext().startActivity(intent);
    }
}
