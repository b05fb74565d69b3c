/*
 * Connects a list row to the CheckedAdapter row holder. The constructor finds six child views by
 * id, casts each to its expected type and stores it in the matching holder field; unbind clears
 * them and may run only once.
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

public class CheckListActivity$CheckedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckListActivity.CheckedAdapter.ViewHolder target;

  public CheckListActivity$CheckedAdapter$ViewHolder_ViewBinding(
      CheckListActivity.CheckedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the row lacks the id or the view has
    // another type, so a missing view shows up here rather than as a null later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatusType = Utils.findRequiredViewAsType(source, R.id.tv_check_status_type, "field 'tvStatusType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", YWTextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", YWTextView.class);
    target.draweeCheckType = Utils.findRequiredViewAsType(source, R.id.drawee_check_type, "field 'draweeCheckType'", SimpleDraweeView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckListActivity.CheckedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of clearing the fields twice.
    this.target = null;

    target.tvName = null;
    target.tvStatusType = null;
    target.tvDate = null;
    target.tvRemark = null;
    target.draweeCheckType = null;
    target.llType = null;
  }
}
