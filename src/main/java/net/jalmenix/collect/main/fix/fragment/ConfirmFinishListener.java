/*
 * Dialog listener bound to one repair number: a positive click sends finishRepair with status
 * "03", empty remaining fields and the fragment as response handler; a negative click does
 * nothing.
 */
package net.jalmenix.collect.main.fix.fragment;

import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.dialog.DialogManager;

/**
 * "是否确认完成?" of a repair list: confirming reports the order finished.
 */
class ConfirmFinishListener implements DialogManager.DialogClickListener {

    private final FixBaseFragment host;

    private final String repairNo;

    ConfirmFinishListener(FixBaseFragment host, String repairNo) {
        this.host = host;
        this.repairNo = repairNo;
    }

    @Override
    public void positiveClick() {
        ApiRequests.finishRepair(repairNo, "", "", "03", host);
    }

    @Override
    public void negativeClick() {
    }
}
