/*
 * Connects RecordDetailsActivity's fields to views found in a source view, and routes clicks on
 * the share icon, the delete icon and the comment box to the activity's onViewClicked. The
 * constructor does all lookups and listener setup; unbind reverses it once and drops the held
 * references.
 */
package net.jalmenix.collect.main.workrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class RecordDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private RecordDetailsActivity target;

    /**
     * Kept so unbind can remove the click listeners; the comment box has no field on the activity,
     * so this is its only reference.
     */
    private View imgShareView;
    private View imgDeleteView;
    private View writeCommentView;

    public RecordDetailsActivity_ViewBinding(final RecordDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups: a missing id makes the helper throw rather than leave the field null.
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'pullToRefreshListView'", PullToRefreshListView.class);
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
        imgShareView = view;
        // All three listeners call the same onViewClicked, so the activity must tell the views
        // apart by the clicked view; the debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
        target.llBottomActionRoot = Utils.findRequiredViewAsType(source, R.id.ll_bottom_action_root, "field 'llBottomActionRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
        target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        imgDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_write_comment, "method 'onViewClicked'");
        writeCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecordDetailsActivity target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshListView = null;
        target.imgShare = null;
        target.emptyView = null;
        target.llBottomActionRoot = null;
        target.imgDelete = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the activity.
        imgShareView.setOnClickListener(null);
        imgShareView = null;
        imgDeleteView.setOnClickListener(null);
        imgDeleteView = null;
        writeCommentView.setOnClickListener(null);
        writeCommentView = null;
    }
}
