package net.jalmenix.collect.propertyinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.api.CollectApi;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.propertyinfo.widget.SeekShowView;
import net.jalmenix.lib.asyncHttp.YWRequest;
import net.jalmenix.lib.asyncHttp.bean.YWResponseData;
import net.jalmenix.lib.utils.ArithUtil;
import net.jalmenix.lib.utils.CheckUtil;
import net.jalmenix.lib.utils.DateFormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class InfoPlotDetailActivity extends BizBaseActivity {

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

    String leaderPhone;

    @Override
    protected void initView() {
        setContentView(R.layout.info_plot_detail_activity);
        plotName = getIntent().getStringExtra("plotName");
        plotId = getIntent().getStringExtra("plotId");
        cityCode = getIntent().getStringExtra("cityCode");
        setupTitleBar();
        bindViews();
        bindClickListeners();
        CollectApi.queryPlotDetail("", plotId, this);
    }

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
        rateNumView.setText(ArithUtil.mul(CheckUtil.parseRate(payRate), 100.0) + "%");
    }

    private void showBillStats(String billTime, String waitCollect, String collected, String collectRate) {
        billTimeView.setText(DateFormatUtil.format(billTime));
        CheckUtil.setAmountText(waitCollectView, waitCollect);
        CheckUtil.setMoneyText(collectedView, collected);
        double total = ArithUtil.add(CheckUtil.parseAmount(waitCollect), CheckUtil.parseAmount(collected));
        CheckUtil.setMoneyText(totalView, String.valueOf(total));
        collectRateView.setText(ArithUtil.mul(CheckUtil.parseRate(collectRate), 100.0) + "%");
    }


    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);
        if (request.getServiceCode().equals("BSQueryPlotDetail")) {
            Map<String, Object> response = responseData.getResponseBody();
            String headUrl = CheckUtil.getString(response, "leaderInfoHeadUrl");
            String name = CheckUtil.getString(response, "leaderInfoName");
            String job = CheckUtil.getString(response, "leaderInfoDuty");
            String company = CheckUtil.getString(response, "leaderInfoAddress");
            leaderPhone = CheckUtil.getString(response, "leaderInfoPhone");
            showLeaderInfo(headUrl, name, job, company);

            String houseNum = CheckUtil.getString(response, "houseNum");
            String employeeNum = CheckUtil.getString(response, "employeeNum");
            String propertyNum = CheckUtil.getString(response, "totalHouseNum");
            String carNum = CheckUtil.getString(response, "");
            String payRate = CheckUtil.getString(response, "");
            showHouseStats(houseNum, employeeNum, propertyNum, carNum, payRate);

            String billTime = CheckUtil.getString(response, "billTime");
            String waitCollected = CheckUtil.getString(response, "waitCollectAmount");
            String collected = CheckUtil.getString(response, "collectedAmount");
            String collectRate = CheckUtil.getString(response, "payRate");
            showBillStats(billTime, waitCollected, collected, collectRate);

            String checkInHouseNum = CheckUtil.getString(response, "checkInHouseNum");
            houseSeekView.setSeek(CheckUtil.toInt(checkInHouseNum), CheckUtil.toInt(propertyNum));
        }
    }

    private void setupTitleBar() {
        getTitleBar().setLeftImage(R.drawable.info_back);
        getTitleBar().setLeftImageListener(new DetailBackClickListener(this));
        getTitleBar().setTitle(plotName);
    }

    private void bindViews() {
        serviceView = (YWTextView) findViewById(R.id.tv_service);
        nameView = (YWTextView) findViewById(R.id.tv_name);
        jobView = (YWTextView) findViewById(R.id.tv_job);
        companyNameView = (YWTextView) findViewById(R.id.tv_company_name);
        phoneButton = (ImageButton) findViewById(R.id.ib_phone);
        houseNumView = (TextView) findViewById(R.id.tv_house_num);
        employeeNumView = (TextView) findViewById(R.id.tv_employee_num);
        propertyNumView = (TextView) findViewById(R.id.tv_property_num);
        carNumView = (TextView) findViewById(R.id.tv_car_num);
        rateNumView = (TextView) findViewById(R.id.tv_rate_num);
        billTimeView = (TextView) findViewById(R.id.tv_bill_time);
        waitCollectView = (TextView) findViewById(R.id.tv_wait_collect);
        collectedView = (TextView) findViewById(R.id.tv_collected);
        totalView = (TextView) findViewById(R.id.tv_total);
        collectRateView = (TextView) findViewById(R.id.tv_collect_rate);
        houseSeekView = (SeekShowView) findViewById(R.id.house_seek_view);
        employeeListView = (TextView) findViewById(R.id.tv_employee_list);
        propertyListView = (TextView) findViewById(R.id.tv_property_list);
    }

    private void bindClickListeners() {
        phoneButton.setOnClickListener(phoneClickListener);
        employeeListView.setOnClickListener(employeeClickListener);
        propertyListView.setOnClickListener(propertyClickListener);
    }

    private View.OnClickListener phoneClickListener = new DetailPhoneClickListener(this);

    private View.OnClickListener employeeClickListener = new DetailEmployeeClickListener(this);

    private View.OnClickListener propertyClickListener = new DetailPropertyClickListener(this);

}
