/*
 * Shows a house's unpaid periodic charges grouped by bill and lets the user choose which to pay.
 * setOwnerBean, setShowOwnerView, setChargeType and setFormanceAmount need to be called before
 * initView, because setupListeners reads them and starts the arrears query. onJsonSuccess turns
 * the response into PeriodBean groups with PeriodDetailBean children, builds a PeriodChargeAdapter
 * over that same list and expands every group. Group taps, item taps, the penalty toggle and the
 * select-all view then change the beans' isChoose flags and call refreshTotalAmount. On confirm,
 * the chosen items are merged per charge and grouped per bill into UserInfo, then either returned
 * to the calling activity when chargeType is true or passed to PeriodConfirmActivity.
 */
package net.jalmenix.collect.main.charge.owner.period;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ChargeBaseFragment;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodBean;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util.AmountUtils;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.UnDisRelativeLayout;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * <p>
 * 业主缴费-周期性费用
 */

public class PeriodChargeFragment extends ChargeBaseFragment {

    @BindView(R.id.periodicList)
    ExpandableListView periodicList;

    @BindView(R.id.all_check)
    CheckBox allCheckBox;
    @BindView(R.id.checkView)
    UnDisRelativeLayout allCheckView;

    @BindView(R.id.tvOwner)
    YWTextView tvOwner;
    @BindView(R.id.ownerView)
    View ownerView;
    @BindView(R.id.tvHint)
    YWTextView tvHint;
    @BindView(R.id.centerNothingView)
    RelativeLayout centerNothingView;
    @BindView(R.id.rlUEList)
    RelativeLayout rlUEList;
    @BindView(R.id.collectView)
    View buttomTotalView;

    @BindView(R.id.btnConfirm)
    YWButton btnConfirm;
    @BindView(R.id.tv_total)
    YWTextView totalAmount;//总费用

    /**
     * Replaced on each successful query; the adapter holds this same list, so flags changed here
     * are what it draws.
     */
    private List<PeriodBean> monthBillList;          //每月账单列表
    private HouseNumBean ownerBean;                  //房屋列表基本数据
    private boolean isShowOwnerView = false;         //父页面是否显示欠费列表抬头内容
    /**
     * Parsed only in chargeBtn, and only when chargeType is true.
     */
    private String formanceAmount;                   //公共区域收费时允许的最大金额

    /**
     * Filled by buildChargeLists with the chosen beans themselves and read again by buildBillList,
     * so those two must run in that order.
     */
    private List<PeriodDetailBean> choosedDetialBean = new ArrayList<>();//所有选中的费用明细

    private List<Map<String, String>> billList;                  //自定义的账单列表信息用于上传账单列表数据
    /**
     * Rebuilt in buildChargeLists with one merged entry per charge number; findMatchingDetail
     * searches it while it is being filled.
     */
    private List<PeriodDetailBean> lists;                        //上传不用账单列表的费用列表数据

    private PeriodChargeAdapter periodAdapter;                    //展开收缩列表Adapter
    /**
     * Cached result of the last refreshTotalAmount. chargeBtn reads it without recomputing, so
     * every path that changes a selection has to call refreshTotalAmount.
     */
    private double total = 0;                            //用于统计费用总额
    private boolean chargeType = false;//公共区域收费采用这个缴费方式时为true

    public void setShowOwnerView(boolean isShow) {
        this.isShowOwnerView = isShow;
    }

    public void setFormanceAmount(String value) {
        this.formanceAmount = value;
    }

    public void setOwnerBean(HouseNumBean houseNumBean) {
        this.ownerBean = houseNumBean;
    }

    /**
     * 公共区域收费时候传true
     *
     * @param chargeType
     */
    public void setChargeType(boolean chargeType) {
        this.chargeType = chargeType;
    }

    @Override
    public void loadView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows from the current bean flags on return; the adapter exists only after a
        // query has returned bills.
        if (periodAdapter != null) {
            periodAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is the request code chargeBtn uses for PeriodConfirmActivity. An OK result reloads
        // the arrears, which also resets total and the select-all box.
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            if (ownerBean != null) {
                loadOwnerArrears(ownerBean);
            }
        }
    }

    @Override
    public int createContentView() {
        return R.layout.preiodic_layout;
    }

    @Override
    public void initView(View inflateView) {
        // Records an analytics event, then sets up the list and starts loading.
        MobclickAgent.onEvent(getActivity(), "Charge_002_1");
        setupListeners();
    }

    private void setupListeners() {

        // Null removes the default expand arrow. Because the group click listener returns true,
        // tapping a group toggles its selection instead of collapsing it.
        periodicList.setGroupIndicator(null);
        periodicList.setOnGroupClickListener(onGroupClickListener);

        // In public-area mode the button gets a plain confirm label, since chargeBtn then returns
        // the amount to the caller instead of opening the confirm screen.
        if (chargeType) {
            btnConfirm.setText("确定");
        }

        // With no owner set, no query is sent and the list stays empty.
        if (ownerBean != null) {
            loadOwnerArrears(ownerBean);
        }

        allCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAllChoose();
            }
        });


    }

    //加载业主的欠费列表
    private void loadOwnerArrears(HouseNumBean houseNumBean) {
        String houseId = houseNumBean.getHouseId();
        String houseNo = houseNumBean.getHouseNo();
        String pName = houseNumBean.getpName();
        // The owner header is shown only when the parent asked for it; otherwise its visibility is
        // left as it is.
        if (isShowOwnerView) {
            ownerView.setVisibility(View.VISIBLE);
            tvOwner.setText(houseNo + " " + pName);
        }

        // Selection and the shown total are reset before the request, because the beans are
        // replaced when the response arrives.
        allCheckBox.setChecked(false);

        total = 0;
        totalAmount.setText(Double.toString(total));
        FormatUtil.formatAmountView(totalAmount);
        // The reply arrives in onJsonSuccess, since this fragment is passed as the callback.
        ApiRequests.queryAllArrears(houseId, "", this, true);
    }

    @Override
    public void onJsonSuccess(RequestConfig rc, YWResponseData rd) {
        super.onJsonSuccess(rc, rd);

        Map<String, Object> response = rd.getResponseBody();
        // Only this service code's reply is handled here; other replies get only the base class
        // handling above.
        if ("BSPayQueryAllArreas".equals(rc.getServiceCode())) {
            List<String> chargeNos = new ArrayList<>();
            allCheckBox.setChecked(false);
            // An empty response body leaves every view as it was; only an empty arreaList switches
            // to the no-records hint.
            if (!FormatUtil.isEmpty2(response)) {
                buttomTotalView.setVisibility(View.VISIBLE);
                rlUEList.setVisibility(View.VISIBLE);
                centerNothingView.setVisibility(View.GONE);
                // Each arreaList entry becomes one group holding its billDate and billNo. Each map
                // in its detailList is copied onto a PeriodDetailBean by BeanUtil.populateBean,
                // and every group and detail starts unchosen.
                List<Map<String, Object>> arreaList = (List<Map<String, Object>>) response.get("arreaList");
                monthBillList = new ArrayList<>();
                if (!FormatUtil.isEmpty2(arreaList)) {
                    for (Map<String, Object> aMap : arreaList) {
                        String billDate = (String) aMap.get("billDate");
                        String billNo = (String) aMap.get("billNo");
                        PeriodBean pBean = new PeriodBean();
                        pBean.setIsChoose(false);
                        List<Map<String, Object>> detailList = (List<Map<String, Object>>) aMap.get("detailList");
                        List<PeriodDetailBean> fatherBeans = new ArrayList<>();
                        if (!FormatUtil.isEmpty2(detailList)) {
                            for (Map<String, Object> date : detailList) {
                                PeriodDetailBean dBean = new PeriodDetailBean();
                                BeanUtil.populateBean(date, dBean);
                                dBean.setIsChoose(false);

                                if (!chargeNos.contains(dBean.getChargeNo())) {
                                    chargeNos.add(dBean.getChargeNo());
                                }
                                fatherBeans.add(dBean);
                            }
                        }

                        pBean.setBillDate(billDate);
                        pBean.setBillNo(billNo);
                        pBean.setDetailList(fatherBeans);

                        monthBillList.add(pBean);
                    }
                    // A new adapter is set on every reply. All groups are then expanded because a
                    // group tap only toggles selection and never opens a group.
                    periodAdapter = new PeriodChargeAdapter(getActivity(), monthBillList, PeriodChargeFragment.this);
                    periodicList.setAdapter(periodAdapter);

                    for (int i = 0; i < periodAdapter.getGroupCount(); i++) {
                        periodicList.expandGroup(i);
                    }
                } else {
                    // The bottom total bar is hidden but keeps its space, and the list area gives
                    // way to the hint.
                    buttomTotalView.setVisibility(View.INVISIBLE);
                    rlUEList.setVisibility(View.GONE);
                    centerNothingView.setVisibility(View.VISIBLE);
                    tvHint.setText("暂无相关记录");
                }

            }

        }


    }

    //收缩展开列表
    private ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(final ExpandableListView parent, View v, final int groupPosition,
                                    final long id) {

            // Tapping a group toggles the group's flag and copies it to every detail in it.
            // Selecting can complete the full set, so updateAllCheckState rechecks it; deselecting
            // can only break the full set, so select-all is simply cleared.
            PeriodBean periodBean = periodAdapter.getPeriodBean(groupPosition);
            List<PeriodDetailBean> lists = periodBean.getDetailList();
            boolean isChoose = periodBean.isChoose();
            if (!isChoose) {
                periodBean.setIsChoose(true);
                for (PeriodDetailBean bean : lists) {
                    bean.setIsChoose(true);
                }

                updateAllCheckState();
            } else {
                periodBean.setIsChoose(false);
                for (PeriodDetailBean bean : lists) {
                    bean.setIsChoose(false);
                }
                allCheckBox.setChecked(false);
            }
            refreshTotalAmount();
            periodAdapter.notifyDataSetChanged();

            // True marks the tap as handled, so the list neither collapses nor expands the group.
            return true;
        }
    };

    /**
     * Called from the adapter's item listener. Choosing a detail marks its group chosen only if
     * every detail in it is now chosen. Example: with A chosen and B not, choosing B sets the
     * group chosen, while in a group of A and unchosen B, choosing A leaves the group unchosen.
     * Unchoosing a detail clears the detail, its group and the select-all box together.
     */
    public void dealItemChoose(int groupPosition, int childPosition) {
        PeriodBean periodBean = periodAdapter.getPeriodBean(groupPosition);
        PeriodDetailBean detailBean = periodAdapter.getDetailBean(groupPosition, childPosition);
        if (!detailBean.isChoose()) {
            //选中子类费用
            detailBean.setIsChoose(true);

            List<PeriodDetailBean> lists = periodBean.getDetailList();
            // The group flag is set true for each chosen bean and false at the first unchosen one,
            // where the loop stops; the result is true only if all are chosen.
            for (PeriodDetailBean bean : lists) {
                if (!bean.isChoose()) {
                    periodBean.setIsChoose(false);
                    break;
                } else {
                    periodBean.setIsChoose(true);
                }
            }

            updateAllCheckState();

        } else {
            detailBean.setIsChoose(false);
            periodBean.setIsChoose(false);
            allCheckBox.setChecked(false);
        }
        periodAdapter.notifyDataSetChanged();
        refreshTotalAmount();
    }


    /**
     * Finds the merged entry in lists with the same charge number, ignoring the bill number, so
     * one charge spread over several bills maps to a single entry. Returns null when no entry
     * exists yet.
     */
    private PeriodDetailBean findMatchingDetail(PeriodDetailBean aDetail) {
        for (PeriodDetailBean bean : lists) {
            String itemNo = bean.getChargeNo();
            if (aDetail.getChargeNo().equals(itemNo)) {
                return bean;
            }
        }
        return null;
    }

    //获取总的费用
    public double refreshTotalAmount() {
        // Starts from zero and walks every detail of every group, adding AmountUtils.sumIfEnabled
        // for each chosen one. That call gets the arrears, the collection flag, the penalty choice
        // and the penalty. The sum is stored in total, shown formatted and returned. It reads
        // periodAdapter, so it runs only after a list has been built.
        total = 0;
        for (int i = 0; i < periodAdapter.getGroupCount(); i++) {
            PeriodBean items = periodAdapter.getPeriodBean(i);
            List<PeriodDetailBean> chargeItemsBeans = items.getDetailList();
            for (int j = 0; j < chargeItemsBeans.size(); j++) {
                PeriodDetailBean chargeItemBean = chargeItemsBeans.get(j);
                if (chargeItemBean.isChoose()) {
                    total += AmountUtils.sumIfEnabled(
                            chargeItemBean.getArreasAmount(),
                            chargeItemBean.getIscollDelayPay(),
                            chargeItemBean.isPenaltyChoose(),
                            chargeItemBean.getPenalty());
                }
            }
        }
        totalAmount.setText(Double.toString(total));
        FormatUtil.formatAmountView(totalAmount);
        return total;
    }

    @OnClick(R.id.btnConfirm)
    public void chargeBtn() {
        // Nothing chosen, or only zero amounts, gives the prompt instead.
        if (total <= 0) {
            ToastUtil.getInstance().toastInCenter(R.string.memtion_charge);
        } else {
            if (chargeType) {
                // The sum may not exceed formanceAmount. Example: with a limit of 100, a total of
                // 120.5 shows the prompt, while a total of 80 ends the activity and returns the
                // amount in extra_offset_money.
                if (total > FormatUtil.parseDouble(formanceAmount)) {
                    ToastUtil.getInstance().toastInCenter(R.string.prompt_charge);
                } else {
                    // Both lists are still built so UserInfo holds the selection; buildChargeLists
                    // comes first because buildBillList reads choosedDetialBean.
                    buildChargeLists();
                    buildBillList();
                    // The value returned is the displayed text, reformatted to two decimals, not
                    // the total field itself.
                    String totalDate = totalAmount.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("extra_offset_money", FormatUtil.formatTwoDecimals(totalDate));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            } else {
                buildChargeLists();
                buildBillList();
                // The confirm screen gets the house id, house number and owner name under
                // string-resource keys, plus channel 2; its OK result comes back to
                // onActivityResult under request code 16.
                Intent intent = new Intent(getActivity(), PeriodConfirmActivity.class);
                intent.putExtra(getString(R.string.housId), ownerBean.getHouseId());
                intent.putExtra(getString(R.string.houseNum), ownerBean.getHouseNo());
                intent.putExtra(getString(R.string.ownerName), ownerBean.getpName());
                intent.putExtra("CHARGE_CHENEL", 2);
                startActivityForResult(intent, 16);
            }
        }
    }

    //处理全选
    private void toggleAllChoose() {
        // The box's current state sets the direction: unchecked chooses every group and detail,
        // checked clears them all. The box is then set to match, the rows are redrawn and the
        // total is recomputed. Nothing happens until a list with bills has loaded.
        if (!FormatUtil.isEmpty2(monthBillList)) {
            if (!allCheckBox.isChecked()) {
                for (PeriodBean bean : monthBillList) {
                    bean.setIsChoose(true);
                    for (PeriodDetailBean detailBean : bean.getDetailList()) {
                        detailBean.setIsChoose(true);
                    }
                }
                allCheckBox.setChecked(true);
            } else {
                for (PeriodBean bean : monthBillList) {
                    bean.setIsChoose(false);
                    for (PeriodDetailBean detailBean : bean.getDetailList()) {
                        detailBean.setIsChoose(false);
                    }
                }
                allCheckBox.setChecked(false);
            }
            periodAdapter.notifyDataSetChanged();
            refreshTotalAmount();
        }
    }

    private void updateAllCheckState() {

        // Checks select-all only if every group is chosen. Detail flags are not read, because the
        // tap handlers keep group flags in step with their details. An empty list counts as all
        // chosen.
        boolean isAllChoose = true;
        for (PeriodBean bean : monthBillList) {
            if (!bean.isChoose()) {
                isAllChoose = false;
            }
        }
        allCheckBox.setChecked(isAllChoose);
    }

    //构造缴费要上传的费用列表
    private void buildChargeLists() {
        // Runs in two passes. The first collects every chosen detail from every bill into
        // choosedDetialBean and stamps each with its bill number, which changes the shown beans
        // too. The second merges them by charge number into new beans in lists, adding arrears and
        // penalty with DecimalCalc.add2. Example: charge A with 100 in one bill and 50 in another
        // gives one entry of 150 that keeps the first bill's number, overdue date and flag.
        lists = new ArrayList<>();
        choosedDetialBean.clear();
        //合并所有的欠费列表
        for (PeriodBean items : monthBillList) {
            List<PeriodDetailBean> chargeItemsBeans = items.getDetailList();
            String billNo = items.getBillNo();
            for (int i = 0; i < chargeItemsBeans.size(); i++) {
                PeriodDetailBean chargeItemBean = chargeItemsBeans.get(i);
                if (chargeItemBean.isChoose()) {
                    //保存BillNo
                    chargeItemBean.setBillNo(billNo);
                    choosedDetialBean.add(chargeItemBean);
                }
            }
        }

        //开始自定义处理费用列表
        for (int i = 0; i < choosedDetialBean.size(); i++) {
            PeriodDetailBean aDetail = choosedDetialBean.get(i);
            PeriodDetailBean findDetail = findMatchingDetail(aDetail);
            if (findDetail == null) {
                //没找到匹配的说明该费用之前未加入费用列表，需要加入
                PeriodDetailBean newBean = new PeriodDetailBean();
                newBean.setArreasAmount(aDetail.getArreasAmount());
                newBean.setBillNo(aDetail.getBillNo());
                newBean.setChargeNo(aDetail.getChargeNo());
                newBean.setDetailNo(aDetail.getDetailNo());
                newBean.setOverdueDate(aDetail.getOverdueDate());
                newBean.setPenalty(aDetail.getPenalty());
                newBean.setIscollDelayPay(aDetail.getIscollDelayPay());
                lists.add(newBean);
            } else {
                //费用字段相加
                findDetail.setArreasAmount(String.valueOf(DecimalCalc.add2(FormatUtil.parseDouble(aDetail.getArreasAmount()), FormatUtil.parseDouble(findDetail.getArreasAmount()))));
                findDetail.setPenalty(String.valueOf(DecimalCalc.add2(FormatUtil.parseDouble(aDetail.getPenalty()), FormatUtil.parseDouble(findDetail.getPenalty()))));
            }
        }

        // The merged list is stored on the shared UserInfo instance; the per-bill grouping follows
        // in buildBillList.
        UserInfo.getInstance().setDetailBeanList(lists);
    }

    //构造账单列表
    private void buildBillList() {
        Map<String, String> detailBillMap;
        // Groups the chosen details by bill number into maps. chargeNos lists each detail's charge
        // number separated by commas, and penalNos lists only those for which
        // AmountUtils.isFlagSet holds. Example: bill B1 with C1 and C2, where the flag holds only
        // for C2, gives chargeNos "C1,C2" and penalNos "C2".
        billList = new ArrayList<>();
        for (PeriodDetailBean detail : choosedDetialBean) {
            Map<String, String> aBill = findBillMap(detail);
            if (aBill == null) {
                detailBillMap = new HashMap<>();
                detailBillMap.put("billNo", detail.getBillNo());
                detailBillMap.put("chargeNos", detail.getChargeNo());
                if (AmountUtils.isFlagSet(detail.getPenalty(), detail.getIscollDelayPay(), detail.isPenaltyChoose())) {
                    detailBillMap.put("penalNos", detail.getChargeNo());
                }
                billList.add(detailBillMap);
            } else {
                String oldStr = aBill.get("chargeNos");
                String newStr = detail.getChargeNo();
                StringBuilder builder = new StringBuilder();
                builder.append(oldStr)
                        .append(",").append(newStr);
                aBill.put("chargeNos", builder.toString());
                if (AmountUtils.isFlagSet(detail.getPenalty(), detail.getIscollDelayPay(), detail.isPenaltyChoose())) {
                    String penalStr = aBill.get("penalNos");
                    StringBuilder penalBuilder = new StringBuilder();
                    // penalNos may be absent when earlier details had no penalty, so a comma is
                    // added only after existing text.
                    if (!FormatUtil.isBlank(penalStr)) {
                        penalBuilder.append(penalStr).append(",");
                    }
                    penalBuilder.append(newStr);
                    aBill.put("penalNos", penalBuilder.toString());
                }
            }
        }

        UserInfo.getInstance().setUploadBillLists(billList);
    }

    //查找匹配的账单
    private Map<String, String> findBillMap(PeriodDetailBean detail) {
        // Linear search by bill number; billList has already been created, and each detail's bill
        // number was set in buildChargeLists.
        for (Map<String, String> bill : billList) {
            if (detail.getBillNo().equals(bill.get("billNo"))) {
                return bill;
            }
        }
        return null;
    }


}
