/*
 * Fills a fee row's type and amount text views from the row's root view and nulls them on unbind.
 * Both ids must be in the row layout or the lookup throws; unbind may run only once, since a
 * second call throws IllegalStateException.
 */
package net.jalmenix.collect.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ServiceChargeDialog$ServiceAdapter$ServiceViewHolder_ViewBinding implements Unbinder {
  private ServiceChargeDialog.ServiceAdapter.ServiceViewHolder target;

  public ServiceChargeDialog$ServiceAdapter$ServiceViewHolder_ViewBinding(ServiceChargeDialog.ServiceAdapter.ServiceViewHolder target, View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", YWTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ServiceChargeDialog.ServiceAdapter.ServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvAmount = null;
  }
}
