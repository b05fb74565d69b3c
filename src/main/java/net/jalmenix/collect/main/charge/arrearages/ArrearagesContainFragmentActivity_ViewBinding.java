/*
 * Connects the activity's listView and tvChoose fields to their views and sends clicks on
 * tv_choose to onViewClicked. The clicked view is kept in chooseView so that unbind() can remove
 * its listener after nulling target and both fields. A second unbind() throws
 * IllegalStateException.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class ArrearagesContainFragmentActivity_ViewBinding implements Unbinder {
  private ArrearagesContainFragmentActivity target;

  private View chooseView;

  public ArrearagesContainFragmentActivity_ViewBinding(final ArrearagesContainFragmentActivity target,
      View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    View view;
    // One lookup serves both the tvChoose field and the click binding, and castView then checks
    // that the view is a YWTextView.
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", YWTextView.class);
    chooseView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick second
    // tap does not open a second picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArrearagesContainFragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvChoose = null;

    chooseView.setOnClickListener(null);
    chooseView = null;
  }
}
