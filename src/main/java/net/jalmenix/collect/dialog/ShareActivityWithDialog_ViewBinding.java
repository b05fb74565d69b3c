/*
 * Binds a single click: the ll_share view forwards through a debouncing listener to click(), which
 * finishes the activity. unbind detaches that listener and may run only once.
 */
package net.jalmenix.collect.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class ShareActivityWithDialog_ViewBinding implements Unbinder {
  private ShareActivityWithDialog target;

  private View shareView;

  public ShareActivityWithDialog_ViewBinding(ShareActivityWithDialog target, View source) {
    this.target = target;

    View view;
    // Only a method is bound here, so the view is kept just to detach its listener in unbind.
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'click'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivityWithDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw IllegalStateException.
    this.target = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
