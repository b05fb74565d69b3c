/*
 * Connects LotteryActivity to its layout. The constructor looks up each required view in the
 * source view by id and stores it in the activity's fields. It also attaches debounced click
 * listeners that call the activity's handler methods. It keeps its own references to the clicked
 * views so that unbind, which may run only once and only after the constructor, can detach those
 * listeners and clear the activity's fields.
 */
package net.jalmenix.collect.main.lottery;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class LotteryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LotteryActivity target;

  /**
   * This field and the three view fields below exist only so unbind can remove the click listeners
   * attached in the constructor.
   */
  private View tvContiuteView;

  private View backFinishView;

  private View promDetailView;

  private View prizeListView;

  public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, or a listener alone.
    View view;
    target.giftBox = Utils.findRequiredViewAsType(source, R.id.giftBox, "field 'giftBox'", ImageView.class);
    target.shakeBig = Utils.findRequiredViewAsType(source, R.id.shakeBig, "field 'shakeBig'", LinearLayout.class);
    target.shakeUp = Utils.findRequiredViewAsType(source, R.id.shakeUp, "field 'shakeUp'", ImageView.class);
    target.shakeDown = Utils.findRequiredViewAsType(source, R.id.shakeDown, "field 'shakeDown'", ImageView.class);
    target.lightWhiteView = Utils.findRequiredViewAsType(source, R.id.lightWhiteView, "field 'lightWhiteView'", LinearLayout.class);
    target.tvNoGetHint = Utils.findRequiredViewAsType(source, R.id.tvNoGetHint, "field 'tvNoGetHint'", YWTextView.class);
    // The description string goes into the error raised when the id is missing from the layout,
    // naming both the field and the method that depend on that view.
    view = Utils.findRequiredView(source, R.id.tvContiute, "field 'tvContiute' and method 'continuteGet'");
    target.tvContiute = Utils.castView(view, R.id.tvContiute, "field 'tvContiute'", YWTextView.class);
    tvContiuteView = view;
    // A debounced listener, so rapid repeated taps are collapsed before they reach continuteGet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continuteGet();
      }
    });
    target.bottomMenuView = Utils.findRequiredView(source, R.id.bottomMenuView, "field 'bottomMenuView'");
    view = Utils.findRequiredView(source, R.id.backFinish, "field 'backFinish' and method 'backFiish'");
    target.backFinish = view;
    backFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backFiish();
      }
    });
    target.topPopuParent = Utils.findRequiredView(source, R.id.topPopuParent, "field 'topPopuParent'");
    target.topHintTv = Utils.findRequiredView(source, R.id.topHintTv, "field 'topHintTv'");
    target.lotteryParentView = Utils.findRequiredViewAsType(source, R.id.lotteryParentView, "field 'lotteryParentView'", RelativeLayout.class);
    target.yhParentView = Utils.findRequiredViewAsType(source, R.id.yhParentView, "field 'yhParentView'", AbsoluteLayout.class);
    // promDetail and prizeList have no activity field; only the click listener is bound, and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.promDetail, "method 'promDetail'");
    promDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.prizeList, "method 'prizeList'");
    prizeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.prizeList();
      }
    });
  }

  @Override
  public void unbind() {
    LotteryActivity target = this.target;
    // A second unbind fails at once instead of acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftBox = null;
    target.shakeBig = null;
    target.shakeUp = null;
    target.shakeDown = null;
    target.lightWhiteView = null;
    target.tvNoGetHint = null;
    target.tvContiute = null;
    target.bottomMenuView = null;
    target.backFinish = null;
    target.topPopuParent = null;
    target.topHintTv = null;
    target.lotteryParentView = null;
    target.yhParentView = null;

    // Removing the listeners drops the views' references to the anonymous classes, which hold the
    // activity.
    tvContiuteView.setOnClickListener(null);
    tvContiuteView = null;
    backFinishView.setOnClickListener(null);
    backFinishView = null;
    promDetailView.setOnClickListener(null);
    promDetailView = null;
    prizeListView.setOnClickListener(null);
    prizeListView = null;
  }
}
