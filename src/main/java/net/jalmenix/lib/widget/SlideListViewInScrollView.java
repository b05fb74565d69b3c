package net.jalmenix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A DelSlideListView that measures its full height so that it can be placed inside a scrolling parent.
 */
public class SlideListViewInScrollView extends DelSlideListView {

    public SlideListViewInScrollView(Context context) {
        super(context);
    }

    public SlideListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideListViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
