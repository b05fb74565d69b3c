/*
 * Fills a WeChat PayReq from the server's order map and sends it, after first registering the
 * order's app id and recording it in AppRegister.
 */
package net.jalmenix.collect.wxapi;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * Hands a pay order of the server (appid, mch_id, prepay_id, nonce_str, time_stamp, sign) to WeChat.
 */
public class WxPayRequestSender {

    public static void sendPayRequest(IWXAPI api, Map<?, ?> order) {
        PayReq payReq = new PayReq();
        // Each value is cast to String, so a missing key gives null and a value that is not a
        // String throws a ClassCastException.
        payReq.appId = (String) order.get("appid");
        AppRegister.appId = payReq.appId;
        api.registerApp(AppRegister.appId);
        payReq.partnerId = (String) order.get("mch_id");
        payReq.prepayId = (String) order.get("prepay_id");
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = (String) order.get("nonce_str");
        payReq.timeStamp = (String) order.get("time_stamp");
        payReq.sign = (String) order.get("sign");
        api.sendReq(payReq);
    }
}
