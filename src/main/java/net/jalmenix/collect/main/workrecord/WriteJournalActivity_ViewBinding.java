/*
 * Fills WriteJournalActivity's richEditor from its inflated layout with ButterKnife, failing if
 * the id is missing. unbind clears the field again and may be called only once.
 */
package net.jalmenix.collect.main.workrecord;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.widget.RichEditorLayout;

public class WriteJournalActivity_ViewBinding implements Unbinder {
    private WriteJournalActivity target;

    public WriteJournalActivity_ViewBinding(WriteJournalActivity target, View source) {
        this.target = target;

        target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor_layout, "field 'richEditor'", RichEditorLayout.class);
    }

    @Override
    public void unbind() {
        WriteJournalActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.richEditor = null;
    }
}
