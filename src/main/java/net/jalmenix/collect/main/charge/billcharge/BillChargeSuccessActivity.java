/*
 * Shows the summary screen after a bill payment. initViews reads the owner name, bill date, late
 * fee, discount, payment way and amount from the launching Intent's extras. It writes them into
 * the views that findViews looks up. The bills just charged come from the bill list held by the
 * UserInfo singleton. That list fills the inner adapter's rows and also decides whether the
 * bind-car entry appears. The back key is swallowed, so leaving goes through the top-bar and
 * confirm listeners.
 */
package net.jalmenix.collect.main.charge.billcharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.ChargeBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class BillChargeSuccessActivity extends BizBaseActivity {

    ListView successList;

    YWTextView ownerNameText;

    YWTextView billDateText;

    YWTextView payTypeText;

    YWTextView lateFeeText;

    YWTextView discountText;

    YWTextView payWayText;

    YWTextView payAmountText;

    YWButton confirmButton;

    RelativeLayout feesLayout;

    View feesView,bindCarView;

    private String defaultState = "1";

    /**
     * Binds each field to its view in charge_success_layout; bindCarView is looked up separately,
     * near the end of initViews.
     */
    private void findViews() {
        successList = findViewById(R.id.successList);
        ownerNameText = findViewById(R.id.cd_txtName);
        billDateText = findViewById(R.id.cd_bill_date);
        payTypeText = findViewById(R.id.cd_pay_type);
        lateFeeText = findViewById(R.id.cd_late_fee);
        discountText = findViewById(R.id.cd_discount_amount);
        payWayText = findViewById(R.id.cd_pay_way);
        payAmountText = findViewById(R.id.cd_pay);
        confirmButton = findViewById(R.id.btnConfirm);
        feesLayout = findViewById(R.id.fees_layout);
        feesView = findViewById(R.id.view_fees);

    }

    private void initTitleBar() {
        getTopBar().setTitle(R.string.chargeSuccess);
        getTopBar().setLeftImageVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // Must run before findViews, because every findViewById call searches this layout.
        setContentView(R.layout.charge_success_layout);

        initTitleBar();

        findViews();

        ownerNameText.setText(getIntent().getStringExtra("ownerName"));
        billDateText.setText(DateUtils.formatDashedDate(getIntent().getStringExtra("billDate")));
        payTypeText.setText(R.string.pay_cycle);
        // The late-fee row and its divider view are shown only when the penaltys extra parses
        // above zero. For example "12.5" is shown formatted, while "0" hides both.
        if (FormatUtil.parseDouble(getIntent().getStringExtra("penaltys"))>0.0){
            feesLayout.setVisibility(View.VISIBLE);
            feesView.setVisibility(View.VISIBLE);
            lateFeeText.setText(getIntent().getStringExtra("penaltys"));
            FormatUtil.setFormattedAmount(lateFeeText);}else {
            feesLayout.setVisibility(View.GONE);
            feesView.setVisibility(View.GONE);
        }

        // A missing or empty result extra is shown as a zero discount rather than left blank.
        if (FormatUtil.isEmpty(getIntent().getStringExtra("result")))
        {
            FormatUtil.setAmountString(discountText,"0");
        }else
        {
            discountText.setText(getIntent().getStringExtra("result"));
            FormatUtil.setFormattedAmount(discountText);
        }
        // The stored payWay code is turned into its display name through the paymentType
        // dictionary.
        payWayText.setText(DictInfo.getInstance().getName("paymentType", getIntent().getStringExtra("payWay")));
        payAmountText.setText(getIntent().getStringExtra("yingAmount"));
        FormatUtil.setFormattedAmount(payAmountText);
        // The raw cast passes the untyped bill list from UserInfo as List<ChargeBean>. Every
        // element must really be a ChargeBean, or the cast in bindItemView fails.
        TemporaryAdapter adapter = new TemporaryAdapter(this,(List) UserInfo.getInstance().getBillList());
        successList.setAdapter(adapter);
        // Runs after setAdapter, so the height is measured from the rows the adapter now supplies.
        ListViewUtils.setListViewHeightBasedOnChildren(successList);

        getTopBar().setRightText(getString(R.string.pay_record));
        getTopBar().setRightTextListener(new PayRecordClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        bindCarView=findViewById(R.id.bindCarView);
        // The bind-car entry is shown when any charged bill passes the chargeNo test below; an
        // empty or missing list leaves it hidden.
        List<ChargeBean> billList=(List) UserInfo.getInstance().getBillList();
        boolean show=false;
        if (!FormatUtil.isEmpty(billList)){
            for (int i=0;i<billList.size();i++){
                String chargeNo=billList.get(i).getChargeNo();

                if (chargeNo.contains("")){

                    show=true;}
            }
        }
        if (show){
            bindCarView.setVisibility(View.VISIBLE);
            bindCarView.setOnClickListener(new BindCarClickListener(this));
        }else {
            bindCarView.setVisibility(View.GONE);
        }
    }

    /**
     * Row adapter for the charged bills; the three overridden YWBaseAdapter hooks delegate to the
     * typed helpers below.
     */
    public class TemporaryAdapter extends YWBaseAdapter
    {

        public TemporaryAdapter(Context context, List<ChargeBean> list)
        {
            super(context, list);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object o)
        {
            bindChargeItem(position,holder,(ChargeBean)o);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view)
        {
            return buildViewHolder(view);
        }

        @Override
        public View createItemView(Context context, int position)
        {
            LayoutInflater fac = LayoutInflater.from(context);
            return fac.inflate(R.layout.charge_confir_item_layout, null);
        }

        public void bindChargeItem(int index, YWBaseAdapter<ChargeBean>.ViewHolder v, ChargeBean chargeBean)
        {
            ChargeItemHolder holder = (ChargeItemHolder)v;
            // Shows the dictionary name for the charge code and the arrears amount; the amount is
            // formatted after the raw value is set.
            holder.chargeNoText.setText(DictInfo.getInstance().getName("chargeNo",chargeBean.getChargeNo()));
            holder.priceText.setText(chargeBean.getArreasAmount());
            FormatUtil.setFormattedAmount(holder.priceText);
        }

        /**
         * Caches both row views on the holder, so binding does not search the item layout again.
         */
        public ChargeItemHolder buildViewHolder(View view)
        {
            ChargeItemHolder holder = new ChargeItemHolder(view);
            holder.priceText = (YWTextView)holder.findViewById(R.id.chargePrice);
            holder.chargeNoText = (YWTextView)holder.findViewById(R.id.chargeNo);
            return holder;
        }
        class ChargeItemHolder extends ViewHolder
        {

            YWTextView priceText,chargeNoText;

            public ChargeItemHolder(View view)
            {
                super(view);
            }

        }

    }

    /**
     * Not calling super leaves the back key with no effect on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
