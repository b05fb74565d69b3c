/*
 * A form that takes a payment from a non-owner: name, contact, charge amount, fee item and payment
 * method, plus cycle and plate number for fee "C008003". Confirming checks login, at least one
 * clist entry, the minimum paid amount when billWay is "01", and the fields each branch requires,
 * then calls payNoOwnerCharge. onJsonSuccess routes replies by service code. A plate-price reply
 * always triggers the plate pre-info query. A payment reply resets part of the form and opens the
 * success screen with the values captured at confirm time. feesNo, billWay and minPayAmount are
 * read here but never assigned in this class, and the watchers and listeners are each built with
 * this fragment.
 */
package net.jalmenix.collect.main.fragment;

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
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PlatePreInfoBean;
import net.jalmenix.collect.data.PlatePriceBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.MainActivity;
import net.jalmenix.collect.main.activity.PerGoldSuccessActivity;
import net.jalmenix.collect.main.login.LoginActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class NonOwnersFragment extends BizFragment implements View.OnClickListener {

	private YWEditText fullNameInput;
	private YWEditText contactInput;
	EditText chargeCostInput;
	YWTextView amountText;
	YWTextView projectWayText;
	YWTextView payWayText;
	private YWButton confirmButton;
	private YWTextView payTypeText;
	YWEditText realAmountInput;

	YWTextView changeText;
	View amountRow;
	View giveRow;

	String feesNo;
	String billWay;
	double balanceAmount;
	/**
	 * When billWay is "01", the real amount entered must be at least this value before any request
	 * is sent.
	 */
	double minPayAmount;

	private String fullName;
	private String chargeCost;
	private String contact;
	String unitPrice;                           // 单价
	YWTextView cycleSelector;                   // 车位费周期选择
	String cycle;                               // 周期
	String cycleLabel;
	String licensePlate;                        // 车牌号
	/**
	 * Filled from the "BCCGetTokenId" reply. The payment calls instead pass the token held by
	 * MainActivity.
	 */
	String tokenId;
	YWEditText cycleInput;
	private YWEditText plateInput;              // 车牌号输入
	LinearLayout inputRow;
	LinearLayout cycleRow;
	String preWay;                              // 优惠方式
	String preAmount;                           // 优惠金额
	String preDiscount;                         // 优惠折扣
	List<PlatePriceBean> platePrices = new ArrayList<PlatePriceBean>();
	List<PlatePreInfoBean> platePreInfos = new ArrayList<PlatePreInfoBean>();
	RelativeLayout changeLayout;
	RelativeLayout realLayout;

	@Override
	public int createContentView() {
		return R.layout.non_owners_layout;
	}

	@Override
	public void initView(View content) {
		bindViews(content);
		payTypeText.setText(R.string.non_pay_owner);
		projectWayText.setOnClickListener(this);
		cycleSelector.setOnClickListener(this);
		// The amount display starts as "0" when the charge input is empty, and otherwise shows
		// that input.
		if (FormatUtil.isEmpty(chargeCostInput.getText().toString())) {
			FormatUtil.setAmountString(amountText, "0");
		} else {
			FormatUtil.setAmountString(amountText, chargeCostInput.getText().toString());
		}
		payWayText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The watchers are attached after the initial amount is set, so that first update happens
		// outside them.
		chargeCostInput.addTextChangedListener(new ChargeCostWatcher(this));
		realAmountInput.addTextChangedListener(new RealAmountWatcher(this));
		cycleInput.addTextChangedListener(new CycleWatcher(this));
	}

	private void bindViews(View content) {
		fullNameInput = findViewById(content, R.id.full_name);
		contactInput = findViewById(content, R.id.contact);
		chargeCostInput = findViewById(content, R.id.charge_cost);
		amountText = findViewById(content, R.id.amount);
		projectWayText = findViewById(content, R.id.project_way);
		payWayText = findViewById(content, R.id.pay_way);
		confirmButton = findViewById(content, R.id.confirm_btn);
		payTypeText = findViewById(content, R.id.non_pay_type);
		realAmountInput = findViewById(content, R.id.realAmount);
		changeText = findViewById(content, R.id.give_change);
		amountRow = findViewById(content, R.id.amount_view);
		giveRow = findViewById(content, R.id.give_view);
		realLayout = findViewById(content, R.id.layout_real);
		changeLayout = findViewById(content, R.id.layou_change);
		cycleSelector = findViewById(content, R.id.non_cycle);
		cycleInput = findViewById(content, R.id.input_cycle);
		plateInput = findViewById(content, R.id.input_licensePlate);
		inputRow = findViewById(content, R.id.lin_input);
		cycleRow = findViewById(content, R.id.linear_cycle);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.project_way:      // 项目品类
				// Fee items come from the "chargeNo" dictionary with the extra key "2".
				String[] wayList = DictInfo.getInstance().getNameArray("chargeNo", "2");
				openSpinnerList(wayList, "请选择费项", new ProjectItemClickListener(this));
				break;
			case R.id.non_cycle:      // 周期
				String[] cycleList = DictInfo.getInstance().getNameArray("plateCycleType");
				openSpinnerList(cycleList, "请选择周期", new CycleItemClickListener(this));
				break;
			case R.id.pay_way:      // 支付方式
				String[] payWayList = DictInfo.getInstance().getNameArray("paymentType");
				openSpinnerList(payWayList, "请选择支付方式", new PayItemClickListener(this));
				break;
			case R.id.confirm_btn:      // 确认收款
				// The checks run in this order: login first, then at least one clist entry, then
				// field validation.
				List<ClistBean> clistList = UserInfo.getInstance().getClistList();
				if (!UserInfo.getInstance().isLogin()) {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else if (FormatUtil.isEmpty(clistList)) {
					ToastUtil.getInstance().toastInCenter(getActivity(), R.string.sorry);
				} else {
					fullName = fullNameInput.getText().toString().trim();
					// chargeCost is read from the formatted display, while amount below is the raw
					// input and is used only for the greater-than-zero check.
					chargeCost = amountText.getText().toString().trim();
					contact = contactInput.getText().toString().trim();
					String amount = chargeCostInput.getText().toString().trim();
					licensePlate = plateInput.getText().toString().trim();
					cycleLabel = cycleInput.getText().toString().trim();
					// Cash-like billWay "01" also needs realAmountInput. For example, with
					// minPayAmount 50 an entry of 40 shows pop_tips and sends nothing.
					if ("01".equals(billWay)) {
						String digit = realAmountInput.getText().toString().trim();
						if (FormatUtil.parseDouble(digit) < minPayAmount) {
							ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_tips);
						} else {
							// Fee "C008003" also needs a cycle choice and the cycle and plate
							// inputs. It sends licensePlate with UserInfo's cid, while other fees
							// send an empty plate and the first clist entry's cid.
							if ("C008003".equals(feesNo)) {
								if (InputValidator.checkSelectedViews(getActivity(), projectWayText, cycleSelector) && InputValidator.checkEditTexts(getActivity(), new EditText[]{fullNameInput, contactInput, cycleInput, plateInput, chargeCostInput, realAmountInput}) && InputValidator.checkSelectedViews(getActivity(), payWayText)) {
									if (FormatUtil.parseDouble(amount) <= 0) {
										ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
									} else {
										// The amount sent drops the first character of the
										// displayed text and all commas. For example, "X1,200.00"
										// becomes "1200.00".
										ApiRequests.payNoOwnerCharge("", "", feesNo, UserInfo.getInstance().getCid(), "", fullName, contact, chargeCost.substring(1, amountText.length()).replaceAll(",", ""), licensePlate, billWay, ((MainActivity) getActivity()).getTokenId(), "", "", "", "", "", "", "", NonOwnersFragment.this);
									}
								}
							} else {
								if (InputValidator.checkSelectedViews(getActivity(), projectWayText) && InputValidator.checkEditTexts(getActivity(), new EditText[]{fullNameInput, contactInput, chargeCostInput, realAmountInput}) && InputValidator.checkSelectedViews(getActivity(), payWayText)) {
									if (FormatUtil.parseDouble(amount) <= 0) {
										ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
									} else {
										ApiRequests.payNoOwnerCharge("", "", feesNo, UserInfo.getInstance().getClistList().get(0).getCid(), "", fullName, contact, chargeCost.substring(1, amountText.length()).replaceAll(",", ""), "", billWay, ((MainActivity) getActivity()).getTokenId(), "", "", "", "", "", "", "", NonOwnersFragment.this);
									}
								}
							}
						}
					} else {
						if ("C008003".equals(feesNo)) {
							if (InputValidator.checkSelectedViews(getActivity(), projectWayText, cycleSelector) && InputValidator.checkEditTexts(getActivity(), new EditText[]{fullNameInput, contactInput, cycleInput, plateInput, chargeCostInput}) && InputValidator.checkSelectedViews(getActivity(), payWayText)) {
								if (FormatUtil.parseDouble(amount) <= 0) {
									ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
								} else {
									ApiRequests.payNoOwnerCharge("", "", feesNo, UserInfo.getInstance().getCid(), "", fullName, contact, chargeCost.substring(1, amountText.length()).replaceAll(",", ""), licensePlate, billWay, ((MainActivity) getActivity()).getTokenId(), "", "", "", "", "", "", "", NonOwnersFragment.this);
								}

							}
						} else {
							if (InputValidator.checkSelectedViews(getActivity(), projectWayText) && InputValidator.checkEditTexts(getActivity(), new EditText[]{fullNameInput, contactInput, chargeCostInput}) && InputValidator.checkSelectedViews(getActivity(), payWayText)) {
								if (FormatUtil.parseDouble(amount) <= 0) {
									ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
								} else {
									ApiRequests.payNoOwnerCharge("", "", feesNo, UserInfo.getInstance().getClistList().get(0).getCid(), "", fullName, contact, chargeCost.substring(1, amountText.length()).replaceAll(",", ""), "", billWay, ((MainActivity) getActivity()).getTokenId(), "", "", "", "", "", "", "", NonOwnersFragment.this);
								}
							}
						}
					}
				}
				break;
		}
	}

	private void requestTokenId(String plateNo) {
		ApiRequests.getTokenId(NonOwnersFragment.this);
	}

	@Override
	public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
		super.onJsonSuccess(request, responseData);
		Map<String, Object> body = responseData.getResponseBody();
		if ("BCCGetTokenId".equals(request.getServiceCode())) {
			// Only the first token is kept. An empty list leaves the previous tokenId in place.
			List<String> list = (List<String>) body.get("tokenId");
			if (!FormatUtil.isEmpty(list)) {
				tokenId = list.get(0);
			}
		} else if ("BSQueryPlatePrice".equals(request.getServiceCode())) {
			// The prices are replaced on each reply. unitPrice comes from the first entry and
			// keeps its old value when the list is empty.
			platePrices.clear();
			List<Map<String, Object>> list = (List<Map<String, Object>>) body.get("platePriceList");
			if (!FormatUtil.isEmpty(list)) {
				for (Map<String, Object> map : list) {
					PlatePriceBean bill = new PlatePriceBean();
					BeanUtil.populateBean(map, bill);
					platePrices.add(bill);
				}
				unitPrice = platePrices.get(0).getUnitPrice();
			}
			// The pre-info query always follows the price reply, so the discount fields are filled
			// after the prices.
			ApiRequests.queryPlatePreInfo("", UserInfo.getInstance().getCid(), NonOwnersFragment.this);
		} else if ("BSQueryPlatePreInfo".equals(request.getServiceCode())) {
			platePreInfos.clear();
			List<Map<String, Object>> list = (List<Map<String, Object>>) body.get("platePreList");
			if (!FormatUtil.isEmpty(list)) {
				for (Map<String, Object> map : list) {
					PlatePreInfoBean bill = new PlatePreInfoBean();
					BeanUtil.populateBean(map, bill);
					platePreInfos.add(bill);
				}
				// Only the first discount entry sets preWay, preAmount and preDiscount. An empty
				// list keeps the previous values.
				preWay = platePreInfos.get(0).getPreWay();
				preAmount = platePreInfos.get(0).getPreAmount();
				preDiscount = platePreInfos.get(0).getPreDiscount();
			}
		} else if ("BSPayNoOwnerCharge".equals(request.getServiceCode())) {
			// The form is reset here, but openPaySuccess still reads fullName, chargeCost and the
			// other fields that were captured when confirm was pressed.
			projectWayText.setText("请选择");
			fullNameInput.setText("");
			contactInput.setText("");
			chargeCostInput.setText("");
			payWayText.setText("请选择");
			// The toast shows returnDesc from the reply header, not from the body.
			String desc = (String) responseData.getResponseHeader().get("returnDesc");
			ToastUtil.getInstance().toastInCenter(desc);
			openPaySuccess();
		}
	}

	/**
	 * The success screen receives these extras. Note the key "Contact" and that "tvCycle" carries
	 * the cycle text typed into cycleInput.
	 */
	private void openPaySuccess() {
		Intent intent = new Intent();
		intent.putExtra("feesNo", feesNo);
		intent.putExtra("billWay", billWay);
		intent.putExtra("fullName", fullName);
		intent.putExtra("Contact", contact);
		intent.putExtra("chargeCost", chargeCost);
		intent.putExtra("cycle", cycle);
		intent.putExtra("licensePlate", licensePlate);
		intent.putExtra("tvCycle", cycleLabel);
		intent.setClass(getActivity(), PerGoldSuccessActivity.class);
		startActivity(intent);
	}
}
