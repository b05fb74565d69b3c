package net.jalmenix.collect.main.fix.fragment;

import android.view.View;

/**
 * "完成维修" of a repaired public order: asks before reporting it finished.
 */
class CompleteRepairClickListener implements View.OnClickListener {

    private final PublicFragment host;

    private final String repairNo;

    CompleteRepairClickListener(PublicFragment host, String repairNo) {
        this.host = host;
        this.repairNo = repairNo;
    }

    @Override
    public void onClick(View v) {
        host.confirmFinish(repairNo);
    }
}
