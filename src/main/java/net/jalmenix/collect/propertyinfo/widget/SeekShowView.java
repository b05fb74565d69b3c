/*
 * Shows a current/total pair as text and draws tvShow as a bar whose width is the current share of
 * this layout's measured width. The bar grows in from the left with a scale animation. The public
 * setSeek(current, total) is the only entry point: it sets both texts, then turns the ratio into a
 * whole percent for the private setSeek.
 */
package net.jalmenix.collect.propertyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.log.LogUtils;

public class SeekShowView extends RelativeLayout {

    private TextView tvShow;
    private TextView tvCurrent;
    private TextView tvTotal;

    /**
     * Unlike the other two constructors, this one does not inflate the layout, so all three
     * TextView fields stay null.
     */
    public SeekShowView(Context context) {
        super(context);
    }

    public SeekShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SeekShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.info_seekshow, this);
        tvShow = findViewById(R.id.tvShow);
        tvCurrent = findViewById(R.id.tvCurrent);
        tvTotal = findViewById(R.id.tvTotal);

        // The bar stays hidden until the first setSeek gives it a width.
        tvShow.setVisibility(View.INVISIBLE);
    }

    private void setCurrent(String current) {
        tvCurrent.setText(current);
    }

    private void setSeek(int seek) {
        // Before the first layout pass the measured width is 0, which gives a zero-width bar.
        int width = getMeasuredWidth();
        LayoutParams params = (LayoutParams) tvShow.getLayoutParams();
        // For example, a width of 600 at seek 40 gives a bar 240 wide.
        params.width = width * seek / 100;
        tvShow.setLayoutParams(params);
        tvShow.setVisibility(View.VISIBLE);

        // Scales X from 0 to 1 with Y fixed, pivoting on the left edge and the vertical middle, so
        // the bar stretches rightward over 1000 ms.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(1000);
        tvShow.setAnimation(animation);
    }

    private void setTotal(String total) {
        tvTotal.setText(total);
    }

    public void setSeek(int current, int total) {
        try {
            setCurrent("" + current);
            setTotal("" + total);
            // Integer math truncates: current 3 of total 8 gives 300 / 8 = 37. A total of 0 throws
            // ArithmeticException after the texts are already set, and the catch only logs it.
            setSeek(current * 100 / total);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

}
