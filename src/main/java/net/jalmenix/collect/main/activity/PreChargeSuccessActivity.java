/*
 * Shows the summary after a charge succeeds, filling each field from the launching intent's extras
 * and turning codes into dictionary names. initViews sets the layout, title, views and data in
 * that order; fillData depends on findViews having run. When the charge way is "04" the cycle,
 * pending and advance rows are hidden. Back is ignored, so the only way out is the button that
 * reopens the payment record list.
 */
package net.jalmenix.collect.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 缴费成功
 */
public class PreChargeSuccessActivity extends BizBaseActivity {

    View cycleView, daiView, youView;
    YWButton selectButton;
    YWTextView addressView, nameView, typeView, payNameView;
    LinearLayout cycleLayout, daiLayout, youLayout, yingLayout;
    YWTextView cycleText, daiAmountText, youAmountText, chargeAmountText, payAmountText, payWayText;

    private void initTitleBar() {
        getTopBar().setTitle(R.string.chargeSuccess);
        getTopBar().setLeftImageVisibility(View.GONE);
    }

    private void findViews() {
        addressView = findViewById(R.id.ow_address);
        nameView = (YWTextView) findViewById(R.id.ow_name);
        typeView = (YWTextView) findViewById(R.id.ow_type);
        payNameView = (YWTextView) findViewById(R.id.ow_pay_name);

        cycleText = findViewById(R.id.fees_cycle);
        daiAmountText = (YWTextView) findViewById(R.id.daiAmount);
        youAmountText = (YWTextView) findViewById(R.id.youAmount);
        chargeAmountText = (YWTextView) findViewById(R.id.charge_amount);
        payAmountText = (YWTextView) findViewById(R.id.ow_pay_amount);

        payWayText = (YWTextView) findViewById(R.id.ow_pay_way);

        cycleLayout = findViewById(R.id.layout_cycle);
        daiLayout = (LinearLayout) findViewById(R.id.layout_dai);
        youLayout = (LinearLayout) findViewById(R.id.layout_you);
        yingLayout = (LinearLayout) findViewById(R.id.layout_ying);

        cycleView = findViewById(R.id.cycle_view);
        daiView = findViewById(R.id.dai_view);
        youView = findViewById(R.id.you_view);

        selectButton = findViewById(R.id.ow_select);

        // Returns to the record list with FLAG_ACTIVITY_CLEAR_TOP, so if a list activity is
        // already in the back stack the activities above it are removed; this screen then
        // finishes. The intent carries no extras, so a list screen created from it queries with an
        // empty house number.
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreChargeSuccessActivity.this, PreChargeNoticeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    private void fillData() {
        addressView.setText(getIntent().getStringExtra("houseNums"));
        nameView.setText(getIntent().getStringExtra("ownerName"));
        typeView.setText(DictInfo.getInstance().getName("chargeType", getIntent().getStringExtra("chargeType")));
        payNameView.setText(DictInfo.getInstance().getName("chargeNo", getIntent().getStringExtra("feesNo")));
        // The "chargeAmount" extra feeds both the paid amount and the charge amount fields.
        payAmountText.setText(getIntent().getStringExtra("chargeAmount"));
        payWayText.setText(DictInfo.getInstance().getName("paymentType", getIntent().getStringExtra("payMent")));
        chargeAmountText.setText(getIntent().getStringExtra("chargeAmount"));
        // Any charge way other than "04", including a missing one, shows the cycle, pending and
        // advance rows together with their divider views.
        if (!"04".equals(getIntent().getStringExtra("chargeWay"))) {
            cycleLayout.setVisibility(View.VISIBLE);
            cycleView.setVisibility(View.VISIBLE);
            daiLayout.setVisibility(View.VISIBLE);
            daiView.setVisibility(View.VISIBLE);
            youLayout.setVisibility(View.VISIBLE);
            youView.setVisibility(View.VISIBLE);
            // The cycle count gets a months suffix, e.g. "3" is shown as "3个月".
            cycleText.setText(getIntent().getStringExtra("cycel") + "个月");
            daiAmountText.setText(getIntent().getStringExtra("result"));
            youAmountText.setText(getIntent().getStringExtra("advanceAmount"));

        }
        else {
            cycleLayout.setVisibility(View.GONE);
            cycleView.setVisibility(View.GONE);
            daiLayout.setVisibility(View.GONE);
            daiView.setVisibility(View.GONE);
            youLayout.setVisibility(View.GONE);
            youView.setVisibility(View.GONE);
        }
        // Amounts are formatted in place, so this must come after their text is set.
        FormatUtil.setFormattedAmount(payAmountText);
        FormatUtil.setFormattedAmount(chargeAmountText);
    }

    /**
     * Empty override: the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.pre_charge_notice_layout);
        initTitleBar();
        findViews();
        fillData();
    }

}
