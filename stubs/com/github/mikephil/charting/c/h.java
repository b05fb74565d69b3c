// Stand-in for MPAndroidChart's YAxisValueFormatter under the obfuscated name c.h.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.components.YAxis;

public interface h {
    String a(float value, YAxis yAxis);
}
