/*
 * Screen for adding or editing one education record. initViews reads the record the caller chose
 * from PersonalInfoCache: a cached record puts the screen in update mode with the fields
 * prefilled, and no record puts it in add mode. The two date pickers compare the enrollment and
 * graduation dates through getItemLayoutId before showing them. btnSave validates the inputs and
 * sends the record with ApiRequests.changeEducationInfo. When the "USChangeEmployeeInfo" reply
 * arrives, the screen returns RESULT_OK and closes, which lets the caller reload its list.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.education;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.main.sidebar.personalinfo.bean.EduInfoBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AddEducationActivity extends BizBaseActivity {

    @BindView(R.id.tvEduInfo)
    YWTextView tvEduInfo;
    @BindView(R.id.tvEnterDate)
    YWTextView tvEnterDate;
    @BindView(R.id.tvEndDate)
    YWTextView tvEndDate;
    @BindView(R.id.etSchool)
    YWEditText etSchool;
    @BindView(R.id.etMajor)
    YWEditText etMajor;
    private EduInfoBean eduInfo;
    private String mEducationCode;
    /**
     * startDate and endDate hold the dashed dates that getItemLayoutId compares; they are set from
     * the cached record or by the pickers, apart from the label text.
     */
    private String startDate;
    private String endDate;
    /**
     * Record number sent with the save request; it is set from the cached record in update mode
     * and to an empty string in add mode.
     */
    private String eduNo;
    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Chooses the mode from the cached record. The raw dates go into startDate and endDate, while
     * the labels show them through DateUtils.formatDashedDate. The degree label shows the
     * dictionary name for the stored code under "degrees".
     */
    private void onStatusUpdated() {
        eduInfo = PersonalInfoCache.getInstance().getEduInfo();
        if (!FormatUtil.isEmpty2(eduInfo)) {
            getTopBar().setTitle(R.string.update);
            startDate = eduInfo.getStartDate();
            endDate = eduInfo.getEndDate();
            eduNo = eduInfo.getEduNo();
            etSchool.setText(eduInfo.getSchool());
            if (!FormatUtil.isBlank(eduInfo.getStartDate())) {
                tvEnterDate.setText(DateUtils.formatDashedDate(eduInfo.getStartDate()));
            }
            if (!FormatUtil.isBlank(eduInfo.getEndDate())) {
                tvEndDate.setText(DateUtils.formatDashedDate(eduInfo.getEndDate()));
            }
            etMajor.setText(eduInfo.getMajor());
            mEducationCode = eduInfo.getEducation();
            if (!FormatUtil.isBlank(mEducationCode)) {
                tvEduInfo.setText(DictInfo.getInstance().getName("degrees", mEducationCode));
            }
        } else {
            getTopBar().setTitle(R.string.add);
            tvEduInfo.setText("");
            tvEndDate.setText("");
            tvEduInfo.setText("");
            eduNo = "";
        }
    }

    private void onResponseReceived() {
        getTopBar().setLeftImageListener(finishListener);

    }

    /**
     * Strips dashes from both stored dates, for example "2015-09-01" becomes "20150901", and
     * passes them to DateUtils.isNotBeforeDate. Both pickers treat true as an invalid order and
     * leave their label unchanged, and they check first that the other date is not blank.
     */
    private boolean getItemLayoutId() {

        return DateUtils.isNotBeforeDate(startDate.replace("-", ""), endDate.replace("-", ""));
    }

    @OnClick(R.id.btnSave)
    public void btnSave() {
        // Stops at the first failed check: the edit texts first, then that both date labels and
        // the degree label have a selection.
        boolean checkRet = InputValidator.checkYWEditTexts(AddEducationActivity.this);
        if (!checkRet) {
            return ;
        }

        checkRet = InputValidator.checkSelectedViews(AddEducationActivity.this, tvEnterDate,tvEndDate,tvEduInfo);
        if (!checkRet) {
            return ;
        }
        String school = etSchool.getText().toString().trim();

        // The dates sent come from the labels with dashes removed rather than from startDate and
        // endDate; mEducationCode is the dictionary code, and eduNo is empty in add mode.
        ApiRequests.changeEducationInfo("03",
                                        DateUtils.removeDashes(tvEnterDate.getText().toString().trim()), school,
                                        DateUtils.removeDashes(tvEndDate.getText().toString().trim()),
                                        etMajor.getText().toString().trim(), mEducationCode, eduNo, this);
    }

    @OnClick(R.id.llEduView)
    public void llEduView() {
        showSelectDialog(DictInfo.getInstance().getNameArray("degrees"), "", new ItemCallback() {
            @Override
            public void onItemClick(int index) {
                // Names and codes are read separately and indexed with the same position, so the
                // "degrees" name and code arrays must be in matching order.
                String[] codes = DictInfo.getInstance().getCodeArray("degrees");
                mEducationCode = codes[index];
                String[] names = DictInfo.getInstance().getNameArray("degrees");
                tvEduInfo.setText(names[index]);;
            }

        });
    }

    @OnClick(R.id.llEndView)
    public void llEndView() {
        DateUtils.createTodayDatePickerDialog(getActivity2(), "", new DateUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String selectedDate) {
                        // The selected date is normalized by removing dashes and reformatting it;
                        // endDate is assigned before the check because getItemLayoutId reads both
                        // fields.
                        String enterDate = selectedDate.replace("-", "");
                        endDate = DateUtils.formatDashedDate(enterDate);
                        if (!FormatUtil.isBlank(startDate) && getItemLayoutId()) {
                            ToastUtil.getInstance().toastInCenter("毕业时间必须大于入学时间");
                        } else {
                            tvEndDate.setText(endDate);
                        }
                    }
                }).show();
    }

    @OnClick(R.id.llEnterView)
    public void llEnterView() {
        DateUtils.createTodayDatePickerDialog(this, "", new DateUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String selectedDate) {
                        // Mirrors llEndView for the enrollment date: startDate is set first, then
                        // compared against endDate when one is present.
                        String enterDate = selectedDate.replace("-", "");
                        startDate = DateUtils.formatDashedDate(enterDate);
                        if (!FormatUtil.isBlank(endDate) && getItemLayoutId()) {
                            ToastUtil.getInstance().toastInCenter("入学时间必须小于毕业时间");;
                        } else {
                            tvEnterDate.setText(startDate);
                        }
                    }
                }).show();
    }

    @Override
    protected void initViews() {
        // The layout is set before the other two calls because onStatusUpdated writes into the
        // bound views.
        setContentView(R.layout.add_education_layout);
        onResponseReceived();
        onStatusUpdated();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        // Only the save reply is handled here: the returnDesc text from the response header is
        // shown, and RESULT_OK tells the caller to refresh.
        if ("USChangeEmployeeInfo".equals(requestConfig.getApiName())) {
            String returnDesc = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            setResult(RESULT_OK);
            finish();
        }
    }

}
