package net.jalmenix.collect.main.charge.owner.period;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodBean;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Tapping a month of the periodic charge chooses that month with all its lines, or none of them.
 * The click is consumed, so the month stays open.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    private final PeriodChargeActivity host;

    GroupClickListener(PeriodChargeActivity host) {
        this.host = host;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        PeriodBean periodBean = (PeriodBean) parent.getExpandableListAdapter().getGroup(groupPosition);
        periodBean.setIsChoose(!periodBean.isChoose());
        for (PeriodDetailBean detailBean : periodBean.getDetailList()) {
            detailBean.setIsChoose(periodBean.isChoose());
        }
        refresh(host, parent);
        return true;
    }

    /** Sums the chosen lines into the total, then updates the select-all box and the list. */
    static void refresh(PeriodChargeActivity host, ExpandableListView parent) {
        ExpandableListAdapter adapter = parent.getExpandableListAdapter();
        double sum = 0;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            for (PeriodDetailBean detailBean : ((PeriodBean) adapter.getGroup(i)).getDetailList()) {
                if (detailBean.isChoose()) {
                    sum = DecimalCalc.add2(sum, FormatUtil.parseDouble(detailBean.getArreasAmount()));
                }
            }
        }
        host.totalAmount = sum;
        TextView totalText = host.findViewById(R.id.tv_total);
        totalText.setText(FormatUtil.formatAmount(String.valueOf(sum), 2));
        FormatUtil.setFormattedAmount(totalText);
        host.updateSelectAllState();
        ((BaseExpandableListAdapter) adapter).notifyDataSetChanged();
    }
}
