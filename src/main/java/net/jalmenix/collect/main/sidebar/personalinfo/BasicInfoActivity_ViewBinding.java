/*
 * Binds BasicInfoActivity's annotated fields to views inside a given root and wires the avatar and
 * sex-row clicks to the activity's methods, and unbind undoes this. Each lookup uses ButterKnife's
 * required-view helpers, so a missing id or a wrong view type fails at construction, and the
 * description string names the field in that error. The clickable views are kept so unbind can
 * detach their listeners. unbind can succeed only once, because target is cleared and a second
 * call throws.
 */
package net.jalmenix.collect.main.sidebar.personalinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class BasicInfoActivity_ViewBinding implements Unbinder {

    private BasicInfoActivity target;

    /**
     * The two clickable views are kept only so that unbind can remove their listeners.
     */
    private View headerView;
    private View sexView;

    public BasicInfoActivity_ViewBinding(final BasicInfoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'ivHeader'");
        target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", SimpleDraweeView.class);
        headerView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps opens the
        // picture flow only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivHeader();
            }
        });
        target.etPeopleName = Utils.findRequiredViewAsType(source, R.id.etPeopleName, "field 'etPeopleName'", YWTextView.class);
        // The description string is used only in the error message when this view is missing or
        // has the wrong type.
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "", YWTextView.class);
        target.etMail = Utils.findRequiredViewAsType(source, R.id.etMail, "field 'etMail'", YWEditText.class);
        target.etTelPhone = Utils.findRequiredViewAsType(source, R.id.etTelPhone, "field 'etTelPhone'", YWEditText.class);
        target.etOrigin = Utils.findRequiredViewAsType(source, R.id.etOrigin, "field 'etOrigin'", YWEditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", YWEditText.class);
        target.tvDep = Utils.findRequiredViewAsType(source, R.id.tvDep, "", YWTextView.class);
        target.tvPos = Utils.findRequiredViewAsType(source, R.id.tvPos, "field 'tvPos'", YWTextView.class);

        target.tvEntryDate = Utils.findRequiredViewAsType(source, R.id.tvEntryDate, "field 'tvEntryDate'", YWTextView.class);
        target.tvFormalDate = Utils.findRequiredViewAsType(source, R.id.tvFormalDate, "field 'tvFormalDate'", YWTextView.class);


        // Row containers are bound as plain View because the activity only toggles their
        // visibility.
        target.rlDepView = Utils.findRequiredView(source, R.id.rlDepView, "field 'rlDepView'");
        target.rlPosView = Utils.findRequiredView(source, R.id.rlPosView, "field 'rlPosView'");
        target.rlEntryDateView = Utils.findRequiredView(source, R.id.rlEntryDateView, "field 'rlEntryDateView'");
        target.rlFormalDateView = Utils.findRequiredView(source, R.id.rlFormalDateView, "field 'rlFormalDateView'");


        // The sex row is bound only for its click; no field is assigned for it.
        view = Utils.findRequiredView(source, R.id.llSex, "method 'llSext'");
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llSext();
            }
        });
    }

    @Override
    public void unbind() {
        BasicInfoActivity target = this.target;
        // A second unbind call fails here instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above rejects any later call.
        this.target = null;

        target.ivHeader = null;
        target.etPeopleName = null;
        target.tvSex = null;
        target.etMail = null;
        target.etTelPhone = null;
        target.etOrigin = null;
        target.etAddress = null;
        target.tvDep = null;
        target.tvPos = null;

        target.tvEntryDate = null;
        target.tvFormalDate = null;

        target.rlDepView = null;
        target.rlPosView = null;
        target.rlEntryDateView = null;
        target.rlFormalDateView = null;


        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous click handlers.
        headerView.setOnClickListener(null);
        headerView = null;
        sexView.setOnClickListener(null);
        sexView = null;
    }
}
