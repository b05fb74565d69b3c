/*
 * Connects each view field of VoteRecordActivity.VoteAdapter.VoteViewHolder to a child of the
 * inflated row, and later clears them. The constructor looks up every field by resource id, and
 * unbind reverses that once by nulling the same twelve fields.
 */
package net.jalmenix.collect.main.vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class VoteRecordActivity$VoteAdapter$VoteViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private VoteRecordActivity.VoteAdapter.VoteViewHolder target;

  public VoteRecordActivity$VoteAdapter$VoteViewHolder_ViewBinding(VoteRecordActivity.VoteAdapter.VoteViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // row or the view has a different type. A layout change that drops or retypes one of these ids
    // therefore breaks row creation at once.
    target.voteIcon = Utils.findRequiredViewAsType(source, R.id.vote_icon, "field 'voteIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", YWTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", YWTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", YWTextView.class);
    target.imgExhibition = Utils.findRequiredViewAsType(source, R.id.img_exhibition, "field 'imgExhibition'", SimpleDraweeView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", YWTextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", YWTextView.class);
    target.tvCountPoll = Utils.findRequiredViewAsType(source, R.id.tv_count_poll, "field 'tvCountPoll'", YWTextView.class);
    target.tvCountPeople = Utils.findRequiredViewAsType(source, R.id.tv_count_people, "field 'tvCountPeople'", YWTextView.class);
    target.llFinished = Utils.findRequiredViewAsType(source, R.id.ll_finished, "field 'llFinished'", LinearLayout.class);
    target.tvDeadTime = Utils.findRequiredViewAsType(source, R.id.tv_dead_time, "field 'tvDeadTime'", YWTextView.class);
    target.llProceed = Utils.findRequiredViewAsType(source, R.id.ll_proceed, "field 'llProceed'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VoteRecordActivity.VoteAdapter.VoteViewHolder target = this.target;
    // A second unbind call throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.voteIcon = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvStatus = null;
    target.imgExhibition = null;
    target.tvDescribe = null;
    target.tvDeadline = null;
    target.tvCountPoll = null;
    target.tvCountPeople = null;
    target.llFinished = null;
    target.tvDeadTime = null;
    target.llProceed = null;
  }
}
