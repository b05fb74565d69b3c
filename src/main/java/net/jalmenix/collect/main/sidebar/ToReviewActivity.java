/*
 * Shows payment records awaiting review in a paged pull-to-refresh list, lets the user tick rows
 * one by one or all at once, and passes the ticked transaction numbers to the pass and reject
 * actions. loadPage sends the paged query. onJsonSuccess adds the returned records to payments,
 * builds a new ReviewAdapter over that same list and sets whether pulling up may load more, while
 * onFailure steps the page counter back. Selection is held in three places that must agree: the
 * adapter's position-to-flag map, each PaymentBean's chosen flag, and the comma-joined
 * selectedTransNos string, which getView and the select-all toggle rewrite and both buttons read.
 * A BSPayChargePre response whose request carried checkResult "01" returns RESULT_OK and closes
 * the screen.
 */
package net.jalmenix.collect.main.sidebar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.CheckBox;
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
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class ToReviewActivity extends BizBaseActivity implements View.OnClickListener
{
    /**
     * A new adapter is built after every successful list query, so every row starts unticked
     * again.
     */
    ReviewAdapter adapter;

    /**
     * Collects every loaded page; the adapter is given this same list, so a clear or append here
     * changes what it shows.
     */
    List<PaymentBean> payments = new ArrayList<PaymentBean>();

    private PullToRefreshDeleListView refreshList;

    private YWButton passButton;

    private YWButton notPassButton;

    private RelativeLayout bottomBar;

    private LinearLayout contentLayout;

    /**
     * One-based number of the last page requested; loadPage moves it forward or resets it, and
     * onFailure steps it back.
     */
    private int page = 1;

    CheckBox allCheckBox;

    private YWTextView checkText;

    /**
     * Sets what the next tap on the check text does: true selects all rows, false clears them. It
     * is reset to true whenever a list page arrives.
     */
    boolean selectAllNext = true;

    /**
     * Comma-joined transaction numbers of the ticked rows, such as "T1,T3"; the pass and reject
     * buttons only act when it is not blank.
     */
    String selectedTransNos;

    private View.OnClickListener navBackListener = new HistoryBackListener(this);

    private CheckBox.OnCheckListener allCheckListener = new AllCheckListener(this);

    @Override
    protected void initViews()
    {
        setContentView(R.layout.toreview_layout);

        initTitleBar();
        bindViews();

        passButton.setOnClickListener(this);
        notPassButton.setOnClickListener(this);
        refreshList.getRefreshableView().setDividerHeight(0);
        // Both pull directions are on at first; onJsonSuccess narrows this to pull-from-start once
        // the server reports the last page.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        allCheckBox.setOncheckListener(allCheckListener);
        checkText.setOnClickListener(this);
        refreshList.setOnItemClickListener(itemClickListener);
        refreshList.setOnRefreshListener(new RefreshListener(this));
        refreshList.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关记录"));
        loadPage(true);
        refreshList.setDeleteListion(new DeleteListener(this));

    }

    /**
     * Pass true to start again from page 1, whose response replaces the list, or false to fetch
     * the next page, which is appended. Example: with page at 2, loadPage(false) requests "3".
     */
    void loadPage(boolean reset)
    {
        if (reset)
        {
            page = 1;
        }
        else
        {
            page += 1;
        }
        ApiRequests.queryPayCheckRecord(page + "", this);
    }

    /**
     * 点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.passBtn:
                // With nothing selected a toast is shown instead of the confirm dialog.
                if (!FormatUtil.isBlank(selectedTransNos))
                {
                    DialogManager.getInstance().showMessageDialog(this,
                                                                  "提示",
                                                                  "是否通过复核",
                                                                  "取消",
                                                                  "确定",
                                                                  new PassConfirmListener(this));
                }
                else
                {
                    ToastUtil.getInstance().toastInCenter(R.string.memtion_charge);
                }
                break;
            case R.id.Not_passBtn:
                if (!FormatUtil.isBlank(selectedTransNos))
                {
                    // The reject screen gets the whole comma-joined string under the "transNo"
                    // extra.
                    Intent intent = new Intent();
                    intent.putExtra("transNo", selectedTransNos);
                    intent.setClass(this, NonByActivity.class);
                    startActivity(intent);
                }
                else
                {
                    ToastUtil.getInstance().toastInCenter(R.string.memtion_charge);
                }
                break;
            case R.id.check:
                StringBuilder builder = new StringBuilder();
                //全选
                if (selectAllNext)
                {

                    // Each row is ticked in both the adapter map and the bean, because getView
                    // copies the map value onto the bean. Trace: rows T1 and T2 build "T1,T2," and
                    // cutting at the last comma gives "T1,T2".
                    for (int i = 0; i < payments.size(); i++)
                    {
                        adapter.getCheckStates().put(i, true);
                        PaymentBean payMentBean = payments.get(i);
                        payMentBean.setIsChoosed(true);

                        if (payMentBean.isChoosed())
                        {
                            builder.append(payMentBean.getTransNo());
                            builder.append(",");
                        }
                    }
                    int lastIndex = builder.lastIndexOf(",");
                    // With no rows loaded there is no comma, so selectedTransNos keeps its old
                    // value while the toggle still flips.
                    if (lastIndex != -1)
                    {
                        selectedTransNos = builder.toString().substring(0, lastIndex);
                    }
                    selectAllNext = false;
                }
                else
                { //取消全选
                    for (int i = 0; i < payments.size(); i++)
                    {
                        adapter.getCheckStates().put(i, false);
                        PaymentBean payMentBean = payments.get(i);
                        payMentBean.setIsChoosed(false);
                        // Each bean has just been unticked, so nothing is appended here and the
                        // selection ends up empty.
                        if (payMentBean.isChoosed())
                        {
                            builder.append(payMentBean.getTransNo());
                            builder.append(",");
                        }
                    }
                    selectedTransNos = "";
                    selectAllNext = true;
                }
                // Redraws the rows; getView then rebuilds selectedTransNos and the header check
                // box from the new states.
                adapter.notifyDataSetChanged();
                break;
        }

    }

    private void initTitleBar()
    {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.change_with);
        getTopBar().setLeftImageListener(navBackListener);
    }

    protected void bindViews()
    {
        refreshList = findViewById(R.id.toList);
        passButton = findViewById(R.id.passBtn);
        notPassButton = findViewById(R.id.Not_passBtn);
        bottomBar = findViewById(R.id.rel_bottom);
        checkText = findViewById(R.id.check);
        contentLayout = findViewById(R.id.layout);
        allCheckBox = findViewById(R.id.allCheck);
        checkText = findViewById(R.id.check);

    }

    /**
     * 适配器
     */
    public class ReviewAdapter extends BaseAdapter
    {
        /**
         * An inner adapter, so getView writes the activity's selectedTransNos and allCheckBox
         * directly.
         */
        Context context;

        // 存放CheckBox状态
        private HashMap<Integer, Boolean> checkStates;

        /**
         * The activity passes its payments list here, so both share one list.
         */
        List<PaymentBean> items;

        private CheckBox.OnCheckListener checkListener = new ItemCheckListener(this);

        public ReviewAdapter(Context context, List<PaymentBean> items)
        {
            this.context = context;
            this.items = items;
            checkStates = new HashMap<Integer, Boolean>();
            // Every row starts unticked in both the map and the bean, which drops any selection
            // made before the list was reloaded.
            initCheckStates();
        }

        private void initCheckStates()
        {
            for (int i = 0; i < items.size(); i++)
            {
                getCheckStates().put(i, false);
                items.get(i).setIsChoosed(false);
            }
        }

        /**
         * Joins the transNo of each chosen bean with commas and drops the trailing comma; returns
         * "" when none is chosen.
         */
        final String getSelectedTransNos()
        {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < items.size(); i++)
            {
                PaymentBean payMentBean = items.get(i);

                if (payMentBean.isChoosed())
                {
                    buffer.append(payMentBean.getTransNo());
                    buffer.append(",");
                }
            }

            int lastIndex = buffer.lastIndexOf(",");
            if (lastIndex != -1)
            {
                return buffer.toString().substring(0, lastIndex);
            }
            return "";
        }

        /**
         * Relies on initCheckStates having stored a flag for each position; an empty list gives
         * true.
         */
        final boolean isAllChecked()
        {
            for (int i = 0; i < items.size(); i++)
            {
                if (!getCheckStates().get(i))
                {
                    return false;
                }
            }
            return true;
        }

        public HashMap<Integer, Boolean> getCheckStates()
        {
            return checkStates;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public class ReviewHolder
        {
            YWTextView addressText;

            YWTextView nameText;

            YWTextView payNameText;

            YWTextView payDateText;

            YWTextView chargeTypeText;

            YWTextView paidMoneyText;

            YWTextView payWayText;

            CheckBox checkBox;

            YWTextView discountText;

            LinearLayout phoneAction;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            PaymentBean payMentBean = items.get(position);
            ReviewHolder reviewHolder;
            // Rows are inflated once and reused, with their ReviewHolder kept as the view tag, so
            // every field must be set on every call, which is why the discount text is cleared
            // when blank.
            if (convertView == null)
            {
                reviewHolder = new ReviewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.toreview_item_layout, null);
                reviewHolder.addressText = convertView.findViewById(R.id.review_address);
                reviewHolder.nameText = convertView.findViewById(R.id.review_name);
                reviewHolder.payNameText = convertView.findViewById(R.id.to_pay_name);
                reviewHolder.payDateText = convertView.findViewById(R.id.to_pay_date);
                reviewHolder.chargeTypeText = convertView.findViewById(R.id.charge_type);
                reviewHolder.paidMoneyText = convertView.findViewById(R.id.paid_money);
                reviewHolder.checkBox = convertView.findViewById(R.id.to_check);
                reviewHolder.discountText = convertView.findViewById(R.id.discounts);
                reviewHolder.payWayText = convertView.findViewById(R.id.pay_way);
                reviewHolder.phoneAction = convertView.findViewById(R.id.phone_action);
                convertView.setTag(reviewHolder);
            }
            else
            {
                reviewHolder = (ReviewHolder) convertView.getTag();
            }

            reviewHolder.addressText.setText(payMentBean.getRoomNo());
            reviewHolder.nameText.setText(payMentBean.getOwnerName());
            // Charge item, charge type and payment type codes are turned into names through the
            // DictInfo dictionaries "chargeNo", "chargeType" and "paymentType".
            reviewHolder.payNameText.setText(DictInfo.getInstance().getName("chargeNo", payMentBean.getChargeNo()));// 收费项目
            reviewHolder.payDateText.setText(DateUtils.formatDashedDate(payMentBean.getPayDate()));
            reviewHolder.chargeTypeText.setText(DictInfo.getInstance().getName("chargeType",
                                                                               payMentBean.getChargeType())); // 费用类型
            reviewHolder.paidMoneyText.setText(payMentBean.getPayAmount());
            reviewHolder.payWayText.setText(DictInfo.getInstance().getName("paymentType", payMentBean.getPayType()));
            // A discount value such as "9.5" is shown as "(9.5折)".
            if (!FormatUtil.isBlank(payMentBean.getDiscounts()))
            {
                reviewHolder.discountText.setText("(" + payMentBean.getDiscounts() + "折)");// 折扣
            }
            else
            {
                reviewHolder.discountText.setText("");
            }

            // The row position is stored as the check box tag; a single checkListener instance is
            // shared by all rows.
            reviewHolder.checkBox.setTag(position);
            reviewHolder.checkBox.setChecked(getCheckStates().get(position));
            reviewHolder.checkBox.setOncheckListener(checkListener);
            getCheckStates().put(position, getCheckStates().get(position));
            // Copying the map flag onto the bean and then rebuilding selectedTransNos means each
            // row draw refreshes the selection string for the whole activity; the header check box
            // is ticked only when every row is.
            payMentBean.setIsChoosed(getCheckStates().get(position));
            selectedTransNos = getSelectedTransNos();
            allCheckBox.setChecked(isAllChecked());

            reviewHolder.phoneAction.setOnClickListener(new PhoneClickListener(this, payMentBean));

            return convertView;
        }

    }

    @Override
    public void onFailure(RequestConfig request)
    {
        // Stops the refresh spinner on any failure. A failed list query past page 1 steps the
        // counter back, so the next pull-up asks for the same page again: page 3 fails and becomes
        // 2, and loadPage(false) then requests 3.
        refreshList.onRefreshComplete();
        if ("BSPayQueryCheckRecord".equals(request.getServiceCode()) && page > 1)
        {
            page -= 1;
        }
        super.onFailure(request);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data)
    {
        super.onJsonSuccess(request, data);

        Map<String, Object> map = data.getResponseBody();
        if ("BSPayQueryCheckRecord".equals(request.getServiceCode()))
        {
            if (page == 1)
            {
                // Page 1 replaces the list; later pages are appended.
                payments.clear();
            }
            refreshList.onRefreshComplete();
            List<?> list = (List<?>) map.get("recordList");// 缴费列表
            if (!FormatUtil.isEmpty(list))
            {
                // The bottom bar and header check box are only made visible when records arrive;
                // an empty result leaves their visibility as it was.
                bottomBar.setVisibility(View.VISIBLE);
                allCheckBox.setVisibility(View.VISIBLE);
                // Each record map becomes one PaymentBean. Its nested feeList is mapped into
                // RecordDetailBean entries first, and then the record's own fields are copied onto
                // the bean.
                for (Map<String, Object> object : (List<Map<String, Object>>) list)
                {
                    PaymentBean paybean = new PaymentBean();
                    List<?> list2 = (List<?>) object.get("feeList");
                    if (!FormatUtil.isEmpty(list2))
                    {
                        ArrayList<RecordDetailBean> items2 = new ArrayList<RecordDetailBean>();
                        for (Map<String, Object> object2 : (List<Map<String, Object>>) list2)
                        {
                            RecordDetailBean beanDetail = new RecordDetailBean();
                            BeanUtil.populateBean(object2, beanDetail);
                            items2.add(beanDetail);
                            paybean.setBean(items2);
                        }
                    }
                    BeanUtil.populateBean(object, paybean);
                    payments.add(paybean);
                }
            }
            // A new adapter over the whole list clears every tick on all loaded pages, so
            // selectAllNext is reset to match.
            adapter = new ReviewAdapter(this, payments);
            refreshList.setAdapter(adapter);
            selectAllNext = true;
            String isLastPage = getResponseString(map, "isLastPage");
            // On the last page pulling up is turned off; otherwise both directions stay on.
            if (FormatUtil.parseBoolean(isLastPage))
            {
                refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else
            {
                refreshList.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }
        else if ("BSPayChargePre".equals(request.getServiceCode()))
        {
            // Reads the checkResult parameter the request was sent with; for "01" the screen ends
            // with RESULT_OK and isFromCharge set to true for the caller.
            if ("01".equals(request.getParams().get("checkResult").toString()))
            {
                Intent intent = new Intent();
                intent.putExtra("isFromCharge", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each return to the screen reloads from page 1 and clears the header check box and the
        // selection string, so no tick survives leaving the screen.
        loadPage(true);
        allCheckBox.setChecked(false);
        selectedTransNos = "";
    }

}
