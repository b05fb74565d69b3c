/*
 * Computes a temporary charge as a typed quantity multiplied by a unit price. initView loads
 * chargeWay, unitPrice and chargeCode, and configures the quantity field's input type, length
 * limit and tag according to the chargeWay code. It then shows the charge name, the calculation
 * way and the unit price. A text watcher recomputes the amount on every edit of the quantity
 * field. btnConfirm validates the selection, reads back the computed amount, rejects a
 * non-positive value, and stores a TempChargeBean in ChargeCache before finishing the activity.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ChargeBaseFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.charge.ChargeCache;
import net.jalmenix.collect.main.charge.TempChargeBean;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWTextView;

public class TempPeopleNumFragment extends ChargeBaseFragment implements TempDoneCallback {

    @BindView(R.id.tvChargeName)
    YWTextView              tvChargeName;
    @BindView(R.id.tv_calculate_type)
    YWTextView              tvCalculateType;
    @BindView(R.id.tv_unit_price)
    YWTextView              tvUnitPrice;
    @BindView(R.id.et_person_num)
    EditText                etPersonNum;
    @BindView(R.id.tv_charge_amount)
    YWTextView              tvChargeAmount;
    @BindView(R.id.tv_unit_name)
    YWTextView              tvUnitName;
    @BindView(R.id.selectTempCycleView)
    SelectTempCycleView     selectTempCycleView;

    private String          chargeWay    = "";  //缴费方式
    private String          unitPrice    = "";
    private String          chargeCode   = "";                              //收费项目

    /**
     * Holds the last trimmed text of etPersonNum, refreshed by the watcher on every edit.
     */
    private String          peopleNum    = "";  //关注按照人数的收费金额

    /**
     * Only afterTextChanged does any work. It recomputes the amount from the current quantity and
     * the unitPrice field each time, so tvChargeAmount always reflects the latest input.
     */
    private void bindAmountWatcher() {
        etPersonNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                peopleNum = etPersonNum.getText().toString().trim();
                // If either the quantity or unitPrice is blank, the amount view is cleared instead
                // of computed.
                if (!FormatUtil.isBlank(peopleNum) && !FormatUtil.isBlank(unitPrice)) {
                    // For example, quantity "3" and unitPrice "12.5" give 37.5. Double.toString
                    // turns that into "37.5" before formatTwoDecimals is applied.
                    double unitDouble = FormatUtil.parseDouble(peopleNum) * FormatUtil.parseDouble(unitPrice);
                    String unitAmountStr = Double.toString(unitDouble);
                    tvChargeAmount.setText(FormatUtil.formatTwoDecimals(unitAmountStr));
                }else {
                    tvChargeAmount.setText("");
                }
            }
        });
    }

    private void loadArguments() {
        if (getArguments() != null) {
            chargeWay = getArguments().getString("CHARGEWAY");
            unitPrice = getArguments().getString("UNITPRICE");

            chargeCode = getArguments().getString("CHARGECODE");
        }
    }

    /**
     * Stores each parameter in the Bundle under a fixed key; loadArguments reads CHARGEWAY,
     * UNITPRICE and CHARGECODE back.
     */
    public static TempPeopleNumFragment getInstance(String chargeWay, String unitPrice, String houseId, String ownName, String houseNo, String chargeCode) {
        TempPeopleNumFragment fragment = new TempPeopleNumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CHARGEWAY", chargeWay);
        bundle.putString("UNITPRICE", unitPrice);

        bundle.putString("HOUSEID", houseId);
        bundle.putString("OWNERNAME", ownName);
        bundle.putString("HOUSENO", houseNo);

        bundle.putString("CHARGECODE", chargeCode);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int createContentView() {
        return R.layout.fragment_temp_man_num;
    }

    @Override
    public void initView(View view) {
        isInit = true;
        loadArguments();
        // Code "02" allows whole numbers up to 4 digits, "03" allows decimals up to 10 characters,
        // and "06" allows whole numbers up to 10 digits. Each sets its own validation-string tag.
        // Any other code leaves the field as the layout defines it.
        if ("02".equals(chargeWay)) {
            tvUnitName.setText("");
            etPersonNum.setHint("");
            etPersonNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPersonNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            etPersonNum.setTag(getString(R.string.reg_notnull));
        } else if ("03".equals(chargeWay)) {
            tvUnitName.setText("");
            etPersonNum.setHint("");
            etPersonNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etPersonNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            etPersonNum.setTag(getString(R.string.reg_account_decimals));
        } else if ("06".equals(chargeWay)) {
            tvUnitName.setText("");
            etPersonNum.setHint("");
            etPersonNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPersonNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            etPersonNum.setTag(getString(R.string.reg_notnull));
        }

        tvChargeName.setText(DictInfo.getInstance().getChargeName(chargeCode));
        String chargeWayName = DictInfo.getInstance().getName("chargeWar", chargeWay);
        tvCalculateType.setText(chargeWayName);
        // The raw unitPrice is set first and then reformatted in place by setFormattedAmount, so
        // the order of these two calls matters.
        tvUnitPrice.setText(unitPrice);
        FormatUtil.setFormattedAmount(tvUnitPrice);

        // The watcher is attached only after unitPrice is loaded and the field is configured, so
        // its first computation uses the final settings.
        bindAmountWatcher();

    }

    protected void btnConfirm() {

        // Stops unless a calculation type is shown and the edit-text check passes. Each validator
        // is responsible for its own user feedback.
        if (!InputValidator.checkSelectedViews(getActivity(), tvCalculateType)
                || !InputValidator.checkEditTexts(getActivity(), new EditText[]{})) {
            return;
        }

        // The amount comes from the view the watcher fills, so confirm uses the last computed
        // product.
        String chargeAmount = tvChargeAmount.getText().toString().trim();

        if (FormatUtil.parseDouble(chargeAmount) <= 0) {
            ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
            return;
        }

        String strpayAmount = FormatUtil.formatTwoDecimals(chargeAmount);

        TempChargeBean bean = new TempChargeBean();
        // Dates are set only when a non-zero cycle is selected; otherwise they stay unset.
        if (selectTempCycleView.getCurrentCycle() != 0) {
            bean.setStartDate(selectTempCycleView.getStartTime());
            bean.setEndDate(selectTempCycleView.getEndTime());
        }
        bean.setChargeNo(chargeCode);
        bean.setChargeAmount(strpayAmount);

        ChargeCache.getInstance().addTempCharge(bean);
        getActivity().finish();

    }

    @Override
    public void loadView() {

    }

    @Override
    public void tempdoneCallback() {
        // Delegates to btnConfirm, the fragment's only path to submission.
        btnConfirm();
    }
}
