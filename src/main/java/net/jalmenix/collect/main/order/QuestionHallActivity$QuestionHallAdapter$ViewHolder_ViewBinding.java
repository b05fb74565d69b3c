/*
 * Binds the seven views of an issue hall list row into the ViewHolder's fields and clears them
 * again on unbind.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class QuestionHallActivity$QuestionHallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionHallActivity.QuestionHallAdapter.ViewHolder target;

  public QuestionHallActivity$QuestionHallAdapter$ViewHolder_ViewBinding(QuestionHallActivity.QuestionHallAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the row layout must contain all seven ids with these types.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", YWTextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", YWTextView.class);
    target.tvOrderDescribe = Utils.findRequiredViewAsType(source, R.id.tv_order_describe, "field 'tvOrderDescribe'", YWTextView.class);
    target.tvLastReply = Utils.findRequiredViewAsType(source, R.id.tv_last_reply, "field 'tvLastReply'", YWTextView.class);
    target.tvGetOrder = Utils.findRequiredViewAsType(source, R.id.tv_get_order, "field 'tvGetOrder'", YWTextView.class);
    target.imgFast = Utils.findRequiredViewAsType(source, R.id.img_fast, "field 'imgFast'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuestionHallActivity.QuestionHallAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are nulled, so this binding no longer
    // points at the row.
    this.target = null;

    target.tvName = null;
    target.tvOrderDate = null;
    target.tvOrderType = null;
    target.tvOrderDescribe = null;
    target.tvLastReply = null;
    target.tvGetOrder = null;
    target.imgFast = null;
  }
}
