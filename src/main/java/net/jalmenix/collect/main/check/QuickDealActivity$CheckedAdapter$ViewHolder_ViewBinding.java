/*
 * Looks up the six child views of one list row by id, casts each to its expected type and stores
 * it in the row holder's fields; unbind later clears the same fields. Each lookup goes through
 * Butter Knife's Utils.findRequiredViewAsType, which fails when the id is absent from the row
 * layout, and the quoted field name is used in that failure message.
 */
package net.jalmenix.collect.main.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class QuickDealActivity$CheckedAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can null the same holder's fields later.
   */
  private QuickDealActivity.CheckedAdapter.ViewHolder holder;

  public QuickDealActivity$CheckedAdapter$ViewHolder_ViewBinding(
      QuickDealActivity.CheckedAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
    holder.tvStatusType = Utils.findRequiredViewAsType(view, R.id.tv_check_status_type, "field 'tvStatusType'", TextView.class);
    holder.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", YWTextView.class);
    holder.tvRemark = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field 'tvRemark'", YWTextView.class);
    holder.draweeCheckType = Utils.findRequiredViewAsType(view, R.id.drawee_check_type, "field 'draweeCheckType'", SimpleDraweeView.class);
    holder.llType = Utils.findRequiredViewAsType(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuickDealActivity.CheckedAdapter.ViewHolder holder = this.holder;
    // A second unbind finds holder already null and throws, so each binding can be released only
    // once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvName = null;
    holder.tvStatusType = null;
    holder.tvDate = null;
    holder.tvRemark = null;
    holder.draweeCheckType = null;
    holder.llType = null;
  }
}
