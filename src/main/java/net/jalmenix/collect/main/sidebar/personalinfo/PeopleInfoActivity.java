/*
 * Shows the avatar, name, company and community name held in the UserInfo singleton, and opens the
 * basic, education, work and family info screens. initViews sets the layout, fills the header from
 * UserInfo and requests employee detail. Responses arrive in onJsonSuccess and are dispatched by
 * service code. A USQueryEmployeeDetail response refreshes PersonalInfoCache and, when the basic
 * info screen returned a non-blank nativeUrl, chains a USQueryUserInfo request. That request's
 * response replaces the UserInfo data and redraws the header. The basic info screen is opened with
 * request code 0x25, and only that code combined with RESULT_OK triggers the refresh.
 */
package net.jalmenix.collect.main.sidebar.personalinfo;

import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.education.EducationActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.family.FamilyActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.work.WorkActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class PeopleInfoActivity extends BizBaseActivity {
    @BindView(R.id.iv_header)
    SimpleDraweeView ivHeader;
    @BindView(R.id.tv_staff_name)
    YWTextView tvStaffName;
    @BindView(R.id.tvCompany)
    YWTextView tvCompany;
    @BindView(R.id.tvPlotName)
    YWTextView tvPlotName;

    /**
     * Filled from the "extra_native_url" extra returned by BasicInfoActivity. While it is
     * non-blank, each employee-detail response also triggers a user-info query.
     */
    private String nativeUrl;

    /**
     * Redraws the header from UserInfo. It runs at start-up and again after every USQueryUserInfo
     * response.
     */
    private void onStatusUpdated() {
        ImageLoader.loadImage(ivHeader, UserInfo.getInstance().getValue("userIcon"));
        tvStaffName.setText(UserInfo.getInstance().getName());

        try {
            String companyName = UserInfo.getInstance().getCompanyName();
            // Only the first comma-separated part is shown, e.g. "A,B" shows "A". A null company
            // name makes split throw, which the catch below logs, leaving the company and
            // community views unchanged.
            String[] split = companyName.split(",");
            tvCompany.setText(split[0]);

            //小区名称
            if (!FormatUtil.isEmpty(UserInfo.getInstance().getClistList())) {
                tvPlotName.setText(UserInfo.getInstance().getCommunityName());
            } else {
                tvPlotName.setText("");
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @OnClick(R.id.iv_header)
    protected void ivHeader() {
        // Uses the same request code as rlBasic, so both paths share the result handling in
        // onActivityResult.
        startActivityForResult(new Intent(this, BasicInfoActivity.class), 0x25);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_people_info);
        onStatusUpdated();
        // The response is handled in onJsonSuccess under USQueryEmployeeDetail.
        ApiRequests.queryEmployeeDetail("", "", true, this);
    }

    @OnClick(R.id.rl_basic)
    public void rlBasic() {
        // Sends a Umeng analytics event before opening the screen. Each row uses its own event id.
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "User_00000013");
        startActivityForResult(new Intent(this, BasicInfoActivity.class), 0x25);
    }

    @OnClick(R.id.rl_education)
    public void rlEducation() {
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "User_00000014");
        startActivity(new Intent(PeopleInfoActivity.this, EducationActivity.class));
    }

    @OnClick(R.id.rl_work)
    public void rlWork() {
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "User_00000015");
        startActivity(new Intent(PeopleInfoActivity.this, WorkActivity.class));
    }

    @OnClick(R.id.rl_family)
    public void rlFamily() {
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "User_00000016");
        startActivity(new Intent(PeopleInfoActivity.this, FamilyActivity.class));
    }

    @OnClick(R.id.ivClose)
    public void leftImageBtn() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, or cancelled results, are ignored.
        if (resultCode == RESULT_OK && requestCode == 0x25) {
            nativeUrl = data.getStringExtra("extra_native_url");
            // The detail response lands in onJsonSuccess after nativeUrl has been set above, so
            // the chained user-info query can fire.
            ApiRequests.queryEmployeeDetail("", "", false, this);
            // In addition to that chain, a user-info query is issued with the value from
            // GridMainActivity.resetOpeningFlag, but only when nativeUrl is non-blank and that
            // value is not null.
            if (!FormatUtil.isBlank(nativeUrl) && null != GridMainActivity.resetOpeningFlag()) {
                ApiRequests.queryUserInfo(GridMainActivity.resetOpeningFlag(), true);
            }
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        Map<String, Object> responseBody = data.getResponseBody();
        // Both service codes are matched exactly. Any other code gets only the superclass
        // handling.
        if ("USQueryEmployeeDetail".equals(config.getServiceCode())) {
            PersonalInfoCache.getInstance().updateInfo(responseBody);
            if (!FormatUtil.isBlank(nativeUrl)) {
                ApiRequests.queryUserInfo(this, true);
            }
        } else if ("USQueryUserInfo".equals(config.getServiceCode())) {
            // Replaces the UserInfo data with the response body, then redraws the header from it.
            UserInfo.getInstance().setUserInfoMap(data.getResponseBody());
            onStatusUpdated();
        }
    }
}
