/*
 * Lists a house's outstanding charges grouped by billing period in an expandable list, lets the
 * user tick periods and single charges, and passes the selection on for payment. The arrears query
 * is sent from initViews, and its reply, handled in onJsonSuccess, builds PeriodBean groups whose
 * PeriodDetailBean children keep their server maps in detailSources. On the charge button,
 * collectChosenDetails must run before buildUploadBillLists: the first stamps each chosen detail
 * with its period's billNo and merges details per chargeNo, and the second groups the chosen
 * chargeNos per billNo. Both results are stored on the UserInfo singleton. The screen then either
 * returns an offset amount directly or opens PeriodConfirmActivity and passes its OK result back
 * up.
 */
package net.jalmenix.collect.main.charge.owner.period;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodBean;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.AnimatedExpandableListView;
import net.jalmenix.lib.widget.UnDisRelativeLayout;
import net.jalmenix.lib.widget.UnExpandableListView;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Handles clicks on the charge button and the owner header itself; group, child, back-bar and
 * bottom-bar events go to separate listener objects built with this activity.
 */
public class PeriodChargeActivity extends BizBaseActivity implements View.OnClickListener {

    private UnDisRelativeLayout bottomLayout;
    private CheckBox allCheck;
    private YWTextView totalText;
    private RelativeLayout collectLayout;
    private RelativeLayout emptyView;
    private YWTextView topOwnerView;
    private UnExpandableListView periodicList;
    private YWTextView hintText;
    private PeriodAdapter adapter;
    private RelativeLayout listContainer;
    private List<PeriodBean> periodList;
    /**
     * Merged result of the last collectChosenDetails: one copied bean per distinct chargeNo. It
     * stays null until the charge button is pressed with a positive total.
     */
    private List<PeriodDetailBean> detailBeanList;
    /**
     * Chosen detail beans in list order, rebuilt by collectChosenDetails on each charge press and
     * then read by buildUploadBillLists; these are the same objects the adapter shows.
     */
    private List<PeriodDetailBean> chosenDetails = new ArrayList<>();
    /**
     * Per-bill upload entries, each a map holding billNo and a comma-joined chargeNos string;
     * rebuilt from scratch by buildUploadBillLists.
     */
    private List<Map<String, String>> uploadBillList;
    /**
     * Maps each displayed detail bean to the server map it was populated from. It is keyed by
     * object identity, so each bean finds its own map even if two beans compare equal;
     * collectChosenDetails copies from these maps rather than from the displayed beans.
     */
    private Map<PeriodDetailBean, Map> detailSources = new IdentityHashMap<>();

    private SimpleDraweeView moreImage;
    /**
     * Sum of arrears for the current selection; the charge button refuses to go on while it is
     * zero or less.
     */
    double totalAmount = 0;
    String houseNo;
    String houseNums;
    /**
     * Empty by default and replaced from the intent only for charge types 01 and 06.
     */
    String ownerName = "";

    /**
     * 分组点击的监听器
     */
    private ExpandableListView.OnGroupClickListener groupClickListener = new GroupClickListener(this);

    /**
     * 子项点击的监听器
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ChildClickListener(this);

    /**
     * 返回键点击事件
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);

    @Override
    protected void initViews() {
        setContentView(R.layout.preiodic_layout);
        initTitleBar();

        topOwnerView = findViewById(R.id.top_owoner);
        bottomLayout = findViewById(R.id.ll_bottom);
        allCheck = findViewById(R.id.all_check);
        totalText = findViewById(R.id.tv_total);
        collectLayout = findViewById(R.id.rl_collect);
        emptyView = findViewById(R.id.centerNothingView);
        periodicList = findViewById(R.id.periodicList);
        YWButton chargeBtn = findViewById(R.id.charge_btn);
        hintText = findViewById(R.id.tvHint);
        listContainer = findViewById(R.id.relatlist);
        moreImage = findViewById(R.id.more);

        chargeBtn.setOnClickListener(this);
        periodicList.setGroupIndicator(null);
        periodicList.setOnGroupClickListener(groupClickListener);
        periodicList.setOnChildClickListener(childClickListener);
        topOwnerView.setOnClickListener(this);

        // Only charge types 01 and 06 arrive with a fixed house. The header then shows house
        // number and owner and is made unclickable, and the arrears query starts at once. For any
        // other type the header stays clickable and nothing is queried here.
        if ("01".equals(getIntent().getStringExtra("chargeType")) || "06".equals(getIntent().getStringExtra("chargeType"))) {
            houseNo = getIntent().getStringExtra("houseNo");
            houseNums = getIntent().getStringExtra("houseNums");
            ownerName = getIntent().getStringExtra("ownerName");
            topOwnerView.setText(houseNums + " " + ownerName);
            topOwnerView.setClickable(false);
            chargeBtn.setText("确认");
            moreImage.setVisibility(View.GONE);
            // onJsonSuccess builds the list only for replies with service code
            // BSPayQueryAllArreas.
            ApiRequests.queryAllArrears(houseNo, "", this, false);
        }
        bottomLayout.setOnClickListener(new BottomClickListener(this));
    }

    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.pay_cycle);
        getTopBar().setLeftImageListener(backClickListener);
    }

    /**
     * 点击事件处理
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_owoner:
                // Lets the user pick a house; the pick is handled by OwnerClickListener.
                chooseSingleHouse(UserInfo.getInstance().getCid(), new OwnerClickListener(this));
                break;
            case R.id.charge_btn:
                // An empty selection or a zero sum only shows a prompt.
                if (totalAmount <= 0) {
                    ToastUtil.getInstance().toastInCenter(R.string.memtion_charge);
                }
                else {
                    // Type 06 caps the selection: its total may not exceed the formanceAmount
                    // extra. Within that cap the chosen items are still merged and stored, and the
                    // shown total goes back as offsetMoney without any confirm screen.
                    if ("06".equals(getIntent().getStringExtra("chargeType"))) {
                        if (totalAmount > FormatUtil.parseDouble(getIntent().getStringExtra("formanceAmount"))) {
                            ToastUtil.getInstance().toastInCenter(R.string.prompt_charge);
                        }
                        else {
                            collectChosenDetails();
                            buildUploadBillLists();
                            // This local shadows the totalAmount field and takes its value from
                            // the total label text, as formatted by toggleSelectAll.
                            String totalAmount = totalText.getText().toString();
                            Intent intent = new Intent();
                            intent.putExtra("offsetMoney", FormatUtil.formatTwoDecimals(totalAmount));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    else {
                        // Other types store the merged selection and go on to the confirm screen
                        // with request code 16, which onActivityResult watches for.
                        collectChosenDetails();
                        buildUploadBillLists();
                        Intent intent = new Intent();
                        intent.putExtra(getString(R.string.housId), houseNo);
                        intent.putExtra(getString(R.string.houseNum), houseNums);
                        intent.putExtra(getString(R.string.ownerName), ownerName);
                        intent.putExtra("CHARGE_CHENEL", 2);
                        intent.setClass(PeriodChargeActivity.this, PeriodConfirmActivity.class);
                        startActivityForResult(intent, 16);
                    }

                }
                break;

        }
    }

    @Override
    public void onJsonSuccess(RequestConfig req, YWResponseData data) {
        super.onJsonSuccess(req, data);
        Map<String, Object> resData = data.getResponseBody();
        // Only the arrears query is handled; an empty body leaves all visibility unchanged.
        if ("BSPayQueryAllArreas".equals(req.getServiceCode())) {
            if (!FormatUtil.isEmpty(resData)) {
                collectLayout.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                List<Map> arreaList = (List<Map>)resData.get("arreaList");
                if (!FormatUtil.isEmpty(arreaList)) {
                    // Built new on each reply; each arrea becomes one unchecked group and each of
                    // its details one unchecked child.
                    periodList = new ArrayList<>();
                    for (Map arrea : arreaList) {
                        String billDate = (String)arrea.get("billDate");
                        String billNo = (String)arrea.get("billNo");
                        PeriodBean periodBean = new PeriodBean();
                        periodBean.setIsChoose(false);
                        List<Map> detailList = (List<Map>)arrea.get("detailList");
                        List<PeriodDetailBean> detailBeanList = new ArrayList<>();
                        if (!FormatUtil.isEmpty(detailList)) {
                            for (Map detail : detailList) {
                                PeriodDetailBean detailBean = new PeriodDetailBean();
                                // Copies matching keys from the server map into the bean; the map
                                // itself is kept in detailSources for later copying.
                                BeanUtil.populateBean(detail, detailBean);
                                detailBean.setIsChoose(false);
                                detailBeanList.add(detailBean);
                                detailSources.put(detailBean, detail);
                            }
                        }
                        periodBean.setBillDate(billDate);
                        periodBean.setBillNo(billNo);
                        periodBean.setDetailList(detailBeanList);
                        periodList.add(periodBean);
                    }
                    adapter = new PeriodAdapter(this, periodList);
                    periodicList.setAdapter(adapter);
                    // Every group starts expanded, so all charges are visible without tapping.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        periodicList.expandGroup(i);
                    }
                }
                else {
                    // A null or empty arrears list shows the empty view with the no-arrears hint
                    // and hides the list. The total bar is made INVISIBLE, so it keeps its space.
                    emptyView.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                    collectLayout.setVisibility(View.INVISIBLE);
                    hintText.setText("暂无欠费信息");
                }
            }
        }
    }

    /**
     * Linear search of the merged list for a bean with the same chargeNo as the given one; returns
     * the first match or null. Requires detailBeanList to exist already, and the given bean's
     * chargeNo is dereferenced, so it must be set.
     */
    private PeriodDetailBean findDetailByChargeNo(PeriodDetailBean detailBean) {
        for (PeriodDetailBean ownerDetailBean : detailBeanList) {
            String ownerChargeNo = ownerDetailBean.getChargeNo();
            if (detailBean.getChargeNo().equals(ownerChargeNo)) {
                return ownerDetailBean;
            }
        }
        return null;
    }

    /**
     * Linear search of uploadBillList for the entry whose billNo equals the bean's billNo; returns
     * null when that bill has no entry yet. The bean's billNo is set by collectChosenDetails
     * before this is called.
     */
    private Map<String, String> findBillMap(PeriodDetailBean detailBean) {
        for (Map<String, String> billMap : uploadBillList) {
            if (detailBean.getBillNo().equals(billMap.get("billNo"))) {
                return billMap;
            }
        }
        return null;
    }

    /**
     * 展开的listview适配器类
     */
    public class PeriodAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        Context context;
        private LayoutInflater inflater;
        private List<PeriodBean> periodList;

        public PeriodAdapter(Context context, List<PeriodBean> periodList){
            this.context = context;
            this.periodList = periodList;
            inflater = LayoutInflater.from(context);
        }

        public PeriodBean getPeriodBean(int groupPosition) {
            return periodList.get(groupPosition);
        }

        public PeriodDetailBean getPeriodDetail(int groupPosition, int childPosition) {
            return periodList.get(groupPosition).getDetailList().get(childPosition);
        }

        public Object getChild(int groupPosition, int childPosition) {
            return getPeriodDetail(groupPosition, childPosition);
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public Object getGroup(int groupPosition) {
            return getPeriodBean(groupPosition);
        }

        public int getGroupCount() {
            return periodList.size();
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            PeriodBean periodBean = getPeriodBean(groupPosition);
            GroupHolder groupHolder = null;
            // Rows are recycled: a new view and holder are made only when there is no convertView,
            // otherwise the holder stored in the tag is reused. Every field is therefore set again
            // below.
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = inflater.inflate(R.layout.preiodic_item_layout, parent, false);
                groupHolder.billMonth = convertView.findViewById(R.id.bill_month);
                groupHolder.checkBox = convertView.findViewById(R.id.pre_check);
                convertView.setTag(groupHolder);
            }
            else {
                groupHolder = (GroupHolder)convertView.getTag();
            }
            String billMonth = periodBean.getBillDate();
            
            // Blank dates are shown as they are; others are reformatted into dashed form.
            if (!FormatUtil.isBlank(billMonth)) {
                billMonth = DateUtils.formatDashedDate(periodBean.getBillDate());
            }
            groupHolder.billMonth.setText(billMonth);
            // The group checkbox only mirrors the bean's flag; toggling happens elsewhere by
            // changing that flag.
            if (periodBean.isChoose()) {
                groupHolder.checkBox.setChecked(true);
            }
            else {
                groupHolder.checkBox.setChecked(false);
            }
            return convertView;
        }

        /**
         * @see net.jalmenix.lib.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter#getRealChildView(int,
         *      int, boolean, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup viewgroup) {
            PeriodDetailBean detailBean = getPeriodDetail(groupPosition, childPosition);
            ChildHolder childHolder = null;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = inflater.inflate(R.layout.preiodic_item_two_layout, viewgroup, false);
                childHolder.checkBox = convertView.findViewById(R.id.detail_check);
                childHolder.chargeName = convertView.findViewById(R.id.chargeName);
                childHolder.payableAmount = convertView.findViewById(R.id.payableAmount);
                childHolder.overdueDate = convertView.findViewById(R.id.overdueDate);
                childHolder.penaltyText = convertView.findViewById(R.id.penalty);
                childHolder.penaltyLabel = convertView.findViewById(R.id.tv_penalty);
                convertView.setTag(childHolder);
            }
            else {
                childHolder = (ChildHolder)convertView.getTag();
            }
            
            // The charge name is looked up by code in the chargeNo dictionary.
            childHolder.chargeName.setText(DictInfo.getInstance().getName("chargeNo", detailBean.getChargeNo()));

            childHolder.payableAmount.setText(detailBean.getArreasAmount());
            FormatUtil.setFormattedAmount(childHolder.payableAmount);
            
            // Penalty views are shown only when the parsed penalty is above zero. The text is set
            // either way, so a recycled row never keeps another row's amount.
            if (FormatUtil.parseDouble(detailBean.getPenalty()) > 0.0) {
                childHolder.penaltyText.setVisibility(View.VISIBLE);
                childHolder.penaltyLabel.setVisibility(View.VISIBLE);
            }else{
                childHolder.penaltyText.setVisibility(View.GONE);
                childHolder.penaltyLabel.setVisibility(View.GONE);
            }
            childHolder.penaltyLabel.setText(detailBean.getPenalty());
            FormatUtil.setFormattedAmount(childHolder.penaltyLabel);
            
            
            String overdueDate = detailBean.getOverdueDate();
            if (!FormatUtil.isBlank(overdueDate)) {
                 overdueDate = DateUtils.formatDashedDate(detailBean.getOverdueDate());
            }
            childHolder.overdueDate.setText(overdueDate);
            
            // As with groups, the checkbox shows the bean's flag.
            if (detailBean.isChoose()) {
                childHolder.checkBox.setChecked(true);
            }
            else {
                childHolder.checkBox.setChecked(false);
            }
            return convertView;
        }

        /**
         * @see net.jalmenix.lib.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter#getRealChildrenCount(int)
         */
        public int getRealChildrenCount(int groupPosition) {
            return periodList.get(groupPosition).getDetailList().size();
        }

        public boolean hasStableIds() {
            return true;
        }

        /**
         * @see net.jalmenix.lib.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter#isChildSelectable(int,
         *      int)
         */
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        /**
         * 父控件的ViewHolder
         */
        private class GroupHolder {
            YWTextView billMonth;
            CheckBox checkBox;
        }

        /**
         * 子控件的ViewHolder
         */
        private class ChildHolder {
            YWTextView chargeName;
            YWTextView payableAmount;
            YWTextView overdueDate;
            CheckBox checkBox;
            
            YWTextView penaltyText;
            YWTextView penaltyLabel;
            
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16 is the confirm screen opened in onClick. Its OK result and data are
        // passed unchanged to this screen's caller, and then this screen closes.
        if (resultCode == RESULT_OK && requestCode == 16) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 切换全选时的处理
     */
   final void toggleSelectAll() {
        // Does nothing before the data has loaded. The current state of the select-all box decides
        // the direction: unchecked selects every group and detail, checked clears them all.
        if (!FormatUtil.isEmpty(periodList)) {
            double sum = 0;
            if (!allCheck.isChecked()) {
                for (PeriodBean periodBean : periodList) {
                    periodBean.setIsChoose(true);
                    for (PeriodDetailBean detailBean : periodBean.getDetailList()) {
                        detailBean.setIsChoose(true);
                        // Only the selecting branch adds up arrears, so clearing leaves sum at 0.
                        // Example: two details with arreasAmount 10.50 and 3.25 give a sum of
                        // 13.75, shown with two decimals.
                        sum = DecimalCalc.add2(sum, FormatUtil.parseDouble(detailBean.getArreasAmount()));
                    }
                }
                allCheck.setChecked(true);
            }
            else {
                for (PeriodBean periodBean : periodList) {
                    periodBean.setIsChoose(false);
                    for (PeriodDetailBean detailBean : periodBean.getDetailList()) {
                        detailBean.setIsChoose(false);
                    }
                }
                allCheck.setChecked(false);
            }
            totalAmount = sum;

            // Redraws every row checkbox from the flags just changed.
            adapter.notifyDataSetChanged();
           
            String tempTotal = FormatUtil.formatAmount(String.valueOf(totalAmount), 2);
            totalText.setText(tempTotal);
            FormatUtil.setFormattedAmount(totalText);
        }
    }

    /**
     * 判断是否全部选中
     */
    final void updateSelectAllState() {
        // True only when every group is chosen; children are not checked here, and an empty
        // periodList sets the box checked. Expects periodList to have been built.
        boolean checkisAll = true;
        for (PeriodBean periodBean : periodList) {
            if (!periodBean.isChoose()) {
                checkisAll = false;
            }
        }
        allCheck.setChecked(checkisAll);
    }
 
    /**
     * 整合选中的子控件
     */
    private void collectChosenDetails() {
        // A fresh merged list on each call, so a second charge press does not add to an earlier
        // result.
        detailBeanList = new ArrayList<>();
        chosenDetails.clear();

        // 获取所有选中的detail
        for (PeriodBean periodBean : periodList) {
            List<PeriodDetailBean> detailList = periodBean.getDetailList();
            String billNo = periodBean.getBillNo();

            for (PeriodDetailBean detailBean : detailList) {
                if (detailBean.isChoose()) {
                    // Each chosen detail takes its period's billNo; both the merge copy and
                    // buildUploadBillLists depend on it.
                    detailBean.setBillNo(billNo);
                    chosenDetails.add(detailBean);
                }
            }
        }

        // 合并相同的chargeNo
        for (int i = 0; i < chosenDetails.size(); i++) {
            PeriodDetailBean detail = chosenDetails.get(i);
            PeriodDetailBean ownerBean = findDetailByChargeNo(detail);
            if (ownerBean == null) {
                // Copying from the source map rather than the displayed bean keeps the later sums
                // out of the beans the list shows.
                PeriodDetailBean copy = new PeriodDetailBean();
                BeanUtil.populateBean(detailSources.get(detail), copy);
                copy.setBillNo(detail.getBillNo());
                copy.setIsChoose(true);
                detailBeanList.add(copy);
            }
            else {
                double arreas = DecimalCalc.add2(FormatUtil.parseDouble(detail.getArreasAmount()),
                                                                     FormatUtil.parseDouble(ownerBean.getArreasAmount()));
                // String.valueOf of a double gives text such as 150.0, not a two-decimal amount.
                ownerBean.setArreasAmount(String.valueOf(arreas));
                
                //滞纳金相加
                double penalty = DecimalCalc.add2(FormatUtil.parseDouble(detail.getPenalty()),
                        FormatUtil.parseDouble(ownerBean.getPenalty()));
                ownerBean.setPenalty(String.valueOf(penalty));
                
            }
        }
        // The merged list is passed on through the UserInfo singleton, not through the intent.
        UserInfo.getInstance().setDetailBeanList(detailBeanList);
    }

    /**
     * 创建上传到服务器的数据
     */
    private void buildUploadBillLists() {
        // Reads chosenDetails, so collectChosenDetails must run first. Builds one entry per billNo
        // in first-seen order, with that bill's charge codes joined by commas. Example: chosen
        // B1/A, B1/C, B2/A give [{billNo B1, chargeNos A,C}, {billNo B2, chargeNos A}].
        uploadBillList = new ArrayList<>();
        for (PeriodDetailBean detailBean : chosenDetails) {
            Map<String, String> billMap = findBillMap(detailBean);
            if (billMap == null) {
                Map<String, String> newBillMap = new HashMap<>();
                newBillMap.put("billNo", detailBean.getBillNo());
                newBillMap.put("chargeNos", detailBean.getChargeNo());
                uploadBillList.add(newBillMap);
            }
            else {
                String chargeNos = billMap.get("chargeNos");
                String chargeNo = detailBean.getChargeNo();
                StringBuffer chargeNoBuffer = new StringBuffer();
                // Appends the new code after a comma to the bill's existing list.
                chargeNoBuffer.append(chargeNos).append(",").append(chargeNo);
                billMap.put("chargeNos", chargeNoBuffer.toString());
            }

        }

        // Stored on the UserInfo singleton next to the merged detail list.
        UserInfo.getInstance().setUploadBillLists(uploadBillList);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after a successful arrears reply. Redrawing on resume shows any
        // change made to the beans' flags since the screen was last visible.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
