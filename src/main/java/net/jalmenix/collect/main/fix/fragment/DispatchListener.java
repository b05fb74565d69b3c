package net.jalmenix.collect.main.fix.fragment;

import android.view.View;

import net.jalmenix.collect.main.fix.bean.RepairBean;

/**
 * "派单" of a repair row: opens the dispatch of the order.
 */
class DispatchListener implements View.OnClickListener {

    private final FixBaseFragment host;

    private final RepairBean bean;

    DispatchListener(FixBaseFragment host, RepairBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        host.gotoDistribute(bean);
    }
}
