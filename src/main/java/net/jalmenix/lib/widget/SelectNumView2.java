/*
 * Displays a stored integer count divided by ten, so the user steps a decimal value in tenths
 * using two buttons, once per tap or repeatedly while held. The touch listeners and the handler
 * follow the same scheme. A press posts a delayed message, and a hold of one second lets the
 * handler step every 100 ms. The release removes messages and steps once only if no long press
 * occurred. Every change goes through setEditNumber for display and passes the tenths value from
 * getNumValue to the listener, then refreshes the button states and backgrounds against minNum and
 * maxNum.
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
public class SelectNumView2 extends LinearLayout {

    /**
     * Static upper bound shared by all instances; at Integer.MAX_VALUE the increment clamp is
     * reached only at the int limit.
     */
    private static int                                maxNum              = Integer.MAX_VALUE;
    private SimpleDraweeView                          btnLeft;
    private SimpleDraweeView                          btnRight;
    private EditText                                  editText;
    /**
     * Count in tenths: 15 stands for 1.5.
     */
    private int                                       number              = 0;
    private boolean                                   isLongPressed       = false;

    private SeletNumHandler                           leftHandler         = new SeletNumHandler(SelectNumView2.this);
    OnNumberChangeListener                            onNumChangeListener;

    private int                                       minNum              = 0;

    public SelectNumView2(Context context) {
        super(context);
        initView(context);
    }

    public SelectNumView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectNumView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void closeSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 强制隐藏键盘
    }

    /**
     * 这几的默认值是0.0，需要在数值上/10.0
     */
    private double getNumValue() {
        // Divides by 10.00 in double arithmetic: 15 gives 1.5, 7 gives 0.7, and 0 gives 0.0.
        return number / 10.00;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceIds.LayoutRes.view_select_num2, this, true);

        btnLeft = findViewById(ResourceIds.IdRes.btn_left);
        btnRight = findViewById(ResourceIds.IdRes.btn_right);
        editText = findViewById(ResourceIds.IdRes.edit_num);

        // minNum still holds its field default of 0 here, because setMinNum can only be called
        // after construction, so the field first shows 0.0.
        number = minNum;
        setEditNumber(number);
        editText.setOnClickListener(etClickListener);
        editText.setEnabled(false);

        btnLeft.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeSoftKeyBoard();
                    editText.setFocusable(false);
                    isLongPressed = false;
                    // Arms the long press: if the button is held for 1000 ms, the handler starts
                    // decrementing.
                    leftHandler.sendEmptyMessageDelayed(0, 1000);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    leftHandler.removeMessages(0);
                    // A short tap steps one tenth down, clamped to minNum. Example: with minNum 5
                    // and count 6, a tap gives 5 and shows 0.5; another tap computes 4, clamps it
                    // to 5 and still notifies with 0.5.
                    if (!isLongPressed) {
                        number--;
                        if (number < minNum) {
                            number = minNum;
                        }

                        setEditNumber(number);

                        if (onNumChangeListener != null) {
                            onNumChangeListener.onNumberChange(getNumValue());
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
                    leftHandler.sendEmptyMessageDelayed(1, 1000);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    leftHandler.removeMessages(1);

                    if (!isLongPressed) {
                        number++;
                        if (number > maxNum) {
                            number = maxNum;
                        }

                        setEditNumber(number);

                        if (onNumChangeListener != null) {
                            onNumChangeListener.onNumberChange(getNumValue());
                        }
                    }
                    isLongPressed = false;
                    reSetBtnEnabled();
                }

                return true;
            }
        });

        // Sets the initial button states and backgrounds; with the count at minNum, the left
        // button starts disabled.
        reSetBtnEnabled();
    }

    private void setEditNumber(int number) {
        // Ignores its argument and formats the field number through getNumValue, so callers must
        // assign number first.
        editText.setText("" + getNumValue());
    }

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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears every queued message and callback, which ends any repeat in progress.
        leftHandler.removeCallbacksAndMessages(null);
        isLongPressed = false;
    }

    /**
     * 重置按钮是否可用
     */
    public void reSetBtnEnabled() {
        // The left button disables at or below minNum and the right at or above maxNum; the
        // backgrounds below are chosen from these enabled states, so the states must be set first.
        if (number <= minNum) {
            btnLeft.setEnabled(false);
        } else {
            btnLeft.setEnabled(true);
        }
        if (number >= maxNum) {
            btnRight.setEnabled(false);
        } else {
            btnRight.setEnabled(true);
        }

        if (btnLeft.isEnabled()) {
            btnLeft.setBackgroundResource(ResourceIds.DrawableRes.deposit_btn_reduce_able);
        } else {
            btnLeft.setBackgroundResource(ResourceIds.DrawableRes.deposit_btn_reduce_unable);
        }

        if (btnRight.isEnabled()) {
            btnRight.setBackgroundResource(ResourceIds.DrawableRes.deposit_btn_add_able);
        } else {
            btnRight.setBackgroundResource(ResourceIds.DrawableRes.deposit_btn_add_unable);
        }
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public void setNum(int num) {
        // Values below minNum are ignored with no notification, and values above maxNum are not
        // checked. Example: with minNum 5, setNum(3) changes nothing, while setNum(12) shows 1.2
        // and notifies with 1.2.
        if (num >= minNum) {
            this.number = num;
            setEditNumber(number);
            reSetBtnEnabled();

            if (onNumChangeListener != null) {
                onNumChangeListener.onNumberChange(getNumValue());
            }
        }
    }

    // 设置默认回调事件
    public void setOnNumChangeListener(OnNumberChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    public interface OnNumberChangeListener {

        public abstract void onNumberChange(double number);
    }

    private static class SeletNumHandler extends Handler {

        WeakReference<SelectNumView2> sekectNum;

        SeletNumHandler(SelectNumView2 view) {
            sekectNum = new WeakReference<SelectNumView2>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the view be collected while messages are queued; a cleared
            // reference drops the message.
            SelectNumView2 s = sekectNum.get();
            if (s == null) {
                return;
            }
            switch (msg.what) {
            case 0:
                s.isLongPressed = true;
                // Decrement step: it re-posts only while the count stays above minNum. Example
                // with minNum 0 and count 3: it shows 0.2, 0.1 and 0.0 between 1 s and 1.2 s, then
                // stops without waiting for the release.
                if (s.number <= s.minNum) {
                    removeMessages(0);
                    s.isLongPressed = false;
                } else {
                    s.number--;
                    s.setEditNumber(s.number);
                    if (s.onNumChangeListener != null) {
                        s.onNumChangeListener.onNumberChange(s.getNumValue());
                    }
                    s.reSetBtnEnabled();
                    if (s.number > s.minNum) {
                        sendEmptyMessageDelayed(0, 100);
                    }
                }
                break;
            case 1:
                s.isLongPressed = true;
                // Increment step: with maxNum at Integer.MAX_VALUE this stop branch is reached
                // only at the int limit, so in practice the release ends the repeat.
                if (s.number >= maxNum) {
                    removeMessages(1);
                    s.isLongPressed = false;
                } else {
                    s.number++;
                    s.setEditNumber(s.number);
                    if (s.onNumChangeListener != null) {
                        s.onNumChangeListener.onNumberChange(s.getNumValue());
                    }
                    s.reSetBtnEnabled();
                    sendEmptyMessageDelayed(1, 100);
                }
                break;
            }
        }
    }
}
