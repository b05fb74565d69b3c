package net.jalmenix.collect.main.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import net.jalmenix.lib.log.LogUtils;

/**
 * Pays an order of the server with the Alipay app: builds the order string from the server's
 * fields, signs it with the key the server sent (RSA, SHA1), and posts the SDK's result string to
 * the handler as message 1 (read it with AlipayResult).
 */
public class AlipayHelper {

    public static void pay(String partner, String seller, String rsaPrivate, String subject, String body,
                           String totalFee, String outTradeNo, String notifyUrl, final Activity activity,
                           final Handler handler) {
        String orderInfo = "partner=\"" + partner + "\"&seller_id=\"" + seller + "\"&out_trade_no=\"" + outTradeNo
                + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + totalFee
                + "\"&notify_url=\"" + notifyUrl + "\"";
        final String payInfo = orderInfo + "&sign=\"" + sign(orderInfo, rsaPrivate) + "\"&sign_type=\"RSA\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** Base64 of the RSA signature, URL-encoded; "" when the key is unusable. */
    static String sign(String content, String rsaPrivate) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            LogUtils.logException(e);
            return "";
        }
    }
}
