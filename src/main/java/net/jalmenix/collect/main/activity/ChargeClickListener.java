/*
 * Opens the charge confirmation with the bill details' current selection. The amount is prefixed
 * with "¥". The penalty, bill number, charge numbers and bill date are read from the host when the
 * button is clicked. The house id comes from the host's own intent, and the house number and owner
 * name are fixed when the listener is built.
 */
package net.jalmenix.collect.main.activity;

import android.content.Intent;
import android.view.View;

/**
 * Charge button of the bill details: opens the charge confirmation for the selected rows
 * (request 101, whose OK result closes the details too).
 */
class ChargeClickListener implements View.OnClickListener {

    private final BillDetailsActivity host;

    private final String houseNum;

    private final String ownerName;

    ChargeClickListener(BillDetailsActivity host, String houseNum, String ownerName) {
        this.host = host;
        this.houseNum = houseNum;
        this.ownerName = ownerName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, ChargeConfirActivity.class);
        // The amount goes over as a display string with the currency sign already attached.
        intent.putExtra("payAmount", "¥" + host.selectedAmount);
        intent.putExtra("penalty", host.selectedPenalty);
        intent.putExtra("billNo", host.billNo);
        intent.putExtra("chargeNo", host.selectedChargeNos);
        intent.putExtra("billDate", host.billDate);
        // This is the same house id the details screen was opened with.
        intent.putExtra("houseId", host.getIntent().getStringExtra("houseId"));
        intent.putExtra("houseNum", houseNum);
        intent.putExtra("ownerName", ownerName);
        host.startActivityForResult(intent, 101);
    }
}
