/*
 * Shows one deposit withdrawal application. initView sends the detail query with the application
 * number from the arguments. onJsonSuccess fills the text views from the response map, mapping the
 * account type and status codes through dictionaries and formatting the amount, date and card
 * number. A host activity that implements StringTripleCallback receives the withdrawal status.
 */
package net.jalmenix.collect.main.check.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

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

public class DepositWithdrawFragment extends BizFragment {

    @BindView(R.id.tv_account_type)
    YWTextView tvAccountType;
    @BindView(R.id.tv_amount)
    YWTextView tvAmount;
    @BindView(R.id.tv_status)
    YWTextView tvStatus;
    @BindView(R.id.tv_apply_date)
    YWTextView tvApplyDate;
    @BindView(R.id.tv_apply_name)
    YWTextView tvApplyName;
    @BindView(R.id.tv_contact)
    YWTextView tvContact;
    @BindView(R.id.tv_name)
    YWTextView tvName;
    @BindView(R.id.tv_bank_name)
    YWTextView tvBankName;
    @BindView(R.id.tv_card_no)
    YWTextView tvCardNo;

    /**
     * Set only when the host context implements StringTripleCallback; otherwise it stays null and
     * no status is reported.
     */
    private StringTripleCallback checkChooseListener;

    /**
     * Stores the application number under extra_app_no, which initView reads back.
     */
    public static DepositWithdrawFragment getInstance(String appNo) {
        DepositWithdrawFragment f = new DepositWithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_app_no", appNo);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int createContentView() {
        return R.layout.deposit_withdraw_layout;
    }

    @Override
    public void initView(View view) {
        // Without arguments no query is sent, and the views keep their layout text.
        if (getArguments() != null) {
            ApiRequests.queryWithdrawDetail(this, getArguments().getString("extra_app_no"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StringTripleCallback) {
            checkChooseListener = (StringTripleCallback) context;
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> body = responseData.getResponseBody();
        // The screen is filled only for WRSQueryWithdrawDetail responses with a non-empty body.
        if ("WRSQueryWithdrawDetail".equals(requestConfig.getServiceCode())) {
            if (!FormatUtil.isEmpty2(body)) {
                if (null != checkChooseListener) {
                    // Only cashStatus is passed on here; the two other callback values are empty
                    // strings.
                    checkChooseListener.onResult(getStringInObjectMap(body, "cashStatus"), "", "");
                }

                tvAccountType.setText(DictInfo.getInstance().getName("subAccountType", getStringInObjectMap(body, "subAccountType")));
                tvAmount.setText(getStringInObjectMap(body, "cashAmount"));
                // Formats and colors the amount text already set on the view, so it must follow
                // the setText above.
                FormatUtil.formatAmountColored(tvAmount);
                tvStatus.setText(DictInfo.getInstance().getName("auditStatus", getStringInObjectMap(body, "cashStatus")));
                tvApplyDate.setText(DateUtils.formatChineseDateTime(getStringInObjectMap(body, "applyTime")));
                // custName fills both the applicant field and the card holder field.
                tvApplyName.setText(getStringInObjectMap(body, "custName"));
                tvContact.setText(getStringInObjectMap(body, "mobile"));
                tvName.setText(getStringInObjectMap(body, "custName"));
                tvBankName.setText(getStringInObjectMap(body, "bankName"));
                tvCardNo.setText(FormatUtil.insertSpaces(getStringInObjectMap(body, "transferInAccNo")));
                // A tap dials the text on display, which is the mobile value set above.
                tvContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        telCall(tvContact.getText().toString());
                    }
                });


            }
        }
    }
}
