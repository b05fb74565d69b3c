/*
 * Binds LotteryPromDetialActivity's listView field and routes taps on leftBackImg, through a
 * debouncing listener, to its leftBackImg method; unbind clears both and may run only once.
 */
package net.jalmenix.collect.main.lottery;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;

public class LotteryPromDetialActivity_ViewBinding implements Unbinder {
  private LotteryPromDetialActivity target;

  private View leftBackImgView;

  public LotteryPromDetialActivity_ViewBinding(LotteryPromDetialActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // No field is kept for the back button, only this private reference so unbind can remove its
    // listener.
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
    LotteryPromDetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Removing the listener also drops the captured reference from the button back to the
    // activity.
    leftBackImgView.setOnClickListener(null);
    leftBackImgView = null;
  }
}
