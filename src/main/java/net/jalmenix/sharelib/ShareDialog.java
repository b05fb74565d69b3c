/*
 * Builds a share grid from every platform that ShareSDK.getPlatformList returns, rendered through
 * a YWBaseAdapter subclass. The adapter's overrides inflate a cell, cache its icon and label in a
 * PlatformViewHolder, then cast each model to Platform and pick the icon and text by the
 * platform's name. The click listener passed to the constructor receives grid positions, which
 * follow the order of the platform list. The gridView and cancelButton fields are null until
 * onCreateView has run.
 */
package net.jalmenix.sharelib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.Arrays;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.lib.R;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class ShareDialog extends com.b.a.e.a.b {

    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Package-visible and assigned only in onCreateView, so any code reading these before then
     * gets null.
     */
    GridView gridView;

    YWButton cancelButton;

    protected ShareDialog(Context context, AdapterView.OnItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View onCreateView() {

        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog_layout, null);
        gridView = view.findViewById(R.id.gd_share);
        cancelButton = view.findViewById(R.id.btn_cancel);
        // Arrays.asList wraps the returned array as a fixed-size list, so cell order is exactly
        // the SDK's array order.
        List<Platform> list = Arrays.asList(ShareSDK.getPlatformList());
        ShareGridAdapter adapter = new ShareGridAdapter(context, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });

        return view;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;

    }

    public class ShareGridAdapter extends YWBaseAdapter {

        public ShareGridAdapter(Context context, List<Platform> lstData) {
            super(context, lstData);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated with no parent, so the root's layout_ attributes in the item XML are not
            // applied.
            return LayoutInflater.from(context).inflate(R.layout.share_grid_item, null);
        }

        /**
         * Looks up the two child views once, so later binds use the cached references instead of
         * searching the tree again.
         */
        public PlatformViewHolder buildViewHolder(View target) {
            PlatformViewHolder viewHolder = new PlatformViewHolder(target);
            viewHolder.icon = (ImageView) target.findViewById(R.id.iv_share);
            viewHolder.name = (YWTextView) target.findViewById(R.id.tv_share_name);
            return viewHolder;
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return buildViewHolder(view);
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object model) {
            // The cast holds because every model in this adapter comes from the Platform list
            // passed to the constructor.
            bindPlatform(position, viewHolder, (Platform) model);
        }

        public void bindPlatform(int position, final ViewHolder viewHolder, final Platform platform) {
            PlatformViewHolder holder = (PlatformViewHolder) viewHolder;

            // Names are compared exactly and case-sensitively; a platform named anything else, for
            // example "Email", matches no branch, so its cell keeps whatever icon and text it
            // already has.
            if (platform.getName().equals("SinaWeibo")) {
                holder.icon.setBackgroundResource(R.drawable.weibo);
                holder.name.setText(R.string.sinaweibo);
            } else if (platform.getName().equals("Wechat")) {
                holder.icon.setBackgroundResource(R.drawable.weixin);
                holder.name.setText(R.string.wechat);
            } else if (platform.getName().equals("WechatMoments")) {
                holder.icon.setBackgroundResource(R.drawable.friendround);
                holder.name.setText(R.string.wechatmoments);
            } else if (platform.getName().equals("QQ")) {
                holder.icon.setBackgroundResource(R.drawable.qq);
                holder.name.setText(R.string.qq);
            } else if (platform.getName().equals("QZone")) {
                holder.icon.setBackgroundResource(R.drawable.qqzone);
                holder.name.setText(R.string.qzone);
            }

        }

        /**
         * Adds the two views a share cell needs to the base holder.
         */
        class PlatformViewHolder extends ViewHolder {

            ImageView icon;

            YWTextView name;

            public PlatformViewHolder(View target) {
                super(target);
            }

        }
    }

}
