/*
 * Runs a countdown shown in a TextView. Each tick shows the whole seconds left and disables clicks
 * with a grey color, and the finish restores clickability and the button color.
 */
package net.jalmenix.lib.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import net.jalmenix.lib.ResourceIds;

public class TextCountDownTimer extends CountDownTimer
{
    private  TextView textView;
    private Activity activity;
    public TextCountDownTimer(Activity activity,long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        // Integer division floors, so 59999 ms left shows 59.
        textView.setText(millisUntilFinished/1000+"");
        textView.setClickable(false);
        textView.setTextColor(activity.getResources().getColor(ResourceIds.color.greys));

    }

    @Override
    @SuppressLint("NewApi")
    public void onFinish() {//计时完毕时触发
        textView.setText("");
        textView.setClickable(true);
        textView.setTextColor(activity.getResources().getColor(ResourceIds.color.comm_tv_as_button_color));

    }
}
