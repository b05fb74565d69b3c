/*
 * Shows one salary record passed in through setDate: its total amount, and below it a list of pay
 * items under a month heading. initView reads salaryDetailList and totalSalaryAmount from that
 * map. The list is sized to fit all of its rows, so it lies inside the page's layout rather than
 * scrolling by itself. setDate must be called before the view is built, because initView reads the
 * date field right away.
 */
package net.jalmenix.collect.main.wallet.salary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWTextView;

public class SalaryDetialFragment extends BizFragment {

    @BindView(R.id.mySalaryList)
    ListView mySalaryList;
    @BindView(R.id.listHint)
    YWTextView listHint;
    @BindView(R.id.tvAmount)
    YWTextView tvAmount;
    /**
     * Holds one entry of the salaryList reply with keys such as totalSalaryAmount, salaryDay and
     * salaryDetailList. It is set only through setDate.
     */
    private Map<String, Object> date;


    @Override
    public int createContentView() {
        return R.layout.my_salary_detial_layout;
    }

    @Override
    public void initView(View convertView) {
        // The nested list is read as string-to-string maps, and each one becomes a name/value row.
        List<Map<String, String>> salaryDetailList = (List<Map<String, String>>) date.get("salaryDetailList");

        tvAmount.setText(getStringInObjectMap(date, "totalSalaryAmount"));
        FormatUtil.formatAmountColored(tvAmount);
        // With no detail items, both the list and its heading are hidden, and only the total
        // amount stays on screen.
        if (FormatUtil.isEmpty2(salaryDetailList)) {
            mySalaryList.setVisibility(View.GONE);
            listHint.setVisibility(View.GONE);
        } else {
            // Turning off focus keeps the list from taking focus inside the page.
            mySalaryList.setFocusable(false);
            mySalaryList.setVisibility(View.VISIBLE);
            listHint.setVisibility(View.VISIBLE);
            // The heading is the salary month followed by the text for a salary breakdown.
            listHint.setText(DateUtils.formatChineseYearMonth(getStringInObjectMap(date, "salaryDay")) + "工资明细");
            mySalaryList.setAdapter(new SalaryListAdapter(getActivity(), salaryDetailList));

            // Sets the list's height to the sum of its rows once the adapter is attached; it would
            // measure nothing if called before setAdapter.
            ListViewUtils.setListViewHeightBasedOnChildren(mySalaryList);
        }
    }


    /**
     * Turns each detail map into a left and right row, with salaryItemName on the left and
     * salaryAmount on the right.
     */
    public class SalaryListAdapter extends YWBaseAdapter {
        public SalaryListAdapter(Context context, List<Map<String, String>> datas) {
            super(context, datas);
        }


        class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tvName)
            YWTextView tvName;
            @BindView(R.id.tvValue)
            YWTextView tvValue;

            public ViewHolder(View convertView) {
                super(convertView);
            }
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.comm_left_right_tv_list_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return buildViewHolder(convertView);
        }

        public ViewHolder buildViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder vh, Object item) {
            bindData(position, vh, (Map<String, String>) item);
        }

        /**
         * The values are shown as stored, and no amount formatting is applied here, unlike the
         * total above.
         */
        public void bindData(int position, YWBaseAdapter.ViewHolder vh, Map<String, String> data) {
            ViewHolder holder = (ViewHolder) vh;
            holder.tvName.setText(getStringInMap(data, "salaryItemName"));
            holder.tvValue.setText(getStringInMap(data, "salaryAmount"));
        }
    }


    /**
     * Must be called before the fragment builds its view, because initView reads this map at once.
     */
    public void setDate(Map<String, Object> date) {
        this.date = date;
    }

}
