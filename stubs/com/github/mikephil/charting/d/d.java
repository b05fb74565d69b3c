// Stand-in for MPAndroidChart's OnChartValueSelectedListener under the obfuscated name d.d:
// a(entry, dataSetIndex, highlight) on a selection, a() when nothing is selected.
package com.github.mikephil.charting.d;

public interface d {
    void a(com.github.mikephil.charting.b.o entry, int dataSetIndex, com.github.mikephil.charting.f.e highlight);

    void a();
}
