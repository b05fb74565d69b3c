package net.jalmenix.collect.main.fix.fragment;

import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.main.fix.FixContactWorkerActivity;

/**
 * "联系师傅" of a repair row: lists the workers of the order's plot to call.
 */
class ContactWorkerListener implements View.OnClickListener {

    private final FixBaseFragment host;

    private final String cid;

    ContactWorkerListener(FixBaseFragment host, String cid) {
        this.host = host;
        this.cid = cid;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, FixContactWorkerActivity.class);
        intent.putExtra("cid", cid);
        host.startActivity(intent);
    }
}
