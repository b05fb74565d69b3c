/*
 * Abstract fragment base. Subclasses name a layout and fill it; the base inflates the layout,
 * binds ButterKnife fields and then calls initView. Once the host activity is created, it looks
 * for the top bar inside the fragment's own layout and hands it to initTopBarView. Lifecycle steps
 * are logged, and the bindings and cached top bar are dropped when the view is destroyed.
 */
package net.jalmenix.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Map;

import net.jalmenix.lib.ResourceIds;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.TopBarView;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onCreateView and kept after onDestroyView; getTopBar searches inside it.
     */
    protected View layoutView;

    private TopBarView topbarView;

    /**
     * A plain value set by setTitle; the base never displays it.
     */
    String title;

    private Unbinder unbinder;

    /**
     * 创建Fragment的contentView的id
     */
    public abstract int createContentView();

    /**
     * 初始化控件内容
     */
    public abstract void initView(View parentView);

    /**
     * 初始化TopBarView
     */
    public void initTopBarView(TopBarView topBar) {

    }

    /**
     * 获取Map里的字段
     */
    public String getStringInMap(Map<String, String> map, String key) {
        return FormatUtil.getMapValue(map, key);
    }

    public String getStringInObjectMap(Map<String, Object> map, String key) {
        return FormatUtil.getMapString(map, key);
    }

    public String getTitle() {
        return title;
    }

    /**
     * 返回TopBarView
     */
    public TopBarView getTopBar() {
        // Unlike the activity version, this searches only the fragment's layout and leaves its
        // visibility unchanged. It returns null before onCreateView has run or when the layout has
        // no topbar_layout.
        if (topbarView == null && layoutView != null) {
            View topbarLayout = layoutView.findViewById(ResourceIds.IdRes.topbar_layout);
            if (topbarLayout != null) {
                topbarView = new TopBarView(topbarLayout);
            }
        }
        return topbarView;
    }

    /**
     * 查找控件
     */
    public <T extends View> T findViewById(View parentView, int viewId) {
        // The cast is unchecked, so assigning the result to the wrong view type fails with
        // ClassCastException at the call site.
        return (T) parentView.findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logDebug("BaseFragment", getClass().getSimpleName() + "   onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.logWarning("BaseFragment", getClass().getSimpleName() + "  onCreateView");
        // The layout is inflated without a parent; the fragment manager attaches the returned view
        // to the container.
        layoutView = inflater.inflate(createContentView(), null);
        // Binding must come before initView so that subclasses can use their bound fields there.
        unbinder = ButterKnife.bind(this, layoutView);
        // initView runs on every creation of the layout, including when restoring from saved
        // state.
        initView(layoutView);
        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logDebug("BaseFragment", getClass().getSimpleName() + "   onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logWarning("BaseFragment", getClass().getSimpleName() + "  onResume");
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logDebug("BaseFragment", getClass().getSimpleName() + "   onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logDebug("BaseFragment", getClass().getSimpleName() + "   onDestroyView");
        unbinder.unbind();
        // Clearing the cache makes the next getTopBar wrap the top bar of a newly created layout
        // rather than the old one.
        topbarView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logDebug("BaseFragment", getClass().getSimpleName() + "   onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.logDebug("BaseFragment", getClass().getSimpleName() + "   onDetach");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initTopBarView runs only when the layout contains a top bar; the second getTopBar call
        // returns the cached wrapper.
        if (getTopBar() != null) {
            initTopBarView(getTopBar());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("system_kill", true);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取最外层的父容器Fragment
     */
    public Fragment getRootFragment() {
        // Climbs getParentFragment until it reaches a fragment with no parent; a fragment that is
        // not nested returns itself.
        Fragment fragment = this;
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            while (parentFragment.getParentFragment() != null) {
                parentFragment = parentFragment.getParentFragment();
            }
            fragment = parentFragment;
        }
        return fragment;
    }
}
