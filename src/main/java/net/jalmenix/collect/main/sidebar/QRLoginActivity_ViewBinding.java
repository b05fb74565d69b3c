/*
 * Binds QRLoginActivity's cancel and login buttons so that both call the activity's click method
 * with the tapped view. The constructor looks up both views and keeps them so unbind can detach
 * the listeners and drop every reference. Unbind may run only once.
 */
package net.jalmenix.collect.main.sidebar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class QRLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds it null and throws IllegalStateException.
     */
    private QRLoginActivity target;

    private View btnCancelView;

    private View btnLoginView;

    public QRLoginActivity_ViewBinding(final QRLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no such id. Its message names the method that
        // needed the view.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
        btnCancelView = view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
        // does not call click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'click'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Removing the listeners stops the views from holding the activity through these anonymous
        // classes.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
