/*
 * Takes a temporary charge amount for an owner and stores it in the shared ChargeCache instead of
 * paying at once. initView shows the charge name for the code taken from the arguments. The host
 * triggers tempdoneCallback, which runs btnConfirm; that method checks the amount, builds a
 * TempChargeBean with the optional cycle dates, adds it to the cache and finishes the activity.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.os.Bundle;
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

/**
 * 业主临时收费金额录入
 *
 */
public class TempOwnerInputFragment extends ChargeBaseFragment implements TempDoneCallback {

    @BindView(R.id.tvChargeName)
    YWTextView tvChargeName;
    @BindView(R.id.et_charge_amount)
    EditText etChargeAmount;
    @BindView(R.id.selectTempCycleView)
    SelectTempCycleView selectTempCycleView;


    private String chargeCode = "";     //收费项目编号

    /**
     * All five values are stored, but loadArguments reads back only CHARGECODE.
     */
    public static TempOwnerInputFragment getInstance(String chargeWay, String key, String houseId, String houseNo, String ownerName) {
        TempOwnerInputFragment fragment = new TempOwnerInputFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("CHARGEWAY", chargeWay);
        mBundle.putString("CHARGECODE", key);
        mBundle.putString("HOUSEID", houseId);
        mBundle.putString("HOUSENO", houseNo);
        mBundle.putString("OWNERNAME", ownerName);
        fragment.setArguments(mBundle);
        return fragment;
    }

    private void loadArguments() {
        // With no arguments chargeCode stays empty, and the dictionary lookup in initView uses
        // that empty code.
        if (getArguments() != null) {
            chargeCode = getArguments().getString("CHARGECODE");
        }
    }

    @Override
    public void initView(View v) {
        isInit = true;
        loadArguments();
        tvChargeName.setText(DictInfo.getInstance().getChargeName(chargeCode));

    }

    @Override
    public void loadView() {

    }

    @Override
    public int createContentView() {
        return R.layout.fragment_temp_owner;
    }

    protected void btnConfirm() {
        // 输入验证
        if (InputValidator.checkEditTexts(getActivity(), new EditText[]{})) {
            // A zero or negative amount shows pop_amount and leaves the screen open, so nothing is
            // cached.
            double chargeAmount = FormatUtil.parseDouble(etChargeAmount.getText().toString().trim());
            if (chargeAmount <= 0) {
                ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
            } else {
                // The stored amount is formatted from the typed text, not from the parsed value;
                // for example "12.5" passes the check and is stored through formatTwoDecimals.
                String newChargeAmount = FormatUtil.formatTwoDecimals(etChargeAmount.getText().toString().trim());

                TempChargeBean bean = new TempChargeBean();
                // Dates are set only when a cycle is chosen; otherwise the bean keeps its own
                // defaults.
                if (selectTempCycleView.getCurrentCycle() != 0) {
                    bean.setStartDate(selectTempCycleView.getStartTime());
                    bean.setEndDate(selectTempCycleView.getEndTime());
                }
                bean.setChargeNo(chargeCode);
                bean.setChargeAmount(newChargeAmount);
                // The bean goes into the app-wide cache and the activity closes, so whoever reads
                // ChargeCache next sees this charge.
                ChargeCache.getInstance().addTempCharge(bean);
                getActivity().finish();
            }
        }
    }

    @Override
    public void tempdoneCallback() {
        btnConfirm();
    }
}
