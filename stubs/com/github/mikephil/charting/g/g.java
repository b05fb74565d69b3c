// Stand-in for MPAndroidChart's ViewPortHandler under the obfuscated name g.g.
package com.github.mikephil.charting.g;

public class g extends com.github.mikephil.charting.utils.ViewPortHandler {
}
