/*
 * Wires the three text views of one comment row into a CommentPageAdapter.CommentViewHolder, and
 * clears them again. The constructor looks up each view by its id within the given row view.
 * unbind nulls those fields and the stored holder reference.
 */
package net.jalmenix.collect.main.fix.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CommentPageAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    private CommentPageAdapter.CommentViewHolder holder;

    public CommentPageAdapter$CommentViewHolder_ViewBinding(CommentPageAdapter.CommentViewHolder holder, View view) {
        this.holder = holder;
        // findRequiredViewAsType fails when the id is missing from the row or is not a YWTextView,
        // and the quoted field name labels that error.
        holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", YWTextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", YWTextView.class);
        holder.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", YWTextView.class);
    }

    @Override
    public void unbind() {
        CommentPageAdapter.CommentViewHolder holder = this.holder;
        // A second unbind finds the holder reference already null and throws, so each binding can
        // be cleared only once.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.tvName = null;
        holder.tvTime = null;
        holder.tvContent = null;
    }
}
