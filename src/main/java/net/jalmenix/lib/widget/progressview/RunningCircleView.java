/*
 * Draws a grey full ring and, over it, a gradient arc whose sweep follows a ValueAnimator running
 * from 0 to the requested ratio. Each frame goes through showProgress, which caps the drawn
 * fraction at 1, writes the uncapped percentage into the bound TextView if there is one, and
 * requests a redraw. onDraw fits the ring into the largest centred square.
 */
package net.jalmenix.lib.widget.progressview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * Ring that runs from 0 up to a ratio (0.85 fills 85% of the circle) in the given gradient
 * colours; the bound TextView counts the percentage up with it.
 */
public class RunningCircleView extends View {

    /**
     * Length in milliseconds of every run, whatever the target, so a small ratio climbs more
     * slowly.
     */
    private static final long DURATION = 1000;

    private int[] colors = {Color.parseColor("#3399FF"), Color.parseColor("#3399FF")};
    private TextView tvProgress;
    private float progress;   // 0..1 of the current frame
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private ValueAnimator animator;

    public RunningCircleView(Context context) {
        super(context);
    }

    public RunningCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRunningCircleColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setTvProgress(TextView tvProgress) {
        this.tvProgress = tvProgress;
    }

    /**
     * Starts again from 0 on each call. Values above 1 fill the whole ring.
     */
    public void startRunning(float ratio) {
        // Cancelling the previous run keeps its frames from mixing with the new one.
        if (animator != null) {
            animator.cancel();
        }
        // A negative ratio is clamped to 0, so the ring stays empty and the text reads 0.00%.
        final float target = Math.max(0f, ratio);
        animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void showProgress(float value) {
        // The text and the arc use different values: for 1.3 the arc is full while the text reads
        // 130.00%.
        progress = Math.min(value, 1f);
        if (tvProgress != null) {
            tvProgress.setText(String.format(Locale.CHINA, "%.2f%%", value * 100));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In a 200 x 100 view, size is 100 and the stroke is 10, so the oval spans x 55..145 and y
        // 5..95. The stroke's outer edge then touches the sides of the square.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setShader(null);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        if (progress > 0) {
            // A SweepGradient needs at least two colours, so a single colour is doubled into a
            // flat gradient.
            int[] sweep = colors.length > 1 ? colors : new int[]{colors[0], colors[0]};
            paint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), sweep, null));
            canvas.save();
            // Arcs start at 3 o'clock; turning the canvas -90 degrees about the centre starts both
            // the arc and its gradient at the top.
            canvas.rotate(-90, oval.centerX(), oval.centerY());
            canvas.drawArc(oval, 0, 360 * progress, false, paint);
            canvas.restore();
        }
    }
}
