/*
 * Counts a number up on screen in steps driven by a Handler message loop. Each message carries the
 * step size in obj. handleMessage shows the current value with two decimals, adds the step, and
 * posts a copy of the message to itself until currentValue reaches targetNumber, then shows the
 * final sum. Both fields are read and written only on the handler's thread.
 */
package net.jalmenix.collect.propertyinfo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalmenix.lib.util2.FormatUtil;

public class NumberRunningTextView extends TextView {

    private int currentValue;
    private int frame = 50;
    private ExecutorService executorService;
    private Handler handler;
    private int targetNumber;


    public NumberRunningTextView(Context context) {
        super(context);
        initView();
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        executorService = Executors.newFixedThreadPool(2);
        final DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###,###,###,###,##0");
        // The no-argument Handler binds to the Looper of the thread that builds the view, so
        // setText runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Shows the value from before the step is added. With currentValue 0, step "25"
                // and target 100, the screen shows 0, 25, 50, 75 and then 100.
                setText(FormatUtil.formatWithDecimals(String.valueOf(currentValue), 2));
                currentValue = currentValue + FormatUtil.parseIntSafe(msg.obj.toString());
                if (currentValue < targetNumber)
                {
                    Message message = new Message();
                    message.obj = msg.obj;
                    handler.sendMessage(message);
                }else {
                    setText(FormatUtil.formatWithDecimals(String.valueOf(currentValue), 2));
                }
            }
        };
    }

    /**
     * Always reports focus, which TextView checks before running a marquee.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

}
