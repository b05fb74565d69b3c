package net.jalmenix.collect.main.fix.fragment;

import android.view.View;

import net.jalmenix.collect.main.fix.bean.RepairBean;

/**
 * "改派" of a repair row: opens the change of the order's worker.
 */
class ReDispatchListener implements View.OnClickListener {

    private final FixBaseFragment host;

    private final RepairBean bean;

    ReDispatchListener(FixBaseFragment host, RepairBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        host.gotoChangeOrder(bean);
    }
}
