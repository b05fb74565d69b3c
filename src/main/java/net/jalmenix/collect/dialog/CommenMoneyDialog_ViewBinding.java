/*
 * Binds the money dialog's views and clicks with ButterKnife. The constructor looks up the amount
 * field, title and two buttons in the inflated source view and sends both button clicks through
 * debouncing listeners to target.click. unbind clears the same fields and listeners; it may run
 * only once.
 */
package net.jalmenix.collect.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class CommenMoneyDialog_ViewBinding implements Unbinder {
  private CommenMoneyDialog target;

  private View btnLeftView;
  private View btnRightView;

  public CommenMoneyDialog_ViewBinding(CommenMoneyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'btnLeft' and method 'click'");
    // tv_cancel is stored as btnLeft and tv_submit as btnRight; both share one click method, which
    // must tell them apart by view id.
    target.btnLeft = Utils.castView(view, R.id.tv_cancel, "field 'btnLeft'", TextView.class);
    // The view is kept so unbind can detach its listener after the target's field is cleared.
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'btnRight' and method 'click'");
    target.btnRight = Utils.castView(view, R.id.tv_submit, "field 'btnRight'", TextView.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommenMoneyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes a second unbind throw IllegalStateException instead of
    // touching views again.
    this.target = null;

    target.etAmount = null;
    target.tvTitle = null;
    target.btnLeft = null;
    target.btnRight = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
  }
}
