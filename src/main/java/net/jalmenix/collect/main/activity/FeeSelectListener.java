package net.jalmenix.collect.main.activity;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;

/**
 * Fee picker of the pre-charge: keeps the chosen fee and asks for its advance offers; the arrears
 * query follows their reply.
 */
class FeeSelectListener implements BizBaseActivity.ItemCallback {

    private final PreChargeActivity host;

    FeeSelectListener(PreChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position) {
        host.feesWayText.setText(DictInfo.getInstance().getNameArray("chargeNo", "1")[position]);
        host.feesNo = DictInfo.getInstance().getCodeArray("chargeNo", "1")[position];
        ApiRequests.queryPreInfo(host.feesNo, UserInfo.getInstance().getCid(), host.houseNo, host);
    }
}
