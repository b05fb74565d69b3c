/*
 * Connects GroupDetailActivity's annotated fields and click methods to the views under a given
 * root view. The constructor looks up each required view and stores it in the activity. For the
 * six clickable views it also wraps the matching activity method in a debouncing listener and
 * keeps its own reference to that view. unbind nulls the activity's fields and removes those
 * listeners; a second call throws IllegalStateException.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.DemoGridView;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class GroupDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private GroupDetailActivity target;

    /**
     * The clickable views are kept here, including three the activity has no field for, so that
     * unbind can detach their listeners.
     */
    private View groupCleanView;

    private View notificationView;

    private View exitGroupView;

    private View dismissView;

    private View groupNameView;

    private View groupMemberView;

    public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string goes into that error.
        target.gridList = Utils.findRequiredViewAsType(source, R.id.gridList, "field 'gridList'", DemoGridView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", YWTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_dismiss_view, "field 'll_dismiss_view' and method 'llDismissView'");
        target.ll_dismiss_view = view;
        dismissView = view;
        // DebouncingOnClickListener ignores further clicks until its reset is posted on the main
        // thread, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llDismissView();
            }
        });
        target.tvGroupMember = Utils.findRequiredViewAsType(source, R.id.tvMember, "field 'tvGroupMember'", YWTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_group_notfaction, "field 'ivGroupNotfaction' and method 'setIvGroupNotfaction'");
        target.ivGroupNotfaction = Utils.castView(view, R.id.iv_group_notfaction, "field 'ivGroupNotfaction'", ImageView.class);
        notificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIvGroupNotfaction();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnExitGroup, "field 'btnExitGroup' and method 'btnExitGroup'");
        target.btnExitGroup = Utils.castView(view, R.id.btnExitGroup, "field 'btnExitGroup'", YWButton.class);
        exitGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnExitGroup();
            }
        });
        target.ivImageRight = Utils.findRequiredViewAsType(source, R.id.ivImageRight, "field 'ivImageRight'", ImageView.class);
        // Binds a method only: the view is not stored on the activity, only here for unbind.
        view = Utils.findRequiredView(source, R.id.group_clean, "method 'groupClean'");
        groupCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.groupClean();
            }
        });
        view = Utils.findRequiredView(source, R.id.llGroupName, "method 'llGroupName'");
        groupNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llGroupName();
            }
        });
        view = Utils.findRequiredView(source, R.id.llGroupMember, "method 'llGroupMember'");
        groupMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llGroupMember();
            }
        });
    }

    @Override
    public void unbind() {
        GroupDetailActivity target = this.target;
        // A second unbind fails at once instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridList = null;
        target.tvGroupName = null;
        target.ll_dismiss_view = null;
        target.tvGroupMember = null;
        target.ivGroupNotfaction = null;
        target.btnExitGroup = null;
        target.ivImageRight = null;

        // Removing the listeners drops the views' references to the activity held through the
        // callbacks.
        dismissView.setOnClickListener(null);
        dismissView = null;
        notificationView.setOnClickListener(null);
        notificationView = null;
        exitGroupView.setOnClickListener(null);
        exitGroupView = null;
        groupCleanView.setOnClickListener(null);
        groupCleanView = null;
        groupNameView.setOnClickListener(null);
        groupNameView = null;
        groupMemberView.setOnClickListener(null);
        groupMemberView = null;
    }
}
