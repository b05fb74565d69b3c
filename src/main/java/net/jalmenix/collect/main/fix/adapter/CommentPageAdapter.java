/*
 * Shows a list of ReplyBean items as comment rows built from message_comment_item_layout.
 * createItemView inflates a row and createViewHolder wraps it in a CommentViewHolder. bindItemView
 * casts the item to ReplyBean and hands it to bindReply, which writes the name, the formatted time
 * and the text into the holder's three views.
 */
package net.jalmenix.collect.main.fix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.main.fix.bean.ReplyBean;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

public class CommentPageAdapter extends YWBaseAdapter {

    public CommentPageAdapter(Context context, List dateList) {
        super(context, dateList);
    }

    @Override
    public View createItemView(Context context, int viewType) {
        // With a null parent the row is inflated detached, so no container supplies layout params
        // for the root view.
        return LayoutInflater.from(context).inflate(R.layout.message_comment_item_layout, null);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return newCommentViewHolder(view);
    }

    public CommentViewHolder newCommentViewHolder(View view) {
        return new CommentViewHolder(view);
    }

    /**
     * Non-static inner holder whose three view fields are set and later nulled by
     * CommentPageAdapter$CommentViewHolder_ViewBinding.
     */
    class CommentViewHolder extends ViewHolder {
        @BindView(R.id.tv_name)
        YWTextView tvName;
        @BindView(R.id.tv_time)
        YWTextView tvTime;
        @BindView(R.id.tv_content)
        YWTextView tvContent;

        public CommentViewHolder(View view) {
            super(view);
        }
    }


    public void bindReply(int position, ViewHolder itemVH, ReplyBean replyBean) {
        // Unchecked cast, so a holder that createViewHolder did not build here throws
        // ClassCastException.
        CommentViewHolder vh = (CommentViewHolder) itemVH;
        vh.tvName.setText(replyBean.getReplyName());
        // The stored time string is converted for display by DateUtils.formatDateTimeSeconds
        // instead of being shown raw.
        vh.tvTime.setText(DateUtils.formatDateTimeSeconds(replyBean.getReplyTime()));
        vh.tvContent.setText(replyBean.getReplyInfo());
    }

    @Override
    public void bindItemView(int position, ViewHolder itemVH, Object obj) {
        // Every list item must be a ReplyBean, or this cast throws before any view is touched.
        ReplyBean replyBean = (ReplyBean) obj;
        bindReply(position, itemVH, replyBean);
    }
}
