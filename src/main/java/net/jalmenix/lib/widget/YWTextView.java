/*
 * A TextView subclass whose three constructors only forward to TextView's, so it behaves exactly
 * as a plain TextView.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YWTextView extends TextView
{
    public YWTextView(Context context)
    {
        super(context);
    }

    public YWTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public YWTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
}
