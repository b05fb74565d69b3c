package net.jalmenix.collect.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import net.jalmenix.collect.main.charge.subscribe.OnSelectListener;

/**
 * WeChat returns the result of a WeChat Pay order here (the SDK looks for this name under the
 * app's package). The result code (BaseResp.ErrCode) goes to the screen that set itself with
 * setSubscribeCallback, unless the work-order recharge (callerType 1) is in front, which asks
 * the server for the state itself when it resumes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** Which screen registered the callback: 2 subscription, 3 web page. */
    public static int payType;

    /** 1 while the work-order recharge is the paying screen. */
    public static int callerType;

    private static WeakReference<OnSelectListener> subscribeCallback;

    private IWXAPI api;

    public static void setSubscribeCallback(OnSelectListener callback) {
        subscribeCallback = new WeakReference<>(callback);
        callerType = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppRegister.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && callerType != 1 && subscribeCallback != null) {
            OnSelectListener callback = subscribeCallback.get();
            if (callback != null) {
                callback.onSelected(resp.errCode);
            }
        }
        finish();
    }
}
