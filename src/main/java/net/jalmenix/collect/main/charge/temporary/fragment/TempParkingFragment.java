/*
 * Collects a parking temporary charge: a typed amount, a licence plate and a billing cycle of at
 * least one. By default the plate takes a province prefix chosen through a dialog plus up to 7
 * typed characters. When cbCar is checked, the province selector is hidden and a full plate of up
 * to 15 characters is entered instead. The checkbox listener keeps carFlag, the selector's
 * visibility, the plate text and its length filter in step. On tempdoneCallback, submitCharge
 * validates the plate, cycle and amount, then builds a dated TempChargeBean carrying the plate. It
 * adds the bean to ChargeCache and finishes the activity.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ChargeBaseFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.ChargeCache;
import net.jalmenix.collect.main.charge.TempChargeBean;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.PlateNumberDialog;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class TempParkingFragment extends ChargeBaseFragment implements TempDoneCallback {

    @BindView(R.id.tvChargeName)
    YWTextView              tvChargeName;
    @BindView(R.id.et_charge_amount)
    EditText                etChargeAmount;
    @BindView(R.id.et_license_num)
    YWEditText              etLicensePlate;
    @BindView(R.id.selectTempCycleView)
    SelectTempCycleView     selectTempCycleView;
    @BindView(R.id.cb_car)
    CheckBox                cbCar;
    @BindView(R.id.provinceView)
    View                    provinceView;
    @BindView(R.id.tvProvice)
    YWTextView              tvProvince;

    private String          chargeCode    = "";                                  //收费项目
    private String          strProvince   = "";
    private String          strLicensePlate = "";

    /**
     * Mirrors cbCar's checked state. updatePlateLengthFilter and submitCharge both read it to
     * choose between the full-plate mode and the province-plus-plate mode.
     */
    private boolean carFlag = false;

    /**
     * Each toggle swaps the province selector's visibility and records the new mode. It then
     * clears the plate and re-applies the length limit, so the new limit starts from empty text.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                provinceView.setVisibility(View.GONE);
            } else {
                provinceView.setVisibility(View.VISIBLE);
            }
            carFlag = isChecked;
            etLicensePlate.setText("");
            updatePlateLengthFilter();
        }
    };

    /**
     * Replaces every filter on the plate field with a single length limit: 15 when carFlag is set,
     * 7 otherwise.
     */
    private void updatePlateLengthFilter() {
        if (carFlag) {
            InputFilter[] filters = {new InputFilter.LengthFilter(15)};
            etLicensePlate.setFilters(filters);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(7)};
            etLicensePlate.setFilters(filters);
        }
    }

    private void loadChargeInfo() {
        tvChargeName.setText(DictInfo.getInstance().getChargeName(chargeCode));
        // Seeds strProvince from the province view's initial text, so an untouched selector still
        // supplies a prefix. click() replaces it later.
        strProvince = tvProvince.getText().toString();
    }

    private void loadArguments() {
        if (getArguments() != null) {
            chargeCode = getArguments().getString("CHARGECODE");
        }
    }

    //提交缴费
    private void submitCharge() {
        // strAmount is kept raw for the positive check, while strpayAmount is the formatted text
        // stored in the bean.
        String strAmount = etChargeAmount.getText().toString().trim();
        String strpayAmount = FormatUtil.formatTwoDecimals(etChargeAmount.getText().toString().trim());

        if (InputValidator.checkYWEditTexts(getActivity(), new YWEditText[]{})) {
            // In full-plate mode the plate must pass checkPlateNumber. It is stored upper-cased
            // with no province prefix.
            if (carFlag) {
                if (!InputValidator.checkPlateNumber(getActivity(), etLicensePlate, true)) {
                    return;
                }
                strLicensePlate = etLicensePlate.getText().toString().trim().toUpperCase();
            } else {
                if (!InputValidator.checkYWEditTexts(getActivity(), new YWEditText[]{})) {
                    return;
                }
                // In province mode the plate is optional. Only a non-blank entry is prefixed, for
                // example province "X" plus "ab12" gives "XAB12".
                if (!FormatUtil.isBlank(etLicensePlate.getText().toString().trim())) {
                    strLicensePlate = strProvince+etLicensePlate.getText().toString().trim().toUpperCase();
                }
            }

            // The cycle must be at least 1, matching the setMinCycle(1) call in initView. A value
            // of 0 or less shows a toast and stops.
            if (selectTempCycleView.getCurrentCycle() <= 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(),"");
                return;
            }

            if (FormatUtil.parseDouble(strAmount) <= 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
                return;
            }

            TempChargeBean bean = new TempChargeBean();
            bean.setChargeAmount(strpayAmount);
            bean.setChargeNo(chargeCode);
            // Dates are always copied here, unlike the other fragments, because the check above
            // guarantees a selected cycle.
            bean.setStartDate(selectTempCycleView.getStartTime());
            bean.setEndDate(selectTempCycleView.getEndTime());
            bean.setLicensePlate(strLicensePlate);

            // The bean goes into the shared cache before the activity finishes.
            ChargeCache.getInstance().addTempCharge(bean);
            getActivity().finish();
        }
    }

    /**
     * Puts all five values into the Bundle; loadArguments reads CHARGECODE back during initView.
     */
    public static TempParkingFragment getInstance(String isOwner, String chargeCode, String houseNums, String houseId, String ownerName) {
        TempParkingFragment fragment = new TempParkingFragment();

        Bundle bundle = new Bundle();
        bundle.putString("ISOWNER", isOwner);
        bundle.putString("HOUSENUMS", houseNums);
        bundle.putString("HOUSEID", houseId);
        bundle.putString("OWNERNAME", ownerName);
        bundle.putString("CHARGECODE", chargeCode);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int createContentView() {
        // Sets the soft-input mode on the host activity's window, so the keyboard stays hidden on
        // entry and the window resizes when it opens. The change therefore applies to the whole
        // activity, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return R.layout.fragment_temp_parking;
    }

    @Override
    public void initView(View view) {
        isInit = true;
        ApiRequests.getTokenId(this);
        // loadArguments must come before loadChargeInfo, which looks up the charge name by
        // chargeCode.
        loadArguments();
        loadChargeInfo();
        cbCar.setOnCheckedChangeListener(onCheckedChangeListener);
        selectTempCycleView.setMinCycle(1);
        // Applies the initial 7-character limit, because carFlag starts false and the checkbox
        // listener has not yet run.
        updatePlateLengthFilter();
    }

    /**
     * Opens the province picker. The callback updates strProvince and the visible label together,
     * so submitCharge prefixes the value the user sees.
     */
    @OnClick(R.id.provinceView)
    public void click() {
        BaseDialogManager.getInstance().showPlateNumberDialog(getActivity(), new PlateNumberDialog.PlateNumberChoose() {
            @Override
            public void getPlateName(String key) {
                strProvince = key;
                tvProvince.setText(strProvince);
            }
        });
    }

    @Override
    public void loadView() {
    }

    @Override
    public void tempdoneCallback() {
        submitCharge();
    }
}
