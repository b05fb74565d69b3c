// Stand-in for MPAndroidChart's value formatter under the obfuscated name f.k.
package com.github.mikephil.charting.f;

public interface k {
    String a(float value);
}
