/*
 * Runs a prepayment screen for property fees: the operator picks an owner's house, a fee item,
 * optionally a billing cycle, and a payment method, then submits a payment. Selector views open
 * dialogs whose listener objects receive this activity, and network replies come back through
 * onJsonSuccess, which dispatches on the service code. A pre-info reply is stored and then
 * triggers the arrears query. The arrears reply builds chargeBills, mirrors them into
 * ConfigHolder, and reshapes the form either as a balance top-up (charge way "04") or as a
 * cycle-based prepayment whose amounts refreshAmounts computes. Submitting calls payPropertyCosts
 * with the tokenId fetched at start-up, and a successful payment reply clears ConfigHolder and
 * opens the success screen.
 */
package net.jalmenix.collect.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.ChargeBill;
import net.jalmenix.collect.data.ConfigHolder;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.bean.DiscountBean;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DiscountUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * The activity is its own click listener, so onClick handles the submit button and every selector
 * view registered in initViews. Fields without private are visible to same-package helpers, such
 * as the watchers and select listeners that are constructed with this activity.
 */
public class PreChargeActivity extends BizBaseActivity implements View.OnClickListener {
    YWTextView ownerText;
    YWTextView feesWayText;
    EditText chargeAmountEdit;
    YWTextView paymentText;
    YWTextView recAmountText;
    private YWTextView cardNoText;
    private YWTextView balanceText;
    YWTextView cycleText;
    private YWTextView endDateText;
    private LinearLayout balanceLayout;
    RelativeLayout realLayout;
    RelativeLayout changeLayout;
    YWTextView changeText;
    YWEditText realAmountEdit;
    private View balanceDivider;
    private YWButton recButton;
    private LinearLayout cardLayout;
    private View cardDivider;
    private LinearLayout cycleLayout;
    private View cycleDivider;
    private LinearLayout daiLayout;
    private View daiDivider;
    private LinearLayout youLayout;
    private View youDivider;
    private LinearLayout endDateLayout;
    private View endDateDivider;
    /**
     * Payment method code sent with the payment; when it equals "01", the real amount must reach
     * minAmount before submitting is allowed.
     */
    String paymentType;
    View changeDivider;
    View amountDivider;
    /**
     * Charge type passed to the success screen; it starts as "01", and the submit calls pass the
     * same literal directly instead of reading this field.
     */
    String chargeType = "01";

    String houseNo;
    String feesNo;
    String cycle;

    /**
     * Lower bound for the real amount when paymentType is "01"; it defaults to 0 until a value is
     * assigned.
     */
    double minAmount;

    /**
     * Receivable amount read from recAmountText at submit time, with its first character and all
     * commas removed; payPropertyCosts receives this value as the charge amount, and it is
     * forwarded to the success screen.
     */
    private String chargeAmount;
    String licensePlate;
    private String defaultChargeNo = "1";
    private YWTextView payTypeText;

    /**
     * Bills from the latest arrears reply; only the first element decides the layout, charge way,
     * licence plate and monthly amount. An empty or null list makes submit show the "select owner
     * and fee item" toast.
     */
    List<ChargeBill> chargeBills;
    /**
     * Discount matched to the current cycle; refreshAmounts recomputes it together with
     * advanceAmount, which is 0 when nothing matches.
     */
    DiscountBean advanceBean;
    double advanceAmount = 0;
    String houseNums;
    String ownerName;
    double tempAmount;
    /**
     * Receivable for the selected cycle, computed by refreshAmounts as the monthly amount times
     * the cycle.
     */
    double totalAmount;
    private YWTextView daiAmountText;
    private YWTextView youAmountText;
    /**
     * Stored pre-info reply that refreshAmounts searches for discounts; the arrears query is
     * chained from its arrival, so it is set before any arrears-driven refresh.
     */
    YWResponseData responseData;
    /**
     * Token fetched in initViews and sent with every payment; it stays null if the token reply
     * carries an empty list.
     */
    String tokenId;
    /**
     * Index into the parallel "cycle" dictionary arrays, used when an arrears reply sets up a
     * cycle-based form; 0 picks the first cycle.
     */
    int cycleIndex = 0;

    /**
     * Field initializers run when the activity is constructed, before initViews, so this listener
     * and backListener are already non-null when initTitleBar attaches them.
     */
    private View.OnClickListener recordListener = new RecordClickListener(this);

    // ========================Android life cycles============================
    @Override
    protected void initViews() {
        // The content view must be set before any findViewById below, or those lookups find
        // nothing.
        setContentView(R.layout.make_layout);

        initTitleBar();

        // 支付类别
        payTypeText = findViewById(R.id.pay_type);

        // 收费类别
        feesWayText = findViewById(R.id.fees_way);

        // 业主
        ownerText = findViewById(R.id.allOwner);

        // 实收金额
        chargeAmountEdit = findViewById(R.id.charge_amount);

        // 支付方式
        paymentText = findViewById(R.id.payment);

        // 应收金额
        recAmountText = findViewById(R.id.rec_amount);

        // 余额
        balanceText = findViewById(R.id.balance);

        // 到期时间
        endDateText = findViewById(R.id.endDate);

        // 确认制作
        recButton = findViewById(R.id.rec_btn);

        // 车牌号
        cardNoText = findViewById(R.id.card_no);

        // =========================layout===========================

        cardLayout = findViewById(R.id.layout_card);
        cardDivider = findViewById(R.id.view_card);

        cycleLayout = findViewById(R.id.layout_cycle);
        daiLayout = findViewById(R.id.layout_dai);
        youLayout = findViewById(R.id.layout_you);
        endDateLayout = findViewById(R.id.layout_endDate);
        balanceLayout = findViewById(R.id.layout_balance);

        cycleDivider = findViewById(R.id.cycle_view);
        daiDivider = findViewById(R.id.dai_view);
        youDivider = findViewById(R.id.you_view);
        endDateDivider = findViewById(R.id.endDate_view);
        balanceDivider = findViewById(R.id.balance_view);
        daiAmountText = findViewById(R.id.daiAmount);
        youAmountText = findViewById(R.id.youAmount);
        // 周期
        cycleText = findViewById(R.id.fees_cycle);

        // The real-amount and change rows are only made INVISIBLE by hideAllFeeViews, never GONE,
        // so they keep their space in the layout.
        realLayout = findViewById(R.id.layout_real);
        changeLayout = findViewById(R.id.layou_change);

        realAmountEdit = findViewById(R.id.realAmount);
        changeText = findViewById(R.id.give_change);

        amountDivider = findViewById(R.id.amount_view);
        changeDivider = findViewById(R.id.give_view);

        // =======================End====================================

        recAmountText.setText("0");
        // Both texts start at "0" and are then formatted, so the receivable row holds a value
        // before any fee is chosen.
        changeText.setText("0");
        FormatUtil.setFormattedAmount(changeText);
        FormatUtil.setFormattedAmount(recAmountText);
        // 设置支付类别
        payTypeText.setText(R.string.pay_cycle);

        // 设置监听
        recButton.setOnClickListener(this);
        // All selector views share this activity as listener and are told apart by view id in
        // onClick.
        paymentText.setOnClickListener(this);
        feesWayText.setOnClickListener(this);
        ownerText.setOnClickListener(this);
        cycleText.setOnClickListener(this);
        cardNoText.setOnClickListener(this);

        // 获取tokenId
        ApiRequests.getTokenId(PreChargeActivity.this);

        chargeAmountEdit.addTextChangedListener(new ChargeAmountWatcher(this));

        realAmountEdit.addTextChangedListener(new RealAmountWatcher(this));
    }

    /**
     * Shows the back arrow and a right-side record text. The back and record actions are separate
     * listener objects that each hold this activity.
     */
    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.pre_charge);
        getTopBar().setRightText(R.string.record);
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setRightTextListener(recordListener);
    }

    private View.OnClickListener backListener = new BackClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 101 is handled: the returned data becomes this screen's
        // result and the screen closes. Other results get only the behaviour of super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 返回成功
                case 101:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Submitting splits first on the first bill's charge way ("04" top-up versus cycle-based)
        // and then on payment method "01", which adds the minAmount gate. All four paths run the
        // same view checks before sending.
        switch (v.getId()) {
        // 制作
            case R.id.rec_btn:
                // Despite its name, cid holds the community name of the first entry in the user's
                // community list. The community id argument of the payment call comes from getCid
                // of that same entry.
                String cid = UserInfo.getInstance().getClistList().get(0).getCommunityName();
                // Drops the first character of the receivable text and every comma; for example, a
                // text "+1,250" becomes "1250". This string, not the edit box, is what the payment
                // sends.
                chargeAmount = recAmountText.getText().toString().trim().substring(1, recAmountText.length()).replaceAll(",", "");
                // The raw charge-amount edit text is used only for the greater-than-zero check
                // further down.
                String chargeAmountStr = chargeAmountEdit.getText().toString().trim();
                if (FormatUtil.isEmpty(chargeBills)) {
                    ToastUtil.getInstance().toastInCenter("请选择业主和费项,或该小区暂不支持此费项缴费");
                } else if ("04".equals(chargeBills.get(0).getChargeWay())) {
                    // With payment method "01", a real amount below minAmount shows a toast and
                    // sends nothing; other methods go straight to the view checks in the else
                    // branch.
                    if ("01".equals(paymentType)) {
                        if (FormatUtil.parseDouble(realAmountEdit.getText().toString().trim()) < minAmount) {
                            ToastUtil.getInstance().toastInCenter(PreChargeActivity.this, R.string.pop_tips);
                        } else {
                            // The selection check covers owner, fee item and payment method.
                            // Because of the && short-circuit, the charge-amount edit is only
                            // checked when the selections pass.
                            boolean isCorrect = InputValidator.checkSelectedViews(PreChargeActivity.this, ownerText,
                                    feesWayText, paymentText);

                            boolean isCorrect2 = isCorrect
                                    && InputValidator.checkEditTexts(PreChargeActivity.this, new EditText[] {chargeAmountEdit});

                            if (isCorrect && isCorrect2) {
                                // A charge amount of 0 or less shows a toast and ends the click
                                // without a request.
                                if (FormatUtil.parseDouble(chargeAmountStr) <= 0) {
                                    ToastUtil.getInstance()
                                            .toastInCenter(getActivity2(), R.string.pop_amount);
                                    return;
                                } else {
                                    // Positional arguments: house, owner name, community id, house
                                    // numbers, the literal "01", fee item, then chargeAmount and
                                    // paymentType, the operator name, the community name held in
                                    // cid, and the token. Blank strings fill the remaining
                                    // positions.
                                    ApiRequests.payPropertyCosts(houseNo, ownerName, UserInfo
                                            .getInstance().getClistList().get(0).getCid(),
                                            houseNums, "01", feesNo, "", "", "",
                                            chargeAmount, paymentType, "", "", "", "", "",
                                            UserInfo.getInstance().getName(), cid, tokenId,
                                            PreChargeActivity.this);
                                }
                            }
                        }
                    } else {
                        // Same checks and request as the "01" path above, without the minAmount
                        // gate.
                        boolean isCorrect = InputValidator.checkSelectedViews(PreChargeActivity.this, ownerText,
                                feesWayText, paymentText);

                        boolean isCorrect2 = isCorrect
                                && InputValidator.checkEditTexts(PreChargeActivity.this, new EditText[] {chargeAmountEdit});

                        if (isCorrect && isCorrect2) {
                            if (FormatUtil.parseDouble(chargeAmountStr) <= 0) {
                                ToastUtil.getInstance()
                                        .toastInCenter(getActivity2(), R.string.pop_amount);
                                return;
                            } else {
                                ApiRequests.payPropertyCosts(houseNo, ownerName, UserInfo
                                        .getInstance().getClistList().get(0).getCid(),
                                        houseNums, "01", feesNo, "", "", "",
                                        chargeAmount, paymentType, "", "", "", "", "",
                                        UserInfo.getInstance().getName(), cid, tokenId,
                                        PreChargeActivity.this);
                            }
                        }
                    }
                } else {
                    // Advance amount taken from youAmountText, stripped of its first character and
                    // its commas in the same way as chargeAmount. It is read before any validation
                    // runs.
                    String advanceAmountStr = youAmountText.getText().toString().trim()
                            .substring(1, youAmountText.length()).replaceAll(",", "");
                    // Cycle-based path; payment method "01" again requires the real amount to
                    // reach minAmount first.
                    if ("01".equals(paymentType)) {
                        if (FormatUtil.parseDouble(realAmountEdit.getText().toString().trim()) < minAmount) {
                            ToastUtil.getInstance().toastInCenter(PreChargeActivity.this, R.string.pop_tips);
                        } else {
                            // Unlike the top-up path, a cycle must also be selected.
                            boolean isCorrect = InputValidator.checkSelectedViews(PreChargeActivity.this, ownerText,
                                    feesWayText, cycleText, paymentText);

                            boolean isCorrect2 = isCorrect
                                    && InputValidator.checkEditTexts(PreChargeActivity.this, new EditText[] {chargeAmountEdit});

                            if (isCorrect && isCorrect2) {

                                // 车牌号,C001车位收费，一个周期只能收一个车位费用，且准许一个车位收多个车位费用
                                // C002车辆收费，一个周期准许收多个车辆费用,但同一辆车不能重复缴费
                                if ("C002".equals(chargeBills.get(0).getChargeMold())) {
                                    // For charge mold C002, a non-blank plate held in ConfigHolder
                                    // takes precedence over the first bill's plate. Every other
                                    // mold always uses the bill's plate.
                                    if (!FormatUtil.isBlank(ConfigHolder.getInstance().getPlateString())) {
                                        licensePlate = ConfigHolder.getInstance().getPlateString();
                                    } else {
                                        licensePlate = chargeBills.get(0).getLicensePlate();
                                    }
                                } else {
                                    licensePlate = chargeBills.get(0).getLicensePlate();
                                }

                                if (FormatUtil.parseDouble(chargeAmountStr) <= 0) {
                                    ToastUtil.getInstance()
                                            .toastInCenter(getActivity2(), R.string.pop_amount);
                                    return;
                                } else {
                                    // Compared with the top-up call, this one also fills
                                    // licensePlate, cycle, advanceAmountStr and the literal "03".
                                    ApiRequests.payPropertyCosts(houseNo, ownerName, UserInfo
                                            .getInstance().getClistList().get(0).getCid(),
                                            houseNums, "01", feesNo, licensePlate, "", cycle,
                                            chargeAmount, paymentType, "", "", advanceAmountStr, "03", "",
                                            UserInfo.getInstance().getName(), cid, tokenId,
                                            PreChargeActivity.this);
                                }
                            }
                        }
                    } else {
                        // Same checks, plate choice and request as the "01" path above, without
                        // the minAmount gate.
                        boolean isCorrect = InputValidator.checkSelectedViews(PreChargeActivity.this, ownerText,
                                feesWayText, cycleText, paymentText);

                        boolean isCorrect2 = isCorrect
                                && InputValidator.checkEditTexts(PreChargeActivity.this, new EditText[] {chargeAmountEdit});

                        if (isCorrect && isCorrect2) {

                            // 车牌号,C001车位收费，一个周期只能收一个车位费用，且准许一个车位收多个车位费用
                            // C002车辆收费，一个周期准许收多个车辆费用,但同一辆车不能重复缴费
                            if ("C002".equals(chargeBills.get(0).getChargeMold())) {
                                if (!FormatUtil.isBlank(ConfigHolder.getInstance().getPlateString())) {
                                    licensePlate = ConfigHolder.getInstance().getPlateString();
                                } else {
                                    licensePlate = chargeBills.get(0).getLicensePlate();
                                }
                            } else {
                                licensePlate = chargeBills.get(0).getLicensePlate();
                            }

                            if (FormatUtil.parseDouble(chargeAmountStr) <= 0) {
                                ToastUtil.getInstance()
                                        .toastInCenter(getActivity2(), R.string.pop_amount);
                                return;
                            } else {
                                ApiRequests.payPropertyCosts(houseNo, ownerName, UserInfo
                                        .getInstance().getClistList().get(0).getCid(),
                                        houseNums, "01", feesNo, licensePlate, "", cycle,
                                        chargeAmount, paymentType, "", "", advanceAmountStr, "03", "",
                                        UserInfo.getInstance().getName(), cid, tokenId,
                                        PreChargeActivity.this);
                            }
                        }
                    }
                }
                break;

            case R.id.allOwner:
                // The house choice is handled by OwnerSelectCallback, which receives this
                // activity.
                chooseSingleHouse(UserInfo.getInstance().getCid(), new OwnerSelectCallback(this));
                break;
            case R.id.fees_way:// 选择费项
                // Both the fee and payment dialogs need an owner: the view check runs first, then
                // a blank houseNo shows a toast and stops the dialog from opening.
                if(InputValidator.checkSelectedViews(this, ownerText)){
                    if (FormatUtil.isBlank(houseNo)) {
                        ToastUtil.getInstance().toastInCenter("请选择业主");
                        return;
                    }
                    // Fee names come from the "chargeNo" dictionary, filtered with "1".
                    showSelectDialog(DictInfo.getInstance().getNameArray("chargeNo", "1"), "请选择费项", new FeeSelectListener(this));
                }
                break;
            case R.id.fees_cycle:// 选择周期
                // The cycle dialog opens without any owner check, unlike the fee and payment
                // dialogs.
                showSelectDialog(DictInfo.getInstance().getNameArray("cycle"), "请选择周期", new CycleSelectListener(this));
                break;
            case R.id.card_no:// 车牌号
                // A plain startActivity is used, so the car details screen returns no result
                // through onActivityResult.
                startActivity(new Intent(PreChargeActivity.this, CarDetailsActivity.class));
                break;
            case R.id.payment: {// 选择支付方式
                if(InputValidator.checkSelectedViews(this, ownerText)){
                    if (FormatUtil.isBlank(houseNo)) {
                        ToastUtil.getInstance().toastInCenter("请选择业主");
                        return;
                    }
                    showSelectDialog(DictInfo.getInstance().getNameArray("paymentType"), "请选择支付方式", new PaymentTypeSelectListener(this));
                }
                break;
            }
        }
    }

    @Override
    public void onJsonSuccess(final RequestConfig request, YWResponseData responseData) {
        // super runs first; the reply body is then dispatched by service code, and codes not
        // listed here are ignored.
        super.onJsonSuccess(request, responseData);
        Map<String, Object> map = responseData.getResponseBody();
        if ("BCCGetTokenId".equals(request.getServiceCode())) {
            // 获取tokenId
            @SuppressWarnings("unchecked")
            List<String> tokenIds = (List<String>)map.get("tokenId");
            // Only the first token is kept; an empty or missing list leaves tokenId unchanged.
            if (!FormatUtil.isEmpty(tokenIds)) {
                tokenId = tokenIds.get(0);
            }

        } else if ("BSQueryHouseInfo".equals(request.getServiceCode())) {
            // 获取房产信息,业主姓名
            ownerName = getResponseString(map, "ownerName");
        } else if ("BSPayQueryPreInfo".equals(request.getServiceCode())) {
            // 预收收费类型查询
            this.responseData = responseData;
            // After the pre-info reply is stored, the arrears query runs for the same fee item and
            // house. Its reply is then handled by the BSPayQueryArreas branch below.
            ApiRequests.queryArrears(feesNo,
                    UserInfo.getInstance().getCid(), houseNo, "", "", this, false);
        } else if ("BSPayQueryArreas".equals(request.getServiceCode())) {
            // 查询欠费信息
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>)responseData
                    .getResponseBody().get("recordList");
            // ConfigHolder is cleared before rebuilding, dropping any bills and plate from an
            // earlier selection.
            ConfigHolder.getInstance().clear();
            if (!FormatUtil.isEmpty(list)) {
                // A fresh list is built for each reply, and each record map is copied onto a new
                // ChargeBill by populateBean.
                chargeBills = new ArrayList<ChargeBill>();
                for (int i = 0; i < list.size(); i++) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> attributeMap = (Map<String, Object>)list
                            .get(i);
                    ChargeBill chargeBill = new ChargeBill();
                    BeanUtil.populateBean(attributeMap, chargeBill);
                    chargeBills.add(chargeBill);
                }
                // Mirrors the bills into ConfigHolder, the same holder that supplies the C002
                // plate at submit. The first bill then selects one outcome: an arrears dialog when
                // isArreas is "0", the balance form for charge way "04", or else the cycle form.
                ConfigHolder.getInstance().setChargeBills(chargeBills);
                // =======================重新显示界面=======================
                if ("0".equals(chargeBills.get(0).getIsArreas())) {
                    // 存在欠费
                    DialogManager.getInstance().showMessageDialog(PreChargeActivity.this, "提示", "该业主存在欠费，是否立即缴纳？", "取消", "确定", new ArrearsDialogListener(this));
                } else if ("04".equals(chargeBills.get(0).getChargeWay())) {
                    // 車輛信息
                    cardLayout.setVisibility(View.GONE);
                    cardDivider.setVisibility(View.GONE);
                    // 周期
                    cycleLayout.setVisibility(View.GONE);
                    cycleDivider.setVisibility(View.GONE);
                    // 预收
                    youLayout.setVisibility(View.GONE);
                    youDivider.setVisibility(View.GONE);
                    // 应收
                    daiLayout.setVisibility(View.GONE);
                    daiDivider.setVisibility(View.GONE);
                    // 到期
                    endDateLayout.setVisibility(View.GONE);
                    endDateDivider.setVisibility(View.GONE);
                    // 余额
                    balanceLayout.setVisibility(View.VISIBLE);
                    balanceDivider.setVisibility(View.VISIBLE);

                    // The balance row shows the first bill's balance. The charge edit is enabled
                    // and cleared, and the receivable is reset to 0 so the operator can type the
                    // top-up.
                    FormatUtil.setAmountString(balanceText, chargeBills.get(0)
                            .getBalance());
                    chargeAmountEdit.setEnabled(true);
                    chargeAmountEdit.setText("");

                    FormatUtil.setAmountString(recAmountText, "0");
                } else {
                    if ("C002".equals(chargeBills.get(0).getChargeMold())) {
                        // The licence plate row appears only for charge mold C002.
                        cardLayout.setVisibility(View.VISIBLE);
                        cardDivider.setVisibility(View.VISIBLE);
                    } else {
                        // 車輛信息
                        cardLayout.setVisibility(View.GONE);
                        cardDivider.setVisibility(View.GONE);
                    }

                    // 周期
                    cycleLayout.setVisibility(View.VISIBLE);
                    cycleDivider.setVisibility(View.VISIBLE);
                    // 应收
                    daiLayout.setVisibility(View.VISIBLE);
                    daiDivider.setVisibility(View.VISIBLE);
                    // 预收
                    youLayout.setVisibility(View.VISIBLE);
                    youDivider.setVisibility(View.VISIBLE);
                    // 到期
                    endDateLayout.setVisibility(View.VISIBLE);
                    endDateDivider.setVisibility(View.VISIBLE);
                    // 余额
                    balanceLayout.setVisibility(View.GONE);
                    balanceDivider.setVisibility(View.GONE);

                    // The end date is the first bill's toMonth, formatted as year and month.
                    endDateText.setText(DateUtils.formatYearMonth(chargeBills.get(0)
                            .getToMonth()));
                    // Both amounts are reset before refreshAmounts recomputes them for the chosen
                    // cycle.
                    FormatUtil.setAmountString(daiAmountText, "0");
                    FormatUtil.setAmountString(youAmountText, "0");
                    // The cycle code and its display name are read at cycleIndex from the parallel
                    // code and name arrays, so both arrays must have an entry at that index.
                    cycle = DictInfo.getInstance().getCodeArray("cycle")[cycleIndex];
                    String[] cycleName = DictInfo.getInstance().getNameArray("cycle");

                    cycleText.setText(cycleName[cycleIndex]);
                    // Fills the receivable and advance amounts and locks the computed charge
                    // amount.
                    refreshAmounts();

                }
            } else {
                // An empty reply leaves a non-null empty list, so submit rejects with a toast and
                // refreshAmounts skips its calculation.
                chargeBills = new ArrayList<ChargeBill>();
                ConfigHolder.getInstance().setChargeBills(chargeBills);
            }

        } else if ("BSPayPropertyCosts".equals(request.getServiceCode())) {
            // 支付提交
            String message = (String)responseData.getResponseHeader().get("returnDesc");
            // Shows the returnDesc text from the response header.
            ToastUtil.getInstance().toastInCenter(message);
            // Cleared so the next selection does not start with this payment's bills or plate.
            ConfigHolder.getInstance().clear();
            goToSuccess();
        }
    }

    /**
     * Passes the form's values to the success screen and closes this one. "result" and
     * "advanceAmount" carry the displayed, formatted texts rather than numbers. chargeWay reads
     * the first bill, so chargeBills must be non-empty here, as it was at submit.
     */
    private void goToSuccess() {
        String dai = daiAmountText.getText().toString().trim();
        String you = youAmountText.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("houseNums", houseNums);
        intent.putExtra("feesNo", feesNo);
        // The key is spelled "cycel", and any reader of this extra must use the same spelling.
        intent.putExtra("cycel", cycle);
        intent.putExtra("result", dai);
        intent.putExtra("advanceAmount", you);
        intent.putExtra("chargeAmount", chargeAmount);
        intent.putExtra("payMent", paymentType);
        intent.putExtra("chargeType", chargeType);
        intent.putExtra("houseNo", houseNo);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("chargeWay", chargeBills.get(0).getChargeWay());
        intent.setClass(PreChargeActivity.this, PreChargeSuccessActivity.class);
        startActivity(intent);
        // This screen finishes after starting the success screen, so going back does not return to
        // the submitted form.
        PreChargeActivity.this.finish();
    }

    void refreshAmounts() {
        // With no bills, nothing is recomputed, but the two amount texts are still reformatted at
        // the end.
        if (!FormatUtil.isEmpty(chargeBills)) {
            // 应收 = 月缴金额 * 周期
            totalAmount = DecimalCalc.multiply2(FormatUtil.parseDouble(chargeBills.get(0)
                    .getMonPayAmount()), FormatUtil.parseDouble(cycle));
            // Receivable is the monthly amount times the cycle, computed with multiply2; for
            // example, a monthly amount of 150 with cycle "3" gives 450.0. The value is shown raw
            // here and formatted at the end.
            daiAmountText.setText(String.valueOf(totalAmount));
            // The discount is looked up in the stored pre-info reply using the cycle converted to
            // an int.
            advanceBean = DiscountUtil.getPreTypeFourDiscount(responseData, FormatUtil.parseIntSafe(cycle));
            // No matching discount means the advance is 0, so the charge amount equals the
            // receivable.
            if (FormatUtil.isEmpty(advanceBean)) {
                advanceAmount = 0;
                youAmountText.setText(String.valueOf(advanceAmount));
                // Charge amount = receivable − advance, formatted to 2 decimals. It is then
                // disabled so the operator cannot change the computed value.
                chargeAmountEdit.setText(FormatUtil.formatAmount(String.valueOf(totalAmount - advanceAmount), 2));

                chargeAmountEdit.setEnabled(false);
            } else {
                // With a discount, e.g. receivable 450 and an advance of 50, the charge edit shows
                // "400.00".
                advanceAmount = FormatUtil.parseDouble(advanceBean.getAdvanceAmount());
                youAmountText.setText(String.valueOf(advanceAmount));
                chargeAmountEdit.setText(FormatUtil.formatAmount(String.valueOf(totalAmount - advanceAmount), 2));
                chargeAmountEdit.setEnabled(false);
            }
        }

        // Formatting runs last, after the raw numeric strings have been set on both views.
        FormatUtil.setFormattedAmount(youAmountText);
        FormatUtil.setFormattedAmount(daiAmountText);
    }

    /**
     * 隐藏所有缴费项
     */
    void hideAllFeeViews() {
        // 車輛信息
        cardLayout.setVisibility(View.GONE);
        // Returns the form to a blank state: the fee, cycle, advance, receivable, end-date and
        // balance rows and their dividers are all GONE.
        cardDivider.setVisibility(View.GONE);
        // 周期
        cycleLayout.setVisibility(View.GONE);
        cycleDivider.setVisibility(View.GONE);
        // 预收
        youLayout.setVisibility(View.GONE);
        youDivider.setVisibility(View.GONE);
        // 应收
        daiLayout.setVisibility(View.GONE);
        daiDivider.setVisibility(View.GONE);
        // 到期
        endDateLayout.setVisibility(View.GONE);
        endDateDivider.setVisibility(View.GONE);
        // 余额
        balanceLayout.setVisibility(View.GONE);
        balanceDivider.setVisibility(View.GONE);

        // INVISIBLE, unlike the rows above, keeps the space of the real-amount and change rows in
        // the layout.
        changeLayout.setVisibility(View.INVISIBLE);
        realLayout.setVisibility(View.INVISIBLE);
        changeDivider.setVisibility(View.INVISIBLE);
        amountDivider.setVisibility(View.INVISIBLE);

        // Re-enables the charge edit that refreshAmounts disables, clears it, and resets the
        // receivable to 0.
        chargeAmountEdit.setEnabled(true);
        chargeAmountEdit.setText("");
        FormatUtil.setAmountString(recAmountText, "0");
    }

}
