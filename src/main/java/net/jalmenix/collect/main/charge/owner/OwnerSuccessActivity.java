/*
 * Shows a read-only receipt built only from string extras of the starting intent. initViews sets
 * the layout and top bar, then fills each text view. Codes for charge type, billing way and charge
 * item are turned into names through the DictInfo dictionary. Optional rows go through showRow, so
 * they vanish when their value is empty. The confirm action only closes the screen.
 */
package net.jalmenix.collect.main.charge.owner;

import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Receipt after an owner charge (deposit collection): house and owner, charge, billing way with
 * its people count, area and unit price, the amount and the remark. Rows whose value the caller
 * did not pass stay hidden.
 */
public class OwnerSuccessActivity extends BizBaseActivity {

    YWTextView owAddress;
    YWTextView tvChargeType;
    YWTextView tvChargeName;
    YWTextView tvStartTime;
    YWTextView tvEndTime;
    YWTextView etLicenseNum;
    YWTextView tvDiscountAmount;
    View rlDiscount;
    View cycleView;
    YWTextView tvCalculateType;
    View calculateTypeView;
    YWTextView tvHouseArea;
    View houseAreaView;
    YWTextView tvPersonNum;
    View personNumView;
    YWTextView tvUnitPrice;
    View unitPriceView;
    YWTextView tvPayAmount;
    YWTextView tvChargeMark;
    View llNoticeSuccess;
    View licenseNumView;

    @Override
    protected void initViews() {
        // Set first, since every view written below belongs to this layout.
        setContentView(R.layout.owner_success_layout);
        getTopBar().setTitle(R.string.chargeSuccess);
        getTopBar().setLeftImageVisibility(View.GONE);

        // House number and owner name are joined by a space; a missing extra becomes "", so with
        // no owner name the line ends in a trailing space.
        owAddress.setText(getExtra("houseNum") + " " + getExtra("ownerName"));
        tvChargeType.setText(DictInfo.getInstance().getName("chargeType", getExtra("chargeType")));
        tvChargeName.setText(DictInfo.getInstance().getChargeName(getExtra("chargeNo")));
        // The billing way arrives as a code and is shown by its dictionary name; the row hides
        // when that looked-up name is blank.
        showRow(calculateTypeView, tvCalculateType, DictInfo.getInstance().getName("chargeWar", getExtra("chargeWar")));
        showRow(personNumView, tvPersonNum, getExtra("peopleNum"));
        showRow(houseAreaView, tvHouseArea, getExtra("houseArea"));
        showRow(unitPriceView, tvUnitPrice, getExtra("unitPrice"));
        showRow(licenseNumView, etLicenseNum, getExtra("licensePlate"));
        showRow(rlDiscount, tvDiscountAmount, getExtra("discountAmount"));
        // The cycle row's visibility follows the start time alone, while the end time on the next
        // line is written without any check.
        showRow(cycleView, tvStartTime, getExtra("startTime"));
        tvEndTime.setText(getExtra("endTime"));
        tvPayAmount.setText(getExtra("chargeAmount"));
        // Runs after setText because it is given only the view and works on the text already in
        // it.
        FormatUtil.setFormattedAmount(tvPayAmount);
        tvChargeMark.setText(getExtra("chargeMark"));
    }

    /**
     * Turns a missing extra into "", so setText and the blank check in showRow never receive null.
     */
    private String getExtra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    private void showRow(View row, YWTextView text, String value) {
        row.setVisibility(FormatUtil.isBlank(value) ? View.GONE : View.VISIBLE);
        // Text is set even when the row is hidden, so the view never keeps an earlier value.
        text.setText(value);
    }

    public void btnConfirm() {
        finish();
    }
}
