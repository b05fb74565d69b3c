/*
 * Screen for writing and submitting a periodic work report, whose kind comes from a one-letter
 * type extra. initViews reads the intent extras, sets up the top bar, restores the saved city and
 * copy recipients, starts a location lookup, sets the titles and queries the last submitted record
 * of the same type. Summary and plan drafts are edited in WriteJournalActivity and kept in
 * RichTextStore under keys that onResume builds from operation, type and user mobile, so this
 * screen reloads them on every resume. Submitting sends the stored HTML, with local image paths
 * swapped for uploaded URLs, through ApiRequests.editWorkInfo. onJsonSuccess then saves the
 * recipients, clears both drafts and returns the type to the caller.
 */
package net.jalmenix.collect.main.workrecord;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.EmpCheckBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.RichTextStore;
import net.jalmenix.collect.main.order.bean.RichTextBean;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.main.workrecord.bean.ReporterBean;
import net.jalmenix.collect.main.workrecord.bean.WorkRecordBean;
import net.jalmenix.collect.widget.RichTextLayout;
import net.jalmenix.collect.widget.richeditor.RichEditor;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.dao.YWDictDBHelper;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.FlowLayout;
import net.jalmenix.lib.widget.YWTextView;

public class WriteWorkRecordActivity extends BizBaseActivity {

    @BindView(R.id.ll_city)
    View llCity;
    @BindView(R.id.tv_journal_location)
    YWTextView tvJournalLocation;
    @BindView(R.id.flow_layout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_summary_title)
    YWTextView tvSummaryTitle;
    @BindView(R.id.tv_plan_title)
    YWTextView tvPlanTitle;
    @BindView(R.id.rich_summary)
    RichTextLayout richSummary;
    @BindView(R.id.rich_plan)
    RichTextLayout richPlan;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_delete_person)
    YWTextView tvDeletePerson;
    @BindView(R.id.tv_last_plan_title)
    YWTextView tvLastPlanTitle;
    /**
     * Shows the HTML plan of the previous record of this type, filled only when the last-record
     * query returns a non-blank plan.
     */
    @BindView(R.id.last_plan_content)
    RichTextLayout lastPlantConent;
    @BindView(R.id.lastPlanView)
    View lastPlanView;
    @BindView(R.id.lastDividerLine)
    View lastDividerLine;

    /**
     * One-letter code from "extra_type". setReportTitles and the query handler act on d, w, m, q,
     * s and a; any other value leaves the titles unchanged. It is also part of the draft keys and
     * of the last-work-id preference key.
     */
    private String reportType;
    /**
     * Read from "extra_operation". It is forwarded to the editor screen and forms the first part
     * of the draft keys.
     */
    private String operation;
    /**
     * Date string from "extra_sys_time" that the titles are built from; when it is blank, no
     * titles are set.
     */
    private String sysTime;
    /**
     * Copy recipients shown as chips. The picker replaces the whole list, a chip tap removes one
     * entry, and the list is saved as JSON after a successful submit.
     */
    private List<EmpCheckBean> persons   = new ArrayList<>();
    /**
     * Starts from the city saved by an earlier lookup, is overwritten when a located city matches
     * the dictionary, and is sent with the report.
     */
    private String             locationCity = "";
    /**
     * Both keys stay empty until onResume builds them, so drafts can only be read or cleared after
     * the first resume.
     */
    private String             summaryKey   = "";
    private String             planKey      = "";
    private String             locatingHint    = "正在定位...";
    private String             locateFailedHint = "定位失败";
    /**
     * Holds the first record returned by the last-record query.
     */
    private WorkRecordBean     lastRecord       = new WorkRecordBean();
    /**
     * Kept so onDestroy can unregister it; it stays null when location permission is denied.
     */
    private TencentLocationListener locationListener;

    /**
     * Gives every editor passed in the same font size, taken from a dimension resource and
     * truncated to int, and the same text color.
     */
    private void applyEditorStyle(RichEditor... editors) {
        for (RichEditor editor : editors) {
            editor.setFontSize((int) getResources().getDimension(R.dimen.x30));
            editor.setTextColor(ContextCompat.getColor(this, R.color.et_hint_color));
        }
    }

    /**
     * Sets the top-bar title and both section titles from the type and date. Daily uses sysTime
     * for the summary and the next day for the plan. Weekly takes the week range [start, end] for
     * the summary and end+1 to end+7 days, i.e. the following week, for the plan. Monthly plans
     * for the next month.
     */
    private void setReportTitles(String type, String sysTime) {
        // A blank date returns before any title is set, so the layout's own title texts stay.
        if (FormatUtil.isBlank(sysTime))
        { return; }
        if ("d".equals(type)) {
            setTitles("日报",
                    DateUtils.formatChineseDate(sysTime) + "工作总结",
                    DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(sysTime, 1)) + "工作计划");
        } else if ("w".equals(type)) {
            String[] weekRange = WorkRecordDateUtils.getWeekRangeOf(sysTime);
            setTitles("周报",
                    DateUtils.formatChineseDate(weekRange[0]) + "—" + DateUtils.formatChineseDate(weekRange[1]) + "工作总结",
                    DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(weekRange[1], 1)) + "—" + DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(weekRange[1], 7)) + "工作计划");
        } else if ("m".equals(type)) {
            String monthStr = DateUtils.formatChineseYearMonth(sysTime);
            setTitles("月报",
                    monthStr + "工作总结",
                    DateUtils.formatChineseYearMonth(DateUtils.addMonths(sysTime, 1)) + "工作计划");
        } else if ("q".equals(type)) {
            setTitles("季报",
                    WorkRecordDateUtils.getQuarterLabel(sysTime) + "工作总结",
                    WorkRecordDateUtils.getNextQuarterLabel(sysTime) + "工作计划");
        } else if ("s".equals(type)) {
            setTitles("半年报",
                    WorkRecordDateUtils.getHalfYearLabel(sysTime) + "工作总结",
                    WorkRecordDateUtils.getShiftedHalfYearLabel(sysTime) + "工作计划");
        } else if ("a".equals(type)) {
            setTitles("年报",
                    DateUtils.formatYear(sysTime) + "年工作总结",
                    DateUtils.formatYear(WorkRecordDateUtils.addYears(sysTime)) + "年工作计划");
        }
    }

    /**
     * Section titles are set before the top-bar title; all three come from one report type.
     */
    private void setTitles(String bar, String summary, String plan) {
        this.tvSummaryTitle.setText(summary);
        this.tvPlanTitle.setText(plan);
        getTopBar().setTitle(bar);
    }

    // Loads the stored rich text and swaps local image paths for their uploaded URLs.
    private String onTotalCount(String key) {
        RichTextBean text = RichTextStore.loadRichText(this, key);
        String content = text.getHtml();
        // The HTML is trimmed first, then every occurrence of each image's local path is replaced
        // in image-list order, so an img tag that points at a local file ends up pointing at its
        // net URL.
        content = content.trim();
        for (RichTextBean.OrderImage image : text.getImages()) {
            content = content.replace(image.getLocalUrl(), image.getNetUrl());
        }
        return content;
    }

    /**
     * Despite its name, this only reads the three intent extras. It must run before initViews2,
     * because the titles, the location key and the last-record lookup all use these fields.
     */
    private void onResponseReceived() {
        Intent intent = getIntent();
        reportType = intent.getStringExtra("extra_type");
        operation = intent.getStringExtra("extra_operation");
        sysTime = intent.getStringExtra("extra_sys_time");
    }

    /**
     * Despite its name, this sets up the top bar. Back only finishes, so drafts already stored in
     * RichTextStore remain for the next visit; the right text triggers submitListener.
     */
    private void getItemLayoutId() {
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getTopBar().setRightText("提交");
        getTopBar().setRightTextListener(submitListener);
    }

    private void initViews2() {
        locationCity = SharedPreferencesUtil.getStringValue(this, "key_location_city_name", "");
        // Placeholders come from each layout's tag, so both layouts need a tag in XML, or toString
        // on null throws.
        richSummary.getRichEditor().setPlaceholder(richSummary.getTag().toString());
        richPlan.getRichEditor().setPlaceholder(richPlan.getTag().toString());
        applyEditorStyle(richSummary.getRichEditor(), richPlan.getRichEditor());
        if (!FormatUtil.isBlank(locationCity)) {
            tvJournalLocation.setText(locationCity);
        } else {
            tvJournalLocation.setText(locatingHint);
        }
        // Starts the location lookup, which can later overwrite locationCity and the label with a
        // matched city.
        onStatusUpdated();
        setReportTitles(reportType, sysTime);
        loadLastWorkRecord();
        // Recipients are stored per user mobile as a JSON list of maps. Each map is copied into an
        // EmpCheckBean by BeanUtil, and the chips are built only when something was stored.
        String selectedSender = SharedPreferencesUtil.getStringValue(this, "SENDER_LIST_KEY_WRITE_NEW" + UserInfo.getInstance().getMobile(), "");
        if (!FormatUtil.isBlank(selectedSender)) {
            List sender = (List) JsonUtil.parse(selectedSender);
            for (int i = 0; i < sender.size(); i++) {
                EmpCheckBean bean = new EmpCheckBean();
                BeanUtil.populateBean((Map) sender.get(i), bean);
                persons.add(bean);
            }
            refreshPersonList();
        }
    }

    private void loadLastWorkRecord() {
        // The last work id is stored per type and mobile. Without it no query is sent; otherwise
        // the response arrives in onJsonSuccess under WRSQueryWorkRecord.
        String lastWorkId = SharedPreferencesUtil.getStringValue(getActivity2(), this.reportType + UserInfo.getInstance().getMobile() + "LAST_WORK_ID", "");
        if (!FormatUtil.isBlank(lastWorkId))
            ApiRequests.queryWorkRecordHidingError("", "", "", "", "", "", lastWorkId, "", "", "1", this);
    }

    /**
     * Rebuilds every chip from persons. Each chip captures its own bean and view, so a tap removes
     * exactly that recipient without a full rebuild.
     */
    private void refreshPersonList() {
        flowLayout.removeAllViews();
        for (final EmpCheckBean person : persons) {
            final View itemView = LayoutInflater.from(this).inflate(R.layout.add_report_person_layout, flowLayout, false);
            YWTextView tvName = itemView.findViewById(R.id.tv_name);
            tvName.setText(person.getName());
            flowLayout.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    persons.remove(person);
                    flowLayout.removeView(itemView);
                    updatePersonListVisibility();
                }
            });
        }
        updatePersonListVisibility();
    }

    /**
     * The delete hint is shown only while at least one chip is on screen.
     */
    private void updatePersonListVisibility() {
        if (flowLayout.getChildCount() != 0) {
            tvDeletePerson.setVisibility(View.VISIBLE);
        } else {
            tvDeletePerson.setVisibility(View.GONE);
        }
    }

    /**
     * Stored under the same per-mobile key that initViews2 reads, so the next report starts with
     * these recipients.
     */
    private void saveSenderList() {
        String jsonStr = JsonUtil.toJson(this.persons);
        SharedPreferencesUtil.saveValue(this, "SENDER_LIST_KEY_WRITE_NEW" + UserInfo.getInstance().getMobile(), jsonStr);
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The summary is required. Content made only of plain spaces or &nbsp;, &ensp; or
            // &emsp; entities counts as empty. The plan may be empty.
            if (FormatUtil.isBlank(richSummary.getRichEditor().getHtml())
                    || FormatUtil.isBlank(richSummary.getRichEditor().getHtml().replaceAll(" ", "").replaceAll("&nbsp;", "").replaceAll("&ensp;", "").replaceAll("&emsp;", ""))) {
                ToastUtil.getInstance().toastInCenter("请输入工作总结");
                return;
            }
            UserInfo userInfo = UserInfo.getInstance();
            // The submit text is disabled so that repeated taps send no second request. onFailure
            // and hideLoadingIfNotCache enable it again.
            getTopBar().getRightTextView().setEnabled(false);
            // Summary and plan are read from the stored drafts through onTotalCount, not from the
            // editors on this screen; recipients go as reporterId/reporter maps.
            ApiRequests.editWorkInfo(onTotalCount(summaryKey), onTotalCount(planKey), toReporterMaps(persons), userInfo.getName(), reportType, locationCity, "", userInfo.getCommunityName(), userInfo.getCompanyID(), userInfo.getCompanyName(), userInfo.getCid(), WriteWorkRecordActivity.this);
        }
    };

    /**
     * Turns each recipient into a map with reporterId set to its eid and reporter set to its name.
     * A null or empty list gives an empty list.
     */
    public List<Map<String, String>> toReporterMaps(List<EmpCheckBean> checkBeans) {
        List<Map<String, String>> maps = new ArrayList<>();
        if (!FormatUtil.isEmpty2(checkBeans)) {
            for (int i = 0; i < checkBeans.size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("reporterId", checkBeans.get(i).getEid());
                map.put("reporter", checkBeans.get(i).getName());
                maps.add(map);
            }
        } else {
            maps = new ArrayList<>();
        }
        return maps;
    }

    @Override
    protected void hideLoadingIfNotCache(String serviceCode, String cacheKey, RequestConfig requestConfig, YWResponseData responseData) {
        // Re-enables submit once loading ends, so a finished request frees the button again.
        super.hideLoadingIfNotCache(serviceCode, cacheKey, requestConfig, responseData);
        getTopBar().getRightTextView().setEnabled(true);
    }

    @Override
    protected void initViews() {
        // The layout must be set first, because the setup steps after it touch bound views.
        setContentView(R.layout.activity_write_work_record);
        onResponseReceived();
        getItemLayoutId();
        initViews2();
    }

    @OnClick({R.id.iv_add_person, R.id.rich_summary, R.id.rich_plan})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, WriteJournalActivity.class);
        switch (view.getId()) {
            case R.id.iv_add_person:
                choosePerson(PersonalInfoCache.getInstance().joinEmpIds(persons), persons, "选择抄送人", "0", new PersonCallback() {
                    @Override
                    public void onPersonsChosen(List<EmpCheckBean> personBeans) {
                        // An empty or null choice keeps the current list, so recipients are
                        // removed only by tapping their chips.
                        if (!FormatUtil.isEmpty2(personBeans)) {
                            persons = personBeans;
                            refreshPersonList();
                        }
                    }
                });
                break;
            case R.id.rich_summary:
                intent.putExtra("extra_operation", operation);
                intent.putExtra("extra_type", reportType);
                intent.putExtra("extra_hint", richSummary.getTag().toString());
                intent.putExtra("extra_title", "工作总结");
                intent.putExtra("extra_write_flag", "summary");
                startActivityForResult(intent, 107);
                break;
            case R.id.rich_plan:
                intent.putExtra("extra_operation", operation);
                intent.putExtra("extra_type", reportType);
                intent.putExtra("extra_hint", richPlan.getTag().toString());
                intent.putExtra("extra_title", "工作计划");
                intent.putExtra("extra_write_flag", "plan");
                startActivityForResult(intent, 107);
                break;
        }
    }

    /**
     * Shows the locating hint, then asks checkLocation for permission. On grant it registers a
     * Tencent location listener; on denial it hides the city row.
     */
    public void onStatusUpdated() {
        this.tvJournalLocation.setText(locatingHint);
        checkLocation(new LocationCallback() {
            @Override
            public void onGranted() {
                TencentLocationRequest request = TencentLocationRequest.create();
                request.setRequestLevel(3);
                TencentLocationManager manager = TencentLocationManager.getInstance(WriteWorkRecordActivity.this);
                locationListener = new TencentLocationListener() {
                    @Override
                    public void onLocationChanged(final TencentLocation tencentLocation, int i, String s) {
                        // Code 0 is the SDK's success code. A failed fix hides the city row and
                        // leaves the listener registered for another update.
                        if (i == 0) {
                            llCity.setVisibility(View.VISIBLE);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String province = tencentLocation.getCity();
                                    try {
                                        // The located city name goes into a LIKE query with no
                                        // wildcards added, so only a name that matches in full is
                                        // found; the first match wins.
                                        City city = YWDictDBHelper.getInstance(BaseApplication.getApplication()).getDao(City.class).queryBuilder().where().like("name", province).queryForFirst();
                                        // With no match, locationCity and the label keep their
                                        // previous values.
                                        if (!FormatUtil.isEmpty2(city)) {
                                            locationCity = city.getName();
                                            tvJournalLocation.setText(locationCity);
                                            SharedPreferencesUtil.saveValue(WriteWorkRecordActivity.this, "key_location_city_name", locationCity);
                                        }
                                    } catch (Exception e) {
                                        LogUtils.logException(e);
                                        tvJournalLocation.setText(locateFailedHint);
                                    }
                                }
                            });
                            // Unregisters after the first successful fix, so the city is looked up
                            // once per screen.
                            TencentLocationManager.getInstance(getActivity2()).removeUpdates(this);
                        } else {
                            llCity.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onStatusUpdate(String s, int i, String s1) {
                    }
                };
                manager.requestLocationUpdates(request, locationListener);
            }

            @Override
            public void onDenied() {
                // Only the row is hidden; locationCity keeps any saved value and is still sent on
                // submit.
                llCity.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 is the request code used for both editor launches; an OK result scrolls back to the
        // top.
        if (resultCode == Activity.RESULT_OK && requestCode == 107)
        { scrollView.scrollTo(0, 0); }
    }

    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        getTopBar().getRightTextView().setEnabled(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        // Both service codes used by this screen arrive here, so the code picks the branch.
        if ("WRSEditWorkInfo".equals(requestConfig.getServiceCode())) {
            // The server's returnDesc header text is shown as the toast.
            String desc = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(desc);
            saveSenderList();
            // Clearing both drafts means the next report with the same operation, type and user
            // starts empty.
            RichTextStore.clearRichText(this, summaryKey);
            RichTextStore.clearRichText(this, planKey);
            Intent returnIntent = new Intent();
            // The caller receives the report type under "extra_record_type" with RESULT_OK.
            returnIntent.putExtra("extra_record_type", reportType);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else if ("WRSQueryWorkRecord".equals(requestConfig.getServiceCode())) {
            List<Map> workRecordList = (List<Map>) responseData.getResponseBody().get("workRecordList");
            if (!FormatUtil.isEmpty2(workRecordList)) {
                List<WorkRecordBean> beans = new ArrayList<>();
                for (Map map : workRecordList) {
                    WorkRecordBean bean = new WorkRecordBean();
                    // Each record's reporterList is turned into ReporterBeans and set on the bean
                    // before the whole map is copied in by BeanUtil.
                    List<Map> personsMap = (List<Map>) map.get("reporterList");
                    if (!FormatUtil.isEmpty2(personsMap)) {
                        ArrayList<ReporterBean> reporterBeans = new ArrayList<>();
                        for (Map m : personsMap) {
                            ReporterBean reporterBean = new ReporterBean();
                            BeanUtil.populateBean(m, reporterBean);
                            reporterBeans.add(reporterBean);
                        }
                        bean.setBean(reporterBeans);
                    }
                    BeanUtil.populateBean(map, bean);
                    beans.add(bean);
                }
                // Only the first returned record is used.
                lastRecord = beans.get(0);
                // The plan title of the previous record is computed from its submit time with the
                // same rules as setReportTitles uses for the plan. For a daily report submitted on
                // one date, it names the following day.
                String sysTime = lastRecord.getSubmitTime();
                String planHint = "";
                if ("d".equals(this.reportType))
                { planHint = DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(sysTime, 1)) + "工作计划"; }
                else if ("w".equals(this.reportType)) {
                    String[] reportRange = WorkRecordDateUtils.getWeekRangeOf(sysTime);
                    planHint = DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(reportRange[1], 1))
                            + "—"
                            + DateUtils.formatChineseDate(WorkRecordDateUtils.addDays(reportRange[1], 7))
                            + "工作计划";
                } else if ("m".equals(this.reportType))
                { planHint = DateUtils.formatChineseYearMonth(DateUtils.addMonths(sysTime, 1)) + "工作计划"; }
                else if ("q".equals(this.reportType))
                { planHint = WorkRecordDateUtils.getNextQuarterLabel(sysTime) + "工作计划"; }
                else if ("s".equals(this.reportType))
                { planHint = WorkRecordDateUtils.getShiftedHalfYearLabel(sysTime) + "工作计划"; }
                else if ("a".equals(this.reportType))
                { planHint = DateUtils.formatYear(WorkRecordDateUtils.addYears(sysTime)) + "年工作计划"; }
                // With a blank plan, the last-plan views keep the visibility set in the layout.
                if (!FormatUtil.isBlank(lastRecord.getPlan())) {
                    lastPlanView.setVisibility(View.VISIBLE);
                    tvLastPlanTitle.setText(planHint);
                    lastPlantConent.setHtml(lastRecord.getPlan());
                    lastPlantConent.setVisibility(View.VISIBLE);
                    lastDividerLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draft keys take the form operation_type_summary_mobile; operation O, type d and mobile M
        // give "O_d_summary_M". The plan key only swaps summary for plan.
        summaryKey = operation + "_" + reportType + "_summary_" + UserInfo.getInstance().getMobile();
        String html = RichTextStore.loadRichText(this, summaryKey).getHtml();
        richSummary.setHtml(html);
        planKey = operation + "_" + reportType + "_plan_" + UserInfo.getInstance().getMobile();
        String pihtml = RichTextStore.loadRichText(this, planKey).getHtml();
        richPlan.setHtml(pihtml);
    }

    @Override
    protected void onDestroy() {
        // The listener is null when permission was denied. Otherwise it is unregistered even if it
        // already removed itself after a fix.
        if (locationListener != null) {
            TencentLocationManager.getInstance(this).removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
