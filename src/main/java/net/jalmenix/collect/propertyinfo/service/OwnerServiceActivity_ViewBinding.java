/*
 * Connects OwnerServiceActivity's @BindView fields and click handler to views in its inflated
 * layout. The constructor looks up each required id, casts the view to the field's type, and gives
 * each of the eight clickable ids a DebouncingOnClickListener that forwards to
 * target.onViewClicked. Those eight views are kept so that unbind can detach their listeners,
 * after which it nulls the activity's bound fields. A missing view or a wrong type fails during
 * lookup, with the description string naming the field or method involved.
 */
package net.jalmenix.collect.propertyinfo.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class OwnerServiceActivity_ViewBinding implements Unbinder {
    /**
     * Setting this to null in unbind marks the bindings as cleared.
     */
    private OwnerServiceActivity target;

    /**
     * Clickable views are held here because several of them, such as search, poll and load-more,
     * have no field on the activity and would otherwise be unreachable in unbind.
     */
    private View viewLlUnfinished;
    private View viewLlProceed;
    private View viewTvSearch;
    private View viewImageClose;
    private View viewTvWish;
    private View viewVoteRecord;
    private View viewTvPoll;
    private View viewTvLoadMore;

    public OwnerServiceActivity_ViewBinding(final OwnerServiceActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description appears in the error raised when the id is absent or the view is
        // not of the requested class.
        target.imgBirthday = Utils.findRequiredViewAsType(source, R.id.img_birthday, "field 'imgBirthday'", ImageView.class);
        target.tvBirthdayCount = Utils.findRequiredViewAsType(source, R.id.tv_birthday_count, "field 'tvBirthdayCount'", YWTextView.class);
        target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        target.llArrearage = Utils.findRequiredViewAsType(source, R.id.ll_arrearage, "field 'llArrearage'", LinearLayout.class);
        target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'tvFinished'", YWTextView.class);
        target.tvUnfinished = Utils.findRequiredViewAsType(source, R.id.tv_unfinished, "field 'tvUnfinished'", YWTextView.class);
        target.tvAverageOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_average_order_time, "field 'tvAverageOrderTime'", YWTextView.class);
        target.tvOrderDiffTime = Utils.findRequiredViewAsType(source, R.id.tv_order_diff_time, "field 'tvOrderDiffTime'", YWTextView.class);
        target.tvAverageFinishedTime = Utils.findRequiredViewAsType(source, R.id.tv_average_finished_time, "field 'tvAverageFinishedTime'", YWTextView.class);
        target.tvFinishedDiffTime = Utils.findRequiredViewAsType(source, R.id.tv_finished_diff_time, "field 'tvFinishedDiffTime'", YWTextView.class);
        // This view is both a bound field and a click source, so it is found once, cast for the
        // field, and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.ll_unfinished, "field 'llUnfinished' and method 'onViewClicked'");
        target.llUnfinished = Utils.castView(view, R.id.ll_unfinished, "field 'llUnfinished'", LinearLayout.class);
        viewLlUnfinished = view;
        // Every listener forwards the clicked view, and onViewClicked switches on v.getId() to
        // choose the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCountVote = Utils.findRequiredViewAsType(source, R.id.tv_count_vote, "field 'tvCountVote'", YWTextView.class);
        target.tvNoVote = Utils.findRequiredViewAsType(source, R.id.tv_no_vote, "field 'tvNoVote'", YWTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_proceed, "field 'llProceed' and method 'onViewClicked'");
        target.llProceed = Utils.castView(view, R.id.ll_proceed, "field 'llProceed'", LinearLayout.class);
        viewLlProceed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llRepairer = Utils.findRequiredViewAsType(source, R.id.ll_repairer, "field 'llRepairer'", LinearLayout.class);
        // Search has only a click method bound and no field, so the view is just stored and given
        // a listener.
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_close, "method 'onViewClicked'");
        viewImageClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wish, "method 'onViewClicked'");
        viewTvWish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.vote_record, "method 'onViewClicked'");
        viewVoteRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_poll, "method 'onViewClicked'");
        viewTvPoll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_load_more, "method 'onViewClicked'");
        viewTvLoadMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing its fields after the member
        // reference is nulled.
        OwnerServiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The member is nulled before any clearing, so a second unbind hits the null check and
        // throws.
        this.target = null;

        target.imgBirthday = null;
        target.tvBirthdayCount = null;
        target.llBirthday = null;
        target.llArrearage = null;
        target.tvFinished = null;
        target.tvUnfinished = null;
        target.tvAverageOrderTime = null;
        target.tvOrderDiffTime = null;
        target.tvAverageFinishedTime = null;
        target.tvFinishedDiffTime = null;
        target.llUnfinished = null;
        target.tvCountVote = null;
        target.tvNoVote = null;
        target.llProceed = null;
        target.llRepairer = null;

        // Removing each listener drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        viewLlUnfinished.setOnClickListener(null);
        viewLlUnfinished = null;
        viewLlProceed.setOnClickListener(null);
        viewLlProceed = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewImageClose.setOnClickListener(null);
        viewImageClose = null;
        viewTvWish.setOnClickListener(null);
        viewTvWish = null;
        viewVoteRecord.setOnClickListener(null);
        viewVoteRecord = null;
        viewTvPoll.setOnClickListener(null);
        viewTvPoll = null;
        viewTvLoadMore.setOnClickListener(null);
        viewTvLoadMore = null;
    }
}
