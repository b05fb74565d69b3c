/*
 * A Button subclass whose three constructors only pass their arguments on to Button, adding no
 * behaviour of their own.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class YWButton extends Button
{
    public YWButton(Context context)
    {
        super(context);
    }

    public YWButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public YWButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
