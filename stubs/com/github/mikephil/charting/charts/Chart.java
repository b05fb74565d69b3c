// Stand-in for MPAndroidChart 2.x's Chart base (com.github.mikephil.charting.charts): a plain View
// that keeps its data and axes, draws each value as a simple bar or point, or the no-data text,
// and reports a tap on an x index to the value-selected listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Scales every value so the largest fills the view's height, then draws only the data sets or the
 * no-data text; the library also draws axes, legend, description and value labels.
 */
public abstract class Chart<D extends ChartData<?>> extends View {

    protected D data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private String noDataText = "";
    private boolean touchEnabled = true;
    private com.github.mikephil.charting.d.d selectedListener;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** getPaint: 7 is the paint of the no-data text. */
    public Paint a(int which) {
        return which == 7 ? infoPaint : null;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(com.github.mikephil.charting.d.d listener) {
        selectedListener = listener;
    }

    // Display options that this stand-in accepts and does not draw.
    public void setDescription(String description) {
    }

    /**
     * Ignored here, while in the library this and the next two setters turn dragging, scaling and
     * pinch zoom on or off.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setVisibleXRangeMinimum(float range) {
    }

    public void setVisibleXRangeMaximum(float range) {
    }

    /** animateXY: the stand-in does not animate. */
    public void a(int durationX, int durationY) {
    }

    private int xCount() {
        return Math.max(1, data.getXVals().size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSets().isEmpty()) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            return;
        }
        float max = 0;
        for (DataSet<?> set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                max = Math.max(max, e.getVal());
            }
        }
        for (DataSet<?> set : data.getDataSets()) {
            paint.setColor(set.getColor());
            drawSet(canvas, set, getWidth() / (float) xCount(), max > 0 ? getHeight() / max : 0);
        }
    }

    /** Draws one data set; slot is the width per x index, scale the pixels per unit of value. */
    protected abstract void drawSet(Canvas canvas, DataSet<?> set, float slot, float scale);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || selectedListener == null || data == null || data.getDataSets().isEmpty()) {
            return false;
        }
        // Reports only a lifted tap matched against the first data set, and nothing is
        // highlighted, unlike the library.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int xIndex = (int) (event.getX() * xCount() / Math.max(1, getWidth()));
            for (Entry e : data.getDataSets().get(0).getEntries()) {
                if (e.getXIndex() == xIndex && e instanceof com.github.mikephil.charting.b.o) {
                    selectedListener.a((com.github.mikephil.charting.b.o) e, 0, new com.github.mikephil.charting.f.e(xIndex));
                    return true;
                }
            }
            selectedListener.a();
        }
        return true;
    }
}
