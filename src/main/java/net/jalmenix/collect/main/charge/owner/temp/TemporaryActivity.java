/*
 * Collects a temporary charge for a house, either a vehicle charge priced by monthly rate and
 * cycle count or a fee item chosen from the cached support list, and submits it with
 * ApiRequests.payProvisionalCharge. Click handlers, selection callbacks and text watchers fill the
 * shared fields (house, owner, charge type, payment code, cycle, plate, prices). onJsonSuccess
 * turns each server reply into state or a follow-up request. A successful payment opens
 * OwnerSuccessActivity with the collected values and closes this screen. Any failed request other
 * than the token request fetches a new tokenId, so each submission carries a current token.
 */
package net.jalmenix.collect.main.charge.owner.temp;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.SupportCache;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PlatePreInfoBean;
import net.jalmenix.collect.data.PlatePriceBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.owner.OwnerSuccessActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Handles its own clicks through onClick; the watchers and callbacks it creates get this activity
 * and use its package-private fields and reset methods.
 */
public class TemporaryActivity extends BizBaseActivity implements View.OnClickListener {
	
	View calculateView;
	
	YWEditText licenseNumEdit;
	
	YWTextView chooseOwnerText;
	
	YWTextView chargeTypeText;
	
	YWTextView payTypeText;
	
	YWTextView calculateTypeText;
	
	/**
	 * Charge type code sent as chargeType in every payment request and passed on to the success
	 * screen.
	 */
	private String chargeType = "";
	
	EditText chargeAmountEdit;
	
	private YWButton confirmButton;
	
	LinearLayout calculateTypeView;
	
	LinearLayout personNumView;
	
	LinearLayout unitPriceView;
	
	LinearLayout houseAreaView;
	
	YWEditText personNumEdit;
	
	YWTextView unitPriceText;
	
	YWTextView houseAreaText;
	
	YWEditText realAmountEdit;
	
	
	YWEditText cycleEdit;
	
	LinearLayout defineChargeNameView;
	
	YWEditText defineChargeNameEdit;
	
	YWTextView cycleTypeText;
	
	/**
	 * House values sent with each payment; houseNo must be non-blank before the pay-type or
	 * charge-type dialogs open.
	 */
	String houseNums;
	
	String houseNo;
	
	private LinearLayout provinceView;
	
	LinearLayout licensePlateView;
	
	YWTextView provinceText;
	/**
	 * Upper-cased plate text without the province prefix; requests and lookups always use province
	 * + plateNumber.
	 */
	String plateNumber;
	
	YWTextView unitPriceValueText;
	
	YWTextView discountAmountText;
	
	YWTextView returnAmountText;
	
	// 收费编号
	String chargeNo = "";
	// 收费项目名称
	private String chargeName = "";
	
	/**
	 * Bill way code; "02" sends onClick to checkRealAmountThenSubmit, any other value to the
	 * chargeName-based branches.
	 */
	String billWay = "";
	
	/**
	 * Empty feesNo selects the vehicle charge path in onClick; a non-empty one selects the
	 * bill-way branches.
	 */
	String feesNo = "";
	
	private String peopleNum;
	
	private String chargeAmount;
	
	/**
	 * Payment type code; only "01" turns on the minimum received-amount check against
	 * minRealAmount.
	 */
	String paymentCode;
	
	String ownerName;
	
	String houseBuildArea;
	
	/**
	 * Token sent with each payment; replaced by every successful BCCGetTokenId reply.
	 */
	String tokenId;
	
	/**
	 * Cycle type code used to match PlatePreInfoBean entries and sent with vehicle payments.
	 */
	String cycleCode;
	
	String unitPrice;
	
	/**
	 * Monthly vehicle price; calculatePlateAmount multiplies it by the cycle count.
	 */
	String carUnitPrice;
	
	String cycleInput;
	
	YWTextView totalAmountText;
	
	View unitPriceViewDivider;
	
	View personDividerLine;
	
	View houseAreaViewDivider;
	
	View calculateTypeViewDivider;
	
	/**
	 * Lower bound for the received amount when paymentCode is "01"; zero until assigned.
	 */
	double minRealAmount;
	
	double amountLimit;
	
	String preWay;
	
	String triggerCycle;
	
	/**
	 * Discount amount: the fixed reduction for preWay "1", the computed difference for preWay "2",
	 * and "" when no discount applies.
	 */
	String preAmount;
	
	String preDiscount;
	
	/**
	 * Price rows from BSQueryPlatePrice; the cycle-type dialog builds its choices from them.
	 */
	List<PlatePriceBean> platePrices = new ArrayList<>();
	
	/**
	 * Discount rules from BSQueryPlatePreInfo, searched by findPlatePreInfo.
	 */
	List<PlatePreInfoBean> platePreInfos = new ArrayList<>();
	
	/**
	 * Binds every view field; it must run after setContentView, or each lookup returns null.
	 */
	private void findViews() {
		calculateView = findViewById(R.id.calculateView);
		chargeTypeText = findViewById(R.id.chooseChargeType);
		calculateTypeText = findViewById(R.id.tvCalculateType);
		chargeAmountEdit = findViewById(R.id.etChargeAmount);
		chooseOwnerText = findViewById(R.id.tvChooseOwner);
		payTypeText = findViewById(R.id.tvPayType);
		totalAmountText = findViewById(R.id.tvTotalAmount);
		personNumEdit = findViewById(R.id.etPersonNum);
		unitPriceText = findViewById(R.id.unitPrice);
		confirmButton = findViewById(R.id.btnConfirm);
		unitPriceViewDivider = findViewById(R.id.unitPriceViewDivider);
		personDividerLine = findViewById(R.id.personDividerLine);
		houseAreaViewDivider = findViewById(R.id.houseAreaViewDivider);
		calculateTypeViewDivider = findViewById(R.id.calculateTypeViewDivider);
		personNumView = findViewById(R.id.personNumView);
		unitPriceView = findViewById(R.id.unitPriceView);
		houseAreaView = findViewById(R.id.houseAreaView);
		realAmountEdit = findViewById(R.id.realAmount);
		returnAmountText = findViewById(R.id.tvReturnAmount);
		houseAreaText = findViewById(R.id.tvHouseArea);
		defineChargeNameView = findViewById(R.id.defineChargeNameView);
		calculateTypeView = findViewById(R.id.calculateTypeView);
		defineChargeNameEdit = findViewById(R.id.etDefineChargeName);
		cycleTypeText = findViewById(R.id.cycleType);
		cycleEdit = findViewById(R.id.etCycle);
		licenseNumEdit = findViewById(R.id.etLicenseNum);
		licensePlateView = findViewById(R.id.licensePlateView);
		provinceView = findViewById(R.id.provinceView);
		provinceText = findViewById(R.id.tvProvice);
		unitPriceValueText = findViewById(R.id.tvUnitPrice);
		discountAmountText = findViewById(R.id.tvDiscountAmount);
	}
	
	/**
	 * Listeners are created at field initialisation with this activity, before initViews runs.
	 */
	private View.OnClickListener backClickListener = new BackClickListener(this);
	
	private View.OnClickListener recordClickListener = new RecordClickListener(this);
	
	/**
	 * Province prefix of the plate, kept apart from plateNumber and joined to it when used.
	 */
	String province = "";
	
	@Override
	protected void initViews() {
		
		// Resizes the window for the keyboard and keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.temporary_layout);
		initTitleBar();
		findViews();
		
		// Seeds the province from the layout's initial text; ProvinceWatcher gets later changes.
		province = provinceText.getText().toString();
		
		// 查询车辆的月租价格列表
		ApiRequests.queryPlatePrice("", UserInfo.getInstance().getCid(), this);
		
		// Shows a zero total until a charge amount is computed.
		FormatUtil.setAmountString(totalAmountText, "0");
		confirmButton.setOnClickListener(this);
		chargeTypeText.setOnClickListener(this);
		payTypeText.setOnClickListener(this);
		chooseOwnerText.setOnClickListener(this);
		cycleTypeText.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		
		// Fetches the first token; the reply is stored in onJsonSuccess.
		ApiRequests.getTokenId(this);
		
		// The watchers recalculate amounts as the user types, so the fields read at submit time
		// are already derived.
		personNumEdit.addTextChangedListener(new PersonNumWatcher(this));
		
		// 此处对收费金额变化监听事件
		chargeAmountEdit.addTextChangedListener(new ChargeAmountWatcher(this));
		// 实收金额
		realAmountEdit.addTextChangedListener(new RealAmountWatcher(this));
		
		cycleEdit.addTextChangedListener(new CycleWatcher(this));
		
		licenseNumEdit.addTextChangedListener(new LicensePlateWatcher(this));
		provinceText.addTextChangedListener(new ProvinceWatcher(this));
		
	}
	
	@Override
	public void onClick(View v) {
		// Confirm gathers input and picks one of several submit paths; the other cases open
		// selection dialogs whose callbacks fill the activity's fields.
		switch (v.getId()) {
			case R.id.btnConfirm:
				// 提交信息
				chargeAmount = FormatUtil.formatAmount(totalAmountText.getText().toString().trim(), 2);
				peopleNum = personNumEdit.getText().toString().trim();
				String comminutyId = UserInfo.getInstance().getCommunityName();
				// The realAmount passed to the submit helpers is read from chargeAmountEdit; the
				// minimum checks read realAmountEdit on their own.
				String realAmount = chargeAmountEdit.getText().toString().trim();
				// 获取车牌
				plateNumber = licenseNumEdit.getText().toString().trim().toUpperCase();
				cycleInput = cycleEdit.getText().toString().trim();
				chargeName = defineChargeNameEdit.getText().toString().trim();
				// 收费编号为空并且收费项目名称是空的话,提示用户填写
				if ("".equals(chargeNo) && FormatUtil.isBlank(chargeName)) {
					ToastUtil.getInstance().toastInCenter("");
					return;
				}
				
				// 如果收费项目编号不为空,说明选择了收费项目,判断计费方式是哪一种
				String preWayStr = "";
				// Vehicle path: owner, charge type and pay type must be selected and the charge
				// amount filled in before anything is sent.
				if ("".equals(feesNo)) {
					if (InputValidator.checkSelectedViews(this, chooseOwnerText, chargeTypeText, payTypeText) &&
							InputValidator.checkEditTexts(this, chargeAmountEdit)) {
						// checkMinRealAmount returns true when the "01" minimum is not met, so
						// submission stops.
						if (checkMinRealAmount()) {
							return;
						}
						// A positive discount is sent with way code "03"; otherwise the way code
						// stays empty.
						if (FormatUtil.parseDouble(preAmount) > 0) {
							preWayStr = "03";
						}
						// 如果选择的是车辆收费的话
						ApiRequests.payProvisionalCharge(houseNo, ownerName, UserInfo.getInstance().getCid(),
								houseNums, chargeType, feesNo, "",
								"", chargeAmount, "",
								FormatUtil.formatAmount(carUnitPrice, 2), paymentCode,
								UserInfo.getInstance().getName(),
								comminutyId,
								province + plateNumber,
								cycleCode,
								cycleInput,
								FormatUtil.formatAmount(preAmount, 2),
								preWayStr, tokenId, this);
						// Returns after sending; if validation failed, control falls to break and
						// nothing is sent.
						return;
					}
				} else {
					// Bill way "02" also requires the calculate type to be selected and drops the
					// custom name; the other branches send chargeName.
					if ("02".equals(billWay)) {
						// 判断实收金额是不是大于最低实收金额
						
						checkRealAmountThenSubmit(comminutyId, realAmount);
					} else {
						// A custom charge name skips the calculate-type selection check.
						if (!FormatUtil.isBlank(chargeName)) {
							checkRealAmountThenValidateNoCalc(comminutyId, realAmount);
						} else {
							checkRealAmountThenValidate(comminutyId, realAmount);
						}
					}
				}
				break;
			case R.id.tvChooseOwner:
				// OwnerChooseCallback receives the chosen house and fills the house and owner
				// state.
				chooseSingleHouse(UserInfo.getInstance().getCid(), new OwnerChooseCallback(TemporaryActivity.this));
				break;
			case R.id.tvPayType:
				// Both this dialog and the charge-type dialog need an owner selected and a
				// non-blank houseNo.
				if (InputValidator.checkSelectedViews(this, chooseOwnerText) == false) {
					break;
				}
				if (FormatUtil.isBlank(houseNo)) {
					ToastUtil.getInstance().toastInCenter("");
					break;
				}
				// Payment type names come from the "collPaymentType" dictionary; PayTypeCallback
				// maps the choice to paymentCode.
				final String[] BillArray = DictInfo.getInstance().getNameArray("collPaymentType");
				showSelectDialog(BillArray, "请选择支付方式", new PayTypeCallback(TemporaryActivity.this));
				break;
			case R.id.chooseChargeType:
				if (InputValidator.checkSelectedViews(this, chooseOwnerText) == false) {
					break;
				}
				if (FormatUtil.isBlank(houseNo)) {
					ToastUtil.getInstance().toastInCenter("");
					break;
				}
				// Names and codes come from the same support list, so the callback can map a
				// chosen index to its code.
				final String[] chargeTypeNameArray = DictInfo.getInstance()
						.getNameTempArray(SupportCache.getInstance().getSupportList());
				final String[] chargeTypeCodeArray = DictInfo.getInstance()
						.getCodeTempArray(SupportCache.getInstance().getSupportList());
				showSelectDialog(chargeTypeNameArray, "", new ChargeTypeCallback(TemporaryActivity.this,
						chargeTypeCodeArray,
						chargeTypeNameArray));
				break;
			case R.id.cycleType:
				// Cycle choices depend on platePrices, so before BSQueryPlatePrice answers the
				// list may be empty.
				final String[] cycleTypeNameArray = DictInfo.getInstance()
						.getNameCycleArray("plateCycleType", platePrices);
				showSelectDialog(cycleTypeNameArray, "", new CycleTypeCallback(TemporaryActivity.this));
				break;
			case R.id.provinceView:
				// Opens the plate dialog; PlateNumberCallback fills the province text, which
				// ProvinceWatcher observes.
				DialogManager.getInstance().showPlateNumberDialog(getActivity2(), new PlateNumberCallback(TemporaryActivity.this));
				break;
			default:
				break;
		}
	}
	
	/**
	 * Minimum-amount gate for bill way "02": with payment "01", a received amount below
	 * minRealAmount shows a tip and stops; otherwise submitCharge runs.
	 */
	private void checkRealAmountThenSubmit(String comminutyId, String realAmount) {
		if ("01".equals(paymentCode)) {
			double inputAmount = FormatUtil.parseDouble(realAmountEdit.getText().toString().trim());
			if (inputAmount < minRealAmount) {
				ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
				return;
			} else {
				submitCharge(comminutyId, realAmount);
			}
		} else {
			submitCharge(comminutyId, realAmount);
		}
	}
	
	/**
	 * Sends the fee charge with an empty charge name and empty plate and cycle fields, after
	 * checking selections and amount.
	 */
	private void submitCharge(String comminutyId, String realAmount) {
		if (InputValidator.checkSelectedViews(this, chooseOwnerText, chargeTypeText, calculateTypeText,
				payTypeText) && InputValidator.checkEditTexts(this)) {
			// Zero, negative or unparsable amounts show a prompt instead of sending.
			if (FormatUtil.parseDouble(realAmount) <= 0) {
				ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
			} else {
				ApiRequests.payProvisionalCharge(houseNo, ownerName, UserInfo.getInstance().getCid(), houseNums,
						chargeType, feesNo, "", billWay, chargeAmount,
						peopleNum, FormatUtil.formatAmount(unitPrice, 2), paymentCode,
						UserInfo.getInstance().getName(), comminutyId,
						"", "", "", "", "", tokenId, this);
			}
		}
	}
	
	/**
	 * Same "01" minimum gate as above, followed by validation that does not need a calculate type.
	 */
	private void checkRealAmountThenValidateNoCalc(String comminutyId, String realAmount) {
		if ("01".equals(paymentCode)) {
			double inputAmount = FormatUtil.parseDouble(realAmountEdit.getText().toString().trim());
			if (inputAmount < minRealAmount) {
				ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
				return;
			} else {
				validateWithoutCalculateType(comminutyId, realAmount);
			}
		} else {
			validateWithoutCalculateType(comminutyId, realAmount);
		}
	}
	
	/**
	 * Same "01" minimum gate, followed by full validation including the calculate type.
	 */
	private void checkRealAmountThenValidate(String comminutyId, String realAmount) {
		if ("01".equals(paymentCode)) {
			double inputAmount = FormatUtil.parseDouble(realAmountEdit.getText().toString().trim());
			if (inputAmount < minRealAmount) {
				ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
				return;
			} else {
				validateThenSubmitFull(comminutyId, realAmount);
			}
		} else {
			validateThenSubmitFull(comminutyId, realAmount);
		}
	}
	
	/**
	 * Requires owner, charge type, calculate type and pay type to be selected before submitting.
	 */
	private void validateThenSubmitFull(String comminutyId, String realAmount) {
		if (InputValidator.checkSelectedViews(this, chooseOwnerText, chargeTypeText, calculateTypeText,
				payTypeText) && InputValidator.checkEditTexts(this)) {
			submitPayment(comminutyId, realAmount);
		}
	}
	
	/**
	 * Like validateThenSubmitFull but leaves out the calculate-type check, for charges named by
	 * hand.
	 */
	private void validateWithoutCalculateType(String comminutyId, String realAmount) {
		if (InputValidator.checkSelectedViews(this, chooseOwnerText, chargeTypeText,
				payTypeText) && InputValidator.checkEditTexts(this)) {
			submitPayment(comminutyId, realAmount);
		}
	}
	
	/**
	 * Sends the fee charge with chargeName and the unit price formatted to two decimals; amounts
	 * at or below zero only show a prompt.
	 */
	private void submitPayment(String comminutyId, String realAmount) {
		if (FormatUtil.parseDouble(realAmount) <= 0) {
			ToastUtil.getInstance().toastInCenter(getActivity2(), R.string.pop_amount);
		} else {
			ApiRequests.payProvisionalCharge(houseNo, ownerName, UserInfo.getInstance().getCid(), houseNums,
					chargeType, feesNo, chargeName, billWay, chargeAmount,
					peopleNum, FormatUtil.formatAmount(unitPrice, 2), paymentCode,
					UserInfo.getInstance().getName(), comminutyId,
					"", "", "", "", "", tokenId, TemporaryActivity.this);
		}
	}
	
	/**
	 * 恢复所有页面到初始的状态
	 */
	final void resetAll() {
		// Clears amount fields first, then selections and the payment code, so no stale "01" check
		// or amount survives a new choice.
		hideFields();
		resetAmountFields();
		// 清空
		chargeTypeText.setText("");
		cycleTypeText.setText("");
		payTypeText.setText("");
		paymentCode = "";
		// 隐藏车牌相关信息
		licensePlateView.setVisibility(View.GONE);
		defineChargeNameView.setVisibility(View.GONE);
		// INVISIBLE keeps the calculation area's space in the layout, while the plate and name
		// views are removed with GONE.
		calculateView.setVisibility(View.INVISIBLE);
		realAmountEdit.setText("");
	}
	
	/**
	 * Called when the calculation inputs change; it re-enables the charge amount field that a
	 * calculation may have locked.
	 */
	final void resetAmountFields() {
		calculateTypeView.setVisibility(View.GONE);
		calculateTypeViewDivider.setVisibility(View.GONE);
		// 计费方式 人数 单价 面积 收费金额置空 清除
		personNumEdit.setText("");
		// 计算相应的清空
		unitPriceText.setText("");
		houseAreaText.setText("");
		chargeAmountEdit.setText("");
		chargeAmountEdit.setHint("");
		// The field may have been disabled for computed amounts; re-enabling it lets the user type
		// an amount again.
		chargeAmountEdit.setEnabled(true);
	}
	
	/**
	 * Hides person, unit price and area rows together with their dividers, so no divider is left
	 * without its row.
	 */
	final void hideFields() {
		// 此处默认隐藏人数 面积 单价字段
		personNumView.setVisibility(View.GONE);
		unitPriceView.setVisibility(View.GONE);
		personDividerLine.setVisibility(View.GONE);
		unitPriceViewDivider.setVisibility(View.GONE);
		houseAreaView.setVisibility(View.GONE);
		houseAreaViewDivider.setVisibility(View.GONE);
	}
	
	/**
	 * Returns true to block submission; any payment code other than "01" always passes.
	 */
	private boolean checkMinRealAmount() {
		String inputAmount = realAmountEdit.getText().toString().trim();
		// 支付方式为"01"时,实收金额不能小于最小的实收金额
		if ("01".equals(paymentCode)
				&& FormatUtil.parseDouble(inputAmount) < minRealAmount) {
			ToastUtil.getInstance().toastInCenter(this, R.string.pop_tips);
			return true;
		}
		return false;
	}
	
	/**
	 * The left icon goes back and the right text opens the record screen, both through the
	 * listeners created at field initialisation.
	 */
	private void initTitleBar() {
		getTopBar().setLeftImageVisibility(View.VISIBLE);
		getTopBar().setTitle(R.string.pay_temporary);
		getTopBar().setRightText(R.string.record);
		getTopBar().setLeftImageListener(backClickListener);
		getTopBar().setRightTextListener(recordClickListener);
	}
	
	/**
	 * 按月租单价和时长计算车辆收费金额,有匹配的优惠信息时按优惠方式计算
	 */
	final void calculatePlateAmount() {
		// Re-reads the plate so the discount lookup uses the current text.
		plateNumber = licenseNumEdit.getText().toString().trim().toUpperCase();
		double cycleCount = FormatUtil.parseDouble(cycleEdit.getText().toString().trim());
		// Unparsable price or cycle text counts as 0, giving a zero total.
		double totalAmount = DecimalCalc.multiply2(FormatUtil.parseDouble(carUnitPrice), cycleCount);
		// A rule for this exact plate wins over a general rule; null means full price.
		PlatePreInfoBean bean = findPlatePreInfo(province + plateNumber, cycleCode);
		if (!FormatUtil.isEmpty(bean)) {
			preWay = bean.getPreWay();
			preAmount = bean.getPreAmount();
			triggerCycle = bean.getTiggerCycle();
			preDiscount = bean.getPreDiscount();
			// Both candidate amounts are computed up front; for example, price 100 and 3 cycles
			// give 300, a fixed 50 off gives 250, and a 0.8 discount gives 240.
			double reducedAmount = totalAmount - FormatUtil.parseDouble(preAmount);
			double discountedAmount = FormatUtil.parseDouble(FormatUtil.formatAmount(""
					+ DecimalCalc.multiply2(totalAmount, FormatUtil.parseDouble(preDiscount)), 2));
			// "1": 达到时长后直接减去优惠金额; "2": 达到时长后按折扣计算
			if ("1".equals(preWay) && cycleCount >= FormatUtil.parseDouble(triggerCycle)) {
				// Fixed reduction applies only once cycleCount reaches triggerCycle; preAmount
				// keeps the rule's amount.
				chargeAmountEdit.setText(FormatUtil.formatAmount("" + reducedAmount, 2));
			} else if ("2".equals(preWay) && cycleCount >= FormatUtil.parseDouble(triggerCycle)) {
				// preAmount becomes the saved difference, e.g. 300 - 240 = 60, so the payment and
				// success screen show the discount.
				preAmount = String.valueOf(totalAmount - discountedAmount);
				chargeAmountEdit.setText(FormatUtil.formatAmount("" + discountedAmount, 2));
			} else {
				// Below the trigger cycle no discount applies, so preAmount is cleared and the
				// full total is shown.
				preAmount = "";
				chargeAmountEdit.setText(FormatUtil.formatAmount("" + totalAmount, 2));
			}
		} else {
			preAmount = "";
			chargeAmountEdit.setText(FormatUtil.formatAmount("" + totalAmount, 2));
		}
		// Shows the discount actually applied, or the blank value when there is none.
		FormatUtil.setAmountString(discountAmountText, preAmount);
	}
	
	/**
	 * Looks up owner name and build area for the current houseNo.
	 */
	private void loadHouseInfo() {
		ApiRequests.queryHouseInfo("", houseNo, this);
	}
	
	/**
	 * Dispatches each reply by service code; the superclass handler runs first.
	 */
	@Override
	public void onJsonSuccess(RequestConfig request, YWResponseData response) {
		super.onJsonSuccess(request, response);
		Map<String, Object> bodyMap = response.getResponseBody();
		if ("BCCGetTokenId".equals(request.getServiceCode())) {
			List<String> tokenIds = (List<String>) bodyMap.get("tokenId");
			if (!FormatUtil.isEmpty(tokenIds)) {
				// Only the first token in the list is kept; an empty list keeps the previous
				// token.
				tokenId = tokenIds.get(0);
			}
		} else if ("BSQueryPlatePreInfo".equals(request.getServiceCode())) {
			// Each reply replaces the rules instead of adding to them.
			platePreInfos.clear();
			List<Map<String, Object>> platePreInfoMapList = (List<Map<String, Object>>) bodyMap.get("platePreList");
			if (!FormatUtil.isEmpty(platePreInfoMapList)) {
				for (Map<String, Object> map : platePreInfoMapList) {
					PlatePreInfoBean bean = new PlatePreInfoBean();
					BeanUtil.populateBean(map, bean);
					platePreInfos.add(bean);
				}
			}
			// The house lookup is chained after the discount rules arrive, so owner data loads
			// after the rules.
			loadHouseInfo();
		} else if ("BSQueryPlatePrice".equals(request.getServiceCode())) {
			// Prices are rebuilt from scratch so the cycle dialog never shows stale entries.
			platePrices.clear();
			List<Map<String, Object>> platePriceMapList = (List<Map<String, Object>>) bodyMap.get("platePriceList");
			if (!FormatUtil.isEmpty(platePriceMapList)) {
				for (Map<String, Object> map : platePriceMapList) {
					PlatePriceBean bean = new PlatePriceBean();
					BeanUtil.populateBean(map, bean);
					platePrices.add(bean);
				}
			}
			// 小区编号为空的话,重新查询收费项目
			if (FormatUtil.isEmpty(SupportCache.getInstance().getSupportList())) {
				// Requests charge items only when the shared cache is empty, avoiding a repeat
				// query.
				ApiRequests.querySupportCharges("", UserInfo.getInstance().getCid(),
						"", "", true, this);
			}
		} else if ("BSQuerySupportCharges".equals(request.getServiceCode())) {
			// The charge list is handed to saveChargeList, which fills the list the charge-type
			// dialog reads.
			saveChargeList(response);
		} else if ("BSQueryHouseInfo".equals(request.getServiceCode())) {
			// 根据房屋编号查询信息
			ownerName = getResponseString(bodyMap, "ownerName");
			// Owner name is sent with later payments; build area is kept in houseBuildArea.
			houseBuildArea = getResponseString(bodyMap, "houseBuildArea");
		} else if ("BSPayProvisionalCharge".equals(request.getServiceCode())) {
			// Shows the server's returnDesc before leaving for the success screen.
			String desc = (String) response.getResponseHeader().get("returnDesc");
			ToastUtil.getInstance().toastInCenter(desc);
			goToSuccess();
		}
	}
	
	/**
	 * 跳转到成功页面
	 */
	private void goToSuccess() {
		// Area passed on is the displayed text, not houseBuildArea.
		String houseArea = houseAreaText.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("houseNums", houseNums);
		intent.putExtra("feesNo", feesNo);
		intent.putExtra("chargeName", chargeName);
		intent.putExtra("chargeType", chargeType);
		intent.putExtra("billWay", billWay);
		intent.putExtra("peopleNum", peopleNum);
		intent.putExtra("unitPrice", unitPrice);
		intent.putExtra("chargeAmount", chargeAmount);
		intent.putExtra("payMent", paymentCode);
		intent.putExtra("houseNo", houseNo);
		intent.putExtra("ownerName", ownerName);
		intent.putExtra("houseArea", houseArea);
		intent.putExtra("cycle", cycleCode);
		intent.putExtra("licensePlate", province + plateNumber);
		intent.putExtra("tvCycle", cycleInput);
		intent.putExtra("carUnitPrice", carUnitPrice);
		intent.putExtra("preAmount", preAmount);
		intent.setClass(this, OwnerSuccessActivity.class);
		startActivity(intent);
		// Finishes so going back does not return to a form that has already been paid.
		finish();
	}
	
	
	/**
	 * 根据车牌号和月租时长,寻找是否有相应的优惠价
	 *
	 * @param plateNumber 车牌号
	 * @param cycleCode   月租时长
	 */
	public PlatePreInfoBean findPlatePreInfo(String plateNumber, String cycleCode) {
		// Two passes: an exact plate and cycle match first, then a general rule with an empty
		// prePlate for the same cycle.
		PlatePreInfoBean bean = null;
		// Without a cycle code no rule can match, so the result is null.
		if (FormatUtil.isBlank(cycleCode)) {
			bean = null;
		} else {
			if (!FormatUtil.isEmpty(platePreInfos)) {
				for (int i = 0; i < platePreInfos.size(); i++) {
					//  判断有无指定车牌号的优惠价格
					if (plateNumber.equals(platePreInfos.get(i).getPrePlate())
							&& cycleCode.equals(platePreInfos.get(i).getCycleType())) {
						bean = platePreInfos.get(i);
						return bean;
					}
				}
				//  判断有无通用车牌号的优惠价格
				for (int j = 0; j < platePreInfos.size(); j++) {
					if (FormatUtil.isEmpty(platePreInfos.get(j).getPrePlate())
							&& cycleCode.equals(platePreInfos.get(j).getCycleType())) {
						bean = platePreInfos.get(j);
						return bean;
					}
				}
				// Neither pass matched, so there is no discount and full price applies.
				bean = null;
			}
		}
		return bean;
	}
	
	/**
	 * Replaces the parent's handling; every error on a request other than the token request asks
	 * for a new token.
	 */
	@Override
	protected void hideLoadingIfNotCache(String errorCode, String errorMessage, RequestConfig request,
			YWResponseData response) {
		// 此处请求token
		if (!"BCCGetTokenId".equals(request.getServiceCode())) {
			// Skipped for the token request itself, so a failing token request does not start
			// another one.
			ApiRequests.getTokenId(this);
		}
	}
	
	/**
	 * 非token请求失败的话,重新请求token
	 */
	@Override
	public void onFailure(RequestConfig request) {
		super.onFailure(request);
		// Same rule as the error handler: a failed request asks for a new token, unless it was the
		// token request itself.
		if (!"BCCGetTokenId".equals(request.getServiceCode())) {
			ApiRequests.getTokenId(this);
		}
	}
}
