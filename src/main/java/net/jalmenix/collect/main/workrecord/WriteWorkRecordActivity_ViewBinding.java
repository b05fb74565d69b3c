/*
 * ButterKnife view binding for WriteWorkRecordActivity. The constructor finds each required view
 * by id, casts it and stores it in the activity's fields. It also attaches debouncing click
 * listeners that send rich_summary, rich_plan and iv_add_person clicks to onViewClicked. unbind
 * clears the fields and listeners, and a second call throws.
 */
package net.jalmenix.collect.main.workrecord;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.widget.RichTextLayout;
import net.jalmenix.lib.widget.FlowLayout;
import net.jalmenix.lib.widget.YWTextView;

public class WriteWorkRecordActivity_ViewBinding implements Unbinder {
    private WriteWorkRecordActivity target;

    /**
     * These click-target views are kept only so unbind can remove their listeners.
     */
    private View richSummaryView;
    private View addPersonView;
    private View richPlanView;

    public WriteWorkRecordActivity_ViewBinding(final WriteWorkRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // string names the field in that error.
        target.tvJournalLocation = Utils.findRequiredViewAsType(source, R.id.tv_journal_location, "field 'tvJournalLocation'", YWTextView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
        target.tvSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_summary_title, "field 'tvSummaryTitle'", YWTextView.class);
        target.tvPlanTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_title, "field 'tvPlanTitle'", YWTextView.class);
        // rich_summary is both a field and a click target, so it is looked up once, cast, and then
        // kept for unbinding.
        view = Utils.findRequiredView(source, R.id.rich_summary, "field 'richSummary' and method 'onViewClicked'");
        target.richSummary = Utils.castView(view, R.id.rich_summary, "field 'richSummary'", RichTextLayout.class);
        richSummaryView = view;
        // ButterKnife's debouncing listener drops further clicks until it re-enables itself on the
        // main thread, so a fast double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rich_plan, "field 'richPlan' and method 'onViewClicked'");
        target.richPlan = Utils.castView(view, R.id.rich_plan, "field 'richPlan'", RichTextLayout.class);
        richPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.tvDeletePerson = Utils.findRequiredViewAsType(source, R.id.tv_delete_person, "field 'tvDeletePerson'", YWTextView.class);
        target.tvLastPlanTitle = Utils.findRequiredViewAsType(source, R.id.tv_last_plan_title, "field 'tvLastPlanTitle'", YWTextView.class);
        target.lastPlantConent = Utils.findRequiredViewAsType(source, R.id.last_plan_content, "field 'lastPlantConent'", RichTextLayout.class);
        target.lastPlanView = Utils.findRequiredView(source, R.id.lastPlanView, "field 'lastPlanView'");
        target.lastDividerLine = Utils.findRequiredView(source, R.id.lastDividerLine, "field 'lastDividerLine'");
        target.llCity = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity'");
        // iv_add_person has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.iv_add_person, "method 'onViewClicked'");
        addPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WriteWorkRecordActivity target = this.target;
        // The target reference doubles as the bound flag, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvJournalLocation = null;
        target.flowLayout = null;
        target.tvSummaryTitle = null;
        target.tvPlanTitle = null;
        target.richSummary = null;
        target.richPlan = null;
        target.scrollView = null;
        target.tvDeletePerson = null;
        target.tvLastPlanTitle = null;
        target.lastPlantConent = null;
        target.lastPlanView = null;
        target.lastDividerLine = null;
        target.llCity = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        richSummaryView.setOnClickListener(null);
        richSummaryView = null;
        richPlanView.setOnClickListener(null);
        richPlanView = null;
        addPersonView.setOnClickListener(null);
        addPersonView = null;
    }
}
