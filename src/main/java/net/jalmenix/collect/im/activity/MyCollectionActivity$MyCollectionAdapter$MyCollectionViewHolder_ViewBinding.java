/*
 * Connects the four views of one saved-message row to its view holder's fields by resource id, and
 * clears them again on unbind. The constructor fills the fields and keeps the holder. unbind then
 * empties those same fields and drops the holder, so it can run only once per binding.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class MyCollectionActivity$MyCollectionAdapter$MyCollectionViewHolder_ViewBinding implements Unbinder {
    private MyCollectionActivity.MyCollectionAdapter.MyCollectionViewHolder target;

    /**
     * Utils.findRequiredViewAsType throws if an id is absent from the row view or has another
     * type, so a layout missing any of these four views fails here and not later at bind time.
     */
    public MyCollectionActivity$MyCollectionAdapter$MyCollectionViewHolder_ViewBinding(MyCollectionActivity.MyCollectionAdapter.MyCollectionViewHolder target,
            View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", YWTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", YWTextView.class);
    }

    @Override
    public void unbind() {
        MyCollectionActivity.MyCollectionAdapter.MyCollectionViewHolder target = this.target;
        // Nulling target first makes any second call throw instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvContent = null;
    }
}
