// Stand-in for MPAndroidChart's ColorTemplate under the obfuscated name f.a; d is a colour set.
package com.github.mikephil.charting.f;

public class a_2 {
    public static final int[] d = {0xFF3F8FD2, 0xFFF15145, 0xFF6CC070, 0xFFF5A623, 0xFF9B59B6};
}
