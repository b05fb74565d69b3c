// Stand-in for MPAndroidChart 2.x's LineDataSet, with its obfuscated setters; c(int) is the line
// colour, the other styling is accepted and not drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    protected ValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void c(int color) {
        this.color = color;
    }

    /** setLineWidth. */
    public void c(float width) {
    }

    /** setValueTextSize. */
    public void a(float size) {
    }

    /** setDrawCircles. */
    public void b(boolean draw) {
    }

    /** setCircleColor. */
    public void f(int color) {
    }

    /** setDrawValues. */
    public void a(boolean draw) {
    }

    /** setFillColor. */
    public void g(int color) {
    }

    public void a(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
