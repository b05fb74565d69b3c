/*
 * ButterKnife-style binder for a contact row holder. The constructor looks up the required
 * outerView in the row's view and stores it on the holder. unbind clears that field and drops the
 * holder reference.
 */
package net.jalmenix.collect.im.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class ChooseSenderFormAllPersonActivity$ContactAdapter$ContactHolder_ViewBinding implements Unbinder {
  private ChooseSenderFormAllPersonActivity.ContactAdapter.ContactHolder target;

  public ChooseSenderFormAllPersonActivity$ContactAdapter$ContactHolder_ViewBinding(
      ChooseSenderFormAllPersonActivity.ContactAdapter.ContactHolder target, View source) {
    this.target = target;

    target.outerView = Utils.findRequiredView(source, R.id.outerView, "field 'outerView'");
  }

  @Override
  public void unbind() {
    ChooseSenderFormAllPersonActivity.ContactAdapter.ContactHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outerView = null;
  }
}
