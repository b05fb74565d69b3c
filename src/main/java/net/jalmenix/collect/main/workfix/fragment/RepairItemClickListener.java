package net.jalmenix.collect.main.workfix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.jalmenix.collect.main.workfix.FixWorkerDetialActivity;

/**
 * Row tap in the worker's personal repair orders: opens the order in FixWorkerDetialActivity; a
 * RESULT_OK (request 12) reloads the list.
 */
class RepairItemClickListener implements AdapterView.OnItemClickListener {

    private final WorkerPersonFragment host;

    RepairItemClickListener(WorkerPersonFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of the list because of the pull-to-refresh header.
        Intent intent = new Intent(host.getActivity(), FixWorkerDetialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("repairBean", host.repairList.get(position - 1));
        intent.putExtras(bundle);
        host.startActivityForResult(intent, 12);
    }
}
