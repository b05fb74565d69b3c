package net.jalmenix.collect.main.fix.fragment;

import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.fix.FixFinishActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;

/**
 * "完成维修" of an order in repair: opens the finish screen (photos, then the finish request); its
 * RESULT_OK (request 90) reloads the list.
 */
class FinishRepairListener implements View.OnClickListener {

    private final FixBaseFragment host;

    private final String repairNo;

    FinishRepairListener(FixBaseFragment host, String repairNo) {
        this.host = host;
        this.repairNo = repairNo;
    }

    @Override
    public void onClick(View v) {
        RepairBean bean = new RepairBean();
        bean.setRepairNo(repairNo);
        Intent intent = new Intent(host, FixFinishActivity.class);
        intent.putExtra("repairBean", bean);
        host.startActivityForResult(intent, 90);
    }
}
