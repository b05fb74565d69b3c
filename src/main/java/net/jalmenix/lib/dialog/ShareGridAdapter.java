/*
 * Fills the share grid with one cell per platform, choosing the icon and label by matching the
 * platform's name against five fixed strings. createItemView inflates the cell, createViewHolder
 * finds its image and text views, and bindItemView sets them for each item.
 */
package net.jalmenix.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.lib.R;
import net.jalmenix.lib.widget.YWTextView;

public class ShareGridAdapter extends YWBaseAdapter<Platform>{

	public ShareGridAdapter(Context context, List<Platform> list) {
		super(context, list);
	}

	@Override
	public void bindItemView(int indext, ViewHolder viewHolder, Platform item) {
		// The cast holds only when the holder was made by createViewHolder below.
		ShareViewHolder holder = (ShareViewHolder) viewHolder;
		// Names are compared exactly; a platform outside these five gets neither an icon nor a
		// label.
		if (item.getName().equals("SinaWeibo")) {
			holder.ivShare.setBackgroundResource(R.drawable.weibo);
			holder.tvName.setText(R.string.sinaweibo);
		} else if (item.getName().equals("Wechat")) {
			holder.ivShare.setBackgroundResource(R.drawable.weixin);
			holder.tvName.setText(R.string.wechat);
		} else if (item.getName().equals("WechatMoments")) {
			holder.ivShare.setBackgroundResource(R.drawable.friendround);
			holder.tvName.setText(R.string.wechatmoments);
		} else if (item.getName().equals("QQ")) {
			holder.ivShare.setBackgroundResource(R.drawable.qq);
			holder.tvName.setText(R.string.qq);
		} else if (item.getName().equals("QZone")) {
			holder.ivShare.setBackgroundResource(R.drawable.qqzone);
			holder.tvName.setText(R.string.qzone);
		}
	}

	@Override
	public View createItemView(Context context, int itemId) {
		// Inflated without a parent, so the layout's root sizing attributes are not applied from a
		// parent here.
		return LayoutInflater.from(context).inflate(R.layout.share_grid_item, null);

	}

	@Override
	public ShareViewHolder createViewHolder(View view) {
		ShareViewHolder viewHolder = new ShareViewHolder(view);
		viewHolder.ivShare = (ImageView) findViewById(view, R.id.iv_share);
		viewHolder.tvName = (YWTextView) findViewById(view, R.id.tv_share_name);
		return viewHolder;
	}

	class ShareViewHolder extends ViewHolder {
		ImageView ivShare;
		YWTextView tvName;

		public ShareViewHolder(View itemView) {
			super(itemView);
		}
	}

}
