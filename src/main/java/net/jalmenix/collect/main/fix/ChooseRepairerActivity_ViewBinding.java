/*
 * Connects ChooseRepairerActivity to its layout. The constructor looks up the list and the two
 * labels into the activity's fields and routes clicks on both labels and both arrow icons to
 * onViewClicked. unbind reverses all of this. Construction needs a source view that already
 * contains these ids, because the required-view lookups throw when one is missing, and unbind may
 * run only once.
 */
package net.jalmenix.collect.main.fix;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseRepairerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
     */
    private ChooseRepairerActivity target;

    /**
     * Each clickable view is kept so unbind can detach its listener.
     */
    private View viewTvDisDay;

    private View viewTvDisTime;

    private View viewIvRightMore;

    private View viewIvRightMore2;

    public ChooseRepairerActivity_ViewBinding(final ChooseRepairerActivity target, View source) {
        this.target = target;

        View view;
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
        view = Utils.findRequiredView(source, R.id.tv_dis_day, "field 'tvDisDay' and method 'onViewClicked'");
        target.tvDisDay = Utils.castView(view, R.id.tv_dis_day, "field 'tvDisDay'", YWTextView.class);
        viewTvDisDay = view;
        // The debouncing listener drops a click that arrives while another is still pending, so a
        // fast double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dis_time, "field 'tvDisTime' and method 'onViewClicked'");
        target.tvDisTime = Utils.castView(view, R.id.tv_dis_time, "field 'tvDisTime'", YWTextView.class);
        viewTvDisTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The icons only get a click listener, because the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.iv_right_more, "method 'onViewClicked'");
        viewIvRightMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_more2, "method 'onViewClicked'");
        viewIvRightMore2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseRepairerActivity target = this.target;
        // A second unbind fails fast instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.tvDisDay = null;
        target.tvDisTime = null;

        // Removing the listeners stops these views from holding the old activity through the
        // anonymous listeners.
        viewTvDisDay.setOnClickListener(null);
        viewTvDisDay = null;
        viewTvDisTime.setOnClickListener(null);
        viewTvDisTime = null;
        viewIvRightMore.setOnClickListener(null);
        viewIvRightMore = null;
        viewIvRightMore2.setOnClickListener(null);
        viewIvRightMore2 = null;
    }
}
