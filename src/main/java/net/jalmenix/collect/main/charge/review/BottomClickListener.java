package net.jalmenix.collect.main.charge.review;

import android.view.View;

/**
 * Select-all bar under the review list: ticks every row, or none, and keeps the chosen trans
 * numbers.
 */
class BottomClickListener implements View.OnClickListener {

    private final ToReviewActivity host;

    BottomClickListener(ToReviewActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.adapter == null) {
            return;
        }
        boolean check = !host.allCheck.isChecked();
        host.allCheck.setChecked(check);
        for (int i = 0; i < host.payments.size(); i++) {
            host.adapter.getCheckedMap().put(i, check);
            host.payments.get(i).setIsChoosed(check);
        }
        host.transNo = host.adapter.getSelectedTransNos();
        host.adapter.notifyDataSetChanged();
    }
}
