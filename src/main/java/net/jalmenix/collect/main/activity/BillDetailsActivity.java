/*
 * Shows the charges of one bill and lets the user pick unpaid ones to pay. initViews fills the
 * header from Intent extras and calls queryBillDetail. The BSPayQueryBillDetail reply refills the
 * shared bills list and installs a fresh BillDetailAdapter, so every reload clears all checks. The
 * adapter keeps checks by row position in a SparseBooleanArray and copies them into each bean
 * while binding. It then writes the outer selectedAmount, selectedPenalty and selectedChargeNos
 * fields and posts to ActivityHandler, which copies the total and the select-all state into the
 * header.
 */
package net.jalmenix.collect.main.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.CheckBox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.data.BillDetailBean;
import net.jalmenix.collect.data.ChargeBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class BillDetailsActivity extends BizBaseActivity implements View.OnClickListener {

    LinearLayout listLayout;
    PullToRefreshListView billListView;
    YWButton chargeButton;
    YWTextView selectView;
    YWTextView payAmountView;

    YWTextView addressView;
    YWTextView ownerNameView;
    YWTextView totalView;
    YWTextView monthDateView;
    BillDetailAdapter adapter;
    LinearLayout topLayout;
    RelativeLayout bottomLayout;

    CheckBox selectAllBox;

    String billNo;
    String selectedAmount;
    String selectedPenalty;

    String selectedChargeNos;
    /**
     * Holds the rows of the last detail reply; the adapter is given this same list, so clearing or
     * refilling it here changes what the adapter reads.
     */
    List<BillDetailBean> bills = new ArrayList<BillDetailBean>();

    String billDate;
    /**
     * True means the next tap on selectView selects every row, and false means it clears them;
     * onClick flips it, and ActivityHandler sets it to the opposite of the adapter's all-checked
     * state.
     */
    boolean allChecked = true;

    private View.OnClickListener backListener = new BillBackListener(this);
    private CheckBox.OnCheckListener checkListener = new BillCheckChangedListener(this);

    /**
     * Created during field initialisation on the activity's thread, so its messages run on that
     * thread's looper.
     */
    ActivityHandler handler = new ActivityHandler(this);

    static class ActivityHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while messages are still queued;
         * handleMessage then does nothing.
         */
        WeakReference<BillDetailsActivity> activityRef;

        public ActivityHandler(BillDetailsActivity activity) {
            super();
            activityRef = new WeakReference<BillDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            BillDetailsActivity activity = activityRef.get();

            // Shows the latest selectedAmount and ticks the select-all box only when every row is
            // checked. For example, all rows checked gives a ticked box and allChecked false, so
            // the next selectView tap clears everything.
            if (activity != null) {
                activity.payAmountView.setText(activity.selectedAmount);
                FormatUtil.setFormattedAmount(activity.payAmountView);
                activity.selectAllBox.setChecked(activity.adapter.isAllChecked());
                activity.allChecked = !activity.adapter.isAllChecked();
            }
        }
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.bill_details_layout);
        initTitleBar();
        findViews();

        // 取出从上一个页面传来的数据
        billNo = getIntent().getStringExtra("billNo");
        billDate = getIntent().getStringExtra("billDate");

        String houseNum = getIntent().getStringExtra("houseNum");
        String ownerName = getIntent().getStringExtra("ownerName");
        String billAmount = getIntent().getStringExtra("billAmount");

        // 隐藏分割线
        billListView.getRefreshableView().setDividerHeight(0);
        // BOTH enables the pull-down and pull-up gestures, and both report to the listener set
        // below.
        billListView.setMode(PullToRefreshBase.Mode.BOTH);

        addressView.setText(houseNum);

        ownerNameView.setText(ownerName);

        totalView.setText(billAmount);

        // The pay total reads zero until the first row bind computes the selection.
        FormatUtil.setAmountString(payAmountView, "0");

        showBillMonth();

        selectAllBox.setOncheckListener(checkListener);

        selectView.setOnClickListener(this);

        chargeButton.setOnClickListener(new ChargeClickListener(this, houseNum, ownerName));

        billListView.setOnRefreshListener(new BillRefreshListener(this));

        billListView.setEmptyView(EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无相关记录"));

        // The reply arrives later in onJsonSuccess or onFailure; until then adapter is null and
        // bills is empty.
        queryBillDetail();
    }

    final void queryBillDetail() {
        // Sends billNo with the plotId and extra_company_id extras, passing this activity as the
        // callback so the reply lands in onJsonSuccess or onFailure.
        ApiRequests.queryBillDetail(billNo, getIntent().getStringExtra("plotId"), getIntent().getStringExtra("extra_company_id"), this);
    }

    private void initTitleBar() {

        this.getTopBar().setLeftImageVisibility(View.VISIBLE);
        this.getTopBar().setTitle(R.string.bill_details);
        this.getTopBar().setLeftImageListener(backListener);
    }

    private void findViews() {

        billListView = findViewById(R.id.Bill_list);
        chargeButton = findViewById(R.id.charge_btn);
        listLayout = findViewById(R.id.lin_layout);
        selectView = findViewById(R.id.select);
        payAmountView = findViewById(R.id.pay_amount);
        addressView = findViewById(R.id.address);
        ownerNameView = findViewById(R.id.tv_name);
        monthDateView = findViewById(R.id.month_Date);
        totalView = findViewById(R.id.total);
        selectAllBox = findViewById(R.id.bill_detail_check);
        bottomLayout = findViewById(R.id.rea_layout);
        topLayout = findViewById(R.id.top_layout);
    }

    private void showBillMonth() {

        // An empty billDate leaves the month text as the layout set it.
        if (!FormatUtil.isEmpty(billDate)) {

            // Reads characters 4 and 5 of billDate, so billDate must hold at least six characters.
            // A leading zero is dropped: "03" becomes "3月份账单", while "11" stays "11月份账单".
            String month = billDate.substring(4, 6);
            if ("0".equals(month.substring(0, 1))) {
                monthDateView.setText(month.replaceFirst("0", "") + "月份账单");
            } else {
                monthDateView.setText(month + "月份账单");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 101 is handled. Its data is passed on to this screen's
        // caller and the screen closes, so the result travels one more level back.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {

            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    public void onClick(View v) {
        // 全选按钮点击时 分为全选和全不选两种情况
        if (allChecked) {
            // Marks every position checked, paid ones included, but sets the chosen flag only on
            // unpaid beans. getSelectedAmount skips "02" rows either way, so paid rows never reach
            // the total.
            for (int i = 0; i < bills.size(); i++) {

                adapter.getCheckedStates().put(i, true);
                // 修改被选中的布尔值
                BillDetailBean bean = bills.get(i);

                // 已交状态的账单不能被选
                if (!"02".equals(bills.get(i).getPaymentStatus())) {
                    bean.setIsChoosed(true);
                }
            }
            // getSelectedAmount also replaces the UserInfo bill list with the new selection.
            payAmountView.setText(adapter.getSelectedAmount());
            selectedChargeNos = adapter.getSelectedChargeNos();
            FormatUtil.setFormattedAmount(payAmountView);
            selectAllBox.setChecked(true);
            allChecked = false;
        } else {
            for (int i = 0; i < bills.size(); i++) {

                adapter.getCheckedStates().put(i, false);
                // 修改被选中的布尔值
                BillDetailBean bean = bills.get(i);

                // 已交状态的账单不能被选
                if (!"02".equals(bills.get(i).getPaymentStatus())) {
                    bean.setIsChoosed(false);
                }
            }
            // This branch writes zero directly. The rebind below recomputes the totals and the
            // UserInfo list from the cleared states.
            FormatUtil.setAmountString(payAmountView, "0");
            selectedChargeNos = adapter.getSelectedChargeNos();
            selectAllBox.setChecked(false);
            allChecked = true;
        }
        // Rebinding the visible rows makes getView copy the new states into the beans and post the
        // header refresh through handler.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(RequestConfig request) {

        // Stops the pull-to-refresh indicator before the base class handles the failure, so a
        // failed reload does not leave the list refreshing.
        billListView.onRefreshComplete();
        super.onFailure(request);
    }

    @Override
    public void onJsonSuccess(RequestConfig req, YWResponseData rsp) {
        super.onJsonSuccess(req, rsp);

        // Replies with other service codes get only the base class handling.
        if ("BSPayQueryBillDetail".equals(req.getServiceCode())) {

            Map<String, Object> rspBody = rsp.getResponseBody();

            // Old rows are cleared first, so an empty detailList leaves the list empty and shows
            // the empty view set in initViews.
            bills.clear();
            billListView.onRefreshComplete();

            List<Map> result = (List<Map>) rspBody.get("detailList");

            if (!FormatUtil.isEmpty(result)) {
                bottomLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                for (Map map : result) {
                    BillDetailBean bean = new BillDetailBean();

                    // Each map becomes one bean in reply order, and that order is also the row
                    // position used by the check states.
                    BeanUtil.populateBean(map, bean);
                    bills.add(bean);
                }
            }

            // A new adapter on every reply starts with all rows unchecked, so a refresh discards
            // the previous selection.
            adapter = new BillDetailAdapter(BillDetailsActivity.this, bills);
            billListView.setAdapter(adapter);

            // This check alone decides the bottom bar's final state: it is hidden for billState
            // "02" and shown otherwise, overriding the visibility set above even when no rows came
            // back.
            if ("02".equals(getIntent().getStringExtra("billState"))) {
                bottomLayout.setVisibility(View.GONE);
            } else {

                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /************************************************************************************************/
    /*************************************** 内部类 ****************************************************/
    /************************************************************************************************/
    public class BillDetailAdapter extends BaseAdapter {

        private Context context;
        List<BillDetailBean> bills;
        /**
         * Maps row position to checked flag. Positions match indexes in bills, and the map is
         * rebuilt only by creating a new adapter.
         */
        private SparseBooleanArray checkedStates;
        /**
         * Rebuilt by each getSelectedAmount call and handed to UserInfo as the current bill list.
         */
        private List<ChargeBean> selectedCharges = new ArrayList<ChargeBean>();
        private CheckBox.OnCheckListener checkListener = new BillItemCheckListener(this);

        public BillDetailAdapter(Context ctx, List<BillDetailBean> bills) {
            super();
            this.context = ctx;
            this.bills = bills;
            checkedStates = new SparseBooleanArray();
            initCheckStates();
        }

        /**
         * Seeds every position with false so all rows start unchecked.
         */
        private void initCheckStates() {
            for (int i = 0; i < bills.size(); i++) {
                getCheckedStates().put(i, false);
            }
        }

        // 将选中的私有费用金额相加
        final String getSelectedAmount() {
            // Starts empty on each call so the list mirrors only the current choice.
            selectedCharges.clear();
            double amount = 0.0;
            for (int i = 0; i < bills.size(); i++) {
                BillDetailBean bean = bills.get(i);
                // 选中且不是已交的账单 加入金额合计中
                if (bean.isChoosed() && !"02".equals(bean.getPaymentStatus())) {

                    ChargeBean charge = new ChargeBean();
                    charge.setChargeNo(bean.getChargeNo());
                    charge.setPayMentAmount(bean.getPaymentAmount());
                    selectedCharges.add(charge);
                    // For example, chosen unpaid amounts "120.5" and "30" add up to 150.5,
                    // returned as "150.5" by Double.toString.
                    amount += FormatUtil.parseDouble(bean.getPaymentAmount());
                }
            }
            // Publishes the selection through the UserInfo singleton; ChargeConfirActivity's
            // TemporaryAdapter lists whatever getBillList returns.
            UserInfo.getInstance().setBillList((List) selectedCharges);
            return Double.toString(amount);
        }

        // 将选中的的私有费用ChargeNo相加
        final String getSelectedChargeNos() {

            StringBuilder chargeNos = new StringBuilder();

            for (int i = 0; i < bills.size(); i++) {
                BillDetailBean bean = bills.get(i);
                // 选中且不是已交的账单 加入ChargeNo列表中
                if (bean.isChoosed() && !"02".equals(bean.getPaymentStatus())) {

                    chargeNos.append(bean.getChargeNo());
                    chargeNos.append(",");
                }
            }
            // For example, chosen charges A and B build "A,B,", and cutting at the last comma
            // gives "A,B"; no choice gives "".
            int lastPosition = chargeNos.lastIndexOf(",");

            if (lastPosition != -1) {
                return chargeNos.toString().substring(0, lastPosition);
            } else {
                return "";
            }
        }

        // 将选中的的私有费用罚金相加
        final String getSelectedPenalty() {

            double penalty = 0.0;
            for (int i = 0; i < bills.size(); i++) {
                BillDetailBean bean = bills.get(i);
                // 选中且不是已交的账单 加入罚金合计中
                if (bean.isChoosed() && !"02".equals(bean.getPaymentStatus())) {
                    // Uses the same filter as getSelectedAmount, so the penalty total covers
                    // exactly the charges counted in the amount.
                    penalty += FormatUtil.parseDouble(bean.getPenalty());
                }
            }
            return Double.toString(penalty);
        }

        /**
         * Returns false at the first position whose state is false. SparseBooleanArray.get gives
         * false for a missing key, and an empty bills list yields true.
         */
        private boolean isAllChecked() {

            boolean allChecked = false;

            for (int i = 0; i < bills.size(); i++) {

                if (!getCheckedStates().get(i)) {
                    return allChecked;
                }
            }
            allChecked = true;
            return allChecked;
        }

        public SparseBooleanArray getCheckedStates() {

            return checkedStates;
        }

        public int getCount() {

            return bills.size();
        }

        public Object getItem(int position) {

            return bills.get(position);
        }

        public long getItemId(int position) {

            // The row id is just the position.
            return position;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public View getView(final int position, View convertView, ViewGroup parent) {

            final BillDetailBean bean = bills.get(position);

            BillItemHolder holder;

            // Child views are looked up only for a newly inflated row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {

                holder = new BillItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.bill_details_item_layout, null);

                holder.chargeNoView = convertView.findViewById(R.id.chargNo);
                holder.chargeStateView = convertView.findViewById(R.id.chargState);
                holder.comMoneyView = convertView.findViewById(R.id.com_money);

                holder.stateLayout = convertView.findViewById(R.id.relative_state);

                holder.lateFeesView = convertView.findViewById(R.id.late_fees);
                holder.payCostView = convertView.findViewById(R.id.pay_cost);
                holder.hasCostView = convertView.findViewById(R.id.has_cost);
                holder.thisReadView = convertView.findViewById(R.id.this_read);
                holder.lastReadView = convertView.findViewById(R.id.last_read);

                holder.waterLayout = convertView.findViewById(R.id.rel_water);
                holder.carLayout = convertView.findViewById(R.id.rel_car);

                holder.overDateView = convertView.findViewById(R.id.overDate);
                holder.checkBox = convertView.findViewById(R.id.bill_check);
                convertView.setTag(holder);
            } else {
                holder = (BillItemHolder) convertView.getTag();
            }

            // 对于水电表底数的适配
            if (!"C003".equals(bean.getChargeNo())
                    && !"C004".equals(bean.getChargeNo())) {

                // Charges other than C003 and C004 hide both reading sections and leave the
                // reading texts untouched.
                holder.waterLayout.setVisibility(View.GONE);
                holder.carLayout.setVisibility(View.GONE);
                holder.chargeNoView.setText(DictInfo.getInstance().getName("chargeNo", bean.getChargeNo()));
                holder.chargeStateView.setText(DictInfo.getInstance().getName("paymentStatus", bean.getPaymentStatus()));
                holder.comMoneyView.setText(bean.getUnitPrice());
                holder.lateFeesView.setText(bean.getPenalty());
                holder.overDateView.setText(DateUtils.formatDashedDate(bean.getOverdueDate()));
            } else {
                holder.waterLayout.setVisibility(View.VISIBLE);
                holder.carLayout.setVisibility(View.VISIBLE);

                holder.chargeNoView.setText(DictInfo.getInstance().getName("chargeNo", bean.getChargeNo()));
                holder.chargeStateView.setText(DictInfo.getInstance().getName("paymentStatus", bean.getPaymentStatus()));
                holder.comMoneyView.setText(bean.getUnitPrice());
                holder.lateFeesView.setText(bean.getPenalty());
                holder.lastReadView.setText(bean.getLastReading());
                holder.thisReadView.setText(bean.getThisReading());
                holder.overDateView.setText(DateUtils.formatDashedDate(bean.getOverdueDate()));
            }

            holder.payCostView.setText(bean.getPaymentAmount());
            holder.hasCostView.setText(bean.getPaidDetailAmount());

            // Recycled rows reuse the checkbox, so its tag is reset to the current position on
            // every bind before the shared item listener is attached.
            holder.checkBox.setTag(position);
            holder.checkBox.setChecked(getCheckedStates().get(position));
            holder.checkBox.setOncheckListener(checkListener);
            // Writing back the value just read stores an explicit false for a position that had no
            // entry.
            getCheckedStates().put(position, getCheckedStates().get(position));
            // Copies the row's checked state into the bean so the three totals below see it.
            bean.setIsChoosed(getCheckedStates().get(position));
            // Each total walks the whole bills list, so binding any single row recomputes them for
            // all rows.
            selectedAmount = getSelectedAmount();
            selectedPenalty = getSelectedPenalty();
            selectedChargeNos = getSelectedChargeNos();

            // The header is updated by a posted message rather than here, so the update runs after
            // this bind returns.
            handler.sendEmptyMessage(0);

            // Status "02" rows hide the checkbox and cannot be ticked from the row. Any status
            // other than "01", "02" or "03" keeps the visibility and background the recycled row
            // last had.
            if ("01".equals(bean.getPaymentStatus())) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.stateLayout.setBackgroundResource(R.drawable.weijiao);
            } else if ("02".equals(bean.getPaymentStatus())) {
                holder.checkBox.setVisibility(View.GONE);
                holder.stateLayout.setBackgroundResource(R.drawable.yijiao);
            } else if ("03".equals(bean.getPaymentStatus())) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.stateLayout.setBackgroundResource(R.drawable.daijiao);
            }

            FormatUtil.setFormattedAmount(holder.comMoneyView);
            FormatUtil.setFormattedAmount(holder.lateFeesView);
            FormatUtil.setFormattedAmount(holder.payCostView);
            FormatUtil.setFormattedAmount(holder.hasCostView);

            return convertView;
        }

        public class BillItemHolder {

            YWTextView chargeNoView;
            YWTextView chargeStateView;
            YWTextView comMoneyView;
            RelativeLayout stateLayout;
            YWTextView lateFeesView;
            YWTextView payCostView;
            YWTextView hasCostView;
            YWTextView thisReadView;
            YWTextView lastReadView;
            LinearLayout waterLayout;
            LinearLayout carLayout;
            YWTextView overDateView;
            CheckBox checkBox;
        }
    }

}
