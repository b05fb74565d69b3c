/*
 * Shows the details of one withdrawal application, identified by an application number that
 * travels in the fragment arguments. getInstance writes the number into a Bundle. initView reads
 * it back and sends the detail query with the fragment as the callback. onJsonSuccess fills the
 * views from the response body and passes cashStatus to the host activity, if onAttach found that
 * the host implements StringTripleCallback. Optional fields hide their views when blank, and the
 * bank row appears only when a transfer-in account number is present.
 */
package net.jalmenix.collect.main.check.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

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

/**
 * 工资提取
 */
public class SalaryWithdrawFragment extends BizFragment {

    /**
     * Set in onAttach only when the host Context implements the callback, and null otherwise, so
     * each use must check for null first.
     */
    private StringTripleCallback checkChooseListener;

    @BindView(R.id.tv_salary_account)
    YWTextView tvSalaryAccount;
    @BindView(R.id.tv_status)
    YWTextView tvStatus;
    @BindView(R.id.tv_apply_time)
    YWTextView tvApplyTime;
    @BindView(R.id.tv_name)
    YWTextView tvName;
    @BindView(R.id.tv_court)
    YWTextView tvCourt;
    @BindView(R.id.tv_company_name)
    YWTextView tvCompanyName;
    @BindView(R.id.tv_transfer_account)
    YWTextView tvTransferAccount;
    @BindView(R.id.tv_account_type)
    YWTextView tvAccountType;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;

    /**
     * Stays null when the fragment has no arguments, and is then passed as null to the detail
     * query.
     */
    private String appNo;

    /**
     * Reads the same "extra_app_no" key that getInstance writes, so the two key strings must stay
     * identical.
     */
    private void loadAppNo() {

        if (getArguments() != null) {
            appNo = getArguments().getString("extra_app_no");
        }
    }

    /**
     * The number goes into the arguments Bundle rather than a constructor parameter because
     * Android restores arguments when it recreates a fragment.
     */
    public static SalaryWithdrawFragment getInstance(String appNo) {

        SalaryWithdrawFragment fragment = new SalaryWithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_app_no", appNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int createContentView() {

        return R.layout.fragment_salary_withdraw;
    }

    @Override
    public void initView(View view) {

        // This must run before the request, because appNo is read from the arguments only here.
        loadAppNo();
        ApiRequests.queryWithdrawDetail(this, appNo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof StringTripleCallback) {
            checkChooseListener = (StringTripleCallback) context;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData ywResponseData) {

        super.onJsonSuccess(requestConfig, ywResponseData);

        Map body = ywResponseData.getResponseBody();
        // Responses from any other service code get only the base-class handling.
        if ("WRSQueryWithdrawDetail".equals(requestConfig.getServiceCode())) {
            // When FormatUtil.isEmpty2 reports the body as empty, no view is touched and the host
            // is not told the status.
            if (!FormatUtil.isEmpty2(body)) {
                if (checkChooseListener != null) {
                    // Only the first of the three callback strings carries data. The host gets the
                    // raw status code, not the dictionary name shown in tvStatus.
                    checkChooseListener.onResult(getStringInObjectMap(body, "cashStatus"), "", "");
                }

                String custName = getStringInObjectMap(body, "custName");
                String communityName = getStringInObjectMap(body, "communityName");
                String companyName = getStringInObjectMap(body, "companyName");

                tvSalaryAccount.setText("" + getStringInObjectMap(body, "cashAmount"));
                // Translates the status code into its display name through the auditStatus
                // dictionary.
                tvStatus.setText(DictInfo.getInstance().getName("auditStatus", getStringInObjectMap(body, "cashStatus")));
                tvApplyTime.setText(DateUtils.formatDateMinute(getStringInObjectMap(body, "applyTime")));

                // A blank value hides the view instead of showing empty text. Nothing in this
                // method makes the view visible again, so a later response with a name would still
                // leave it hidden.
                if (!FormatUtil.isBlank(custName)) {
                    tvName.setText(custName);
                } else {
                    tvName.setVisibility(View.GONE);
                }

                if (!FormatUtil.isBlank(communityName)) {
                    tvCourt.setText(communityName);
                } else {
                    tvCourt.setVisibility(View.GONE);
                }

                if (!FormatUtil.isBlank(companyName)) {
                    tvCompanyName.setText(companyName);
                } else {
                    tvCompanyName.setVisibility(View.GONE);
                }

                // The account number is masked first and the masked string is then grouped for
                // display, so the full number never reaches the view.
                if (FormatUtil.isBlank(getStringInObjectMap(body, "transferInAccNo"))) {
                    rlBank.setVisibility(View.GONE);
                } else {
                    rlBank.setVisibility(View.VISIBLE);
                    tvAccountType.setText(getStringInObjectMap(body, "bankName"));
                    tvTransferAccount.setText(FormatUtil.formatCardNumber(FormatUtil.maskCardTail(getStringInObjectMap(body, "transferInAccNo"))));
                }
            }
        }
    }
}
