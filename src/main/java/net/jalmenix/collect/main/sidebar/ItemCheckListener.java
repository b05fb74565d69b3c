package net.jalmenix.collect.main.sidebar;

import com.gc.materialdesign.views.CheckBox;

/**
 * Row box of the review list: stores the row's ticked state (its position is the box's tag) and
 * redraws the rows, which rebuilds the chosen trans numbers.
 */
class ItemCheckListener implements CheckBox.OnCheckListener {

    private final ToReviewActivity.ReviewAdapter adapter;

    ItemCheckListener(ToReviewActivity.ReviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheck(CheckBox view, boolean check) {
        adapter.getCheckStates().put((Integer) view.getTag(), check);
        adapter.notifyDataSetChanged();
    }
}
