/*
 * Handles a tap on a review-list row. It stores the tapped payment in the UserInfo singleton, then
 * starts ToReviewDetailActivity. The intent carries no extras, so UserInfo is the only route the
 * payment takes to the next screen.
 */
package net.jalmenix.collect.main.sidebar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.review.ToReviewDetailActivity;

/**
 * Row of the review list: shows the payment's fee details.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final ToReviewActivity host;

    ItemClickListener(ToReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter item is a PaymentBean. The value is set before
        // startActivity, so it is already in place when the detail screen opens.
        UserInfo.getInstance().setCurPayHistory((PaymentBean) parent.getItemAtPosition(position));
        host.startActivity(new Intent(host, ToReviewDetailActivity.class));
    }
}
