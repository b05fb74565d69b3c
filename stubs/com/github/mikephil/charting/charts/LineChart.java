// Stand-in for MPAndroidChart 2.x's LineChart: joins the entries of each set with lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The fork's fill style under the line; not drawn here. */
    public void setShadeStyle(int style) {
    }

    @Override
    protected void drawSet(Canvas canvas, DataSet<?> set, float slot, float scale) {
        Entry last = null;
        for (Entry e : set.getEntries()) {
            if (last != null) {
                canvas.drawLine((last.getXIndex() + 0.5f) * slot, getHeight() - last.getVal() * scale,
                        (e.getXIndex() + 0.5f) * slot, getHeight() - e.getVal() * scale, paint);
            }
            last = e;
        }
    }
}
