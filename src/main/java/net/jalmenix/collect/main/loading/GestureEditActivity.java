/*
 * Lets the user create an unlock gesture in two rounds: a first valid drawing is held in memory
 * and shown in the small indicator, and a second drawing must equal it before it is saved to
 * preferences under a key built from the stored user name. The gesture widget reports each
 * finished path through a callback, which drives the tip text, the redraw link and the firstDraw
 * flag. Tapping the redraw link returns to the first round. When opened from settings, the
 * activity hands a success extra back to its caller before finishing.
 */
package net.jalmenix.collect.main.loading;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.gesture.widget.GestureContentView;
import net.jalmenix.collect.main.gesture.widget.GestureDrawline;
import net.jalmenix.collect.main.gesture.widget.LockIndicator;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;

/**
 * 绘制手势密码界面
 * <p>
 * Action list:
 * <p>
 * 1、首次绘制手势密码
 * <p>
 * 2、再次绘制密码
 */
public class GestureEditActivity extends BizBaseActivity implements View.OnClickListener {

    private GestureContentView contentView;

    private TextView resetText;

    private LockIndicator lockIndicator;

    /**
     * True while the next valid drawing starts a new pattern; it is cleared after any valid
     * drawing and set again only by the redraw link.
     */
    private boolean firstDraw = true;

    private TextView tipText;

    /**
     * Pattern from the first round; the second round compares against it with equals, and it is
     * the value written to preferences.
     */
    private String firstPattern = null;

    /**
     * Mirrors a pattern in the small lock indicator; passing an empty string blanks it, as on
     * start and on redraw.
     */
    private void onTotalCount(String pattern) {
        lockIndicator.setPath(pattern);
    }

    private boolean isValidPattern(String pattern) {
        // Rejects null, empty and any string shorter than four characters, e.g. a three-character
        // path fails while a four-character one passes.
        return !TextUtils.isEmpty(pattern) && pattern.length() >= 4;
    }

    private void onStatusUpdated() {
        resetText = findViewById(R.id.text_reset);
        resetText.setClickable(false);
        lockIndicator = findViewById(R.id.lock_indicator);
        tipText = findViewById(R.id.text_tip);
        FrameLayout gestureContainer = findViewById(R.id.gesture_container);
        // Built with false and an empty expected pattern; this activity acts only in
        // onPathRecorded and leaves the match callbacks empty.
        contentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallback() {

            @Override
            public void onPathRecorded(String pattern) {
                // An invalid drawing skips the firstDraw update at the end, so it never moves the
                // user from the first round to the second.
                if (!isValidPattern(pattern)) {
                    tipText.setText(Html.fromHtml("<font color='#eb413d'>最少链接4个点, 请重新输入</font>"));
                    contentView.resetDelayed(0);
                } else {
                    if (firstDraw) {
                        firstPattern = pattern;
                        onTotalCount(pattern);
                        contentView.resetDelayed(0);
                        resetText.setClickable(true);
                        resetText.setText("重新绘制解锁图案");
                        tipText.setText(Html.fromHtml("请重新绘制解锁图案"));
                    } else {
                        if (pattern.equals(firstPattern)) {
                            String successMsg = "设置成功";
                            ToastUtil.getInstance().toastInCenter(successMsg);
                            String userName = SharedPreferencesUtil.getStringValue(GestureEditActivity.this, "key_user_name", "");
                            // Saved under the fixed prefix joined to the stored user name, the
                            // same key the verify and loading screens read.
                            SharedPreferencesUtil.saveValue(GestureEditActivity.this, "GESTURE_PSD_KEY" + userName, firstPattern);
                            contentView.resetDelayed(0);
                            // Only a caller that passed setting as extra_from gets a result; other
                            // callers just see the activity finish.
                            if ("setting".equals(getIntent().getStringExtra("extra_from"))) {
                                Intent editGestureIntent = getIntent();
                                editGestureIntent.putExtra("extra_setting_gesture_result", true);
                                setResult(Activity.RESULT_OK, editGestureIntent);
                            }
                            GestureEditActivity.this.finish();
                        } else {
                            tipText.setText(Html.fromHtml("<font color='#eb413d'>与上一次绘制不一致，请重新绘制</font>"));
                            //若密码不一致则执行下面的抖动
                            Animation shake = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
                            tipText.startAnimation(shake);
                            // A mismatch keeps firstDraw false, so the user retries the second
                            // round against the same first pattern; the longer delay keeps the
                            // wrong path visible while the tip shakes.
                            contentView.resetDelayed(1300);
                        }
                    }
                    firstDraw = false;
                }
            }

            @Override
            public void onMatch() {
            }

            @Override
            public void onMismatch() {
            }
        });
        contentView.setParentView(gestureContainer);
        onTotalCount("");
    }

    private void onResponseReceived() {

        resetText.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_gesture_edit);

        getTopBar().setTitle("创建手势密码");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        onStatusUpdated();
        onResponseReceived();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_reset:
                // Back to the first round: the next valid drawing replaces firstPattern instead of
                // being compared with it.
                firstDraw = true;
                onTotalCount("");
                tipText.setText(getString(R.string.set_gesture_pattern));
                break;
            default:
                break;
        }
    }
}
