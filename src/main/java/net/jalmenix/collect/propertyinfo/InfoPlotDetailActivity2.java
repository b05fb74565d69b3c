/*
 * Shows a plot's detail with a leader card and house counts, and embeds a pay-detail fragment for
 * the billing part. initViews reads the plot name, id and city code from the intent, sets the
 * title, looks up views and attaches handlers, including one for a rule text. It then puts an
 * InfoPayDetailFragment carrying the plot id into the fl_info_pay container and sends the
 * plot-detail query. The "BSQueryPlotDetail" response fills the leader card and the count texts;
 * leaderPhone is stored first because the card reads it from the field.
 */
package net.jalmenix.collect.propertyinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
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

    /**
     * Set from the response just before showLeaderInfo, which checks it to show or hide the call
     * button.
     */
    String leaderPhone;

    private TextView ruleView;

    @Override
    protected void initViews() {
        // Inflated first so that findViews and replaceFragment can find their views and the
        // fragment container.
        setContentView(R.layout.info_plot_detail_activity2);
        plotName = getIntent().getStringExtra("plotName");
        plotId = getIntent().getStringExtra("plotId");
        cityCode = getIntent().getStringExtra("cityCode");
        setupTitleBar();
        findViews();
        bindClickListeners();
        InfoPayDetailFragment fragment = new InfoPayDetailFragment();
        // The plot id is handed over before the fragment is added, so the fragment already has it
        // when it starts.
        fragment.setPlotId(plotId);
        replaceFragment(R.id.fl_info_pay, fragment);
        // Issued after all views are looked up, because the response handler writes straight into
        // them.
        ApiRequests.queryPlotDetail("", plotId, this);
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

        // INVISIBLE rather than GONE keeps the button's space, so the rest of the row does not
        // shift when no phone number was received.
        if(TextUtils.isEmpty(leaderPhone)) {
            phoneButton.setVisibility(View.INVISIBLE);
        }else {
            phoneButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the four counts exactly as received, with no formatting.
     */
    private void showHouseStats(String houseNum, String employeeNum, String propertyNum, String carNum, String payRate) {
        houseNumView.setText(houseNum);
        employeeNumView.setText(employeeNum);
        propertyNumView.setText(propertyNum);
        carNumView.setText(carNum);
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
            String propertyNum = FormatUtil.getMapString(response, "totalHouseNum");
            String carNum = FormatUtil.getMapString(response, "");
            String payRate = FormatUtil.getMapString(response, "");
            showHouseStats(houseNum, employeeNum, propertyNum, carNum, payRate);

            FormatUtil.getMapString(response, "checkInHouseNum");
        }
    }

    private void setupTitleBar() {
        getTopBar().setLeftImage(R.drawable.info_back);
        getTopBar().setLeftImageListener(new Detail2BackClickListener(this));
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
        employeeListLayout = findViewById(R.id.ll_employee_list);
        propertyListLayout = findViewById(R.id.ll_property_list);
        // Unlike the other views, the rule text is looked up with getView2 and cast to TextView.
        ruleView = (TextView) getView2(R.id.tv_rule);
    }

    private void bindClickListeners() {
        phoneButton.setOnClickListener(phoneClickListener);
        employeeListLayout.setOnClickListener(employeeClickListener);
        propertyListLayout.setOnClickListener(propertyClickListener);
        ruleView.setOnClickListener(ruleClickListener);
    }

    /**
     * These are field initializers, so the handlers are assigned when the activity is constructed
     * and are ready for bindClickListeners; each one gets this activity.
     */
    private View.OnClickListener phoneClickListener = new Detail2PhoneClickListener(this);

    private View.OnClickListener employeeClickListener = new Detail2EmployeeClickListener(this);

    private View.OnClickListener propertyClickListener = new Detail2PropertyClickListener(this);

    private View.OnClickListener ruleClickListener = new Detail2RuleClickListener(this);

}
