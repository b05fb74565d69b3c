/*
 * Binds OrderBuildActivity's six annotated view fields from a source view and routes clicks on the
 * description and urgency views to its click method; unbind clears those fields and listeners
 * once.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.collect.main.order.view.RichTextView;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class OrderBuildActivity_ViewBinding implements Unbinder {
  private OrderBuildActivity target;

  private View viewTvDescription;

  private View viewBtnIsUrgency;

  /**
   * Each required lookup throws if the id is absent from the source view or has the wrong type, so
   * the layout must contain all six ids.
   */
  public OrderBuildActivity_ViewBinding(final OrderBuildActivity target, View source) {
    this.target = target;

    View view;
    target.llLayout = Utils.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", YWTextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", YWTextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_description, "field 'tvDescription' and method 'click'");
    target.tvDescription = Utils.castView(view, R.id.tv_description, "field 'tvDescription'", RichTextView.class);
    viewTvDescription = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // toggles urgency only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_is_urgency, "field 'btnIsUrgency' and method 'click'");
    target.btnIsUrgency = Utils.castView(view, R.id.btn_is_urgency, "field 'btnIsUrgency'", YWButton.class);
    viewBtnIsUrgency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderBuildActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLayout = null;
    target.tvType = null;
    target.tvDes = null;
    target.llContainer = null;
    target.tvDescription = null;
    target.btnIsUrgency = null;

    // Listeners are removed so the views no longer hold a reference to the activity through the
    // binding.
    viewTvDescription.setOnClickListener(null);
    viewTvDescription = null;
    viewBtnIsUrgency.setOnClickListener(null);
    viewBtnIsUrgency = null;
  }
}
