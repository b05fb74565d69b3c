/*
 * Click on a bill list row: starts the bill detail screen from the fragment, passing the row's
 * bill as "billPayItem".
 */
package net.jalmenix.collect.main.bill;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.jalmenix.collect.main.bill.entity.BillPayItem;

/**
 * Row of the bill list: opens the bill's details.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final BillListFragment host;

    ItemClickListener(BillListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(host.getActivity(), BillDealDetailsActivity.class);
        // The item is taken from the parent at the clicked position and cast to BillPayItem, so
        // every row the list holds must be one.
        intent.putExtra("billPayItem", (BillPayItem) parent.getItemAtPosition(position));
        host.startActivity(intent);
    }
}
