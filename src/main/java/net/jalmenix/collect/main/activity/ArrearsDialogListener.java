package net.jalmenix.collect.main.activity;

import android.content.Intent;

import net.jalmenix.lib.dialog.DialogManager;

/**
 * Arrears prompt of the pre-charge: paying now opens the periodic charge of the house; its result
 * comes back as request 101. Declining clears the fee rows.
 */
class ArrearsDialogListener implements DialogManager.DialogClickListener {

    private final PreChargeActivity host;

    ArrearsDialogListener(PreChargeActivity host) {
        this.host = host;
    }

    @Override
    public void positiveClick() {
        Intent intent = new Intent(host, PeriodicChargeActivity.class);
        intent.putExtra("chargeType", "01");
        intent.putExtra("houseNo", host.houseNo);
        intent.putExtra("houseNums", host.houseNums);
        host.startActivityForResult(intent, 101);
    }

    @Override
    public void negativeClick() {
        host.hideAllFeeViews();
    }
}
