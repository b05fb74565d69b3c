// Stand-in for MPAndroidChart's BarData under the obfuscated name b.a (value text styling is
// accepted and not drawn).
package com.github.mikephil.charting.b;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public class a_2 extends ChartData<b> {

    public a_2(List<String> xVals, List<b> dataSets) {
        super(xVals, dataSets);
    }

    /** setValueFormatter. */
    public void a(com.github.mikephil.charting.f.k formatter) {
    }

    /** setValueTextSize. */
    public void a(float size) {
    }

    /** setValueTypeface. */
    public void a(Typeface tf) {
    }
}
