/*
 * Butter Knife binding for ChargeChooseView's LeftHolder: the constructor finds R.id.tvName in the
 * item view as a YWTextView and stores it in the holder's textView, failing if it is absent or of
 * another type; unbind clears it and throws if called again.
 */
package net.jalmenix.collect.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeChooseView$ChargeAdapter$LeftHolder_ViewBinding implements Unbinder {
  private ChargeChooseView.ChargeAdapter.LeftHolder target;

  public ChargeChooseView$ChargeAdapter$LeftHolder_ViewBinding(ChargeChooseView.ChargeAdapter.LeftHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'textView'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ChargeChooseView.ChargeAdapter.LeftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
