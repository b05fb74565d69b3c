/*
 * Shows the confirmation after an owner charge, filling the fields from the Intent's string extras
 * and showing optional rows only when their extras are present. The billing-way row depends on
 * "billWay". Either the people-count row or the house-area row is shown, each with the unit price
 * row. The amounts are money-formatted after they are set, and the system back key is disabled so
 * the screen leaves through the select button's OwnerSelectListener.
 */
package net.jalmenix.collect.main.activity;

import android.view.View;
import android.widget.LinearLayout;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.utils.StringUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class OwnerSuccessActivity extends BizBaseActivity
{
    View peopleView, priceView, billingView, houseAreaView;

    YWTextView houseNumsText;

    YWTextView ownerNameText;

    YWTextView chargeTypeText;

    YWTextView payNameText;

    YWTextView billWayText;

    YWTextView peopleNumText;

    YWTextView unitPriceText;

    YWTextView chargeAmountText;

    YWTextView payWayText;

    YWButton selectButton;

    LinearLayout peopleLayout;

    LinearLayout houseAreaLayout;

    YWTextView houseAreaText;

    LinearLayout priceLayout;

    LinearLayout billingLayout;

    /**
     * Each row is looked up as both its LinearLayout and its separate divider view, so the two can
     * be shown together in initViews.
     */
    private void findViews()
    {
        houseNumsText = (YWTextView) findViewById(R.id.ow_address);
        ownerNameText = (YWTextView) findViewById(R.id.ow_name);
        chargeTypeText = (YWTextView) findViewById(R.id.ow_type);
        billWayText = (YWTextView) findViewById(R.id.billing_way);
        payNameText = (YWTextView) findViewById(R.id.ow_pay_name);
        peopleNumText = (YWTextView) findViewById(R.id.people_num);
        unitPriceText = (YWTextView) findViewById(R.id.ow_price);
        chargeAmountText = (YWTextView) findViewById(R.id.ow_pay_amount);
        houseAreaText = (YWTextView) findViewById(R.id.house_area);
        payWayText = (YWTextView) findViewById(R.id.ow_pay_way);
        selectButton = (YWButton) findViewById(R.id.ow_select);

        peopleLayout = (LinearLayout) findViewById(R.id.layout_people);
        priceLayout = (LinearLayout) findViewById(R.id.layout_price);
        houseAreaLayout = (LinearLayout) findViewById(R.id.linear_house_area);

        peopleView = findViewById(R.id.view_people);
        priceView = findViewById(R.id.view_price);
        houseAreaView = findViewById(R.id.house_area_vies);

        billingLayout = (LinearLayout) findViewById(R.id.layout_billing);
        billingView = findViewById(R.id.billing_view);
    }

    private void initTitleBar()
    {
        getTitleBar().setTitle(R.string.chargeSuccess);
        getTitleBar().setLeftImageVisibility(View.GONE);
    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.owner_success_layout);
        initTitleBar();
        findViews();

        houseNumsText.setText(getIntent().getStringExtra("houseNums"));
        String ownName = getIntent().getStringExtra("ownerName");
        ownerNameText.setText(ownName);
        // The charge type and fee codes are shown as their "chargeType" and "chargeNo" dictionary
        // names.
        chargeTypeText.setText(DictInfo.getInstance().getName("chargeType", getIntent().getStringExtra("chargeType")));
        payNameText.setText(DictInfo.getInstance().getName("chargeNo", getIntent().getStringExtra("feesNo")));
        // The billing row and its divider are only ever made visible here. Nothing hides them, so
        // when "billWay" is empty they keep whatever visibility the layout gives them.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("billWay"))) {
            billingLayout.setVisibility(View.VISIBLE);
            billingView.setVisibility(View.VISIBLE);
            billWayText.setText(DictInfo.getInstance().getName("chargeWar", getIntent().getStringExtra("billWay")));
        }

        // "peopleNum" takes precedence over "houseArea". If both are set, the people and price
        // rows are shown and the house area is ignored. If neither is set, the unit price stays
        // unset.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("peopleNum"))) {
            peopleLayout.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            peopleView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            peopleNumText.setText(getIntent().getStringExtra("peopleNum"));
            unitPriceText.setText(getIntent().getStringExtra("unitPrice"));
        }
        else if (!StringUtil.isEmpty(getIntent().getStringExtra("houseArea"))) {
            priceLayout.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            houseAreaView.setVisibility(View.VISIBLE);
            houseAreaLayout.setVisibility(View.VISIBLE);
            houseAreaText.setText(getIntent().getStringExtra("houseArea"));
            unitPriceText.setText(getIntent().getStringExtra("unitPrice"));
        }

        chargeAmountText.setText(getIntent().getStringExtra("chargeAmount"));

        // Formatting runs after the texts are set, because formatMoney works on the text already
        // in each view. It runs on unitPriceText even when neither branch above set it.
        StringUtil.formatMoney(unitPriceText);
        StringUtil.formatMoney(chargeAmountText);

        payWayText.setText(DictInfo.getInstance().getName("paymentType", getIntent().getStringExtra("payMent")));

        selectButton.setOnClickListener(new OwnerSelectListener(this));

    }

    /**
     * Empty and not calling super, so the system back key does not leave this confirmation screen.
     */
    @Override
    public void onBackPressed()
    {

    }
}
