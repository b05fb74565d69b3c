/*
 * Row click listener for the bill list. It skips rows whose item is not a BillBean, such as the
 * header, and otherwise passes the bill's fields and the user's current plot id to
 * BillDetailsActivity as extras.
 */
package net.jalmenix.collect.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.jalmenix.collect.data.BillBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.activity.BillDetailsActivity;

/**
 * Bill row of the bill tab: opens the bill's details. The list's header row carries no bill.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final MainFragment host;

    ItemClickListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter view's item is used rather than indexing a list, so the header offset needs
        // no arithmetic.
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof BillBean)) {
            return;
        }
        BillBean bill = (BillBean) item;
        Intent intent = new Intent(host.getActivity(), BillDetailsActivity.class);
        intent.putExtra("billNo", bill.getBillNo());
        intent.putExtra("billDate", bill.getBillDate());
        intent.putExtra("houseNum", bill.getAddressInfo());
        intent.putExtra("ownerName", bill.getOwnerName());
        intent.putExtra("billAmount", bill.getBillAmount());
        intent.putExtra("billState", bill.getBillStatus());
        // The plot id comes from the user's current cid, not from the bill.
        intent.putExtra("plotId", UserInfo.getInstance().getCid());
        host.startActivity(intent);
    }
}
