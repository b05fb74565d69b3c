/*
 * Lets the user create or edit one work-history entry. initViews sets the layout, wires the
 * top-bar back button and calls loadWorkInfo. loadWorkInfo reads the entry that WorkActivity left
 * in PersonalInfoCache: a non-empty entry puts the screen in update mode and pre-fills the form,
 * and otherwise the form starts blank with an empty workNo. The two date pickers keep startDate
 * and endDate in dashed form and compare them before updating the labels. btnSave sends the form
 * through ApiRequests.changeWorkInfo, and onJsonSuccess closes the screen with RESULT_OK once the
 * change service replies.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.work;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.main.sidebar.personalinfo.bean.WorkBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AddWorkActivity extends BizBaseActivity {

    @BindView(R.id.etCompanyName)
    YWEditText etCompanyName;
    @BindView(R.id.tvStartTime)
    YWTextView tvStartTime;
    @BindView(R.id.tvEndTime)
    YWTextView tvEndTime;
    @BindView(R.id.etPosition)
    YWEditText etPosition;

    /**
     * Entry read from the cache by loadWorkInfo; when FormatUtil.isEmpty2 reports it empty, the
     * screen runs in add mode.
     */
    private WorkBean workBean;
    /**
     * startDate and endDate hold dashed dates, either copied from the cached entry or set by the
     * pickers, and isDateRangeValid compares them; in add mode they stay null until a date is
     * picked.
     */
    private String startDate;
    private String endDate;
    /**
     * Sent with every save request: the cached entry's number in update mode, or an empty string
     * in add mode.
     */
    private String workNo;

    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void initBackButton() {
        getTopBar().setLeftImageListener(backListener);
    }

    /**
     * Fills the form from the cached entry and changes the title to match the mode; each date
     * label is filled through DateUtils.formatDashedDate only when the stored date is not blank,
     * so a missing date leaves its label empty.
     */
    private void loadWorkInfo() {
        workBean = PersonalInfoCache.getInstance().getWorkInfo();
        if (!FormatUtil.isEmpty2(workBean)) {
            getTopBar().setTitle(R.string.update);
            startDate = workBean.getStartDate();
            endDate = workBean.getEndDate();
            workNo = workBean.getWorkNo();
            etCompanyName.setText(workBean.getCompanyName());
            if(!FormatUtil.isBlank(workBean.getStartDate())) {
                tvStartTime.setText(DateUtils.formatDashedDate(workBean.getStartDate()));
            }
            if(!FormatUtil.isBlank(workBean.getEndDate())) {
                tvEndTime.setText(DateUtils.formatDashedDate(workBean.getEndDate()));
            }
            etPosition.setText(workBean.getPosName());
        } else {
            getTopBar().setTitle(R.string.add);
            // Clears both labels, and sets workNo to an empty string rather than leaving it null,
            // so changeWorkInfo always receives a non-null value.
            tvStartTime.setText("");
            tvEndTime.setText("");
            workNo = "";
        }
    }

    /**
     * Strips the dashes from both fields before passing them to DateUtils.isNotBeforeDate; the
     * pickers treat a true result as a conflict and refuse the picked date, and they call this
     * only after FormatUtil.isBlank reports the other field non-blank.
     */
    private boolean isDateRangeValid() {
        return DateUtils.isNotBeforeDate(startDate.replace("-", ""), endDate.replace("-", ""));
    }

    @OnClick(R.id.btnSave)
    public void btnSave() {
        // Sends the dates read from the labels, not from the fields, with dashes removed, along
        // with the trimmed company name, position and workNo; the reply is handled in
        // onJsonSuccess.
        if (InputValidator.checkYWEditTexts(this, new YWEditText[]{})
                && InputValidator.checkSelectedViews(this, tvStartTime, tvEndTime)) {

            String companyName = etCompanyName.getText().toString().trim();
            ApiRequests.changeWorkInfo("04", DateUtils.removeDashes(tvStartTime.getText().toString().trim()),
                    DateUtils.removeDashes(tvEndTime.getText().toString().trim()), companyName,
                    etPosition.getText().toString().trim(), workNo, this);

        }
    }

    @OnClick(R.id.llEndTimeView)
    public void llEndTimeView() {
        // The picked date is stripped of dashes and re-formatted. It is assigned to endDate before
        // the comparison because isDateRangeValid reads the fields, and the label is updated only
        // when the start is blank or the check returns false.
        DateUtils.createTodayDatePickerDialog(getActivity2(), "", new DateUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String endTime) {
                endTime = endTime.replace("-", "");
                endDate = DateUtils.formatDashedDate(endTime);
                if (!FormatUtil.isBlank(startDate) && isDateRangeValid()) {
                    ToastUtil.getInstance().toastInCenter("结束时间必须大于开始时间");
                } else {
                    tvEndTime.setText(endDate);
                }
            }
        }).show();
    }

    @OnClick(R.id.llStartTimeView)
    public void llStartTimeView() {

        // Mirrors llEndTimeView for the start date, but passes this as the context instead of
        // getActivity2().
        DateUtils.createTodayDatePickerDialog(this, "", new DateUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String mTime) {
                mTime = mTime.replace("-", "");
                startDate = DateUtils.formatDashedDate(mTime);
                if (!FormatUtil.isBlank(endDate) && isDateRangeValid()) {
                    ToastUtil.getInstance().toastInCenter("开始必须小于毕业时间");
                } else {
                    tvStartTime.setText(startDate);
                }
            }
        }).show();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.add_work_layout);
        initBackButton();
        loadWorkInfo();

    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        // Only the change service's reply closes the screen. The server's returnDesc header text
        // is shown as a toast, and RESULT_OK makes WorkActivity re-query the list.
        if ("USChangeEmployeeInfo".equals(config.getServiceCode())) {
            String message = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(message);
            setResult(RESULT_OK);
            finish();
        }
    }
}
