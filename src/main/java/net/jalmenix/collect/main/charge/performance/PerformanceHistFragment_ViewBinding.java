/*
 * Binds the history list view into a PerformanceHistFragment and attaches a click handler to the
 * house header. A tap on the header calls the fragment's topHouseInfoView(). unbind() clears the
 * target, nulls the list field and removes the header listener; a second call throws.
 */
package net.jalmenix.collect.main.charge.performance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class PerformanceHistFragment_ViewBinding implements Unbinder {
  private PerformanceHistFragment target;

  /**
   * The header has no field on the fragment, so this reference is kept only for removing its
   * listener in unbind().
   */
  private View topHouseInfoClickView;

  public PerformanceHistFragment_ViewBinding(final PerformanceHistFragment target, View source) {
    this.target = target;

    target.perList = Utils.findRequiredViewAsType(source, R.id.perList, "field 'perList'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.topHouseInfoView, "method 'topHouseInfoView'");
    topHouseInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topHouseInfoView();
      }
    });
  }

  @Override
  public void unbind() {
    PerformanceHistFragment target = this.target;
    // A repeat unbind() fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.perList = null;

    topHouseInfoClickView.setOnClickListener(null);
    topHouseInfoClickView = null;
  }
}
