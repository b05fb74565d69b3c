/*
 * Shows one technology-support service order and lets the user move it to its next execution
 * status. initViews sets the layout and title bar, reads the design id from the intent and
 * requests the order detail. onJsonSuccess fills the views from the first returned order, keeps
 * serviceNum, exeStatus, contactPhone and supportDate in fields, and picks which rows and button
 * text to show. Pressing the button leads, through submitSupportDate or directly, to a
 * confirmation dialog whose confirm sends an edit request with the next status. A successful edit
 * re-sends the detail query, so the screen redraws from the server's reply.
 */
package net.jalmenix.collect.main.check;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 技术支持申请页
 */
public class ApplyTechnologySupportActivity extends BizBaseActivity {

    @BindView(R.id.tv_service_name)
    YWTextView tvServiceName;
    @BindView(R.id.tv_company_name)
    YWTextView tvCompanyName;
    @BindView(R.id.tv_name)
    YWTextView tvName;
    @BindView(R.id.tv_mobile)
    YWTextView tvMobile;
    @BindView(R.id.tv_support_status)
    YWTextView tvSupportStatus;
    @BindView(R.id.tv_support_day)
    YWTextView tvSupportDay;
    @BindView(R.id.ll_support_day)
    LinearLayout llSupportDay;
    @BindView(R.id.tv_date)
    YWTextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.btn_perform)
    YWButton btnPerform;

    /**
     * Empty until onResponseReceived copies the intent extra; it is the key for both the detail
     * query and the edit request.
     */
    private String designId = "";
    private String contactPhone = "";
    private String exeStatus = "";
    private String serviceNum = "";
    /**
     * Holds the chosen day without dashes; submitSupportDate may widen it to 14 characters before
     * sending.
     */
    private String supportDate = "";

    /**
     * 确认对话框
     */
    private void showConfirmDialog(String message, final String status, final String exeDate) {
        // The left button does nothing, so cancelling sends no request.
        BaseDialogManager.getInstance().showMessageDialog(this, message, "取消", "确定", new DialogClickListener() {
            @Override
            public void leftClickListener() {
            }

            @Override
            public void rightClickListener() {
                // The activity is the callback; on success onJsonSuccess sees
                // "IPSEditServiceOrder" and queries the detail again to refresh the status and
                // button.
                ApiRequests.editServiceOrder(designId, "", status, "", exeDate, ApplyTechnologySupportActivity.this);
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void onStatusUpdated() {
        getTopBar().setTitle("技术支持申请");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyTechnologySupportActivity.this.finish();
            }
        });
    }

    /**
     * 获取intent 传递过来的参数，并进行数据获取
     */
    private void onResponseReceived() {
        // A missing extra leaves designId null, and that null is passed on to the query.
        designId = getIntent().getStringExtra("extra_design_id");
        getItemLayoutId();
    }

    private void getItemLayoutId() {
        // The reply comes back to onJsonSuccess, which matches it by the service code
        // "IPSQueryServiceOrderDetail".
        ApiRequests.queryServiceOrderDetail(designId, this);
    }

    /**
     * 根据服务不同和订单的状态不同显示不同的按钮
     */
    private void updateButtonState() {
        // 已安排执行
        if ("PR".equals(exeStatus)) {
            // In PR the date row keeps its click handler, so the day can still be changed before
            // confirming.
            btnPerform.setVisibility(View.VISIBLE);
            btnPerform.setText("已安排执行");

        } else if ("IN".equals(exeStatus)) {
            // 执行中 已完成支持
            btnPerform.setVisibility(View.VISIBLE);
            btnPerform.setText("已完成支持");
            // From IN onward the date is locked, and its compound drawable is removed so it no
            // longer looks tappable.
            tvDate.setClickable(false);
            tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {

            // Any other status, including EN or an empty value, hides the button.
            btnPerform.setVisibility(View.GONE);
            tvDate.setClickable(false);
            tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    private void submitSupportDate() {
        // 已安排执行：PR
        // 执行中：IN
        if ("PR".equals(exeStatus) && DateUtils.isAfterDate(DateUtils.getCurrentDate(), supportDate)) {
            ToastUtil.getInstance().toastInCenter(ApplyTechnologySupportActivity.this, "选择的时间不能小于当天的时间");
        } else {
            // An 8-character day, such as one made by stripping dashes, gets "000000" appended and
            // becomes 14 characters; a value already 14 long is sent as is.
            if (supportDate.length() == 8) {
                supportDate += "000000";
            }
            // Each status moves one step forward: PR confirms to IN, IN confirms to EN; other
            // statuses show no dialog.
            if ("PR".equals(exeStatus)) {
                showConfirmDialog("确定已经与客户沟通并且安排执行？", "IN", supportDate);
            } else if ("IN".equals(exeStatus)) {
                showConfirmDialog("确定已完成本次支持？", "EN", supportDate);
            }
        }
    }

    @Override
    protected void initViews() {
        // The layout is set before the title bar is configured and before the detail request is
        // sent, since the reply writes into these views.
        setContentView(R.layout.apply_technology_support_layout);
        onStatusUpdated();
        onResponseReceived();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData ywResponseData) {
        super.onJsonSuccess(requestConfig, ywResponseData);
        Map<String, Object> responseBody = ywResponseData.getResponseBody();
        // An edit reply is handled in the else branch; other service codes, or an empty body,
        // change nothing here.
        if ("IPSQueryServiceOrderDetail".equals(requestConfig.getServiceCode()) && !FormatUtil.isEmpty2(responseBody)) {
            List<Map<String, Object>> orderList = (List<Map<String, Object>>) responseBody.get("orderList");
            if (!FormatUtil.isEmpty2(orderList)) {
                // Only the first order is read; an empty or missing list leaves every view and
                // field unchanged.
                Map<String, Object> item = orderList.get(0);
                // 服务编号
                serviceNum = getResponseString(item, "serviceNum");
                // 服务名称
                tvServiceName.setText(getResponseString(item, "serviceName"));
                // 公司名称
                tvCompanyName.setText(getResponseString(item, "companyName"));
                // 联系人
                tvName.setText(getResponseString(item, "linkMan"));
                // 联系电话
                contactPhone = getResponseString(item, "contacts");
                tvMobile.setText(contactPhone);
                // 执行状态
                exeStatus = getResponseString(item, "exeStatus");
                // 支持状态
                tvSupportStatus.setText(DictInfo.getInstance().getName("payServiceServeStatus", exeStatus));
                // 服务天数
                tvSupportDay.setText(getResponseString(item, "payUnit") + "天");
                // 支持日期,没获取到默认显示今天
                supportDate = getResponseString(item, "remark");
                // When remark is blank, both the display and supportDate fall back to today.
                if (!FormatUtil.isBlank(supportDate)) {
                    // A server value is shown as returned and kept unchanged in supportDate.
                    tvDate.setText(DateUtils.formatChineseDate(supportDate));
                } else {
                    tvDate.setText(DateUtils.formatChineseDate(DateUtils.getCurrentDate()));
                    // The display uses today's date as returned, while supportDate keeps it with
                    // dashes removed, the same form the date picker stores.
                    supportDate = DateUtils.getCurrentDate().replace("-", "");
                }
                // 根据服务不同和订单的状态不同显示不同的按钮
                if ("20180101000006".equals(serviceNum)) {
                    updateButtonState();
                    llSupportDay.setVisibility(View.VISIBLE);
                    llDate.setVisibility(View.VISIBLE);
                } else if ("20180101000007".equals(serviceNum)) {
                    updateButtonState();
                    llSupportDay.setVisibility(View.GONE);
                    llDate.setVisibility(View.VISIBLE);
                } else if ("20180101000008".equals(serviceNum) || "20180101000009".equals(serviceNum)) {
                    // 支持状态不等于EN：EN---已完成
                    if (!"EN".equals(exeStatus)) {
                        // For these services the button depends only on whether the status is EN,
                        // not on updateButtonState.
                        btnPerform.setVisibility(View.VISIBLE);
                        btnPerform.setText("支持已完成");
                    } else {
                        btnPerform.setVisibility(View.GONE);
                    }
                    llSupportDay.setVisibility(View.GONE);
                    llDate.setVisibility(View.GONE);
                }
            }
        } else if ("IPSEditServiceOrder".equals(requestConfig.getServiceCode())) {
            // Re-querying refreshes exeStatus, so the next press takes the following step.
            getItemLayoutId();
        }
    }


    /******************************************************************
     * 视图点击逻辑<br/>
     *****************************************************************/
    @OnClick({R.id.tv_mobile, R.id.tv_date, R.id.btn_perform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 拨打电话
            case R.id.tv_mobile:
                callPhone(contactPhone);
                break;
            // 支持开始日期
            case R.id.tv_date:
                // The picker always opens on today's date, whatever supportDate already holds.
                DateUtils.createDatePickerDialog(this, "选择的开始日期", DateUtils.getCurrentDate(), new DateUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        tvDate.setText(DateUtils.formatChineseDate(date));
                        // The field and text change only here, so nothing is sent until the button
                        // is pressed.
                        supportDate = date.replace("-", "");
                    }
                }).show();
                break;
            // 开始执行按钮
            // 支持已经完成按钮
            case R.id.btn_perform:
                // The first two service numbers need a support date, so they go through
                // submitSupportDate's check and status step.
                if ("20180101000006".equals(serviceNum)) {
                    submitSupportDate();
                } else if ("20180101000007".equals(serviceNum)) {
                    submitSupportDate();
                } else if ("20180101000008".equals(serviceNum) || "20180101000009".equals(serviceNum)) {
                    if (!"EN".equals(exeStatus)) {
                        // No date applies to these services, so an empty execution date is sent
                        // straight to the confirm dialog.
                        showConfirmDialog("确定已完成本次支持？", "EN", "");
                    }

                }
                break;

            default:
                break;
        }
    }
}
