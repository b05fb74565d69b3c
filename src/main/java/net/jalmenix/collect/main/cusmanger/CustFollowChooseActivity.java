/*
 * A filter screen for follow-up records that builds a FollowChooseBean from a company, a customer,
 * a customer owner and a start and end date, then hands it back to the caller on confirm. On start
 * it copies any bean passed in under BeanTableNames.followChooseTableName, with both dates
 * defaulting to today. The customer and the owner come back through onActivityResult from two
 * picker activities, the company through a callback, and the dates through picker dialogs that
 * keep start no later than end and neither later than today. chooseBean holds the values to
 * return, while startDate and endDate hold what the pickers open at and compare.
 */
package net.jalmenix.collect.main.cusmanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.cusmanger.bean.FollowChooseBean;
import net.jalmenix.collect.main.sidebar.assets.AssetsEmployeeActivity;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class CustFollowChooseActivity extends BizBaseActivity{


    @BindView(R.id.tvCompanyName)
    YWTextView tvCompanyName;
    @BindView(R.id.tvCustName)
    YWTextView tvCustName;
    @BindView(R.id.tvCustPerson)
    YWTextView tvCustPerson;
    @BindView(R.id.tv_start_time)
    YWTextView tvStartTime;
    @BindView(R.id.tv_end_time)
    YWTextView tvEndTime;

    /**
     * Filled from the incoming extra, from each picker and from reset; this same instance is what
     * btnConfirm puts in the result.
     */
    private FollowChooseBean chooseBean = new FollowChooseBean();
    private String startDate;
    private String endDate;
    /**
     * Read once when the activity object is created; it is both the default for each date and the
     * latest date either picker accepts.
     */
    private String today = DateUtils.getCurrentDate();


    //title栏相关
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_follow_choose);

        onStatusUpdated();

        onResponseReceived();
    }

    private void onStatusUpdated() {
        getTopBar().setTitle("筛选");
        getTopBar().setRightText("重置");
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setRightTextListener(resetListener);
    }

    private void onResponseReceived() {
        FollowChooseBean bean = (FollowChooseBean)getIntent().getSerializableExtra(BeanTableNames.followChooseTableName);
        // With no bean passed in, only the dates are set: both become today, and the company,
        // customer and owner keep their layout text and unset bean values.
        if(FormatUtil.isEmpty2(bean)){
            getItemLayoutId();
            chooseBean.setStartTime(startDate);
            chooseBean.setEndTime(endDate);
            tvStartTime.setText(DateUtils.formatDashedDate(today));
            tvEndTime.setText(DateUtils.formatDashedDate(today));
        }else {
            // Each pair is copied only when both id and name are non-blank, so a half-filled pair
            // leaves that label and bean field untouched.
            if (!FormatUtil.isBlank(bean.getCompanyId()) && !FormatUtil.isBlank(bean.getCompanyName())) {
                tvCompanyName.setText(bean.getCompanyName());
                chooseBean.setCompanyId(bean.getCompanyId());
                chooseBean.setCompanyName(bean.getCompanyName());
            }
            if (!FormatUtil.isBlank(bean.getCustId()) && !FormatUtil.isBlank(bean.getCustName())) {
                tvCustName.setText(bean.getCustName());
                chooseBean.setCustId(bean.getCustId());
                chooseBean.setCustName(bean.getCustName());
            }
            if (!FormatUtil.isBlank(bean.getCustPersonId()) && !FormatUtil.isBlank(bean.getCustPersonName())) {
                tvCustPerson.setText(bean.getCustPersonName());
                chooseBean.setCustPersonId(bean.getCustPersonId());
                chooseBean.setCustPersonName(bean.getCustPersonName());
            }
            // A blank start or end in the passed bean falls back to today rather than staying
            // empty, so the pickers always have a date to open at.
            if (!FormatUtil.isBlank(bean.getStartTime())) {
                startDate = bean.getStartTime();
                tvStartTime.setText(DateUtils.formatDashedDate(bean.getStartTime()));
                chooseBean.setStartTime(bean.getStartTime());
            } else {
                startDate = today;
                chooseBean.setStartTime(startDate);
                tvStartTime.setText(DateUtils.formatDashedDate(today));
            }
            if (!FormatUtil.isBlank(bean.getEndTime())) {
                endDate = bean.getEndTime();
                tvEndTime.setText(DateUtils.formatDashedDate(bean.getEndTime()));
                chooseBean.setEndTime(bean.getEndTime());
            } else {
                endDate = today;
                chooseBean.setEndTime(endDate);
                tvEndTime.setText(DateUtils.formatDashedDate(today));
            }
        }
    }

    private void getItemLayoutId() {
        // Sets only the values the date pickers open at and compare; callers set the bean's dates
        // themselves.
        startDate = today;
        endDate = today;
    }

    //重置按钮
    private View.OnClickListener resetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each of the three selectors goes back to an empty id and name with the label "全部",
            // and both dates go back to today.
            tvCompanyName.setText("全部");
            chooseBean.setCompanyId("");
            chooseBean.setCompanyName("");
            tvCustName.setText("全部");
            chooseBean.setCustId("");
            chooseBean.setCustName("");
            tvCustPerson.setText("全部");
            chooseBean.setCustPersonId("");
            chooseBean.setCustPersonName("");
            tvStartTime.setText(DateUtils.formatDashedDate(today));
            chooseBean.setStartTime(today);
            tvEndTime.setText(DateUtils.formatDashedDate(today));
            chooseBean.setEndTime(today);
            // Called last so the pickers also reopen at today, matching the labels just set.
            getItemLayoutId();
        }
    };


    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    //返回结果
    @OnClick(R.id.btn_confirm)
    public void btnConfirm() {
        // The bean goes back under the same key onResponseReceived reads, so a caller can pass the
        // last result in again to reopen the screen with those choices.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BeanTableNames.followChooseTableName, chooseBean);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }



    @OnClick(R.id.llCompanyView)
    public void llCompanyView() {
        // The company picker reports through a callback rather than onActivityResult, so the bean
        // and the label are updated here directly.
        chooseCompany("", new CompanyCallback() {
            @Override
            public void onCompanyChosen(String companyName, String companyId) {
                chooseBean.setCompanyId(companyId);
                chooseBean.setCompanyName(companyName);
                tvCompanyName.setText(companyName);
            }
        });
    }

    @OnClick(R.id.llCustView)
    public void llCustView() {
        Intent intent = new Intent(this, CustListActivity.class);
        intent.putExtra("extra_follow", "follow");
        // Request code 80 is matched in onActivityResult, which reads the chosen customer's number
        // and name.
        startActivityForResult(intent, 80);
    }

    @OnClick(R.id.llCustPersonView)
    public void llCustPersonView() {
        Intent intent = new Intent();
        // The owner list is limited to the logged-in user's company; request code 79 is matched in
        // onActivityResult.
        intent.putExtra("extra_company_id", UserInfo.getInstance().getCompanyID());
        intent.putExtra("extra_title", "客户负责人");
        intent.putExtra("extra_type", "1");
        intent.setClass(this, AssetsEmployeeActivity.class);
        startActivityForResult(intent, 79);
    }

    @OnClick(R.id.tv_start_time)
    public void tvStartTime() {

        DateUtils.createDatePickerDialog(getActivity2(), "开始日期", startDate, new DateUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // Any dashes are stripped so the bean stores the compact form, e.g. "yyyy-MM-dd"
                // becomes "yyyyMMdd", while startDate keeps the text returned by formatDashedDate
                // for the label and for the next picker.
                String _date = date.replace("-", "");
                startDate = DateUtils.formatDashedDate(_date);
                // A blank formatted value ends the callback before the bean or either label
                // changes.
                if(FormatUtil.isBlank(startDate)){
                    return;
                }
                // A start later than today is refused, and startDate goes back to the bean's
                // stored start so the next picker reopens at the last accepted value.
                if (DateUtils.isAfterDate(_date, today)) {
                    ToastUtil.getInstance().toastInCenter("开始日期不能超过当前系统日期");
                    startDate = chooseBean.getStartTime();
                    return;
                }
                // When the new start lies after the current end, the end is moved to the new
                // start, so picking a start past the end leaves a one-day range on that date.
                if (!FormatUtil.isBlank(endDate) && isDateRangeValid()) {
                    chooseBean.setEndTime(_date);
                    tvEndTime.setText(startDate);
                    endDate = startDate;
                }
                chooseBean.setStartTime(_date);
                tvStartTime.setText(startDate);
            }
        }).show();

    }

    @OnClick(R.id.tv_end_time)
    public void tvEndTime() {

        DateUtils.createDatePickerDialog(getActivity2(), "结束日期", endDate, new DateUtils.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // Mirrors the start picker: compact form in the bean, formatted form in endDate,
                // and the same limit of today.
                String _date = date.replace("-", "");
                endDate = DateUtils.formatDashedDate(_date);
                if(FormatUtil.isBlank(endDate)){
                    return;
                }
                if (DateUtils.isAfterDate(_date, today)) {
                    ToastUtil.getInstance().toastInCenter("结束日期不能超过当前系统日期");
                    endDate = chooseBean.getEndTime();
                    return;
                }
                // When the new end lies before the current start, the start is pulled down to the
                // new end, leaving a one-day range on that date.
                if (!FormatUtil.isBlank(startDate) && isDateRangeValid()) {
                    chooseBean.setStartTime(_date);
                    tvStartTime.setText(endDate);
                    startDate = endDate;
                }
                chooseBean.setEndTime(_date);
                tvEndTime.setText(endDate);
            }
        }).show();

    }

    // true when the start date lies after the end date
    private boolean isDateRangeValid() {
        // Dashes are removed from both sides so the two operands are in the same undashed form,
        // whichever form each field currently holds.
        return DateUtils.isAfterDate(startDate.replace("-",""), endDate.replace("-",""));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the current choices as they are.
        if (resultCode == RESULT_OK) {
            // 79 is the owner picker opened by llCustPersonView, which answers with extra_eid and
            // extra_name; 80 is the customer list opened by llCustView.
            if (requestCode == 79) {
                String eid = data.getStringExtra("extra_eid");
                String name = data.getStringExtra("extra_name");
                tvCustPerson.setText(name);
                chooseBean.setCustPersonId(eid);
                chooseBean.setCustPersonName(name);
            } else if (requestCode == 80) {
                String ennustno = data.getStringExtra("extra_en_cust_no");
                String ennustname = data.getStringExtra("extra_en_cust_name");
                tvCustName.setText(ennustname);
                chooseBean.setCustId(ennustno);
                chooseBean.setCustName(ennustname);
            }
        }
    }

}
