/*
 * Shows the charge rules for the plot whose id arrives in the "plotId" intent extra, as an
 * expandable list. initViews sends the rule query, and onJsonSuccess stores the returned
 * "chargeRuleList" in ruleList, or shows the empty view when the list is empty. The inner adapter
 * reads ruleList directly: each rule is a group row. A rule whose "price" string holds
 * comma-separated name/price pairs gets one child row per semicolon-separated pair.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 收费规则
 */
public class InfoRuleActivity extends BizBaseActivity
{
    private ExpandableListView expandableListView;

    private RuleExpandableAdapter adapter;

    /**
     * Raw rule maps from the response; the adapter reads "price", "chargeNo" and "calculateWay"
     * from each one, and its group count is this list's size.
     */
    private List<Map<String, String>> ruleList;

    private View emptyView;

    private YWTextView hintView;

    /**
     * Sets the top bar to a close icon that finishes the activity and clears the title.
     */
    private void onStatusUpdated()
    {
        getTopBar().setLeftImage(R.drawable.close_left);
        getTopBar().setLeftImageListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                InfoRuleActivity.this.finish();
            }
        });
        getTopBar().setTitle("");
    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.info_rule_activity);

        onStatusUpdated();

        expandableListView = findViewById(R.id.expandListview);
        emptyView = findViewById(R.id.emptyView);
        hintView = findViewById(R.id.tvHint);

        // The response is delivered asynchronously to onJsonSuccess with this activity as the
        // callback.
        String plotId = getIntent().getStringExtra("plotId");
        ApiRequests.queryCollectRule(plotId, this);

    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData)
    {
        super.onJsonSuccess(config, responseData);
        if ("CSQueryCollectRule".equals(config.getServiceCode()))
        {
            // The cast is unchecked, so every entry is assumed to be a map of strings; a wrong
            // shape fails only later, when the adapter reads values.
            ruleList = (List<Map<String, String>>) responseData.getResponseBody().get("chargeRuleList");
            // When the list is empty, the list view is hidden and the layout's own empty view is
            // shown instead.
            if (FormatUtil.isEmpty2(ruleList))
            {
                expandableListView.setVisibility(View.GONE);
                hintView.setText("");
                emptyView.setVisibility(View.VISIBLE);
            }
            else
            {
                // The adapter is created and attached only on the first non-empty response; it
                // reads ruleList on every call, so it always sees the latest list.
                if (adapter == null)
                {
                    adapter = new RuleExpandableAdapter();
                    expandableListView.setAdapter(adapter);
                    expandableListView.setEmptyView(EmptyViews.createEmptyView(this, R.drawable.nothing_list, ""));
                }
            }
        }
    }

    /**
     * Caches the views of an inflated group row in its tag, so recycled rows skip findViewById.
     */
    private static class GroupViewHolder
    {
        public TextView nameView;

        public TextView ruleTextView;

        public TextView priceView;

        public LinearLayout detailLayout;

        public View arrowView;
    }

    private static class ChildViewHolder
    {

        public TextView nameView;

        public TextView priceView;
    }

    /**
     * Maps ruleList to groups and splits a rule's "price" string into child rows; group and child
     * ids are just their positions.
     */
    private class RuleExpandableAdapter extends BaseExpandableListAdapter
    {
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return false;
        }

        @Override
        public boolean hasStableIds()
        {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            GroupViewHolder groupViewHolder;
            if (convertView == null)
            {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(InfoRuleActivity.this).inflate(R.layout.info_rule_group_item, parent, false);
                groupViewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_rule_name);
                groupViewHolder.ruleTextView = (TextView)convertView.findViewById(R.id.tv_rule_text);
                groupViewHolder.priceView = (TextView)convertView.findViewById(R.id.tv_price);
                groupViewHolder.detailLayout = (LinearLayout)convertView.findViewById(R.id.ll_detail);
                groupViewHolder.arrowView = convertView.findViewById(R.id.invideteImg);
                convertView.setTag(groupViewHolder);
            }
            else
            {
                groupViewHolder = (GroupViewHolder)convertView.getTag();
            }

            // The arrow is reset on every bind because recycled rows may come from groups in the
            // other expanded state.
            if (isExpanded)
            {
                groupViewHolder.arrowView.setBackgroundResource(R.drawable.ex_list_right_img_up);
            }
            else
            {
                groupViewHolder.arrowView.setBackgroundResource(R.drawable.ex_list_right_img_down);
            }

            Map<String, String> dataMap = (Map<String, String>)getGroup(groupPosition);
            String price = dataMap.get("price");
            // A comma marks a tiered price; its pairs show as child rows, so the single price cell
            // is hidden but keeps its space (INVISIBLE, not GONE) to keep columns aligned.
            if (!FormatUtil.isBlank(price) && price.contains(","))
            {
                groupViewHolder.detailLayout.setVisibility(View.VISIBLE);
                groupViewHolder.priceView.setVisibility(View.INVISIBLE);
                groupViewHolder.priceView.setText("");
            }
            else
            {
                groupViewHolder.detailLayout.setVisibility(View.INVISIBLE);
                groupViewHolder.priceView.setVisibility(View.VISIBLE);
                FormatUtil.setAmountText(groupViewHolder.priceView, price);
            }

            String chargeNo = dataMap.get("chargeNo");
            // Both labels are dictionary names looked up from codes ("chargeNo" and "chargeWar"
            // tables), not raw response text.
            groupViewHolder.nameView.setText(DictInfo.getInstance().getName("chargeNo", chargeNo));

            String calculateWay = dataMap.get("calculateWay");
            String ruleText = DictInfo.getInstance().getName("chargeWar", calculateWay);
            groupViewHolder.ruleTextView.setText(ruleText);

            return convertView;
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }

        @Override
        public int getGroupCount()
        {
            return ruleList.size();
        }

        @Override
        public Object getGroup(int groupPosition)
        {
            return ruleList.get(groupPosition);
        }

        /**
         * A price with no comma has no children. For example, "Water,3.5;Power,1.2" gives 2
         * children and "Water,3.5" gives 1. String.split drops trailing empty parts, so "a,1;b,2;"
         * also gives 2.
         */
        @Override
        public int getChildrenCount(int groupPosition)
        {
            Map<String, String> dataMap = (Map<String, String>)getGroup(groupPosition);

            String price = dataMap.get("price");
            if (!FormatUtil.isBlank(price))
            {
                if (price.contains(","))
                {
                    if (price.contains(";"))
                    {
                        return price.split(";").length;
                    }
                    else
                    {
                        return 1;
                    }
                }
            }

            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        /**
         * Mirrors getChildrenCount: it returns the childPosition-th semicolon segment, the whole
         * price when there is a comma but no semicolon, and null otherwise.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition)
        {

            Map<String, String> dataMap = (Map<String, String>)getGroup(groupPosition);
            String price = dataMap.get("price");
            if (!FormatUtil.isBlank(price) && price.contains(","))
            {
                if (price.contains(";"))
                {
                    return price.split(";")[childPosition];
                }
                return price;
            }

            return null;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {

            ChildViewHolder childViewHolder;
            if (convertView == null)
            {
                childViewHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(InfoRuleActivity.this).inflate(R.layout.info_rule_child_item, parent, false);
                childViewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_rule_name);
                childViewHolder.priceView = (TextView)convertView.findViewById(R.id.tv_price);
                convertView.setTag(childViewHolder);

            }
            else
            {
                childViewHolder = (ChildViewHolder)convertView.getTag();
            }
            String nameAndPrices = (String)getChild(groupPosition, childPosition);
            if (nameAndPrices != null)
            {
                // Each segment is read as "name,price". For "Power,1.2" the name is "Power" and
                // the price "1.2", which is then formatted as an amount.
                String name = nameAndPrices.split(",")[0];
                String price = nameAndPrices.split(",")[1];
                childViewHolder.nameView.setText(name);
                childViewHolder.priceView.setText(price);
                FormatUtil.formatAmountView(childViewHolder.priceView);
            }

            return convertView;
        }

    }
}
