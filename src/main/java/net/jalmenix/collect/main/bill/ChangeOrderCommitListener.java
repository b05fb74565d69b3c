package net.jalmenix.collect.main.bill;

import android.view.View;

import net.jalmenix.collect.http.ApiRequests;

/**
 * Commit button of the bill's (re)assignment: hands the bill to the chosen worker.
 */
class ChangeOrderCommitListener implements View.OnClickListener {

    private final BillChangeOrderActivity host;

    ChangeOrderCommitListener(BillChangeOrderActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.selectedWorker == null) {
            return;
        }
        ApiRequests.makeBillPaymentOrder(host.payItem.getBillNo(), host.selectedWorker.get("personnelId"), host);
    }
}
