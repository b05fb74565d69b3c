/*
 * Binds the row holder's text view to the view with id tvName and clears it on unbind; a second
 * unbind throws.
 */
package net.jalmenix.collect.main.charge.owner.percharge;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class PreChargeAdapter$LeftHolder_ViewBinding implements Unbinder {
  private PreChargeAdapter.LeftHolder holder;

  public PreChargeAdapter$LeftHolder_ViewBinding(PreChargeAdapter.LeftHolder holder, View source) {
    this.holder = holder;
    holder.textView = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'textView'", YWTextView.class);
  }

  @Override
  public void unbind() {
    PreChargeAdapter.LeftHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    holder = null;

    target.textView = null;
  }
}
