package net.jalmenix.collect.main.chao;

import android.view.View;

import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Confirm button of the meter reading entry: records this reading, with the last one typed in
 * when none was on record.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final ChaoInputActivity host;

    ConfirmClickListener(ChaoInputActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String last = FormatUtil.isEmpty(host.lastReading) ? host.lastNoEdit.getText().toString() : host.lastReading;
        ApiRequests.recordMeterReading(host.houseId, host.chargeNo, host.readDate, last,
                host.nowNoEdit.getText().toString(), host.readNo, host);
    }
}
