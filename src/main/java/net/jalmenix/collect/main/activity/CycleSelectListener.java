/*
 * Pick from the pre-charge cycle list: stores the chosen index, code and name on the host screen,
 * then recomputes.
 */
package net.jalmenix.collect.main.activity;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;

/**
 * Cycle picker of the pre-charge: keeps the chosen cycle and recomputes the amounts.
 */
class CycleSelectListener implements BizBaseActivity.ItemCallback {

    private final PreChargeActivity host;

    CycleSelectListener(PreChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.cycleIndex = position;
        host.cycle = DictInfo.getInstance().getCodeArray("cycle")[position];
        host.cycleText.setText(DictInfo.getInstance().getNameArray("cycle")[position]);
        // Runs last so the amounts are computed from the cycle just stored.
        host.refreshAmounts();
    }
}
