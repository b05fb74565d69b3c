/*
 * Shows one payment record, read from UserInfo's current pay history, which must be set before
 * this screen starts. initViews fills the channel, payer, discount, amount, serial number, owner,
 * date and the dictionary-translated charge type and status. For one charge number it also shows
 * an expandable per-item breakdown list, which onClick opens and closes.
 */
package net.jalmenix.collect.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWTextView;

public class PayRecordDetailActivity extends BizBaseActivity implements OnClickListener {

    PaymentBean payment;

    private List<RecordDetailBean> records = new ArrayList<>();

    private ListView detailList;

    RecordDetailAdapter recordAdapter;

    YWTextView flagText;

    YWTextView amountText;

    YWTextView costNameText;

    YWTextView changeNameText;

    YWTextView serialText;

    YWTextView ownerText;

    YWTextView dateText;

    View expandIcon;

    YWTextView channelText;

    YWTextView companyText;

    RelativeLayout discountLayout;

    YWTextView discountText;

    View discountDivider;

    YWTextView communityText;

    View detailLayout;

    YWTextView statusText;

    YWTextView payerText;

    private OnClickListener backClickListener = new RecordBackListener(this);

    private void initTitleBar() {

        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.payDetail);
        getTopBar().setLeftImageListener(backClickListener);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.record_detail_layout);
        initTitleBar();
        detailList = findViewById(R.id.list);
        expandIcon = findViewById(R.id.oneKeyIcon);
        flagText = findViewById(R.id.paymentFlag);
        amountText = findViewById(R.id.allCost);
        costNameText = findViewById(R.id.costName);
        changeNameText = findViewById(R.id.changeName);
        serialText = findViewById(R.id.serialNumber);
        ownerText = findViewById(R.id.Owner);
        dateText = findViewById(R.id.payDate);
        communityText = findViewById(R.id.tvCommunityName);
        payerText = findViewById(R.id.tvPayerName);
        channelText = findViewById(R.id.tvPayChannel);
        detailLayout = findViewById(R.id.lldetail);
        statusText = findViewById(R.id.tvProcessStatus);
        companyText = findViewById(R.id.tvPayCompany);
        discountLayout = (RelativeLayout)getView2(R.id.ywDiscount);
        discountDivider = findViewById(R.id.viewDiscounst);
        discountText = (YWTextView)getView2(R.id.discountAmount);

        payment = UserInfo.getInstance().getCurPayHistory();
        // A null current pay history throws here, so callers must store the record before starting
        // this screen.
        records = payment.getBean();

        communityText.setText(payment.getPlotName() + payment.getRoomNo());

        // The terminal id is compared case-insensitively; only the web terminal gets its own
        // channel label.
        if ("".equalsIgnoreCase(payment.getTerminalId())
                || "T-ANDROID".equalsIgnoreCase(payment.getTerminalId())) {
            channelText.setText("");
        } else if ("T-WEB".equalsIgnoreCase(payment.getTerminalId())) {
            channelText.setText("\u670d\u52a1\u4e2d\u5fc3\u6536\u8d39");
        } else {
            channelText.setText("");
        }
        // The prefix test picks which label and which name field fill the payer row: operator name
        // or payment name, each shown as "- -" when empty.
        if (payment.getTerminalId().startsWith("")) {
            changeNameText.setText("");
            if (FormatUtil.isEmpty(payment.getOperatorName())) {
                payerText.setText("- -");
            } else {
                payerText.setText(payment.getOperatorName());
            }
        } else {
            changeNameText.setText("");
            if (FormatUtil.isEmpty(payment.getPaymengtName())) {
                payerText.setText("- -");
            } else {
                payerText.setText(payment.getPaymengtName());
            }
        }

        // The discount row is made visible only when the parsed discount is above zero, so "0.00"
        // leaves it untouched.
        if (FormatUtil.parseDouble(payment.getDiscountAmount()) > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountDivider.setVisibility(View.VISIBLE);
            discountText.setText(payment.getDiscountAmount());
            FormatUtil.setFormattedAmount(discountText);
        }
        companyText.setText(payment.getCompanyName());

        String priceStr = payment.getPayAmount();

        // Type and status codes are turned into display names through the DictInfo dictionaries.
        flagText.setText(DictInfo.getInstance().getName("chargeType", payment.getChargeType()));
        statusText.setText(DictInfo.getInstance().getName("payStatus", payment.getPayStatus()));
        amountText.setText(priceStr);
        FormatUtil.setFormattedAmount(amountText);
        serialText.setText(payment.getTransNo());
        ownerText.setText(payment.getOwnerName());
        dateText.setText(DateUtils.formatDashedDate(payment.getPayDate()));

        // The dictionary name for the charge number is preferred; the raw charge name is used only
        // when no number is given.
        if (!FormatUtil.isEmpty(payment.getChargeNo())) {
            costNameText.setText(DictInfo.getInstance().getName("chargeNo", payment.getChargeNo()));
        } else {
            costNameText.setText(payment.getChargeName());
        }

        // the expandable detail list is shown only for this charge number
        if ("".equals(payment.getChargeNo())) {
            detailLayout.setVisibility(View.VISIBLE);
            detailLayout.setOnClickListener(this);
            recordAdapter = new RecordDetailAdapter(this, records);
            detailList.setAdapter(recordAdapter);
            detailList.setVisibility(View.VISIBLE);
            // The list height is computed from its children after the adapter is set, so this must
            // follow setAdapter; the list starts expanded with the up icon.
            ListViewUtils.setListViewHeightBasedOnChildren(detailList);
            detailList.setVisibility(View.VISIBLE);
            expandIcon.setBackgroundResource(R.drawable.ex_list_right_img_up);
        } else {
            // Without the breakdown, no click listener is attached, so onClick cannot run.
            detailLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {

        // Toggles the breakdown list and swaps the arrow icon to match its new state.
        if (detailList.getVisibility() == View.GONE) {
            expandIcon.setBackgroundResource(R.drawable.ex_list_right_img_up);
            detailList.setVisibility(View.VISIBLE);
        } else {
            expandIcon.setBackgroundResource(R.drawable.ex_list_right_img_down);
            detailList.setVisibility(View.GONE);
        }
    }

    /**
     * Each row shows the dictionary name of an item's charge number and its formatted payment
     * amount.
     */
    public class RecordDetailAdapter extends YWBaseAdapter {

        public RecordDetailAdapter(Context context, List<RecordDetailBean> data) {

            super(context, data);
        }

        @Override
        public ViewHolder createViewHolder(View view) {

            return buildViewHolder(view);
        }

        public RecordViewHolder buildViewHolder(View view) {

            RecordViewHolder holder = new RecordViewHolder(view);
            holder.costText = (YWTextView)holder.findViewById(R.id.costStr);
            holder.valueText = (YWTextView)holder.findViewById(R.id.costValue);
            return holder;
        }

        @Override
        public View createItemView(Context context, int i) {

            return LayoutInflater.from(context).inflate(R.layout.record_detail_item_layout, null);
        }

        @Override
        public void bindItemView(int i, ViewHolder viewHolder, Object obj) {

            bindRecordItem(i, viewHolder, (RecordDetailBean)obj);
        }

        public void bindRecordItem(int i, ViewHolder viewHolder, RecordDetailBean recordBean) {

            RecordViewHolder holder = (RecordViewHolder)viewHolder;

            holder.costText.setText(DictInfo.getInstance().getName("chargeNo", recordBean.getChargeNo()));
            holder.valueText.setText(recordBean.getPaymentAmount());

            FormatUtil.setFormattedAmount(holder.valueText);
        }

        class RecordViewHolder extends ViewHolder {

            YWTextView costText;

            YWTextView valueText;

            public RecordViewHolder(View view) {

                super(view);
            }
        }
    }

}
