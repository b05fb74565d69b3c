/*
 * Shows the main screen's grid menu: every item, whatever its type, is inflated from one layout
 * and wrapped in a LeftHolder whose icon and label are bound from a map.
 */
package net.jalmenix.collect.main.firstpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 类描述：主界面Grid菜单
 */
public class GridMenuAdapter extends YWBaseAdapter {

    class LeftHolder extends YWBaseAdapter.ViewHolder {
        @BindView(R.id.left_menu_icon)
        SimpleDraweeView dragImageView;
        @BindView(R.id.left_menu_tv)
        YWTextView textView;

        public LeftHolder(View itemView) {
            super(itemView);
        }
    }

    protected GridMenuAdapter() {
        super(null, null);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return createLeftHolder(itemView);
    }

    public LeftHolder createLeftHolder(View view) {
        return new LeftHolder(view);
    }

    @Override
    public View createItemView(Context context, int type) {
        return LayoutInflater.from(context).inflate(R.layout.main_grid_menu_item, null);
    }

    /**
     * Each data item must be a Map with an Integer under "icon" and a value under "name"; the
     * unchecked cast fails only when the object is not a Map at all.
     */
    @Override
    public void bindItemView(int position, ViewHolder holder, Object data) {
        Map<String, Object> map = (Map<String, Object>) data;
        bindLeftHolder(position, holder, map);
    }

    public void bindLeftHolder(int position, ViewHolder holder, Map<String, Object> map) {
        LeftHolder viewHolder = (LeftHolder) holder;

        // The icon is loaded only when FormatUtil.isEmpty2 reports a value; otherwise the image
        // view keeps whatever it showed before, and a non-Integer icon value throws at the cast.
        if (!FormatUtil.isEmpty2(map.get("icon"))) {
            ImageLoader.displayResource(viewHolder.dragImageView, ((Integer) map.get("icon")).intValue());
        }

        // A missing "name" entry makes toString throw a NullPointerException.
        viewHolder.textView.setText(map.get("name").toString());
    }


}
