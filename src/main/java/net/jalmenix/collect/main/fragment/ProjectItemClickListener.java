package net.jalmenix.collect.main.fragment;

import android.view.View;

import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;

/**
 * Fee item picker of the non-owner tab. Parking (C008003) shows the cycle and plate rows and asks
 * for the plot's plate prices; any other item hides them.
 */
class ProjectItemClickListener implements BizFragment.OnSpinnerItemSelectedListener {

    private final NonOwnersFragment host;

    ProjectItemClickListener(NonOwnersFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int index) {
        host.projectWayText.setText(DictInfo.getInstance().getNameArray("chargeNo", "2")[index]);
        host.feesNo = DictInfo.getInstance().getCodeArray("chargeNo", "2")[index];
        if ("C008003".equals(host.feesNo)) {
            host.inputRow.setVisibility(View.VISIBLE);
            host.cycleRow.setVisibility(View.VISIBLE);
            ApiRequests.queryPlatePrice("", UserInfo.getInstance().getCid(), host);
        } else {
            host.inputRow.setVisibility(View.GONE);
            host.cycleRow.setVisibility(View.GONE);
        }
    }
}
