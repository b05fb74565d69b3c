// Stand-in for MPAndroidChart's BarDataSet under the obfuscated name b.b; a(int[]) sets the bar
// colour (the first of the given colours).
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public class b extends DataSet<c> {

    public b(List<c> entries, String label) {
        super(entries, label);
    }

    /** setBarSpacePercent. */
    public void a(float percent) {
    }

    public void a(int[] colors) {
        if (colors.length > 0) {
            color = colors[0];
        }
    }
}
