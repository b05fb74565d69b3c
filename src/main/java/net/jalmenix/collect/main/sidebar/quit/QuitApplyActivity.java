/*
 * Collects a resignation request: the user picks a quit date, a handover person, a checker and
 * optional people to notify, types a reason and handover matters, and sends it with
 * ApiRequests.addLeaveApply. initViews sets up the top bar and shows one of two entry-date rows,
 * depending on whether PersonalInfoCache holds a hire date; when it holds none, the user must pick
 * one in the hire-date dialog. The date pickers and the submit handler share the entryDate,
 * quitDate and chosen-person fields. The confirm text is disabled while a request runs and enabled
 * again by the request callbacks. A successful leave-apply response shows the server's message and
 * closes the screen.
 */
package net.jalmenix.collect.main.sidebar.quit;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.EmpCheckBean;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.main.workrecord.adapter.GridReportAdapter;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class QuitApplyActivity extends BizBaseActivity {

    /**
     * Confirm text in the top bar; submit disables it so a second tap cannot send a duplicate
     * request, and the failure and loading-end callbacks enable it again.
     */
    @BindView(R.id.topbar_righttext)
    TextView tvRightText;
    @BindView(R.id.tvEntryDate)
    YWTextView tvEntryDate;
    @BindView(R.id.tvQuitDate)
    YWTextView tvQuitDate;
    @BindView(R.id.tvHandPerson)
    YWTextView tvHandPerson;
    @BindView(R.id.etQuitReason)
    EditText etQuitReason;
    @BindView(R.id.etHandMatter)
    EditText etHandMatter;
    @BindView(R.id.tvCheckPerson)
    YWTextView tvCheckPerson;
    @BindView(R.id.tvhirDate)
    YWTextView tvhirDate;
    @BindView(R.id.rlhirDate)
    View rlhirDate;
    @BindView(R.id.hirDateView)
    View hirDateView;
    @BindView(R.id.rlEntryView)
    View rlEntryView;
    @BindView(R.id.entryDateView)
    View entryDateView;
    @BindView(R.id.gvSendList)
    GridViewInScrollView gvSendList;
    @BindView(R.id.llSendView)
    View llSendView;

    /**
     * Holds an undashed string when loaded from the cache but a dashed one when picked in the
     * dialog; the date comparisons strip dashes first, so either form works.
     */
    private String entryDate;
    /**
     * Kept in dashed form and set to today in initViews, so it is never blank after setup.
     */
    private String quitDate;
    private String handPersonName;
    private String checkPersonName;
    /**
     * Filled from the first person returned by the handover and checker pickers and sent with the
     * request; null until a pick is made.
     */
    private String handPersonId;
    private String checkPersonId;
    /**
     * People chosen through the add button; also passed to the other pickers via joinEmpIds, and
     * shrunk in place by removePersonListener. Null until the first non-empty pick.
     */
    private List<EmpCheckBean> selectedPersons;
    private GridReportAdapter sendAdapter;

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Requires the handover and checker views to be selected. When the cache has a hire date, that
     * date is sent with its dashes removed; otherwise the user-picked entryDate is sent, and its
     * view must be selected too.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String reason = etQuitReason.getText().toString().trim();
            String hender = etHandMatter.getText().toString().trim();
            String firDate = DateUtils.removeDashes(PersonalInfoCache.getInstance().getHireDate());

            if (!InputValidator.checkSelectedViews(QuitApplyActivity.this, tvHandPerson, tvCheckPerson)
                    || !InputValidator.checkEditTexts(QuitApplyActivity.this, new EditText[] {})) {

                return;

            } else {
                if (FormatUtil.isBlank(PersonalInfoCache.getInstance().getHireDate())) {

                    // no stored hire date: the user has to pick one
                    if (!InputValidator.checkSelectedViews(QuitApplyActivity.this, tvhirDate)) {
                        return;
                    } else {
                        // Disabled before the request so it cannot be sent twice;
                        // hideLoadingIfNotCache or onFailure turns it back on.
                        tvRightText.setEnabled(false);
                        ApiRequests.addLeaveApply(reason, toReporterMaps(selectedPersons),
                                DateUtils.removeDashes(entryDate), handPersonId, checkPersonId,
                                checkPersonName, handPersonName, hender,
                                DateUtils.removeDashes(quitDate), QuitApplyActivity.this);
                    }


                } else {
                    tvRightText.setEnabled(false);
                    ApiRequests.addLeaveApply(reason, toReporterMaps(selectedPersons),
                            firDate, handPersonId,
                            checkPersonId, checkPersonName, handPersonName,
                            hender, DateUtils.removeDashes(quitDate), QuitApplyActivity.this);
                }

            }

        }
    };

    /**
     * Called once from initViews: the left image closes the screen and the right text submits the
     * form.
     */
    private void onStatusUpdated() {
        getTopBar().setTitle(R.string.quit_apply);
        getTopBar().setRightText(R.string.comfirm);
        getTopBar().setLeftImageListener(finishListener);
        getTopBar().setRightTextListener(submitListener);

    }

    // whether the entry date lies after the quit date
    private boolean onResponseReceived() {

        // Stripping dashes lets the two dates compare as equal-length digit strings, whichever
        // form entryDate was stored in.
        return DateUtils.isAfterDate(entryDate.replace("-", ""), quitDate.replace("-", ""));
    }

    // whether the entry date lies after today
    private boolean getItemLayoutId() {
        // Today is brought into the same undashed form before comparing.
        return DateUtils.isAfterDate(entryDate.replace("-", ""), DateUtils.getTodayDashed().replace("-", ""));
    }

    /**
     * Builds one map per chosen person with the keys reporterId and reporter, in list order; for
     * example, two chosen people give a list of two maps. When isEmpty2 reports the input empty,
     * an empty list is returned.
     */
    public List<Map<String, String>> toReporterMaps(List<EmpCheckBean> empCheckBeanList) {
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = null;

        if (!FormatUtil.isEmpty2(empCheckBeanList)) {
            for (int i = 0; i < empCheckBeanList.size(); i++) {
                map = new HashMap<>();
                map.put("reporterId", empCheckBeanList.get(i).getEid());
                map.put("reporter", empCheckBeanList.get(i).getName());
                list.add(map);
            }
        } else {
            list = new ArrayList<>();
        }

        return list;
    }

    /**
     * Runs when a request's loading ends and enables confirm again so the user can retry.
     */
    @Override
    protected void hideLoadingIfNotCache(String uniqueKey, String tag, RequestConfig config, YWResponseData response) {
        super.hideLoadingIfNotCache(uniqueKey, tag, config, response);
        tvRightText.setEnabled(true);
    }

    /**
     * Opens the person picker in mode "2" with an empty preselection. A non-empty result replaces
     * selectedPersons and gets a new adapter; an empty result leaves the earlier list and grid as
     * they were.
     */
    @OnClick(R.id.iv_add_person)
    public void ivAddPerson() {
        choosePerson(PersonalInfoCache.getInstance().joinEmpIds(selectedPersons),
                new ArrayList<EmpCheckBean>(), "", "2", new PersonCallback() {

                    @Override
                    public void onPersonsChosen(List<EmpCheckBean> contentList) {
                        if (!FormatUtil.isEmpty2(contentList)) {
                            gvSendList.setVisibility(View.VISIBLE);
                            selectedPersons = contentList;
                            sendAdapter = new GridReportAdapter(QuitApplyActivity.this, contentList);
                            gvSendList.setAdapter(sendAdapter);
                        }
                    }
                });
    }

    /**
     * Picks the checker in mode "1"; only the first returned person is kept, and an empty result
     * keeps the previous checker.
     */
    @OnClick(R.id.rlCheckView)
    public void llCheckView() {
        choosePerson(PersonalInfoCache.getInstance().joinEmpIds(selectedPersons), selectedPersons, "", "1", new PersonCallback() {
            @Override
            public void onPersonsChosen(List<EmpCheckBean> contentList) {
                if (!FormatUtil.isEmpty2(contentList)) {

                    checkPersonId = contentList.get(0).getEid();
                    checkPersonName = contentList.get(0).getName();
                    tvCheckPerson.setText(checkPersonName);
                }
            }
        });
    }

    /**
     * Picks the handover person in mode "0"; only the first returned person is kept, and an empty
     * result keeps the previous choice.
     */
    @OnClick(R.id.rlhandView)
    public void llHandView() {
        choosePerson(PersonalInfoCache.getInstance().joinEmpIds(selectedPersons), selectedPersons, "选择交接人员", "0", new PersonCallback() {
            @Override
            public void onPersonsChosen(List<EmpCheckBean> contentList) {
                if (!FormatUtil.isEmpty2(contentList)) {
                    handPersonId = contentList.get(0).getEid();
                    handPersonName = contentList.get(0).getName();
                    tvHandPerson.setText(handPersonName);
                }
            }
        });
    }

    /**
     * The chosen date is stored in dashed form. When an entry date exists and lies after it, a
     * toast is shown and the previous value is restored, so tvQuitDate keeps showing the last
     * accepted date.
     */
    @OnClick(R.id.rlQuitDate)
    public void llQuitDate() {
        DateUtils.createTodayDatePickerDialog(getActivity2(), "", new DateUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {

                // Saved so a rejected pick can be rolled back.
                String previousQuitDate = quitDate;
                quitDate = date.replace("-", "");
                quitDate = DateUtils.formatDashedDate(quitDate);
                if (FormatUtil.isBlank(entryDate)) {
                    tvQuitDate.setText(quitDate);
                } else if (onResponseReceived()) {
                    ToastUtil.getInstance().toastInCenter("离职时间必须大于入职时间");
                    quitDate = previousQuitDate;
                } else {
                    tvQuitDate.setText(quitDate);
                }
            }
        }).show();
    }

    /**
     * Sets the layout, top bar and grid listener, and sets the quit date to today. It then shows
     * either the read-only entry date from the cache or the hire-date picker row, never both.
     */
    @Override
    protected void initViews() {
        // The window resizes so the keyboard does not cover the text fields, and the keyboard
        // stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.quit_apply_layout);

        onStatusUpdated();

        gvSendList.setOnItemClickListener(removePersonListener);

        String hirdate = PersonalInfoCache.getInstance().getHireDate();
        tvQuitDate.setText(DateUtils.getTodayDashed());
        quitDate = DateUtils.getTodayDashed();

        if (!FormatUtil.isBlank(hirdate)) {

            rlEntryView.setVisibility(View.VISIBLE);
            entryDateView.setVisibility(View.VISIBLE);
            rlhirDate.setVisibility(View.GONE);
            hirDateView.setVisibility(View.GONE);
            // Stored without dashes here, while tvEntryDate shows the dashed form.
            entryDate = DateUtils.removeDashes(PersonalInfoCache.getInstance().getHireDate());
            tvEntryDate.setText(DateUtils.formatDashedDate(entryDate));
        } else {
            rlhirDate.setVisibility(View.VISIBLE);
            hirDateView.setVisibility(View.VISIBLE);
            rlEntryView.setVisibility(View.GONE);
            entryDateView.setVisibility(View.GONE);
        }

    }

    /**
     * Tapping a grid item removes that person by position and refreshes the existing adapter; the
     * grid is hidden once the list is empty.
     */
    private AdapterView.OnItemClickListener removePersonListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {

            selectedPersons.remove(position);
            sendAdapter.changeData(selectedPersons);
            if (FormatUtil.isEmpty2(selectedPersons)) {
                gvSendList.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Enables confirm again after a failed request so the form can be resubmitted.
     */
    @Override
    public void onFailure(RequestConfig requestConfig) {
        super.onFailure(requestConfig);
        tvRightText.setEnabled(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData data) {
        super.onJsonSuccess(requestConfig, data);
        // Only the leave-apply service code closes the screen, after showing returnDesc from the
        // response header.
        if ("WRSAddLeaveApply".equals(requestConfig.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter((String) data.getResponseHeader().get("returnDesc"));
            this.finish();
        }
    }

    /**
     * A pick is rolled back with a toast when it lies after today or after the quit date; with a
     * blank quitDate it is accepted without checks. The today check runs first, so a future date
     * gets that message even when it is also after the quit date.
     */
    @OnClick(R.id.rlhirDate)
    public void rlhirDate() {
        DateUtils.createTodayDatePickerDialog(getActivity2(), "", new DateUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                String previousEntryDate = entryDate;
                date = date.replace("-", "");
                // Stored in dashed form here, unlike the cached value set in initViews.
                entryDate = DateUtils.formatDashedDate(date);

                if (FormatUtil.isBlank(quitDate)) {
                    tvhirDate.setText(entryDate);
                } else if (getItemLayoutId()) {
                    ToastUtil.getInstance().toastInCenter("入职时间不能大于当前时间");
                    entryDate = previousEntryDate;
                } else if (onResponseReceived()) {
                    ToastUtil.getInstance().toastInCenter("入职时间不能大于离职时间");
                    entryDate = previousEntryDate;
                } else {
                    tvhirDate.setText(entryDate);
                }

            }
        }).show();

    }

}
