/*
 * Keeps a month's chosen flag consistent with its lines when one line is toggled.
 * GroupClickListener.refresh then recomputes the total and the select-all state, and redraws the
 * list.
 */
package net.jalmenix.collect.main.charge.owner.period;

import android.view.View;
import android.widget.ExpandableListView;

import net.jalmenix.collect.main.charge.owner.period.entity.PeriodBean;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;

/**
 * Tapping a line of the periodic charge chooses or clears it; its month counts as chosen only when
 * all its lines are.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {

    private final PeriodChargeActivity host;

    ChildClickListener(PeriodChargeActivity host) {
        this.host = host;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        PeriodBean periodBean = (PeriodBean) parent.getExpandableListAdapter().getGroup(groupPosition);
        PeriodDetailBean detailBean = periodBean.getDetailList().get(childPosition);
        detailBean.setIsChoose(!detailBean.isChoose());
        // The month is chosen only if every line is: lines that are chosen, chosen and unchosen
        // give false, while three chosen lines give true.
        boolean all = true;
        for (PeriodDetailBean bean : periodBean.getDetailList()) {
            all &= bean.isChoose();
        }
        periodBean.setIsChoose(all);
        GroupClickListener.refresh(host, parent);
        // Returning true marks the click as handled.
        return true;
    }
}
