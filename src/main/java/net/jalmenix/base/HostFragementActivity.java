/*
 * Hosts a row of tabs, each pairing a view with a fragment, which subclasses supply through
 * getTabCount and createTabItem. onCreate builds the TabItem list first, then the
 * FragmentTabController on R.id.fragment, then the tab views, because initTabViews reads both the
 * list and the controller. Every fragment is added to the controller and hidden up front.
 * selectTab later hides the shown fragment, shows the chosen index, and marks only that tab, its
 * icon and its text as selected. Back press exits the whole app through BaseApplication.exitApp
 * instead of closing only this screen.
 */
package net.jalmenix.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.lib.R;
import net.jalmenix.lib.constant.ScreenConstants;
import net.jalmenix.lib.entity.TabItem;

public abstract class HostFragementActivity extends BaseActivity {

    // 选中的tab
    private int currentTab = 0;

    // tab容器
    private LinearLayout tabContainer;

    // fragement容器
    FragmentTabController tabController;

    // 选项item
    protected List<TabItem> tabItems;

    protected int getContentLayout() {
        return R.layout.sr_hosttab_fragement;
    }

    /**
     * 创建tabitem,子类要实现的方法，提供创建的tabitem
     */
    public abstract TabItem createTabItem(int position);

    /**
     * 需要加载的tab的个数
     */
    public abstract int getTabCount();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());

        // 获取容器
        tabContainer = findViewById(R.id.host_layout);

        tabItems = new ArrayList<TabItem>();

        // getTabCount is read on every pass, so it must stay constant while the loop runs; item i
        // is stored at list index i.
        for (int i = 0; i < getTabCount(); i++) {
            TabItem item = createTabItem(i);
            tabItems.add(item);
        }

        // 初始化Fragement容器
        initFragmentController();

        // 初始化Tab
        initTabViews();

        // currentTab is reset here so this call always sees a change and shows the first
        // fragment.
        currentTab = -1;
        selectTab(0);
    }

    /**
     * 初始化fragement容器
     */
    private void initFragmentController() {
        tabController = FragmentTabController.Builder.create(this, R.id.fragment).build();
        tabController.setIndex(0);
    }

    /**
     * 初始化tab视图
     */
    private void initTabViews() {
        int size = tabItems.size();

        // 根据tab个数平均分布item宽度
        int width = ScreenConstants.getScreenWidth() / size;

        for (int i = 0; i < size; i++) {
            final TabItem item = tabItems.get(i);
            final View tabItemView = View.inflate(this, R.layout.sr_hosttab_item, null);
            ImageView imageView = tabItemView.findViewById(R.id.img_hosttab);
            TextView textView = tabItemView.findViewById(R.id.text_hosttab);
            textView.setText(item.title);

            // A drawable takes priority over a resource id; with neither set, the image view keeps
            // its layout default.
            if (item.icon != null) {
                imageView.setImageDrawable(item.icon);
            } else if (item.iconRes != 0) {
                imageView.setImageResource(item.iconRes);
            }

            // 设置文字颜色
            if (item.textColor != 0) {
                textView.setTextColor(getResources().getColor(item.textColor));
            }

            // The index stored on the item equals the view's child position in tabContainer, which
            // is the position selectTab compares with currentTab.
            item.index = i;
            tabItemView.setTag(item);
            tabItemView.setOnClickListener(new TabClickListener(this));

            // item宽度平均分布
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabContainer.addView(tabItemView, i, params);

            // Each fragment is added at its own index and hidden at once, so all are attached but
            // none shows; the loop leaves currentTab at the last index.
            currentTab = i;
            tabController.setIndex(currentTab);
            tabController.addFragment(item.fragment);
            tabController.hideCurrent();
        }
    }

    final HostFragementActivity getSelf() {
        return this;
    }

    /**
     * Tab点击回调（子类可以重写此方法来监听）
     */
    public void onTabClick(View view, TabItem tabItem, int index) {

        selectTab(index);
    }

    /**
     * 选择Tab（子类可以重写此方法监听）
     */
    public void selectTab(int index) {

        // Selecting the tab already shown does nothing, not even refreshing the selected states.
        if (currentTab != index) {
            tabController.hideCurrent();
            tabController.setShowIndex(index);
            tabController.showCurrent();

            currentTab = index;

            int tabSize = tabContainer.getChildCount();
            for (int i = 0; i < tabSize; i++) {
                View tab = tabContainer.getChildAt(i);
                ImageView imageView = tab.findViewById(R.id.img_hosttab);
                TextView textView = tab.findViewById(R.id.text_hosttab);
                tab.setSelected(i == currentTab);
                imageView.setSelected(i == currentTab);
                textView.setSelected(i == currentTab);
            }
        }

    }

    @Override
    public void onBackPressed() {
        BaseApplication.exitApp();
    }

}
