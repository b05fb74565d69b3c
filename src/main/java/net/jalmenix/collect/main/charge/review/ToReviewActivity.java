/*
 * Lists payment records awaiting review, page by page, and lets the user pass or reject them.
 * loadData requests a page; onJsonSuccess builds a PaymentBean per record, with its feeList turned
 * into RecordDetailBean rows, collects them in payments and resets the adapter's check state,
 * while onFailure steps the page back. Pass asks for confirmation and reject opens NonByActivity
 * with transNo, both only when transNo is non-empty, and an OK result under request code 15
 * reloads from page 1. A BSPayChargePre reply whose request carried checkResult "01" ends the
 * screen with RESULT_OK. ReviewAdapter tracks checked rows by position and joins the chosen
 * transaction numbers.
 */
package net.jalmenix.collect.main.charge.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.PullToRefreshDeleListView;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.NonByActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.UnDisRelativeLayout;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 功能:待复核
 */

public class ToReviewActivity extends BizBaseActivity implements View.OnClickListener {

    private PullToRefreshDeleListView listView;

    private YWButton passButton;

    private YWButton notPassButton;

    private RelativeLayout bottomBar;

    ReviewAdapter adapter;
    //流水号
    String transNo;

    /**
     * Select-all box; it is shown and unchecked whenever a reply brings records.
     */
    CheckBox allCheck;
    private YWTextView checkText;
    private UnDisRelativeLayout bottomLayout;
    /**
     * Rows shared with the adapter; a reply that arrives while pageIndex is 1 clears it before new
     * rows are added.
     */
    List<PaymentBean> payments = new ArrayList<PaymentBean>();

    /**
     * 1-based page of the record query; onFailure undoes a failed load-more.
     */
    private int pageIndex = 1;

    /**
     * A clean refresh restarts at page 1, otherwise the next page is requested; the number is sent
     * as a string with this activity as callback.
     */
    final void loadData(boolean isRefreshClean) {
        if (isRefreshClean) {
            pageIndex = 1;
        } else {
            pageIndex = pageIndex + 1;
        }
        ApiRequests.queryPayCheckRecord(pageIndex + "", this);
    }

    private void findViews() {
        listView = findViewById(R.id.toList);
        passButton = findViewById(R.id.passBtn);
        notPassButton = findViewById(R.id.Not_passBtn);
        bottomBar = findViewById(R.id.rel_bottom);
        checkText = findViewById(R.id.check);
        allCheck = findViewById(R.id.allCheck);
        checkText = findViewById(R.id.check);
        bottomLayout = findViewById(R.id.ll_bottom);
    }

    private View.OnClickListener titleBackListener = new TitleBackClickListener(this);


    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.change_with);
        getTopBar().setLeftImageListener(titleBackListener);
    }

    private View.OnClickListener bottomListener = new BottomClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new RecordItemClickListener(this);

    @Override
    protected void hideLoadingIfNotCache(String tag, String msg, RequestConfig request, YWResponseData response) {
        super.hideLoadingIfNotCache(tag, msg, request, response);
        listView.onRefreshComplete();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.toreview_layout);
        initTitleBar();
        findViews();
        passButton.setOnClickListener(this);
        notPassButton.setOnClickListener(this);
        listView.getRefreshableView().setDividerHeight(0);
        // BOTH enables pull-down refresh and pull-up load-more until a reply marks the last page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        bottomLayout.setOnClickListener(bottomListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(new ReviewRefreshListener(this));
        loadData(true);
        // Registers a ReviewDeleteListener built with this activity as the list's delete callback.
        listView.setDeleteListion(new ReviewDeleteListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 15 is the one used when opening NonByActivity, so an OK result from that
        // screen reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 15) {
            loadData(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pass needs a non-empty transNo; the confirm dialog hands a PassConfirmListener built
            // with this activity, and an empty transNo shows the memtion_charge toast instead.
            case R.id.passBtn: {

                if (!FormatUtil.isEmpty(transNo)) {

                    DialogManager.getInstance().
                            showMessageDialog(this, "提示", "是否通过复核", "确定", "取消", new PassConfirmListener(this));

                } else {
                    ToastUtil.getInstance().toastInCenter(R.string.memtion_charge);
                }

            }
            break;

            case R.id.Not_passBtn: {

                // Reject forwards transNo to NonByActivity and waits for its result under request
                // code 15.
                if (!FormatUtil.isEmpty(transNo)) {
                    Intent intent = new Intent();
                    intent.putExtra("transNo", transNo);
                    intent.setClass(this, NonByActivity.class);
                    startActivityForResult(intent, 15);
                } else {
                    ToastUtil.getInstance().toastInCenter(R.string.memtion_charge);
                }

            }
            break;


            default:
                break;
        }
    }

    @Override
    public void onFailure(RequestConfig request) {
        // Only a failed record query that was loading a later page steps back; e.g. pageIndex 3
        // becomes 2, so the next pull-up asks for page 3 again, while a failed page-1 load keeps
        // 1.
        if ("BSPayQueryCheckRecord".equals(request.getServiceCode()) && pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
        listView.onRefreshComplete();
        super.onFailure(request);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> responseBody = response.getResponseBody();
        if ("BSPayQueryCheckRecord".equals(request.getServiceCode())) {

            // A reply that arrives while pageIndex is 1 replaces the list instead of extending it.
            if (pageIndex == 1) {
                payments.clear();
            }
            listView.onRefreshComplete();
            List<Map> recordLi = (List<Map>) responseBody.get("recordList");
            if (!FormatUtil.isEmpty(recordLi)) {
                // Any rows in this reply show the bottom bar and select-all box and reset the
                // select-all state and transNo; an empty reply only hides the bottom bar.
                bottomBar.setVisibility(View.VISIBLE);
                allCheck.setVisibility(View.VISIBLE);
                allCheck.setChecked(false);
                transNo = "";

                for (Map map : recordLi) {
                    PaymentBean bean = new PaymentBean();
                    // Fee rows are converted before the record itself, and setBean is called only
                    // when feeList has entries.
                    List<Map> feeLi = (List<Map>) map.get("feeList");
                    if (!FormatUtil.isEmpty(feeLi)) {
                        ArrayList<RecordDetailBean> beans = new ArrayList<RecordDetailBean>();
                        for (Map feeMap : feeLi) {
                            RecordDetailBean recordDetail = new RecordDetailBean();
                            BeanUtil.populateBean(feeMap, recordDetail);
                            beans.add(recordDetail);
                        }
                        bean.setBean(beans);
                    }
                    BeanUtil.populateBean(map, bean);
                    payments.add(bean);
                }
            } else {
                bottomBar.setVisibility(View.GONE);
            }

            // The adapter and empty view are created once around payments; every reply then calls
            // setData, which also clears all check marks.
            if (adapter == null) {
                listView.setEmptyView(EmptyViews.createEmptyView(this, R.drawable.nothing_list, "暂无相关记录"));
                adapter = new ReviewAdapter(this, payments);
                listView.setAdapter(adapter);
            }
            adapter.setData(payments);

            String lastPage = getResponseString(responseBody, "isLastPage");
            // After the last page only pull-from-start refresh remains; otherwise load-more is
            // enabled again.
            if (FormatUtil.parseBoolean(lastPage)) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if ("BSPayChargePre".equals(request.getServiceCode())) {
            // The outcome is read from the request's own checkResult parameter, not from the
            // response body; only "01" sets RESULT_OK and closes this screen.
            String result = request.getParams().get("checkResult").toString();
            if ("01".equals(result)) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }

    }

    /**
     * Plain BaseAdapter over PaymentBean rows, with a map of check states keyed by position.
     */
    public class ReviewAdapter extends BaseAdapter {


        Context context;

        List<PaymentBean> payments;
        /**
         * Check state per row position; the constructor and setData rebuild it with every row set
         * to false, so its keys match the positions in payments.
         */
        private HashMap<Integer, Boolean> checkedMap;

        public ReviewAdapter(Context context, List<PaymentBean> payments) {
            super();
            this.context = context;
            if (payments == null) {
                this.payments = new ArrayList<PaymentBean>();
            } else {
                this.payments = payments;
            }
            checkedMap = new HashMap<Integer, Boolean>();
            initChecked();
        }


        /**
         * Seeds one false entry per current payment; getView and isAllChecked read these entries
         * by position.
         */
        private void initChecked() {
            for (int i = 0; i < payments.size(); i++) {
                getCheckedMap().put(i, false);
            }
        }


        // 选中项的流水号, 以逗号分隔
        final String getSelectedTransNos() {
            // Builds the result from each bean's choosed flag, not from checkedMap; e.g. chosen
            // beans with transNo A1 and B2 give "A1,B2,", and cutting at the last comma yields
            // "A1,B2". With nothing chosen there is no comma, and the result is "".
            StringBuffer sbTransNo = new StringBuffer();
            for (int i = 0; i < payments.size(); i++) {
                PaymentBean payment = payments.get(i);
                if (payment.isChoosed()) {
                    sbTransNo.append(payment.getTransNo());
                    sbTransNo.append(",");
                }
            }

            int index = sbTransNo.lastIndexOf(",");
            if (index != -1) {
                return sbTransNo.toString().substring(0, index);
            } else {
                return "";
            }
        }

        /**
         * True only when every position from 0 to size-1 maps to true; an empty list returns true
         * because the loop never runs.
         */
        final boolean isAllChecked() {
            for (int i = 0; i < payments.size(); i++) {

                if (!getCheckedMap().get(i)) {
                    return false;
                }
            }
            return true;

        }


        public HashMap<Integer, Boolean> getCheckedMap() {
            return checkedMap;
        }

        /**
         * Swaps in the new list, or an empty one for null, and resets every check to false before
         * redrawing.
         */
        public void setData(List<PaymentBean> payments) {
            if (payments == null) {
                this.payments = new ArrayList<PaymentBean>();
            } else {
                this.payments = payments;
            }
            checkedMap = new HashMap<Integer, Boolean>();
            initChecked();
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return payments.size();
        }

        @Override
        public Object getItem(int position) {
            return payments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }


        public class ReviewHolder {
            YWTextView addressView;
            YWTextView nameView;
            YWTextView payNameView;
            YWTextView payDateView;
            YWTextView chargeTypeView;
            YWTextView paidMoneyView;
            YWTextView payTypeView;
            CheckBox checkBox;
            YWTextView discountView;
            LinearLayout phoneLayout;
        }

        /**
         * One listener instance shared by the check boxes of all rows.
         */
        private CompoundButton.OnCheckedChangeListener checkListener = new ReviewCheckedChangeListener(this);

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReviewHolder holder;
            PaymentBean payment = payments.get(position);

            // A new row is inflated and its child views are looked up; a recycled row brings its
            // ReviewHolder back from the view tag.
            if (convertView == null) {
                holder = new ReviewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.toreview_item_layout, null);
                holder.addressView = convertView.findViewById(R.id.review_address);
                holder.nameView = convertView.findViewById(R.id.review_name);
                holder.payNameView = convertView.findViewById(R.id.to_pay_name);
                holder.payDateView = convertView.findViewById(R.id.to_pay_date);
                holder.chargeTypeView = convertView.findViewById(R.id.charge_type);
                holder.paidMoneyView = convertView.findViewById(R.id.paid_money);
                holder.checkBox = convertView.findViewById(R.id.to_check);
                holder.discountView = convertView.findViewById(R.id.discounts);
                holder.payTypeView = convertView.findViewById(R.id.tvPayType);
                holder.phoneLayout = convertView.findViewById(R.id.phone_action);
                convertView.setTag(holder);
            } else {
                holder = (ReviewHolder) convertView.getTag();
            }

            holder.addressView.setText(payment.getRoomNo());
            holder.nameView.setText(payment.getOwnerName());
            holder.payNameView.setText(DictInfo.getInstance().getName("chargeNo", payment.getChargeNo()));
            holder.payDateView.setText(DateUtils.formatDashedDate(payment.getPayDate()));
            holder.chargeTypeView.setText(DictInfo.getInstance().getName("chargeType", payment.getChargeType()));
            holder.paidMoneyView.setText(payment.getPayAmount());

            holder.payTypeView.setText(DictInfo.getInstance().getName("paymentType", payment.getPayType()));
            if (!FormatUtil.isEmpty(payment.getDiscounts())) {
                // A non-empty discount is shown in brackets followed by 折, e.g. 8 becomes "(8折)";
                // otherwise the text is cleared so a recycled row shows none.
                holder.discountView.setText("(" + payment.getDiscounts() + "折)");
            } else {
                holder.discountView.setText("");
            }

            // The box carries its row position as its tag, and its checked state is taken from
            // checkedMap before the listener is attached.
            holder.checkBox.setTag(position);
            holder.checkBox.setChecked(getCheckedMap().get(position));
            holder.checkBox.setOnCheckedChangeListener(checkListener);
            getCheckedMap().put(position, getCheckedMap().get(position));
            // Copies the row's check state into the bean, which getSelectedTransNos reads.
            payment.setIsChoosed(getCheckedMap().get(position));
            FormatUtil.setFormattedAmount(holder.paidMoneyView);


            // A new PhoneClickListener on each bind ties the phone area to this row's payment.
            holder.phoneLayout.setOnClickListener(new PhoneClickListener(this, payment));

            return convertView;
        }

    }


}
