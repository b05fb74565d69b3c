/*
 * Feeds an ExpandableListView with one group row per PeriodBean, showing a bill date and a
 * checkbox. Under each group it shows one child row per PeriodDetailBean, with the charge name,
 * arrears amount, optional overdue date and penalty section. The adapter keeps the list it is
 * given rather than a copy, so flags the fragment changes on those beans appear after the fragment
 * calls notifyDataSetChanged. Child rows send clicks back to PeriodChargeFragment: the item area
 * calls dealItemChoose, and the penalty area flips the bean's penalty choice and calls
 * refreshTotalAmount. Row views are reused through holder objects stored as each view's tag.
 */
package net.jalmenix.collect.main.charge.owner.period;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;

import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodBean;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.lib.log.LogUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class PeriodChargeAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    Context context;
    /**
     * Same list object as the fragment's monthBillList; group positions index straight into it,
     * and child positions into each bean's detail list.
     */
    private List<PeriodBean> periodBeans;
    private PeriodChargeFragment fragment;

    public PeriodChargeAdapter(Context context, List<PeriodBean> lists, PeriodChargeFragment aFragment) {
        this.context = context;
        this.periodBeans = lists;
        this.fragment = aFragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return periodBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the bean's detail list directly, so that list must be non-null; an empty list
        // gives a group with no children.
        return periodBeans.get(groupPosition).getDetailList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getPeriodBean(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getDetailBean(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public PeriodBean getPeriodBean(int groupPosition) {
        return periodBeans.get(groupPosition);
    }

    public PeriodDetailBean getDetailBean(int groupPosition, int childPosition) {
        PeriodBean parentBean = periodBeans.get(groupPosition);
        return parentBean.getDetailList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just the positions, so a child id is unique only within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views in the row tag, so a reused row skips the view lookups.
     */
    private class GroupHolder {
        CheckBox checkBox;
        YWTextView monthText;
    }

    /**
     * penaltyChooseView is the whole penalty section whose visibility follows the collection flag,
     * penaltyParentView is the tap target that flips the penalty choice, and itemChooseView is the
     * tap target that selects the detail.
     */
    private class ChildHolder {
        YWTextView chargeName;
        YWTextView payableAmount;
        YWTextView overdueDate;
        YWTextView penaltyText;
        View overdueLayout;
        View penaltyChooseView;
        CheckBox penaltyCheckBox;
        View penaltyParentView;
        View itemChooseView;
        CheckBox detailCheck;
    }

    @Override
    public View getGroupView(int groupPosition, boolean arg1, View convertView, ViewGroup arg3) {
        GroupHolder gHolder;
        PeriodBean groupBean = getPeriodBean(groupPosition);
        if (convertView == null) {
            gHolder = new GroupHolder();
            convertView = inflater.inflate(R.layout.preiodic_item_layout, arg3, false);
            gHolder.monthText = (YWTextView) convertView.findViewById(R.id.bill_month);
            gHolder.checkBox = (CheckBox) convertView.findViewById(R.id.pre_check);
            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupHolder) convertView.getTag();
        }
        // A blank bill date is shown as it came; only a non-blank one is reformatted with
        // formatDashedDate.
        String date = groupBean.getBillDate();
        if (!FormatUtil.isBlank(date)) {
            date = DateUtils.formatDashedDate(groupBean.getBillDate());
        }
        gHolder.monthText.setText(date);
        // The check state is written on every bind because a reused row still shows the previous
        // group's state.
        if (groupBean.isChoose()) {
            gHolder.checkBox.setChecked(true);
        } else {
            gHolder.checkBox.setChecked(false);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
        LogUtil.logInfo("adapter", "adapter  getChildView  start " + System.currentTimeMillis());
        final ChildHolder cHolder;
        final PeriodDetailBean detailBean = getDetailBean(groupPosition, childPosition);

        if (convertView == null) {
            cHolder = new ChildHolder();
            convertView = inflater.inflate(R.layout.preiodic_item_two_layout, arg4, false);
            cHolder.detailCheck = (CheckBox) convertView.findViewById(R.id.detail_check);
            cHolder.chargeName = (YWTextView) convertView.findViewById(R.id.chargeName);
            cHolder.payableAmount = (YWTextView) convertView.findViewById(R.id.payableAmount);
            cHolder.overdueDate = (YWTextView) convertView.findViewById(R.id.overdueDate);
            cHolder.penaltyText = (YWTextView) convertView.findViewById(R.id.tv_penalty);
            cHolder.overdueLayout = convertView.findViewById(R.id.llOverDate);
            cHolder.penaltyChooseView = convertView.findViewById(R.id.chargePanetyChooseView);
            cHolder.penaltyParentView = convertView.findViewById(R.id.cbChoosePentyParentView);
            cHolder.itemChooseView = convertView.findViewById(R.id.itemChooseCbView);
            cHolder.penaltyCheckBox = (CheckBox) convertView.findViewById(R.id.cbChargePenty);

            convertView.setTag(cHolder);
        } else {
            cHolder = (ChildHolder) convertView.getTag();
        }


        // A new listener is set on every bind so that it captures this call's positions; a reused
        // row would otherwise act on the row it was first built for.
        cHolder.itemChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dealItemChoose(groupPosition, childPosition);
            }
        });

        // The charge number is turned into a display name through the shared DictInfo dictionary.
        String chargeName = DictInfo.getInstance().getChargeName(detailBean.getChargeNo());
        cHolder.chargeName.setText(chargeName);

        String arraerAmount = detailBean.getArreasAmount();
        cHolder.payableAmount.setText(arraerAmount);
        // setFormattedAmount is given only the view, so the raw amount has to be set as its text
        // first.
        FormatUtil.setFormattedAmount(cHolder.payableAmount);

        // The overdue section is shown only for a non-blank date and set to GONE otherwise, so a
        // reused row does not keep an old date.
        String overDueDate = detailBean.getOverdueDate();
        if (!FormatUtil.isBlank(overDueDate)) {
            cHolder.overdueLayout.setVisibility(View.VISIBLE);
            String temp = DateUtils.formatDashedDate(detailBean.getOverdueDate());
            cHolder.overdueDate.setText(temp);
        } else {
            cHolder.overdueLayout.setVisibility(View.GONE);
        }

        // The penalty section depends on getIscollDelayPay. With "1" it shows the amount without a
        // checkbox when the penalty is above zero. With "0" it is hidden. With any other value,
        // null included, it shows a checkbox that mirrors isPenaltyChoose when the penalty is
        // above zero. Example: a null flag with penalty 5 shows the box, and penalty 0 hides the
        // whole section.
        String penalty = detailBean.getPenalty();
        cHolder.penaltyText.setText(penalty);
        FormatUtil.setFormattedAmount(cHolder.penaltyText);

        // 滞纳金处理
        if ("1".equals(detailBean.getIscollDelayPay())) {
            // 1，可以收缴滞纳金而不允许取消
            cHolder.penaltyCheckBox.setVisibility(View.GONE);
            // 滞纳金大于0时显示
            if (FormatUtil.parseDouble(detailBean.getPenalty()) > 0) {
                cHolder.penaltyChooseView.setVisibility(View.VISIBLE);
            } else {
                cHolder.penaltyChooseView.setVisibility(View.GONE);
            }

        } else if ("0".equals(detailBean.getIscollDelayPay())) {
            // 0，不收取滞纳金
            cHolder.penaltyChooseView.setVisibility(View.GONE);
        } else {
            // Only this branch lets the user opt in or out of the penalty.
            if (FormatUtil.parseDouble(detailBean.getPenalty()) > 0) {
                cHolder.penaltyChooseView.setVisibility(View.VISIBLE);
                cHolder.penaltyCheckBox.setVisibility(View.VISIBLE);
                if (detailBean.isPenaltyChoose()) {
                    cHolder.penaltyCheckBox.setChecked(true);
                } else {
                    cHolder.penaltyCheckBox.setChecked(false);
                }
            } else {
                cHolder.penaltyChooseView.setVisibility(View.GONE);
            }
        }

        // Takes the box's current state, stores the opposite on the bean, writes that back to the
        // box, then has the fragment recompute the total from all beans.
        cHolder.penaltyParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cHolder.penaltyCheckBox.isChecked()) {
                    detailBean.setPenaltyChoose(false);
                } else {
                    detailBean.setPenaltyChoose(true);
                }
                cHolder.penaltyCheckBox.setChecked(detailBean.isPenaltyChoose());
                fragment.refreshTotalAmount();
            }
        });

        // The box mirrors the bean's isChoose, which changes through dealItemChoose in the item
        // listener above; that method then redraws the list.
        if (detailBean.isChoose()) {
            cHolder.detailCheck.setChecked(true);
        } else {
            cHolder.detailCheck.setChecked(false);
        }

        return convertView;
    }
}
