package net.jalmenix.collect.main.charge.review;

import android.widget.CompoundButton;

/**
 * Box of one review row (its tag is the row position): keeps the row's tick and the chosen trans
 * numbers, and the select-all box follows.
 */
class ReviewCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final ToReviewActivity.ReviewAdapter adapter;

    ReviewCheckedChangeListener(ToReviewActivity.ReviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        adapter.getCheckedMap().put(position, isChecked);
        adapter.payments.get(position).setIsChoosed(isChecked);
        ToReviewActivity host = (ToReviewActivity) adapter.context;
        host.transNo = adapter.getSelectedTransNos();
        host.allCheck.setChecked(adapter.isAllChecked());
    }
}
