/*
 * Shows the outcome of a payment using the intent extras written by
 * PeriodConfirmActivity.goToSuccess, plus the same UserInfo detail list the confirm screen showed.
 * initViews loads the extras before the display code that reads penalty, discount, amount and the
 * other fields. The confirm button finishes with RESULT_OK, which makes the confirm screen close
 * too, and the back key is ignored here. The top-bar text opens the charge record screen on top of
 * this one.
 */
package net.jalmenix.collect.main.charge.owner.period;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.collect.main.charge.chargerecord.ChargeRecordActivity;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 缴费成功页面
 */
public class PeriodSuccessActivity extends BizBaseActivity {
    private ListView confirmList;
    private YWTextView nameView;
    private YWTextView penaltyView;
    private YWTextView discountView;
    private YWTextView payTypeView;
    YWButton confirmButton;
    private YWTextView chargeTypeView;
    private String paymentType;
    RelativeLayout penaltyLayout;
    View penaltyDivider;
    private String amount;
    private String discountStr;
    private String ownerName;
    private String chargeType;
    private YWTextView successAmountView;
    private String discount;
    private String penalty;

    @Override
    protected void initViews() {
        setContentView(R.layout.period_success_layout);
        initTitle();
        findViews();
        // Must come before the display code below, which reads the fields set here.
        loadIntentExtras();
        // Same rows as the confirm screen, from the UserInfo singleton.
        TemporaryAdapter adapter = new TemporaryAdapter(this, UserInfo.getInstance().getDetailBeanList());
        confirmList.setAdapter(adapter);
        ListViewUtils.setListViewHeightBasedOnChildren(confirmList);
        getTopBar().setRightText(getString(R.string.pay_record));
        getTopBar().setRightTextListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PeriodSuccessActivity.this, ChargeRecordActivity.class);
                // The record screen opens above this one, and this screen stays open beneath it.
                startActivity(intent);
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The confirm screen checks this RESULT_OK for request code 102 and finishes as
                // well.
                setResult(RESULT_OK);
                finish();
            }
        });
        // The confirm screen sends "0" when the penalty was not charged, so the penalty row and
        // divider are hidden in that case.
        if (FormatUtil.parseDouble(penalty) > 0) {
            penaltyLayout.setVisibility(View.VISIBLE);
            penaltyDivider.setVisibility(View.VISIBLE);
            penaltyView.setText(penalty);
            FormatUtil.setFormattedAmount(penaltyView);
        } else {
            penaltyLayout.setVisibility(View.GONE);
            penaltyDivider.setVisibility(View.GONE);
        }
        // A missing or empty discount extra is shown as 0.
        if (!FormatUtil.isEmpty(discount)) {
            discountView.setText(discount);
        } else {
            FormatUtil.setAmountString(discountView, "0");
        }
        payTypeView.setText(paymentType);
        successAmountView.setText(amount);
        nameView.setText(ownerName);
        FormatUtil.setFormattedAmount(discountView);
        FormatUtil.setFormattedAmount(successAmountView);
        // The chargeType extra is turned into a display name through the "chargeType" dictionary.
        chargeTypeView.setText(DictInfo.getInstance().getName("chargeType", chargeType));
    }

    /**
     * Keys must match those written by PeriodConfirmActivity.goToSuccess.
     */
    private void loadIntentExtras() {
        this.discount = getIntent().getStringExtra("discount");
        this.paymentType = getIntent().getStringExtra("paymentType");
        this.amount = getIntent().getStringExtra("amount");
        this.discountStr = getIntent().getStringExtra("discountStr");
        this.ownerName = getIntent().getStringExtra("ownerName");
        this.chargeType = getIntent().getStringExtra("chargeType");
        this.penalty = getIntent().getStringExtra("penalty");
    }

    private void initTitle() {
        getTopBar().setTitle(R.string.chargeSuccess);
    }

    private void findViews() {
        confirmList = findViewById(R.id.confirList);
        nameView = findViewById(R.id.txtName);
        penaltyView = findViewById(R.id.penalty);
        discountView = findViewById(R.id.youH);
        payTypeView = findViewById(R.id.tvPayType);
        successAmountView = findViewById(R.id.tv_success_amount);
        confirmButton = findViewById(R.id.btnConfirm);
        chargeTypeView = (YWTextView) getView2(R.id.tvChargeType);
        penaltyLayout = findViewById(R.id.pena_layout);
        penaltyDivider = findViewById(R.id.view_pena);
    }

    /**
     * Binds rows the same way as the confirm screen's adapter: dictionary name of the charge
     * number and the formatted arrears amount.
     */
    public class TemporaryAdapter extends YWBaseAdapter<PeriodDetailBean> {

        public TemporaryAdapter(Context context, List<PeriodDetailBean> list) {
            super(context, list);
        }

        @Override
        public ConfirmItemHolder createViewHolder(View v) {
            ConfirmItemHolder result = new ConfirmItemHolder(v);
            result.priceView = (YWTextView) result.findViewById(R.id.chargePrice);
            result.chargeNoView = (YWTextView) result.findViewById(R.id.chargeNo);
            return result;
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter<PeriodDetailBean>.ViewHolder vh, PeriodDetailBean objItem) {
            ConfirmItemHolder holder = (ConfirmItemHolder) vh;
            holder.chargeNoView.setText(DictInfo.getInstance().getName("chargeNo", objItem.getChargeNo()));
            holder.priceView.setText(objItem.getArreasAmount());
            FormatUtil.setFormattedAmount(holder.priceView);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.charge_confir_item_layout, null);
        }

        class ConfirmItemHolder extends YWBaseAdapter<PeriodDetailBean>.ViewHolder {

            YWTextView priceView;
            YWTextView chargeNoView;

            public ConfirmItemHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Back is ignored, so the confirm button is the way out, and it also sets the result the
     * confirm screen waits for.
     */
    @Override
    public void onBackPressed() {
        // 成功页面屏蔽返回键
    }
}
