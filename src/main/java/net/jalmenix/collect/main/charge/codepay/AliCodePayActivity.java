package net.jalmenix.collect.main.charge.codepay;

/**
 * Alipay code pay: the payer scans qrCode with Alipay (BizBaseActivity.startAliCodePay).
 */
public class AliCodePayActivity extends CodePayActivity {

    @Override
    protected String getPayerChannel() {
        return "ALIPAYCODE";
    }

    @Override
    protected String getPageTitle() {
        return "支付宝扫码支付";
    }
}
