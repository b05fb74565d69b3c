package net.jalmenix.collect.main.sidebar;

import com.gc.materialdesign.views.CheckBox;

/**
 * Select-all box of the review list: ticks or clears every row, as the check text does.
 */
class AllCheckListener implements CheckBox.OnCheckListener {

    private final ToReviewActivity host;

    AllCheckListener(ToReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onCheck(CheckBox view, boolean check) {
        if (host.adapter == null) {
            return;
        }
        for (int i = 0; i < host.payments.size(); i++) {
            host.adapter.getCheckStates().put(i, check);
            host.payments.get(i).setIsChoosed(check);
        }
        host.selectAllNext = !check;
        host.adapter.notifyDataSetChanged();
    }
}
