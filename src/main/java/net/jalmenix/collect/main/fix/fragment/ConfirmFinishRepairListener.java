package net.jalmenix.collect.main.fix.fragment;

import android.view.View;

/**
 * "完成维修" of a repaired personal order: asks before reporting it finished.
 */
class ConfirmFinishRepairListener implements View.OnClickListener {

    private final PersonFragment host;

    private final String repairNo;

    ConfirmFinishRepairListener(PersonFragment host, String repairNo) {
        this.host = host;
        this.repairNo = repairNo;
    }

    @Override
    public void onClick(View v) {
        host.showFinishDialog(repairNo);
    }
}
