/*
 * Starts a phone call to the payer of one review row through the calling helper of the adapter's
 * activity.
 */
package net.jalmenix.collect.main.charge.review;

import android.view.View;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.PaymentBean;

/**
 * Phone icon of a review row: calls the payer.
 */
class PhoneClickListener implements View.OnClickListener {

    private final ToReviewActivity.ReviewAdapter adapter;

    private final PaymentBean payment;

    PhoneClickListener(ToReviewActivity.ReviewAdapter adapter, PaymentBean payment) {
        this.adapter = adapter;
        this.payment = payment;
    }

    /**
     * adapter.context is cast to BizBaseActivity, so the adapter must be built with such an
     * activity or a tap throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((BizBaseActivity) adapter.context).callPhone(payment.getMobel());
    }
}
