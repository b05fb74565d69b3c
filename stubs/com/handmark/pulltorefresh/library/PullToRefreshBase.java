// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (the app's fork of
// chrisbanes' Android-PullToRefresh): a vertical layout around a refreshable view. A drag down at
// its top, or up at its end, calls the refresh listener; n()/o() tell whether more pages follow.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, REFRESH_AND_LOAD_MORE;

        boolean allows(boolean fromStart) {
            return this == BOTH || this == REFRESH_AND_LOAD_MORE || this == (fromStart ? PULL_FROM_START : PULL_FROM_END);
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Callers implement either onPullDown/UpToRefresh or their obfuscated names a/b. */
    public interface OnRefreshListener2<V extends View> {
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            a(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            b(refreshView);
        }

        default void a(PullToRefreshBase<V> refreshView) {
        }

        default void b(PullToRefreshBase<V> refreshView) {
        }
    }

    /** Obfuscated two-callback listener: a() on a pull down, b() on a pull up. */
    public interface d<V extends View> {
        void a(PullToRefreshBase<V> refreshView);

        void b(PullToRefreshBase<V> refreshView);
    }

    /** Same as d, under the fork's other obfuscated name. */
    public interface e<V extends View> {
        void a(PullToRefreshBase<V> refreshView);

        void b(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    protected final FrameLayout content;
    private final ProgressBar header, footer;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private Object listener;
    private boolean refreshing, hasMorePages = true;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        content = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        content.addView(refreshableView, new FrameLayout.LayoutParams(-1, -1));
        addView(header, new LayoutParams(-2, -2));
        addView(content, new LayoutParams(-1, 0, 1));
        addView(footer, new LayoutParams(-2, -2));
        setGravity(Gravity.CENTER_HORIZONTAL);
        showIndicators();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public boolean isHeaderShown() {
        return refreshing && currentMode == Mode.PULL_FROM_START;
    }

    public boolean isShownHeader() {
        return isHeaderShown();
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(d<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(e<T> listener) {
        this.listener = listener;
    }

    /**
     * What a pull gesture does: a pull from the start refreshes, one from the end loads the next
     * page. Returns false when the mode, a running refresh or the last page rules it out.
     */
    public boolean triggerPull(boolean fromStart) {
        if (refreshing || !mode.allows(fromStart) || (!fromStart && !hasMorePages)) {
            return false;
        }
        startRefresh(fromStart);
        callRefreshListener();
        return true;
    }

    /** Starts in the refreshing state, as after a pull down; the listener is called once posted. */
    public void setInitPullState() {
        startRefresh(true);
        post(new Runnable() {
            @Override
            public void run() {
                callRefreshListener();
            }
        });
    }

    public void onRefreshComplete() {
        refreshing = false;
        showIndicators();
    }

    /** onRefreshComplete. */
    public void j() {
        onRefreshComplete();
    }

    /** More pages follow: a pull from the end loads the next one. */
    public void n() {
        hasMorePages = true;
    }

    /** Last page: a pull from the end does nothing. */
    public void o() {
        hasMorePages = false;
    }

    /** A page failed to load: the refresh ends so that the user can pull again. */
    public void setOnLoadMoreFailure() {
        onRefreshComplete();
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        currentMode = fromStart ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        showIndicators();
    }

    private void showIndicators() {
        header.setVisibility(isHeaderShown() ? VISIBLE : GONE);
        footer.setVisibility(refreshing && !isHeaderShown() ? VISIBLE : GONE);
    }

    @SuppressWarnings("unchecked")
    private void callRefreshListener() {
        boolean down = currentMode == Mode.PULL_FROM_START;
        if (listener instanceof OnRefreshListener) {
            ((OnRefreshListener<T>) listener).onRefresh(this);
        } else if (listener instanceof OnRefreshListener2) {
            OnRefreshListener2<T> l = (OnRefreshListener2<T>) listener;
            if (down) l.onPullDownToRefresh(this); else l.onPullUpToRefresh(this);
        } else if (listener instanceof d) {
            d<T> l = (d<T>) listener;
            if (down) l.a(this); else l.b(this);
        } else if (listener instanceof e) {
            e<T> l = (e<T>) listener;
            if (down) l.a(this); else l.b(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            boolean fromStart = dy > 0;
            if (Math.abs(dy) > 48 * getResources().getDisplayMetrics().density
                    && !refreshableView.canScrollVertically(fromStart ? -1 : 1)) {
                return triggerPull(fromStart);
            }
        }
        return false;
    }
}
