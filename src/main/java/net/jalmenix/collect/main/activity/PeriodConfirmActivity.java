/*
 * Confirms payment of a set of period bills taken from UserInfo's detail bean list.
 * showReceiptAmounts sums their arrears and penalties, and TemporaryAdapter lists each bill. The
 * cash checkbox switches between cash mode and settlement mode. Cash mode sets payType "01", locks
 * the payment way and shows the real-amount and change rows. Settlement mode picks the payment way
 * from a dictionary. The receive button validates the input, then calls ApiRequests.payOnePay with
 * the token requested in findViews. A "BSPayOnePay" reply with code "000000" opens
 * PeriodSuccessActivity with request code 102, and a RESULT_OK from it is passed back to this
 * screen's caller before finishing.
 */
package net.jalmenix.collect.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gc.materialdesign.views.CheckBox;

import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class PeriodConfirmActivity extends BizBaseActivity implements View.OnClickListener {

    private ListView detailList;
    /**
     * The same list object that UserInfo holds, which PeriodSuccessActivity reads again for its
     * own list.
     */
    private List<PeriodDetailBean> detailBeans;

    private YWTextView ownerNameText;
    private YWTextView penaltyText;
    private YWTextView totalAmountText;
    YWTextView discountSelectText;
    YWTextView payWaySelectText;
    private CheckBox chargeCheckBox;
    RelativeLayout realAmountLayout;
    YWEditText realAmountInput;
    RelativeLayout changeLayout;
    YWTextView changeText;
    View amountView;
    View giveView;

    YWTextView receiveAmountText;
    private YWButton receiveButton;

    String houseId = "";
    String houseNums = "";

    /**
     * Sum of the bills' arrears amounts built by showReceiptAmounts; it starts at 0.0, the field
     * default.
     */
    double totalAmount;
    double originalAmount;
    double penaltyTotal;
    double discountAmount;
    String discountText;
    String payWay;

    String discountCode = "";
    private String offsetCode = "";
    String payType;

    String ownerName = "";

    String tokenId = "";

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    @Override
    protected void hideLoadingIfNotCache(String code, String msg, RequestConfig request, YWResponseData data) {
        // For this response code the discount picker text goes back to its "请选择" prompt.
        if ("EICIPBS00018".equals(code)) {
            discountSelectText.setText("请选择");
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.period_confirm_layout);
        initTitleBar();
        findViews();
        discountSelectText.setOnClickListener(this);
        payWaySelectText.setOnClickListener(this);
        receiveButton.setOnClickListener(this);

        chargeCheckBox.setOncheckListener(new CheckBox.OnCheckListener() {
            @Override
            public void onCheck(boolean b) {
                if (b) {
                    // The label embeds the raw double, e.g. totalAmount 350.5 gives "确认收款(350.5元)"
                    // before setFormattedAmount reformats it.
                    receiveButton.setText("确认收款(" + String.valueOf(totalAmount) + "元)");
                    FormatUtil.setFormattedAmount(receiveButton);
                    // "01" is the code the receive button checks to take the cash path, which
                    // requires a real amount.
                    payType = "01";
                    payWaySelectText.setText("现金");
                    payWaySelectText.setClickable(false);

                    realAmountLayout.setVisibility(View.VISIBLE);
                    changeLayout.setVisibility(View.VISIBLE);
                    amountView.setVisibility(View.GONE);
                    giveView.setVisibility(View.GONE);
                } else {
                    receiveButton.setText("发起结算(" + String.valueOf(totalAmount) + "元)");
                    FormatUtil.setFormattedAmount(receiveButton);
                    // Clearing payType means the payment way must be picked again from the dialog
                    // before settling.
                    payType = "";
                    payWaySelectText.setText("请选择");
                    payWaySelectText.setClickable(true);

                    realAmountLayout.setVisibility(View.GONE);
                    changeLayout.setVisibility(View.GONE);
                    amountView.setVisibility(View.VISIBLE);
                    giveView.setVisibility(View.VISIBLE);
                }
            }
        });

        realAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Change is the typed amount minus totalAmount when the typed amount is at least
                // the total, else 0. For example, 400 against 350.5 shows 49.5. An empty field
                // shows 0.
                String inputAmount = realAmountInput.getText().toString();
                if (FormatUtil.isEmpty(inputAmount)) {
                    FormatUtil.setAmountString(changeText, "0");
                } else {
                    double inputTotal = FormatUtil.parseDouble(inputAmount);
                    if (inputTotal < totalAmount) {
                        FormatUtil.setAmountString(changeText, "0");
                    } else {
                        double difference = FormatUtil.parseDouble(inputAmount);
                        difference -= totalAmount;
                        FormatUtil.setAmountString(changeText, "" + difference);
                    }
                }
            }
        });

        // Both the adapter and showReceiptAmounts read this list, so it must be assigned before
        // either runs.
        detailBeans = UserInfo.getInstance().getDetailBeanList();
        TemporaryAdapter adapter = new TemporaryAdapter(this, detailBeans);
        detailList.setAdapter(adapter);
        // Called after setAdapter so it works from the rows this adapter supplies.
        ListViewUtils.setListViewHeightBasedOnChildren(detailList);

        showReceiptAmounts();
    }

    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.chargeConfir);
        getTopBar().setLeftImageListener(backClickListener);
    }

    private void findViews() {
        detailList = findViewById(R.id.confirList);
        ownerNameText = findViewById(R.id.txtName);
        penaltyText = findViewById(R.id.penalty);
        totalAmountText = findViewById(R.id.total_Amount);
        discountSelectText = findViewById(R.id.youH);
        payWaySelectText = findViewById(R.id.zhiF);
        receiveButton = findViewById(R.id.rec_btn);
        chargeCheckBox = findViewById(R.id.charge_check);
        receiveAmountText = findViewById(R.id.rec_amount);
        realAmountLayout = findViewById(R.id.layout_real);
        changeLayout = findViewById(R.id.layou_change);
        realAmountInput = findViewById(R.id.realAmount);
        changeText = findViewById(R.id.give_change);
        amountView = findViewById(R.id.amount_view);
        giveView = findViewById(R.id.give_view);

        // The Intent extras are read here, and the token request is sent as the views are found.
        houseId = getIntent().getStringExtra("houseId");
        houseNums = getIntent().getStringExtra("houseNums");
        ownerName = getIntent().getStringExtra("ownerName");

        ApiRequests.getTokenId(this);
    }

    private void showReceiptAmounts() {
        // Each bill's amount and penalty are parsed and added with DecimalCalc.add2. For example,
        // bills of 100.00 and 250.50 give a totalAmount of 350.5. An empty list leaves both totals
        // at 0.0.
        for (PeriodDetailBean bean : detailBeans) {
            String amount = bean.getArreasAmount();
            totalAmount = DecimalCalc.add2(totalAmount, FormatUtil.parseDouble(amount));
            String penalty = bean.getPenalty();
            penaltyTotal = DecimalCalc.add2(penaltyTotal, FormatUtil.parseDouble(penalty));
        }
        // Keeps a copy of the summed total alongside totalAmount.
        originalAmount = totalAmount;
        receiveAmountText.setText(String.valueOf(totalAmount));
        FormatUtil.setFormattedAmount(receiveAmountText);
        penaltyText.setText(String.valueOf(penaltyTotal));
        FormatUtil.setFormattedAmount(penaltyText);

        totalAmountText.setText(String.valueOf(totalAmount));
        FormatUtil.setFormattedAmount(totalAmountText);
        changeText.setText("0");
        FormatUtil.setFormattedAmount(changeText);
        ownerNameText.setText(ownerName);
    }

    /**
     * Passes display values to the success screen. discountAmount is a double, so it arrives as
     * text such as "0.0", and the amount is String.valueOf(totalAmount).
     */
    private void goToSuccess() {
        Intent intent = new Intent();
        intent.putExtra("discount", String.valueOf(discountAmount));
        intent.putExtra("discountStr", discountText);
        intent.putExtra("payWay", payWay);
        intent.putExtra("amount", String.valueOf(totalAmount));
        intent.putExtra("ownerName", ownerName);
        intent.setClass(this, PeriodSuccessActivity.class);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 102 request from goToSuccess. It forwards the returned data to this screen's
        // caller and closes.
        if (resultCode == RESULT_OK && requestCode == 102) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.youH:
                // The name and code arrays share indices, so the tapped position i selects the
                // code matching the shown name.
                String[] discountArray = DictInfo.getInstance().getNameArray("discounts");
                showSelectDialog(discountArray, "请选择优惠", new ItemCallback() {
                    @Override
                    public void onItemClick(int i) {
                        discountCode = DictInfo.getInstance().getCodeArray("discounts")[i];
                    }
                });
                break;
            case R.id.zhiF:
                String[] paymentTypeArray = DictInfo.getInstance().getNameArray("paymentType");
                showSelectDialog(paymentTypeArray, "请选择支付方式", new ItemCallback() {
                    @Override
                    public void onItemClick(int i) {
                        payType = DictInfo.getInstance().getCodeArray("paymentType")[i];
                    }
                });
                break;
            case R.id.rec_btn:
                // Cash path: a real amount below the total, e.g. 300 against 350.5, stops with the
                // pop_tips toast before the field validators run.
                if ("01".equals(payType)) {
                    String real = realAmountInput.getText().toString().trim();
                    if (FormatUtil.parseDouble(real) < totalAmount) {
                        ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
                        return;
                    }
                    if (!InputValidator.checkEditTexts(this, new EditText[]{realAmountInput})
                            || !InputValidator.checkSelectedViews(this, payWaySelectText)) {
                        return;
                    }
                    // The first community in UserInfo's clist list supplies the id and name, so
                    // that list must not be empty. Both amounts have commas stripped and are
                    // formatted to two decimals.
                    ApiRequests.payOnePay(houseId, UserInfo.getInstance().getClistList().get(0).getCid(),
                            ownerName, houseNums, "01",
                            FormatUtil.formatAmount(String.valueOf(totalAmount).replaceAll(",", ""), 2),
                            discountCode, payType, offsetCode,
                            "", "",
                            FormatUtil.formatAmount(String.valueOf(discountAmount).replaceAll(",", ""), 2),
                            "03", "", UserInfo.getInstance().getUploadBillLists(),
                            UserInfo.getInstance().getName(),
                            UserInfo.getInstance().getClistList().get(0).getCommunityName(),
                            tokenId, this);
                } else {

                    // Non-cash payments only need a payment way selected. No real amount is
                    // checked.
                    if (!InputValidator.checkSelectedViews(this, payWaySelectText)) {
                        return;
                    }

                    ApiRequests.payOnePay(houseId, UserInfo.getInstance().getClistList().get(0).getCid(),
                            ownerName, houseNums, "01",
                            FormatUtil.formatAmount(String.valueOf(totalAmount).replaceAll(",", ""), 2),
                            discountCode, payType, offsetCode,
                            "", "",
                            FormatUtil.formatAmount(String.valueOf(discountAmount).replaceAll(",", ""), 2),
                            "03", "", UserInfo.getInstance().getUploadBillLists(),
                            UserInfo.getInstance().getName(),
                            UserInfo.getInstance().getClistList().get(0).getCommunityName(),
                            tokenId, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        Map<String, Object> map = response.getResponseBody();
        if ("BCCGetTokenId".equals(request.getServiceCode())) {
            // The token reply holds a list, and only its first element is kept.
            List<String> data = (List<String>) map.get("tokenId");
            if (!FormatUtil.isEmpty(data)) {
                tokenId = data.get(0);
            }

        } else if ("BSPayOnePay".equals(request.getServiceCode())) {
            // A returnCode of "000000" in the response header counts as success. Any other code
            // shows the header's returnDesc as a toast.
            String desc = (String) response.getResponseHeader().get("returnDesc");
            String code = (String) response.getResponseHeader().get("returnCode");
            if ("000000".equals(code)) {
                ToastUtil.getInstance().toastInCenter(R.string.comfirmSuccess);
                goToSuccess();
            } else {
                ToastUtil.getInstance().toastInCenter(desc);
            }
        }
    }

    /**
     * 账单列表Adapter
     */
    public class TemporaryAdapter extends YWBaseAdapter {

        /**
         * Lists PeriodDetailBean rows, one per bill, with the charge name and arrears amount.
         */
        public TemporaryAdapter(Context context, List<PeriodDetailBean> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(Context context, int type) {
            // Inflated without a parent, and a ChargeItemHolder then caches the row's two text
            // views.
            return LayoutInflater.from(context).inflate(R.layout.charge_confir_item_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return buildHolder(convertView);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder,
                                 Object item) {
            // The base adapter hands over an Object, which is cast because the list holds only
            // PeriodDetailBean items.
            bindItem(position, holder, (PeriodDetailBean) item);
        }

        public ChargeItemHolder buildHolder(View convertView) {
            ChargeItemHolder holder = new ChargeItemHolder(convertView);
            holder.chargePriceText = (YWTextView) holder.findViewById(R.id.chargePrice);
            holder.chargeNoText = (YWTextView) holder.findViewById(R.id.chargeNo);
            return holder;
        }

        public void bindItem(int position, YWBaseAdapter<PeriodDetailBean>.ViewHolder holder,
                             PeriodDetailBean item) {
            ChargeItemHolder itemHolder = (ChargeItemHolder) holder;
            // The charge code is turned into a display name through the "chargeNo" dictionary, and
            // the arrears amount is formatted after it is set.
            itemHolder.chargeNoText.setText(DictInfo.getInstance().getName("chargeNo", item.getChargeNo()));
            itemHolder.chargePriceText.setText(item.getArreasAmount());
            FormatUtil.setFormattedAmount(itemHolder.chargePriceText);
        }

        /**
         * Caches the price and name views found in buildHolder so binding does not look them up
         * again.
         */
        class ChargeItemHolder extends YWBaseAdapter<PeriodDetailBean>.ViewHolder {

            YWTextView chargePriceText;
            YWTextView chargeNoText;

            public ChargeItemHolder(View convertView) {
                super(convertView);
            }
        }
    }
}
