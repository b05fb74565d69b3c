package net.jalmenix.collect.main.bill;

import android.view.View;

import java.util.List;

import net.jalmenix.collect.http.ApiRequests;

/**
 * Confirm button of the finish screen: uploads the voucher photo first when there is one, else
 * reports the bill finished at once.
 */
class ConfirmButtonListener implements View.OnClickListener {

    private final BillFinishActivity host;

    ConfirmButtonListener(BillFinishActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        List<String> photos = host.photoAdapter.getDataList();
        if (photos == null || photos.isEmpty()) {
            ApiRequests.finishBillPayment(host.payItem.getBillNo(), host.descEdit.getText().toString(), "",
                    host.defaultIdentity, host.identity, host);
        } else {
            host.uploadImages(photos.toArray(new String[photos.size()]));
        }
    }
}
