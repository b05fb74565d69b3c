/*
 * Success screen for an advance charge: it sets the layout and title, hides the top bar's left
 * image, and shows the house, owner and amount passed as intent extras. The confirm button only
 * finishes the activity.
 */
package net.jalmenix.collect.main.charge.owner.percharge;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class BillAdvanceSuccessActivity extends BizBaseActivity {

    @BindView(R.id.tvAddress)
    YWTextView tvAddress;
    @BindView(R.id.tvPayAmount)
    YWTextView tvPayAmount;

    @Override
    protected void initViews() {
        setContentView(R.layout.bill_advance_success_layout);
        onStatusUpdated();
        onResponseReceived();
    }

    private void onStatusUpdated() {
        getTopBar().setTitle(R.string.chargeSuccess);
        // With the left image hidden, the confirm button is the on-screen way to leave.
        getTopBar().setLeftImageVisibility(View.GONE);
    }

    private void onResponseReceived() {
        String houseNum = getIntent().getStringExtra("houseNum");
        String ownerName = getIntent().getStringExtra("ownerName");
        String chargeAmount = getIntent().getStringExtra("chargeAmount");

        // If an extra is absent, string concatenation shows the text null in its place.
        tvAddress.setText(houseNum + " " + ownerName);
        tvPayAmount.setText(chargeAmount);
        // Applies the shared amount formatting to the raw string received from the charge screen.
        FormatUtil.setFormattedAmount(tvPayAmount);
    }

    @OnClick(R.id.btnConfirm)
    public void btnConfirm() {
        finish();
    }

}
