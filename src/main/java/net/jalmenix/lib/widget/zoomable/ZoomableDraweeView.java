/*
 * Keeps its own Matrix and applies it around the drawee's drawing, so zoom and pan change only how
 * the image is drawn. Touches go first to the optional tap detector and then to the pinch
 * detector, whose scale steps go through zoomTo. One-finger moves while zoomed pan the matrix.
 * Both paths end in limitTranslation, which keeps the scaled content covering the view. The scale
 * is always read back from the matrix.
 */
package net.jalmenix.lib.widget.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee view that can be zoomed by pinching (or by its tap listener) and moved while zoomed.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    static final float MAX_SCALE = 3f;

    private final Matrix transform = new Matrix();
    /**
     * Scratch array for the matrix's nine entries, reused by getScale and limitTranslation.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private GestureDetector tapDetector;
    private boolean allowTouchInterceptionWhileZoomed = true;
    private boolean longpressEnabled = true;
    private float lastX;
    private float lastY;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        longpressEnabled = enabled;
        if (tapDetector != null) {
            tapDetector.setIsLongpressEnabled(enabled);
        }
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setIsLongpressEnabled(longpressEnabled);
    }

    public float getScale() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Scales to the given factor (1 to MAX_SCALE) keeping the point (px, py) in place.
     */
    public void zoomTo(float scale, float px, float py) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale));
        // postScale multiplies the current scale, so the ratio target/current lands exactly on
        // target. For example, going from 2 to 3 scales by 1.5 about (px, py).
        transform.postScale(target / getScale(), target / getScale(), px, py);
        limitTranslation();
        invalidate();
    }

    private void limitTranslation() {
        transform.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // At scale 2 in a 500 px wide view, minX is -500. Translation is then held to -500..0, so
        // neither edge of the content moves inside the view.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        values[Matrix.MTRANS_X] = Math.min(0, Math.max(minX, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.min(0, Math.max(minY, values[Matrix.MTRANS_Y]));
        transform.setValues(values);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture consumed by the tap detector skips pinching, panning and the lastX/lastY
        // update.
        if (tapDetector != null && tapDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        boolean zoomed = getScale() > 1f;
        if (getParent() != null) {
            // Parents may intercept only when the view is not zoomed, or when interception is
            // allowed while zoomed.
            getParent().requestDisallowInterceptTouchEvent(zoomed && !allowTouchInterceptionWhileZoomed);
        }
        // Panning pauses during a pinch, so scaling and translation don't act on the same move.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoomed && !scaleDetector.isInProgress()) {
            transform.postTranslate(event.getX() - lastX, event.getY() - lastY);
            limitTranslation();
            invalidate();
        }
        // When the first pointer lifts, the second one's position becomes the reference, so the
        // next move doesn't jump by the distance between fingers.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }
}
