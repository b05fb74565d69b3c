package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * "查询" on the non-owner charge receipt: opens the non-owner notice list (clearing screens above it if
 * it is already open) and closes the receipt, which back cannot leave.
 */
class PerGoldSelectListener implements View.OnClickListener {

    private final Activity host;

    PerGoldSelectListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, NonOwnersNoticeAcitvity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.startActivity(intent);
        host.finish();
    }
}
