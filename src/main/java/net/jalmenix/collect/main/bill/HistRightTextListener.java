/*
 * Click on the history text of the bill orders: opens a new instance of the same screen with
 * isHistory set to true.
 */
package net.jalmenix.collect.main.bill;

import android.content.Intent;
import android.view.View;

/**
 * "历史订单" of the bill orders: opens the same list for finished orders.
 */
class HistRightTextListener implements View.OnClickListener {

    private final BillHistListActivity host;

    HistRightTextListener(BillHistListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, BillHistListActivity.class);
        intent.putExtra("isHistory", true);
        // Identity, house id and house number are copied from this screen, so the new one starts
        // with the same values.
        intent.putExtra("identity", host.identity);
        intent.putExtra("houseId", host.houseId);
        intent.putExtra("houseNum", host.houseNum);
        host.startActivity(intent);
    }
}
