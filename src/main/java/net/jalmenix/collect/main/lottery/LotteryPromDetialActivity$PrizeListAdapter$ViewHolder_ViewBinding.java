/*
 * Fills the four views of one prize list row into a PrizeListAdapter ViewHolder and releases them
 * again in unbind; each lookup fails with an exception if the row layout lacks the id.
 */
package net.jalmenix.collect.main.lottery;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;

public class LotteryPromDetialActivity$PrizeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LotteryPromDetialActivity.PrizeListAdapter.ViewHolder target;

  public LotteryPromDetialActivity$PrizeListAdapter$ViewHolder_ViewBinding(LotteryPromDetialActivity.PrizeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All four views are typed lookups with no click handling, so no listener has to be removed
    // later.
    target.prizeImg = Utils.findRequiredViewAsType(source, R.id.prizeImg, "field 'prizeImg'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw rather than null the fields of a holder
    // twice.
    LotteryPromDetialActivity.PrizeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prizeImg = null;
    target.tvName = null;
    target.tvValue = null;
    target.tvCount = null;
  }
}
