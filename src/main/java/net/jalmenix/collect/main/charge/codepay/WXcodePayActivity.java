package net.jalmenix.collect.main.charge.codepay;

/**
 * WeChat code pay: the payer scans code_url with WeChat (BizBaseActivity.startWxCodePay).
 */
public class WXcodePayActivity extends CodePayActivity {

    @Override
    protected String getPayerChannel() {
        return "WECHATCODE";
    }

    @Override
    protected String getPageTitle() {
        return "微信扫码支付";
    }
}
