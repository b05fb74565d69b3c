/*
 * Lists payment records page by page with pull-to-refresh, filtered by room, date range and
 * payment status, and offers detail, revoke and phone actions per record. Three header tabs open
 * pickers that set the filter fields, refresh the tab titles and reload from page one; loadPage
 * sends those filters with the cid of the first entry in the user's clist list when there is one.
 * onJsonSuccess builds PaymentBean objects, each with its nested RecordDetailBean list, into the
 * payments list held by PayAdapter, and reloads page one after a BSPayReverse reply. Detail,
 * revoke and phone actions are delegated to the host ChargeMainActivity, which the casts require.
 */
package net.jalmenix.collect.main.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.PullToRefreshDeleListView;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.OnDeleteListioner;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeListFragment extends BizFragment implements View.OnClickListener {

    private PullToRefreshDeleListView payListView;    //缴费记录列表
    private PayAdapter payAdapter;                //缴费记录适配器
    private RelativeLayout ownerLayout;
    private RelativeLayout nearLayout;
    private RelativeLayout stateLayout;

    YWTextView ownerText;
    YWTextView nearText;
    YWTextView stateText;

    /**
     * Tab labels only; a blank value shows the matching "all" string from resources.
     */
    String ownerFilter;//业主
    String timeFilter;//时间
    String statusFilter;//状态
    String roomFilter = "";
    /**
     * Held by reference by payAdapter; page one replaces its contents and later pages append.
     */
    List<PaymentBean> payments = new ArrayList<PaymentBean>();
    /**
     * One-based page number, moved by loadPage before each request and stepped back when a
     * record-list request fails.
     */
    private int pageNo = 1;
    /**
     * startDate, endDate, roomFilter and chargeTypeFilter are what loadPage actually sends;
     * chargeTypeFilter holds the code picked in the status sheet.
     */
    String startDate = "";
    String endDate = "";
    String chargeTypeFilter = "";

    //筛选标题更新
    private void updateFilterTexts() {
        if (!FormatUtil.isBlank(ownerFilter)) {
            ownerText.setText(ownerFilter);
        } else {
            ownerText.setText(R.string.bill_all_Owner);
        }
        if (!FormatUtil.isBlank(timeFilter)) {
            nearText.setText(timeFilter);
        } else {
            nearText.setText(R.string.bill_all_time);
        }
        if (!FormatUtil.isBlank(statusFilter)) {
            stateText.setText(statusFilter);
        } else {
            stateText.setText(R.string.bill_all_status);
        }
    }

    /**
     * 时间筛选框
     */
    public void showNearSheet() {
        final String[] times = new String[]{"", "", "", ""};
        ActionSheet.createBuilder(getActivity(), getFragmentManager())
                .setOtherButtonTitles(times)
                .setCancelButtonTitle("")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        timeFilter = times[index];
                        // One month count per sheet entry, in the same order as times.
                        int[] months = {0, 1, 3, 12};
                        // Index 0 clears the range; any other index counts back months[index] from
                        // today, e.g. index 2 starts three months before the current date, dashes
                        // removed, and ends today.
                        startDate = index == 0 ? "" : DateUtils.removeDashes(DateUtils.addMonths(DateUtils.getCurrentDate(), -months[index]));
                        endDate = index == 0 ? "" : DateUtils.getCurrentDate();
                        updateFilterTexts();
                        // A new filter restarts paging at page one, which also clears the old
                        // rows.
                        loadPage(true);
                    }
                }).show();
    }

    @Override
    public void initView(View view) {
        payListView = findViewById(view, R.id.payList);
        ownerText = findViewById(view, R.id.top_owoner);
        nearText = findViewById(view, R.id.top_near);
        stateText = findViewById(view, R.id.top_state);
        ownerLayout = findViewById(view, R.id.realOwner);
        nearLayout = findViewById(view, R.id.realNear);
        stateLayout = findViewById(view, R.id.realState);
        //更新筛选内容
        updateFilterTexts();
        ownerLayout.setOnClickListener(this);
        nearLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
        payListView.getRefreshableView().setDividerHeight(0);
        // Both pull directions start enabled; onJsonSuccess narrows this to pull-down once the
        // last page arrives.
        payListView.setMode(PullToRefreshBase.Mode.BOTH);
        payListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                loadPage(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                loadPage(false);
            }
        });

        //列表项点击
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts one row ahead of the payments list, so the record is
                // read at position - 1.
                PaymentBean paymentInfo = payments.get(position-1);

                ((ChargeMainActivity) getActivity()).goDetailBill(paymentInfo);
            }
        });

        loadPage(true);

        //删除缴费记录
        payListView.setDeleteListion(new OnDeleteListioner() {

            @Override
            public boolean isCandelete(int position) {
                // Every row may be swiped to delete.
                return true;
            }

            @Override
            public void onDelete(final int dposition) {
                // Deletion goes through the host's revoke action; the row stays in payments until
                // a reload replaces the list.
                PaymentBean paymentBean = payments.get(dposition);
                ((ChargeMainActivity) getActivity()).revokeAction(paymentBean);
            }
        });
    }

    @Override
    protected void dealBizFailuer(String serviceCode, String logicKey, RequestConfig request, YWResponseData response) {
        super.dealBizFailuer(serviceCode, logicKey, request, response);
        payListView.onRefreshComplete();
        // Only a failed record-list request rolls the page back, since only loadPage moves pageNo.
        if ("BSPayQueryRecordList".equals(request.getServiceCode()) && pageNo > 1) {
            pageNo--;
        }
    }

    //缴费记录查询接口
    public void loadPage(boolean refresh) {
        // Example: after page 2, a pull-up sets pageNo to 3 and sends "3"; a pull-down or any
        // filter change resets it to 1.
        if (refresh) {
            pageNo = 1;
        } else {
            pageNo = pageNo + 1;
        }
        List<ClistBean> list = UserInfo.getInstance().getClistList();
        // The cid of the first clist entry is sent when the list has any entries; otherwise that
        // argument is left empty.
        if (!FormatUtil.isEmpty(list)) {
            ApiRequests.queryPayRecordList("", "", "", list.get(0).getCid(), roomFilter, chargeTypeFilter, "", "", startDate, endDate, "", "", "", "", "" + pageNo, this);
        } else {
            ApiRequests.queryPayRecordList("", "", "", "", roomFilter, chargeTypeFilter, "", "", startDate, endDate, "", "", "", "", "" + pageNo, this);
        }
    }

    @Override
    public int createContentView() {
        return R.layout.pay_notice_layout;
    }

    /**  状态筛选框  */

    public void showStatusSheet() {
        List<String> list = DictInfo.getInstance().getNameList("payStatus");
        // Entry 0 of the sheet stands for no status filter, which shifts every dictionary name one
        // place down.
        list.add(0, "");
        final String[] statusArray = list.toArray(new String[list.size()]);
        ActionSheet.createBuilder(getActivity(), getFragmentManager())
                .setOtherButtonTitles(statusArray)
                .setCancelButtonTitle("")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        statusFilter = statusArray[index];
                        // Undoes that shift: picking index 2 stores the code at position 1 of the
                        // payStatus codes, the code paired with the picked name.
                        chargeTypeFilter = index == 0 ? "" : DictInfo.getInstance().getCodeArray("payStatus")[index - 1];
                        updateFilterTexts();
                        loadPage(true);
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.realOwner:
                ((ChargeMainActivity)getActivity()).showOwnerList(true, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Uses the picked item's id as an index into payments and filters by that
                        // record's room number.
                        PaymentBean paymentInfo = payments.get((int)id);
                        roomFilter = paymentInfo.getRoomNo();
                        updateFilterTexts();
                        loadPage(true);
                    }
                });
                break;
            case R.id.realNear:
                showNearSheet();
                break;
            case R.id.realState:
                showStatusSheet();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(RequestConfig request) {
        // Ends the refresh animation before the base handling; the rollback follows the same rule
        // as dealBizFailuer.
        payListView.onRefreshComplete();
        if ("BSPayQueryRecordList".equals(request.getServiceCode()) && pageNo > 1) {
            pageNo--;
        }
        super.onFailure(request);
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        if ("BSPayQueryRecordList".equals(request.getServiceCode())) {
            // Adapter and empty view are set up once, on the first list reply, so the placeholder
            // can only show after a reply arrives.
            if (payAdapter == null) {
                payListView.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, "暂无相关记录"));
                payAdapter = new PayAdapter(getActivity(), payments);
                payListView.setAdapter(payAdapter);
            }
            Map<String, Object> bodyMap = response.getResponseBody();
            // Page one replaces the list instead of appending, so a reload does not duplicate
            // records.
            if (pageNo == 1) { payments.clear();}
            payListView.onRefreshComplete();
            List<Map> infoList = (List<Map>) bodyMap.get("recordList");
            if (!FormatUtil.isEmpty(infoList)) {
                for (Map info : infoList) {
                    PaymentBean paymentInfo = new PaymentBean();
                    // Nested detail maps become RecordDetailBean objects attached with setBean
                    // before populateBean fills the record's own fields from the same map.
                    List<Map> paymentdetail = (List<Map>) info.get("");
                    if (!FormatUtil.isEmpty(paymentdetail)) {
                        ArrayList<RecordDetailBean> detailBeen = new ArrayList<RecordDetailBean>();
                        for (Map detail : paymentdetail) {
                            RecordDetailBean record = new RecordDetailBean();
                            BeanUtil.populateBean(detail, record);
                            detailBeen.add(record);
                        }
                        paymentInfo.setBean(detailBeen);
                    }
                    BeanUtil.populateBean(info, paymentInfo);
                    payments.add(paymentInfo);
                }
            }
            payAdapter.changeData(payments);
            // On the last page pull-up is switched off; otherwise both directions stay on.
            if (FormatUtil.parseBoolean(getStringInObjectMap(bodyMap, "isLastPage"))) {
                payListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                payListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if ("BSPayReverse".equals(request.getServiceCode())) {
            // The reverse reply carries its message in the header's returnDesc; page one is then
            // reloaded so the list reflects the revoke.
            String desc = (String) response.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(desc);
            loadPage(true);
        }
    }

    /**
     * Binds PaymentBean rows to pay_notice_item_layout, resolving charge names through DictInfo
     * and wiring the phone and revoke buttons to the host activity.
     */
    public class PayAdapter extends YWBaseAdapter<PaymentBean> {
        public PayAdapter(Context context, List<PaymentBean> payments) {
            super(context, payments);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, PaymentBean data) {
            bindData(position, holder, data);
        }

        @Override
        public View createItemView(Context context, int viewType) {
            return LayoutInflater.from(context).inflate(R.layout.pay_notice_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return createHolder(convertView);
        }

        class PayViewHolder extends ViewHolder {

            YWTextView addressText;
            YWTextView nameText;
            YWTextView payDateText;
            YWTextView amountText;
            YWTextView payerNameText;
            YWTextView revokeText;
            YWTextView chargeTypeText;
            YWTextView channelText;
            LinearLayout phoneLayout;

            public PayViewHolder(View view) {
                super(view);
            }
        }

        public PayAdapter.PayViewHolder createHolder(View convertView){
            PayViewHolder holder = new PayViewHolder(convertView);
            holder.addressText = holder.findViewById(R.id.pay_address);
            holder.nameText = holder.findViewById(R.id.pay_name);
            holder.payDateText = holder.findViewById(R.id.pay_date);
            holder.amountText = holder.findViewById(R.id.pay_monery);
            holder.payerNameText = holder.findViewById(R.id.name);
            holder.revokeText = holder.findViewById(R.id.record_revoke);
            holder.chargeTypeText = holder.findViewById(R.id.charge_type);
            holder.channelText = holder.findViewById(R.id.payChannel);
            holder.phoneLayout = holder.findViewById(R.id.phone_action);
            return holder;
        }

        public void bindData(int position, ViewHolder viewHolder, final PaymentBean data){
            PayAdapter.PayViewHolder holder = (PayAdapter.PayViewHolder) viewHolder;
            holder.addressText.setText(data.getRoomNo());
            holder.payDateText.setText(DateUtils.formatDashedDate(data.getPayDate()));
            holder.amountText.setText(data.getPayAmount());
            // Reformats the amount text already placed in the view.
            FormatUtil.setFormattedAmount(holder.amountText);
            holder.payerNameText.setText(data.getPaymengtName());
            holder.chargeTypeText.setText(DictInfo.getInstance().getName("chargeType", data.getChargeType()));
            FormatUtil.setFormattedAmount(holder.amountText);
            // A set chargeNo is shown by its dictionary name; otherwise the record's own
            // chargeName is shown.
            if (!FormatUtil.isBlank(data.getChargeNo())) {
                holder.nameText.setText(DictInfo.getInstance().getName("chargeNo", data.getChargeNo()));
            } else {
                holder.nameText.setText(data.getChargeName());
            }
            //payStatus为03且收费类型不为03、06、09时显示撤销
            if ("03".equals(data.getPayStatus())) {
                // Visibility is set in every branch because a recycled row keeps the previous
                // record's state.
                if (("03".equals(data.getChargeType())) || ("06".equals(data.getChargeType())) || ("09".equals(data.getChargeType()))) {
                    holder.revokeText.setVisibility(View.GONE);
                } else {
                    holder.revokeText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.revokeText.setVisibility(View.GONE);
            }

            // Only a terminal id of T-WEB, ignoring case, gets the service-centre label; the text
            // is set in every branch so a recycled row never keeps another record's channel.
            if (("".equalsIgnoreCase(data.getTerminalId())) || ("T-ANDROID".equalsIgnoreCase(data.getTerminalId()))) {
                holder.channelText.setText("");
            } else if ("T-WEB".equalsIgnoreCase(data.getTerminalId())) {
                holder.channelText.setText("服务中心收费");
            } else {
                holder.channelText.setText("");
            }

            //电话按钮
            holder.phoneLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ChargeMainActivity) getActivity()).phoneAction(data);
                }
            });

            // Uses the same host revoke action as swipe-delete; the button is only visible under
            // the status rule above.
            holder.revokeText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((ChargeMainActivity) getActivity()).revokeAction(data);
                }
            });
        }
    }
}
