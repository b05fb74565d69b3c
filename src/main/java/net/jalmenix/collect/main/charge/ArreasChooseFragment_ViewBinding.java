/*
 * Butter Knife view binding for the arrears fragment. The constructor looks up the list and the
 * confirm button in the inflated view, failing if either is missing or has the wrong type. It also
 * wires a debouncing click listener on the button to doConfirm. unbind clears those fields and the
 * listener, and may run only once.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;

public class ArreasChooseFragment_ViewBinding implements Unbinder {
  private ArreasChooseFragment target;

  private View viewBtnConfirm;

  public ArreasChooseFragment_ViewBinding(final ArreasChooseFragment target, View source) {
    this.target = target;

    View view;
    target.chargeListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'chargeListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'doConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", YWButton.class);
    // Kept so that unbind can remove the click listener afterwards.
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    ArreasChooseFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeListView = null;
    target.btnConfirm = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
