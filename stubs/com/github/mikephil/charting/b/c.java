// Stand-in for MPAndroidChart's BarEntry under the obfuscated name b.c.
package com.github.mikephil.charting.b;

public class c extends o {

    public c(float val, int xIndex) {
        super(val, xIndex);
    }
}
