// Stand-in for FlycoDialog's CornerUtils (obfuscated com.a.b.c.a): a(colour, radius) is a rounded
// solid background.
package com.a.b.c;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class a_2 {

    public static Drawable a(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
