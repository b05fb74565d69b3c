/*
 * Wires SignedDetailActivity's approach button: the constructor finds btn_approach in the source
 * view, stores it in btnApproach and routes its debounced clicks to click. unbind clears the field
 * and the listener again.
 */
package net.jalmenix.collect.main.sign;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class SignedDetailActivity_ViewBinding implements Unbinder {
  private SignedDetailActivity target;

  private View approachView;

  public SignedDetailActivity_ViewBinding(final SignedDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_approach, "field 'btnApproach' and method 'click'");
    target.btnApproach = Utils.castView(view, R.id.btn_approach, "field 'btnApproach'", Button.class);
    // Kept here so unbind can detach the listener after the activity's field is cleared.
    approachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignedDetailActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnApproach = null;

    approachView.setOnClickListener(null);
    approachView = null;
  }
}
