/*
 * Connects DelElementView's tvName and btnIsDel to its inflated layout and routes button clicks to
 * DelElementView.click; unbind clears the fields and removes that click listener.
 */
package net.jalmenix.collect.main.order.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class DelElementView_ViewBinding implements Unbinder {
  private DelElementView target;

  private View clickView;

  public DelElementView_ViewBinding(final DelElementView target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    // One lookup serves both the field and the click method, so a missing id reports both in a
    // single error.
    View isDelView = Utils.findRequiredView(source, R.id.btn_is_del, "field 'btnIsDel' and method 'click'");
    target.btnIsDel = Utils.castView(isDelView, R.id.btn_is_del, "field 'btnIsDel'", YWButton.class);
    clickView = isDelView;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow one another too quickly,
    // so a fast double tap flips the toggle only once.
    isDelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    DelElementView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.btnIsDel = null;

    // Removing the listener stops later clicks from calling click on a view whose fields are now
    // null.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
