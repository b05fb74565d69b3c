// Stand-in for MPAndroidChart 2.x's YAxis, with its obfuscated setters (settings kept, not drawn).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends ComponentBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    protected YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    protected Object valueFormatter;
    protected float axisMaximum = Float.NaN;
    protected int labelCount = 6;

    /** setDrawGridLines. */
    public void a(boolean drawGridLines) {
    }

    /** setLabelCount. */
    public void b(int count) {
        // Kept as given here; the library clamps the count to between 2 and 25.
        labelCount = count;
    }

    /** setLabelCount(count, force). */
    public void a(int count, boolean force) {
        labelCount = count;
    }

    /** setAxisMaxValue. */
    public void b(float max) {
        axisMaximum = max;
    }

    /** setStartAtZero. */
    public void b(boolean startAtZero) {
    }

    /** setSpaceTop (percent). */
    public void c(float percent) {
    }

    public void a(YAxisLabelPosition position) {
        this.position = position;
    }

    public void a(com.github.mikephil.charting.f.k formatter) {
        valueFormatter = formatter;
    }

    public void a(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void a(com.github.mikephil.charting.c.h formatter) {
        valueFormatter = formatter;
    }
}
