/*
 * Opens the review detail for a tapped row, handing the payment over through the UserInfo
 * singleton rather than through Intent extras.
 */
package net.jalmenix.collect.main.charge.review;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.UserInfo;

/**
 * Row of the review list: opens the payment's review detail.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {

    private final ToReviewActivity host;

    RecordItemClickListener(ToReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The payment is stored before the activity starts so the detail screen finds it as the
        // current pay history; it is read through parent.getItemAtPosition, that is, from the
        // list's own adapter.
        UserInfo.getInstance().setCurPayHistory((PaymentBean) parent.getItemAtPosition(position));
        host.startActivity(new Intent(host, ToReviewDetailActivity.class));
    }
}
