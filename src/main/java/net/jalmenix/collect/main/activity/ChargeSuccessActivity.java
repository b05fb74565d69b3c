/*
 * Shows the confirmation screen after a bill payment, filling its fields from the launching
 * Intent's string extras and listing the paid bills from the UserInfo singleton. initViews sets
 * the layout, then the title bar, then binds views and fills them, so the view lookups only run
 * once the layout exists. The screen leaves through selectRecordButton's
 * ChargeSelectRecordListener, since both the title bar's back image and the system back key are
 * disabled.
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
import net.jalmenix.collect.data.ChargeBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeSuccessActivity extends BizBaseActivity
{
    ListView successListView;

    YWTextView ownerNameText;

    YWTextView billDateText;

    YWTextView payTypeText;

    YWTextView lateFeeText;

    YWTextView discountAmountText;

    YWTextView payWayText;

    YWTextView payAmountText;

    YWButton selectRecordButton;

    private void findViews()
    {
        successListView = findViewById(R.id.successList);
        ownerNameText = findViewById(R.id.cd_txtName);
        billDateText = findViewById(R.id.cd_bill_date);
        payTypeText = findViewById(R.id.cd_pay_type);
        lateFeeText = findViewById(R.id.cd_late_fee);
        discountAmountText = findViewById(R.id.cd_discount_amount);
        payWayText = findViewById(R.id.cd_pay_way);
        payAmountText = findViewById(R.id.cd_pay);
        selectRecordButton = findViewById(R.id.select_record);
    }

    private void initTitleBar()
    {
        getTopBar().setTitle(R.string.chargeSuccess);
        getTopBar().setLeftImageVisibility(View.GONE);
    }

    @Override
    protected void initViews()
    {
        // Must come before findViews, because findViewById looks up views in this content view and
        // would return null before it is set.
        setContentView(R.layout.charge_success_layout);
        initTitleBar();
        findViews();

        ownerNameText.setText(getIntent().getStringExtra("ownerName"));
        billDateText.setText(DateUtils.formatDashedDate(getIntent().getStringExtra("billDate")));
        payTypeText.setText(R.string.pay_cycle);

        // A missing "penaltys" extra shows an amount of "0" through setAmountString. Otherwise the
        // raw string is put into the view first, and setFormattedAmount then reformats the text
        // already there.
        if (getIntent().getStringExtra("penaltys") == null) {
            FormatUtil.setAmountString(lateFeeText, "0");
        }
        else {
            lateFeeText.setText(getIntent().getStringExtra("penaltys"));
            FormatUtil.setFormattedAmount(lateFeeText);
        }

        // The discount amount works like the late fee above: a missing "result" extra shows "0",
        // and any other value is set and then reformatted in place.
        if (getIntent().getStringExtra("result") == null) {
            FormatUtil.setAmountString(discountAmountText, "0");
        }
        else {
            discountAmountText.setText(getIntent().getStringExtra("result"));
            FormatUtil.setFormattedAmount(discountAmountText);
        }

        // The "payWay" extra holds a code that the "paymentType" dictionary turns into a display
        // name.
        payWayText.setText(DictInfo.getInstance().getName("paymentType", getIntent().getStringExtra("payWay")));
        // "yingAmount" is shown as passed, with no amount formatting, unlike the two fee fields
        // above.
        payAmountText.setText(getIntent().getStringExtra("yingAmount"));

        // The bill list is cast to a raw List so it fits the List<ChargeBean> parameter.
        // bindItemView casts every item to ChargeBean, so a list holding any other type throws
        // ClassCastException when its row is bound.
        TemporaryAdapter adapter = new TemporaryAdapter(this, (List) UserInfo.getInstance().getBillList());
        successListView.setAdapter(adapter);
        // Runs after setAdapter, so the rows used to compute the list's height come from this
        // adapter.
        ListViewUtils.setListViewHeightBasedOnChildren(successListView);

        selectRecordButton.setOnClickListener(new ChargeSelectRecordListener(this));
    }

    /**
     * Left empty and not calling super, so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed()
    {

    }

    /**
     * Fills one row per bill through the YWBaseAdapter hooks: createItemView inflates the row,
     * createViewHolder finds its two text views, and bindItemView writes the bean's values into
     * them.
     */
    public class TemporaryAdapter extends YWBaseAdapter
    {

        public TemporaryAdapter(Context mContext, List<ChargeBean> mList)
        {
            super(mContext, mList);
        }

        @Override
        public ViewHolder createViewHolder(View convertView)
        {
            return buildHolder(convertView);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object item)
        {
            bindBean(position, holder, (ChargeBean) item);
        }

        @Override
        public View createItemView(Context context, int position)
        {
            // Inflating with a null parent means the row root's layout_ attributes are not
            // applied.
            return LayoutInflater.from(context).inflate(R.layout.charge_confir_item_layout, null);
        }

        public ChargeHolder buildHolder(View convertView)
        {
            ChargeHolder holder = new ChargeHolder(convertView);
            holder.priceText = (YWTextView) holder.findViewById(R.id.chargePrice);
            holder.chargeNoText = (YWTextView) holder.findViewById(R.id.chargeNo);
            return holder;
        }

        public void bindBean(int position, ViewHolder holder, ChargeBean bean)
        {
            ChargeHolder sh = (ChargeHolder) holder;
            // The charge code is shown as its "chargeNo" dictionary name, and the amount is shown
            // after a "￥" prefix with no further formatting.
            sh.chargeNoText.setText(DictInfo.getInstance().getName("chargeNo", bean.getChargeNo()));
            sh.priceText.setText("￥" + bean.getPayMentAmount());
        }

        class ChargeHolder extends ViewHolder
        {
            YWTextView priceText;

            YWTextView chargeNoText;

            public ChargeHolder(View v)
            {
                super(v);
            }
        }
    }
}
