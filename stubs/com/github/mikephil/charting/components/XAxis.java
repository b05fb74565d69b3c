// Stand-in for MPAndroidChart 2.x's XAxis, with its obfuscated setters (settings kept, not drawn).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

public class XAxis extends ComponentBase {

    /**
     * The library also offers BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE; this stub has just these
     * two.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    protected XAxisPosition position = XAxisPosition.TOP;
    protected Object valueFormatter;

    public void a(XAxisPosition position) {
        this.position = position;
    }

    /** setDrawGridLines. */
    public void a(boolean drawGridLines) {
    }

    /** setSpaceBetweenLabels. */
    public void b(int characters) {
    }

    /** setAvoidFirstLastClipping. */
    public void d(boolean avoid) {
    }

    public void a(XAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void a(com.github.mikephil.charting.c.g formatter) {
        valueFormatter = formatter;
    }
}
