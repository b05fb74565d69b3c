/*
 * Wires CheckListActivity's list, its status text and its filter button. The constructor stores
 * the two views in the activity and sends taps on tv_choose to onViewClicked; unbind undoes both.
 */
package net.jalmenix.collect.main.check;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class CheckListActivity_ViewBinding implements Unbinder {
  private CheckListActivity target;

  /**
   * Kept so that unbind can remove the click listener set below.
   */
  private View chooseView;

  public CheckListActivity_ViewBinding(final CheckListActivity target, View source) {
    this.target = target;

    View view;
    target.checkList = Utils.findRequiredViewAsType(source, R.id.checkList, "field 'checkList'", PullToRefreshListView.class);
    target.tvChooseStatus = Utils.findRequiredViewAsType(source, R.id.tv_choose_status, "field 'tvChooseStatus'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose, "method 'onViewClicked'");
    chooseView = view;
    // The debouncing listener ignores a second tap that comes right after the first, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CheckListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.checkList = null;
    target.tvChooseStatus = null;

    chooseView.setOnClickListener(null);
    chooseView = null;
  }
}
