/*
 * Fills the four view fields of an UpcomingHolder from a row view, and sets them back to null on
 * unbind.
 */
package net.jalmenix.collect.main.willdo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class WillDoInfosActivity$UpcomingAdapter$UpcomingHolder_ViewBinding implements Unbinder {
  private WillDoInfosActivity.UpcomingAdapter.UpcomingHolder target;

  /**
   * Each lookup is required: a missing id or a view of another type makes this constructor throw,
   * and the message names the field.
   */
  public WillDoInfosActivity$UpcomingAdapter$UpcomingHolder_ViewBinding(WillDoInfosActivity.UpcomingAdapter.UpcomingHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", YWTextView.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", SimpleDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", YWTextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    WillDoInfosActivity.UpcomingAdapter.UpcomingHolder target = this.target;
    // A second unbind throws, because the first one already set target to null. After unbinding,
    // the holder's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.iv_header = null;
    target.tvContent = null;
    target.ivArrow = null;
  }
}
