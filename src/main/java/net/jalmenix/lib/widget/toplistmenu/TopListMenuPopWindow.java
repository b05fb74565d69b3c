/*
 * Shows a full-width, focusable drop-down list of strings under an anchor view and forwards item
 * clicks. setList must run before the first show, because it builds the content view, window size
 * and adapter. The chosen row is remembered in currentIndex and marked with a check image by the
 * inner adapter. On API 24 and above, the two showAsDropDown overrides shrink the height to the
 * space below the anchor.
 */
package net.jalmenix.lib.widget.toplistmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.Arrays;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.lib.ResourceIds;
import net.jalmenix.lib.widget.YWTextView;

/**
 * TopListMenu 子界面
 */
class TopListMenuPopWindow extends PopupWindow {

    Activity context;
    /**
     * Row shown as checked. It starts at 0, so the first row is checked before anything is picked.
     */
    int currentIndex = 0;
    /**
     * Receives each row click after currentIndex is updated and before the window closes.
     */
    AdapterView.OnItemClickListener itemClickListener;


    TopListMenuPopWindow(Activity context) {
        super(context);
        this.context = context;
    }

    void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each call inflates a new content view and adapter, replacing any earlier list.
     */
    @SuppressWarnings("deprecation")
    public void setList(String[] menus) {
        // 获取布局文件top_list_menu_pop_layout的视图
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popView = inflater.inflate(ResourceIds.LayoutRes.top_list_menu_pop_layout, null);
        // Display width in pixels, read through the deprecated getWidth that the suppression above
        // covers.
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PopupWindow的View
        this.setContentView(popView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(width);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Together with focusable, lets touches outside the list dismiss the window.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // 刷新状态
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        ListView listView = popView.findViewById(ResourceIds.IdRes.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stored first so the check mark follows this row the next time rows are bound.
                currentIndex = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(adapterView, view, position, id);
                }
                // Every row click closes the window, which also fires any dismiss listener.
                dismiss();
            }
        });
        // A fixed-size list view over the given array, so the adapter sees exactly its entries in
        // order.
        List<String> list = Arrays.asList(menus);
        SelectAdapter adapter = new SelectAdapter(context, list);
        listView.setAdapter(adapter);

    }

    /**
     * Height becomes the screen height minus the anchor's visible bottom edge. For example, 1920
     * minus 300 gives 1620, so the list fills only the space below the anchor.
     */
    @Override
    public void showAsDropDown(View anchor) {
        //在android7.0及以上版本手动设定高度
        if (Build.VERSION.SDK_INT >= 24) {//Build.VERSION_CODES.N = 24
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor);
    }

    /**
     * Same height rule as the single-argument form, applied before showing with offsets.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        //在android7.0及以上版本手动设定高度
        if (Build.VERSION.SDK_INT >= 24) {//Build.VERSION_CODES.N = 24
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Shows the window under the view when it is closed, and closes it when it is open.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            // 以下拉方式显示popwindow
            this.showAsDropDown(view);
        } else {
            this.dismiss();
        }

    }

    /**
     * Binds strings to rows from top_list_menu_list_item, reading currentIndex from the enclosing
     * window.
     */
    class SelectAdapter extends YWBaseAdapter<String> {

        SelectAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public void bindItemView(int index, ViewHolder viewHolder, String info) {
            ListHolder holder = (ListHolder) viewHolder;
            holder.tvName.setText(info);
            // Only the row equal to currentIndex shows the check image. Every other row hides it,
            // which clears stale state on recycled rows.
            if (index == currentIndex) {
                holder.isCheckImg.setVisibility(View.VISIBLE);
            } else {
                holder.isCheckImg.setVisibility(View.GONE);
            }
        }

        @Override
        public View createItemView(Context context, int type) {
            return LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.top_list_menu_list_item, null);
        }

        @Override
        public ListHolder createViewHolder(View itemView) {
            ListHolder holder = new ListHolder(itemView);
            // The cast assumes tvName in the row layout is a YWTextView.
            holder.tvName = (YWTextView) findViewById(itemView, ResourceIds.IdRes.tvName);
            holder.isCheckImg = findViewById(itemView, ResourceIds.IdRes.isCheckImg);
            return holder;
        }

        class ListHolder extends ViewHolder {

            YWTextView tvName;
            View isCheckImg;

            ListHolder(View view) {
                super(view);
            }
        }
    }
}
