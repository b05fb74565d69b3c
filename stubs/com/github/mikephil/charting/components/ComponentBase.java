// Stand-in for MPAndroidChart 2.x's ComponentBase, with its obfuscated setters: text colour a(int),
// text size a(float), typeface a(Typeface), enabled c(boolean).
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {

    protected int textColor = 0xFF000000;
    protected float textSize = 10f;
    protected Typeface typeface;
    protected boolean enabled = true;

    public void a(int color) {
        textColor = color;
    }

    public void a(float size) {
        textSize = size;
    }

    public void a(Typeface tf) {
        typeface = tf;
    }

    public void c(boolean enabled) {
        this.enabled = enabled;
    }
}
