/*
 * Shows a property company's statistics screen: company-wide charge totals, counts and an online
 * ratio from one request, and a collection rate with bill amounts for a chosen date range from a
 * second request. initViews sets the layout, fills the current month range, sets up the top bar
 * and rings, then sends the company-detail request. onJsonSuccess branches on the service code,
 * and each company-detail reply sends the charge-detail request. The handler,
 * onEnterAnimationComplete and onJsonSuccess share the ring values and first-run flags, so each
 * ring's first animation starts once and later replies restart it directly.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.subscribe.DataSubscribeActivity;
import net.jalmenix.collect.propertyinfo.fragment.InfoBranchComFragment;
import net.jalmenix.collect.propertyinfo.fragment.InfoPlotFragment;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.progressview.RunningCircleView;

public class InfoActivity extends BizBaseActivity {

    @BindView(R.id.tv_total_amount)
    YWTextView tvTotalAmount;// 合计收费
    @BindView(R.id.runningCircleView_online)
    RunningCircleView circleViewOnline;
    @BindView(R.id.tv_progress_online)
    YWTextView tvProgressOnline;
    @BindView(R.id.tv_online_charge)
    YWTextView tvOnlineCharge;// 线上收费
    @BindView(R.id.tv_underline_charge)
    YWTextView tvUnderlineCharge;// 线下收费
    @BindView(R.id.tv_manage_area)
    YWTextView tvManageArea;// 管理面积
    @BindView(R.id.tv_num_company)
    YWTextView tvNumCompany;// 分公司数量
    @BindView(R.id.tv_num_community)
    YWTextView tvNumCommunity;// 小区数量
    @BindView(R.id.tv_num_employ)
    YWTextView tvNumEmploy;// 员工数量
    @BindView(R.id.tv_num_house)
    YWTextView tvNumHouse;// 户室数
    @BindView(R.id.tv_num_house_unit)
    YWTextView tvNumHouseUnit;//户室单位
    @BindView(R.id.tv_start_time)
    YWTextView tvStartTime;// 开始时间
    @BindView(R.id.tv_end_time)
    YWTextView tvEndTime;// 结束时间
    @BindView(R.id.runningCircleView_collect)
    RunningCircleView circleViewCollect;
    @BindView(R.id.tv_progress_collect)
    YWTextView tvProgressCollect;
    @BindView(R.id.tv_month_total_amount)
    YWTextView tvMonthTotalAmount;// 总金额
    @BindView(R.id.tv_received_amount)
    YWTextView tvReceivedAmount;// 已收金额
    @BindView(R.id.tv_be_collect_amount)
    YWTextView tvBeCollectAmount;// 待收金额

    /**
     * True until a ring's first animation has run; whichever of the handler,
     * onEnterAnimationComplete or a reply starts it first clears the flag, and later values go
     * straight to startRunning.
     */
    private boolean firstOnline = true, firstColleted = true;
    /**
     * Online ratio from company detail; it stays 0 until a reply is parsed, and
     * onEnterAnimationComplete reads 0 as not loaded yet.
     */
    private float collect = 0f;
    /**
     * Collection rate from charge detail, with the same 0-means-not-loaded rule as collect.
     */
    private float collected = 0f;
    /**
     * Range bounds stored with dashes; requestChargeDetail strips the dashes before sending, and
     * the pickers compare them in dashless form.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Shares this activity's ring state; messages 0 and 1 are posted from initViews and
     * onJsonSuccess.
     */
    private InfoHandler mHandler = new InfoHandler(this);

    private static class InfoHandler extends Handler {
        /**
         * Weak, so a delayed message does not keep a finished activity alive; handleMessage
         * returns once it has been collected.
         */
        WeakReference<InfoActivity> infoActivity;

        InfoHandler(InfoActivity infoActivity) {
            this.infoActivity = new WeakReference<InfoActivity>(infoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            InfoActivity infoActivity = this.infoActivity.get();
            if (infoActivity == null) {
                return;
            }
            // Message 0 drives the online ring and 1 the collect ring, each only while its first
            // flag is set; if no reply has arrived yet, it animates to 0 and the reply later
            // restarts it.
            if (msg.what == 0 && infoActivity.firstOnline) {
                infoActivity.circleViewOnline.startRunning(infoActivity.collect);
                infoActivity.firstOnline = false;
            }
            if (msg.what == 1 && infoActivity.firstColleted) {
                infoActivity.circleViewCollect.startRunning(infoActivity.collected);
                infoActivity.firstColleted = false;
            }
        }
    }

    /**
     * Callbacks come back to onJsonSuccess through this; isCache is true when chained from a
     * company-detail reply and false after the user picks a date.
     */
    private void requestChargeDetail(boolean isCache) {
        ApiRequests.queryChargeDetail(startTime.replace("-", ""), endTime.replace("-", ""), UserInfo.getInstance().getCid(),
                UserInfo.getInstance().getCompanyID(), isCache, this);
    }

    private void onTotalCount(String total) {
        // At 100000 or more rooms the count is shown in units of ten thousand with the unit label
        // visible: 123456 gives 12.3456, rounded to 12; 99999 is shown in full and the unit is
        // hidden.
        long count = Math.round(FormatUtil.parseDouble(total));// 户室数
        if (count >= 100000) {
            tvNumHouse.setText(FormatUtil.formatAmount((Math.round((double) count / 10000)) + "", 0));
            tvNumHouseUnit.setVisibility(View.VISIBLE);
        } else {
            tvNumHouse.setText(FormatUtil.formatAmount(count + "", 0));
            tvNumHouseUnit.setVisibility(View.GONE);
        }
    }

    /**
     * Divides by 10000 before two-decimal formatting, so 25000 becomes 2.5 before formatting.
     */
    private String formatManageArea(String manageArea) {
        return String.valueOf(FormatUtil.formatTwoDecimals(String.valueOf(FormatUtil.parseDouble(manageArea) / 10000.0)));
    }

    /**
     * Binds each ring to its percentage label and gives it two colours from resources; this must
     * run before any startRunning call.
     */
    private void onStatusUpdated() {
        circleViewOnline.setTvProgress(tvProgressOnline);
        circleViewCollect.setTvProgress(tvProgressCollect);

        circleViewOnline.setRunningCircleColors(new int[]{
                ContextCompat.getColor(this, R.color.online_start_color),
                ContextCompat.getColor(this, R.color.online_end_color)});

        circleViewCollect.setRunningCircleColors(new int[]{
                ContextCompat.getColor(this, R.color.collect_start_color),
                ContextCompat.getColor(this, R.color.collect_end_color)});
    }

    /**
     * Sets the title and makes the left icon close the screen; the subscription entry on the right
     * is added only for subscribed users.
     */
    private void onResponseReceived() {
        // 顶部导航栏
        getTopBar().setTitle("数据统计");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (UserInfo.getInstance().isSubscribe()) {
            getTopBar().setRightText("数据订阅");
            getTopBar().setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(InfoActivity.this, DataSubscribeActivity.class));
                }
            });
        }
    }

    /**
     * Sets the range to the first and last day of the current month through DateUtils and shows
     * both dashed; it must run before the first charge-detail request, which is built from these
     * fields.
     */
    private void getItemLayoutId() {
        String currTime = DateUtils.getNowDateTime();
        startTime = DateUtils.getMonthStart(currTime);
        endTime = DateUtils.getMonthEnd(currTime);
        // 显示营业日期
        tvStartTime.setText(DateUtils.formatDashedDate(startTime));
        tvEndTime.setText(DateUtils.formatDashedDate(endTime));
    }

    /**
     * Ignores fast repeat clicks; the dialog opens preset to the current endTime.
     */
    private void pickEndDate() {
        if (!ClickUtil.isFastClick()) {
            DateUtils.createDatePickerDialog(getActivity2(), "结束日期", endTime, new DateUtils.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    // Dashes are stripped and then re-added, so endTime is stored dashed whatever
                    // form the dialog returns.
                    date = date.replace("-", "");
                    endTime = DateUtils.formatDashedDate(date);
                    if (!FormatUtil.isBlank(endTime)) {
                        if (!FormatUtil.isBlank(startTime)) {
                            String sTime = startTime.replace("-", "");
                            String eTime = endTime.replace("-", "");


                            // When isAfterDate reports the start after the new end, the start is
                            // moved to one month before the end.
                            if (DateUtils.isAfterDate(sTime, eTime)) { // 如果结束时间小于开始时间
                                startTime = DateUtils.addMonthsKeepLastDay(endTime, -1);
                                tvStartTime.setText(DateUtils.formatDashedDate(startTime));
                            } else {
                                try {
                                    eTime = eTime.replace("-", "");
                                    sTime = sTime.replace("-", "");
                                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                    Date d1 = dataFormat.parse(eTime);
                                    Date d2 = dataFormat.parse(sTime);
                                    // 日期之间相差的天数，如果超过了30天，则开始日期改为结束日期前一个月
                                    int days = (int) ((d1.getTime() - d2.getTime()) / 1000 / 60 / 60 / 24);
                                    if (days > 30) {
                                        startTime = DateUtils.addMonthsKeepLastDay(endTime, -1);
                                        tvStartTime.setText(DateUtils.formatDashedDate(startTime));
                                    }
                                } catch (Exception e) {
                                    // A parse failure is only logged; endTime is already set and
                                    // the request still goes out.
                                    LogUtils.logException(e);
                                }
                            }
                        }
                        // Shows the stored endTime, then requests without cache for the new range.
                        tvEndTime.setText(endTime);
                        requestChargeDetail(false);
                    }
                }
            }).show();
        }
    }

    /**
     * Mirrors pickEndDate, but here the end date is the one that gets adjusted, one month after
     * the picked start.
     */
    private void pickStartDate() {
        if (!ClickUtil.isFastClick()) {
            DateUtils.createDatePickerDialog(getActivity2(), "开始日期", startTime, new DateUtils.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    date = date.replace("-", "");
                    startTime = DateUtils.formatDashedDate(date);
                    if (!FormatUtil.isBlank(startTime)) {
                        if (!FormatUtil.isBlank(endTime)) {
                            String sTime = startTime.replace("-", "");
                            String eTime = endTime.replace("-", "");

                            // A start after the end pushes the end to one month after the start.
                            if (DateUtils.isAfterDate(sTime, eTime)) { // 如果开始时间大于结束时间
                                endTime = DateUtils.addMonthsKeepLastDay(startTime, 1);
                                tvEndTime.setText(DateUtils.formatDashedDate(endTime));
                            } else {
                                try {
                                    eTime = eTime.replace("-", "");
                                    sTime = sTime.replace("-", "");
                                    // 判断日期之间相差的天数，如果超过30天，则结束日期改为开始日期加一个月
                                    SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd");
                                    Date d1 = dataFormat.parse(eTime);
                                    Date d2 = dataFormat.parse(sTime);
                                    int days = (int) ((d1.getTime() - d2.getTime()) / 1000 / 60 / 60 / 24);
                                    // Spans over 30 days also move the end to one month after the
                                    // start; a span of exactly 30 days is left alone.
                                    if (days > 30) {
                                        endTime = DateUtils.addMonthsKeepLastDay(startTime, 1);
                                        tvEndTime.setText(DateUtils.formatDashedDate(endTime));
                                    }
                                } catch (Exception e) {
                                    LogUtils.logException(e);
                                }
                            }
                        }
                        // Shows the stored startTime and re-requests charge detail without cache.
                        tvStartTime.setText(startTime);
                        requestChargeDetail(false);
                    }
                }
            }).show();
        }
    }

    /**
     * The binding class routes these six ids here through debouncing listeners; the date labels
     * also pass the ClickUtil check inside the pickers.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.layout_total_amount, R.id.layout_company, R.id.layout_community,
            R.id.layout_employee})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time: {
                pickStartDate();
                break;
            }
            case R.id.tv_end_time: {
                pickEndDate();
                break;
            }
            // Each layout logs an analytics event before it navigates.
            case R.id.layout_total_amount: {// 台账
                MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Info_00000002");
                startActivity(new Intent(this, InfoAccountsActivity.class));
                break;
            }
            case R.id.layout_company: {// 分公司
                MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Info_00000003");
                startFragmentPage(new InfoBranchComFragment(), "");
                break;
            }
            case R.id.layout_community: {// 小区
                MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Info_00000004");
                startFragmentPage(new InfoPlotFragment(), "");
                break;
            }
            case R.id.layout_employee: {// 员工
                MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Info_00000007");
                Intent i_employee = new Intent(getActivity2(), InfoEmployeeListActivity.class);
                // The current cid is passed under the extra "plotId".
                i_employee.putExtra("plotId", UserInfo.getInstance().getCid());
                startActivity(i_employee);
                break;
            }
        }
    }

    /**
     * Order matters: the layout must exist before the views are used, and the dates must be set
     * before any reply chains into requestChargeDetail.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_info);
        getItemLayoutId();
        onResponseReceived();
        onStatusUpdated();

        ApiRequests.queryCompanyDetail(UserInfo.getInstance().getCid(), UserInfo.getInstance().getCompanyID(), this);

        // Both ring messages fire after one second whether or not data has arrived.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        if (collect != 0.0f && firstOnline) {
            circleViewOnline.startRunning(collect);
            firstOnline = false;
        }

        if (collected != 0.0f && firstColleted) {
            circleViewCollect.startRunning(collected);
            firstColleted = false;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        Map<String, Object> response = data.getResponseBody();
        // An empty body leaves every view unchanged and sends no follow-up request.
        if (!FormatUtil.isEmpty2(response)) {
            if (config.getServiceCode().equals("CSQueryCompanyDetail")) {
                collect = FormatUtil.parseFloatSafe(getResponseString(response, "onlineRatio"));
                // Once the first animation has run, the new value animates at once; otherwise
                // another delayed message is queued, and the first flag lets only one of the
                // queued messages act.
                if (!firstOnline) {
                    circleViewOnline.startRunning(collect);
                } else {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }

                FormatUtil.setAmountString(tvTotalAmount, getResponseString(response, "transAmount"));
                FormatUtil.setAmountString(tvOnlineCharge, getResponseString(response, "onlineAmount"));
                FormatUtil.setAmountString(tvUnderlineCharge, getResponseString(response, "lineAmount"));
                tvManageArea.setText(formatManageArea(getResponseString(response, "manageArea")));
                tvNumCompany.setText(getResponseString(response, "subCompanyNum"));
                tvNumCommunity.setText(getResponseString(response, "plotNum"));
                tvNumEmploy.setText(getResponseString(response, "employeeNum"));
                onTotalCount(getResponseString(response, "houseNum"));
                // Every company-detail reply chains a cached charge-detail request for the current
                // range.
                requestChargeDetail(true);
            } else if (config.getServiceCode().equals("CSQueryChargeDetail")) {
                // The collect ring follows the same first-run rule as the online ring, using
                // message 1.
                collected = FormatUtil.parseFloatSafe(getResponseString(response, "collectRate"));
                if (!firstColleted) {
                    circleViewCollect.startRunning(collected);
                } else {
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }

                FormatUtil.setAmountString(tvMonthTotalAmount, getResponseString(response, "billTotalAmount"));
                FormatUtil.setAmountString(tvReceivedAmount, getResponseString(response, "collectBillAmount"));
                FormatUtil.setAmountString(tvBeCollectAmount, getResponseString(response, "unCollectBillAmount"));
            }
        }
    }
}
