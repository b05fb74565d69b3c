// Stand-in for MPAndroidChart's LineDataSet under the other obfuscation map (extra styling setters,
// accepted and not drawn).
package com.github.mikephil.charting.data;

import java.util.List;

public class l extends LineDataSet {

    public l(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** setCircleSize. */
    public void b(float size) {
    }

    /** setFillAlpha. */
    public void i(int alpha) {
    }

    /** setHighLightColor. */
    public void h(int color) {
    }
}
