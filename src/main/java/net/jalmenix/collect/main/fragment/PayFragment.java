/*
 * Lists payment records page by page with pull to refresh, and lets the user filter them by room,
 * time range and pay status, open a record's details, or ask the server to reverse a payment. Each
 * filter picker writes shared fields (roomId, startDate, endDate, chargeNo and the label text) and
 * then calls loadData(true), which resets pageNo and sends the query with this fragment as
 * callback. onJsonSuccess rebuilds or extends the payments list and decides whether pull-up paging
 * stays on, while onFailure winds pageNo back. A reverse request, from swipe delete or the revoke
 * label, reloads page 1 once it succeeds.
 */
package net.jalmenix.collect.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import net.jalmenix.collect.data.Building;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.Communitie;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.PayReverseBean;
import net.jalmenix.collect.data.PullToRefreshDeleListView;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.data.Room;
import net.jalmenix.collect.data.Room2Info;
import net.jalmenix.collect.data.Unit;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.MainActivity;
import net.jalmenix.collect.main.activity.PayRecordDetailActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.DelSlideListView;
import net.jalmenix.lib.widget.OnDeleteListioner;
import net.jalmenix.lib.widget.YWTextView;

public class PayFragment extends BizFragment implements View.OnClickListener {

    private PullToRefreshDeleListView payList;

    private RelativeLayout ownerLayout;

    private RelativeLayout nearLayout;

    private RelativeLayout stateLayout;

    private PayAdapter adapter;

    YWTextView ownerText;

    YWTextView nearText;

    YWTextView stateText;
    
    /**
     * Room filter sent with every query. It is null until a room is picked in
     * MainActivityCallback, which takes the first selected room.
     */
    String roomId;

    /**
     * Backing list shared with the adapter. It is cleared only when a page 1 reply arrives, and
     * later pages are appended to it.
     */
    List<PaymentBean> payments = new ArrayList<PaymentBean>();

    /**
     * Page last requested. loadData sets or advances it before sending, and onFailure steps it
     * back when a later page fails.
     */
    private int pageNo = 1;

    String timeFilter;

    String statusFilter;

    /**
     * Text of the chosen rooms. updateFilterLabels shows it, or the all-owners string when it is
     * blank.
     */
    String ownerName;

    /**
     * Start of the time range sent with the query. Both dates stay empty for the first time
     * choice, which means no range.
     */
    String startDate = "";

    String endDate = "";

    /**
     * Holds the selected payStatus code, sent as the sixth query argument. Empty means no status
     * filter.
     */
    String chargeNo = "";

    @Override
    public int createContentView() {
        return R.layout.pay_notice_layout;
    }

    @Override
    public void initView(View rootView) {

        payList = findViewById(rootView, R.id.payList);

        ownerText = findViewById(rootView, R.id.top_owoner);
        nearText = findViewById(rootView, R.id.top_near);
        stateText = findViewById(rootView, R.id.top_state);

        ownerLayout = findViewById(rootView, R.id.realOwner);
        nearLayout = findViewById(rootView, R.id.realNear);
        stateLayout = findViewById(rootView, R.id.realState);

        // Runs before any picker has set a filter, so each label starts with its all-items string.
        updateFilterLabels();

        ownerLayout.setOnClickListener(this);
        nearLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);

        payList.getRefreshableView().setDividerHeight(0);

        // Both directions are on: pull down reloads page 1 and pull up fetches the next page.
        // onJsonSuccess narrows this on the last page.
        payList.setMode(PullToRefreshBase.Mode.BOTH);

        payList.setOnRefreshListener(new PullRefreshListener());

        payList.setOnItemClickListener(new PayItemClickListener());

        payList.setEmptyView(EmptyViews.createEmptyView(getActivity(), R.drawable.nothing_list, "暂无相关记录"));

        adapter = new PayAdapter(getActivity(), payments);
        payList.setAdapter(adapter);

        // The first page is requested as soon as the views exist, and the reply arrives in
        // onJsonSuccess.
        loadData(true);

        payList.setDeleteListion(new PayDeleteListener());

    }

    /**
     * A refresh starts again at page 1; otherwise the next page is requested, so from page 2 a
     * pull-up asks for page 3. When the user's ClistBean list is non-empty, its first entry
     * supplies the cid; otherwise an empty cid is sent. The other filters come from the fields the
     * pickers set.
     */
    private void loadData(boolean isRefresh) {

        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo += 1;
        }

        List<ClistBean> list = UserInfo.getInstance().getClistList();
        if (!FormatUtil.isEmpty(list)) {
            ClistBean clistBean = list.get(0);
            ApiRequests.queryPayRecordList("", "", "", clistBean.getCid(), roomId, chargeNo, "", "", startDate, endDate, "",
                "", "", "", pageNo + "", this);
        } else {
            ApiRequests.queryPayRecordList("", "", "", "", roomId, chargeNo, "", "", startDate, endDate, "",
                "", "", "", pageNo + "", this);
        }

    }

    /**
     * Each label shows the chosen filter text, or its all-items string when that text is null or
     * blank.
     */
    private void updateFilterLabels() {
        if (!FormatUtil.isBlank(ownerName)) {
            ownerText.setText(ownerName);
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

    /** 时间过滤弹框 */
    public void showTimeSheet() {
        // TimeSelectListener switches on this index order: 0 clears the dates, and 1, 2 and 3 go
        // back one, three and twelve months.
        final String[] timeArrays = new String[] { "全部时间", "近一个月", "近一个季度", "近一年" };
        ActionSheet.createBuilder(getActivity(), this.getFragmentManager()).setOtherButtonTitles(
            timeArrays).setCancelButtonTitle("取消").setListener(new TimeSelectListener(timeArrays)).show();

    }

    /** 收费状态 */
    public void showStatusSheet() {
        // Sheet button 0 is "all statuses" and button i shows the (i-1)-th name from the payStatus
        // dictionary; StatusSelectListener reads it back by the same index.
        List<String> statusList = DictInfo.getInstance().getNameList("payStatus");
        statusList.add(0, getString(R.string.bill_all_status));
        String[] paySatus = statusList.toArray(new String[statusList.size()]);
        ActionSheet.createBuilder(getActivity(), this.getFragmentManager()).setOtherButtonTitles(
            paySatus).setCancelButtonTitle("取消").setListener(new StatusSelectListener(paySatus)).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cast requires the host to be MainActivity. The chosen room comes back through
            // MainActivityCallback.
            case R.id.realOwner :
                // 房间
        		((MainActivity) getActivity()).showRoomSelector(true, new MainActivityCallback());
                break;
            case R.id.realNear : {
                // 时间
                showTimeSheet();
            }
                break;
            case R.id.realState : {
                // 收费状态
                showStatusSheet();
            }
                break;
        }
    }

    class PayDeleteListener implements OnDeleteListioner {

        @Override
        public boolean isCandelete(int position) {
            return true;
        }

        @Override
        public void onDelete(int index) {
            // Swipe delete asks the server to reverse the payment at this adapter index, using its
            // pay channel and transaction number. The list reloads when the BSPayReverse reply
            // reaches onJsonSuccess. isCandelete allows this on every row.
            PaymentBean bean = (PaymentBean) adapter.getItem(index);
            ApiRequests.reversePayment("TC003009", bean.getPayChannel(), bean.getTransNo(), "", UserInfo.getInstance().getName(), PayFragment.this);
        }
    }

    @Override
    public void onFailure(RequestConfig request) {
        payList.onRefreshComplete();
        // Only a failed record query beyond page 1 undoes the step loadData took, so a retried
        // pull-up asks for the same page. For example, if page 3 fails, pageNo returns to 2 and
        // the next pull-up asks for 3 again.
        if ("BSPayQueryRecordList".equals(request.getServiceCode()) && pageNo > 1) {
            pageNo -= 1;
        }
        super.onFailure(request);
    }
    
    class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<DelSlideListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
            // Pull-down always restarts at page 1 with the current filters.
            loadData(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
            loadData(false);
        }
    }

    class PayItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int relPosition, long id) {
            // Positions from this list run one above the adapter index, so position 0 is skipped
            // and position 3 opens adapter item 2.
            if (relPosition > 0) {
                relPosition -= 1;
                PaymentBean bean = (PaymentBean) adapter.getItem(relPosition);
                // The record is both kept on the UserInfo singleton and passed in the intent under
                // "paymentBean".
                UserInfo.getInstance().setCurPayHistory(bean);
                Intent intent = new Intent(getActivity(), PayRecordDetailActivity.class);
                intent.putExtra("paymentBean", bean);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows each PaymentBean from the payments list in pay_notice_item_layout, turning dictionary
     * codes into names as it binds.
     */
    public class PayAdapter extends YWBaseAdapter {

        public PayAdapter(Context context, List<PaymentBean> listData) {
            super(context, listData);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return buildViewHolder(convertView);
        }

        @Override
        public View createItemView(Context context, int arg1) {
            return LayoutInflater.from(context).inflate(
                R.layout.pay_notice_item_layout, null);
        }

        @Override
        public void bindItemView(int index, ViewHolder viewHolder, Object itemData) {
            bindData(index, viewHolder, (PaymentBean) itemData);
        }

        public PayViewHolder buildViewHolder(View convertView) {
            PayViewHolder viewHolder = new PayViewHolder(convertView);
            viewHolder.addressView = (YWTextView) viewHolder.findViewById(R.id.pay_address);
            viewHolder.nameView = (YWTextView) viewHolder.findViewById(R.id.pay_name);
            viewHolder.dateView = (YWTextView) viewHolder.findViewById(R.id.pay_date);
            viewHolder.moneyView = (YWTextView) viewHolder.findViewById(R.id.pay_monery);
            viewHolder.paymentNameView = (YWTextView) viewHolder.findViewById(R.id.name);
            viewHolder.revokeView = (YWTextView) viewHolder.findViewById(R.id.record_revoke);
            viewHolder.chargeTypeView = (YWTextView) viewHolder.findViewById(R.id.charge_type);
            viewHolder.channelView = (YWTextView) viewHolder.findViewById(R.id.payChannel);
            viewHolder.phoneAction = (LinearLayout) viewHolder.findViewById(R.id.phone_action);
            return viewHolder;
        }

        public void bindData(int index, YWBaseAdapter<PaymentBean>.ViewHolder viewHolder, PaymentBean itemData) {
            PayViewHolder holder = (PayViewHolder) viewHolder;
            holder.addressView.setText(itemData.getRoomNo());
            // The chargeNo and chargeType codes are shown as their DictInfo names, not as raw
            // codes.
            holder.nameView.setText(DictInfo.getInstance().getName("chargeNo",
                itemData.getChargeNo()));
            holder.dateView.setText(DateUtils.formatDashedDate(itemData.getPayDate()));
            holder.moneyView.setText(FormatUtil.formatAmount(itemData.getPayAmount(), 2));
            holder.paymentNameView.setText(itemData.getPaymengtName());
            holder.chargeTypeView.setText(DictInfo.getInstance().getName("chargeType",
                itemData.getChargeType()));
            // The revoke label appears only for pay status "03". Its listener is set on every row,
            // but a GONE view receives no taps.
            if ("03".equals(itemData.getPayStatus())) {
                holder.revokeView.setVisibility(View.VISIBLE);
            } else {
                holder.revokeView.setVisibility(View.GONE);
            }

            // 收费渠道
            if ("T-IOS".equalsIgnoreCase(itemData.getTerminalId()) || "T-ANDROID".equalsIgnoreCase(itemData.getTerminalId())) {
                // Matching ignores case. T-IOS and T-ANDROID share the first label and T-WEB gets
                // the second. Any other id, null included, falls to the last label.
                holder.channelView.setText("上门收费");
            } else if ("T-WEB".equalsIgnoreCase(itemData.getTerminalId())) {
                holder.channelView.setText("服务中心收费");
            } else {
                holder.channelView.setText("自助缴费");
            }

            // Listeners are rebuilt on every bind, so a reused row acts on the record it now
            // shows.
            holder.phoneAction.setOnClickListener(new PhoneActionListener(itemData));
            holder.revokeView.setOnClickListener(new RevokeClickListener(itemData));
        }

        class PayViewHolder extends ViewHolder {

            public PayViewHolder(View convertView) {
                super(convertView);
            }

            YWTextView revokeView;

            YWTextView paymentNameView;

            YWTextView chargeTypeView;

            YWTextView channelView;

            YWTextView addressView;

            YWTextView nameView;

            YWTextView dateView;

            YWTextView moneyView;

            LinearLayout phoneAction;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig ywRequest, YWResponseData ywResponseData) {
        super.onJsonSuccess(ywRequest, ywResponseData);
        // A record query reply builds that page's PaymentBeans. A reverse reply shows the server's
        // returnDesc and reloads.
        if ("BSPayQueryRecordList".equals(ywRequest.getServiceCode())) {
            Map<String, Object> bodyData = ywResponseData.getResponseBody();
            // A page 1 reply replaces the list, so a refresh or filter change drops the old rows.
            // Later pages append.
            if (pageNo == 1) {
                payments.clear();
            }
            payList.onRefreshComplete();
            List<Map> paysMap = (List<Map>) bodyData.get("recordList");
            if (!FormatUtil.isEmpty(paysMap)) {
                for (Map map : paysMap) {
                    PaymentBean pay = new PaymentBean();
                    // A record's feeList becomes RecordDetailBeans set on the bean, and
                    // populateBean then copies the remaining fields from the same map.
                    List<Map> feeList = (List<Map>) map.get("feeList");
                    if (!FormatUtil.isEmpty(feeList)) {
                        ArrayList<RecordDetailBean> detailBeans = new ArrayList<RecordDetailBean>();
                        for(Map m: feeList) {
                            RecordDetailBean rdb = new RecordDetailBean();
                            BeanUtil.populateBean(m, rdb);
                            detailBeans.add(rdb);
                            pay.setBean(detailBeans);
                        }
                    }
                    BeanUtil.populateBean(map, pay);
                    payments.add(pay);
                }

            }
            // The adapter is updated even when the page had no records, so an empty first page
            // still clears the rows shown.
            adapter.changeData(payments);
            // On the last page pull-up is switched off so no further page is requested. Otherwise
            // both directions stay on.
            if (FormatUtil.parseBoolean(getStringInObjectMap(bodyData, "isLastPage"))) {
                payList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                payList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else if ("BSPayReverse".equals(ywRequest.getServiceCode())) {
            String desc = (String) ywResponseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(desc);
            // A successful reverse reloads from page 1 so the record's new state is shown.
            loadData(true);
        }
    }

    class PhoneActionListener implements View.OnClickListener {

        PhoneActionListener(PaymentBean bean) {
            this.paymentBean = bean;
        }

        PaymentBean paymentBean;

        @Override
        public void onClick(View v) {
            ToastUtil.getInstance().toastInCenter("您暂无客服电话");
        }
    }

    class RevokeClickListener implements View.OnClickListener {

        RevokeClickListener(PaymentBean bean) {
            this.paymentBean = bean;
        }

        PaymentBean paymentBean;

        @Override
        public void onClick(View v) {
            // The revoke label sends the same reverse request as swipe delete, routed through a
            // PayReverseBean. The transaction number goes in as the record number and the pay
            // channel as the cid.
            PayReverseBean payBean = new PayReverseBean();
            payBean.setRecordNo(paymentBean.getTransNo());
            payBean.setCid(paymentBean.getPayChannel());
            ApiRequests.reversePayment("TC003009", payBean.getCid(), payBean.getRecordNo(), "", UserInfo.getInstance().getName(), PayFragment.this);
        }

    }

    class MainActivityCallback implements MainActivity.MainUnitCallback {
        @Override
        public void onSelectRoom(Room2Info roomInfo) {
            // The selection is ignored unless communities, buildings, units and rooms are all
            // non-empty.
            if (FormatUtil.isEmpty(roomInfo.getCommunities())) {
                return;
            }
            if (FormatUtil.isEmpty(roomInfo.getBuildings())) {
                return;
            }
            if (FormatUtil.isEmpty(roomInfo.getUnits())) {
                return;
            }
            if (FormatUtil.isEmpty(roomInfo.getRooms())) {
                return;
            }
            if (roomInfo.isValid(roomInfo.getCommunities())) {
                return;
            }
            // Builds the label as community-building-unit-room. Each unit's rooms are appended
            // back to back, followed by "、". For example, community C, building B, unit U and room
            // R give "C-B-U-R、", which is trimmed below to "C-B-U-R".
            StringBuilder sbBuilder = new StringBuilder();
            for (Communitie comm : roomInfo.getCommunities()) {
                sbBuilder.append(comm.getCname()).append("-");
                for (Building bui : comm.getBuildings()) {
                    sbBuilder.append(bui.getBname()).append("-");
                    for (Unit unit : bui.getUnits()) {
                        sbBuilder.append(unit.getUnitName()).append("-");
                        for (Room room : unit.getRooms()) {
                            sbBuilder.append(room.getRname());
                        }
                        sbBuilder.append("、");
                    }
                }
            }
            String str = sbBuilder.toString();
            if (str.endsWith("、")) {
                str = str.substring(0, str.length() - 1);
            }
            ownerText.setText(str);
            ownerName = str;
            // Only the first room of the first community, building and unit becomes the query
            // filter, even when the label names more rooms.
            Room room = roomInfo.getCommunities().get(0).getBuildings().get(0).getUnits().get(
                0).getRooms().get(0);
            roomId = room.rid;
            loadData(true);
        }

        @Override
        public void requestAction() {

        }

    }

    class TimeSelectListener implements ActionSheet.ActionSheetListener {

        String[] timeArrays;

        TimeSelectListener(String[] array) {
            timeArrays = array;
        }

        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            nearText.setText(timeArrays[index]);
            // The label takes the tapped title. For index 1, startDate is one month before today
            // with dashes removed, and endDate is today as getCurrentDate returns it. Any index
            // above 2 is treated as the twelve-month choice.
            if (index == 0) {
                startDate = "";
                endDate = "";
            } else if (index == 1) {
                startDate = DateUtils.removeDashes(DateUtils.addMonths(DateUtils.getCurrentDate(), -1));
                endDate = DateUtils.getCurrentDate();
            } else if (index == 2) {
                startDate = DateUtils.removeDashes(DateUtils.addMonths(DateUtils.getCurrentDate(), -3));
                endDate = DateUtils.getCurrentDate();
            } else {
                startDate = DateUtils.removeDashes(DateUtils.addMonths(DateUtils.getCurrentDate(), -12));
                endDate = DateUtils.getCurrentDate();
            }
            loadData(true);
        }
    }

    class StatusSelectListener implements ActionSheet.ActionSheetListener {

        String[] paySatus;

        StatusSelectListener(String[] array) {
            paySatus = array;
        }

        @Override
        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        }

        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            stateText.setText(paySatus[index]);
            // Index 0 is no filter. Every other index takes the payStatus code one place before
            // it, as the sheet lists the dictionary after its "all" choice.
            if (index == 0) {
                chargeNo = "";
            } else {
                // For example, tapping index 2 picks getCodeArray("payStatus")[1], the code for
                // the second name listed after the all choice.
                chargeNo = DictInfo.getInstance().getCodeArray("payStatus")[index - 1];
            }
            loadData(true);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads once when the arguments carry isFromCharge set to true, then clears the flag in
        // the same Bundle so later resumes skip the reload.
        Bundle bundle = getArguments();
        if(bundle != null) {
            if(bundle.getBoolean("isFromCharge")) {
                loadData(true);
                bundle.putBoolean("isFromCharge", false);
            }
        }
    }
}
