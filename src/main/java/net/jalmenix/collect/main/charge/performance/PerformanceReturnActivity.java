/*
 * Lets an operator settle the return of a performance amount for one house. The amount, charge and
 * house come in as Intent extras. The operator picks an acceptance result, may enter a deduction,
 * and may offset part of the refund against charges chosen in a separate screen. initViews reads
 * the extras first and then asks the server for a token and the house info; onJsonSuccess stores
 * the replies in tokenId, ownerName and payAddress. The text watcher, the checkbox listener, the
 * dialog callback and onActivityResult all rewrite the shared strings returnCost, offsetCost and
 * inputAmount along with the total label, and btnReturn submits what the total label shows.
 */
package net.jalmenix.collect.main.charge.performance;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.ContainFragmentActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.FragmentDate;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.HouseListUtil;
import net.jalmenix.collect.main.charge.owner.period.PeriodChargeFragment;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class PerformanceReturnActivity extends BizBaseActivity {


    @BindView(R.id.return_address)
    YWTextView tvAddress;

    @BindView(R.id.tv_name)
    YWTextView tvName;             // 业主名称

    @BindView(R.id.tvChargeName)
    YWTextView tvChargeName;      // 收费项名称

    @BindView(R.id.return_way)
    YWTextView tvReturnWay;

    @BindView(R.id.formanceAmount)
    YWTextView tvFormanceAmount;

    @BindView(R.id.accResult)
    YWTextView tvAccResult;         // 验收方式
    @BindView(R.id.etCutAmount)
    YWEditText etCutAmount;         //请输入扣除金额
    @BindView(R.id.cutAmountView)
    View cutAmountView;         //扣款布局
    @BindView(R.id.cutAmountViewDivider)
    View cutAmountViewDivider;
    @BindView(R.id.accResultDivider)
    View accResultDivider;
    @BindView(R.id.offsetCheckBox)
    CheckBox offsetCheckBox;         //冲抵选择
    @BindView(R.id.offsetChooseView)
    View offsetChooseView;         //冲抵布局

    @BindView(R.id.offsetAmount)
    YWTextView tvOffsetAmount;
    @BindView(R.id.offsetView)
    View offsetView;         //冲抵金额布局
    @BindView(R.id.notice)
    YWEditText etNotice;            // 备注
    @BindView(R.id.bottomTotalView)
    View bottomTotalView;
    @BindView(R.id.tvBottomName)
    YWTextView tvBottomName;
    @BindView(R.id.tvTotalAmount)
    YWTextView tvReturnAmount;         //合计金额

    /**
     * Stays empty until onStatusUpdated copies the houseId extra, and the house query in initViews
     * sends whatever it holds at that moment.
     */
    private String houseId = "";
    private String roomNo;
    private String chargeNo;
    private String formanceAmount;
    /**
     * Set to "N" without an offset and to an empty string with one, then handed to the success
     * screen as extra_is_offset.
     */
    private String offsetFlag;
    /**
     * Empty string means no offset; otherwise it holds the offset money returned by the charge
     * picker.
     */
    private String offsetCost;
    /**
     * Refund after the deduction and the offset, kept as text and mirrored in tvReturnAmount.
     */
    private String returnCost;
    private String notice;
    private String accResultWay;         // 验收方式
    private int accResultType;         // 验收类型：0 不扣款，1 填写扣除金额，2 不返还
    /**
     * Under the third acceptance option this holds the whole formanceAmount, because everything is
     * deducted.
     */
    private String inputAmount;//输入的扣除金额
    /**
     * Bill list sent when no offset is chosen; it starts empty and is only read by btnReturn.
     */
    private List<Map<String, String>> billList = new ArrayList<>();
    /**
     * Stays null unless the house info reply contains at least one house.
     */
    private PayAddressModule payAddress;
    /**
     * Replaced after each reply or failure of any other request, so a submit can use a token
     * obtained after the previous call.
     */
    private String tokenId = "";
    private String ownerName = "";

    /**
     * The index picked in the dialog becomes accResultType, so the order here must match the 0, 1
     * and 2 cases below.
     */
    private String[] accResultOptions = {"验收通过,返还全部", "部件损坏,扣除部分", "严重损坏,扣除全部"};

    @Override
    protected void initViews() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.return_layout);
        // onStatusUpdated must run before queryHouseInfo because it sets the houseId that the
        // query sends.
        onResponseReceived();
        onStatusUpdated();
        ApiRequests.getTokenId(this);
        ApiRequests.queryHouseInfo("", houseId, this);

        // The watcher and the listener are attached only after the initial amounts are shown, so
        // that setup does not trigger them.
        etCutAmount.addTextChangedListener(cutAmountWatcher);
        offsetCheckBox.setOnCheckedChangeListener(offsetCheckedListener);
    }

    // 返回
    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            PerformanceReturnActivity.this.finish();

        }
    };

    // 填写扣除金额watcher
    private TextWatcher cutAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence
                                              charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Rejects a deduction larger than the amount left after the offset. Example: with an
            // amount of 100, an offset of 30 and an input of 80, 100 minus 30 minus 80 is minus
            // 10, so the input is refused.
            inputAmount = etCutAmount.getText().toString();
            if (DecimalCalc.subtract2(DecimalCalc.subtract2(FormatUtil.parseDouble(formanceAmount), FormatUtil.parseDouble(offsetCost)), FormatUtil.parseDouble(inputAmount)) < 0) {
                FormatUtil.setAmountText(tvReturnAmount, "0");
                ToastUtil.getInstance().toastInCenter("扣除金额不能大于返还金额");
                // Clearing the field runs this watcher again with empty text, which overwrites
                // inputAmount. The rest of this call then reads that cleared field.
                etCutAmount.setText("");
            }
            // The deduction comes off first and the offset second. Example: 100 minus 20 leaves
            // 80, and 80 minus 30 gives returnCost 50.
            double afterCut = DecimalCalc.subtract2(FormatUtil.parseDouble(formanceAmount), FormatUtil.parseDouble(inputAmount));
            returnCost = FormatUtil.formatTwoDecimals(DecimalCalc.subtract2(afterCut, FormatUtil.parseDouble(offsetCost)) + "");
            tvReturnAmount.setText(returnCost);
            FormatUtil.formatAmountView(tvReturnAmount);
        }
    };

    // 冲抵CheckBox listener
    private CompoundButton.OnCheckedChangeListener offsetCheckedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // The base for the offset is the total as shown, cut to two decimals, and not a
                // recomputed value.
                returnCost = FormatUtil.truncateDecimals(tvReturnAmount.getText().toString().trim(), 2);
                if (FormatUtil.parseDouble(returnCost) <= 0) {
                    ToastUtil.getInstance().toastInCenter("返还金额不足，暂不能抵充");
                    // Unchecking here runs the unchecked branch of this listener, which resets the
                    // offset and the total.
                    offsetCheckBox.setChecked(false);
                } else {
                    // The charge fragment is set up for an offset against this house and its
                    // owner, and receives returnCost as its amount.
                    PeriodChargeFragment fragment = new PeriodChargeFragment();
                    fragment.setTitle("");
                    HouseNumBean bean = new HouseNumBean();
                    fragment.setChargeType(true);
                    fragment.setFormanceAmount(returnCost);
                    bean.setHouseId(getIntent().getStringExtra("houseId"));
                    bean.setHouseNo(getIntent().getStringExtra("roomNo"));
                    fragment.setShowOwnerView(true);
                    bean.setpName(ownerName);
                    fragment.setOwnerBean(bean);

                    Intent intent = new Intent(getActivity2(), ContainFragmentActivity.class);
                    // The fragment is handed over through the FragmentDate singleton before the
                    // container starts; the result for request 67 arrives in onActivityResult.
                    FragmentDate.getInstance().setFragment(fragment);
                    startActivityForResult(intent, 67);
                }
            } else {
                offsetView.setVisibility(View.GONE);
                offsetCost = "";
                FormatUtil.setAmountText(tvOffsetAmount, "0");
                // Without an offset the total is rebuilt from the acceptance type: the full amount
                // for type 0, the amount minus the entered deduction for type 1, and zero for type
                // 2.
                if (accResultType == 0) {
                    returnCost = formanceAmount;
                    tvReturnAmount.setText(returnCost);
                    FormatUtil.formatAmountView(tvReturnAmount);
                } else if (accResultType == 1) {
                    returnCost = FormatUtil.formatTwoDecimals(DecimalCalc.subtract2(FormatUtil.parseDouble(formanceAmount), FormatUtil.parseDouble(inputAmount)) + "");
                    tvReturnAmount.setText(returnCost);
                    FormatUtil.formatAmountView(tvReturnAmount);
                } else if (accResultType == 2) {
                    returnCost = "";
                    FormatUtil.setAmountText(tvReturnAmount, "0");
                }
            }

        }
    };

    @Override
    protected void hideLoadingIfNotCache(String url, String tag, RequestConfig requestConfig, YWResponseData responseData) {
        // Fetches a fresh token after any request other than the token request itself; skipping
        // that one keeps a token reply from starting another token request.
        if (!"BCCGetTokenId".equals(requestConfig.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    // 选择验收方式
    @OnClick(R.id.accResult)
    public void accResult() {
        showSelectDialog(accResultOptions, "请选择验收方式", new ItemCallback() {

            @Override
            public void onItemClick(int position) {
                accResultWay = accResultOptions[position];
                tvAccResult.setText(accResultOptions[position]);
                // Each branch records the type, clears the deduction field, and shows or hides the
                // deduction and offset rows. The first two branches show the full amount as the
                // total, and the third shows zero.
                if (position == 0) {
                    accResultType = position;
                    // Clearing the field runs cutAmountWatcher, which rewrites inputAmount and
                    // returnCost while the old offsetCost is still set.
                    etCutAmount.setText("");
                    offsetChooseView.setVisibility(View.VISIBLE);
                    accResultDivider.setVisibility(View.VISIBLE);
                    cutAmountView.setVisibility(View.GONE);
                    cutAmountViewDivider.setVisibility(View.GONE);
                    FormatUtil.setAmountText(tvOffsetAmount, "0");
                    FormatUtil.setAmountText(tvReturnAmount, formanceAmount);
                } else if (position == 1) {
                    accResultType = position;
                    etCutAmount.setText("");
                    offsetChooseView.setVisibility(View.VISIBLE);
                    cutAmountView.setVisibility(View.VISIBLE);
                    cutAmountViewDivider.setVisibility(View.VISIBLE);
                    accResultDivider.setVisibility(View.VISIBLE);
                    FormatUtil.setAmountText(tvOffsetAmount, "0");
                    FormatUtil.setAmountText(tvReturnAmount, formanceAmount);
                } else if (position == 2) {
                    accResultType = position;
                    etCutAmount.setText("");
                    offsetChooseView.setVisibility(View.GONE);
                    offsetView.setVisibility(View.GONE);
                    cutAmountView.setVisibility(View.GONE);
                    cutAmountViewDivider.setVisibility(View.GONE);
                    accResultDivider.setVisibility(View.GONE);
                    FormatUtil.setAmountText(tvReturnAmount, "0");
                    FormatUtil.setAmountText(tvOffsetAmount, "0");
                    // Must come after the setText above, because the watcher it triggers sets
                    // inputAmount from the cleared field.
                    inputAmount = formanceAmount;
                }
                // Unchecking fires offsetCheckedListener only if the box was checked; in that case
                // it recomputes returnCost for the newly chosen type.
                offsetCost = "";
                offsetCheckBox.setChecked(false);
                offsetView.setVisibility(View.GONE);
            }

        });

    }

    private void onResponseReceived() {
        //获得标题栏实例
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.return_notice);

        getTopBar().setLeftImageListener(backClickListener);
    }

    // 读取传入参数并初始化显示
    private void onStatusUpdated() {
        // This local shadows the field. The raw extra is shown and turned into returnCost, while
        // the field keeps a copy cut to two decimals.
        String formanceAmount = getIntent().getStringExtra("extra_formance_amount");
        String chargeType = getIntent().getStringExtra("chargeType");
        chargeNo = getIntent().getStringExtra("chargeNo");
        roomNo = getIntent().getStringExtra("roomNo");
        houseId = getIntent().getStringExtra("houseId");
        offsetCost = "";
        bottomTotalView.setVisibility(View.VISIBLE);
        tvBottomName.setText("");
        tvOffsetAmount.setText(offsetCost);

        returnCost = FormatUtil.formatTwoDecimals(formanceAmount);
        tvChargeName.setText(DictInfo.getInstance().getChargeName(chargeNo));
        tvReturnWay.setText(DictInfo.getInstance().getName("chargeWar", chargeType));
        tvFormanceAmount.setText(formanceAmount);
        tvAddress.setText(getIntent().getStringExtra("roomNo"));

        this.formanceAmount = FormatUtil.truncateDecimals(formanceAmount, 2);
        tvReturnAmount.setText(returnCost);
        FormatUtil.formatAmountView(tvOffsetAmount);
        FormatUtil.formatAmountView(tvReturnAmount);
        FormatUtil.setFormattedAmount(tvFormanceAmount);

        // Starts on the first option; accResultType already defaults to 0, which matches it.
        accResultWay = accResultOptions[0];
        tvAccResult.setText(accResultOptions[0]);
    }

    @OnClick(R.id.btnConfirm)
    public void btnReturn() {
        notice = etNotice.getText().toString().trim();
        // The amount submitted is read back from the total label, so whatever the listeners last
        // displayed is what gets sent.
        returnCost = FormatUtil.formatTwoDecimals(tvReturnAmount.getText().toString().trim());
        String formanceId = getIntent().getStringExtra("extra_formance_id");
        String amount = etCutAmount.getText().toString().trim();
        // 填写扣款金额，大于可退金额时，提示
        if (accResultType == 1) {
            // The deduction is required only for acceptance type 1.
            if (!InputValidator.checkYWEditTexts(this, new YWEditText[]{etCutAmount})) {
                return;
            }
            // Example: with an amount of 100 and an offset of 30, a deduction of 80 exceeds 70 and
            // the submit stops.
            if (FormatUtil.parseDouble(amount) > FormatUtil.parseDouble(formanceAmount) - FormatUtil.parseDouble(offsetCost)) {
                ToastUtil.getInstance().toastInCenter("扣除金额不能大于返还金额");
                etCutAmount.setText("");
                return;
            }
        }
        // With an offset the bill list comes from UserInfo.getUploadBillLists(); without one it is
        // the local billList. The server reply is handled in onJsonSuccess.
        if (offsetCheckBox.isChecked()) {
            offsetFlag = "";
            ApiRequests.returnPerformance(houseId, ownerName, "", roomNo, formanceId,
                    chargeNo, formanceAmount, accResultWay, "", offsetCost,
                    UserInfo.getInstance().getUploadBillLists(), returnCost, notice,
                    UserInfo.getInstance().getName(), tokenId, HouseListUtil.toList(payAddress), this);
        } else {
            offsetFlag = "N";
            ApiRequests.returnPerformance(houseId, ownerName, "", roomNo, formanceId,
                    chargeNo, formanceAmount, accResultWay, "", offsetCost,
                    billList, returnCost, notice,
                    UserInfo.getInstance().getName(), tokenId, HouseListUtil.toList(payAddress), this);
        }
    }

    // 处理冲抵选择和返还成功页的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 67) {
                offsetView.setVisibility(View.VISIBLE);
                // Example: if returnCost is 70 and the offset money is 20, the new returnCost is
                // 50. A missing extra clears the offset and leaves the total unchanged.
                offsetCost = data.getStringExtra("extra_offset_money");
                if (offsetCost == null) {
                    offsetCost = "";
                    tvOffsetAmount.setText(offsetCost);
                    tvReturnAmount.setText(returnCost);
                } else {
                    returnCost = FormatUtil.formatTwoDecimals(DecimalCalc.subtract2(FormatUtil.parseDouble(returnCost), FormatUtil.parseDouble(offsetCost)) + "");
                    // 冲抵金额
                    tvOffsetAmount.setText(offsetCost);
                    // 退款金额
                    tvReturnAmount.setText(returnCost);
                }
                FormatUtil.formatAmountView(tvOffsetAmount);
                FormatUtil.formatAmountView(tvReturnAmount);
            }
            // The success screen returned OK, so this screen passes OK on to its own caller and
            // closes.
            if (requestCode == 20) {
                setResult(RESULT_OK);
                finish();
            }

        }

    }

    // 网络错误时
    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        // Also refreshes the token after a failed request, except when the token request itself
        // failed.
        if (!"BCCGetTokenId".equals(requestConfig.getServiceCode())) {
            ApiRequests.getTokenId(this);
        }
    }

    // 连接成功后返回数据
    @SuppressWarnings({"unchecked"})
    @Override
    public void onJsonSuccess(RequestConfig
                                      requestConfig, YWResponseData
                                      responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> responseBody = responseData.getResponseBody();
        if ("BCCGetTokenId".equals(requestConfig.getServiceCode())) { // 获取
            // TokenId
            List<String> tokenList = (List<String>) responseBody.get("tokenId");
            // Only the first token in the list is kept; an empty list leaves the old token in
            // place.
            if (!FormatUtil.isEmpty2(tokenList)) {
                tokenId = tokenList.get(0);
            }
        } else if ("CSQueryHouseInfo".equals(requestConfig.getServiceCode())) {
            ownerName = getResponseString(responseBody, "ownerName");
            tvName.setText(ownerName);
            List<Map<String, String>> houseList = (List<Map<String, String>>) responseBody.get("houseList");
            Map<String, String> houseIfo;
            PayAddressModule payAdd;
            // Copies the first house map into a PayAddressModule, which btnReturn later sends
            // through HouseListUtil.toList.
            if (!FormatUtil.isEmpty2(houseList)) {
                houseIfo = houseList.get(0);
                payAdd = new PayAddressModule();
                BeanUtil.populateBean(houseIfo, payAdd);
                payAddress = payAdd;
            }
        } else if ("BSPayReturnPerformance".equals(requestConfig.getServiceCode())) { //业绩返还
            // A successful return opens the success screen.
            getItemLayoutId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume, so when the picker gave no offset the
        // box ends up unchecked here. That unchecking goes through the listener, which restores
        // the total.
        if (FormatUtil.parseDouble(offsetCost) <= 0) {
            offsetCheckBox.setChecked(false);
            offsetView.setVisibility(View.GONE);
        }
    }

    private void getItemLayoutId() {
        String chargeType = getIntent().getStringExtra("chargeType");
        Intent intent = new Intent();
        // Sends the values that were submitted, plus inputAmount and the owner, to
        // ReturnSuccessActivity for display.
        intent.putExtra("extra_formance_amount", formanceAmount);
        intent.putExtra("chargeNo", chargeNo);
        intent.putExtra("extra_acc_result_way", accResultWay);            // 验收方式
        intent.putExtra("extra_is_offset", offsetFlag);                // 是否冲抵
        intent.putExtra("extra_offset_cost", offsetCost);            // 冲抵金额
        intent.putExtra("extra_return_cost", returnCost);            // 应退金额
        intent.putExtra("extra_notice", notice);                            // 备注
        intent.putExtra("roomNo", roomNo);                            // 房屋地址
        intent.putExtra("chargeType", chargeType);
        intent.putExtra("extra_input_amount", inputAmount);
        intent.putExtra("ownerName", ownerName);
        intent.setClass(PerformanceReturnActivity.this,
                ReturnSuccessActivity.class);
        // Request 20 lets onActivityResult close this screen when the success screen returns OK.
        startActivityForResult(intent, 20);
    }

}
