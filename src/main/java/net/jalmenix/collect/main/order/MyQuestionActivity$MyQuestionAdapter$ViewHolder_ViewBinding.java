/*
 * Fills the six view fields of one my-question row holder from the row layout and sets them back
 * to null on unbind. These fields let the adapter set the type, status, date, description, reply
 * and fast marker on each row.
 */
package net.jalmenix.collect.main.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class MyQuestionActivity$MyQuestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyQuestionActivity.MyQuestionAdapter.ViewHolder target;

  public MyQuestionActivity$MyQuestionAdapter$ViewHolder_ViewBinding(MyQuestionActivity.MyQuestionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, so a renamed view in item_my_issue_layout
    // fails when the row holder is built rather than later during binding.
    target.tvIssueType = Utils.findRequiredViewAsType(source, R.id.tv_issue_type, "field 'tvIssueType'", YWTextView.class);
    target.tvIssueStatus = Utils.findRequiredViewAsType(source, R.id.tv_issue_status, "field 'tvIssueStatus'", YWTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", YWTextView.class);
    target.tvIssueDescribe = Utils.findRequiredViewAsType(source, R.id.tv_issue_describe, "field 'tvIssueDescribe'", YWTextView.class);
    target.tvIssueReply = Utils.findRequiredViewAsType(source, R.id.tv_issue_reply, "field 'tvIssueReply'", YWTextView.class);
    target.imgFast = Utils.findRequiredViewAsType(source, R.id.img_fast, "field 'imgFast'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyQuestionActivity.MyQuestionAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIssueType = null;
    target.tvIssueStatus = null;
    target.tvOrderDate = null;
    target.tvIssueDescribe = null;
    target.tvIssueReply = null;
    target.imgFast = null;
  }
}
