/*
 * Passes a tap on the search image straight to the history screen's search method and does nothing
 * else.
 */
package net.jalmenix.collect.main.chao;

import android.view.View;

/**
 * Search image of the reading history.
 */
class SearchClickListener implements View.OnClickListener {

    private final ChaoHistListActivity host;

    SearchClickListener(ChaoHistListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.search();
    }
}
