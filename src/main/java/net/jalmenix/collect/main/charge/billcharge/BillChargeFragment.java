/*
 * Shows a pageable list of bills for one plot, filtered by house, bill status and month, with
 * collected and received totals. initView wires the list and the status selector, sets the month
 * range and requests page 1. The status selector, month picker, house picker and a successful
 * return from the detail screen each reload from page 1 through loadData. Responses arrive in
 * onJsonSuccess, which fills the beanList that BillAdapter renders. Both failure callbacks undo a
 * page increment.
 */
package net.jalmenix.collect.main.charge.billcharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.BillBean;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.PullToRefreshDeleListView;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.DelSlideListView;
import net.jalmenix.lib.widget.OnDeleteListioner;
import net.jalmenix.lib.widget.YWTextView;

import org.mitre.ascv.SegmentedControlView;

public class BillChargeFragment extends BizFragment {

    /**
     * The same list object is handed to BillAdapter and to changeData, so the rows shown and the
     * rows clicked both come from it. It is cleared only when a page 1 response arrives.
     */
    private List<BillBean> beanList = new ArrayList<BillBean>();

    private BillAdapter billAdapter;

    /**
     * Page number sent with each request. It starts at 1, loadData resets or increments it before
     * the request, and the failure callbacks step it back.
     */
    private int page = 1;

    private String companyId, plotId;

    /**
     * House ID filter. It is empty at start and again whenever the house picker returns a blank
     * ID.
     */
    private String houseNo = "";

    private String houseNums;

    /**
     * Status code sent in queries. The selector maps its first label to 01, its second to 03 and
     * its third to 02.
     */
    private String billStatus = "01";

    /**
     * Month bounds sent in queries, with dashes removed. Both stay empty until a month is parsed
     * successfully.
     */
    private String startDate = "", endDate = "";

    @BindView(R.id.colleted_amount)
    YWTextView colletedAmount;

    @BindView(R.id.received_Amount)
    YWTextView receivedAmount;
    @BindView(R.id.billList)
    PullToRefreshDeleListView billList;
    @BindView(R.id.tv_year)
    YWTextView tvYear;
    @BindView(R.id.tv_month)
    YWTextView tvMonth;
    @BindView(R.id.scvStateChoose)
    SegmentedControlView scvStateChoose;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;

    /**
     * Lets the slide list treat every row as deletable; onDelete takes no action.
     */
    private OnDeleteListioner onDeleteListioner = new OnDeleteListioner() {

        @Override
        public void onDelete(int n) {
        }

        @Override
        public boolean isCandelete(int n) {
            return true;
        }
    };

    /**
     * Pull-down reloads from page 1. Pull-up asks for the next page and is offered only while the
     * list mode includes pulling from the end.
     */
    private PullToRefreshBase.OnRefreshListener2<DelSlideListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<DelSlideListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
            loadData(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
            loadData(false);
        }
    };

    private SegmentedControlView.OnSelectionChangedListener chooseStatusListener = new SegmentedControlView.OnSelectionChangedListener() {
        @Override
        public void newSelection(String s, String s1) {
            // The second argument is matched against the labels. An unmatched label keeps the
            // previous status but still triggers a reload.
            if ("未缴".equals(s1)) {
                billStatus = "01";
            }
            if ("未结清".equals(s1)) {
                billStatus = "03";
            }
            if ("已缴".equals(s1)) {
                billStatus = "02";
            }
            loadData(true);
        }
    };

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions are offset by one from beanList, so position 1 opens beanList index
            // 0. The details screen is started from the root fragment with request code 100, which
            // onActivityResult checks before reloading.
            Intent intentDetail = new Intent();
            intentDetail.putExtra("billNo", beanList.get(position - 1).getBillNo());
            intentDetail.putExtra("billDate", beanList.get(position - 1).getBillDate());
            intentDetail.putExtra("houseNum", beanList.get(position - 1).getAddressInfo());
            intentDetail.putExtra("ownerName", beanList.get(position - 1).getOwnerName());
            intentDetail.putExtra("houseId", beanList.get(position - 1).getHouseId());
            intentDetail.putExtra("plotId", plotId);
            intentDetail.putExtra("extra_company_id", companyId);
            intentDetail.setClass(getActivity(), BillChargeDetailsActivity.class);
            getRootFragment().startActivityForResult(intentDetail, 100);
        }
    };

    /**
     * 初始化当前月份及其起止日期
     */
    private void initDate() {
        // Reads the first four characters of the current date as the year and the next two as the
        // month, then stores the month's start and end as the query range.
        String todayStr = DateUtils.getCurrentDate();
        if (FormatUtil.isBlank(todayStr)) {
            return;
        }
        // A date string too short for the substrings, or a failure in the month helpers, is logged
        // and leaves the earlier range values in place.
        try {
            tvYear.setText(todayStr.substring(0, 4) );
            tvMonth.setText(todayStr.substring(4, 6) );
            String startDateStr = DateUtils.getMonthStart(todayStr);
            String endDateStr = DateUtils.getMonthEnd(todayStr);
            startDate = startDateStr.replace("-","");
            endDate = endDateStr.replace("-","");
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * isRefresh resets the page to 1; otherwise the page is incremented before sending. For
     * example, page 3 becomes 4, and a failed request returns it to 3. The response comes back
     * through this fragment's callbacks.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        ApiRequests.queryBillList(plotId, houseNo, billStatus, startDate,
                endDate, companyId, Integer.toString(page), this);
    }

    public class BillAdapter extends YWBaseAdapter {

        /**
         * Renders BillBean rows from the given list, inflating one row layout per item.
         */
        public BillAdapter(Context context, List<BillBean> list) {
            super(context, list);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return newViewHolder(convertView);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.main_bill_item_layout, null);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder view, Object data) {
            // The adapter's items must be BillBean; any other type fails this cast.
            BillBean billBean = (BillBean) data;
            bindBillItem(position, view, billBean);
        }

        public ViewHolder newViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        public void bindBillItem(int position, YWBaseAdapter.ViewHolder viewHolder, BillBean billBean) {


            ViewHolder holder = (ViewHolder) viewHolder;

            // 业主名+楼号
            if (FormatUtil.isBlank(billBean.getOwnerName())) {
                holder.billAddress.setText(billBean.getAddressInfo());
            } else {
                holder.billAddress.setText(billBean.getOwnerName() + "  " + billBean.getAddressInfo());
            }

            // Status 01 shows only the bill amount, 02 only the paid amount, and 03 the paid
            // amount together with arrears. Any other status changes no visibility or amount text.
            if ("01".equals(billBean.getBillStatus())) {
                holder.llPayCost.setVisibility(View.VISIBLE);
                holder.rlHasCost.setVisibility(View.GONE);
                holder.llOweCost.setVisibility(View.GONE);
                holder.payCost.setText(billBean.getBillAmount());
                // Formats the text just set, so it has to follow setText.
                FormatUtil.setFormattedAmount(holder.payCost);
            } else if ("02".equals(billBean.getBillStatus())) {
                holder.rlHasCost.setVisibility(View.VISIBLE);
                holder.llPayCost.setVisibility(View.GONE);
                holder.llOweCost.setVisibility(View.GONE);
                holder.hasCost.setText(billBean.getPaidAmount());
                FormatUtil.setFormattedAmount(holder.hasCost);
            } else if ("03".equals(billBean.getBillStatus())) {
                holder.rlHasCost.setVisibility(View.VISIBLE);
                holder.llOweCost.setVisibility(View.VISIBLE);
                holder.llPayCost.setVisibility(View.GONE);
                holder.hasCost.setText(billBean.getPaidAmount());
                holder.oweCost.setText(billBean.getArrearsInfo());
                FormatUtil.setFormattedAmount(holder.hasCost);
                FormatUtil.setFormattedAmount(holder.oweCost);
            }
            // 账单日期
            holder.billDate.setText(DateUtils.formatDashedDate(billBean.getBillDate()));

            // A new listener is attached on every bind, so a reused row dials the number of the
            // bill it now shows. A blank number shows a toast instead of calling.
            holder.phoneAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = billBean.getMobel();
                    if (!FormatUtil.isBlank(number)) {
                        telCall(number);
                    } else {
                        ToastUtil.getInstance().toastInCenter("该业主没有联系信息");
                    }
                }
            });
        }

        /**
         * The matching binding class fills these fields and clears them in its unbind.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.bill_address)
            YWTextView billAddress;

            @BindView(R.id.pay_cost)
            YWTextView payCost;

            @BindView(R.id.has_cost)
            YWTextView hasCost;

            @BindView(R.id.owe_cost)
            YWTextView oweCost;

            @BindView(R.id.bill_date)
            YWTextView billDate;

            @BindView(R.id.phone_action)
            LinearLayout phoneAction;

            @BindView(R.id.llPayCost)
            View llPayCost;

            @BindView(R.id.rlHasCost)
            View rlHasCost;

            @BindView(R.id.llOweCost)
            View llOweCost;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }

    @Override
    public int createContentView() {
        return R.layout.main_bill_fragment_layout;
    }

    @Override
    protected void dealBizFailuer(String servicecode, String bizCode, RequestConfig config, YWResponseData response) {
        // Stops the refresh indicator. For a failed bill-list request beyond page 1, it steps the
        // page back so the next pull-up requests the same page again. Page 1 is never decremented.
        super.dealBizFailuer(servicecode, bizCode, config, response);
        billList.onRefreshComplete();
        if ("BSPayQueryBillList".equals(config.getServiceCode()) && page > 1) {
            page--;
        }
    }

    @Override
    public void initView(View view) {
        // The same array is passed twice to setItems, and newSelection matches the incoming label
        // against these strings.
        String[] title = new String[]{"未缴", "未结清", "已缴"};
        scvStateChoose.setItems(title, title);
        scvStateChoose.setOnSelectionChangedListener(chooseStatusListener);
        billList.getRefreshableView().setDividerHeight(0);
        // Both pull directions start enabled. onJsonSuccess narrows this to pull-down only when
        // the server reports the last page.
        billList.setMode(PullToRefreshBase.Mode.BOTH);
        billList.setOnItemClickListener(onItemClick);
        billList.setOnRefreshListener(onRefreshListener);
        billList.setDeleteListion(onDeleteListioner);

        // The month range has to be set before the first request, which sends it.
        initDate();
        loadData(true);

    }

    @OnClick(R.id.ll_date)
    public void llDate() {
        // After a month is picked, the labels and range are rebuilt the same way as in initDate
        // and the list reloads from page 1. A blank date does nothing, and a parse failure is
        // logged without reloading.
        DateUtils.createMonthDatePickerDialog(getActivity(), "", "日期选择",
                new DateUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {

                        if (FormatUtil.isBlank(date)) {
                            return;
                        }
                        try {
                            tvYear.setText(date.substring(0, 4) );
                            tvMonth.setText(date.substring(4, 6) );
                            String startDateStr = DateUtils.getMonthStart(date);
                            String endDateStr = DateUtils.getMonthEnd(date);
                            startDate = startDateStr.replace("-","");
                            endDate = endDateStr.replace("-","");
                            loadData(true);
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                    }
                }, true).show();
    }

    @OnClick(R.id.tv_topbar_title)
    public void tvTopbarTitle() {
        ((BizBaseActivity) getActivity()).chooseHouseSingleType(plotId, new BizBaseActivity.HouseCallback() {
            @Override
            public void onHouseChosen(HouseNumBean houseNumBean) {
                // A blank house ID clears the filter and shows the all-owners title. Otherwise the
                // ID is sent as houseNo and the house number becomes the title. In both cases the
                // list reloads from page 1.
                if (FormatUtil.isBlank(houseNumBean.getHouseId())) {
                    houseNo = "";
                    houseNums = "";
                    tvTopbarTitle.setText("全部业主");
                } else {
                    houseNo = houseNumBean.getHouseId();
                    houseNums = houseNumBean.getHouseNo();
                    tvTopbarTitle.setText(houseNums);
                }
                loadData(true);
            }
        });
    }

    @OnClick(R.id.iv_topbar_leftimage)
    public void ivTopbarLeftimage() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail screen opened with request code 100 reloads the
        // list.
        if (Activity.RESULT_OK == resultCode && requestCode == 100) {
            loadData(true);
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        // Same page rollback as dealBizFailuer, done here before the superclass handles the
        // failure.
        billList.onRefreshComplete();
        if ("BSPayQueryBillList".equals(config.getServiceCode()) && page > 1) {
            page--;
        }
        super.onFailure(config);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        Map<String, Object> map = response.getResponseBody();
        if ("BSPayQueryBillList".equals(config.getServiceCode())) {
            // The adapter and empty view are created on the first successful bill-list response,
            // not in initView.
            if (null == billAdapter) {
                billList.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, "暂无相关记录"));
                billAdapter = new BillAdapter(getActivity(), beanList);
                billList.setAdapter(billAdapter);
            }

            // Page 1 replaces the list and later pages append. For example, 10 rows on page 1 plus
            // 10 on page 2 leave 20.
            if (page == 1) {
                beanList.clear();
            }

            billList.onRefreshComplete();

            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("billList");
            if (!FormatUtil.isEmpty2(list)) {
                for (Map<String, Object> billMap : list) {
                    BillBean bill = new BillBean();
                    BeanUtil.populateBean(billMap, bill);
                    beanList.add(bill);
                }
            }
            // Each total is read from the response body as a string, formatted to two decimals and
            // then restyled in its view.
            colletedAmount.setText(FormatUtil.formatTwoDecimals(getStringInObjectMap(map, "colletedAmount")));
            FormatUtil.setAmountNoPrefix(colletedAmount);
            receivedAmount.setText(FormatUtil.formatTwoDecimals(getStringInObjectMap(map, "receivedAmount")));
            FormatUtil.setAmountNoPrefix(receivedAmount);
            billAdapter.changeData(beanList);
        }

        // Checked for every successful response. A true isLastPage leaves only pull-down;
        // otherwise pull-up is enabled again.
        if (FormatUtil.parseBoolean(getStringInObjectMap(map, "isLastPage"))) {
            billList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            billList.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    /**
     * Plot and company IDs are sent with every query and passed to the details screen. They stay
     * null until this is called.
     */
    public void setPlotId(String plotId, String companyId) {
        this.plotId = plotId;
        this.companyId = companyId;
    }
}
