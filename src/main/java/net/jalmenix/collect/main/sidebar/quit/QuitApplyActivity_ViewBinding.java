/*
 * Looks up QuitApplyActivity's views in a source view, stores them in the activity's fields, wires
 * its click handlers, and undoes both in unbind. Each lookup uses a required-view call, which
 * throws an exception naming the field or method when the id is missing from the layout. Five
 * clickable views get DebouncingOnClickListener wrappers that forward to the activity's handler
 * methods and drop a repeat click that comes in quick succession. The clickable views are kept in
 * fields so unbind can clear their listeners. unbind works once: a second call finds target null
 * and throws.
 */
package net.jalmenix.collect.main.sidebar.quit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class QuitApplyActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null to mark the binding as cleared.
     */
    private QuitApplyActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View rlHirDateView;
    private View rlQuitDateView;
    private View rlHandViewView;
    private View rlCheckViewView;
    private View ivAddPersonView;

    public QuitApplyActivity_ViewBinding(final QuitApplyActivity target, View source) {
        this.target = target;

        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.topbar_righttext, "field 'tvRightText'", TextView.class);
        target.tvEntryDate = Utils.findRequiredViewAsType(source, R.id.tvEntryDate, "field 'tvEntryDate'", YWTextView.class);
        target.tvQuitDate = Utils.findRequiredViewAsType(source, R.id.tvQuitDate, "field 'tvQuitDate'", YWTextView.class);
        target.tvHandPerson = Utils.findRequiredViewAsType(source, R.id.tvHandPerson, "field 'tvHandPerson'", YWTextView.class);
        target.etQuitReason = Utils.findRequiredViewAsType(source, R.id.etQuitReason, "field 'etQuitReason'", EditText.class);
        target.etHandMatter = Utils.findRequiredViewAsType(source, R.id.etHandMatter, "field 'etHandMatter'", EditText.class);
        target.tvCheckPerson = Utils.findRequiredViewAsType(source, R.id.tvCheckPerson, "field 'tvCheckPerson'", YWTextView.class);
        target.tvhirDate = Utils.findRequiredViewAsType(source, R.id.tvhirDate, "field 'tvhirDate'", YWTextView.class);
        // rlhirDate is both a bound field and a click target, so one lookup serves both, and the
        // description names both for the error message.
        View view = Utils.findRequiredView(source, R.id.rlhirDate, "field 'rlhirDate' and method 'rlhirDate'");
        target.rlhirDate = view;
        rlHirDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rlhirDate();
            }
        });
        target.hirDateView = Utils.findRequiredView(source, R.id.hirDateView, "field 'hirDateView'");
        target.rlEntryView = Utils.findRequiredView(source, R.id.rlEntryView, "field 'rlEntryView'");
        target.entryDateView = Utils.findRequiredView(source, R.id.entryDateView, "field 'entryDateView'");
        target.gvSendList = Utils.findRequiredViewAsType(source, R.id.gvSendList, "field 'gvSendList'", GridViewInScrollView.class);
        target.llSendView = Utils.findRequiredView(source, R.id.llSendView, "field 'llSendView'");
        // rlQuitDate and the ids after it are click targets only and have no matching field in the
        // activity.
        view = Utils.findRequiredView(source, R.id.rlQuitDate, "method 'llQuitDate'");
        rlQuitDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llQuitDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlhandView, "method 'llHandView'");
        rlHandViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llHandView();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCheckView, "method 'llCheckView'");
        rlCheckViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llCheckView();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_person, "method 'ivAddPerson'");
        ivAddPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivAddPerson();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the activity's views can still
        // be nulled after this binding is marked empty.
        QuitApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRightText = null;
        target.tvEntryDate = null;
        target.tvQuitDate = null;
        target.tvHandPerson = null;
        target.etQuitReason = null;
        target.etHandMatter = null;
        target.tvCheckPerson = null;
        target.tvhirDate = null;
        target.rlhirDate = null;
        target.hirDateView = null;
        target.rlEntryView = null;
        target.entryDateView = null;
        target.gvSendList = null;
        target.llSendView = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        rlHirDateView.setOnClickListener(null);
        rlHirDateView = null;
        rlQuitDateView.setOnClickListener(null);
        rlQuitDateView = null;
        rlHandViewView.setOnClickListener(null);
        rlHandViewView = null;
        rlCheckViewView.setOnClickListener(null);
        rlCheckViewView = null;
        ivAddPersonView.setOnClickListener(null);
        ivAddPersonView = null;
    }
}
