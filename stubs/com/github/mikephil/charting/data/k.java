// Stand-in for MPAndroidChart's LineData under the other obfuscation map.
package com.github.mikephil.charting.data;

import java.util.List;

public class k extends LineData {

    public k(List<String> xVals, l dataSet) {
        super(xVals, dataSet);
    }
}
