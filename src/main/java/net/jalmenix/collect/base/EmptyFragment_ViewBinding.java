/*
 * Binds EmptyFragment's three annotated fields to views in the fragment's layout, failing if an id
 * is missing or has the wrong type. unbind clears the fields again so the fragment holds no view
 * references after its layout is gone.
 */
package net.jalmenix.collect.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class EmptyFragment_ViewBinding implements Unbinder {
  private EmptyFragment target;

  public EmptyFragment_ViewBinding(EmptyFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", YWTextView.class);
  }

  @Override
  public void unbind() {
    EmptyFragment target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.imgView = null;
    target.tvHint = null;
  }
}
