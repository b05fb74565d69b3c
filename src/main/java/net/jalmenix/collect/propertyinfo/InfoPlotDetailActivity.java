/*
 * Shows one plot's detail screen: the plot name, id and city code come from the launching intent,
 * the title bar is set from the name, views are looked up and click handlers attached, and then a
 * plot-detail query is sent with this activity as its callback. When the "BSQueryPlotDetail"
 * response arrives, onJsonSuccess reads string fields from the response map and passes them to
 * three display helpers, for the leader card, the house counts and the billing figures, and then
 * sets the check-in progress view. The leader's phone number is kept in a field because the leader
 * card reads it from there.
 */
package net.jalmenix.collect.propertyinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.propertyinfo.widget.SeekShowView;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

public class InfoPlotDetailActivity extends BizBaseActivity {

    /**
     * Read from the intent extra "plotName" and used as the title bar text.
     */
    String plotName;

    String plotId;

    String cityCode;

    private YWTextView serviceView;

    private YWTextView nameView;

    private YWTextView jobView;

    private YWTextView companyNameView;

    private ImageButton phoneButton;

    private TextView houseNumView;

    private TextView employeeNumView;

    private TextView propertyNumView;

    private TextView carNumView;

    private TextView rateNumView;

    private TextView billTimeView;

    private TextView waitCollectView;

    private TextView collectedView;

    private TextView totalView;

    private TextView collectRateView;

    private SeekShowView houseSeekView;

    private TextView employeeListView;

    private TextView propertyListView;

    /**
     * Set from the response before showLeaderInfo runs, because that method reads this field to
     * decide whether the call button is shown.
     */
    String leaderPhone;

    @Override
    protected void initViews() {
        // The layout must be inflated before findViews, or every lookup would return null.
        setContentView(R.layout.info_plot_detail_activity);
        plotName = getIntent().getStringExtra("plotName");
        plotId = getIntent().getStringExtra("plotId");
        cityCode = getIntent().getStringExtra("cityCode");
        // The extras are read first because the title is taken from plotName.
        setupTitleBar();
        findViews();
        bindClickListeners();
        // Sent last so that the views written by onJsonSuccess have already been looked up; the
        // reply comes back through this activity's onJsonSuccess.
        ApiRequests.queryPlotDetail("", plotId, this);
    }

    /**
     * When the company is empty or null (TextUtils.isEmpty accepts null), the service label and
     * company text are both set to GONE. The phone button is hidden the same way when no
     * leaderPhone was received, so the row collapses.
     */
    private void showLeaderInfo(String headUrl, String name, String job, String company) {
        nameView.setText(name);
        jobView.setText(job);
        companyNameView.setText(company);

        if (TextUtils.isEmpty(company)) {
            serviceView.setVisibility(View.GONE);
            companyNameView.setVisibility(View.GONE);
        }else {
            serviceView.setVisibility(View.VISIBLE);
            companyNameView.setVisibility(View.VISIBLE);
        }

        if(TextUtils.isEmpty(leaderPhone)) {
            phoneButton.setVisibility(View.GONE);
        }else {
            phoneButton.setVisibility(View.VISIBLE);
        }
    }

    private void showHouseStats(String houseNum, String employeeNum, String propertyNum, String carNum, String payRate) {
        houseNumView.setText(houseNum);
        employeeNumView.setText(employeeNum);
        propertyNumView.setText(propertyNum);
        carNumView.setText(carNum);
        // The rate is scaled by 100.0 before the percent sign is appended: an input of "0.85"
        // gives 85 followed by "%", in whatever number form DecimalCalc.multiply2 returns.
        rateNumView.setText(DecimalCalc.multiply2(FormatUtil.parseDouble(payRate), 100.0) + "%");
    }

    private void showBillStats(String billTime, String waitCollect, String collected, String collectRate) {
        billTimeView.setText(DateUtils.formatDashedDate(billTime));
        FormatUtil.setAmountString(waitCollectView, waitCollect);
        FormatUtil.setAmountString(collectedView, collected);
        // The total is not read from the response but derived from the two amounts: waitCollect
        // "120.50" and collected "79.50" add to 200.0, which String.valueOf turns into "200.0" for
        // setAmountString.
        double total = DecimalCalc.add2(FormatUtil.parseDouble(waitCollect), FormatUtil.parseDouble(collected));
        FormatUtil.setAmountString(totalView, String.valueOf(total));
        // Uses the same scaling as the pay rate in showHouseStats: the fraction is multiplied by
        // 100.0, then "%" is appended.
        collectRateView.setText(DecimalCalc.multiply2(FormatUtil.parseDouble(collectRate), 100.0) + "%");
    }


    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        // Responses with any other service code go only through the base handler.
        if (request.getServiceCode().equals("BSQueryPlotDetail")) {
            Map<String, Object> response = responseData.getResponseBody();
            String headUrl = FormatUtil.getMapString(response, "leaderInfoHeadUrl");
            String name = FormatUtil.getMapString(response, "leaderInfoName");
            String job = FormatUtil.getMapString(response, "leaderInfoDuty");
            String company = FormatUtil.getMapString(response, "leaderInfoAddress");
            leaderPhone = FormatUtil.getMapString(response, "leaderInfoPhone");
            showLeaderInfo(headUrl, name, job, company);

            String houseNum = FormatUtil.getMapString(response, "houseNum");
            String employeeNum = FormatUtil.getMapString(response, "employeeNum");
            // "totalHouseNum" feeds both the property count text and the denominator of the
            // check-in progress view below.
            String propertyNum = FormatUtil.getMapString(response, "totalHouseNum");
            String carNum = FormatUtil.getMapString(response, "");
            String payRate = FormatUtil.getMapString(response, "");
            showHouseStats(houseNum, employeeNum, propertyNum, carNum, payRate);

            String billTime = FormatUtil.getMapString(response, "billTime");
            String waitCollected = FormatUtil.getMapString(response, "waitCollectAmount");
            String collected = FormatUtil.getMapString(response, "collectedAmount");
            String collectRate = FormatUtil.getMapString(response, "payRate");
            showBillStats(billTime, waitCollected, collected, collectRate);

            String checkInHouseNum = FormatUtil.getMapString(response, "checkInHouseNum");
            // Progress is the checked-in house count against the total house count, both converted
            // to int by FormatUtil.parseIntSafe.
            houseSeekView.setSeek(FormatUtil.parseIntSafe(checkInHouseNum), FormatUtil.parseIntSafe(propertyNum));
        }
    }

    private void setupTitleBar() {
        getTopBar().setLeftImage(R.drawable.info_back);
        // The back-arrow handler is given this activity.
        getTopBar().setLeftImageListener(new DetailBackClickListener(this));
        getTopBar().setTitle(plotName);
    }

    private void findViews() {
        serviceView = findViewById(R.id.tv_service);
        nameView = findViewById(R.id.tv_name);
        jobView = findViewById(R.id.tv_job);
        companyNameView = findViewById(R.id.tv_company_name);
        phoneButton = findViewById(R.id.ib_phone);
        houseNumView = findViewById(R.id.tv_house_num);
        employeeNumView = findViewById(R.id.tv_employee_num);
        propertyNumView = findViewById(R.id.tv_property_num);
        carNumView = findViewById(R.id.tv_car_num);
        rateNumView = findViewById(R.id.tv_rate_num);
        billTimeView = findViewById(R.id.tv_bill_time);
        waitCollectView = findViewById(R.id.tv_wait_collect);
        collectedView = findViewById(R.id.tv_collected);
        totalView = findViewById(R.id.tv_total);
        collectRateView = findViewById(R.id.tv_collect_rate);
        houseSeekView = findViewById(R.id.house_seek_view);
        employeeListView = findViewById(R.id.tv_employee_list);
        propertyListView = findViewById(R.id.tv_property_list);
    }

    private void bindClickListeners() {
        phoneButton.setOnClickListener(phoneClickListener);
        employeeListView.setOnClickListener(employeeClickListener);
        propertyListView.setOnClickListener(propertyClickListener);
    }

    /**
     * These are field initializers, so the handlers are assigned when the object is constructed
     * and are ready for bindClickListeners; each one is handed this activity.
     */
    private View.OnClickListener phoneClickListener = new DetailPhoneClickListener(this);

    private View.OnClickListener employeeClickListener = new DetailEmployeeClickListener(this);

    private View.OnClickListener propertyClickListener = new DetailPropertyClickListener(this);

}
