/*
 * Replaces one bound licence plate with a new one. The old CarInfo and the house's
 * PayAddressModule arrive as intent extras. The user types the new number either as a regular
 * plate, whose first character comes from a province picker, or, with the checkbox ticked, as a
 * new-energy plate typed in full. Ticking or unticking the checkbox hides or shows the picker,
 * clears the input and resets its length limit. Confirm builds newLicensePlate, validates it and
 * sends the change request; the success reply puts the old and new numbers into the intent and
 * finishes with RESULT_OK.
 */
package net.jalmenix.collect.main.carbind;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.Arrays;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.HouseListUtil;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.PlateNumberDialog;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util.PlateNumberData;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.caradd.CarInfo;

public class ChangeCarActivity extends BizBaseActivity {

    private YWEditText plateNumEdit;
    private YWTextView provinceText;
    private PayAddressModule addressModule;
    private CarInfo carInfo;
    /**
     * Prefix for regular plates. It starts as the layout's label text and may be replaced by the
     * old plate's first character or by a picker choice.
     */
    private String provinceName = "";
    /**
     * Built on confirm, then read again by the request and by the success reply.
     */
    private String newLicensePlate = "";
    /**
     * Mirrors the checkbox; false means a regular plate with the province prefix.
     */
    private boolean newEnergyChecked = false;
    private View provinceView;

    @Override
    protected void initViews() {
        setContentView(R.layout.car_change_layout);
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are required: carInfo is dereferenced right away, and addressModule supplies
        // the request's house list.
        carInfo = (CarInfo) getIntent().getSerializableExtra(BeanTableNames.carInfoTableName);
        addressModule = (PayAddressModule) getIntent().getSerializableExtra(BeanTableNames.payAddressModuleName);

        plateNumEdit = (YWEditText) getView2(R.id.etCarNum);
        YWTextView tvCarNum = (YWTextView) getView2(R.id.tvCarNum);
        tvCarNum.setText(carInfo.getLicensePlate());

        YWButton btnConfirm = (YWButton) getView2(R.id.btnConfirm);
        provinceView = getView2(R.id.provinceView);
        provinceText = (YWTextView) getView2(R.id.tvProvice);

        CheckBox cb = (CheckBox) getView2(R.id.cb_car);
        cb.setOnCheckedChangeListener(plateTypeListener);

        provinceName = provinceText.getText().toString();
        // The old plate's first character becomes the default prefix only if it is in
        // PlateNumberData.provinces and the plate is exactly 7 characters long. An 8-character
        // plate keeps the layout's text.
        if (carInfo.getLicensePlate() != null && carInfo.getLicensePlate().length() > 0) {
            String initProvinceName = carInfo.getLicensePlate().substring(0, 1);
            if (Arrays.asList(PlateNumberData.provinces).contains(initProvinceName) && carInfo.getLicensePlate().length() == 7) {
                provinceName = initProvinceName;
            }
            provinceText.setText(provinceName);
        }

        provinceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked name replaces both the stored prefix and its label.
                BaseDialogManager.getInstance().showPlateNumberDialog(ChangeCarActivity.this, new PlateNumberDialog.PlateNumberChoose() {
                    @Override
                    public void getPlateName(String name) {
                        provinceName = name;
                        provinceText.setText(name);
                    }
                });
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New-energy input is used as typed (trimmed and upper-cased) and checked by
                // checkPlateNumber. Regular input gets provinceName in front and is checked
                // through checkYWEditTexts. For example, typing " ab12345 " in regular mode gives
                // provinceName followed by "AB12345".
                if (newEnergyChecked) {
                    // The field is written before validation, so a failed check leaves it holding
                    // the rejected value, but no request is sent.
                    newLicensePlate = plateNumEdit.getText().toString().trim().toUpperCase();
                    if (!InputValidator.checkPlateNumber(ChangeCarActivity.this, plateNumEdit, false)) {
                        return;
                    }
                } else {
                    newLicensePlate = provinceName + plateNumEdit.getText().toString().trim().toUpperCase();
                    if (!InputValidator.checkYWEditTexts(ChangeCarActivity.this, new YWEditText[]{plateNumEdit})) {
                        return;
                    }
                }
                onStatusUpdated();
            }
        });
        // Applies the 7-character limit for the starting regular mode.
        onResponseReceived();
    }

    /**
     * Sets the input length limit from the mode: 15 characters for new-energy plates, 7 for the
     * part typed after the province prefix.
     */
    private void onResponseReceived() {
        if (newEnergyChecked) {
            InputFilter[] filters1 = {new InputFilter.LengthFilter(15)};
            plateNumEdit.setFilters(filters1);
        } else {
            InputFilter[] filters2 = {new InputFilter.LengthFilter(7)};
            plateNumEdit.setFilters(filters2);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData rd) {
        super.onJsonSuccess(config, rd);
        ToastUtil.getInstance().toastInCenter(rd.getReturnDescStr());

        // Reuses the launching intent, so its original extras go back to the caller along with the
        // old and new plate numbers.
        Intent intent = getIntent();
        intent.putExtra("extra_old_car_num", carInfo.getLicensePlate());
        intent.putExtra("extra_new_car_num", newLicensePlate);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends newLicensePlate as the replacement for the old plate, together with the user's cid,
     * the plate's plot name and the house list built from addressModule.
     */
    public void onStatusUpdated() {
        ApiRequests.changePlate(newLicensePlate, carInfo.getLicensePlate(), "", UserInfo.getInstance().getCid(), carInfo.getPlotName(), HouseListUtil.toList(addressModule), ChangeCarActivity.this);
    }

    /**
     * Created along with the object and attached to the checkbox in initViews.
     */
    private CompoundButton.OnCheckedChangeListener plateTypeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                provinceView.setVisibility(View.GONE);
            } else {
                provinceView.setVisibility(View.VISIBLE);
            }
            newEnergyChecked = b;
            // The input is cleared so text typed in one mode isn't kept under the other mode's
            // length limit.
            plateNumEdit.setText("");
            onResponseReceived();
        }
    };

}
