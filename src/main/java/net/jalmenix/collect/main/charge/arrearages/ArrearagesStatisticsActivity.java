/*
 * Shows arrears statistics for one residential area: in initViews it styles the line chart,
 * settles the area and institution ids, and fires four requests, and onJsonSuccess routes each
 * response by its service code to one screen section. The sections are amounts by arrears age with
 * the current collection rate and rank, the top owner arrears, the top building arrears, and a
 * monthly collection-rate chart. Each section is made visible only when its data arrives and is
 * non-blank. plotId feeds every request and is passed on to the two detail screens opened by
 * click.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.propertyinfo.service.ArrearsBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 欠费统计
 */

public class ArrearagesStatisticsActivity extends BizBaseActivity {
    /**
     * Holds one row per arrears-age bucket (3 months, 6 months, 1 year, 2 years), appended in that
     * order by onJsonSuccess.
     */
    @BindView(R.id.ll_plot_arrearages)
    LinearLayout llPlotArrearages;
    @BindView(R.id.tv_plot_arrearages)
    YWTextView tvPlotArrearages;
    @BindView(R.id.tv_collect_defeat_percent)
    YWTextView tvCollectDefeatPercent;
    @BindView(R.id.ll_ban_arrearages)
    LinearLayout llBanArrearages;
    @BindView(R.id.ll_owner_arrearages)
    LinearLayout llOwnerArrearages;
    /**
     * Styled once by onStatusUpdated during initViews; showCollectTrend gives it data when the
     * trend response arrives.
     */
    @BindView(R.id.lineChart)
    LineChart mChart;
    @BindView(R.id.tv_collect_percent)
    YWTextView tvCollectPercent;
    @BindView(R.id.ll_trend)
    LinearLayout llTrend;
    @BindView(R.id.ll_percentage)
    LinearLayout llPercentage;
    @BindView(R.id.ll_current_rate)
    LinearLayout llCurrentRate;
    /**
     * The default comes from the current user; initViews replaces it with a non-blank
     * extra_plot_id before any request is sent, because field initializers run before initViews.
     */
    private String plotId = UserInfo.getInstance().getCid(); // 住区id，默认取当前用户的
    /**
     * Used only by the arrears-info request; a non-blank extra_company_id replaces it in
     * initViews.
     */
    private String companyId = UserInfo.getInstance().getCompanyID(); // 机构号

    /**
     * 新建小区欠费金额
     */
    private View createPlotArrearagesItem(int colorLeft, String month, String amount) {
        // Inflating with the container but attachToRoot false gives the row the container's layout
        // params without adding it; the caller does the addView.
        View view = LayoutInflater.from(this).inflate(R.layout.plot_arrearages_amount_month_item, llPlotArrearages, false);
        view.findViewById(R.id.view_left_bg).setBackgroundColor(colorLeft);
        ((YWTextView) view.findViewById(R.id.tv_month)).setText(month);
        FormatUtil.setAmountString((YWTextView) view.findViewById(R.id.tv_amount), amount);
        return view;
    }

    /**
     * 新建楼栋或业主欠费条目
     */
    private View createBanOrOwnerItem(ViewGroup root, String left, String right, final int rightColor) {
        // root only supplies layout params; the row is returned unattached and showArrearsList
        // adds it to the owner or building container.
        View view = LayoutInflater.from(this).inflate(R.layout.arrearages_ban_or_owner_item, root, false);
        ((YWTextView) view.findViewById(R.id.tv_left)).setText(left);
        final YWTextView textView = view.findViewById(R.id.tv_right);
        FormatUtil.setAmountString(textView, right);
        // showArrearsList passes red for the first three rows and grey for the rest.
        textView.setTextColor(rightColor);
        return view;
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.ll_ban_more, R.id.ll_owner_more})
    protected void click(View v) {

        // Both branches put the current plotId in extra_plot_id, so the detail screen lists the
        // same area shown here.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_ban_more: // 区
                intent.setClass(this, ArrearagesBanActivity.class);
                intent.putExtra("extra_plot_id", plotId);
                startActivity(intent);
                break;
            case R.id.ll_owner_more: // 个人
                intent.setClass(this, ArrearagesContainFragmentActivity.class);
                intent.putExtra("extra_query_type", 1);
                intent.putExtra("extra_plot_id", plotId);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void initViews() {
        // Chart styling in onStatusUpdated runs before any request is sent, so the style is in
        // place before showCollectTrend sets data on the chart.
        setContentView(R.layout.arrearages_statistics_activity_layout);
        getTopBar().setTitle("欠费统计");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        onStatusUpdated();
        // A blank or absent extra keeps the user's default id; this must run before the requests
        // below so they use the overriding ids.
        if (!FormatUtil.isBlank(getIntent().getStringExtra("extra_plot_id"))) {
            plotId = getIntent().getStringExtra("extra_plot_id");
        }
        if (!FormatUtil.isBlank(getIntent().getStringExtra("extra_company_id"))) {
            companyId = getIntent().getStringExtra("extra_company_id");
        }

        // Each of the four requests is answered through onJsonSuccess and matched by service code;
        // the sections do not depend on one another.
        ApiRequests.queryArrearsInfoByTransCode(this, companyId, plotId, "TC022003");
        ApiRequests.queryArrearsListForProprietor(this, "0", plotId, "", "");
        ApiRequests.queryArrearsListForArea(this, "", "", "0", plotId, "");
        ApiRequests.queryCollectRateList(this, plotId);
    }


    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        // The base handler runs first; an empty response body then skips every branch, leaving all
        // sections untouched.
        super.onJsonSuccess(config, data);
        Map<String, Object> res = data.getResponseBody();
        // 欠费统计信息
        if ("CSQueryArreasInfo".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(res)) {
            // Rows are only appended and never cleared, so a second arrears-info response would
            // add a second set of bucket rows.
            String month3 = getResponseString(res, "arreasAmount_threeMonth"); // 3 个月以上欠费金额
            if (!FormatUtil.isBlank(month3)) {
                llPlotArrearages.addView(createPlotArrearagesItem(Color.parseColor("#fdd835"), "3个月以上", month3));
            }
            String month6 = getResponseString(res, "arreasAmount_sixMonth"); // 6 个月以上欠费金额
            if (!FormatUtil.isBlank(month6)) {
                llPlotArrearages.addView(createPlotArrearagesItem(Color.parseColor("#ffb300"), "6个月以上", month6));
            }
            String oneYear = getResponseString(res, "arreasAmount_oneYear"); // 1年以上欠费金额
            if (!FormatUtil.isBlank(oneYear)) {
                llPlotArrearages.addView(createPlotArrearagesItem(Color.parseColor("#fb8c00"), "1年以上", oneYear));
            }
            String twoYear = getResponseString(res, "arreasAmount_twoYear"); // 2年以上欠费金额
            if (!FormatUtil.isBlank(twoYear)) {
                llPlotArrearages.addView(createPlotArrearagesItem(Color.parseColor("#f4511e"), "2年以上", twoYear));
            }
            // The bucket container is shown when at least one of the four amounts is non-blank.
            if (!FormatUtil.isBlank(month3) || !FormatUtil.isBlank(month6) || !FormatUtil.isBlank(oneYear) || !FormatUtil.isBlank(twoYear)) {
                llPlotArrearages.setVisibility(View.VISIBLE);
            }
            String arrears = getResponseString(res, "arreasAmount"); // 小区欠费
            FormatUtil.setAmountString(tvPlotArrearages, arrears);
            String collectPercent = getResponseString(res, "collectRate"); // 当前收缴率
            if (!FormatUtil.isBlank(collectPercent)) {
                llCurrentRate.setVisibility(View.VISIBLE);
                // The rate string is shown as received with a percent sign appended, e.g. "85.5"
                // becomes "85.5%".
                tvCollectPercent.setText(collectPercent + "%");
            }
            // The rank line needs a non-blank rate that parses above zero; a rate of "0" or a
            // blank one hides the rank even if rankNo is present.
            if (!FormatUtil.isBlank(collectPercent) && FormatUtil.parseDouble(collectPercent) > 0) {
                String defeatPercent = getResponseString(res, "rankNo"); // 打败了...的小区
                if (!FormatUtil.isBlank(defeatPercent)) {
                    tvCollectDefeatPercent.setVisibility(View.VISIBLE);
                    // rankNo is inserted into the sentence exactly as the server sent it.
                    tvCollectDefeatPercent.setText("打败了服务区" + defeatPercent + "的小区");
                }
            } else {
                tvCollectDefeatPercent.setVisibility(View.GONE);
            }
            // The percentage block is shown if either the rate row or the rank line ended up
            // visible.
            if (llCurrentRate.getVisibility() == View.VISIBLE || tvCollectDefeatPercent.getVisibility() == View.VISIBLE) {
                llPercentage.setVisibility(View.VISIBLE);
            }
        } else if ("CSQueryArreasListForProprietor".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(res)) {
            // Each list element is read as a Map of fields through getResponseString.
            List list1 = (List) res.get("arreasList");
            List<ArrearsBean> beanList = new ArrayList<>();
            if (!FormatUtil.isEmpty2(list1)) {
                // 业主欠费排名前五的欠费信息
                for (int i = 0; i < list1.size(); i++) {
                    ArrearsBean bean = new ArrearsBean();
                    bean.setHouseAddress(getResponseString((Map) list1.get(i), "houseAddress"));
                    bean.setArreasAmount(getResponseString((Map) list1.get(i), "arreasAmount"));
                    beanList.add(bean);
                    // The break comes after the add, so at most six beans are collected (indices 0
                    // to 5); showArrearsList then caps display at five. For example, a list of 10
                    // yields 6 beans and 5 rows.
                    if (i == 5) {
                        break;
                    }
                }
                showArrearsList(beanList, true);
            }

        } else if ("CSQueryArreasListForArea".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(res)) {
            // Same capping as the owner list: at most six beans collected, five shown.
            List list2 = (List) res.get("arreasList");
            if (!FormatUtil.isEmpty2(list2)) {
                List<ArrearsBean> beanList = new ArrayList<>();
                // 楼栋欠费排名前五的欠费信息
                for (int k = 0; k < list2.size(); k++) {
                    ArrearsBean bean = new ArrearsBean();
                    bean.setArreasAmount(getResponseString((Map) list2.get(k), "arreasAmount"));
                    bean.setBanNo(getResponseString((Map) list2.get(k), "banNo"));
                    bean.setUnitNo(getResponseString((Map) list2.get(k), "unitNo"));
                    // The building row label is later built as areaNo + banNo + unitNo with no
                    // separator.
                    bean.setAreaNo(getResponseString((Map) list2.get(k), "areaNo"));
                    beanList.add(bean);
                    if (k == 5) {
                        break;
                    }
                }
                showArrearsList(beanList, false);
            }
        } else if ("CSQueryCollectRateList".equals(config.getServiceCode()) && !FormatUtil.isEmpty2(res)) {
            // The trend block is shown even when the list is empty; setData is then never called,
            // so the chart shows its no-data text.
            llTrend.setVisibility(View.VISIBLE);
            // 收缴率趋势表
            List list3 = (List) res.get("collectRateList");
            List<Map<String, String>> list = new ArrayList<>();
            if (!FormatUtil.isEmpty2(list3)) {
                for (int i = 0; i < list3.size(); i++) {
                    Map<String, String> collect = new HashMap<>();
                    // The 月 suffix is added here, before DateUtils.formatMonthDay turns the value
                    // into the x-axis label.
                    collect.put("month", getResponseString((Map) list3.get(i), "month") + "月");
                    // Kept as a raw string; showCollectTrend converts it with parseFloatSafe.
                    collect.put("collect", getResponseString((Map) list3.get(i), "collectRate"));
                    list.add(collect);
                }
                showCollectTrend(list);
            }

        }
    }

    /**
     * 欠费列表
     */
    private void showArrearsList(List<ArrearsBean> list, boolean isProprietor) {
        // 最多展示前五条
        int size = list.size() > 5 ? 5 : list.size();
        // Only a non-empty list reveals its container, so the owner and building sections stay as
        // laid out when no rows come back.
        if (size > 0) {
            if (isProprietor) {
                llOwnerArrearages.setVisibility(View.VISIBLE);
            } else {
                llBanArrearages.setVisibility(View.VISIBLE);
            }
            for (int k = 0; k < size; k++) {
                String houseAddress;
                if (isProprietor) {
                    houseAddress = list.get(k).getHouseAddress();
                } else {
                    // Building rows have no address of their own, so the label joins area,
                    // building and unit numbers, e.g. "1" + "3" + "2" gives "132".
                    houseAddress = list.get(k).getAreaNo() + list.get(k).getBanNo() + list.get(k).getUnitNo();
                }
                View view;
                // The first three rows (k = 0, 1, 2) get the red amount colour to mark the highest
                // arrears; later rows use grey.
                if (k < 3) {
                    // Layout params come from llOwnerArrearages in both cases; the row is then
                    // added to the container chosen by isProprietor.
                    view = createBanOrOwnerItem(llOwnerArrearages, houseAddress, list.get(k).getArreasAmount(), Color.parseColor("#f15145"));
                } else {
                    view = createBanOrOwnerItem(llOwnerArrearages, houseAddress, list.get(k).getArreasAmount(), Color.parseColor("#666666"));
                }
                if (isProprietor) {
                    llOwnerArrearages.addView(view);
                } else {
                    llBanArrearages.addView(view);
                }
            }
        }
    }

    /**
     * 收缴率趋势
     */
    private void showCollectTrend(List<Map<String, String>> list) {
        // The labels run from index 0 to size + 1: a blank at 0, one label per month at 1 to size,
        // and a blank at the end. Three months give ["", m1, m2, m3, ""], which leaves an empty
        // slot at each edge of the chart.
        ArrayList<String> xValues = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size + 1; i++) {
            // 设置X轴的数值
            if (i == 0) {
                xValues.add("");
            } else {
                String timeParse = DateUtils.formatMonthDay(list.get(i - 1).get("month"));
                if (FormatUtil.isBlank(timeParse)) {
                    timeParse = "";
                }
                xValues.add(timeParse);
            }
        }
        xValues.add("");
        // Y轴的数值
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            float currentValue = FormatUtil.parseFloatSafe(list.get(j).get("collect"));
            // Point j sits at x index j + 1, so it lines up with its month label and skips the
            // blank first slot.
            yValues.add(new Entry(currentValue, j + 1));
        }
        YAxis lefyAxis = mChart.getAxisLeft();
        lefyAxis.b(110f);
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.c(Color.parseColor("#f15145"));
        set1.c(2f);
        set1.a(9f);
        set1.b(true);
        set1.f(Color.parseColor("#f15145"));
        set1.a(true);
        //格式化小数
        set1.a(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The value is printed with plain string concatenation, e.g. 85.5f gives "85.5"
                // and 90f gives "90.0".
                return "" + (value);
            }
        });
        set1.g(Color.parseColor("#f15145"));
        // create a data object with the datasets
        LineData data = new LineData(xValues, set1);
        // set data
        mChart.setData(data);
        // Redraws the chart so the new data is shown.
        mChart.invalidate();
    }


    /**
     * 折线图样式设置
     */
    private void onStatusUpdated() {
        // no description text
        mChart.setDrawGridBackground(false);
        // An empty description removes the chart's default description text.
        mChart.setDescription("");
        // disable touch gestures
        mChart.setTouchEnabled(false);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(true);
        mChart.setMaxVisibleValueCount(14);
        // This text is shown whenever the chart has no data, e.g. when the trend list came back
        // empty.
        mChart.setNoDataText("暂无数据");
        mChart.setShadeStyle(2);
        mChart.a(7).setColor(getResources().getColor(R.color.tv_color_comm));
        XAxis xAxis = mChart.getXAxis();
        xAxis.a(6f);
        xAxis.a(Color.parseColor("#8e8e93"));//x轴文字颜色
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.d(true);
        xAxis.a(new XAxisValueFormatter() {
            @Override
            public String getXValue(String value, int index, ViewPortHandler viewPortHandler) {
                String newValue;
                // Index 0 is always blanked, even if the label list held a value there; that keeps
                // the padding slot empty.
                if (index == 0) {
                    newValue = "";
                } else {
                    newValue = value;
                }
                return newValue;
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.a(5, false);
        leftAxis.a(false);// 不显示左边Y轴刻度间距线
        leftAxis.b(true);// 将最小值0 放在轴上有效
        leftAxis.a(9f);
        // 不显示Y轴刻度文字
        leftAxis.a(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                String newTick;
                newTick = "";
                return newTick;
            }
        });
        leftAxis.a(Color.parseColor("#8e8e93"));//y轴样式
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.c(false);

        Legend l = mChart.getLegend();
        l.c(true);
        // Returns the same Legend object as l above; both names configure one legend.
        Legend legend = mChart.getLegend();
        //位置
        legend.a(Legend.LegendPosition.ABOVE_CHART_LEFT);
        //显示样式
        legend.a(Legend.LegendForm.CIRCLE);
        legend.c(0f);
        legend.b(0f);
        legend.a(Color.parseColor("#8e8e93"));//字体颜色
        mChart.invalidate();
    }

}
