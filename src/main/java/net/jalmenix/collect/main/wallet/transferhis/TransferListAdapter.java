/*
 * Presents month groups as an expandable list: each group map carries a "changeTime" date shown as
 * the header and a "subList" of record maps shown as child rows. setGroups swaps in the list and
 * invalidates the view, after which the count and view methods read it by position. Child rows
 * translate codes through DictInfo, pick an icon by sub-account type and style the amount by
 * change type. Both row kinds reuse inflated views through holders kept in the view tag.
 */
package net.jalmenix.collect.main.wallet.transferhis;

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

public class TransferListAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Empty at first, so counts are zero before setGroups; afterwards it is the caller's list
     * itself, not a copy.
     */
    private List<Map<String,Object>> groups = new ArrayList<>();

    public TransferListAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Map<String, Object> getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Each group must hold a "subList" list; a group without one fails here with a null pointer.
     */
    public Map<String, String> getChildItem(int groupPosition, int childPosition) {
        List<Map<String, String>> subList = (List<Map<String, String>>)groups.get(groupPosition).get("subList");
        return subList.get(childPosition);
    }

    public void setGroups(List<Map<String, Object>> groups) {
        this.groups = groups;
        // Invalidated rather than changed, so the list drops its current rows and rebuilds them
        // from the new groups.
        notifyDataSetInvalidated();
    }

    // MARK: Override methods

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Map<String, String>> subList = (List<Map<String, String>>)groups.get(groupPosition).get("subList");
        return subList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false: the same id can name a
     * different record after setGroups.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        // Inflates and looks up views only for a new row; a recycled row brings its holder back
        // through the tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.transfer_group_list_item, parent, false);
            holder.dateView = convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        Map<String, Object> group = getGroupItem(groupPosition);

        // The stored dashed date is reformatted into a year-month header.
        holder.dateView.setText(DateUtils.formatChineseYearMonth(FormatUtil.getMapString(group, "changeTime")));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.transfer_list_item_layout, parent, false);
            holder.iconView = convertView.findViewById(R.id.img_icon);
            holder.accountNameView = convertView.findViewById(R.id.tvAccountName);
            holder.companyView = convertView.findViewById(R.id.tv_company_name);
            holder.reasonView = convertView.findViewById(R.id.tvChangeReason);
            holder.dateView = convertView.findViewById(R.id.tvDate);
            holder.amountView = convertView.findViewById(R.id.tvAmount);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder)convertView.getTag();
        }

        Map<String, String> data = getChildItem(groupPosition, childPosition);

        // The code is shown as its dictionary name and also picks the icon below; any unlisted
        // code, a missing one included, gets the other-type icon.
        String subAccountType = FormatUtil.getMapValue(data, "subAccountType");
        holder.accountNameView.setText(DictInfo.getInstance().getName("subAccountType", subAccountType));

        if("02".equals(subAccountType)){
//             给费
            holder.iconView.setBackgroundResource(R.drawable.transfer_icon_bill);
        }else if("03".equals(subAccountType)){
//             物业费
            holder.iconView.setBackgroundResource(R.drawable.transfer_icon_proper);
        }else if("04".equals(subAccountType)){
//             停车费
            holder.iconView.setBackgroundResource(R.drawable.transfer_icon_car);
        }else if("05".equals(subAccountType)){
//             水费
            holder.iconView.setBackgroundResource(R.drawable.transfer_icon_water);
        }else if("06".equals(subAccountType)){
//             电费
            holder.iconView.setBackgroundResource(R.drawable.transfer_icon_electric);
        }else if("07".equals(subAccountType)){
//             燃气费
            holder.iconView.setBackgroundResource(R.drawable.transfer_icon_gas);
        }else if("08".equals(subAccountType)){
//             工资
            holder.iconView.setBackgroundResource(R.drawable.transfer_icon_wages);
        }else{
//             其他
            holder.iconView.setBackgroundResource(R.drawable.transfer_icon_other);
        }



        final String companyName = FormatUtil.getMapValue(data, "companyName");
        // Visibility is set in both branches because a recycled row may still be hidden or showing
        // an earlier company.
        if (FormatUtil.isBlank(companyName)) {
            holder.companyView.setVisibility(View.GONE);
        } else {
            holder.companyView.setVisibility(View.VISIBLE);
            holder.companyView.setText(companyName);
        }

        String reason = FormatUtil.getMapValue(data, "changeReason");
        holder.reasonView.setText(DictInfo.getInstance().getName("changeReason", reason));

        String date = FormatUtil.getMapValue(data, "changeTime");
        holder.dateView.setText(DateUtils.formatMonthDay(date));

        String amount = FormatUtil.getMapValue(data, "changeAmount");
        // The raw amount text is set first, then restyled in place by the FormatUtil helpers.
        holder.amountView.setText(amount);

        String type = FormatUtil.getMapValue(data, "changeType");
        // Change types 01 and 04 get plus styling; every other value, empty included, gets minus
        // styling.
        if ("01".equals(type) || "04".equals(type)) {
            FormatUtil.setPlusColoredAmount(holder.amountView, 2);
        } else {
            FormatUtil.setMinusAmount(holder.amountView, 2);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    // MARK: View holder

    private static class GroupViewHolder {
        YWTextView dateView;
    }

    private static class ChildViewHolder {
        /**
         * An icon slot held as a text view; only its background drawable is set.
         */
        YWTextView iconView;
        YWTextView accountNameView;
        YWTextView companyView;
        YWTextView reasonView;
        YWTextView dateView;
        YWTextView amountView;
    }
}
