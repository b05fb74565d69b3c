/*
 * An EditText subclass with no behaviour of its own; each of its three constructors passes its
 * arguments straight to the matching EditText constructor.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The EditText that YWEditText builds on.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
