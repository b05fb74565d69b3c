/*
 * Opens FixFinishActivity for one public repair order. The order goes into the intent's bundle
 * under the key repairBean, and the fragment starts the screen for a result with request code 12.
 */
package net.jalmenix.collect.main.workfix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.jalmenix.collect.main.fix.FixFinishActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;

/**
 * "完成" on a public repair order: opens FixFinishActivity for it; a RESULT_OK (request 12) reloads
 * the list.
 */
class RepairActionListener implements View.OnClickListener {

    private final WorkerPublicFragment host;

    private final RepairBean bean;

    RepairActionListener(WorkerPublicFragment host, RepairBean bean) {
        this.host = host;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getActivity(), FixFinishActivity.class);
        Bundle bundle = new Bundle();
        // The key "repairBean" is the one the finish screen is opened with. The bean is stored as
        // Serializable, so RepairBean must be serializable.
        bundle.putSerializable("repairBean", bean);
        intent.putExtras(bundle);
        // It is started from the fragment, not its activity, so Android delivers the result to the
        // fragment's onActivityResult under request code 12.
        host.startActivityForResult(intent, 12);
    }
}
