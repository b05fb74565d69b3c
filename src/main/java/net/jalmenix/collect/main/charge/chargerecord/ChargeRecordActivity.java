/*
 * Shows a paged list of payment records with filters for house, pay status and pay type, and lets
 * a permitted user revoke records with a typed reason. Every filter change, pull-down and revoke
 * result goes through loadRecords, which sends the shared ChooseConditionBean and a page number to
 * ApiRequests with the activity as callback. onJsonSuccess receives both the record list and the
 * revoke result. It turns each list page into PaymentBean rows held in payments, which the
 * PayAdapter also displays. pageIndex and requestIndex are the shared paging state. The last-page
 * flag switches the list between pull-down only and pull-both modes.
 */
package net.jalmenix.collect.main.charge.chargerecord;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.EmptyViews;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.PullToRefreshDeleListView;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.CancelReasonDialog2;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.login.LoginActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.DelSlideListView;
import net.jalmenix.lib.widget.OnDeleteListioner;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * @类说明: 缴费记录
 */
public class ChargeRecordActivity extends BizBaseActivity {

    @BindView(R.id.tv_owner)
    YWTextView tvOwner;
    @BindView(R.id.tv_state)
    YWTextView tvState;
    @BindView(R.id.tv_pay_type)
    YWTextView tvPayType;
    @BindView(R.id.payList)
    PullToRefreshDeleListView payList;

    /**
     * Created lazily on the first record-list response, so it is null until then.
     */
    private PayAdapter payAdapter;
    /**
     * Current filter set, created in initViews before the first load and read by every request and
     * filter handler.
     */
    private ChooseConditionBean chooseCondition;
    private String companyId;

    /**
     * The same list instance is given to PayAdapter, so clearing or appending here changes what
     * the adapter holds.
     */
    private List<PaymentBean> payments = new ArrayList<>();
    /**
     * Page number of the last list response applied; requestIndex is the page most recently asked
     * for.
     */
    private int pageIndex = 1;
    private int requestIndex = 1;

    /**
     * Read from the intent in initViews with a default of true; decides whether rows can show the
     * revoke button.
     */
    boolean canDealCharge = true;

    /**
     * Refresh restarts at page 1 and any other call asks for the next page. After a refresh, three
     * pull-ups request pages 2, 3 and 4. onJsonSuccess clears the list only when pageIndex is 1,
     * so pageIndex takes the requested page only when its response arrives.
     */
    private void loadRecords(boolean isRefresh) {
        if (isRefresh) {
            requestIndex = 1;
        } else {
            requestIndex = pageIndex + 1;
        }

        // Filter values are passed in a fixed order, with companyId and the page number last.
        // Blank filter values are sent as they are, and the labels treat them as "all".
        ApiRequests.queryPayRecordList("", "1", "TC003009", chooseCondition.getPlotId(),
                chooseCondition.getHouseId(),
                chooseCondition.getPayStatus(), chooseCondition.getChargeType(), chooseCondition.getChargeNo(),
                chooseCondition.getStartDate(), chooseCondition.getEndDate(),
                chooseCondition.getPayChannel(), chooseCondition.getPayType(), chooseCondition.getOperator(), companyId,
                String.valueOf(requestIndex), this);
    }

    /**
     * Sets the top bar title to "收缴记录" and makes the back image finish the activity.
     */
    private void onStatusUpdated() {
        getTopBar().setTitle("收缴记录");
        getTopBar().setLeftImage(R.drawable.back);
        getTopBar().setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the combined filter chooser seeded with the current conditions. The returned bean
     * replaces chooseCondition entirely before the labels are rebuilt and page 1 is reloaded.
     */
    @OnClick(R.id.rl_choose)
    public void chooseClick() {
        chooseCondition(chooseCondition, new ChooseConditionListener() {

            @Override
            public void onChooseCondition(ChooseConditionBean chooseBean) {

                chooseCondition = chooseBean;

                // A blank houseId shows "全部业主" (all owners). Otherwise the stored owner name is
                // shown, or "--" when that name is blank.
                if (FormatUtil.isBlank(chooseCondition.getHouseId())) {
                    tvOwner.setText("全部业主");
                } else {
                    String pName = (FormatUtil.isBlank(chooseCondition.getpName()) ? "--" : chooseCondition.getpName());
                    tvOwner.setText(pName);
                }

                if (FormatUtil.isBlank(chooseCondition.getPayStatus())) {
                    tvState.setText("全部状态");
                } else {
                    // Status and pay-type codes are shown through their DictInfo dictionaries,
                    // "payStatus" and "payTypes".
                    String name = DictInfo.getInstance().getName("payStatus",
                            chooseCondition.getPayStatus());
                    tvState.setText(name);
                }

                if (FormatUtil.isBlank(chooseCondition.getPayType())) {
                    tvPayType.setText("全部方式");
                } else {
                    String name = DictInfo.getInstance().getName("payTypes", chooseCondition.getPayType());
                    tvPayType.setText(name);
                }

                chooseCondition.setHouseId(chooseCondition.getHouseId());
                chooseCondition.setPayStatus(chooseCondition.getPayStatus());
                chooseCondition.setPayType(chooseCondition.getPayType());
                chooseCondition.setChargeType(chooseCondition.getChargeType());
                chooseCondition.setPayChannel(chooseCondition.getPayChannel());
                chooseCondition.setStartDate(chooseCondition.getStartDate());
                chooseCondition.setEndDate(chooseCondition.getEndDate());

                loadRecords(true);
            }
        });

    }

    /**
     * Picks one house within the current plot. A blank houseId from the picker clears the house
     * filter, while any other house stores both its id and its owner name, so later label rebuilds
     * in chooseClick can reuse pName.
     */
    @OnClick(R.id.rl_owner)
    public void chooseOwnerClick() {
        chooseHouseSingleType(chooseCondition.getPlotId(), new HouseCallback() {

            @Override
            public void onHouseChosen(HouseNumBean houseBean) {
                if (FormatUtil.isBlank(houseBean.getHouseId())) {
                    chooseCondition.setHouseId("");
                    tvOwner.setText("全部业主");
                } else {
                    String pName = (FormatUtil.isBlank(houseBean.getOwnerName()) ? "--" : houseBean.getOwnerName());
                    tvOwner.setText(pName);
                    chooseCondition.setpName(pName);
                    chooseCondition.setHouseId(houseBean.getHouseId());
                }

                loadRecords(true);
            }
        });
    }

    @OnClick(R.id.rl_state)
    public void chooseStateClick() {
        // Both lists get an entry inserted at index 0: the label "全部状态" paired with a blank code.
        // Sheet index n then maps to nameList[n] and codeList[n]; for example, index 0 sets a
        // blank status and index 2 picks the dictionary's second status.
        final List<String> nameList = DictInfo.getInstance().getNameList("payStatus");
        final List<String> codeList = DictInfo.getInstance().getCodeList("payStatus");
        nameList.add(0, "全部状态");
        codeList.add(0, "");
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles(nameList.toArray(new String[nameList.size()]))
                .setCancelButtonTitle(R.string.cancel)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Relies on the sheet's button order matching nameList, which was used for
                        // the titles.
                        chooseCondition.setPayStatus(codeList.get(index));
                        tvState.setText(nameList.get(index));
                        loadRecords(true);
                    }
                }).show();
    }

    @OnClick(R.id.rl_pay_type)
    public void payTypeClick() {
        // Same index pairing as the status sheet, with "全部方式" (all methods) paired with a blank
        // pay-type code at index 0.
        final List<String> nameList = DictInfo.getInstance().getNameList("payTypes");
        final List<String> codeList = DictInfo.getInstance().getCodeList("payTypes");
        nameList.add(0, "全部方式");
        codeList.add(0, "");
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles(nameList.toArray(new String[nameList.size()]))
                .setCancelButtonTitle(R.string.cancel)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        chooseCondition.setPayType(codeList.get(index));
                        tvPayType.setText(nameList.get(index));
                        loadRecords(true);
                    }
                }).show();
    }

    /**
     * The layout must be set before payList is used. The filter bean must exist before
     * onStatusUpdated, the listeners and the first loadRecords(true) run.
     */
    @Override
    protected void initViews() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.charge_record_layout);
        chooseCondition = new ChooseConditionBean();
        String chargeType = getIntent().getStringExtra("chargeType");
        // Only a non-blank chargeType from the intent presets that filter; plotId is copied even
        // when absent.
        if (!FormatUtil.isBlank(chargeType)) {
            chooseCondition.setChargeType(chargeType);
        }
        chooseCondition.setPlotId(getIntent().getStringExtra("plotId"));

        companyId = getIntent().getStringExtra("extra_company_id");

        canDealCharge = getIntent().getBooleanExtra("IS_CAN_DEAL_CHARGE", true);

        // 初始化标题
        onStatusUpdated();

        // Starts with both pull directions enabled. onJsonSuccess narrows this to pull-down once
        // isLastPage is reported.
        payList.setMode(Mode.BOTH);
        payList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<DelSlideListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
                loadRecords(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<DelSlideListView> refreshView) {
                loadRecords(false);
            }
        });
        payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                           @Override
                                           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                               // Opening the detail page requires a login, and
                                               // otherwise LoginActivity is started instead.
                                               if (UserInfo.getInstance().isLogin()) {
                                                   // 收费详情
                                                   PayRecordDetailFragment fragment = new PayRecordDetailFragment();
                                                   // The clicked position is one ahead of the payments
                                                   // index, so position 1 opens payments[0].
                                                   fragment.setTransNo(payments.get(position - 1).getTransNo(), chooseCondition.getPlotId(), companyId);
                                                   startFragmentPage(fragment, "收缴详情");
                                               } else {
                                                   // 跳转登录页面
                                                   startActivity(new Intent(getActivity2(),
                                                           LoginActivity.class));
                                               }
                                           }
                                       }
        );
        payList.setDeleteListion(new OnDeleteListioner() {

            @Override
            public void onDelete(int position) {
            }

            @Override
            public boolean isCandelete(int position) {
                return true;
            }
        });

        // The first request loads page 1 as soon as the views are ready.
        loadRecords(true);
    }

    /**
     * MARK: 网络回调
     */
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        // Both service codes are handled after the base class has processed the response.
        super.onJsonSuccess(config, data);
        if ("BSPayQueryRecordList".equals(config.getServiceCode())) {
            // The empty view and adapter are attached only on the first list response, so "暂无相关记录"
            // cannot show before any data has arrived.
            if (payAdapter == null) {
                payList.setEmptyView(EmptyViews.createEmptyView(getActivity2(),
                        R.drawable.nothing_list, "暂无相关记录"));
                payAdapter = new PayAdapter(getActivity2(), payments);
                payList.setAdapter(payAdapter);
            }

            Map<String, Object> resbody = data.getResponseBody();

            // Page 1 replaces the rows and later pages are appended. This depends on the page
            // requested in loadRecords.
            pageIndex = requestIndex;
            if (pageIndex == 1) {
                payments.clear();
            }

            // The refresh indicator is stopped before parsing, so it stops even when the page has
            // no records.
            payList.onRefreshComplete();

            // For each record map, its feeList entries become RecordDetailBean objects set on the
            // PaymentBean. The record map's own fields are then copied onto the same bean before
            // it is appended.
            List<Map> list = (List<Map>) resbody.get("recordList");
            if (FormatUtil.isEmpty2(list)) {} else {
                for (Map map : list) {
                    PaymentBean payment = new PaymentBean();

                    List<Map> feeList = (List<Map>) map.get("feeList");

                    if (FormatUtil.isEmpty2(feeList)) {
                    } else {
                        ArrayList<RecordDetailBean> paymentList = new ArrayList<RecordDetailBean>();
                        for (Map fee : feeList) {
                            RecordDetailBean detail = new RecordDetailBean();
                            BeanUtil.populateBean(fee, detail);
                            paymentList.add(detail);
                        }

                        payment.setBean(paymentList);
                    }
                    BeanUtil.populateBean(map, payment);
                    payments.add(payment);
                }
            }

            // The adapter receives the same list it already wraps, now with the refreshed or
            // appended rows.
            payAdapter.changeData(payments);

            // A true isLastPage leaves pull-down only, so no request for a later page can be made.
            // For example, if page 3 is last, pulling up no longer asks for page 4. Any other
            // value re-enables both directions.
            boolean isLast = FormatUtil.parseBoolean(getResponseString(resbody, "isLastPage"));
            if (isLast) {
                payList.setMode(Mode.PULL_FROM_START);
            } else {
                payList.setMode(Mode.BOTH);
            }
        } else if ("BSPayReverse".equals(config.getServiceCode())) {
            // The revoke result's text comes from the response header's returnDesc and is shown as
            // a toast. The list then restarts from page 1 so the changed record is shown.
            Map<String, Object> resbody = data.getResponseHeader();
            String tip = (String) resbody.get("returnDesc");
            ToastUtil.getInstance().toastInCenter(tip);
            loadRecords(true);
        }
    }

    /**
     * Renders PaymentBean rows with ChargeRecordViewHolder. It reads canDealCharge and starts
     * revoke requests through the outer activity, so it works only as an inner class of that
     * activity.
     */
    public class PayAdapter extends YWBaseAdapter {

        /**
         * The data passed in is the activity's payments list.
         */
        public PayAdapter(Context context, List<PaymentBean> data) {
            super(context, data);
        }

        @Override
        public View createItemView(final Context context, int position) {

            return LayoutInflater.from(context)
                    .inflate(R.layout.charge_record_item_layout, null);
        }

        public ChargeRecordViewHolder newViewHolder(View view) {

            return new ChargeRecordViewHolder(view);
        }

        @Override
        public ViewHolder createViewHolder(View view) {

            return newViewHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object obj) {
            bindPayment(position, viewHolder, (PaymentBean) obj);
        }

        /**
         * Fills one row and attaches the phone and revoke click listeners. Each listener captures
         * this row's payment, so a click acts on the record most recently bound to the row.
         */
        public void bindPayment(int position, ViewHolder viewHolder, final PaymentBean payment) {
            ChargeRecordViewHolder holder = (ChargeRecordViewHolder) viewHolder;

            // Without an owner name only the room number is shown. With one, the text is the owner
            // name, a tab, then the room number, for example the owner name followed by a tab and
            // "1-101".
            String ownerName = FormatUtil.isBlank(payment.getOwnerName()) ? payment.getRoomNo() : payment.getOwnerName() + "\t" + payment.getRoomNo();
            holder.tvName.setText(ownerName);

            String payDate = DateUtils.formatDashedDate(payment.getPayDate());
            holder.tvPayDate.setText(payDate);

            String feeAmount = payment.getPayAmount();

            // 有费项编号时取字典中的费项名，否则取返回的费项名
            if (!FormatUtil.isBlank(payment.getChargeNo())) {
                // A non-blank charge number is looked up in the dictionary. Otherwise the name
                // returned with the record is shown as it is.
                String chargeName = DictInfo.getInstance().getChargeName(payment.getChargeNo());
                holder.tvPayName.setText(chargeName);
            } else {
                holder.tvPayName.setText(payment.getChargeName());
            }

            // The raw amount must be in the view before setFormattedAmount, which is given only
            // the view.
            holder.tvPayAmount.setText(feeAmount);
            FormatUtil.setFormattedAmount(holder.tvPayAmount);

            String payStatus = payment.getPayStatus();
            String name = DictInfo.getInstance().getName("payStatus", payStatus);
            holder.tvPayState.setText(name);

            // With permission, a record whose payStatus is "03" shows the revoke button in place
            // of its status text. Every other status shows the text and hides the button.
            if (canDealCharge) {
                if ("03".equals(payment.getPayStatus())) {
                    holder.tvPayState.setVisibility(View.GONE);
                    holder.btnRevoke.setVisibility(View.VISIBLE);
                } else {
                    holder.btnRevoke.setVisibility(View.GONE);
                    holder.tvPayState.setVisibility(View.VISIBLE);
                }
            } else {
                // Without permission the button is always hidden, and tvPayState's visibility is
                // left unchanged.
                holder.btnRevoke.setVisibility(View.GONE);
                //无权限还是维持原样
            }

            // Terminal ids are compared without case and against the literal, so a null id reaches
            // the last branch. IOS and ANDROID terminals show "上门收费", WEB shows "服务中心收费", and
            // anything else shows "自助缴费".
            if ("T-IOS".equalsIgnoreCase(payment.getTerminalId())
                    || "T-ANDROID".equalsIgnoreCase(payment.getTerminalId())) {
                holder.payChannel.setText("上门收费");
            } else if ("T-WEB".equalsIgnoreCase(payment.getTerminalId())) {
                holder.payChannel.setText("服务中心收费");
            } else {
                holder.payChannel.setText("自助缴费");
            }
            holder.phoneAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A blank mobile number gives a toast rather than a call.
                    String phone = payment.getMobel();
                    if (!FormatUtil.isBlank(phone)) {
                        callPhone(phone);
                    } else {
                        ToastUtil.getInstance().toastInCenter("该业主没有联系信息");
                    }
                }
            });

            holder.btnRevoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirm listener needs a login and a reason that passes InputValidator.
                    // Only then is the dialog dismissed and the revoke sent with the trimmed
                    // reason and the logged-in user's name.
                    final CancelReasonDialog2 revokeDialog = new CancelReasonDialog2(context, "", "", "撤销", 100, "");
                    revokeDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UserInfo.getInstance().isLogin()) {
                                if (InputValidator.checkEditTexts(context, new EditText[]{revokeDialog.getReasonEdit()})) {
                                    revokeDialog.dismiss();

                                    String reason = revokeDialog.getReasonEdit().getText().toString().trim();
                                    // The activity is the callback, so the result arrives in
                                    // onJsonSuccess along with list responses.
                                    ApiRequests.reversePayment("TC003009", payment.getPayChannel(), payment.getTransNo(), reason,
                                            UserInfo.getInstance().getName(), ChargeRecordActivity.this);
                                }
                            } else {
                                // 跳转登录页面
                                startActivity(new Intent(getActivity2(), LoginActivity.class));
                            }
                        }
                    });
                    revokeDialog.show();
                    // Set after show, so only the dialog's own buttons close it.
                    revokeDialog.setCanceledOnTouchOutside(false);
                }
            });
        }

        //holder 定义
        class ChargeRecordViewHolder extends ViewHolder {

            /**
             * The row view's children are assigned to these fields by the matching
             * ChargeRecordViewHolder_ViewBinding constructor and cleared by its unbind.
             */
            @BindView(R.id.tv_name)
            YWTextView tvName;
            @BindView(R.id.tv_pay_date)
            YWTextView tvPayDate;
            @BindView(R.id.tv_pay_name)
            YWTextView tvPayName;
            @BindView(R.id.tv_pay_amount)
            YWTextView tvPayAmount;
            @BindView(R.id.payChannel)
            YWTextView payChannel;
            @BindView(R.id.tv_pay_state)
            YWTextView tvPayState;
            @BindView(R.id.btn_revoke)
            YWButton btnRevoke;
            @BindView(R.id.phone_action)
            LinearLayout phoneAction;

            public ChargeRecordViewHolder(View view) {
                super(view);
            }
        }
    }
}
