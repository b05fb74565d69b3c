/*
 * Lists a house's unpaid bills, grouped by bill date, in an expandable list with a checkbox on
 * each bill and on each item, and keeps a running total of the selected arrears. A house is either
 * passed in by the intent or chosen from the top text; either way, queryAllArrears leads to
 * onJsonSuccess, which rebuilds billList and the adapter, resets the selection and then asks for
 * the owner name. The checkbox listeners change the shared isChoose flags and then call
 * refreshAllCheck, which recomputes the total and the header checkbox. The charge button must run
 * collectSelectedDetails before buildUploadBills, because the second reads the list the first
 * fills. Both store their results on the UserInfo singleton before returning an offset amount or
 * opening PeriodConfirmActivity.
 */
package net.jalmenix.collect.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodBean;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.AnimatedExpandableListView;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class PeriodicChargeActivity extends BizBaseActivity implements View.OnClickListener {

    /**
     * Group clicks are handled by groupClickListener, so groups open and close with animation.
     */
    private AnimatedExpandableListView periodicList;

    /**
     * Stays null until the first arrears response arrives, so onResume checks it before
     * refreshing.
     */
    PeriodicAdapter adapter;

    YWTextView totalText;

    YWTextView ownerText;

    /**
     * Rebuilt on each arrears response and handed to the adapter as the same list instance, so
     * flag changes made here show on the next redraw.
     */
    List<PeriodBean> billList;

    private RelativeLayout imageLayout;

    /**
     * Sum of the arrears amounts of the checked items, without penalties; a value of zero blocks
     * the charge button.
     */
    double totalAmount = 0;

    private RelativeLayout listLayout;

    private RelativeLayout collectLayout;

    /**
     * Filled from the house info response and passed on to the confirm screen.
     */
    private String ownerName = "";

    CheckBox allCheck;

    /**
     * Holds the inverse of the header state: true means the next toggle selects everything, and
     * false means it clears everything.
     */
    boolean allSelected = true;

    private YWTextView chooseOwnerText;

    /**
     * Checked items merged so that each charge number appears once, with amounts and penalties
     * summed.
     */
    List<PeriodDetailBean> selectedDetails;

    /**
     * One map per bill number, holding that bill's selected charge numbers joined by commas.
     */
    private List<Map<String, String>> uploadBillList;

    private YWTextView selectText;

    /**
     * Unmerged copies of every checked item, in list order; cleared and refilled by
     * collectSelectedDetails and read by buildUploadBills.
     */
    private List<PeriodDetailBean> selectedList = new ArrayList<PeriodDetailBean>();

    /**
     * House id used for both the arrears query and the house info query, and sent as houseId.
     */
    String houseNo;

    /**
     * Room number shown in the top text and passed on to the confirm screen.
     */
    String houseNums;

    @Override
    protected void initViews() {
        setContentView(R.layout.periodic_charge_layout);

        // 初始化titleBar
        initTitleBar();

        ownerText = findViewById(R.id.top_owoner);
        allCheck = findViewById(R.id.all_check);
        totalText = findViewById(R.id.tv_total);
        collectLayout = findViewById(R.id.rl_collect);
        imageLayout = findViewById(R.id.rel_image);
        periodicList = findViewById(R.id.periodicList);
        YWButton chargeButton = findViewById(R.id.charge_btn);
        chooseOwnerText = findViewById(R.id.chooseOwner);
        listLayout = findViewById(R.id.relatlist);
        selectText = findViewById(R.id.select);

        chargeButton.setOnClickListener(this);
        periodicList.setGroupIndicator(null);
        periodicList.setOnGroupClickListener(groupClickListener);
        // setOnClickListener makes the view clickable, so the setClickable(false) below has to
        // come after it to take effect.
        ownerText.setOnClickListener(this);
        selectText.setOnClickListener(this);

        // Charge types 01 and 06 arrive with a fixed house, so arrears load at once and the house
        // cannot be changed; for other types the list stays empty until a house is picked from the
        // top text.
        if ("01".equals(getIntent().getStringExtra("chargeType")) || "06".equals(getIntent().getStringExtra("chargeType"))) {
            houseNo = getIntent().getStringExtra("houseNo");
            houseNums = getIntent().getStringExtra("houseNums");
            ownerText.setText(houseNums);
            ownerText.setClickable(false);
            ApiRequests.queryAllArrears(houseNo, "", this, false);
        }

        // The header checkbox and the select text both call toggleSelectAll, which ignores the new
        // check state and goes by allSelected instead.
        allCheck.setOncheckListener(new CheckBox.OnCheckListener() {

            @Override
            public void oncheck(boolean check) {
                toggleSelectAll();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 101 is the confirm screen; an OK result from it is handed back unchanged to
            // this screen's caller, and this screen closes.
            if (requestCode == 101) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.pay_cycle);
        getTopBar().setLeftImageListener(leftClickListener);
    }

    private View.OnClickListener leftClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Returns true to consume the click, so the list's default expand or collapse does not run on
     * top of the animated one.
     */
    private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            if (periodicList.isGroupExpanded(groupPosition)) {
                periodicList.collapseGroupWithAnimation(groupPosition);
            } else {
                periodicList.expandGroupWithAnimation(groupPosition);
            }
            return true;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.select: {
            toggleSelectAll();
        }
            break;
        case R.id.charge_btn: {
            // A zero total is treated as nothing selected and shows a prompt instead of charging.
            if (totalAmount != 0) {

                if ("06".equals(getIntent().getStringExtra("chargeType"))) {
                    // For type 06 the total may equal but not exceed the formanceAmount extra; for
                    // example, a limit of 100 allows 100 but rejects 100.01.
                    if (totalAmount > FormatUtil.parseDouble(getIntent().getStringExtra("formanceAmount"))) {
                        ToastUtil.getInstance().toastInCenter(R.string.prompt_charge);
                    } else {
                        collectSelectedDetails();
                        buildUploadBills();
                        String text = totalText.getText().toString();
                        Intent intent = new Intent();
                        // Returns the displayed total without its first character, together with
                        // state 06, in place of opening the confirm screen.
                        intent.putExtra("offsetMoney", text.substring(1, text.length()));
                        intent.putExtra("state", "06");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // The order matters: buildUploadBills reads the selectedList that
                    // collectSelectedDetails has just refilled.
                    collectSelectedDetails();
                    buildUploadBills();
                    Intent intent = new Intent();
                    intent.putExtra("houseId", houseNo);
                    intent.putExtra("houseNums", houseNums);
                    intent.putExtra("ownerName", ownerName);
                    intent.setClass(PeriodicChargeActivity.this, PeriodConfirmActivity.class);
                    startActivityForResult(intent, 101);
                }
            } else {
                ToastUtil.getInstance().toastInCenter(R.string.memtion_charge);
            }
        }
            break;
        case R.id.top_owoner: {
            // Choosing a house replaces houseNo and houseNums and reloads the arrears; the
            // response rebuilds the list and clears any earlier selection.
            chooseSingleHouse(UserInfo.getInstance().getCid(), new SingleHouseCallback() {

                @Override
                public void onSingleHouseChosen(PayAddressModule house) {
                    String houseId = house.getHid(), houseNums = house.getRoomNo();
                    houseNo = houseId;
                    PeriodicChargeActivity.this.houseNums = houseNums;
                    ownerText.setText(houseNums);
                    ApiRequests.queryAllArrears(houseId, "", PeriodicChargeActivity.this, false);
                }
            });
        }
            break;
        default:
            break;

        }
    }

    /**
     * Maps each PeriodBean to a group and each item in its detail list to a child, with positions
     * used as ids. Views read the shared isChoose flags, so every checkbox change is followed by
     * notifyDataSetChanged.
     */
    public class PeriodicAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private LayoutInflater inflater;

        // 总账单
        private List<PeriodBean> bills;

        Context context;

        public PeriodicAdapter(Context context, List<PeriodBean> bills) {
            this.context = context;
            this.bills = bills;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        public PeriodBean getBill(int groupPosition) {
            return bills.get(groupPosition);
        }

        public PeriodDetailBean getDetail(int groupPosition, int childPosition) {
            return bills.get(groupPosition).getDetailList().get(childPosition);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getDetail(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Reuses row views through the holder stored in the tag. The check listener is replaced on
         * every bind, so it always refers to the bill and item at this position and not to the
         * ones the recycled view showed before.
         */
        @Override
        public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            // 子节点数据
            final PeriodBean bill = getBill(groupPosition);
            final PeriodDetailBean detail = getDetail(groupPosition, childPosition);
            ChildHolder holder;

            if (convertView == null) {
                holder = new ChildHolder();
                convertView = inflater.inflate(R.layout.preiodic_item_two_layout, parent, false);

                holder.checkBox = convertView.findViewById(R.id.detail_check);
                holder.chargeNameText = convertView.findViewById(R.id.chargeName);
                holder.amountText = convertView.findViewById(R.id.payableAmount);
                holder.overdueText = convertView.findViewById(R.id.overdueDate);
                holder.penaltyText = convertView.findViewById(R.id.penalty);
                holder.penaltyTipText = convertView.findViewById(R.id.tv_penalty);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            holder.chargeNameText.setText(DictInfo.getInstance().getName("chargeNo", detail.getChargeNo()));
            holder.amountText.setText(detail.getArreasAmount());
            //判断罚金为空时不显示
            if(FormatUtil.isEmpty(detail.getPenalty())){
                holder.penaltyText.setVisibility(View.GONE);
                holder.penaltyTipText.setVisibility(View.GONE);
            }else{
                holder.penaltyText.setVisibility(View.VISIBLE);
                holder.penaltyTipText.setVisibility(View.VISIBLE);
            }
            holder.penaltyTipText.setText("￥"+detail.getPenalty());
            String overdueDateString = detail.getOverdueDate();
            // Only a non-empty date is passed to formatDashedDate; an empty value is shown as it
            // is.
            if (!FormatUtil.isEmpty(overdueDateString)) {
                overdueDateString = DateUtils.formatDashedDate(detail.getOverdueDate());
            }
            holder.overdueText.setText(overdueDateString);

            if (detail.isChoose()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // Checking an item updates only that item, then marks its bill chosen only if every
            // item in it is chosen. For example, with three items and two checked, num is 2 and
            // the bill stays unchecked; checking the third makes num 3, which equals the size, so
            // the bill becomes checked.
            holder.checkBox.setOncheckListener(new CheckBox.OnCheckListener() {

                @Override
                public void oncheck(boolean check) {
                    detail.setIsChoose(check);
                    int num = 0;
                    for (PeriodDetailBean de : bill.getDetailList()) {
                        if (de.isChoose()) {
                            num++;
                        }
                    }
                    if (num == bill.getDetailList().size()) {
                        bill.setIsChoose(true);
                    } else {
                        bill.setIsChoose(false);
                    }
                    adapter.notifyDataSetChanged();
                    refreshAllCheck();
                }
            });

            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            return bills.get(groupPosition).getDetailList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getBill(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return bills.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * The group row shows the formatted bill date and a checkbox that drives every item in the
         * bill.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            final PeriodBean bill = getBill(groupPosition);

            GroupHolder holder;
            if (convertView == null) {
                holder = new GroupHolder();
                convertView = inflater.inflate(R.layout.preiodic_item_layout, parent, false);
                holder.monthText = convertView.findViewById(R.id.bill_month);
                holder.checkBox = convertView.findViewById(R.id.pre_check);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            String billMonth = bill.getBillDate();
            if (!FormatUtil.isEmpty(billMonth)) {
                billMonth = DateUtils.formatDashedDate(bill.getBillDate());
            }
            holder.monthText.setText(billMonth);
            if (bill.isChoose()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // Checking or clearing a bill sets all its items to the same state, then redraws the
            // list and recounts the total and the header checkbox.
            holder.checkBox.setOncheckListener(new CheckBox.OnCheckListener() {

                @Override
                public void oncheck(boolean check) {
                    bill.setIsChoose(check);
                    for (PeriodDetailBean deatail : bill.getDetailList()) {
                        deatail.setIsChoose(check);
                    }
                    adapter.notifyDataSetChanged();
                    refreshAllCheck();
                }
            });

            return convertView;
        }

        private class ChildHolder {
            CheckBox checkBox;

            YWTextView chargeNameText;

            YWTextView amountText;

            YWTextView overdueText;

            YWTextView penaltyText;
            
            YWTextView penaltyTipText;

        }

        private class GroupHolder {
            CheckBox checkBox;

            YWTextView monthText;
        }
    }

    /**
     * Linear search of selectedDetails for the first entry with the same charge number, returning
     * null when there is none. equals is called on the given item's charge number, so that number
     * must not be null.
     */
    private PeriodDetailBean findDetailByChargeNo(PeriodDetailBean detail) {
        for (PeriodDetailBean de : selectedDetails) {
            String chargeNo = de.getChargeNo();
            if (detail.getChargeNo().equals(chargeNo)) {
                return de;
            }
        }
        return null;
    }

    /**
     * Linear search of uploadBillList for the map whose billNo matches the item's bill number;
     * returns null when no map matches.
     */
    private Map<String, String> findBillMapByBillNo(PeriodDetailBean detail) {
        for (Map<String, String> map : uploadBillList) {
            if (detail.getBillNo().equals(map.get("billNo"))) {
                return map;
            }
        }
        return null;
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        Map<String, Object> bodyData = responseData.getResponseBody();
        // Responses are told apart by service code: the arrears query rebuilds the list, and the
        // house info query only sets the owner name.
        if ("BSPayQueryAllArreas".equals(request.getServiceCode())) {
            // An empty body leaves the screen as it was.
            if (!FormatUtil.isEmpty(bodyData)) {

                collectLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);

                List<Map<String, Object>> arraList = (List<Map<String, Object>>) bodyData.get("arreaList");
                if (!FormatUtil.isEmpty(arraList)) {
                    billList = new ArrayList<PeriodBean>();
                    // 数据加载
                    for (Map<String, Object> billMap : arraList) {
                        String billDate = (String) billMap.get("billDate");
                        String billNo = (String) billMap.get("billNo");

                        PeriodBean bean = new PeriodBean();
                        bean.setIsChoose(false);

                        List<Map<String, Object>> detailList = (List<Map<String, Object>>) billMap.get("detailList");
                        List<PeriodDetailBean> details = new ArrayList<PeriodDetailBean>();
                        if (!FormatUtil.isEmpty(detailList)) {
                            for (Map<String, Object> detailMap : detailList) {
                                PeriodDetailBean detailBean = new PeriodDetailBean();

                                BeanUtil.populateBean(detailMap, detailBean);

                                detailBean.setIsChoose(false);
                                details.add(detailBean);
                            }
                        }
                        bean.setBillDate(billDate);
                        bean.setBillNo(billNo);
                        bean.setDetailList(details);
                        billList.add(bean);
                    }
                    // A new adapter is built on every response, which drops the old views and
                    // selection.
                    adapter = new PeriodicAdapter(PeriodicChargeActivity.this, billList);
                    periodicList.setAdapter(adapter);

                    // Every group starts expanded so that all items are visible at once.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        periodicList.expandGroup(i);
                    }
                    // The selection is reset to match the freshly unchosen data: the header is
                    // unchecked, the next toggle selects all, and the total is zero.
                    allCheck.setChecked(false);
                    allSelected = true;
                    totalAmount = 0;
                    totalText.setText("" + totalAmount);
                    FormatUtil.setFormattedAmount(totalText);

                    // 查询房屋信息
                    ApiRequests.queryHouseInfo("", houseNo, this);
                } else {
                    // An empty arrears list hides the list and the charge bar and shows the image
                    // with a no-arrears message.
                    imageLayout.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                    collectLayout.setVisibility(View.INVISIBLE);
                    chooseOwnerText.setText("暂无欠费信息");
                }

            }
        } else if ("BSQueryHouseInfo".equals(request.getServiceCode())) {
            // Only this response sets ownerName, so it stays empty until the house info query
            // returns.
            ownerName = getResponseString(bodyData, "ownerName");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows after returning to this screen so they match the current flags.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects or clears every bill and item, depending on allSelected, then flips allSelected.
     * When selecting, it sums every item's arrears with add2; for example, items of 10.5 and 20
     * give a total of 30.5. Clearing leaves the total at 0. When billList is empty it returns
     * early, before adapter could be touched while still null.
     */
    private void toggleSelectAll() {
        double total = 0;
        if (!FormatUtil.isEmpty(billList)) {
            if (allSelected) {
                for (PeriodBean bean : billList) {
                    bean.setIsChoose(true);
                    for (PeriodDetailBean detail : bean.getDetailList()) {
                        detail.setIsChoose(true);
                        total = DecimalCalc.add2(total, FormatUtil.parseDouble(detail.getArreasAmount()));
                    }
                }
                allCheck.setChecked(true);
                allSelected = false;
            } else {
                for (PeriodBean bean : billList) {
                    bean.setIsChoose(false);
                    for (PeriodDetailBean detail : bean.getDetailList()) {
                        detail.setIsChoose(false);
                    }
                }
                allCheck.setChecked(false);
                allSelected = true;
            }
        } else {
            return;
        }

        totalAmount = total;
        adapter.notifyDataSetChanged();
        String totalString = FormatUtil.formatAmount(String.valueOf(totalAmount), 2);
        totalText.setText(totalString);

        FormatUtil.setFormattedAmount(totalText);
    }

    /**
     * Recomputes the total, then sets the header checkbox: it stops at the first unchosen bill and
     * shows unchecked; only when every bill is chosen does the header end up checked. With an
     * empty billList the loop does not run and the header is left unchanged.
     */
    final void refreshAllCheck() {
        refreshTotal();
        for (PeriodBean bill : billList) {
            if (!bill.isChoose()) {
                allCheck.setChecked(false);
                allSelected = true;
                return;
            } else {
                allCheck.setChecked(true);
                allSelected = false;
            }
        }
    }

    /**
     * Walks every item and adds the arrears of the chosen ones with add2; penalties are not
     * included in the total.
     */
    private void refreshTotal() {
        double total = 0;
        for (PeriodBean bean : billList) {
            for (PeriodDetailBean detail : bean.getDetailList()) {
                if (detail.isChoose()) {
                    total = DecimalCalc.add2(total, FormatUtil.parseDouble(detail.getArreasAmount()));
                }
            }
        }
        totalAmount = total;
        totalText.setText(FormatUtil.formatAmount(String.valueOf(totalAmount), 2));
        FormatUtil.setFormattedAmount(totalText);
    }

    /**
     * Stamps each item, chosen or not, with its bill's number, then copies the chosen items into
     * selectedList.
     */
    private void collectSelectedDetails() {
        selectedDetails = new ArrayList<PeriodDetailBean>();
        selectedList.clear();
        for (PeriodBean bean : billList) {
            List<PeriodDetailBean> billDetails = bean.getDetailList();
            String billNo = bean.getBillNo();
            for (PeriodDetailBean detail : billDetails) {
                detail.setBillNo(billNo);
                if (detail.isChoose()) {
                    PeriodDetailBean detailBean = new PeriodDetailBean();
                    detailBean.setBillNo(detail.getBillNo());
                    detailBean.setIsChoose(detail.isChoose());
                    detailBean.setArreasAmount(detail.getArreasAmount());
                    detailBean.setChargeNo(detail.getChargeNo());
                    detailBean.setDetailNo(detail.getDetailNo());
                    detailBean.setPenalty(detail.getPenalty());
                    detailBean.setOverdueDate(detail.getOverdueDate());
                    selectedList.add(detailBean);
                }
            }
        }
        // 相同收费项目的金额和罚金合并
        PeriodDetailBean detailInSelectDetails = null;
        // Items are merged by charge number. For example, A at 100 with penalty 5 and A at 50 with
        // penalty 2 become one A at 150 with penalty 7. The first entry added is the same object
        // held in selectedList, so its amounts change there as well; buildUploadBills reads only
        // the bill and charge numbers.
        for (int i = 0; i < selectedList.size(); i++) {
            PeriodDetailBean detailBean = selectedList.get(i);
            detailInSelectDetails = findDetailByChargeNo(detailBean);
            if (detailInSelectDetails == null) {
                selectedDetails.add(detailBean);
            } else {
                detailInSelectDetails.setArreasAmount(String.valueOf(DecimalCalc.add2(FormatUtil.parseDouble(detailBean.getArreasAmount()), FormatUtil
                    .parseDouble(detailInSelectDetails.getArreasAmount()))));
                detailInSelectDetails.setPenalty(String.valueOf(DecimalCalc.add2(FormatUtil.parseDouble(detailBean.getPenalty()), FormatUtil
                    .parseDouble(detailInSelectDetails.getPenalty()))));
            }
        }
        // The merged list is stored on the UserInfo singleton, replacing the previous one.
        UserInfo.getInstance().setDetailBeanList(selectedDetails);
    }

    /**
     * Groups the selected items by bill number in selectedList order. For example, items A and C
     * on bill B1 produce one map with billNo B1 and chargeNos "A,C". It depends on
     * collectSelectedDetails having run first.
     */
    private void buildUploadBills() {
        uploadBillList = new ArrayList<Map<String, String>>();
        for (PeriodDetailBean selectedDetail : selectedList) {
            Map<String, String> findedMap = findBillMapByBillNo(selectedDetail);
            if (findedMap == null) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("billNo", selectedDetail.getBillNo());
                map.put("chargeNos", selectedDetail.getChargeNo());
                uploadBillList.add(map);
            } else {
                String chargeNos = findedMap.get("chargeNos");
                String chargeNo = selectedDetail.getChargeNo();
                StringBuffer sb = new StringBuffer();
                sb.append(chargeNos).append(",").append(chargeNo);
                findedMap.put("chargeNos", sb.toString());
            }
        }
        // The grouped list is stored on the UserInfo singleton, replacing the previous one.
        UserInfo.getInstance().setUploadBillLists(uploadBillList);
    }

}
