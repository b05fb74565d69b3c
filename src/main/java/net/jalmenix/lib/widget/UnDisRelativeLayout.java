package net.jalmenix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that does not dispatch touches to its children: a tap anywhere on it, a
 * CheckBox inside included, goes to the layout's own click listener.
 */
public class UnDisRelativeLayout extends RelativeLayout {

    public UnDisRelativeLayout(Context context) {
        super(context);
    }

    public UnDisRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnDisRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
