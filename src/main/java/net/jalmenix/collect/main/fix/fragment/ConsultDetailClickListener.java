package net.jalmenix.collect.main.fix.fragment;

import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.fix.FixConsultDetialActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;

/**
 * Detail button of a consult row: opens the consult with its replies; its RESULT_OK (request 90)
 * reloads the list.
 */
class ConsultDetailClickListener implements View.OnClickListener {

    private final FixBaseFragment host;

    private final RepairBean bean;

    ConsultDetailClickListener(FixBaseFragment host, RepairBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, FixConsultDetialActivity.class);
        intent.putExtra("repairBean", bean);
        host.startActivityForResult(intent, 90);
    }
}
