/*
 * Confirms and submits payment for the charges chosen on the previous screen. initViews reads
 * amounts, owner and bill keys from the Intent, shows the due total, requests a token and lists
 * the charges held in UserInfo's bill list. The discount and payment-type fields open selection
 * dialogs. The confirm button computes the change from the shown receivable amount and, after
 * validation, calls payOnePay with the token, chargeParams and the first UserInfo community entry.
 * A "000000" return code opens ChargeSuccessActivity for request 102, and a RESULT_OK answer to
 * that request is passed back to this screen's caller.
 */
package net.jalmenix.collect.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.CheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.data.ChargeBean;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeConfirActivity extends BizBaseActivity implements View.OnClickListener {

    /**
     * payAmount is parsed into this once in initViews; it is the base for the change calculation
     * and for the result sent to the success screen.
     */
    double dueAmount;
    double changeAmount;
    String discountFlag;
    String maxReceiveAmount;
    String payWay;
    private String ownerName;
    private String houseId;
    String payAmount;
    String penalty;
    String remark = "";
    /**
     * Stays null until the BCCGetTokenId reply arrives, and is then sent with payOnePay.
     */
    private String tokenId;
    private String receiveAmount;
    private ListView confirmList;
    private YWTextView nameView;
    private YWTextView penaltyView;
    private YWTextView totalAmountView;
    YWTextView recAmountView;
    YWTextView youHView;
    private CheckBox chargeCheck;
    View amountView;
    View giveView;
    YWTextView payTypeView;
    private YWButton recButton;
    RelativeLayout layoutReal;
    RelativeLayout layoutChange;
    YWTextView giveChangeView;
    YWEditText realAmountEdit;
    /**
     * Holds the one map built by parseIntentData, which is sent as the charges to pay.
     */
    private List<Map<String, String>> chargeParams = new ArrayList<Map<String, String>>();
    private View.OnClickListener backListener = new ChargeBackListener(this);

    @Override
    protected void initViews() {

        setContentView(R.layout.charge_confir_layout);
        initTitleBar();
        findViews();

        parseIntentData();

        nameView.setText(ownerName);

        // A missing penalty extra shows zero instead.
        if (penalty == null) {
            FormatUtil.setAmountString(penaltyView, "0");
        } else {
            penaltyView.setText(penalty);
            FormatUtil.setFormattedAmount(penaltyView);
        }

        // The discount flag starts at "N" until a discount is chosen.
        discountFlag = "N";

        dueAmount = FormatUtil.parseDouble(payAmount);

        // For example, payAmount "150.5" gives dueAmount 150.5 and the text "150.5" before
        // formatting.
        recAmountView.setText(String.valueOf(dueAmount));

        FormatUtil.setFormattedAmount(recAmountView);

        totalAmountView.setText(payAmount);

        FormatUtil.setFormattedAmount(totalAmountView);

        FormatUtil.setAmountString(giveChangeView, "0");

        youHView.setOnClickListener(this);
        payTypeView.setOnClickListener(this);
        recButton.setOnClickListener(this);

        // Requested as the screen opens; the reply is handled in onJsonSuccess.
        ApiRequests.getTokenId(this);

        chargeCheck.setOncheckListener(new ChargeCheckListener(this));
        realAmountEdit.addTextChangedListener(new AmountTextWatcher(this));

        // The list shows the charges BillDetailsActivity stored in UserInfo while computing its
        // selected total.
        TemporaryAdapter adapter = new TemporaryAdapter(this, (List) UserInfo.getInstance().getBillList());
        confirmList.setAdapter(adapter);

        // Runs after setAdapter so the rows exist when the height is sized to them.
        ListViewUtils.setListViewHeightBasedOnChildren(confirmList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 102 is the success screen started by gotoSuccess. On RESULT_OK its data goes to
        // this screen's caller and the screen closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String type, RequestConfig ywRequest, YWResponseData data) {
        super.hideLoadingIfNotCache(serviceCode, type, ywRequest, data);
        // For service code "EICIPBS00018", the discount field goes back to its prompt text.
        if ("EICIPBS00018".equals(serviceCode)) {
            youHView.setText("请选择");
        }
    }

    private void initTitleBar() {

        this.getTopBar().setLeftImageVisibility(View.VISIBLE);
        this.getTopBar().setTitle(R.string.chargeConfir);
        this.getTopBar().setLeftImageListener(backListener);
    }

    private void findViews() {

        confirmList = findViewById(R.id.confirList);
        nameView = findViewById(R.id.txtName);
        penaltyView = findViewById(R.id.penalty);
        totalAmountView = findViewById(R.id.total_Amount);
        youHView = findViewById(R.id.youH);
        payTypeView = findViewById(R.id.zhiF);
        recButton = findViewById(R.id.rec_btn);
        chargeCheck = findViewById(R.id.charge_check);
        recAmountView = findViewById(R.id.rec_amount);
        layoutReal = findViewById(R.id.layout_real);
        layoutChange = findViewById(R.id.layout_change);
        realAmountEdit = findViewById(R.id.realAmount);
        giveChangeView = findViewById(R.id.give_change);
        amountView = findViewById(R.id.amount_view);
        giveView = findViewById(R.id.give_view);
    }

    /**
     * 从Intent中取出页面参数
     */
    private void parseIntentData() {

        // Keeps everything after the first character of the payAmount extra, so the extra must be
        // present and non-empty.
        payAmount = getIntent().getStringExtra("payAmount").substring(1, getIntent().getStringExtra("payAmount").length());
        penalty = getIntent().getStringExtra("penalty");

        String billNo = getIntent().getStringExtra("billNo");
        String chargeNo = getIntent().getStringExtra("chargeNo");
        houseId = getIntent().getStringExtra("houseId");
        ownerName = getIntent().getStringExtra("ownerName");

        // The chargeNo extra is sent under the key "chargeNos", together with billNo, as the only
        // entry.
        Map<String, String> map = new HashMap<String, String>();
        map.put("billNo", billNo);
        map.put("chargeNos", chargeNo);
        chargeParams.add(map);
    }

    public class TemporaryAdapter extends YWBaseAdapter<ChargeBean> {


        public TemporaryAdapter(Context ctx, List<ChargeBean> dataList) {
            super(ctx, dataList);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            // YWBaseAdapter's hooks delegate to createHolder and bindChargeItem.
            return createHolder(convertView);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.charge_confir_item_layout, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, ChargeBean chargeBean) {
            bindChargeItem(position, holder, chargeBean);
        }

        public ChargeItemHolder createHolder(View v) {

            ChargeItemHolder holder = new ChargeItemHolder(v);
            holder.chargePriceView = (YWTextView) holder.findViewById(R.id.chargePrice);
            holder.chargeNoView = (YWTextView) holder.findViewById(R.id.chargeNo);
            return holder;
        }

        public void bindChargeItem(int position, ViewHolder holder, ChargeBean bean) {

            // The cast holds because every holder comes from createHolder.
            ChargeItemHolder confirmHolder = (ChargeItemHolder) holder;

            confirmHolder.chargeNoView.setText(DictInfo.getInstance().getName("chargeNo", bean.getChargeNo()));
            confirmHolder.chargePriceView.setText(bean.getPayMentAmount());
            FormatUtil.setFormattedAmount(confirmHolder.chargePriceView);
        }


        class ChargeItemHolder extends ViewHolder {

            YWTextView chargePriceView;
            YWTextView chargeNoView;

            public ChargeItemHolder(View convertView) {
                super(convertView);
            }
        }

    }

    /**
     * 跳转到收费成功页面
     */
    private void gotoSuccess() {

        Intent intent = new Intent();

        intent.putExtra("billDate", getIntent().getStringExtra("billDate"));
        intent.putExtra("ownerName", getIntent().getStringExtra("ownerName"));
        intent.putExtra("penaltys", penalty);

        // For example, dueAmount 100 with changeAmount 20 sends "80.0"; a changeAmount of 0 or
        // below is sent as it is.
        if (changeAmount > 0.0) {
            intent.putExtra("result", String.valueOf(dueAmount - changeAmount));
        } else {
            intent.putExtra("result", String.valueOf(changeAmount));
        }
        intent.putExtra("payWay", payWay);
        intent.putExtra("yingAmount", receiveAmount);
        intent.setClass(this, ChargeSuccessActivity.class);

        startActivityForResult(intent, 102);

    }

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.youH:
                showSelectDialog(DictInfo.getInstance().getNameArray("discounts"), "请选择优惠", new DiscountSelectListener(this));
                break;

            case R.id.zhiF:
                showSelectDialog(DictInfo.getInstance().getNameArray("paymentType"), "请选择支付方式", new PaymentTypeListener(this));
                break;

            case R.id.rec_btn:

                // The receivable amount comes from the displayed text, and only what follows its
                // first character is parsed, here and in the checks below.
                receiveAmount = recAmountView.getText().toString().trim();

                // The change is dueAmount less that parsed value, computed by
                // DecimalCalc.subtract2, and it is sent formatted to two decimals with commas
                // removed.
                double change = DecimalCalc
                        .subtract2(dueAmount,
                                FormatUtil.parseDouble(receiveAmount.substring(1,
                                        receiveAmount.length())));

                // 支付方式为01时 需校验应收金额上限和实收金额输入
                if ("01".equals(payWay)) {
                    // Only the "01" way caps the amount at maxReceiveAmount and requires the
                    // real-amount field. Going over shows pop_tips and sends nothing.
                    if (FormatUtil.parseDouble(receiveAmount
                            .substring(1, receiveAmount.length())) > FormatUtil.parseDouble(
                            maxReceiveAmount)) {
                        ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
                        return;
                    }

                    if (InputValidator.checkEditTexts(this, new EditText[]{realAmountEdit})
                            && InputValidator.checkSelectedViews(this, payTypeView)) {
                        // Commas are stripped from the amounts before sending. The first UserInfo
                        // community entry supplies the id and the community name, so that list
                        // must not be empty.
                        ApiRequests.payOnePay(houseId,
                                UserInfo.getInstance().getClistList().get(0)
                                        .getCid(), ownerName, getIntent()
                                        .getStringExtra("houseNum"), "01",
                                receiveAmount.substring(1,
                                        receiveAmount.length()).replaceAll(",",
                                        ""), remark, payWay, discountFlag, "",
                                "",
                                FormatUtil.formatAmount(String.valueOf(change), 2)
                                        .replaceAll(",", ""), "03", "",
                                chargeParams, UserInfo.getInstance().getName(),
                                UserInfo.getInstance().getClistList().get(0)
                                        .getCommunityName(), tokenId, this);
                    }
                } else {

                    // Other payment ways only need a payment type to be chosen.
                    if (InputValidator.checkSelectedViews(this, payTypeView)) {
                        ApiRequests.payOnePay(houseId,
                                UserInfo.getInstance().getClistList().get(0)
                                        .getCid(), ownerName, getIntent()
                                        .getStringExtra("houseNum"), "01",
                                receiveAmount.substring(1,
                                        receiveAmount.length()).replaceAll(",",
                                        ""), remark, payWay, discountFlag, "",
                                "",
                                FormatUtil.formatAmount(String.valueOf(change), 2)
                                        .replaceAll(",", ""), "03", "",
                                chargeParams, UserInfo.getInstance().getName(),
                                UserInfo.getInstance().getClistList().get(0)
                                        .getCommunityName(), tokenId, this);
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig req, YWResponseData rsp) {
        super.onJsonSuccess(req, rsp);

        Map<String, Object> responseBody = rsp.getResponseBody();

        if ("BCCGetTokenId".equals(req.getServiceCode())) {

            List<String> tokenInfo = (List<String>) responseBody.get("tokenId");
            if (!FormatUtil.isEmpty(tokenInfo)) {
                // Only the first token in the list is kept; an empty list leaves tokenId as it
                // was.
                tokenId = tokenInfo.get(0);
            }
        } else if ("BSPayOnePay".equals(req.getServiceCode())) {

            String rspMsg = (String) rsp.getResponseHeader().get("returnDesc");
            String rspCode = (String) rsp.getResponseHeader().get("returnCode");

            // Any other return code shows the server's returnDesc and stays on this screen.
            if ("000000".equals(rspCode)) {

                ToastUtil.getInstance().toastInCenter(R.string.comfirmSuccess);
                gotoSuccess();
            } else {
                ToastUtil.getInstance().toastInCenter(rspMsg);
            }

        }
    }
}
