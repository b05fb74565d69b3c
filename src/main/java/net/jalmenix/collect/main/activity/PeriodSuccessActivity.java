/*
 * Shows the outcome of a period payment. The figures come from Intent extras written by
 * PeriodConfirmActivity.goToSuccess, and the bill list is read again from UserInfo's detail bean
 * list. initViews finds the views, reads the extras, then fills and formats the text views. An
 * empty onBackPressed swallows the back key, so the select record button's finish() is the way
 * out.
 */
package net.jalmenix.collect.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.charge.owner.period.entity.PeriodDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class PeriodSuccessActivity extends BizBaseActivity {

    private ListView detailList;
    private YWTextView ownerNameText;
    private YWTextView penaltyText;
    private YWTextView successAmountText;
    private YWTextView discountText;
    private YWTextView payWayText;
    YWButton selectRecordButton;

    private String defaultStatus = "3";

    private String ownerName;
    private String discountValue;
    private String discountLabel;
    private String payWay;
    private String amount;

    @Override
    protected void initViews() {
        setContentView(R.layout.period_success_layout);
        initTitleBar();
        findViews();
        readIntentExtras();

        // The rows come from the same UserInfo list that the confirm screen summed.
        TemporaryAdapter adapter = new TemporaryAdapter(this, UserInfo.getInstance().getDetailBeanList());
        detailList.setAdapter(adapter);
        ListViewUtils.setListViewHeightBasedOnChildren(detailList);

        selectRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The "discount" extra, a double written as text such as "0.0", fills penaltyText.
        penaltyText.setText(discountValue);
        // With no discount label the discount view shows an amount of 0.
        if (!FormatUtil.isEmpty(discountLabel)) {
            discountText.setText(discountLabel);
        } else {
            FormatUtil.setAmountString(discountText, "0");
        }
        payWayText.setText(payWay);
        successAmountText.setText(amount);
        ownerNameText.setText(ownerName);

        // Formatting runs after the texts are set, so it acts on the values just shown.
        FormatUtil.setFormattedAmount(discountText);
        FormatUtil.setFormattedAmount(successAmountText);
        FormatUtil.setFormattedAmount(penaltyText);
    }

    private void readIntentExtras() {
        // The keys must match those that PeriodConfirmActivity.goToSuccess puts into the Intent.
        discountValue = getIntent().getStringExtra("discount");
        payWay = getIntent().getStringExtra("payWay");
        amount = getIntent().getStringExtra("amount");
        discountLabel = getIntent().getStringExtra("discountStr");
        ownerName = getIntent().getStringExtra("ownerName");
    }

    private void initTitleBar() {
        getTopBar().setTitle(R.string.chargeSuccess);
    }

    private void findViews() {
        detailList = findViewById(R.id.confirList);
        ownerNameText = findViewById(R.id.txtName);
        penaltyText = findViewById(R.id.penalty);
        discountText = findViewById(R.id.youH);
        payWayText = findViewById(R.id.zhiF);
        successAmountText = findViewById(R.id.tv_success_amount);
        selectRecordButton = findViewById(R.id.select_record);
    }

    /**
     * An empty body blocks the back key, so the screen closes only through selectRecordButton.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 账单列表Adapter
     */
    public class TemporaryAdapter extends YWBaseAdapter {

        /**
         * Binds each bill the same way as the confirm screen's adapter: the dictionary name of the
         * charge plus its formatted arrears amount.
         */
        public TemporaryAdapter(Context context, List<PeriodDetailBean> dataList) {
            super(context, dataList);
        }

        @Override
        public View createItemView(Context context, int type) {
            return LayoutInflater.from(context).inflate(R.layout.charge_confir_item_layout, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return buildHolder(convertView);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder,
                                 Object item) {
            bindItem(position, holder, (PeriodDetailBean) item);
        }

        public ChargeItemHolder buildHolder(View convertView) {
            ChargeItemHolder holder = new ChargeItemHolder(convertView);
            holder.chargePriceText = (YWTextView) holder.findViewById(R.id.chargePrice);
            holder.chargeNoText = (YWTextView) holder.findViewById(R.id.chargeNo);
            return holder;
        }

        public void bindItem(int position, YWBaseAdapter<PeriodDetailBean>.ViewHolder holder,
                             PeriodDetailBean item) {
            ChargeItemHolder itemHolder = (ChargeItemHolder) holder;
            // The charge code is shown by its "chargeNo" dictionary name.
            itemHolder.chargeNoText.setText(DictInfo.getInstance().getName("chargeNo", item.getChargeNo()));
            itemHolder.chargePriceText.setText(item.getArreasAmount());
            FormatUtil.setFormattedAmount(itemHolder.chargePriceText);
        }

        /**
         * Caches the two text views found in buildHolder for reuse when rows are rebound.
         */
        class ChargeItemHolder extends YWBaseAdapter<PeriodDetailBean>.ViewHolder {

            YWTextView chargePriceText;
            YWTextView chargeNoText;

            public ChargeItemHolder(View convertView) {
                super(convertView);
            }
        }
    }
}
