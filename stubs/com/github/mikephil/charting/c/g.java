// Stand-in for MPAndroidChart's XAxisValueFormatter under the obfuscated name c.g.
package com.github.mikephil.charting.c;

public interface g {
    String a(String original, int index, com.github.mikephil.charting.g.g viewPortHandler);
}
