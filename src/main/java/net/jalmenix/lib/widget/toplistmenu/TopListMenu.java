/*
 * Builds a row of equal-width tabs, one per option array, and opens a drop-down list under a tab
 * when it is tapped. setMenus rebuilds the tabs and clears the popup map. Each tab creates its
 * TopListMenuPopWindow on its first tap and stores it in popWindowMap under its index as a string.
 * Picking an item sends the tab index and item position to the MenuSelected callback and puts the
 * chosen text on the tab. Dismissing a popup clears the tab's selected state.
 */
package net.jalmenix.lib.widget.toplistmenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import net.jalmenix.lib.ResourceIds;
import net.jalmenix.lib.widget.YWTextView;

/**
 *
 * 顶部列表选择
 */
public class TopListMenu extends LinearLayout {

    Context context;
    LinearLayout parentView;
    /**
     * Popups keyed by tab index as a decimal string, e.g. "0" and "1", filled lazily on first tap
     * and emptied by each setMenus call.
     */
    Map<String,TopListMenuPopWindow> popWindowMap = new HashMap<>();

    public interface MenuSelected {
        /**
         * index is the tab (the position of its array in menus) and position is the row picked in
         * that tab's list.
         */
        void onMenuSelected(int index, int position);
    }

    public TopListMenu(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TopListMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TopListMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates into this view, so parentView must be looked up only after this call.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.top_list_menu, this);

        parentView = findViewById(ResourceIds.IdRes.parentView);
    }

    /**
     * names supplies tab labels by the same index as menus, so names needs at least menus.length
     * entries. With no menus arrays, no tabs are built.
     */
    public void setMenus(Activity mActivity, final MenuSelected menuSelected, String[] names, final String[]... menus) {

        parentView.removeAllViews();
        // Drops popups built for the previous options, so each new tab builds its popup from the
        // arrays passed here.
        this.popWindowMap.clear();

        for (int i = 0; i < menus.length; i++) {

            // Captured by the click and item listeners so each tab keeps its own index.
            final int index = i;

            RelativeLayout subTopListMenu = (RelativeLayout) LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.top_list_menu_item, null);
            // Zero-free weight 1 with MATCH_PARENT makes all tabs share the row's width equally.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
            subTopListMenu.setLayoutParams(params);

            View tvDivider = subTopListMenu.findViewById(ResourceIds.IdRes.tvDivider);
            // Only the last tab has its divider hidden, so dividers appear only between tabs.
            if (index == menus.length - 1) {
                tvDivider.setVisibility(View.GONE);
            }
            parentView.addView(subTopListMenu);

            final YWTextView tvName = subTopListMenu.findViewById(ResourceIds.IdRes.tvName);
            tvName.setText(names[index]);

            subTopListMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Null until this tab has been tapped once since the last setMenus.
                    TopListMenuPopWindow popWindow = popWindowMap.get(Integer.toString(index));

                    // Dismissing a popup runs its dismiss listener and clears that tab's selected
                    // state. This is why the loop runs before the tapped label is marked selected,
                    // since its own popup may be among those dismissed.
                    for (String s : popWindowMap.keySet()) {
                        TopListMenuPopWindow tm = popWindowMap.get(s);
                        if(tm != null && tm.isShowing()){
                            tm.dismiss();
                        }
                    }

                    // 如果window没实例化的,每一个都将会被实例化
                    if (popWindow == null) {
                        // 实例化一个PopupWindow
                        popWindow = new TopListMenuPopWindow(mActivity);
                        // 选项点击
                        popWindow.setItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                                // The label changes only when a callback was given. Picking
                                // position 2 of tab 1 calls onMenuSelected(1, 2) and sets the
                                // label to menus[1][2].
                                if (menuSelected != null) {
                                    // 选中后回传
                                    menuSelected.onMenuSelected(index, position);
                                    tvName.setText(menus[index][position]);
                                }
                            }
                        });
                        // popWindow消失时
                        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            // Covers every dismissal, whether from an item pick, an outside touch
                            // or the loop above.
                            @Override
                            public void onDismiss() {
                                // 取消选中状态
                                tvName.setSelected(false);
                            }
                        });
                        // 设置列表数据
                        popWindow.setList(menus[index]);
                        // 将实例化的popWindow加入map中
                        popWindowMap.put(Integer.toString(index), popWindow);
                    }
                    // 设为选中状态
                    tvName.setSelected(true);
                    // 显示或消失popWindow
                    popWindow.showPopupWindow(subTopListMenu);
                }
            });
        }
    }

}
