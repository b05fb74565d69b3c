package net.jalmenix.collect.main.chao;

import android.content.Intent;
import android.view.View;

/**
 * "历史记录" of the meter reading entry: opens the reading history.
 */
class HistoryClickListener implements View.OnClickListener {

    private final ChaoInputActivity host;

    HistoryClickListener(ChaoInputActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, ChaoHistListActivity.class));
    }
}
