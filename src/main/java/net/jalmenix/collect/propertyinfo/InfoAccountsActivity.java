/*
 * Shows a collection summary for a date range. On setup it sets the range to the current month,
 * requests the charge detail for that range, and writes the returned amounts and shares into the
 * bound text views. The start and end labels open date pickers. Each pick updates the range held
 * in startDate and endDate, moves the other end when the range is reversed or longer than 30 days,
 * and then asks for the data again without a progress indicator. Responses come back through
 * onJsonSuccess, which checks the service code before showAccountInfo fills the views.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class InfoAccountsActivity extends BizBaseActivity {

    @BindView(R.id.tv_start_time)
    YWTextView tvStartTime;

    @BindView(R.id.tv_end_time)
    YWTextView tvEndTime;

    @BindView(R.id.tv_bill_amount)
    YWTextView tvBillAmount;    // 账单收款

    @BindView(R.id.tv_sub_amount)
    YWTextView tvSubAmount;     // 附加收款

    @BindView(R.id.tv_advance_amount)
    YWTextView tvAdvanceAmount; // 预收

    @BindView(R.id.tv_temp_amount)
    YWTextView tvTempAmount;    // 代收款

    @BindView(R.id.tv_pledge_amount)
    YWTextView tvPledgeAmount;      //保证金收款

    @BindView(R.id.tvIncomeAmount)
    YWTextView tvIncomeAmount;      //收款总额

    @BindView(R.id.tvPayAmount)
    YWTextView tvPayAmount;         //退款总额

    @BindView(R.id.tvTotalAmount)
    YWTextView tvTotalAmount;       //合计收款

    @BindView(R.id.tv_deposit_amount)
    YWTextView tvDepositAmount;     //保证金退款

    @BindView(R.id.tv_revoket_amount)
    YWTextView tvRevoketAmount;     //收款冲红

    @BindView(R.id.tvBillIncomeRate)
    YWTextView tvBillIncomeRate;    //账单收款占比

    @BindView(R.id.tvSubIncomeRate)
    YWTextView tvSubIncomeRate;         //附加收款占比

    @BindView(R.id.tvAdvanceIncomeRate)
    YWTextView tvAdvanceIncomeRate;     //预收占比

    @BindView(R.id.tvTemIncomeRate)
    YWTextView tvTemIncomeRate;         //代收占比

    @BindView(R.id.tvFormanceIncomeRate)
    YWTextView tvFormanceIncomeRate;            //保证金占比

    /**
     * Range start, shared by the pickers and the request. Dashes are stripped before it is sent or
     * compared, so the stored text may carry dashes.
     */
    private String startDate = "";

    private String endDate = "";

    /**
     * Reads each amount and rate from the response map as a string and writes it to its view. The
     * total is the only value computed here rather than read from the map.
     */
    private void showAccountInfo(Map<String, Object> item) {

        String payAmount = FormatUtil.getMapString(item, "totalExpendAmount");
        String incomeAmount = FormatUtil.getMapString(item, "totalIncomeAmount");
        // Sums income and expend as doubles and uses Double's default text form: income "100" and
        // expend "-20" give "80.0" before formatting.
        String totalAmount = (FormatUtil.parseDouble(incomeAmount) + FormatUtil.parseDouble(payAmount)) + "";

        String billIncomeAmount = FormatUtil.getMapString(item, "billIncomeAmount");
        String billIncomeRate = FormatUtil.getMapString(item, "billIncomeRate");
        String subIncomeAmount = FormatUtil.getMapString(item, "subIncomeAmount");
        String subIncomeRate = FormatUtil.getMapString(item, "subIncomeRate");
        String advanceIncomeAmount = FormatUtil.getMapString(item, "advanceIncomeAmount");
        String advanceIncomeRate = FormatUtil.getMapString(item, "advanceIncomeRate");
        String temIncomeAmount = FormatUtil.getMapString(item, "temIncomeAmount");
        String temIncomeRate = FormatUtil.getMapString(item, "temIncomeRate");
        String formanceIncomeAmount = FormatUtil.getMapString(item, "formanceIncomeAmount");
        String formanceIncomeRate = FormatUtil.getMapString(item, "formanceIncomeRate");
        String formanceExchenseAmount = FormatUtil.getMapString(item, "formanceExpendAmount");
        String charge = FormatUtil.getMapString(item, "payReverseAmount");

        FormatUtil.setAmountString(tvIncomeAmount, incomeAmount);
        FormatUtil.setAmountString(tvPayAmount, payAmount);
        FormatUtil.setAmountString(tvTotalAmount, totalAmount);

        FormatUtil.setAmountString(tvBillAmount, billIncomeAmount);
        FormatUtil.setAmountString(tvSubAmount, subIncomeAmount);
        FormatUtil.setAmountString(tvAdvanceAmount, advanceIncomeAmount);
        FormatUtil.setAmountString(tvTempAmount, temIncomeAmount);
        FormatUtil.setAmountString(tvPledgeAmount, formanceIncomeAmount);
        FormatUtil.setAmountString(tvDepositAmount, formanceExchenseAmount);
        FormatUtil.setAmountString(tvRevoketAmount, charge);

        // Each rate is scaled by 100 and given a '%' suffix, so a rate of 0.25 becomes 25 before
        // two-decimal formatting.
        tvBillIncomeRate.setText(FormatUtil.formatTwoDecimals("" + DecimalCalc.multiply2(FormatUtil.parseDouble(billIncomeRate), 100.0)) + "%");
        tvSubIncomeRate.setText(FormatUtil.formatTwoDecimals("" + DecimalCalc.multiply2(FormatUtil.parseDouble(subIncomeRate), 100.0)) + "%");
        tvAdvanceIncomeRate.setText(FormatUtil.formatTwoDecimals("" + DecimalCalc.multiply2(FormatUtil.parseDouble(advanceIncomeRate), 100.0)) + "%");
        tvTemIncomeRate.setText(FormatUtil.formatTwoDecimals("" + DecimalCalc.multiply2(FormatUtil.parseDouble(temIncomeRate), 100.0)) + "%");
        tvFormanceIncomeRate.setText(FormatUtil.formatTwoDecimals("" + DecimalCalc.multiply2(FormatUtil.parseDouble(formanceIncomeRate), 100.0)) + "%");

    }

    /**
     * Sends both dates without dashes, plus the current user's cid and company ID. The activity is
     * the callback, so results arrive in onJsonSuccess. needProgress is true only for the first
     * load from initViews; reloads after a date pick pass false.
     */
    private void loadAccountInfo(boolean needProgress) {
        ApiRequests.queryChargeDetail(startDate.replace("-", ""), endDate.replace("-", ""), UserInfo.getInstance().getCid(), UserInfo.getInstance().getCompanyID(), needProgress, this);
    }

    /**
     * Sets the range to the month that contains the current time and shows both ends in dashed
     * form. It runs before the first loadAccountInfo, so that request carries this range.
     */
    private void onStatusUpdated() {
        String nowDate = DateUtils.getNowDateTime();
        startDate = DateUtils.getMonthStart(nowDate);
        endDate = DateUtils.getMonthEnd(nowDate);
        tvStartTime.setText(DateUtils.formatDashedDate(startDate));
        tvEndTime.setText(DateUtils.formatDashedDate(endDate));
    }

    /**
     * 结束时间
     */
    private void onResponseReceived() {
        // Handles a tap on the end label. Taps that ClickUtil reports as too fast are ignored.
        if (!ClickUtil.isFastClick()) {
            DateUtils.DateSelectListener dateListener = new DateUtils.DateSelectListener() {

                @Override
                public void onDateSelected(String date) {
                    // The picked date is stripped of dashes and re-dashed, so endDate holds the
                    // dashed form.
                    date = date.replace("-", "");
                    endDate = DateUtils.formatDashedDate(date);
                    if (!FormatUtil.isBlank(endDate)) {
                        if (!FormatUtil.isBlank(startDate)) {
                            String startDate2 = startDate.replace("-", "");
                            String endDate2 = endDate.replace("-", "");
                            // When isAfterDate reports the start after the new end, the start is
                            // moved to one month before the end.
                            if (DateUtils.isAfterDate(startDate2, endDate2)) {
                                startDate = DateUtils.addMonthsKeepLastDay(endDate, -1);
                                tvStartTime.setText(DateUtils.formatDashedDate(startDate));
                            } else {
                                try {
                                    endDate2 = endDate2.replace("-", "");
                                    startDate2 = startDate2.replace("-", "");
                                    // 将字符串转为时间日期
                                    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                                    Date policyEndTime = fmt.parse(endDate2);
                                    Date policyStartTime = fmt.parse(startDate2);
                                    // 用来得到相差的毫秒数
                                    long millisDiff = policyEndTime.getTime()
                                            - policyStartTime.getTime();
                                    // Whole days between the dates; the integer division drops
                                    // partial days. A 45-day gap triggers the move below, while
                                    // exactly 30 days does not.
                                    int daysDiff = (int) (millisDiff / 1000 / 60 / 60 / 24);
                                    if (daysDiff > 30) {
                                        startDate = DateUtils.addMonthsKeepLastDay(endDate, -1);
                                        tvStartTime.setText(DateUtils.formatDashedDate(startDate));
                                    }
                                } catch (Exception e) {
                                    LogUtils.logException(e);
                                }

                            }
                        }
                        // These run only for a non-blank end, with whatever start is current at
                        // that point.
                        tvEndTime.setText(endDate);
                        loadAccountInfo(false);
                    }
                }
            };
            // The picker opens on the current endDate.
            DateUtils.createDatePickerDialog(getActivity2(), "结束日期", endDate, dateListener).show();
        }
    }

    /**
     * 起始时间
     */
    private void getItemLayoutId() {
        // Handles the start label the same way as the end label. Here a reversed range, or one
        // longer than 30 days, moves the end to one month after the new start.
        if (!ClickUtil.isFastClick()) {
            DateUtils.DateSelectListener dateListener = new DateUtils.DateSelectListener() {

                @Override
                public void onDateSelected(String date) {
                    date = date.replace("-", "");
                    startDate = DateUtils.formatDashedDate(date);
                    if (!FormatUtil.isBlank(startDate)) {
                        if (!FormatUtil.isBlank(endDate)) {
                            String startDate2 = startDate.replace("-", "");
                            String endDate2 = endDate.replace("-", "");
                            // A start after the end pushes the end one month past the start.
                            if (DateUtils.isAfterDate(startDate2, endDate2)) {
                                endDate = DateUtils.addMonthsKeepLastDay(startDate, 1);
                                tvEndTime.setText(DateUtils.formatDashedDate(endDate));
                            } else {
                                try {
                                    endDate2 = endDate2.replace("-", "");
                                    startDate2 = startDate2.replace("-", "");
                                    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                                    Date policyEndTime = fmt.parse(endDate2);
                                    Date policyStartTime = fmt.parse(startDate2);
                                    // 用来得到相差的毫秒数
                                    long millisDiff = policyEndTime.getTime()
                                            - policyStartTime.getTime();
                                    // Same whole-day count as the end picker. Only more than 30
                                    // days moves the end.
                                    int daysDiff = (int) (millisDiff / 1000 / 60 / 60 / 24);
                                    if (daysDiff > 30) {
                                        endDate = DateUtils
                                                .addMonthsKeepLastDay(startDate, 1);
                                        tvEndTime.setText(DateUtils.formatDashedDate(endDate));
                                    }
                                } catch (Exception e) {
                                    LogUtils.logException(e);
                                }
                            }
                        }
                        // The label and reload follow only a non-blank start.
                        tvStartTime.setText(startDate);
                        loadAccountInfo(false);
                    }
                }
            };
            // The picker opens on the current startDate.
            DateUtils.createDatePickerDialog(getActivity2(), "开始日期", startDate, dateListener).show();
        }
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.leftimage})
    protected void click(View v) {
        // The three bound views share this handler, and the view ID picks the action.
        switch (v.getId()) {
            case R.id.tv_start_time:
                getItemLayoutId();
                break;
            case R.id.tv_end_time:
                onResponseReceived();
                break;
            case R.id.leftimage:
                // The back image closes the screen.
                finish();
                break;
        }
    }

    @Override
    protected void initViews() {
        // The layout is set first, so the date labels are in place before onStatusUpdated writes
        // to them.
        setContentView(R.layout.activity_info_accounts);
        onStatusUpdated();
        loadAccountInfo(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig cfg, YWResponseData data) {
        // The superclass handles the response first. Only CSQueryChargeDetail bodies are shown
        // here.
        super.onJsonSuccess(cfg, data);
        if (cfg.getServiceCode().equals("CSQueryChargeDetail")) {
            Map<String, Object> item = data.getResponseBody();
            // An empty body leaves the views showing their previous values.
            if (!FormatUtil.isEmpty2(item)) {
                showAccountInfo(item);
            }
        }
    }
}
