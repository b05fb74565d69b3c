/*
 * Shows a company detail screen built from the company name, id and honor text passed in the
 * launching Intent. initViews reads those extras, sets up the top bar, looks up views and binds
 * the intro click, then sends two requests that use companyId. Both replies come back through
 * onJsonSuccess, which tells them apart by service code. The pay-info reply fills the summary
 * counters and mounts a pay detail fragment. The arrears reply adds one coloured row per non-blank
 * age bucket and sets the total.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.propertyinfo.fragment.InfoPlotFragment;
import net.jalmenix.collect.propertyinfo.widget.NumberRunningTextView;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ThrottledClickListener;
import net.jalmenix.lib.widget.YWTextView;

public class InfoComDetailActivity extends BizBaseActivity {

    private TextView companyNameView;
    private NumberRunningTextView manageAreaView;
    private NumberRunningTextView branchVillageView;
    private NumberRunningTextView employeeView;
    private LinearLayout arrearagesLayout;
    private YWTextView arrearagesView;
    private TextView companyIntroView;
    private NumberRunningTextView hostView;

    private InfoPayDetailFragment payDetailFragment;

    private String companyName;
    private String companyId;
    private String honorInfo;

    /**
     * Set on the top bar's left image, so tapping it closes this screen.
     */
    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * The row is inflated against arrearagesLayout for its layout params but not attached (false),
     * so the caller must addView it. The colour fills the row's left bar, the title is the age
     * label, and FormatUtil formats the amount.
     */
    private View createArrearageItem(int color, String title, String amount) {
        View item = LayoutInflater.from(getActivity2()).inflate(R.layout.plot_arrearages_amount_month_item, arrearagesLayout, false);
        item.findViewById(R.id.view_left_bg).setBackgroundColor(color);
        ((YWTextView) item.findViewById(R.id.tv_month)).setText(title);
        FormatUtil.setAmountString((YWTextView) item.findViewById(R.id.tv_amount), amount);
        return item;
    }

    /**
     * Area is shown with two decimals and the three counts with none, for example area "1234.5"
     * with decimals 2 and branchVillage "12" with decimals 0.
     */
    private void updateSummary(String area, String branchVillage, String employee, String host) {
        manageAreaView.setText(FormatUtil.formatWithDecimals(area, 2));
        branchVillageView.setText(FormatUtil.formatWithDecimals(branchVillage, 0));
        employeeView.setText(FormatUtil.formatWithDecimals(employee, 0));
        hostView.setText(FormatUtil.formatWithDecimals(host, 0));

        // The branch village counter is made unclickable and loses its arrow when plotNum parses
        // to 0 or the current user has a non-blank cid. Only otherwise does it get the arrow and
        // the listener that opens the plot list.
        if (FormatUtil.parseIntSafe(branchVillage) == 0 || !FormatUtil.isBlank(UserInfo.getInstance().getCid())) {
            branchVillageView.setEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.right_more_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            branchVillageView.setCompoundDrawables(null, null, null, null);
        } else {
            branchVillageView.setEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.right_more_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            branchVillageView.setCompoundDrawables(null, null, drawable, null);
            branchVillageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the plot list fragment, passing the company id and name under the same
                    // keys this activity reads from its Intent.
                    InfoPlotFragment infoPlotFragment = new InfoPlotFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_company_id", companyId);
                    bundle.putString("extra_company_name", companyName);
                    infoPlotFragment.setArguments(bundle);
                    startFragmentPage(infoPlotFragment, "");
                }
            });
        }
    }

    // 这里获取一些其他参数
    private void onStatusUpdated() {

        // These fields must be set before getItemLayoutId and the requests run, because those
        // steps read them. getStringExtra returns null for any missing extra.
        companyName = this.getIntent().getStringExtra("extra_company_name");
        companyId = this.getIntent().getStringExtra("extra_company_id");
        honorInfo = getIntent().getStringExtra("extra_honor_info");
    }

    private void onResponseReceived() {
        // The back action and the title are set on the shared top bar from the base activity.
        getTopBar().setLeftImageListener(finishListener);
        getTopBar().setTitle("公司详情");
    }

    /**
     * Finds every view that the later steps write to, shows the company name, and shows the intro
     * link only when honorInfo is non-blank. INVISIBLE keeps the link's space in the layout.
     */
    private void getItemLayoutId() {

        // 公司简介部分
        companyNameView = findViewById(R.id.tv_company_name);
        companyNameView.setText(companyName);
        companyIntroView = (TextView) getView2(R.id.tv_company_intro);

        if (!FormatUtil.isBlank(honorInfo)) {
            companyIntroView.setVisibility(View.VISIBLE);
        } else {
            companyIntroView.setVisibility(View.INVISIBLE);
        }

        // 可变内容部分
        manageAreaView = findViewById(R.id.tv_manage_area);
        branchVillageView = findViewById(R.id.tv_brach_village);
        employeeView = findViewById(R.id.tv_employee);
        hostView = findViewById(R.id.tv_host);

        // 欠费信息部分
        arrearagesLayout = findViewById(R.id.ll_plot_arrearages);
        arrearagesView = findViewById(R.id.tv_plot_arrearages);
    }

    /**
     * Must run after getItemLayoutId, which assigns companyIntroView.
     */
    private void bindListeners() {

        // 公司简介
        companyIntroView.setOnClickListener(introClickListener);
    }

    @Override
    protected void initViews() {

        // The layout has to be set before any view lookup, and the steps after it depend on one
        // another in this order. The two requests sent at the end reply through onJsonSuccess, in
        // whichever order they finish.
        setContentView(R.layout.info_company_detail_activity2);

        onStatusUpdated();

        onResponseReceived();

        getItemLayoutId();

        bindListeners();
        // 缴费管理
        ApiRequests.queryCompanyPayInfo(companyId, this);// 查询物业公司的收费信息

        // 欠费信息
        ApiRequests.queryArrearsInfoByTransCode(this, companyId, "", "TC022003");

    }

    @Override
    public void onJsonSuccess(RequestConfig rc, YWResponseData responseData) {
        // The base class handles the reply first. The body map is then read according to which
        // request it answers.
        super.onJsonSuccess(rc, responseData);

        Map<String, Object> mapData = responseData.getResponseBody();
        if (rc.getServiceCode().equals("BSQueryCompanyPayInfo")) {
            String plotNum = FormatUtil.getMapString(mapData, "plotNum");
            updateSummary(FormatUtil.getMapString(mapData, "manageArea"),
                    plotNum,
                    FormatUtil.getMapString(mapData, "employeeNum"),
                    FormatUtil.getMapString(mapData, "propertyNum"));

            // Each pay-info reply builds a new fragment for this company and replaces whatever is
            // in fl_info_pay.
            payDetailFragment = new InfoPayDetailFragment();
            payDetailFragment.setComId(companyId);
            replaceFragment(R.id.fl_info_pay, payDetailFragment);

        } else if ("CSQueryArreasInfo".equals(rc.getServiceCode())) {
            if (!FormatUtil.isEmpty2(mapData)) {
                // The arrears block is shown only when the body map is non-empty. Rows are
                // appended in the order 3 months, 6 months, 1 year, 2 years, and blank buckets are
                // skipped. For example, if only the six-month and two-year amounts are present,
                // the block gets two rows, coloured ffb300 and f4511e.
                arrearagesLayout.setVisibility(View.VISIBLE);
                String amountThree = getResponseString(mapData, "arreasAmount_threeMonth");
                if (!FormatUtil.isBlank(amountThree)) {
                    arrearagesLayout.addView(createArrearageItem(Color.parseColor("#fdd835"), "3个月以上", amountThree));
                }
                String amountSix = getResponseString(mapData, "arreasAmount_sixMonth");
                if (!FormatUtil.isBlank(amountSix)) {
                    arrearagesLayout.addView(createArrearageItem(Color.parseColor("#ffb300"), "6个月以上", amountSix));
                }
                String amountOneYear = getResponseString(mapData, "arreasAmount_oneYear");
                if (!FormatUtil.isBlank(amountOneYear)) {
                    arrearagesLayout.addView(createArrearageItem(Color.parseColor("#fb8c00"), "1年以上", amountOneYear));
                }
                String amountTwoYear = getResponseString(mapData, "arreasAmount_twoYear");
                if (!FormatUtil.isBlank(amountTwoYear)) {
                    arrearagesLayout.addView(createArrearageItem(Color.parseColor("#f4511e"), "2年以上", amountTwoYear));
                }

                // The overall arrears total goes into the header text, apart from the bucket rows.
                FormatUtil.setAmountString(arrearagesView, getResponseString(mapData, "arreasAmount"));
            }

        }
    }

    /**
     * Goes through ThrottledClickListener, so the work runs in onSafeClick rather than onClick. It
     * passes the honor text and company name to the intro screen under the keys that screen reads.
     */
    private OnClickListener introClickListener = new ThrottledClickListener() {

        @Override
        public void onSafeClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("extra_honor_info", honorInfo);
            intent.putExtra("extra_company_name", companyName);
            intent.setClass(InfoComDetailActivity.this, InfoCompanyIntroActivity.class);
            startActivity(intent);
        }
    };

}
