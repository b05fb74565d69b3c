/*
 * Shows a short message either through CustomToastUtil, when the app's notification app-op is
 * allowed, or through an in-app LinearLayout and TextView supplied by setView, which it reveals
 * and hides after HIDE_DELAY. The instance is a lazily created singleton, and setView must run
 * before any show call because the show paths and the hide runnable use the stored views. isShow
 * tracks whether the in-app container is visible, and mHandler schedules mHideRunnable to clear
 * it.
 */
package net.jalmenix.lib.dialog;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.jalmenix.lib.log.LogUtils;

public class ToastView {

    private static final int HIDE_DELAY = 2000;// ms
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    private static ToastView mInstance;

    /**
     * Static, so the text view outlives any one instance; it is also where isNotificationEnabled
     * gets its Context.
     */
    private static TextView mTextView;

    private LinearLayout      mContainer;

    private boolean isShow = false;
    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so the first
     * getInstance call needs such a thread, normally the main one.
     */
    private Handler mHandler = new Handler();

    private void doShow() {
        // When already showing, the pending hide is cleared and reposted so the 2000 ms count
        // starts again from this call.
        if (isShow) {
            mHandler.removeCallbacks(mHideRunnable);
            mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
        }

        isShow = true;
        mContainer.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    /**
     * 单例模式
     * @return
     */
    public static ToastView getInstance() {
        if (mInstance == null) {
            mInstance = new ToastView();
        }
        return mInstance;
    }

    private static boolean isNotificationEnabled(Context context) {

        // Below API 19 the check is skipped and false is returned, so the in-app view is used.
        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager mAppOps =
                    (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue =
                        appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
                // OP_POST_NOTIFICATION is a static field, so the argument passed to get is not
                // used as a receiver.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // True only when checkOpNoThrow reports MODE_ALLOWED for this uid and package; any
                // reflection failure is logged and falls through to false.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid,
                        pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return false;
    }

    public static void showToastInView(ToastView view, String text) {
        view.setMessage(text);
        view.doShow();
    }

    public void cancel() {
        // Only acts while shown, removing the pending hide so it cannot run later.
        if (isShow) {
            isShow = false;
            mContainer.setVisibility(View.GONE);
            mHandler.removeCallbacks(mHideRunnable);
        }
    }

    /**
     * 设置Toast的提示文本内容
     * @param msg
     */
    public void setMessage(String msg) {
        if (null != mTextView) {
            mTextView.setText(msg);
        }
    }

    public void setView(LinearLayout container, TextView textView) {
        mContainer = container;
        mTextView = textView;
    }

    void showInCenter(String msg) {
        if (isNotificationEnabled(mTextView.getContext())) {
            CustomToastUtil.getInstance().toastInCenter(msg);
        } else {
            if (mTextView != null && mContainer != null) {
                mTextView.setText(msg);
                mContainer.setGravity(Gravity.CENTER);
                doShow();
            }
        }
    }

    /**
     * 显示在顶部
     * @param msg
     */
    void showOnTop(String msg) {
        if (isNotificationEnabled(mTextView.getContext())) {
            CustomToastUtil.getInstance().toastInCenter(msg);
        } else {
            if (mTextView != null && mContainer != null) {
                mTextView.setText(msg);
                mContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                doShow();
            }
        }
    }

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mContainer.setVisibility(View.GONE);
            isShow = false;
        }
    };
}
