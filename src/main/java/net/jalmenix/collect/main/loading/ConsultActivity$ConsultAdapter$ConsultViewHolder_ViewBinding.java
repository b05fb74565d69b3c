/*
 * Butter Knife binding for the consult list row holder. The constructor finds the tv_content view
 * in the row and stores it in the holder's tvContent field. unbind clears that field, and calling
 * it a second time throws.
 */
package net.jalmenix.collect.main.loading;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ConsultActivity$ConsultAdapter$ConsultViewHolder_ViewBinding implements Unbinder {
  private ConsultActivity.ConsultAdapter.ConsultViewHolder target;

  public ConsultActivity$ConsultAdapter$ConsultViewHolder_ViewBinding(ConsultActivity.ConsultAdapter.ConsultViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a YWTextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", YWTextView.class);
  }

  @Override
  public void unbind() {
    ConsultActivity.ConsultAdapter.ConsultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
