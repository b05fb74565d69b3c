/*
 * Shows the details of one payment transaction and its fee items. A caller stores the transaction
 * number, plot id and company id with setTransNo. initView then sends the record-list query with
 * this fragment as the callback, and onJsonSuccess turns the response maps into PaymentBean
 * objects, each with a list of RecordDetailBean fee items. The first payment fills the header
 * through showPayment, and its operator name goes to the host activity when that activity
 * implements StringTripleCallback; an empty result shows the empty view instead. Clicking the
 * detail header, which showPayment registers, folds and unfolds the fee list.
 */
package net.jalmenix.collect.main.charge.chargerecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.RecordDetailBean;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.check.StringTripleCallback;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWTextView;

public class PayRecordDetailFragment extends BizFragment implements View.OnClickListener {

    @BindView(R.id.rlPayTypeView)
    View rlPayTypeView;
    @BindView(R.id.tvProcessStatus)
    YWTextView tvProcessStatus;
    @BindView(R.id.allCost)
    YWTextView allCost;
    @BindView(R.id.Owner)
    YWTextView owner;
    @BindView(R.id.rlOwnerLayout)
    View rlOwnerLayout;
    @BindView(R.id.tvPayerName)
    YWTextView tvPayerName;
    @BindView(R.id.tvCommunityName)
    YWTextView tvCommunityName;
    @BindView(R.id.paymentFlag)
    YWTextView paymentFlag;
    @BindView(R.id.tvPayChannel)
    YWTextView tvPayChannel;
    @BindView(R.id.tvPayTypes)
    YWTextView tvPayTypes;
    @BindView(R.id.payDate)
    YWTextView payDate;
    @BindView(R.id.oneKeyIcon)
    YWTextView oneKeyIcon;
    @BindView(R.id.lldetail)
    RelativeLayout lldetail;
    @BindView(R.id.recordList)
    ListView recordList;
    @BindView(R.id.tv_discount_info)
    YWTextView tvDiscountInfo;
    @BindView(R.id.discountAmount)
    YWTextView discountAmount;
    @BindView(R.id.ywDiscount)
    RelativeLayout ywDiscount;
    @BindView(R.id.serialNumber)
    YWTextView serialNumber;
    @BindView(R.id.tvPayCompany)
    YWTextView tvPayCompany;
    @BindView(R.id.tv_revocation_reasons)
    YWTextView tvRevocationReasons;
    @BindView(R.id.rl_changeName)
    View rlChangeName;
    @BindView(R.id.tvOffset)
    YWTextView tvOffset;
    @BindView(R.id.tv_LateFee)
    YWTextView tvLateFee;
    @BindView(R.id.rl_late_fee)
    View rlLateFee;
    @BindView(R.id.rl_tvOffset)
    View rlTvOffset;
    @BindView(R.id.rlReasons)
    View rlReasons;
    @BindView(R.id.llAllView)
    ScrollView llAllView;
    @BindView(R.id.llNoticeSuccess)
    View llNoticeSuccess;
    @BindView(R.id.tvChargeMark)
    YWTextView tvChargeMark;
    @BindView(R.id.rl_tvPayMan)
    View rlTvPayMan;
    @BindView(R.id.tvPayMan)
    YWTextView tvPayMan;
    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Host activity callback, kept by onAttach only when the context implements
     * StringTripleCallback. When it is null, onJsonSuccess skips reporting the operator name.
     */
    private StringTripleCallback checkChooseListener;
    /**
     * Query keys filled by setTransNo. initView passes them as they stand, so setTransNo has to be
     * called before the view is created.
     */
    private String transNo;
    private String plotId;
    private String companyId;
    /**
     * Payment currently shown, assigned by showPayment. onClick reads its penalty, which works
     * because the click listener is only registered inside showPayment, after this field is set.
     */
    PaymentBean paymentBean;

    @Override
    public int createContentView() {
        return R.layout.record_detail_layout;
    }

    @Override
    public void initView(View contentView) {
        recordList.setFocusable(false);

        // Only the transaction number, plot id and company id are sent, and every other filter is
        // an empty string. The reply arrives in onJsonSuccess because this fragment is passed as
        // the callback.
        ApiRequests.queryPayRecordList(transNo, "", "", plotId, "", "", "", "", "", "", "", "", "", companyId, "", this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StringTripleCallback) {
            checkChooseListener = (StringTripleCallback) context;
        }
    }

    /**
     * Toggles the fee list under the detail header. Opening it flips the arrow up, recomputes the
     * list height and shows the late-fee row only for a positive total penalty, reusing the text
     * showPayment already put there. Closing hides both the list and the late-fee row.
     */
    @Override
    public void onClick(View v) {
        // showPayment leaves the list visible, so the first click closes it.
        if (recordList.getVisibility() == View.GONE) {
            oneKeyIcon.setBackgroundResource(R.drawable.ex_list_right_img_up);
            recordList.setVisibility(View.VISIBLE);
            ListViewUtils.setListViewHeightBasedOnChildren(recordList);
            if (FormatUtil.parseDouble(paymentBean.getTotalPenalty()) > 0) {
                rlLateFee.setVisibility(View.VISIBLE);
            }
        } else {
            oneKeyIcon.setBackgroundResource(R.drawable.ex_list_right_img_down);
            recordList.setVisibility(View.GONE);
            rlLateFee.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the keys used by the query in initView. Nothing here sends a request, so calling it
     * after initView does not change the current load.
     */
    public void setTransNo(String transNo, String plotId, String companyId) {
        this.transNo = transNo;
        this.plotId = plotId;
        this.companyId = companyId;
    }

    /**
     * Lists the fee items of one payment, one row per RecordDetailBean, with the row's views held
     * in ViewHolder.
     */
    public class RecordDetailAdapter extends YWBaseAdapter<RecordDetailBean> {
        public RecordDetailAdapter(Context context, List<RecordDetailBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int type) {
            return LayoutInflater.from(context).inflate(R.layout.record_detail_item_layout, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        public void bindItemView(int pos, YWBaseAdapter.ViewHolder hodler, RecordDetailBean data) {
            ViewHolder holder = (ViewHolder) hodler;
            if (!FormatUtil.isBlank(data.getChargeNo())) {
                holder.costStr.setText(DictInfo.getInstance().getChargeName(data.getChargeNo()));
            } else {
                holder.costStr.setText(data.getChargeName());
            }
            // The date row shows only when both start and end dates are non-blank; the date texts
            // are still set below in either case.
            if (!FormatUtil.isBlank(data.getStartDate()) && !FormatUtil.isBlank(data.getEndDate())) {
                holder.llDate.setVisibility(View.VISIBLE);
            } else {
                holder.llDate.setVisibility(View.GONE);
            }
            // A plate such as ABC123 is shown as (ABC123).
            if (!FormatUtil.isBlank(data.getLicensePlate())) {
                holder.tvLicensePlate.setText("(" + data.getLicensePlate() + ")");
            }

            String time1 = DateUtils.removeDashes(data.getStartDate());
            String time2 = DateUtils.removeDashes(data.getEndDate());

            // Both values must reach 12 characters once dashes are removed to be shown with
            // minutes. If either is shorter, both fall back to the dashed date form, so one long
            // and one short value still give two date-only texts.
            if (time1.length() >= 12 && time2.length() >= 12) {
                holder.tvStartDate.setText(DateUtils.formatDateTimeMinute(time1));
                holder.tvEndDate.setText(DateUtils.formatDateTimeMinute(time2));
            } else {
                holder.tvStartDate.setText(DateUtils.formatDashedDate(time1));
                holder.tvEndDate.setText(DateUtils.formatDashedDate(time2));
            }
            holder.tvPayCost.setText(data.getPaymentAmount());
            // Formats the amount already placed in the view, so setText must come first.
            FormatUtil.formatAmountView(holder.tvPayCost);
        }

        /**
         * Row views, filled by PayRecordDetailFragment$RecordDetailAdapter$ViewHolder_ViewBinding.
         */
        class ViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.costStr)
            YWTextView costStr;
            @BindView(R.id.tvStartDate)
            YWTextView tvStartDate;
            @BindView(R.id.tvEndDate)
            YWTextView tvEndDate;
            @BindView(R.id.tvPayCost)
            YWTextView tvPayCost;
            @BindView(R.id.licensePlate)
            YWTextView tvLicensePlate;
            @BindView(R.id.llDate)
            View llDate;

            public ViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * Handles only the record-list reply, identified by its service code; other replies get just
     * the base-class handling.
     */
    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {

        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> payMap = responseData.getResponseBody();


        if ("BSPayQueryRecordList".equals(requestConfig.getServiceCode())) {
            // This local list of maps hides the recordList ListView field within this block.
            List<Map> recordList = (List<Map>) payMap.get("recordList");
            List<PaymentBean> payList = new ArrayList<>();
            if (!FormatUtil.isEmpty2(recordList)) {
                // Each record map becomes a PaymentBean. Its feeList, when not empty, becomes
                // RecordDetailBean items attached with setBean before the record's own values are
                // copied onto the bean.
                for (Map m : recordList) {
                    PaymentBean bean = new PaymentBean();
                    List<Map> array = (List<Map>) m.get("feeList");
                    if (!FormatUtil.isEmpty2(array)) {
                        ArrayList<RecordDetailBean> rlList = new ArrayList<>();
                        for (Map subMap : array) {
                            RecordDetailBean costBean = new RecordDetailBean();
                            BeanUtil.populateBean(subMap, costBean);
                            rlList.add(costBean);
                        }
                        bean.setBean(rlList);
                    }
                    BeanUtil.populateBean(m, bean);
                    payList.add(bean);
                }
            }
            // Only the first payment is displayed; any further entries in the reply are dropped.
            if (!payList.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                llAllView.setVisibility(View.VISIBLE);
                showPayment(payList.get(0));
                if (checkChooseListener != null) {
                    // The first two arguments are empty strings; only the operator name is passed
                    // on.
                    checkChooseListener.onResult("", "", payList.get(0).getOperatorName());
                }
            } else {
                // An empty result hides the detail scroll view and shows the empty view with the
                // no-info image and text.
                llAllView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                setNothingImg(R.drawable.nothing_list);
                setNothingText(R.string.no_info);
            }
        }
    }

    /**
     * Fills the header from one payment and builds the fee list. The payer, operator, discount,
     * offset, pay type and reasons rows are only switched to visible here and never hidden. The
     * owner, notice and late-fee rows are set visible or gone either way.
     */
    private void showPayment(PaymentBean paymentBean) {
        this.paymentBean = paymentBean;
        List<RecordDetailBean> records = paymentBean.getBean();
        // Plot name and room number are joined with no separator.
        tvCommunityName.setText(paymentBean.getPlotName() + paymentBean.getRoomNo());

        // The channel text is filled only for terminal T-WEB; an empty id, T-ANDROID or any other
        // id leaves it empty.
        if (!"".equalsIgnoreCase(paymentBean.getTerminalId()) && !"T-ANDROID".equalsIgnoreCase(paymentBean.getTerminalId())) {
            if ("T-WEB".equalsIgnoreCase(paymentBean.getTerminalId())) {
                tvPayChannel.setText("服务中心收费");
            } else {
                tvPayChannel.setText("");
            }

        } else {
            tvPayChannel.setText("");
        }
        if (!paymentBean.getTerminalId().startsWith("") && !FormatUtil.isBlank(paymentBean.getPaymengtName())) {
            rlChangeName.setVisibility(View.VISIBLE);
            tvPayerName.setText(paymentBean.getPaymengtName());
        }

        if (!FormatUtil.isBlank(paymentBean.getOperatorName())) {
            rlTvPayMan.setVisibility(View.VISIBLE);
            tvPayMan.setText(paymentBean.getOperatorName());
        }
        /**
         * 显示折扣金额或者预交具体数额
         */
        if (FormatUtil.parseDouble(paymentBean.getDiscountAmount()) != 0) {
            ywDiscount.setVisibility(View.VISIBLE);
            tvDiscountInfo.setVisibility(View.VISIBLE);
            discountAmount.setText(paymentBean.getDiscountAmount());
            FormatUtil.formatAmountView(discountAmount);
        }
        if (FormatUtil.parseDouble(paymentBean.getAdvanceAmount()) > 0) {
            ywDiscount.setVisibility(View.VISIBLE);
            tvDiscountInfo.setVisibility(View.VISIBLE);
            discountAmount.setText(paymentBean.getAdvanceAmount());
            FormatUtil.formatAmountView(discountAmount);
        }
        // Offset source, pay type and the charge type and status fields below are shown as
        // dictionary names looked up by category key.
        if (!FormatUtil.isBlank(paymentBean.getOffSetSource())) {
            rlTvOffset.setVisibility(View.VISIBLE);
            tvOffset.setText(DictInfo.getInstance().getName("offsetSource", paymentBean.getOffSetSource()));
        }
        if (!FormatUtil.isBlank(paymentBean.getPayType())) {
            rlPayTypeView.setVisibility(View.VISIBLE);
            tvPayTypes.setText(DictInfo.getInstance().getName("payTypes", paymentBean.getPayType()));
        }
        if (!FormatUtil.isBlank(paymentBean.getRevokeReason())) {
            rlReasons.setVisibility(View.VISIBLE);
            tvRevocationReasons.setText(paymentBean.getRevokeReason());
        }

        tvPayCompany.setText(paymentBean.getCompanyName());

        // The total is set as raw text and then formatted in place by formatAmountView.
        String strAmount = paymentBean.getPayAmount();

        paymentFlag.setText(DictInfo.getInstance().getName("chargeType", paymentBean.getChargeType()));
        tvProcessStatus.setText(DictInfo.getInstance().getName("payStatus", paymentBean.getPayStatus()));
        allCost.setText(strAmount);
        FormatUtil.formatAmountView(allCost);
        serialNumber.setText(paymentBean.getTransNo());
        payDate.setText(DateUtils.formatDashedDate(paymentBean.getPayDate()));

        if (!FormatUtil.isBlank(paymentBean.getOwnerName())) {
            rlOwnerLayout.setVisibility(View.VISIBLE);
            owner.setText(paymentBean.getOwnerName());
        } else {
            rlOwnerLayout.setVisibility(View.GONE);
        }

        if (!FormatUtil.isBlank(paymentBean.getChargeMark())) {
            llNoticeSuccess.setVisibility(View.VISIBLE);
            tvChargeMark.setText(paymentBean.getChargeMark());
        } else {
            llNoticeSuccess.setVisibility(View.GONE);
        }

        // With fee items present, the detail header becomes the toggle and the list starts
        // expanded with the up arrow. Its height is recomputed after the adapter is set, so the
        // new rows are counted. Without fee items, the header and the late-fee row are hidden.
        if (!FormatUtil.isEmpty2(records)) {
            lldetail.setVisibility(View.VISIBLE);
            lldetail.setOnClickListener(this);
            RecordDetailAdapter adapter = new RecordDetailAdapter(getActivity(), records);
            recordList.setAdapter(adapter);
            recordList.setVisibility(View.VISIBLE);
            ListViewUtils.setListViewHeightBasedOnChildren(recordList);
            oneKeyIcon.setBackgroundResource(R.drawable.ex_list_right_img_up);
            // Here any non-zero penalty shows the late-fee row, while onClick shows it again only
            // when the penalty is above zero.
            if (FormatUtil.parseDouble(paymentBean.getTotalPenalty()) != 0) {
                rlLateFee.setVisibility(View.VISIBLE);
                tvLateFee.setText(paymentBean.getTotalPenalty());
                FormatUtil.formatAmountView(tvLateFee);
            } else {
                rlLateFee.setVisibility(View.GONE);
            }
        } else {
            rlLateFee.setVisibility(View.GONE);
            lldetail.setVisibility(View.GONE);
        }
    }
}
