/*
 * Screen for adding one temporary charge to the house held in ChargeCache. initViews sets up the
 * top bar, then reads the house and the SupportBean extra. When both exist, it picks one of four
 * input fragments from the charge number, support flag, price type and charge way. The chosen
 * fragment is held as a TempDoneCallback, so the right top-bar button can hand completion to it.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.view.WindowManager;

import net.jalmenix.base.BaseFragment;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.SupportBean;
import net.jalmenix.collect.main.charge.temporary.fragment.TempDoneCallback;
import net.jalmenix.collect.main.charge.temporary.fragment.TempOwnerInputFragment;
import net.jalmenix.collect.main.charge.temporary.fragment.TempOwnerUnitHuFragment;
import net.jalmenix.collect.main.charge.temporary.fragment.TempParkingFragment;
import net.jalmenix.collect.main.charge.temporary.fragment.TempPeopleNumFragment;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class OwnerTemporaryChargeActivity extends BizBaseActivity {


    private PayAddressModule payAddressModule;

    /**
     * Null until onStatusUpdated runs; the right button does nothing while it is null.
     */
    TempDoneCallback tempFragment;
    SupportBean supportBean;

    @Override
    protected void initViews() {
        setContentView(R.layout.temp_charge_add_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Runs before any fragment is chosen. The listeners read tempFragment only when clicked,
        // so they act on whatever fragment exists at that moment.
        onResponseReceived();
        // Takes the house stored by setHouseNumBean rather than one passed in the intent.
        payAddressModule = ChargeCache.getInstance().getPayAddress();
        findViewById(R.id.topOwnerRightIndicateIcon).setVisibility(View.GONE);
        showHouseInfo(payAddressModule);
        // The extra is keyed by the class's simple name, so the caller must use the same key.
        supportBean = (SupportBean) getIntent().getSerializableExtra(SupportBean.class.getSimpleName());
        if (payAddressModule != null && supportBean != null) {
            onStatusUpdated();//填充fragment信息
        }
    }

    /**
     * 填充fragment信息
     */
    private void onStatusUpdated() {
        String houseAllInfo = payAddressModule.getHouseAllInfo();
        String hid = payAddressModule.getHid();
        String chargeNo = supportBean.getChargeNo();
        String isSupportFlag = supportBean.getSupportFlag();
        String ownerName = payAddressModule.getName();

        // Charge numbers with this prefix always get TempParkingFragment, whatever the support
        // flag or charge way.
        if (chargeNo.startsWith("C002")) {// 车位
            tempFragment = TempParkingFragment.getInstance("0", chargeNo, houseAllInfo, hid, ownerName);
            replaceFragment(R.id.frame_temporary_charge_owner, (BaseFragment) tempFragment);
        } else {
            String chargeway = supportBean.getChargeWay();
            String unitPrice = supportBean.getUnitPrice();
            LogUtils.logDebug("OwnerTemporaryChargeActivity", "chargeway: " + chargeway);

            // The per-way fragments are used only when the support flag is "0" and the price type
            // is not "2"; every other case gets TempOwnerInputFragment. Within that branch, ways
            // "02", "03" and "06" go to TempPeopleNumFragment, "01" or a blank way goes to
            // TempOwnerUnitHuFragment, and any other way goes to TempOwnerInputFragment.
            if ("0".equals(isSupportFlag) && !supportBean.getPriceType().equals("2")) {
                if ("02".equals(chargeway) || "03".equals(chargeway) || "06".equals(chargeway)) {
                    tempFragment = TempPeopleNumFragment.getInstance(chargeway, unitPrice, hid, ownerName, houseAllInfo, chargeNo);
                    replaceFragment(R.id.frame_temporary_charge_owner, (BaseFragment) tempFragment);
                } else if ("01".equals(chargeway) || FormatUtil.isBlank(chargeway)) {
                    tempFragment = TempOwnerUnitHuFragment.getInstance(chargeway, chargeNo, hid, houseAllInfo, ownerName, unitPrice);
                    replaceFragment(R.id.frame_temporary_charge_owner, (BaseFragment) tempFragment);
                } else {
                    tempFragment = TempOwnerInputFragment.getInstance(chargeway, chargeNo, hid, houseAllInfo, ownerName);
                    replaceFragment(R.id.frame_temporary_charge_owner, (BaseFragment) tempFragment);
                }
            } else {
                tempFragment = TempOwnerInputFragment.getInstance(chargeway, chargeNo, hid, houseAllInfo, ownerName);
                replaceFragment(R.id.frame_temporary_charge_owner, (BaseFragment) tempFragment);
            }
        }
    }

    private void onResponseReceived() {
        getTopBar().setTitle("添加临时费项");
        getTopBar().setLeftText("");
        getTopBar().setRightText("");
        // Left action closes the screen without passing anything to the fragment.
        getTopBar().setLeftTextListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Right action hands completion to the current fragment through tempdoneCallback.
        getTopBar().setRightTextListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tempFragment != null) {
                    tempFragment.tempdoneCallback();
                }
            }
        });
    }
}
