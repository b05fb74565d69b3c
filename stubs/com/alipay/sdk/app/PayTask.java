// Stand-in for the Alipay app-pay SDK (a billing service that can't be had here): no payment is
// ever made, so every order answers "8000", a payment still waiting to be confirmed.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns the SDK's result string: resultStatus={..};memo={..};result={..}. */
    public String pay(String payInfo, boolean showLoading) {
        return "resultStatus={8000};memo={支付结果确认中};result={}";
    }
}
