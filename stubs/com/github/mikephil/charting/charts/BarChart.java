// Stand-in for MPAndroidChart 2.x's BarChart: one plain bar per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart<com.github.mikephil.charting.b.a_2> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; in the library it draws a shadow behind each bar.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected void drawSet(Canvas canvas, DataSet<?> set, float slot, float scale) {
        for (Entry e : set.getEntries()) {
            float left = (e.getXIndex() + 0.2f) * slot;
            canvas.drawRect(left, getHeight() - e.getVal() * scale, left + 0.6f * slot, getHeight(), paint);
        }
    }
}
