// Stand-in for MPAndroidChart's Entry under the obfuscated name b.o.
package com.github.mikephil.charting.b;

public class o extends com.github.mikephil.charting.data.Entry {

    public o(float val, int xIndex) {
        super(val, xIndex);
    }
}
