/*
 * Reacts to the house picker by storing the house id, room number and owner name on the activity
 * and showing the room and owner in the top row. It then starts the arrears query with the
 * activity as its callback, so the reply is handled there.
 */
package net.jalmenix.collect.main.charge.owner.period;

import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.db.entity.PayAddressModule;

/**
 * Owner choice of the periodic charge: shows the chosen house and asks for its arrears.
 */
class OwnerClickListener implements BizBaseActivity.SingleHouseCallback {

    private final PeriodChargeActivity host;

    OwnerClickListener(PeriodChargeActivity host) {
        this.host = host;
    }

    @Override
    public void onSingleHouseChosen(PayAddressModule payAddress) {
        host.houseNo = payAddress.getHid();
        host.houseNums = payAddress.getRoomNo();
        host.ownerName = payAddress.getName();
        ((TextView) host.findViewById(R.id.top_owoner)).setText(host.houseNums + " " + host.ownerName);
        ApiRequests.queryAllArrears(host.houseNo, "", host, false);
    }
}
