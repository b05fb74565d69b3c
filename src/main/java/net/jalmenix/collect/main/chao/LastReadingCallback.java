package net.jalmenix.collect.main.chao;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;

/**
 * Meter reading entry: once logged in, asks for the house's last reading of the chosen charge.
 */
class LastReadingCallback implements BizBaseActivity.LoginCallback {

    private final ChaoInputActivity host;

    LastReadingCallback(ChaoInputActivity host) {
        this.host = host;
    }

    @Override
    public void onLoggedIn() {
        ApiRequests.queryMeterReading(host.houseId, host.chargeNo, host.readDate, host);
    }
}
