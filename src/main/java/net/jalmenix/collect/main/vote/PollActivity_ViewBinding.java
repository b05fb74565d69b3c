/*
 * Connects PollActivity to its layout. The constructor finds each required view in source, stores
 * it in the activity's matching field, and attaches click listeners that forward to onViewClicked.
 * Clickable views are also kept in this object's own fields so unbind can detach their listeners.
 * unbind then clears the activity fields and may run only once.
 */
package net.jalmenix.collect.main.vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class PollActivity_ViewBinding implements Unbinder {
  private PollActivity target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View endTimeView;

  private View uploadPicView;

  private View deleteImgView;

  private View anonymityVoteView;

  private View sendMessageView;

  private View addItemView;

  private View voteTypeView;

  /**
   * A lookup fails with an exception whose message uses the description string when the id is
   * absent from source. Clickable views are found as plain views and then cast to the field type,
   * so one lookup serves both the field and the listener.
   */
  public PollActivity_ViewBinding(final PollActivity target, View source) {
    this.target = target;

    View view;
    target.etTheme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'etTheme'", YWEditText.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvVoteType = Utils.findRequiredViewAsType(source, R.id.tv_vote_type, "field 'tvVoteType'", YWTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", YWTextView.class);
    view = Utils.findRequiredView(source, R.id.upload_pic, "field 'uploadPic' and method 'onViewClicked'");
    target.uploadPic = Utils.castView(view, R.id.upload_pic, "field 'uploadPic'", SimpleDraweeView.class);
    uploadPicView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.anonymity_vote, "field 'anonymityVote' and method 'onViewClicked'");
    target.anonymityVote = Utils.castView(view, R.id.anonymity_vote, "field 'anonymityVote'", ImageView.class);
    anonymityVoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_message, "field 'sendMessage' and method 'onViewClicked'");
    target.sendMessage = Utils.castView(view, R.id.send_message, "field 'sendMessage'", ImageView.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.delete_img, "field 'deleteImg'", LinearLayout.class);
    deleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three ids are bound for clicks only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.ll_add_item, "method 'onViewClicked'");
    addItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vote_type, "method 'onViewClicked'");
    voteTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onViewClicked'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PollActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views.
    target.etTheme = null;
    target.llItem = null;
    target.tvVoteType = null;
    target.tvEndTime = null;
    target.uploadPic = null;
    target.anonymityVote = null;
    target.sendMessage = null;
    target.llMessage = null;
    target.deleteImg = null;

    // Removing the listeners stops the views from referencing the activity through the forwarding
    // listeners.
    uploadPicView.setOnClickListener(null);
    uploadPicView = null;
    anonymityVoteView.setOnClickListener(null);
    anonymityVoteView = null;
    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    deleteImgView.setOnClickListener(null);
    deleteImgView = null;
    addItemView.setOnClickListener(null);
    addItemView = null;
    voteTypeView.setOnClickListener(null);
    voteTypeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
  }
}
