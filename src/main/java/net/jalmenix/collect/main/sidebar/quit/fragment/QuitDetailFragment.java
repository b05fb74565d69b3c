/*
 * Loads one resignation record by its relNum and shows it in a scrollable detail view, or in an
 * empty view when the response body is empty. getInstance stores the type and number as arguments.
 * initView reads them and starts the queryLeaveDetail request with this fragment as handler, and
 * onJsonSuccess fills the views. perType 01 shows the approver block and any other value the
 * applicant block, while dates, reason, handover and status are filled in both cases. When the
 * host context implements StringTripleCallback, it receives the status, eid and eName after each
 * filled response.
 */
package net.jalmenix.collect.main.sidebar.quit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.check.StringTripleCallback;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class QuitDetailFragment extends BizFragment {

    @BindView(R.id.tvStaffName)
    YWTextView tvStaffName;

    @BindView(R.id.tvStaffDep)
    YWTextView tvStaffDep;

    @BindView(R.id.tvStaffCompanyAndPlot)
    YWTextView tvStaffCompanyAndPlot;

    @BindView(R.id.tvEntryDate)
    YWTextView tvEntryDate;

    @BindView(R.id.tvQuitDate)
    YWTextView tvQuitDate;

    @BindView(R.id.tvQuitReason)
    YWTextView tvQuitReason;

    @BindView(R.id.tvHandItem)
    YWTextView tvHandItem;

    @BindView(R.id.tvCheckStatus)
    YWTextView tvCheckStatus;

    @BindView(R.id.svQuitDetailView)
    ScrollView svQuitDetailView;

    @BindView(R.id.emptyView)
    View emptyView;

    @BindView(R.id.layout_approver_name)
    View layoutApproverName;

    @BindView(R.id.llStaffInfo)
    View llStaffInfo;

    @BindView(R.id.tv_approver_name)
    YWTextView tvApproverName;

    @BindView(R.id.tv_approver_Dep)
    YWTextView tvApproverDep;

    /**
     * Bundle.getString returns null for a missing key, so after readArguments these fields may be
     * null rather than the empty defaults.
     */
    private String relNum = "";
    private String perType = "";
    /**
     * Set in onAttach only when the host context implements the callback; otherwise results are
     * not reported.
     */
    private StringTripleCallback checkChooseListener;

    private void readArguments(){
        if(getArguments()!= null){
            relNum = getArguments().getString("RELNUM");
            perType = getArguments().getString("PERTYPE");
        }
    }

    /**
     * The first parameter is stored as PERTYPE and the second as RELNUM.
     */
    public static QuitDetailFragment getInstance(String type,String mrRelNum){
        QuitDetailFragment quitDetailFragment = new QuitDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("RELNUM",mrRelNum);
        bundle.putString("PERTYPE",type);
        quitDetailFragment.setArguments(bundle);
        return quitDetailFragment;
    }

    @Override
    public int createContentView() {
        return R.layout.quit_detail_fragment;
    }

    @Override
    public void initView(View view) {
        // Arguments must be read first because relNum is sent with the request.
        readArguments();
        // This fragment is passed as the handler, so the response comes back through
        // onJsonSuccess.
        ApiRequests.queryLeaveDetail(relNum, this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StringTripleCallback) {
            checkChooseListener = (StringTripleCallback) context;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        Map responseBody = data.getResponseBody();
        String name = "";
        String dep = "";
        String pos = "";
        // Responses for other service codes get only the base handling.
        if ("WRSQueryLeaveDetail".equals(config.getServiceCode())) {
            if (!FormatUtil.isEmpty2(responseBody)) {
                svQuitDetailView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Only 01 selects the approver layout; null or any other type falls to the
                // applicant layout.
                if ("01".equals(perType)) {
                    llStaffInfo.setVisibility(View.GONE);
                    layoutApproverName.setVisibility(View.VISIBLE);
                    //审批人
                    name = getStringInObjectMap(responseBody, "approverName");
                    dep = getStringInObjectMap(responseBody, "approvalDep");
                    pos = getStringInObjectMap(responseBody, "approvalPos");
                    // The bracketed text is set only when both parts are present. For example, dep
                    // Sales and pos Lead give (Sales-Lead); otherwise the view keeps the text it
                    // had.
                    if (!FormatUtil.isBlank(dep) && !FormatUtil.isBlank(pos)) {
                        dep = "(" + dep + "-" + pos + ")";
                        tvApproverDep.setText(dep);
                    }
                    tvApproverName.setText(name);
                } else {
                    layoutApproverName.setVisibility(View.GONE);
                    llStaffInfo.setVisibility(View.VISIBLE);
                    //申请人
                    name = getStringInObjectMap(responseBody, "eName");
                    dep = getStringInObjectMap(responseBody, "dep");
                    pos = getStringInObjectMap(responseBody, "pos");
                    if (!FormatUtil.isBlank(dep) && !FormatUtil.isBlank(pos)) {
                        dep = "(" + dep + "-" + pos + ")";
                        tvStaffDep.setText(dep);
                    }
                    tvStaffName.setText(name);
                    String companyAndPlot = "";
                    // Company and community are joined with a dot. For example, A and B give A.B,
                    // only B gives .B, and neither leaves the string empty, so the view's
                    // visibility is not changed.
                    if (!FormatUtil.isBlank(getStringInObjectMap(responseBody, "companyName"))) {
                        companyAndPlot = companyAndPlot + getStringInObjectMap(responseBody, "companyName");
                    }
                    if (!FormatUtil.isBlank(getStringInObjectMap(responseBody, "communityName"))) {
                        companyAndPlot = companyAndPlot + "." + getStringInObjectMap(responseBody, "communityName");
                    }
                    if (!FormatUtil.isBlank(companyAndPlot)) {
                        tvStaffCompanyAndPlot.setVisibility(View.VISIBLE);
                        tvStaffCompanyAndPlot.setText(companyAndPlot);
                    }
                }

                tvEntryDate.setText(DateUtils.formatDashedDate(getStringInObjectMap(responseBody, "hireDate")));
                tvQuitDate.setText(DateUtils.formatDashedDate(getStringInObjectMap(responseBody, "leaveDate")));
                tvQuitReason.setText(getStringInObjectMap(responseBody, "reason"));
                tvHandItem.setText(getStringInObjectMap(responseBody, "handoverInfo"));
                // The label comes from the leaveCheckStatus dictionary. 0 and 1 use the wait
                // colour, 2 the passed colour, and 3 and 4 the unpassed colour; other values keep
                // the current text colour.
                String checkStatus = getStringInObjectMap(responseBody, "appcheckStatus");
                tvCheckStatus.setText(DictInfo.getInstance().getName("leaveCheckStatus", checkStatus));
                if (("0").equals(checkStatus)) {
                    tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_wait_check_color));
                } else if ("1".equals(checkStatus)) {
                    tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_wait_check_color));
                } else if ("2".equals(checkStatus)) {
                    tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_passed_check_color));
                } else if ("3".equals(checkStatus)) {
                    tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_unpassed_check_color));
                } else if ("4".equals(checkStatus)) {
                    tvCheckStatus.setTextColor(getResources().getColor(R.color.tv_unpassed_check_color));
                }
                // The eid and eName keys are read in both layouts, even when the approver block is
                // shown.
                if (checkChooseListener != null) {
                    checkChooseListener.onResult(checkStatus, getStringInObjectMap(responseBody, "eid"), getStringInObjectMap(responseBody, "eName"));
                }
            } else {
                // An empty body hides the detail scroll view and shows the empty view with the
                // no_info message.
                svQuitDetailView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                setNothingImg(R.drawable.nothing_list);
                setNothingText(R.string.no_info);
            }
        }
    }
}
