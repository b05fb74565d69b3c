/*
 * Binds the attachment cell holder's file-type image to its view and releases it again: the
 * constructor finds the required view by id in the cell's layout and stores it on the holder, and
 * unbind clears that reference.
 */
package net.jalmenix.collect.main.check.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;

public class CommenCheckDeataisFragment$AdditionAdapter$AdditionViewHolder_ViewBinding implements Unbinder {
    private CommenCheckDeataisFragment.AdditionAdapter.AdditionViewHolder target;

    public CommenCheckDeataisFragment$AdditionAdapter$AdditionViewHolder_ViewBinding(CommenCheckDeataisFragment.AdditionAdapter.AdditionViewHolder target, View source) {
        this.target = target;

        target.draweeFileType = Utils.findRequiredViewAsType(source, R.id.drawee_file_type, "field 'draweeFileType'", SimpleDraweeView.class);
    }

    /**
     * Clearing target first means a second call finds it null and throws IllegalStateException, so
     * each binding can be released only once.
     */
    @Override
    public void unbind() {
        CommenCheckDeataisFragment.AdditionAdapter.AdditionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.draweeFileType = null;
    }
}
