package net.jalmenix.collect.main.charge.codepay;

import android.view.View;
import android.webkit.WebViewClient;

import net.jalmenix.lib.util2.FormatUtil;

/**
 * Alipay web pay (BizBaseActivity.startAliWebPay): extra_data is the pay page's address, or the
 * page itself when the server sends its form.
 */
public class AliWebViewActivity extends CodePayActivity {

    @Override
    protected String getPayerChannel() {
        return "ALIPAY";
    }

    @Override
    protected String getPageTitle() {
        return "支付宝支付";
    }

    @Override
    protected void showPayData(String data) {
        if (FormatUtil.isBlank(data)) {
            super.showPayData(data);
            return;
        }
        ivQrCode.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (data.startsWith("http")) {
            webView.loadUrl(data);
        } else {
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }
    }
}
