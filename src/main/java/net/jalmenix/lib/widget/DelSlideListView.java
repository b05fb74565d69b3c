package net.jalmenix.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView with swipe-to-delete rows. A swipe to the left over a row that the OnDeleteListioner
 * allows (isCandelete) shows the row's last child, its delete control; a swipe to the right, a swipe
 * on another row or deleteItem() puts that child back as it was. The row's own adapter calls
 * onDelete when the control is tapped.
 */
public class DelSlideListView extends ListView {

    private OnDeleteListioner deleteListioner;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private View openRow;
    private int openPosition = INVALID_POSITION;
    private int openRowVisibility;

    public DelSlideListView(Context context) {
        this(context, null);
    }

    public DelSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DelSlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDeleteListioner(OnDeleteListioner listener) {
        deleteListioner = listener;
    }

    /**
     * Called after the row that was swiped open has been deleted: closes it, so that the recycled
     * row view doesn't keep its delete control showing.
     */
    public void deleteItem() {
        closeRow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (deleteListioner != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
        } else if (deleteListioner != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && isHorizontalSwipe(ev.getX() - downX, ev.getY() - downY)) {
            // a swipe that began on a clickable child of the row comes to onTouchEvent
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (deleteListioner == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!swiping && isHorizontalSwipe(dx, dy)) {
                    swiping = true;
                    if (dx < 0) {
                        openRow(downPosition);
                    } else {
                        closeRow();
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // a recycled row view now showing another position is closed
        if (openRow != null && (openRow.getParent() != this || getPositionForView(openRow) != openPosition)) {
            closeRow();
        }
    }

    private boolean isHorizontalSwipe(float dx, float dy) {
        return Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy);
    }

    private void openRow(int position) {
        if (position == INVALID_POSITION || position == openPosition) {
            return;
        }
        closeRow();
        if (!deleteListioner.isCandelete(position - getHeaderViewsCount())) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) row;
            View control = group.getChildAt(group.getChildCount() - 1);
            openRow = row;
            openPosition = position;
            openRowVisibility = control.getVisibility();
            control.setVisibility(VISIBLE);
        }
    }

    private void closeRow() {
        if (openRow != null) {
            ViewGroup group = (ViewGroup) openRow;
            if (group.getChildCount() > 0) {
                group.getChildAt(group.getChildCount() - 1).setVisibility(openRowVisibility);
            }
        }
        openRow = null;
        openPosition = INVALID_POSITION;
    }
}
