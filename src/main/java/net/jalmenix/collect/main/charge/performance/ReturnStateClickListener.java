/*
 * Launches the return screen for the deposit of one list row, copying six fields of its
 * PreForGoldBean into Intent extras and starting the screen for a result from the activity that
 * owns the adapter.
 */
package net.jalmenix.collect.main.charge.performance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.data.PreForGoldBean;

/**
 * "退还" on a row of the performance notice list: opens PerformanceReturnActivity for that deposit
 * with request code 19, on whose RESULT_OK the list reloads.
 */
class ReturnStateClickListener implements View.OnClickListener {

    private final PerformanceHistActivity.PerformanceAdapter adapter;

    private final PreForGoldBean item;

    ReturnStateClickListener(PerformanceHistActivity.PerformanceAdapter adapter, PreForGoldBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity because startActivityForResult needs one, and
        // the result then reaches that activity's onActivityResult.
        Activity host = (Activity) adapter.getContext();
        Intent intent = new Intent(host, PerformanceReturnActivity.class);
        // Any key renamed here has to be renamed where these extras are read, or that value
        // arrives empty.
        intent.putExtra("chargeNo", item.getChargeNo());
        intent.putExtra("chargeType", item.getChargeType());
        intent.putExtra("extra_formance_amount", item.getFormanceAmount());
        intent.putExtra("roomNo", item.getRoomNo());
        intent.putExtra("extra_formance_id", item.getFormanceId());
        intent.putExtra("houseId", item.getHouseId());
        host.startActivityForResult(intent, 19);
    }
}
