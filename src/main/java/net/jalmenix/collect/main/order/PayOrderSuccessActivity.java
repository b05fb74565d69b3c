/*
 * Shows a payment success screen with the paid amount, today's date, and an account balance that
 * is fetched afterwards. initViews reads the amount, account type and color flag from the intent,
 * starts the account detail request, and fills in the amount and date. onJsonSuccess later writes
 * the balance of the first sub-account of the first account, or 0.00 when either list is empty.
 * Back presses do nothing, so the confirm button, which returns RESULT_OK, is the way to leave.
 */
package net.jalmenix.collect.main.order;

import android.support.v4.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class PayOrderSuccessActivity extends BizBaseActivity {

    @BindView(R.id.tv_pay_amount)
    YWTextView tvPayAmount;

    @BindView(R.id.payDate)
    YWTextView tvPayDate;

    @BindView(R.id.tv_total_amount)
    YWTextView tvTotalAmount;

    @BindView(R.id.btnConfirm)
    YWButton btnConfirm;

    /**
     * Read from the intent in initViews and checked again when the balance arrives, so both
     * amounts get the same color.
     */
    private boolean isBlueDesign;

    @OnClick(R.id.btnConfirm)
    protected void click() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.order_pay_success_layout);
        getTopBar().setTitle("支付成功");
        String amount = getIntent().getStringExtra("extra_amount");
        String accountType = getIntent().getStringExtra("extra_account_type");
        isBlueDesign = getIntent().getBooleanExtra("extra_design_blue", false);
        // The request is sent before the views are filled; the balance appears only once its
        // response reaches onJsonSuccess.
        ApiRequests.getAccountDetail(accountType, "0", "", "0", "", "",
                UserInfo.getInstance().getMobile(), "", this);
        tvPayAmount.setText(amount);
        FormatUtil.formatAmountView(tvPayAmount);
        if (isBlueDesign) {
            btnConfirm.setBackgroundResource(R.drawable.btn_blue_bg_up);
            tvPayAmount.setTextColor(ContextCompat.getColor(this, R.color.topbar_blue_text_color));
        }

        // The date shown is the device's current day, not a date taken from the intent or from a
        // response.
        tvPayDate.setText(DateUtils.getTodayDashed());

    }

    @Override
    public void onBackPressed() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        Map<String, Object> responseBody = data.getResponseBody();
        if ("CSGetAccountDetail".equals(config.getServiceCode())) {
            // If the body is empty, nothing is written and tvTotalAmount keeps whatever text it
            // had.
            if (!FormatUtil.isEmpty2(responseBody)) {
                List<Map> accountList = (List<Map>) responseBody.get("accountList");
                String blance;
                if (!FormatUtil.isEmpty2(accountList)) {
                    // Only the first account and its first sub-account are read; any others are
                    // ignored.
                    List<Map> subAccountList = (List<Map>) accountList.get(0).get("subAccountList");
                    if (!FormatUtil.isEmpty2(subAccountList)) {
                        blance = FormatUtil.formatTwoDecimals(getResponseString(subAccountList.get(0), "currentBlance"));
                    } else {
                        blance = "0.00";
                    }
                } else {
                    blance = "0.00";
                }

                tvTotalAmount.setText(blance);
                FormatUtil.formatAmountView(tvTotalAmount);
                if(isBlueDesign) {
                    tvTotalAmount.setTextColor(ContextCompat.getColor(this, R.color.topbar_blue_text_color));
                }

            }

        }
    }
}
