/*
 * Butter Knife binding that looks up the required web_progress view as a ProgressBar and assigns
 * it to the activity's progressBar field. unbind clears that field again.
 */
package net.jalmenix.collect.base;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class WebViewLoadActivity_ViewBinding implements Unbinder {
    private WebViewLoadActivity target;

    public WebViewLoadActivity_ViewBinding(WebViewLoadActivity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebViewLoadActivity target = this.target;
        // A second unbind call throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
