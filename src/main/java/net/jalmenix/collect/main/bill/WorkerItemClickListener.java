/*
 * Handles a tap on a worker row: sets isSelected to "1" on the tapped worker map and "0" on every
 * other, stores the tapped map on the host and redraws the list.
 */
package net.jalmenix.collect.main.bill;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Worker row of the bill's (re)assignment: makes that worker the only checked one.
 */
class WorkerItemClickListener implements AdapterView.OnItemClickListener {

    private final BillChangeOrderActivity host;

    WorkerItemClickListener(BillChangeOrderActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> chosen = (Map<String, String>) parent.getItemAtPosition(position);
        for (Map<String, String> map : host.workers) {
            // Maps are compared by reference, so only the tapped map is flagged even if two
            // workers have equal entries.
            map.put("isSelected", map == chosen ? "1" : "0");
        }
        host.selectedWorker = chosen;
        host.workerAdapter.changeData(host.workers);
    }
}
