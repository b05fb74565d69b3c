package net.jalmenix.collect.main.charge.codepay;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.QrCodeUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * An online payment opened by BizBaseActivity.startWxCodePay / startAliCodePay / startAliWebPay:
 * shows the amount and the payer's QR code (or the pay page), and on "done" asks the server for the
 * state of the transaction (BSQueryPaystatus, or TBSQueryPaystatus for an account recharge,
 * extra_system_type 1). Either way the screen closes with RESULT_OK, so the caller shows its
 * receipt with the state the order has; a payment nobody has made stays pending.
 */
public abstract class CodePayActivity extends BizBaseActivity {

    /** payStatus of a finished payment (dictionary payStatus). */
    static final String PAID = "03";

    YWTextView tvPayAmount;
    YWTextView tvPayHint;
    ImageView ivQrCode;
    WebView webView;

    String transNo;
    int systemType;

    /** The payer channel, as BSPayOneKeyPay's payerChannel names it. */
    protected abstract String getPayerChannel();

    protected abstract String getPageTitle();

    @Override
    protected void initViews() {
        setContentView(R.layout.code_pay_layout);
        tvPayAmount = getView2(R.id.tvPayAmount);
        tvPayHint = getView2(R.id.tvPayHint);
        ivQrCode = getView2(R.id.ivQrCode);
        webView = getView2(R.id.webView);
        getTopBar().setTitle(getPageTitle());

        Intent intent = getIntent();
        transNo = intent.getStringExtra("extra_trans_no");
        systemType = intent.getIntExtra("extra_system_type", 0);
        String amount = intent.getStringExtra("extra_charge_amount");
        if (FormatUtil.isBlank(amount)) {
            tvPayAmount.setVisibility(View.GONE);
        } else {
            tvPayAmount.setText("¥ " + FormatUtil.formatTwoDecimals(amount));
        }
        showPayData(intent.getStringExtra("extra_data"));
        getView2(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryPayStatus();
            }
        });
    }

    /** Draws the code the payer scans. */
    protected void showPayData(String data) {
        if (FormatUtil.isBlank(data)) {
            tvPayHint.setText("未获取到收款码");
            return;
        }
        try {
            ivQrCode.setImageBitmap(QrCodeUtil.createQrCode(data));
        } catch (Exception e) {
            LogUtils.logException(e);
            tvPayHint.setText("收款码生成失败");
        }
    }

    void queryPayStatus() {
        if (systemType == 1) {
            ApiRequests.queryTbsPayStatus(getPayerChannel(), transNo, this);
        } else {
            ApiRequests.queryPayStatus(UserInfo.getInstance().getCompanyID(), UserInfo.getInstance().getCid(),
                    getPayerChannel(), transNo, this);
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        if (PAID.equals(getResponseString(response.getResponseBody(), "payStatus"))) {
            ToastUtil.getInstance().toastInCenter("支付成功");
        } else {
            ToastUtil.getInstance().toastInCenter("尚未收到付款，订单待支付");
        }
        setResult(RESULT_OK);
        finish();
    }
}
