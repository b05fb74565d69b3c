/*
 * Shows the confirmation after a non-owner charge, filling the labels from the Intent's string
 * extras and dictionary lookups. The cycle and license-plate rows are shown only for fee code
 * "C017" and hidden for any other. The title bar's back image and the system back key are both
 * disabled, so the screen is left through the select button's PerGoldSelectListener.
 */
package net.jalmenix.collect.main.activity;

import android.view.View;
import android.widget.LinearLayout;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class PerGoldSuccessActivity extends BizBaseActivity
{
    YWTextView nonOwnerTypeText;

    YWTextView chargeText;

    YWTextView payerNameText;

    YWTextView contactText;

    YWTextView costText;

    YWTextView payWayText;

    private YWTextView cycleText;

    private YWTextView cycleInputText;

    private YWTextView licensePlateText;

    private YWButton selectButton;

    private LinearLayout cycleLayout;

    private LinearLayout inputLayout;

    String defaultCycle = "3";

    private void initTitleBar()
    {
        getTopBar().setTitle(R.string.chargeSuccess);
        getTopBar().setLeftImageVisibility(View.GONE);
    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.pre_gold_layout);
        initTitleBar();

        nonOwnerTypeText = findViewById(R.id.non_ow_type);
        chargeText = findViewById(R.id.ow_pay_charge);
        payerNameText = findViewById(R.id.non_pay_name);
        contactText = findViewById(R.id.non_contact);
        costText = findViewById(R.id.ow_pay_amount);
        payWayText = findViewById(R.id.ow_pay_way);
        selectButton = findViewById(R.id.non_ow_select);
        cycleText = findViewById(R.id.non_cycle);
        cycleInputText = findViewById(R.id.input_cycle);
        licensePlateText = findViewById(R.id.input_licensePlate);
        inputLayout = findViewById(R.id.lin_input);
        cycleLayout = findViewById(R.id.linear_cycle);

        nonOwnerTypeText.setText("非业主收费");
        // The fee code in "feesNo" is shown as its "chargeNo" dictionary name, and the same extra
        // decides below whether the cycle rows appear.
        chargeText.setText(DictInfo.getInstance().getName("chargeNo", getIntent().getStringExtra("feesNo")));
        payerNameText.setText(getIntent().getStringExtra("fullName"));
        contactText.setText(getIntent().getStringExtra("Contact"));
        costText.setText(getIntent().getStringExtra("chargeCost"));
        // The payment method name is looked up from the "billWay" extra in the "paymentType"
        // dictionary.
        payWayText.setText(DictInfo.getInstance().getName("paymentType", getIntent().getStringExtra("billWay")));

        // Only fee code "C017" shows the cycle and plate rows. The cycle type is shown as its
        // "plateCycleType" name, and the entered cycle and plate are shown as passed.
        if ("C017".equals(getIntent().getStringExtra("feesNo"))) {
            inputLayout.setVisibility(View.VISIBLE);
            cycleLayout.setVisibility(View.VISIBLE);
            cycleText.setText(DictInfo.getInstance().getName("plateCycleType", getIntent().getStringExtra("cycle")));
            cycleInputText.setText(getIntent().getStringExtra("tvCycle"));
            licensePlateText.setText(getIntent().getStringExtra("licensePlate"));
        }
        else {
            inputLayout.setVisibility(View.GONE);
            cycleLayout.setVisibility(View.GONE);
        }

        selectButton.setOnClickListener(new PerGoldSelectListener(this));

    }

    /**
     * Empty and not calling super, so the system back key does nothing here.
     */
    @Override
    public void onBackPressed()
    {

    }
}
