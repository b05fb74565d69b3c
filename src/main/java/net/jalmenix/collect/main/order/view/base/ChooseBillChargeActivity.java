/*
 * Shows a paged, pull-to-refresh list of bills for one house and lets the user tick bills on and
 * off. initViews reads the plot id and house from the intent, takes the selected-bill list from
 * OrderBillCache and requests page 1. Each reply arrives in onJsonSuccess, which replaces or
 * extends bills and keeps earlier selections ticked by matching bill numbers. Taps flip a bill's
 * chosen flag and add it to or remove it from the selected list, while pageNum and requestedPage
 * decide which page the next load asks for.
 */
package net.jalmenix.collect.main.order.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.OrderBillBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseBillChargeActivity extends BizOrderActivity {

    @BindView(R.id.tv_name)
    YWTextView tvName;

    @BindView(R.id.tv_house)
    YWTextView tvHouse;

    @BindView(R.id.listView)
    PullToRefreshListView listView;

    private BillAdapter billAdapter;

    private String plotId;

    private HouseNumBean houseNum;

    private List<OrderBillBean> bills = new ArrayList<>();

    /**
     * Selected bills, taken from OrderBillCache in initViews; new picks go to the front and
     * unpicked bills are removed.
     */
    private List<OrderBillBean> chosenBills;

    /**
     * Last page whose reply was applied; it is set only in onJsonSuccess.
     */
    private int pageNum;

    /**
     * Page asked for by the latest loadBills call, copied into pageNum when its reply arrives.
     * Example: with pages 1 and 2 shown, pageNum is 2, so loading more requests page 3; if that
     * reply never comes, pageNum stays 2 and the next attempt asks for page 3 again.
     */
    private int requestedPage;

    /**
     * Requests page 1 when refresh is true, otherwise the page after pageNum. houseNum must be
     * non-null, and this activity receives the reply.
     */
    private void loadBills(boolean refresh) {
        if (refresh) {
            requestedPage = 1;
        } else {
            requestedPage = pageNum + 1;
        }
        ApiRequests.queryBillList(plotId, houseNum.getHouseId(), "", "", "", "", requestedPage + "", this);
    }

    private void initIntentData() {
        // Without an intent both values stay null, and initViews then shows the error toast.
        if(getIntent()!=null){
            plotId = getIntent().getStringExtra("extra_plot_id");
            houseNum = (HouseNumBean) getIntent().getSerializableExtra(HouseNumBean.class.getSimpleName());
        }
    }

    private void initTopBar() {
        getTopBar().setTitle("选择账单");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {

        // Starts in BOTH mode; onJsonSuccess narrows it once the last page is reached.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // Callback a reloads from page 1 and callback b loads the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.d<ListView>() {
            @Override
            public void a(PullToRefreshBase<ListView> refreshView) {
                loadBills(true);
            }

            @Override
            public void b(PullToRefreshBase<ListView> refreshView) {
                loadBills(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> purent, View view, int position, long id) {
                // Subtracts one to map the list row to its index in bills, so row 1 is
                // bills.get(0).
                OrderBillBean bean = bills.get(position - 1);
                // The flag and the chosenBills entry are changed together to keep them in step,
                // and the redraw then updates the check box.
                bean.setChoosen(!bean.isChoosen());
                if(bean.isChoosen()){
                    chosenBills.add(0, bean);
                }else{
                    chosenBills.remove(bean);
                }
                billAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.choose_bill_charge_layout);

        initIntentData();

        chosenBills = OrderBillCache.getInstance().getBills();

        initTopBar();

        initListView();

        // Bills are requested only when both the plot id and the house are present; otherwise only
        // a toast is shown.
        if(!FormatUtil.isBlank(plotId) && houseNum != null){
            String ownerName = houseNum.getOwnerName();
            if (!FormatUtil.isBlank(ownerName)) {
                tvName.setText(ownerName);
            }
            tvHouse.setText(houseNum.getHouseNo());
            loadBills(true);
        }else{
            ToastUtil.getInstance().toastInCenter("小区或房屋信息有误");
        }

    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData data) {
        super.onJsonSuccess(requestConfig, data);
        Map<String, Object> body = data.getResponseBody();

        String apiCode = requestConfig.getServiceCode();

        // Replies are told apart by service code, and only the bill list reply changes bills.
        if ("BSPayQueryBillList".equals(apiCode)) {

            // The adapter and the empty view are set up on the first bill reply, not in initViews.
            if (billAdapter == null) {
                listView.setEmptyView(EmptyViews.createEmptyView(getActivity2(), R.drawable.nothing_list, "暂无相关记录"));
                billAdapter = new BillAdapter(getActivity2(), bills);
                listView.setAdapter(billAdapter);
            }
            // Page 1 clears bills so that a refresh replaces the list, while later pages append to
            // it.
            pageNum = requestedPage;
            if (pageNum == 1) {
                bills.clear();
            }
            listView.j();

            List<Map<String, Object>> billList = (List<Map<String, Object>>) body.get("billList");

            if (!FormatUtil.isEmpty2(billList)) {
                for (Map<String, Object> bill : billList) {
                    OrderBillBean bean = new OrderBillBean();
                    BeanUtil.populateBean(bill, bean);
                    // 已选中的账单保持选中状态
                    for(OrderBillBean bill2: chosenBills){
                        if(bill2.getBillNo().equals(bean.getBillNo())){
                            bean.setChoosen(true);
                        }
                    }
                    bills.add(bean);

                }
            }
        }

        billAdapter.notifyDataSetChanged();

        // isLastPage arrives as text; when it is true the list stops loading from the end, and
        // when it is false loading more stays on.
        if (FormatUtil.parseBoolean(getResponseString(body, "isLastPage"))) {
            // 已是最后一页，关闭上拉加载
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // 还有更多数据，允许上拉加载
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    protected class BillAdapter extends YWBaseAdapter {
        public BillAdapter(Context context, List<OrderBillBean> beanList) {
            super(context, beanList);
        }

        public BillViewHolder newViewHolder(View target) {
            return new BillViewHolder(target);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object bean) {
            bindBillItem(position, holder, (OrderBillBean) bean);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.choose_bill_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View target) {
            return newViewHolder(target);
        }

        public void bindBillItem(int position, ViewHolder holder, OrderBillBean bean) {
            BillViewHolder billHolder = (BillViewHolder) holder;

            // The amount is set as raw text and then reformatted in place by setFormattedAmount,
            // and the status code is shown through the billStatus dictionary.
            billHolder.tvDate.setText(DateUtils.formatChineseDate(bean.getBillDate()));
            billHolder.tvAmount.setText(bean.getBillAmount());
            FormatUtil.setFormattedAmount(billHolder.tvAmount);
            billHolder.tvStatus.setText(DictInfo.getInstance().getName("billStatus", bean.getBillStatus()));
            // Both branches are needed because rows are reused and would otherwise keep the
            // previous bill's check state.
            if (bean.isChoosen()) {
                billHolder.check.setChecked(true);
            } else {
                billHolder.check.setChecked(false);
            }
        }

        protected class BillViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.tv_date)
            YWTextView tvDate;

            @BindView(R.id.tv_amount)
            YWTextView tvAmount;

            @BindView(R.id.cb_check)
            CheckBox check;

            @BindView(R.id.tv_status)
            YWTextView tvStatus;

            public BillViewHolder(View targetView) {
                super(targetView);
            }
        }
    }


}
