/*
 * Shows a temporary charge whose amount comes straight from the unit price passed in, with no
 * quantity entry. getInstance packs the arguments into a Bundle, and initView reads them back
 * through loadArguments. It then fills the charge name, the calculation-way row and the amount
 * view from DictInfo and unitPrice. When tempdoneCallback fires, btnConfirm reads the amount back
 * from the view and rejects a non-positive value with a toast. Otherwise it builds a
 * TempChargeBean, adds it to the shared ChargeCache and finishes the host activity.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.ChargeBaseFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.charge.ChargeCache;
import net.jalmenix.collect.main.charge.TempChargeBean;
import net.jalmenix.collect.main.charge.temporary.SelectTempCycleView;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class TempOwnerUnitHuFragment extends ChargeBaseFragment implements TempDoneCallback {

    @BindView(R.id.tvChargeName)
    YWTextView              tvChargeName;
    @BindView(R.id.tv_calculate_type)
    YWTextView              tvCalculateType;
    @BindView(R.id.tv_charge_amount)
    YWTextView              tvChargeAmount;
    @BindView(R.id.ll_calculate_view)
    View                    llCalculateView;
    @BindView(R.id.selectTempCycleView)
    SelectTempCycleView     selectTempCycleView;

    private String          chargeWay    = "";    //缴费方式
    private String          chargeCode   = "";

    private String          unitPrice    = "";    //单价

    /**
     * Copies chargeWay, chargeCode and unitPrice out of the Bundle. The empty-string defaults
     * survive only when no arguments were set; a key that is missing from a present Bundle yields
     * null from getString instead.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            chargeWay = getArguments().getString("CHARGEWAY");
            chargeCode = getArguments().getString("CHARGECODE");
            unitPrice = getArguments().getString("UNITPRICE");
        }
    }

    /**
     * Stores every parameter in the Bundle under a fixed key, so the values survive fragment
     * re-creation and are read back by loadArguments in initView.
     */
    public static TempOwnerUnitHuFragment getInstance(String chargeWay, String chargeCode,
            String houseId, String houseNo,
            String ownerName, String unitPrice) {
        TempOwnerUnitHuFragment fragment = new TempOwnerUnitHuFragment();

        Bundle bundle = new Bundle();
        bundle.putString("CHARGEWAY", chargeWay);
        bundle.putString("CHARGECODE", chargeCode);
        bundle.putString("HOUSEID", houseId);
        bundle.putString("HOUSENO", houseNo);
        bundle.putString("OWNERNAME", ownerName);
        bundle.putString("UNITPRICE", unitPrice);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int createContentView() {
        return R.layout.fragment_temp_owner_other;
    }

    @Override
    public void initView(View view) {
        isInit = true;
        // This must run before any view is filled, because the lines below read chargeWay,
        // chargeCode and unitPrice.
        loadArguments();
        tvChargeName.setText(DictInfo.getInstance().getChargeName(chargeCode));

        // A blank chargeWay hides the whole calculation row. Otherwise the row shows the DictInfo
        // name looked up under the "chargeWar" group.
        if (!FormatUtil.isBlank(chargeWay)) {
            llCalculateView.setVisibility(View.VISIBLE);
            String chargeWayStr = DictInfo.getInstance().getName("chargeWar", chargeWay);
            tvCalculateType.setText(chargeWayStr);
        } else {
            llCalculateView.setVisibility(View.GONE);
        }

        // unitPrice goes through formatTwoDecimals before setAmountString writes it. btnConfirm
        // later charges whatever text ends up in this view.
        FormatUtil.setAmountString(tvChargeAmount, FormatUtil.formatTwoDecimals(unitPrice));

    }

    //点击确认
    protected void btnConfirm() {
        // The amount is read back from the view rather than from unitPrice, so the formatted text
        // is what gets charged.
        String strAmount = tvChargeAmount.getText().toString().trim();

        // A parsed value of zero or less, for example "0.00", shows the amount prompt and returns
        // before any bean is created.
        if (FormatUtil.parseDouble(strAmount) <= 0) {
            ToastUtil.getInstance().toastInCenter(getActivity(), R.string.pop_amount);
            return;
        }

        TempChargeBean bean = new TempChargeBean();
        // A cycle of 0 leaves the bean's start and end dates unset. Any other cycle copies both
        // dates from the selector.
        if (selectTempCycleView.getCurrentCycle() != 0) {
            bean.setStartDate(selectTempCycleView.getStartTime());
            bean.setEndDate(selectTempCycleView.getEndTime());
        }
        bean.setChargeNo(chargeCode);
        bean.setChargeAmount(FormatUtil.formatTwoDecimals(strAmount));

        // The bean is added to the cache before the activity finishes, so the entry is in place
        // when the previous screen resumes.
        ChargeCache.getInstance().addTempCharge(bean);
        getActivity().finish();

    }

    @Override
    public void loadView() {
    }

    @Override
    public void tempdoneCallback() {
        // Confirmation is driven only through this callback; btnConfirm has no click binding of
        // its own.
        btnConfirm();
    }
}
