/*
 * Shows company-wide property figures and a per-province bar chart of plot counts. initView
 * configures the chart and sends queryCompanyInfo. onJsonSuccess takes the DMSQueryCompanyInfo
 * reply, plots its province list through showProvinces and fills the number fields with the
 * top-level totals through showProvince. The province list is kept in provinces so that tapping a
 * bar can look up the same map by its position and show that province's figures instead.
 * setupChart must run before any data arrives, because it creates the typeface that showProvinces
 * applies to the chart data.
 */
package net.jalmenix.collect.propertyinfo.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.propertyinfo.widget.NumberRunningTextView;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * The fragment is itself the chart's selection callback and is passed to
 * setOnChartValueSelectedListener in setupChart.
 */
public class InfoMainFragment extends BizFragment implements com.github.mikephil.charting.d.d {
    private SimpleDraweeView headIcon;
    private TextView rightName;
    BarChart chart;
    /**
     * Last reply body from DMSQueryCompanyInfo; its top-level keys also serve as the nationwide
     * totals.
     */
    Map<String, Object> responseBody;
    private TextView secTitle;
    private NumberRunningTextView area;
    private NumberRunningTextView manageArea;
    private NumberRunningTextView branchVillage;
    private NumberRunningTextView employee;
    private NumberRunningTextView host;
    /**
     * Created in setupChart and reused for the axis labels and for the bar value text in
     * showProvinces; it is null until setupChart runs.
     */
    private Typeface typeface;
    /**
     * Province maps in the order they were plotted, so bar position i maps to element i; null
     * until the first non-empty reply.
     */
    List<Map<String, Object>> provinces;


    @Override
    public int createContentView() {
        return R.layout.info_main_fragment_layout;
    }

    @Override
    public void initView(View view) {
        rightName = view.findViewById(R.id.rightName);
        headIcon = view.findViewById(R.id.headIcon);
        chart = view.findViewById(R.id.chart1);
        secTitle = view.findViewById(R.id.tv_sec_title);
        area = view.findViewById(R.id.tv_area);
        manageArea = view.findViewById(R.id.tv_manage_area);
        branchVillage = view.findViewById(R.id.tv_brach_village);
        employee = view.findViewById(R.id.tv_employee);
        host = view.findViewById(R.id.tv_host);
        setupChart();
        bindListeners();

        // Sent last so the chart is already configured when onJsonSuccess hands it data.
        ApiRequests.queryCompanyInfo(this);
    }

    @Override
    public void a() {

    }

    private void bindListeners() {
        headIcon.setOnClickListener(clickListener);
        rightName.setOnClickListener(new RightNameClickListener(this));
    }

    private void setupChart() {
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.setDescription("");
        // if more than 25 entries are displayed in the chart, no values will be
        // drawn
        chart.setMaxVisibleValueCount(25);
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        // set our typeface as chart font
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        XAxis xAxis = chart.getXAxis();
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(typeface);
        xAxis.a(false);
        xAxis.b(2);
        xAxis.a(getResources().getColor(R.color.tv_color_comm));

        // One formatter instance serves both axes.
        ThousandsFormatter thousandsFormatter = new ThousandsFormatter();
        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.a(false);
        axisLeft.a(typeface);
        axisLeft.b(4);
        axisLeft.a(thousandsFormatter);
        axisLeft.a(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.c(15f);
        axisLeft.a(getResources().getColor(R.color.tv_color_comm));

        YAxis axisRight = chart.getAxisRight();
        axisRight.a(false);
        axisRight.a(typeface);
        axisRight.b(4);
        axisRight.a(thousandsFormatter);
        axisRight.c(15f);
        axisRight.a(getResources().getColor(R.color.tv_color_comm));

        Legend l = chart.getLegend();
        l.a(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.a(Legend.LegendForm.SQUARE);
        l.c(9f);
        l.b(11f);
        l.d(20f);
        l.a(getResources().getColor(R.color.tv_color_comm));

        chart.a(3000, 3000);
        chart.setVisibleXRangeMinimum(5f);
        chart.setVisibleXRangeMaximum(5f);
        chart.setDoubleTapToZoomEnabled(false);

        // Shown until showProvinces sets data, so it stays if the reply is empty or has no
        // provinces.
        chart.setNoDataText(getActivity().getResources().getString(R.string.no_chart_data));
    }

    @Override
    public void a(com.github.mikephil.charting.b.o e, int dataSetIndex, com.github.mikephil.charting.f.e h) {
        LogUtils.logDebug(InfoMainFragment.class.getSimpleName(), "dataSetIndex =" + dataSetIndex + "xIndex = " + h.b());
        // The highlight's b() value is the position logged above; showProvinces gives entry i the
        // x index i, so that value indexes provinces directly.
        int index = h.b();
        Map<String, Object> map = provinces.get(index);
        showProvince(FormatUtil.getMapString(map, "provinceName"), map);
    }

    /**
     * Fills the title and the five number fields from one map, whether it is a single province or
     * the top-level totals, since both use the same keys. Values go through
     * FormatUtil.formatAmount: the manageArea value keeps two decimal places and the rest keep
     * none.
     */
    public void showProvince(String name, Map<String, Object> map) {
        String plotSum = FormatUtil.getMapString(map, "plotNum");
        String areaSum = FormatUtil.getMapString(map, "manageArea");
        String branchFrimSum = FormatUtil.getMapString(map, "subCompanyNum");
        String employeeSum = FormatUtil.getMapString(map, "employeeNum");
        String hostedPropertySum = FormatUtil.getMapString(map, "propertyNum");
        secTitle.setText(name);
        area.setText(FormatUtil.formatAmount(areaSum, 2));
        manageArea.setText(FormatUtil.formatAmount(branchFrimSum, 0));
        branchVillage.setText(FormatUtil.formatAmount(plotSum, 0));
        employee.setText(FormatUtil.formatAmount(employeeSum, 0));
        host.setText(FormatUtil.formatAmount(hostedPropertySum, 0));
    }

    public void showProvinces(List<Map<String, Object>> list) {
        // A null or empty list leaves the chart and any earlier data untouched.
        if (list != null && list.size() > 0) {
            final ArrayList<String> xVals = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                xVals.add(getStringInObjectMap(list.get(i), "provinceName"));
            }
            // Entry i takes x index i, which is what lets the selection callback find the province
            // again.
            ArrayList<com.github.mikephil.charting.b.c> yVals = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                String plotSum = getStringInObjectMap(list.get(i), "plotNum");
                // A missing or empty plotNum becomes a zero-height bar so positions stay aligned
                // with the list; for example, three provinces where the second lacks plotNum give
                // heights v0, 0, v2.
                if (FormatUtil.isEmpty(plotSum)) {
                    yVals.add(new com.github.mikephil.charting.b.c(0f, i));
                } else {
                    float f = (float) FormatUtil.parseDouble(plotSum);
                    yVals.add(new com.github.mikephil.charting.b.c(f, i));
                }

            }

            com.github.mikephil.charting.b.b set1;
            set1 = new com.github.mikephil.charting.b.b(yVals, "小区数量");
            set1.a(35f);
            set1.a(com.github.mikephil.charting.f.a_2.d);

            ArrayList<com.github.mikephil.charting.b.b> dataSets = new ArrayList();
            dataSets.add(set1);
            com.github.mikephil.charting.b.a_2 data = new com.github.mikephil.charting.b.a_2(xVals, dataSets);
            data.a(new ThousandsFormatter());
            data.a(10f);
            data.a(typeface);
            chart.setData(data);
            chart.setDoubleTapToZoomEnabled(false);
            // With fewer than five provinces every bar fits in the five-wide visible range, so the
            // scroll bar is turned off.
            if (list.size() < 5) {
                chart.setHorizontalScrollBarEnabled(false);
            } else {
                chart.setHorizontalScrollBarEnabled(true);
            }
            chart.invalidate();
            chart.requestLayout();
            // The visible range is set again now that data exists, keeping five x positions in
            // view.
            chart.setVisibleXRangeMaximum(5f);
            chart.setVisibleXRangeMinimum(5f);
        }
    }

    /**
     * 千分位显示
     */
    class ThousandsFormatter implements com.github.mikephil.charting.f.k {
        private DecimalFormat decimalFormat;

        public ThousandsFormatter() {
            // Grouping pattern with no fraction digits, so values are rounded to whole numbers;
            // for example, 1234567f formats as 1,234,567.
            decimalFormat = new DecimalFormat("###,###,###");
        }

        @Override
        public String a(float value) {
            return decimalFormat.format(value);
        }

    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        // Replies for other service codes only get the base class handling.
        if (request.getServiceCode().equals("DMSQueryCompanyInfo")) {
            responseBody = response.getResponseBody();
            // An empty body returns before provinces, the chart or the number fields change.
            if (FormatUtil.isEmpty(responseBody)) {
                return;
            }
            provinces = (List<Map<String, Object>>) responseBody.get("province");
            showProvinces(provinces);
            String qn = "全国";

            // The top-level body carries the same keys as each province map, so it feeds
            // showProvince as the nationwide totals under the label in qn.
            showProvince(qn, responseBody);
        }
    }

    /**
     * 头像图标
     **/
    private View.OnClickListener clickListener = new HeadIconClickListener(this);

}
