/*
 * Butter Knife binding for NotOwnerChargeChooseView's LeftHolder: the constructor looks up
 * R.id.tvName in the item view as a YWTextView and assigns it to textView, failing if it is
 * missing or of another type; unbind nulls it and throws if called again.
 */
package net.jalmenix.collect.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class NotOwnerChargeChooseView$ChargeAdapter$LeftHolder_ViewBinding implements Unbinder {
  private NotOwnerChargeChooseView.ChargeAdapter.LeftHolder target;

  public NotOwnerChargeChooseView$ChargeAdapter$LeftHolder_ViewBinding(NotOwnerChargeChooseView.ChargeAdapter.LeftHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'textView'", YWTextView.class);
  }

  @Override
  public void unbind() {
    NotOwnerChargeChooseView.ChargeAdapter.LeftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
