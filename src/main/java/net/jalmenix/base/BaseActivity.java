/*
 * Base activity for the app's screens. On creation it keeps the soft keyboard closed, caches the
 * input method service and logs the event. finish hides the keyboard before closing, getTopBar
 * lazily wraps the layout's top bar, and openCamera starts a photo capture into a fixed file.
 */
package net.jalmenix.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;

import net.jalmenix.lib.ResourceIds;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.widget.TopBarView;

public class BaseActivity extends FragmentActivity {

    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Built once when the class loads, from the external storage root with a trailing separator,
     * so a file name such as temp.jpg can be appended directly.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString() + File.separator;

    private TopBarView topBarView;

    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays closed when the screen opens, and when it does appear the window pans
        // instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LogUtils.logInfo("info", getClass().getSimpleName() + "   onCreate");
    }

    /**
     * 隐藏输入法
     */
    public void hideKeyboard() {
        try {
            // Without a focused view there is no window token to pass, so nothing happens.
            if (getCurrentFocus() != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 显示输入法
     */
    public void showKeyboardFor(final EditText editText) {
        editText.requestFocus();
        // Focus is requested at once, but the show request is posted to the EditText's queue and
        // runs on the UI thread 500 ms later.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 500);
    }

    /**
     * 返回TopBarView
     */
    public TopBarView getTopBar() {
        // The wrapper is built once and cached. If the layout has no topbar_layout view, null is
        // returned and the lookup is tried again on the next call.
        if (topBarView == null) {
            View topbarLayout = findViewById(ResourceIds.IdRes.topbar_layout);
            if (topbarLayout != null) {
                topbarLayout.setVisibility(View.VISIBLE);
                topBarView = new TopBarView(topbarLayout);
            }
        }
        return topBarView;
    }

    public void openCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("autofocus", true);
        // The camera app writes the full-size photo to temp.jpg under SDCARD_PATH, replacing any
        // earlier one. The result returns to onActivityResult with request code 2000.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SDCARD_PATH + "temp.jpg")));
        this.startActivityForResult(intent, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logInfo("info", getClass().getSimpleName() + "   onDestroy");
    }

    public BaseActivity getActivity2() {
        return this;
    }

    @Override
    public void finish() {
        // 关闭输入法
        hideKeyboard();

        // The keyboard is hidden before super.finish, while the focused view and its window token
        // still exist.
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A Bundle handed back on re-creation therefore carries system_kill set to true, while a
        // fresh start gets no Bundle at all.
        outState.putBoolean("system_kill", true);
    }
}
