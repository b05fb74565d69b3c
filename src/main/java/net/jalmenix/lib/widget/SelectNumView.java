/*
 * Shows an integer count between two buttons and changes it by one per tap, or repeatedly while a
 * button is held. On press, each button's touch listener posts a delayed message to a shared
 * handler. If the press lasts a second, the handler sets a long-press flag and re-posts itself
 * every 100 ms, changing the count each time. On release, the listener removes pending messages
 * and applies a single step only if no long press happened. The count, the flag, the bounds and
 * the listener are shared by the touch code, the handler and the public setters, and a count of 0
 * is displayed as the zero text instead of a digit.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;

import net.jalmenix.lib.ResourceIds;

/**
 * 功能描述：选择数量
 */
public class SelectNumView extends LinearLayout {

    /**
     * Upper bound for increments; because it is static, one value is shared by every instance of
     * this view, and no setter changes it.
     */
    private static int                                maxNum              = 60;
    private SimpleDraweeView                          btnLeft;
    private SimpleDraweeView                          btnRight;
    private EditText                                  editText;
    /**
     * Current count; it starts at 1 and is written into the edit text when the layout is inflated.
     */
    private int                                       number              = 1;
    /**
     * Set by the handler once a hold passes one second, so the release skips its single step; each
     * press and each release clears it.
     */
    private boolean                                   isLongPressed       = false;
    /**
     * Shown in place of the digit whenever the count is 0, in the touch code, the setters and the
     * handler alike.
     */
    private String                                    zeroText            = "月数";
    private View                                      totalOutView;

    /**
     * Receives message 0 for decrementing and message 1 for incrementing; built with the
     * no-argument Handler constructor, it runs on the looper of the thread that constructs the
     * view.
     */
    private SeletNumHandler                           leftHandler         = new SeletNumHandler(SelectNumView.this);
    OnNumberChangeListener                            onNumChangeListener;

    /**
     * Lower clamp for decrements; 0 unless setMinNum changes it.
     */
    private int                                       minNum              = 0;

    public SelectNumView(Context context) {
        super(context);
        initView(context);
    }

    public SelectNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void closeSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 强制隐藏键盘
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this layout so the ids below resolve; each lookup assumes the layout
        // contains that id.
        inflater.inflate(ResourceIds.LayoutRes.view_select_num, this, true);

        totalOutView = findViewById(ResourceIds.IdRes.totalOutView);
        btnLeft = findViewById(ResourceIds.IdRes.btn_left);
        btnRight = findViewById(ResourceIds.IdRes.btn_right);
        editText = findViewById(ResourceIds.IdRes.edit_num);
        editText.setText(number + "");
        editText.setOnClickListener(etClickListener);
        // The field starts disabled, so the count changes only through the buttons and the setters
        // unless a caller enables it via getEditText.
        editText.setEnabled(false);

        btnLeft.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeSoftKeyBoard();
                    editText.setFocusable(false);
                    isLongPressed = false;
                    // Arms the long press: if the finger stays down for 1000 ms, the handler
                    // starts decrementing.
                    leftHandler.sendEmptyMessageDelayed(0, 1000);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    // Removing the message is what ends the auto-repeat when the finger lifts or
                    // the gesture is cancelled.
                    leftHandler.removeMessages(0);
                    // A tap shorter than a second steps once here, while after a long press the
                    // handler has already changed the count. Example: count 3 with minNum 0 gives
                    // 2; count 0 gives -1, which is clamped back to 0 and shown as the zero text.
                    if (!isLongPressed) {
                        number--;
                        if (number < minNum) {
                            number = minNum;
                        }

                        if (number == 0) {
                            editText.setText(zeroText);
                        } else {
                            editText.setText(number + "");
                        }

                        if (onNumChangeListener != null) {
                            onNumChangeListener.onNumberChange(number);
                        }
                    }
                    isLongPressed = false;
                    reSetBtnEnabled();
                }

                return true;
            }
        });

        btnRight.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeSoftKeyBoard();
                    editText.setFocusable(false);
                    isLongPressed = false;
                    // Same timing as the left button, but with message 1 so the handler
                    // increments.
                    leftHandler.sendEmptyMessageDelayed(1, 1000);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    leftHandler.removeMessages(1);

                    if (!isLongPressed) {
                        number++;

                        // With maxNum 60, a tap at 60 computes 61, clamps back to 60 and still
                        // notifies the listener.
                        if (number > maxNum) {
                            number = maxNum;
                        }

                        if (number == 0) {
                            editText.setText(zeroText);
                        } else {
                            editText.setText(number + "");
                        }

                        if (onNumChangeListener != null) {
                            onNumChangeListener.onNumberChange(number);
                        }
                    }
                    isLongPressed = false;
                    reSetBtnEnabled();
                }

                return true;
            }
        });

    }

    /**
     * A click makes the field focusable in touch mode and gives it focus.
     */
    OnClickListener etClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    };

    public EditText getEditText() {
        return editText;
    }

    public int getNumber() {
        return number;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops both repeat messages so the handler stops updating a view that has left the
        // window.
        leftHandler.removeMessages(0);
        leftHandler.removeMessages(1);
        isLongPressed = false;
    }

    /**
     * 重置按钮是否可用
     */
    public void reSetBtnEnabled() {
        // The left button disables at 0 or below, independent of minNum; the right button disables
        // only when the count exceeds maxNum.
        if (number <= 0) {
            btnLeft.setEnabled(false);
        } else {
            btnLeft.setEnabled(true);
        }
        if (number > maxNum) {
            btnRight.setEnabled(false);
        } else {
            btnRight.setEnabled(true);
        }
    }

    @Override
    public void setEnabled(boolean able) {
        super.setEnabled(able);
        // Enabling resets the count to 0 and shows the zero text without calling the listener;
        // disabling only turns both buttons off and keeps the count.
        if (able) {
            editText.setText(zeroText);
            number = 0;
            reSetBtnEnabled();
        } else {
            btnLeft.setEnabled(false);
            btnRight.setEnabled(false);
        }
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setNumber(int number) {
        // Stores the value without clamping to minNum or maxNum and notifies the listener, but
        // does not refresh the button states.
        this.number = number;

        if (editText != null) {
            if (this.number == 0) {
                editText.setText(zeroText);
            } else {
                editText.setText(String.valueOf(this.number));
            }
        }

        if (onNumChangeListener != null) {
            onNumChangeListener.onNumberChange(number);
        }
    }

    // 设置默认回调事件
    public void setOnNumChangeListener(OnNumberChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    public void setSeletedEnabled(boolean enabled) {
        // The active branch refreshes button states and applies the active background and text
        // colour; the inactive branch silently zeroes the count, disables both buttons and swaps
        // in the disabled look.
        if (enabled) {
            reSetBtnEnabled();
            totalOutView.setBackgroundResource(ResourceIds.DrawableRes.select_num_bg);
            editText.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes.topbar_red_text_color));
        } else {
            btnLeft.setEnabled(false);
            btnRight.setEnabled(false);
            number = 0;
            editText.setText(zeroText);
            editText.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes.tv_color_hint));
            totalOutView.setBackgroundResource(ResourceIds.DrawableRes.select_num_bg_un_enabled);
        }
    }

    public void setZeroText(String zeroStr) {
        zeroText = zeroStr;
    }

    public interface OnNumberChangeListener {

        public abstract void onNumberChange(int number);
    }

    private static class SeletNumHandler extends Handler {

        WeakReference<SelectNumView> sekectNum;

        SeletNumHandler(SelectNumView view) {
            sekectNum = new WeakReference<SelectNumView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the view be collected while messages are still queued; a
            // cleared reference just drops the message.
            SelectNumView s = sekectNum.get();
            if (s == null) {
                return;
            }
            switch (msg.what) {
            // Decrement step. The repeat stops on its own only when the count reaches 0, since
            // only non-zero values re-post; otherwise the release removes it. Example with minNum
            // 0 and count 3: at 1 s it shows 2, at 1.1 s 1, and at 1.2 s the zero text, after
            // which posting ends.
            case 0:
                s.isLongPressed = true;
                if (s.number < s.minNum) {
                    removeMessages(0);
                    s.isLongPressed = false;
                } else {
                    s.number--;
                    if (s.number < s.minNum) {
                        s.number = s.minNum;
                    }

                    if (s.number == 0) {
                        s.editText.setText(s.zeroText);
                    } else {
                        s.editText.setText(s.number + "");
                        sendEmptyMessageDelayed(0, 100);
                    }
                }
                break;
            case 1:
                s.isLongPressed = true;
                // Increment step: at maxNum the repeat stops and the flag is cleared, so the
                // following release applies one more tap step, which the clamp keeps at maxNum.
                if (s.number >= maxNum) {
                    removeMessages(1);
                    s.isLongPressed = false;
                } else {
                    s.number++;
                    s.editText.setText(s.number + "");
                    sendEmptyMessageDelayed(1, 100);
                }
                break;
            }

            // The listener and button states are updated after every message, including the one
            // that stops the repeat.
            if (s.onNumChangeListener != null) {
                s.onNumChangeListener.onNumberChange(s.number);
            }
            s.reSetBtnEnabled();
        }
    }
}
