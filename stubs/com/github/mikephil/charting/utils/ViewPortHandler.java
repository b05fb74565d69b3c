// Stand-in for MPAndroidChart 2.x's ViewPortHandler (handed to formatters; no members are used).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
