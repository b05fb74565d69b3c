// Stand-in for MPAndroidChart's Highlight under the obfuscated name f.e; b() is the x index.
package com.github.mikephil.charting.f;

public class e {

    private final int xIndex;
    public e(int xIndex) {
        this.xIndex = xIndex;
    }

    public int b() {
        return xIndex;
    }
}
