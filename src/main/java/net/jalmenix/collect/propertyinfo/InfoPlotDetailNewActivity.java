/*
 * Shows the detail screen for one plot, reading the plot name, plot id, company id and project
 * type from intent extras. initViews finds the views, wires their listeners and sends two
 * requests: plot detail and arrears info. Both replies come back through onJsonSuccess, which
 * branches on the service code. The plot-detail branch fills in the manager card and the counters,
 * then attaches the pay-detail fragment. The arrears branch builds a red-highlighted HTML summary
 * and makes the content row open the arrears statistics screen. View lookup must run before
 * listener wiring, and managerPhone must be set before updateManagerInfo reads it.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.arrearages.ArrearagesStatisticsActivity;
import net.jalmenix.collect.main.charge.billcharge.BillChargeFragment;
import net.jalmenix.collect.main.charge.chargerecord.ChargeRecordActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ThrottledClickListener;
import net.jalmenix.lib.widget.YWTextView;

public class InfoPlotDetailNewActivity extends BizBaseActivity {

    /**
     * Set by the generated view binding, not by onResponseReceived.
     */
    @BindView(R.id.tv_content)
    YWTextView tvContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * The view fields from here to ruleView are assigned in onResponseReceived and are null before
     * it runs.
     */
    private ImageButton phoneButton;
    private YWTextView nameView;
    private YWTextView jobView;
    private YWTextView leaderAddressView;
    private View lineTopView;
    private TextView banNumView;
    private TextView employeeNumView;
    private TextView houseNumView;
    private TextView propertyNumView;
    private TextView ruleView;
    /**
     * Created on the first tap of the top-bar image and reused on later taps.
     */
    private ScreeningPopWindow screeningPopWindow;
    private String plotId;
    private String plotName;
    /**
     * Filled from the plot-detail reply; both the phone click listener and updateManagerInfo read
     * it.
     */
    private String managerPhone;
    /**
     * Configured in initViews but attached to the layout only after the plot-detail reply arrives.
     */
    InfoPayDetailFragment payDetailFragment;
    private String companyId;
    /**
     * When it is "01" or blank, the top-bar charge menu and the two counter drill-downs are
     * enabled.
     */
    String projectType;

    @Override
    protected void initViews() {
        // The layout must be set before onResponseReceived looks up views in it.
        setContentView(R.layout.info_plot_detail_activity2);
        // Read before onStatusUpdated, which puts it in the title.
        plotName = getIntent().getStringExtra("plotName");
        plotId = getIntent().getStringExtra("plotId");
        companyId = getIntent().getStringExtra("extra_company_id");

        // Order matters: getItemLayoutId sets listeners on phoneButton and ruleView, which stay
        // null until onResponseReceived has found them.
        onStatusUpdated();
        onResponseReceived();
        getItemLayoutId();
        payDetailFragment = new InfoPayDetailFragment();
        payDetailFragment.setPlotId(plotId);
        payDetailFragment.setComId(companyId);
        // The reply is handled in onJsonSuccess under the service code "BSQueryPlotDetail".
        ApiRequests.queryPlotDetail("", plotId, this);

        projectType = getIntent().getStringExtra("projectType");
        // The same gate as in click(); for any other project type the top bar gets no right image
        // and no menu.
        if ("01".equals(projectType) || FormatUtil.isBlank(projectType)) {
            getTopBar().setRightImage(R.drawable.charge_more_right);
            getTopBar().setRightImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Lazy creation means the charge listener is attached only once, however often
                    // the menu is opened.
                    if (screeningPopWindow == null) {
                        screeningPopWindow = new ScreeningPopWindow(getActivity2());

                        screeningPopWindow.setChargeListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                screeningPopWindow.dismiss();
                                // The tapped item's tag selects the action; any value other than 1
                                // or 2 just closes the window.
                                int chargeType = FormatUtil.parseIntSafe((String) v.getTag());
                                switch (chargeType) {
                                    case 1:
                                        MobclickAgent.onEvent(getActivity2(), "Charge_00000002");
                                        BillChargeFragment billChargeFragment = new BillChargeFragment();
                                        billChargeFragment.setPlotId(plotId, companyId);
                                        startFragmentPageWithStatusColor(billChargeFragment, "",
                                                R.color.topbar_red_text_color);
                                        break;
                                    case 2:
                                        MobclickAgent.onEvent(getActivity2(), "Charge_00000003");
                                        Intent chargeRecord = new Intent();
                                        chargeRecord.setClass(getActivity2(), ChargeRecordActivity.class);
                                        chargeRecord.putExtra("plotId", plotId);
                                        chargeRecord.putExtra("extra_company_id", companyId);
                                        // The charge record screen is opened with
                                        // IS_CAN_DEAL_CHARGE set to false.
                                        chargeRecord.putExtra("IS_CAN_DEAL_CHARGE", false);
                                        startActivity(chargeRecord);
                                        break;
                                }
                            }
                        });
                    }

                    // Anchored to the top bar view on every tap, including the first.
                    screeningPopWindow.showPopupWindow(findViewById(R.id.topbar_layout));
                }
            });
        }

        // The reply is handled in onJsonSuccess under "CSQueryArreasInfo".
        ApiRequests.queryArrearsInfoByTransCode(this, companyId, plotId, "");
    }

    /**
     * Puts the four counters into their views in the order building, employee, house and property.
     */
    private void showStats(String banNum, String employeeNum, String houseNum, String propertyNum) {
        banNumView.setText(banNum);
        employeeNumView.setText(employeeNum);
        houseNumView.setText(houseNum);
        propertyNumView.setText(propertyNum);
    }

    /**
     * Does nothing when managerPhone is blank. updateManagerInfo shows the button whenever the
     * number is non-empty, so a number made only of spaces shows a button that does nothing.
     */
    private View.OnClickListener phoneClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!FormatUtil.isBlank(managerPhone)) {
                callPhone(managerPhone);
            }
        }
    };

    /**
     * Opens InfoRuleActivity and passes it only the plot id.
     */
    private View.OnClickListener ruleClickListener = new ThrottledClickListener() {
        @Override
        public void onSafeClick(View v) {
            Intent ruleIntent = new Intent();
            ruleIntent.putExtra("plotId", plotId);
            ruleIntent.setClass(InfoPlotDetailNewActivity.this, InfoRuleActivity.class);
            startActivity(ruleIntent);
        }
    };

    /**
     * Each text view is removed with GONE when its value is blank. The phone button and its
     * divider use INVISIBLE instead, so they keep their space in the layout. The divider's state
     * follows managerPhone, not a parameter, so the field must already be set.
     */
    private void updateManagerInfo(String name, String job, String address) {
        if (FormatUtil.isBlank(name)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        }
        if (FormatUtil.isBlank(job)) {
            jobView.setVisibility(View.GONE);
        } else {
            jobView.setVisibility(View.VISIBLE);
            jobView.setText(job);
        }

        if (FormatUtil.isBlank(address)) {
            leaderAddressView.setVisibility(View.GONE);
        } else {
            leaderAddressView.setVisibility(View.VISIBLE);
            // The address is shown after a fixed label prefix.
            leaderAddressView.setText("服务中心地址：" + address);
        }

        if (TextUtils.isEmpty(managerPhone)) {
            phoneButton.setVisibility(View.INVISIBLE);
            lineTopView.setVisibility(View.INVISIBLE);
        } else {
            phoneButton.setVisibility(View.VISIBLE);
            lineTopView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        Map<String, Object> map = data.getResponseBody();
        if (config.getServiceCode().equals("BSQueryPlotDetail")) {
            String name = FormatUtil.getMapString(map, "projectManagerName");
            String job = FormatUtil.getMapString(map, "projectManagerDuty");
            String address = FormatUtil.getMapString(map, "propertyCenterAddress");
            // Must be set before the updateManagerInfo call on the next step, which reads the
            // field.
            managerPhone = FormatUtil.getMapString(map, "projectManagerPhone");

            updateManagerInfo(name, job, address);

            showStats(FormatUtil.getMapString(map, ""), FormatUtil.getMapString(map, "employeeNum"),
                    FormatUtil.getMapString(map, "totalHouseNum"), getResponseString(map, "proprietorNum"));
            // The pay section stays empty until this reply succeeds.
            replaceFragment(R.id.fl_info_pay, payDetailFragment);
        } else if ("CSQueryArreasInfo".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(map)) {

            // The row becomes clickable only once arrears data has arrived.
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity2(), ArrearagesStatisticsActivity.class);
                    intent.putExtra("extra_plot_id", plotId);
                    intent.putExtra("extra_company_id", companyId);
                    startActivity(intent);
                }
            });

            // Each part of the summary below is added only when its value is non-blank, so any
            // subset of parts can appear.
            String collectionRatio = getResponseString(map, "collectRate");
            String rankNo = getResponseString(map, "rankNo");
            String arreasNum = getResponseString(map, "arreasNum");
            String arreasAmount = getResponseString(map, "arreasAmount");
            StringBuilder sb = new StringBuilder();
            // The rate and the rank appear only as a pair. For example, collectRate "85" with
            // rankNo "3" gives a red "85%" followed by the rank phrase with a red "3". A rate of
            // "0" gives only a red "0%".
            if (!FormatUtil.isBlank(collectionRatio) && !FormatUtil.isBlank(rankNo)) {
                sb.append(onTotalCount(collectionRatio + "%") + "");
                if (FormatUtil.parseDouble(collectionRatio) > 0) {
                    sb.append("打败了服务区" + onTotalCount(rankNo) + "");
                } else {
                    sb.append("");
                }
            }
            if (!FormatUtil.isBlank(arreasNum)) {
                sb.append("截止目前还有" + onTotalCount(arreasNum + "") + "");
            }
            if (!FormatUtil.isBlank(arreasAmount)) {
                sb.append("" + onTotalCount("" + FormatUtil.formatAmount(arreasAmount, 3)) + "");
            }
            // The row is made visible only when at least one part was appended; otherwise it keeps
            // its layout visibility.
            if (!FormatUtil.isBlank(sb.toString())) {
                sb.append("");
                llContent.setVisibility(View.VISIBLE);
            }
            // Html.fromHtml turns the font tags from onTotalCount into colored spans.
            tvContent.setText(Html.fromHtml(sb.toString()));
        }
    }

    // Wraps the text in red font markup for Html.fromHtml.
    private String onTotalCount(String count) {
        // The value is inserted as is, with no escaping.
        return "<font color='#eb413d'>" + count + "</font>";
    }

    /**
     * Sets the back arrow to finish the activity and replaces the title with a custom view showing
     * the plot name. The company-name line appears only when the extra_company_name extra is
     * non-blank.
     */
    private void onStatusUpdated() {
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Inflated with no parent; the top bar takes it through setCustomView.
        View titleView = LayoutInflater.from(this).inflate(R.layout.conversation_top_title_layout, null);

        TextView conversationTopName = titleView.findViewById(R.id.conversationTopName);
        TextView conversationCompaneyName = titleView.findViewById(R.id.conversationCompaneyName);
        getTopBar().setCustomView(titleView);
        conversationTopName.setText(plotName);
        String companyName = getIntent().getStringExtra("extra_company_name");
        if (!FormatUtil.isBlank(companyName)) {
            conversationCompaneyName.setText(companyName);
            conversationCompaneyName.setVisibility(View.VISIBLE);
        } else {
            conversationCompaneyName.setVisibility(View.GONE);
        }

    }

    private void onResponseReceived() {
        nameView = findViewById(R.id.tv_name);
        jobView = findViewById(R.id.tv_job);
        leaderAddressView = getView2(R.id.tv_leader_address);
        phoneButton = findViewById(R.id.ib_phone);
        lineTopView = getView2(R.id.tv_line_top);
        banNumView = findViewById(R.id.tv_ban_num);
        employeeNumView = findViewById(R.id.tv_employee_num);
        houseNumView = findViewById(R.id.tv_house_num);
        propertyNumView = findViewById(R.id.tv_property_num);
        ruleView = getView2(R.id.tv_rule);
    }

    /**
     * Called through the debounced listeners set by the generated binding. Both rows navigate only
     * under the project-type gate; otherwise a tap only runs the switch and does nothing.
     */
    @OnClick({R.id.ll_property_num, R.id.ll_employee_num})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.ll_property_num:
                if ("01".equals(projectType) || FormatUtil.isBlank(projectType)) {
                    MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Info_00000005");
                    Intent contactIntent = new Intent();
                    contactIntent.putExtra("plotName", plotName);
                    contactIntent.putExtra("plotId", plotId);
                    contactIntent.setClass(InfoPlotDetailNewActivity.this, InfoPropertyActivity.class);
                    startActivity(contactIntent);
                }
                break;
            case R.id.ll_employee_num:
                if ("01".equals(projectType) || FormatUtil.isBlank(projectType)) {
                    MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Info_00000006");
                    Intent projectIntent = new Intent();
                    projectIntent.putExtra("plotName", plotName);
                    projectIntent.putExtra("plotId", plotId);
                    projectIntent.setClass(InfoPlotDetailNewActivity.this, InfoEmployeeListActivity.class);
                    startActivity(projectIntent);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Requires onResponseReceived to have run, since both views would otherwise still be null.
     */
    private void getItemLayoutId() {
        phoneButton.setOnClickListener(phoneClickListener);
        ruleView.setOnClickListener(ruleClickListener);
    }
}
