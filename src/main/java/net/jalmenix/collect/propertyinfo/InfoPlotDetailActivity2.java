package net.jalmenix.collect.propertyinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.api.CollectApi;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.asyncHttp.YWRequest;
import net.jalmenix.lib.asyncHttp.bean.YWResponseData;
import net.jalmenix.lib.utils.CheckUtil;
import net.jalmenix.lib.widget.YWTextView;

public class InfoPlotDetailActivity2 extends BizBaseActivity {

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

    private LinearLayout employeeListLayout;

    private LinearLayout propertyListLayout;

    String leaderPhone;

    private TextView ruleView;

    @Override
    protected void initView() {
        setContentView(R.layout.info_plot_detail_activity2);
        plotName = getIntent().getStringExtra("plotName");
        plotId = getIntent().getStringExtra("plotId");
        cityCode = getIntent().getStringExtra("cityCode");
        setupTitleBar();
        bindViews();
        bindClickListeners();
        InfoPayDetailFragment fragment = new InfoPayDetailFragment();
        fragment.setPlotId(plotId);
        addFragment(R.id.fl_info_pay, fragment);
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
            phoneButton.setVisibility(View.INVISIBLE);
        }else {
            phoneButton.setVisibility(View.VISIBLE);
        }
    }

    private void showHouseStats(String houseNum, String employeeNum, String propertyNum, String carNum, String payRate) {
        houseNumView.setText(houseNum);
        employeeNumView.setText(employeeNum);
        propertyNumView.setText(propertyNum);
        carNumView.setText(carNum);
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

            CheckUtil.getString(response, "checkInHouseNum");
        }
    }

    private void setupTitleBar() {
        getTitleBar().setLeftImage(R.drawable.info_back);
        getTitleBar().setLeftImageListener(new Detail2BackClickListener(this));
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
        employeeListLayout = (LinearLayout) findViewById(R.id.ll_employee_list);
        propertyListLayout = (LinearLayout) findViewById(R.id.ll_property_list);
        ruleView = (TextView) findView(R.id.tv_rule);
    }

    private void bindClickListeners() {
        phoneButton.setOnClickListener(phoneClickListener);
        employeeListLayout.setOnClickListener(employeeClickListener);
        propertyListLayout.setOnClickListener(propertyClickListener);
        ruleView.setOnClickListener(ruleClickListener);
    }

    private View.OnClickListener phoneClickListener = new Detail2PhoneClickListener(this);

    private View.OnClickListener employeeClickListener = new Detail2EmployeeClickListener(this);

    private View.OnClickListener propertyClickListener = new Detail2PropertyClickListener(this);

    private View.OnClickListener ruleClickListener = new Detail2RuleClickListener(this);

}
