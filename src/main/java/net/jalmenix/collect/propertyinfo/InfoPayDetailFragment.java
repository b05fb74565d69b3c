/*
 * Shows a bill collection summary and an income breakdown for a date range, and lets the user
 * change that range. initView sets the range to the current month, finds the views, attaches the
 * two date pickers and sends the first query. The reply reaches onJsonSuccess, which fills the
 * collection totals and the amount and share of each income category. Picking either date moves
 * the other so the start does not pass the end and the gap is normally kept within about a month.
 * checkDateRange then re-queries unless the span exceeds a year.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ThrottledClickListener;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Views reach this fragment in two ways: the fields annotated with BindView are filled by
 * InfoPayDetailFragment_ViewBinding, and the private TextView fields are looked up in bindViews.
 */
public class InfoPayDetailFragment extends BizFragment {
    // 应收和已收
    private String              comId;
    /**
     * plotId and comId stay null until their setters run, and queryPayDetail sends whatever they
     * hold at the moment it is called, so set them before initView sends the first query.
     */
    private String              plotId;
    private YWTextView tvStartTime;
    private YWTextView tvEndTime;
    private TextView            waitCollectTv;
    private TextView            collectedTv;
    private TextView            totalTv;
    private TextView            collectRateTv;
    @BindView(R.id.tvIncomeAmount)
    YWTextView                  tvIncomeAmount;
    @BindView(R.id.tvPayAmount)
    YWTextView                  tvPayAmount;
    @BindView(R.id.tvTotalAmount)
    YWTextView                  tvTotalAmount;
    @BindView(R.id.tv_deposit_amount)
    YWTextView                  tvDepositAmount;       // 存入保证金总额
    @BindView(R.id.tv_revoket_amount)
    YWTextView                  tvRevoketAmount;       // 撤收金额
    // 各个收入的情况
    private TextView            billIncomelTv;         // 账单收入
    private TextView            advanceIncomeTv;       // 预存收入
    private TextView            subIncomeTv;           // 小区专项收入
    private TextView            temIncomeTv;           // 暂存收入
    private TextView            formanceIncomeTv;      // 保证金收入
    private TextView            totalAmountTv;         // 总收入
    // 收入占比
    @BindView(R.id.tvBillIncomeRate)
    YWTextView        tvBillIncomeRate;
    @BindView(R.id.tvSubIncomeRate)
    YWTextView        tvSubIncomeRate;
    @BindView(R.id.tvAdvanceIncomeRate)
    YWTextView        tvAdvanceIncomeRate;
    @BindView(R.id.tvTemIncomeRate)
    YWTextView        tvTemIncomeRate;
    @BindView(R.id.tvFormanceIncomeRate)
    YWTextView        tvFormanceIncomeRate;
    /**
     * Amount strings from the latest reply, overwritten on each successful CSQueryChargeDetail
     * response.
     */
    private String totalIncomeAmount;
    private String billIncomeAmount;
    private String advanceIncomeAmount;
    private String subIncomeAmount;
    private String temIncomeAmount;
    private String formanceIncomeAmount;
    /**
     * Current range bounds: initDateRange sets them, and the pickers rewrite them in dashed form.
     * Every comparison and query strips the dashes first, so either form works there.
     */
    private String strStartTime;
    private String strEndTime;

    @Override
    public int createContentView() {
        return R.layout.info_pay_detail_fragment;
    }

    @Override
    public void initView(View mainView) {
        // Order matters: bindViews writes strStartTime and strEndTime into the labels, so the
        // range must exist first, and bindClickListeners needs the label views that bindViews
        // finds.
        initDateRange();
        bindViews(mainView);
        bindClickListeners();
        queryPayDetail(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData data) {
        // The superclass handler runs first. After that only the CSQueryChargeDetail reply is
        // handled here, and replies with any other service code leave the views untouched.
        super.onJsonSuccess(requestConfig, data);
        Map<String, Object> responseBody = data.getResponseBody();
        if ("CSQueryChargeDetail".equals(requestConfig.getServiceCode())) {
            String waitCollectedAmount = FormatUtil.getMapString(responseBody, "unCollectBillAmount");
            // 已收金额
            String collectedAmount = FormatUtil.getMapString(responseBody, "collectBillAmount");
            // 总金额
            String totalAmount = FormatUtil.getMapString(responseBody, "billTotalAmount");
            // 归集率
            String collectRate = FormatUtil.getMapString(responseBody, "collectRate");
            showCollectSummary(waitCollectedAmount, collectedAmount, totalAmount, collectRate);
            // The same key is read again inside showIncomeDetails for tvIncomeAmount, so one value
            // fills both that view and totalAmountTv.
            totalIncomeAmount = FormatUtil.getMapString(responseBody, "totalIncomeAmount");
            showIncomeDetails(responseBody);
            FormatUtil.setAmountString(totalAmountTv, totalIncomeAmount);
        }
    }

    private void initDateRange() {
        // Both bounds come from the same current timestamp, so the first query covers the month
        // that contains today.
        String currentDate = DateUtils.getNowDateTime();
        strStartTime = DateUtils.getMonthStart(currentDate);
        strEndTime = DateUtils.getMonthEnd(currentDate);
    }

    private void bindViews(View mainView) {
        tvStartTime = findViewById(mainView, R.id.tv_start_time);
        // The label shows whatever form initDateRange produced; dates picked later are shown after
        // formatDashedDate.
        tvStartTime.setText(strStartTime);
        tvEndTime = findViewById(mainView, R.id.tv_end_time);
        tvEndTime.setText(strEndTime);
        waitCollectTv = findViewById(mainView, R.id.tv_wait_collect);
        collectedTv = findViewById(mainView, R.id.tv_collected);
        totalTv = findViewById(mainView, R.id.tv_total);
        collectRateTv = findViewById(mainView, R.id.tv_collect_rate);
        billIncomelTv = findViewById(mainView, R.id.tv_billIncome_amount);
        advanceIncomeTv = findViewById(mainView, R.id.tv_advanceIncome_amount);
        subIncomeTv = findViewById(mainView, R.id.tv_subIncome_amount);
        temIncomeTv = findViewById(mainView, R.id.tv_temIncome_amount);
        formanceIncomeTv = findViewById(mainView, R.id.tv_formanceIncome_amount);
        totalAmountTv = findViewById(mainView, R.id.tv_total_amount);
    }

    private void showCollectSummary(String waitCollectedAmount, String collectedAmount, String totalAmount,
            String collectRate) {
        FormatUtil.setAmountText(waitCollectTv, waitCollectedAmount);
        FormatUtil.setAmountString(collectedTv, collectedAmount);
        FormatUtil.setAmountString(totalTv, totalAmount);
        // The rate is treated as a fraction and multiplied by 100 before the percent sign is
        // added, so 0.25 becomes 25 followed by a percent sign.
        collectRateTv.setText(DecimalCalc.multiply2(FormatUtil.roundToFourDecimals(collectRate), 100.0) + "%");
    }

    private void showIncomeDetails(Map<String, Object> responseBody) {
        String totalExpendAmount = FormatUtil.getMapString(responseBody, "totalExpendAmount");
        String totalIncomeAmount = FormatUtil.getMapString(responseBody, "totalIncomeAmount");
        // Each string is parsed on its own and then added. For example, income 1200.5 plus expense
        // 300 gives the Double 1500.5, which is turned into a string with + "" for tvTotalAmount.
        Double totalAmount = FormatUtil.parseDouble(totalIncomeAmount) + FormatUtil.parseDouble(totalExpendAmount);
        // 账单收入
        billIncomeAmount = FormatUtil.getMapString(responseBody, "billIncomeAmount");
        String billIncomeRate = FormatUtil.getMapString(responseBody, "billIncomeRate");
        // 预存收入
        advanceIncomeAmount = FormatUtil.getMapString(responseBody, "advanceIncomeAmount");
        String advanceIncomeRate = FormatUtil.getMapString(responseBody, "advanceIncomeRate");
        // 小区专项收入
        subIncomeAmount = FormatUtil.getMapString(responseBody, "subIncomeAmount");
        String subIncomeRate = FormatUtil.getMapString(responseBody, "subIncomeRate");
        // 暂存收入
        temIncomeAmount = FormatUtil.getMapString(responseBody, "temIncomeAmount");
        String temIncomeRate = FormatUtil.getMapString(responseBody, "temIncomeRate");
        // 保证金
        formanceIncomeAmount = FormatUtil.getMapString(responseBody, "formanceIncomeAmount");
        String formanceIncomeRate = FormatUtil.getMapString(responseBody, "formanceIncomeRate");
        // 缴纳保证金总额
        String formanceExpendAmount = FormatUtil.getMapString(responseBody, "formanceExpendAmount");
        // 撤收金额
        String payReverseAmount = FormatUtil.getMapString(responseBody, "payReverseAmount");

        FormatUtil.setAmountString(tvIncomeAmount, totalIncomeAmount);
        FormatUtil.setAmountString(tvPayAmount, totalExpendAmount);
        FormatUtil.setAmountString(tvTotalAmount, totalAmount + "");
        FormatUtil.setAmountString(billIncomelTv, billIncomeAmount);
        FormatUtil.setAmountString(subIncomeTv, subIncomeAmount);
        FormatUtil.setAmountString(advanceIncomeTv, advanceIncomeAmount);
        FormatUtil.setAmountString(temIncomeTv, temIncomeAmount);
        FormatUtil.setAmountString(formanceIncomeTv, formanceIncomeAmount);
        FormatUtil.setAmountString(tvDepositAmount, formanceExpendAmount);
        FormatUtil.setAmountString(tvRevoketAmount, payReverseAmount);
        // Each share goes through the same steps: parse the fraction, scale it by 100 with
        // multiply2, turn it into a string, format it to two decimals and add a percent sign.
        tvBillIncomeRate.setText(
                FormatUtil.formatTwoDecimals((DecimalCalc.multiply2(FormatUtil.parseDouble(billIncomeRate), 100.0)) + "") + "%");
        tvSubIncomeRate.setText(
                FormatUtil.formatTwoDecimals((DecimalCalc.multiply2(FormatUtil.parseDouble(subIncomeRate), 100.0)) + "") + "%");
        tvAdvanceIncomeRate.setText(FormatUtil
                .formatTwoDecimals((DecimalCalc.multiply2(FormatUtil.parseDouble(advanceIncomeRate), 100.0)) + "") + "%");
        tvTemIncomeRate.setText(
                FormatUtil.formatTwoDecimals((DecimalCalc.multiply2(FormatUtil.parseDouble(temIncomeRate), 100.0)) + "") + "%");
        tvFormanceIncomeRate.setText(
                FormatUtil.formatTwoDecimals((DecimalCalc.multiply2(FormatUtil.parseDouble(formanceIncomeRate), 100.0)) + "")
                        + "%");
    }

    private void queryPayDetail(boolean isFresh) {
        // Dashes are removed so both bounds are sent as plain digits. isFresh is true only for the
        // first load from initView; range changes arrive through checkDateRange with false.
        ApiRequests.queryChargeDetail(strStartTime.replace("-", ""), strEndTime.replace("-", ""), plotId, comId,
                isFresh, this);
    }

    private void bindClickListeners() {
        // The listeners are field initializers, so they already exist when the fragment is built
        // and can be attached here.
        tvStartTime.setOnClickListener(chooseStartTimeListener);
        tvEndTime.setOnClickListener(chooseEndTimeListener);
    }

    /**
     * Start-date picker: it opens on the current start and, after a pick, may pull the end date
     * along.
     */
    private View.OnClickListener chooseStartTimeListener = new ThrottledClickListener() {
        @Override
        public void onSafeClick(View v) {
            DateUtils.createDatePickerDialog(InfoPayDetailFragment.this.getActivity(), "开始日期", strStartTime,
                    new DateUtils.DateSelectListener() {
                        @Override
                        public void onDateSelected(String dateStr) {
                            // The picked value is stripped of dashes and then formatted again with
                            // dashes. If the result is blank, no label is updated and no query is
                            // sent.
                            strStartTime = dateStr.replace("-", "");
                            strStartTime = DateUtils.formatDashedDate(strStartTime);
                            if (!FormatUtil.isBlank(strStartTime)) {
                                if (!FormatUtil.isBlank(strEndTime)) {
                                    String sTime1 = strStartTime.replace("-", "");
                                    String eTime1 = strEndTime.replace("-", "");
                                    // A start that falls after the end moves the end to one month
                                    // after the new start.
                                    if (DateUtils.isAfterDate(sTime1, eTime1)) {
                                        strEndTime = DateUtils.addMonthsKeepLastDay(strStartTime, 1);
                                        tvEndTime.setText(DateUtils.formatDashedDate(strEndTime));
                                    } else {
                                        try {
                                            eTime1 = eTime1.replace("-", "");
                                            sTime1 = sTime1.replace("-", "");
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                            Date endTime = sdf.parse(eTime1);
                                            Date startTime = sdf.parse(sTime1);
                                            // The day count is whole days between the two parsed
                                            // dates. A 45-day gap gives 3,888,000 seconds, divided
                                            // by 86,400 that is 45, which is over 30, so the end
                                            // is moved to one month after the start.
                                            long between = (endTime.getTime() - startTime.getTime()) / 1000;// 除以1000是为了转换成秒
                                            long day = between / (24 * 3600);
                                            if (day > 30) {
                                                strEndTime = DateUtils.addMonthsKeepLastDay(strStartTime, 1);
                                                tvEndTime.setText(DateUtils.formatDashedDate(strEndTime));
                                            }
                                        } catch (Exception e) {
                                            // If a date will not parse, the error is logged and
                                            // the end date is left as it was.
                                            LogUtils.logException(e);
                                        }
                                    }
                                }
                                // The label is updated after any change to the end date, and only
                                // then does checkDateRange decide whether to query.
                                tvStartTime.setText(strStartTime);
                                checkDateRange();
                            }
                        }
                    }).show();
        }
    };

    /**
     * End-date picker, the mirror of the start picker: here the start is moved to keep the range
     * valid.
     */
    private View.OnClickListener chooseEndTimeListener = new ThrottledClickListener() {
        @Override
        public void onSafeClick(View v) {
            DateUtils.createDatePickerDialog(InfoPayDetailFragment.this.getActivity(), "结束日期", strEndTime,
                    new DateUtils.DateSelectListener() {
                        @Override
                        public void onDateSelected(String dateStr) {
                            strEndTime = dateStr.replace("-", "");
                            strEndTime = DateUtils.formatDashedDate(strEndTime);
                            if (!FormatUtil.isBlank(strEndTime)) {
                                if (!FormatUtil.isBlank(strStartTime)) {
                                    String sTime1 = strStartTime.replace("-", "");
                                    String eTime1 = strEndTime.replace("-", "");
                                    if (DateUtils.isAfterDate(sTime1, eTime1)) {
                                        // An end that falls before the start moves the start to
                                        // one month before the new end.
                                        strStartTime = DateUtils.addMonthsKeepLastDay(strEndTime, -1);
                                        tvStartTime.setText(DateUtils.formatDashedDate(strStartTime));
                                    } else {
                                        try {
                                            eTime1 = eTime1.replace("-", "");
                                            sTime1 = sTime1.replace("-", "");
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                            Date endTime = sdf.parse(eTime1);
                                            Date startTime = sdf.parse(sTime1);
                                            long between = (endTime.getTime() - startTime.getTime()) / 1000;// 除以1000是为了转换成秒
                                            long day = between / (24 * 3600);
                                            // The same 30-day rule applies as in the start picker,
                                            // but it moves the start back instead of the end
                                            // forward.
                                            if (day > 30) {
                                                strStartTime = DateUtils.addMonthsKeepLastDay(strEndTime, -1);
                                                tvStartTime.setText(DateUtils.formatDashedDate(strStartTime));
                                            }
                                        } catch (Exception e) {
                                            // If a date will not parse, the error is logged and
                                            // the start date is left as it was.
                                            LogUtils.logException(e);
                                        }
                                    }
                                }
                                tvEndTime.setText(strEndTime);
                                checkDateRange();
                            }
                        }
                    }).show();
        }
    };

    /**
     * The upper limit is 12 months after the start. An end later than that only shows a toast and
     * sends no query; otherwise the data is fetched again with isFresh false.
     */
    private void checkDateRange() {
        String sTime1 = strStartTime.replace("-", "");
        String eTime1 = strEndTime.replace("-", "");
        String endTime = DateUtils.addMonthsKeepLastDayOfMonthEnd(sTime1, 12);
        eTime1 = eTime1.replace("-", "");
        endTime = endTime.replace("-", "");
        // isAfterDate is given plain digit strings on both sides, since dashes are stripped from
        // the end, the start and the computed limit.
        if (DateUtils.isAfterDate(eTime1, endTime)) {
            ToastUtil.getInstance().toastInCenter("开始时间结束时间间隔不能大于1年");
        } else {
            queryPayDetail(false);
        }
    }

    /**
     * Only stores the value; it takes effect on the next query.
     */
    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setPlotId(String plotId) {
        this.plotId = plotId;
    }
}
