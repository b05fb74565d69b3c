/*
 * Binds the fragment's two view fields from the inflated layout by id, and clears them on unbind.
 * The required lookups fail if either view is missing.
 */
package net.jalmenix.collect.main.charge.notowner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.widget.NotOwnerChargeChooseView;

public class NotOwnersFragment_ViewBinding implements Unbinder {
  private NotOwnersFragment target;

  public NotOwnersFragment_ViewBinding(NotOwnersFragment target, View source) {
    this.target = target;

    target.chargeChooseView = Utils.findRequiredViewAsType(source, R.id.chargeChooseView, "field 'chargeChooseView'", NotOwnerChargeChooseView.class);
    target.notOwnerContentView = Utils.findRequiredView(source, R.id.notOwnercontentView, "field 'notOwnerContentView'");
  }

  @Override
  public void unbind() {
    NotOwnersFragment target = this.target;
    // Unbind works only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeChooseView = null;
    target.notOwnerContentView = null;
  }
}
