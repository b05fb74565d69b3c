/*
 * Renders the per-day groups built by IncomeListActivity as an expandable list: one header row per
 * day with its summed amount and an arrow, and one child row per income record. The activity
 * passes in a new list through setGroups after each response. Every accessor reads group maps by
 * the keys incomeDay, incomeAmountGroup and subList, so the list's shape must match what the
 * activity builds. Rows are recycled through holders stored in each view's tag.
 */
package net.jalmenix.collect.main.wallet.income;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 说明: 返还
 */
public class IncomeListAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Starts empty so the counts are zero before the first setGroups call.
     */
    private List<Map<String, Object>> groups = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Throws IndexOutOfBoundsException for a position outside groups.
     */
    public Map<String, Object> getGroupMap(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Casts subList without checking its type, so a group missing that key fails here.
     */
    public Map<String, String> getChildMap(int groupPosition, int childPosition) {
        return ((List<Map<String, String>>)groups.get(groupPosition).get("subList")).get(childPosition);
    }

    public IncomeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show up here.
     */
    public void setGroups(List<Map<String, Object>> list) {
        this.groups = list;
        notifyDataSetInvalidated();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((List<Map<String, String>>) groups.get(groupPosition).get("subList")).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupMap(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildMap(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are their positions; child ids are positions within their group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        final Map<String, Object> item = getGroupMap(groupPosition);

        // Inflates and finds subviews only for a new row; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.income_group_list_item, parent, false);
            holder.dateView = (YWTextView) convertView.findViewById(R.id.tvDate);
            holder.amountView = (YWTextView) convertView.findViewById(R.id.tvValue);
            holder.arrowImage = (YWTextView) convertView.findViewById(R.id.invideteImg);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.dateView.setText(DateUtils.formatDashedDate(FormatUtil.getMapString(item, "incomeDay")));
        holder.amountView.setText(FormatUtil.getMapString(item, "incomeAmountGroup"));
        FormatUtil.setPlusColoredAmount(holder.amountView, 2);
        // The arrow follows the expanded state the list passes in, so it flips each time the group
        // is toggled.
        if (isExpanded) {
            holder.arrowImage.setBackgroundResource(R.drawable.dropup);
        } else {
            holder.arrowImage.setBackgroundResource(R.drawable.dropdown);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        final Map<String, String> item = getChildMap(groupPosition, childPosition);

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.wallet_property_item_no_interest_layout, parent, false);
            holder.chargeTypeView = (YWTextView) convertView.findViewById(R.id.tv_charge_type);
            holder.companyNameView = (YWTextView) convertView.findViewById(R.id.tv_company_name);
            holder.proNumberView = (YWTextView) convertView.findViewById(R.id.tv_pro_number);
            holder.contentView = convertView.findViewById(R.id.contentView);
            // The background is set only at inflation; recycled rows keep it, so it is not set
            // again on each bind.
            holder.contentView.setBackgroundColor(context.getResources().getColor(R.color.income_child_list_item_bg_color));
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Shows the record's raw accountType code as its name from the subAccountType dictionary.
        holder.chargeTypeView.setText(DictInfo.getInstance().getName("subAccountType", FormatUtil.getMapValue(item, "accountType")));
        holder.companyNameView.setText(FormatUtil.getMapValue(item, "orgName"));
        holder.proNumberView.setText(FormatUtil.getMapValue(item, "incomeAmount"));
        FormatUtil.formatPlusView(holder.proNumberView, 2);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even with no groups; the activity hides the list itself when
        // groupedList is empty.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    private static class GroupViewHolder {
        YWTextView dateView;
        YWTextView amountView;
        YWTextView arrowImage;
    }

    private static class ChildViewHolder {
        YWTextView chargeTypeView;
        YWTextView companyNameView;
        YWTextView proNumberView;
        View contentView;
    }
}
