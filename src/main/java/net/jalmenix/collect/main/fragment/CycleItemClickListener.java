package net.jalmenix.collect.main.fragment;

import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;

/**
 * Cycle picker of a parking charge on the non-owner tab: shows the cycle and keeps its code.
 */
class CycleItemClickListener implements BizFragment.OnSpinnerItemSelectedListener {

    private final NonOwnersFragment host;

    CycleItemClickListener(NonOwnersFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int index) {
        host.cycleSelector.setText(DictInfo.getInstance().getNameArray("plateCycleType")[index]);
        host.cycle = DictInfo.getInstance().getCodeArray("plateCycleType")[index];
    }
}
