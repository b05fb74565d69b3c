/*
 * Lists one owner's historical arrears with a checkbox for each charge item. initViews binds the
 * views and click listeners, and the owner is chosen through chooseSingleHouse. The
 * BSQueryArrearsInfo response then either shows an empty state or fills a new HistBillAdapter from
 * the first record's arrears list. The adapter keeps one checked flag per row, in step with its
 * data list, and supports toggling a row, selecting all, getting the checked total and getting the
 * checked items. A result for request code 101 is passed straight back to the caller and the
 * activity closes.
 */
package net.jalmenix.collect.main.histbill;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.histbill.data.HistBillItem;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class HistBillActivity extends BizBaseActivity implements View.OnClickListener {

    /**
     * Built when the activity is constructed, with this activity as its argument, and set as the
     * title bar's back-image listener in setupTitleBar.
     */
    private View.OnClickListener leftImageListener = new HistoryBackListener(this);

    private void setupTitleBar()
    {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle("历史欠费");
        getTopBar().setLeftImageListener(leftImageListener);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initViews()
    {
        // The layout must be set before the lookups below, or findViewById would return null.
        setContentView(R.layout.history_bill_list_layout);

        setupTitleBar();

        chooseOwnerView = findViewById(R.id.tvChooseOwner);
        emptySmileView = findViewById(R.id.centerSmileView);
        collectView = findViewById(R.id.collectView);
        allCheckBox = (CheckBox) getView2(R.id.all_check);
        totalText = (YWTextView) getView2(R.id.tv_total);
        checkView = getView2(R.id.checkView);
        checkView.setOnClickListener(new CheckViewClickListener(this));

        chooseOwnerView.setOnClickListener(this);

        // 收费项列表
        listView = (ListView) getView2(R.id.listView);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // 确认按钮
        confirmButton = (YWButton) getView2(R.id.btnConfirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored.
        if (resultCode == RESULT_OK) {
            // Only request code 101 is handled. Its returned Intent becomes this activity's result
            // unchanged and the activity finishes, so the owner choice goes back to whoever
            // started it.
            switch (requestCode) {
                // 选择业主页面返回
                case 101:
                    this.setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    /**
     * View点击事件实现
     * 
     * @param v view对象
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {

        // 选择业主
            case R.id.tvChooseOwner:
                // Opens the single-house chooser for the current user's cid; the choice is handled
                // by a ChooseOwnerClickListener that receives this activity.
                this.chooseSingleHouse(UserInfo.getInstance().getCid(), new ChooseOwnerClickListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * 成功返回成功数据
     * 
     * @param request 发送的request请求
     * @param responseData 接收到的响应信息
     */
    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData)
    {
        super.onJsonSuccess(request, responseData);
        Map retbody = responseData.getResponseBody();
        String code = request.getServiceCode();
        if ("BSQueryArrearsInfo".equals(code)) { // 历史欠费
            // 业主是否有历史欠费
            List<Map> retList = (List<Map>) retbody.get("recordList");
            // A null or empty recordList means the owner has no record. The list and the summary
            // area are hidden, and the empty view shows the no-arrears hint.
            if (FormatUtil.isEmpty(retList)) {
                collectView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                setEmptyViewVisibility(View.VISIBLE);
                setBackgroundRes(R.drawable.nothing_list);
                showHint("该业主没有历史欠费");
            }
            else {
                // 历史欠费详情
                List<HistBillItem> items = new ArrayList<HistBillItem>();
                // Only the first record's arreasList is read, under that exact key. An empty list
                // there gives the same empty state and also hides the smile view.
                List<Map> histBillList = (List<Map>) retList.get(0).get("arreasList");
                if (FormatUtil.isEmpty(histBillList)) {
                    emptySmileView.setVisibility(View.GONE);
                    collectView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    setEmptyViewVisibility(View.VISIBLE);
                    setBackgroundRes(R.drawable.nothing_list);
                    showHint("该业主没有历史欠费");
                }
                else {
                    // With data present, the empty and smile views are hidden and the list and
                    // summary area are shown before the rows are built.
                    this.setEmptyViewVisibility(View.GONE);
                    emptySmileView.setVisibility(View.GONE);
                    collectView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    // map转bean
                    for (int i = 0; i < histBillList.size(); i++) {
                        HistBillItem item = new HistBillItem();
                        BeanUtil.populateBean(histBillList.get(i), item);
                        items.add(item);
                    }

                    // A new adapter is made for each such response, so every checked flag starts
                    // false again for the new list.
                    adapter = new HistBillAdapter(this, items);
                    listView.setAdapter(adapter);
                }
            }
        }
    }

    // ==========================================================================
    public class HistBillAdapter extends YWBaseAdapter<HistBillItem> {
        // 存储每条历史欠费的状态，
        List<Boolean> checkedStates = new ArrayList<Boolean>();

        /**
         * Adds one false flag per data item, so checkedStates index i matches data item i. Null or
         * empty data leaves the flags empty; isAllChecked then returns true and the total sums
         * nothing.
         */
        public HistBillAdapter(Context context, List<HistBillItem> data) {
            super(context, data);
            // 初始化状态
            if (!FormatUtil.isEmpty(data)) {
                for (int i = 0; i < data.size(); i++) {
                    checkedStates.add(false);
                }
            }
        }

        @Override
        public View createItemView(Context context, int position)
        {
            // Inflates with a null parent, so the row is not attached to any container here.
            return LayoutInflater.from(context).inflate(R.layout.hist_bill_item_layout, null);

        }

        class HistBillItemHolder extends ViewHolder {

            YWTextView chargeNameView;
            YWTextView startDateView;
            YWTextView endDateView;
            YWTextView amountView;
            CheckBox checkBox;

            /**
             * 构造函数
             * 
             * @param view view 对象
             */
            public HistBillItemHolder(View view) {
                super(view);
            }
        }

        @Override
        public ViewHolder createViewHolder(View convertView)
        {
            return findViews(convertView);
        }

        /**
         * 格式化界面，获得子view的实例
         * 
         * @param view view
         * @return HistBillItemHolder
         */
        public HistBillItemHolder findViews(View view)
        {
            // Looks up each child view once and keeps it in the holder, so bindView can fill the
            // row without searching again.
            HistBillItemHolder h = new HistBillItemHolder(view);
            h.chargeNameView = (YWTextView) findViewById(view, R.id.chargeName);
            h.startDateView = (YWTextView) findViewById(view, R.id.startDate);
            h.endDateView = (YWTextView) findViewById(view, R.id.endDate);
            h.amountView = (YWTextView) findViewById(view, R.id.payableAmount);
            h.checkBox = (CheckBox) findViewById(view, R.id.detail_check);
            return h;
        }

        /**
         * 切换单项的选中状态
         */
        public void toggleChecked(int position)
        {
            // Flips one row's flag and redraws the list. The position must be below the number of
            // seeded flags, or get throws IndexOutOfBoundsException.
            boolean checked = checkedStates.get(position);
            checkedStates.set(position, !checked);
            notifyDataSetChanged();
        }

        /**
         * adapter核心方法
         */
        public void bindView(int position, ViewHolder holder, HistBillItem item)
        {
            HistBillItemHolder h = (HistBillItemHolder) holder;
            // The charge is shown by its chargeNo dictionary name, and both dates go through
            // formatDashedDate.
            h.chargeNameView.setText(DictInfo.getInstance().getName("chargeNo", item.getChargeNo())); // 收费项
            h.endDateView.setText(DateUtils.formatDashedDate(item.getArrearEndDate())); // 结束日期
            h.startDateView.setText(DateUtils.formatDashedDate(item.getArrearStartDate())); // 开始日期
            h.amountView.setText(item.getArrearsAmount()); // 费用
            // The amount view is hidden when the amount is empty, so the row shows no blank
            // amount.
            h.amountView.setVisibility(FormatUtil.isEmpty(item.getArrearsAmount()) ? View.GONE : View.VISIBLE);
            // The checkbox is set from the stored flag on every bind. A reused row view therefore
            // shows the flag for its current position, not the one it last displayed.
            boolean checked = checkedStates.get(position);
            h.checkBox.setChecked(checked);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, HistBillItem dataItem)
        {
            bindView(position, holder, dataItem);
        }

        /**
         * 更新所有数据的状态
         */
        public void checkAll(boolean isChecked)
        {
            // Sets every flag to the same value and redraws; with no rows it only redraws.
            for (int i = 0; i < checkedStates.size(); i++) {
                checkedStates.set(i, isChecked);
            }
            notifyDataSetChanged();
        }

        /**
         * 是否全部选中
         */
        public boolean isAllChecked()
        {
            // Returns true only when no flag is false. E.g. flags [true, true] give true, [true,
            // false] give false, and an empty list gives true.
            if (checkedStates.contains(false)) {
                return false;
            }
            else {
                return true;
            }
        }

        /**
         * 获取累计金额
         */
        public String getCheckedTotal()
        {
            double total = 0d;
            // Adds up the parsed amounts of the checked rows by index. E.g. checked amounts 12.5
            // and 3 give 15.5, which becomes the string "15.5" and is passed to formatAmount with
            // 2.
            for (int i = 0; i < dataList.size(); i++) {
                if (checkedStates.get(i)) {
                    HistBillItem item = dataList.get(i);
                    String amount = item.getArrearsAmount();
                    total += FormatUtil.parseDouble(amount);
                }
            }

            return FormatUtil.formatAmount(total + "", 2);
        }

        /**
         * 获取选中项
         */
        public List<HistBillItem> getCheckedItems()
        {
            List<HistBillItem> checkedItems = new ArrayList<HistBillItem>();
            // Returns a new list of the checked items in list order, e.g. flags [false, true,
            // true] give items 1 and 2.
            for (int i = 0; i < dataList.size(); i++) {
                if (checkedStates.get(i)) {
                    checkedItems.add(dataList.get(i));
                }
            }
            return checkedItems;
        }

    }
    // ===========================================================================

    YWTextView chooseOwnerView;
    ListView listView;
    View emptySmileView;
    String ownerId;
    String ownerName;
    View collectView;
    /**
     * Null until the first non-empty arrears response, then replaced on each one.
     */
    HistBillAdapter adapter;
    CheckBox allCheckBox; // 全选
    YWTextView totalText; // 合计
    View checkView; // 多选框
    YWButton confirmButton; // 确认按钮
    String selectedOwner;
}
