package net.jalmenix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * Every gesture is intercepted, so views inside rows never receive touches; events go to this
 * list's own onTouchEvent.
 */
public class UnExpandableListView extends ExpandableListView
{

    public UnExpandableListView(Context context)
    {
        super(context);
    }

    public UnExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public UnExpandableListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    // Intercepts every touch event so the groups can never be expanded or collapsed by touch
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return true;
    }

}
