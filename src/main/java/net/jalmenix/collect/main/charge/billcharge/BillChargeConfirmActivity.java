/*
 * Confirms payment of one bill: it reads the bill, house and amounts from the launching intent and
 * lists the charges from the user's bill list. The amount due is the bill amount, plus the penalty
 * when the checkbox is ticked. The collector picks a discount and a payment type and can type the
 * cash received, and the change is recomputed from it. Submitting sends a one-bill payment that
 * carries a token from getTokenId, and a new token is requested after every other request
 * completes or fails. On success a result page opens, and its OK result is passed back to this
 * screen's caller before this screen closes.
 */
package net.jalmenix.collect.main.charge.billcharge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.ChargeBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 账单缴费确认界面
 */
public class BillChargeConfirmActivity extends BizBaseActivity implements View.OnClickListener {

    private ListView chargeList;
    private YWTextView nameText;
    private YWTextView penaltyText;
    private YWTextView totalAmountText;
    YWTextView discountText;
    CheckBox agreeCheck;
    YWTextView payTypeText;
    private YWButton submitButton;
    String billToken = "";
    private RelativeLayout penaltyLayout;
    String payType;
    /**
     * Amount to collect; it is recomputed when the penalty checkbox changes or the discount
     * response arrives, and it is sent with the payment.
     */
    double dueAmount;
    /**
     * Bill amount from the intent, kept as a number so the penalty can be added back to it.
     */
    double payAmountValue;
    double penalty;
    String discountCode;

    /**
     * Holds exactly one entry, with billNo and chargeNos from the intent, and is sent as the
     * payment's item list.
     */
    private List<Map<String, String>> billItems = new ArrayList<Map<String, String>>();
    private String ownerName;
    private String houseId;
    private String billDate;
    private String payAmount;

    YWTextView dueAmountText;
    String attachment = "";
    private String tokenId;
    YWEditText realAmountEdit;
    YWTextView returnAmountText;
    /**
     * Last trimmed text of the received-amount field; the confirm check compares against this
     * value.
     */
    private String realAmountText;
    double returnAmount;

    private View penaltyView;
    String extraText;

    private YWTextView cd_bill_date;
    private View.OnClickListener leftClickListener = new LeftClickListener(this);

    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.chargeConfir);
        getTopBar().setLeftImageListener(leftClickListener);
    }

    private void findViews() {
        calculateView = findViewById(R.id.calculateView);
        chargeList = findViewById(R.id.confirList);
        nameText = findViewById(R.id.txtName);
        penaltyText = findViewById(R.id.penalty);
        totalAmountText = findViewById(R.id.total_Amount);
        discountText = findViewById(R.id.youH);
        payTypeText = findViewById(R.id.tvPayType);
        submitButton = findViewById(R.id.btnConfirm);
        agreeCheck = findViewById(R.id.charge_check);
        dueAmountText = findViewById(R.id.tvTotalAmount);
        realAmountEdit = findViewById(R.id.realAmount);
        returnAmountText = findViewById(R.id.tvReturnAmount);

        penaltyLayout = findViewById(R.id.penalty_layout);
        penaltyView = findViewById(R.id.penalty_view);

        cd_bill_date = findViewById(R.id.cd_bill_date);
    }

    View calculateView;

    private void readIntentData() {
        payAmount = getIntent().getStringExtra("payAmount");
        // The bill amount is kept both as the raw string, for display, and as a double, for
        // arithmetic.
        payAmountValue = FormatUtil.parseDouble(getIntent().getStringExtra("payAmount"));
        penalty = FormatUtil.parseDouble(getIntent().getStringExtra("penalty"));
        String billNo = getIntent().getStringExtra("billNo");
        String chargeNo = getIntent().getStringExtra("chargeNo");
        houseId = getIntent().getStringExtra("houseId");
        ownerName = getIntent().getStringExtra("ownerName");
        billDate = getIntent().getStringExtra("billDate");
        Map<String, String> map = new HashMap<String, String>();
        map.put("billNo", billNo);
        map.put("chargeNos", chargeNo);
        billItems.add(map);
    }

    //计算找零金额
    final void recalculateReturn() {
        // Change is received minus due. For example, 100 received against 85.5 due shows 14.5; 80
        // received shows 0, because a negative result is never displayed.
        realAmountText = realAmountEdit.getText().toString().trim();
        double a = FormatUtil.parseDouble(realAmountText);
        double b = dueAmount;
        double result = DecimalCalc.subtract2(a, b);
        if (result < 0) {
            FormatUtil.setAmountString(returnAmountText, "0");
        } else {
            returnAmountText.setText(String.valueOf(result));
            FormatUtil.setFormattedAmount(returnAmountText);
        }
    }

    //缴费成功跳转成功页面
    private void goToSuccess() {
        String yindegPanaltys;
        // The result page gets the penalty only when it was included in the amount due, and "0"
        // otherwise.
        if (agreeCheck.isChecked()) {
            yindegPanaltys = String.valueOf(penalty);
        } else {
            yindegPanaltys = "0";
        }
        Intent intent = new Intent();
        intent.putExtra("billDate", billDate);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("penaltys", yindegPanaltys);
        intent.putExtra("result", String.valueOf(returnAmount));
        intent.putExtra("payWay", payType);
        intent.putExtra("yingAmount", String.valueOf(dueAmount));

        intent.setClass(this, BillChargeSuccessActivity.class);
        // Request code 18 is what onActivityResult waits for.
        startActivityForResult(intent, 18);
    }


    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String retCode, RequestConfig response, YWResponseData responseData) {
        super.hideLoadingIfNotCache(serviceCode, retCode, response, responseData);
        // For this service code, discount, token and received amount are reset. Due becomes 200 +
        // 12.5 = 212.5 with the penalty ticked, or 200 without it.
        if ("EICIPBS00018".equals(serviceCode)) {
            discountText.setText("");
            billToken = "";
            realAmountEdit.setText("");
            returnAmount = FormatUtil.parseDouble("");

            if (agreeCheck.isChecked()) {
                dueAmount = DecimalCalc.add2(payAmountValue, penalty);
            } else {
                dueAmount = payAmountValue;
            }
            dueAmountText.setText(String.valueOf(dueAmount));
            FormatUtil.setFormattedAmount(dueAmountText);

            //	重置优惠、实收金额和找零金额，并重新计算应缴金额
        }
        // Every response except the token one triggers a new token request, so the next submission
        // carries a fresh token. Excluding the token response keeps this from looping.
        if (!"BCCGetTokenId".equals(response.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    protected void initViews() {
        // 默认隐藏软键盘，键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.charge_confir_layout);
        initTitleBar();
        findViews();
        readIntentData();
        nameText.setText(ownerName);
        cd_bill_date.setText(DateUtils.formatDashedDate(billDate));
        // The penalty row and its divider appear only for a positive penalty.
        if (penalty > 0) {
            penaltyLayout.setVisibility(View.VISIBLE);
            penaltyView.setVisibility(View.VISIBLE);
            FormatUtil.setAmountString(penaltyText, String.valueOf(penalty));
        } else {
            penaltyLayout.setVisibility(View.GONE);
            penaltyView.setVisibility(View.GONE);
        }
        // The screen starts with no discount and with the bill amount alone as the amount due.
        discountCode = "";
        dueAmount = FormatUtil.parseDouble(payAmount);
        dueAmountText.setText(String.valueOf(dueAmount));
        FormatUtil.setFormattedAmount(dueAmountText);
        totalAmountText.setText(payAmount);
        FormatUtil.setFormattedAmount(totalAmountText);
        FormatUtil.setAmountString(returnAmountText, "0");
        discountText.setOnClickListener(this);
        payTypeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // First token request; later ones come from the response and failure handlers.
        ApiRequests.getTokenId(this);

        //选中滞纳金
        agreeCheck.setOnCheckedChangeListener(new CheckChangeListener(this));

        //实收金额变动
        realAmountEdit.addTextChangedListener(new AmountWatcher(this));

        // Rows come from the user's stored bill list, cast to ChargeBean, not from the intent.
        TemporaryAdapter adapter = new TemporaryAdapter(this, (List) UserInfo.getInstance().getBillList());
        chargeList.setAdapter(adapter);

        // The list is given the full height of its rows so every charge shows.
        ListViewUtils.setListViewHeightBasedOnChildren(chargeList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result page's OK data is forwarded unchanged to whoever opened this screen.
        if (resultCode == RESULT_OK && requestCode == 18) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm://确认缴费
                // For payment type "01" the cash received must cover the amount due. For example,
                // 40 received against 50 due shows a tip and sends nothing.
                if ("01".equals(payType) && dueAmount > FormatUtil.parseDouble(realAmountText)) {
                    ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
                } else {
                    // The payment is sent only after a payment type has been selected.
                    if (InputValidator.checkSelectedViews(BillChargeConfirmActivity.this, payTypeText)) {
                        // Due and change are formatted to two decimals; the house number is read
                        // straight from the intent.
                        ApiRequests.payOnePay(houseId, UserInfo.getInstance().getCid(), ownerName, getIntent().getStringExtra("houseNum"),
                                "", FormatUtil.formatAmount(String.valueOf(dueAmount), 2), billToken, payType, discountCode,
                                FormatUtil.formatAmount(String.valueOf(returnAmount), 2), attachment, billItems, UserInfo.getInstance().getName(), UserInfo.getInstance().getCommunityName(), tokenId, "",
                                BillChargeConfirmActivity.this);
                    }
                }
                break;
            case R.id.youH://优惠
                List<String> disNameList = DictInfo.getInstance().getNameList("discounts");
                // A blank first entry lets the collector choose no discount.
                disNameList.add(0, "");
                String[] disNameArray = disNameList.toArray(new String[disNameList.size()]);

                showSelectDialog(disNameArray, "", new DiscountPickListener(this, disNameArray));
                break;
            case R.id.tvPayType:// 收款方式
                showSelectDialog(DictInfo.getInstance().getNameArray("collPaymentType"), "请选择支付方式", new PayTypePickListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(RequestConfig request) {
        super.onFailure(request);
        // A failed request other than the token one also fetches a new token; a failed token
        // request is not retried here.
        if (!"BCCGetTokenId".equals(request.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData rspData) {
        super.onJsonSuccess(request, rspData);

        Map<String, Object> map = rspData.getResponseBody();

        if ("BCCGetTokenId".equals(request.getServiceCode())) {
            // Only the first returned id is used, and an empty list keeps the previous token.
            List<String> ids = (List<String>) map.get("tokenId");
            if (!FormatUtil.isEmpty(ids)) {
                tokenId = ids.get(0);
            }
        } else if ("BSPayOnePay".equals(request.getServiceCode())) {
            Map<String, Object> header = rspData.getResponseHeader();
            String msg = (String) header.get("returnDesc");
            // The payment succeeded only when the header's returnCode is "000000"; otherwise the
            // server's returnDesc is shown.
            if ("000000".equals((String) header.get("returnCode"))) {
                ToastUtil.getInstance().toastInCenter(R.string.comfirmSuccess);
                goToSuccess();
            } else {
                ToastUtil.getInstance().toastInCenter(msg);
            }
        }
    }

    /**
     * Each row shows a charge's name, looked up in the "chargeNo" dictionary, and its arrears
     * amount as a formatted money value.
     */
    public class TemporaryAdapter extends YWBaseAdapter<ChargeBean> {

        public TemporaryAdapter(Context context, List<ChargeBean> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(Context context, int type) {
            // Inflated with no parent, so the row uses the list's default layout parameters.
            return LayoutInflater.from(context).inflate(R.layout.charge_confir_item_layout, null);
        }

        @Override
        public BaseViewHolder createViewHolder(View root) {
            return createHolder(root);
        }

        @Override
        public void bindItemView(int position, BaseViewHolder holder, ChargeBean itemData) {
            bindChargeBean(position, holder, itemData);
        }

        public ViewHolder createHolder(View root) {
            ViewHolder holder = new ViewHolder(root);

            // Both text views are found once per row view and reused when the row is rebound.
            holder.priceText = (YWTextView) holder.findViewById(R.id.chargePrice);
            holder.chargeNoText = (YWTextView) holder.findViewById(R.id.chargeNo);

            return holder;
        }

        public void bindChargeBean(int position, BaseViewHolder vh, ChargeBean bean) {
            ViewHolder holder = (ViewHolder) vh;
            holder.chargeNoText.setText(DictInfo.getInstance().getName("chargeNo", bean.getChargeNo()));
            holder.priceText.setText(bean.getArreasAmount());
            FormatUtil.setFormattedAmount(holder.priceText);
        }

        class ViewHolder extends BaseViewHolder {
            YWTextView priceText;
            YWTextView chargeNoText;

            public ViewHolder(View root) {
                super(root);
            }
        }
    }

}
