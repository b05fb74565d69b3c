package net.jalmenix.collect.main.activity;

import com.gc.materialdesign.views.CheckBox;

/**
 * Check box of one bill row (its tag is the row position): keeps the row's flag and redraws the
 * list, which recomputes the selected totals.
 */
class BillItemCheckListener implements CheckBox.OnCheckListener {

    private final BillDetailsActivity.BillDetailAdapter adapter;

    BillItemCheckListener(BillDetailsActivity.BillDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheck(CheckBox view, boolean check) {
        adapter.getCheckedStates().put((Integer) view.getTag(), check);
        adapter.notifyDataSetChanged();
    }
}
