/*
 * Fades in the rows of a group expanded through expandGroupWithAnimation. The view remembers that
 * group in animatedGroup; the adapter's final getChildView asks the subclass for each row and,
 * while the group matches, starts a fade-in on it, clearing the mark once the last row is built so
 * later redraws don't animate. Subclasses supply rows and counts through the getReal methods.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups can open with their rows fading in. Its adapter gives the rows
 * through getRealChildView and getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView
{

    /**
     * -1 means no group is waiting to fade in.
     */
    private int animatedGroup = -1;

    public AnimatedExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPosition)
    {
        // Set before expandGroup so the mark is already in place when the list builds that group's
        // child views.
        animatedGroup = groupPosition;
        return expandGroup(groupPosition);
    }

    public boolean collapseGroupWithAnimation(int groupPosition)
    {
        // Collapsing any group clears the pending fade, whichever group it was set for.
        animatedGroup = -1;
        return collapseGroup(groupPosition);
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter
    {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent)
        {
            View row = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Only a parent of this class carries the mark; in any other parent rows come back
            // without animation.
            if (parent instanceof AnimatedExpandableListView
                    && ((AnimatedExpandableListView) parent).animatedGroup == groupPosition)
            {
                row.startAnimation(AnimationUtils.loadAnimation(parent.getContext(), android.R.anim.fade_in));
                // A group with no rows never reaches here, so its mark stays until the next expand
                // or collapse.
                if (isLastChild)
                {
                    ((AnimatedExpandableListView) parent).animatedGroup = -1;
                }
            }
            return row;
        }

        @Override
        public final int getChildrenCount(int groupPosition)
        {
            return getRealChildrenCount(groupPosition);
        }
    }
}
