/*
 * Binds LotteryPrizeListActivity's pull-to-refresh list field and sends debounced taps on the back
 * image to leftBackImg. Unbind may be called once; it clears the field and removes that listener.
 */
package net.jalmenix.collect.main.lottery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.jalmenix.collect.R;

public class LotteryPrizeListActivity_ViewBinding implements Unbinder {
  private LotteryPrizeListActivity target;

  private View leftBackImgView;

  public LotteryPrizeListActivity_ViewBinding(final LotteryPrizeListActivity target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.leftBackImg, "method 'leftBackImg'");
    leftBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.leftBackImg();
      }
    });
  }

  @Override
  public void unbind() {
    LotteryPrizeListActivity target = this.target;
    // Calling unbind twice throws rather than acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    // Removing the listener releases the view's reference back to the activity.
    leftBackImgView.setOnClickListener(null);
    leftBackImgView = null;
  }
}
