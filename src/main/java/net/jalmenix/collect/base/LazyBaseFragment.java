/*
 * Defers a fragment's data loading until it is both attached to a created activity and visible,
 * then runs initDataOnVisable once. setUserVisibleHint and onActivityCreated both call lazyLoad,
 * so loading happens on whichever event completes the pair, and becoming hidden calls onInvisible.
 */
package net.jalmenix.collect.base;

import android.content.Context;
import android.os.Bundle;

/**
 * ViewPager+Fragment 懒加载实现
 */

public abstract class LazyBaseFragment extends BizFragment {

    public Context mContext;
    /**
     * 是否对用户可见
     */
    protected boolean isVisible;
    /**
     * 标志位，标志已经初始化完成
     */
    private boolean isPrepared;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setHasOptionsMenu(true);
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 可见才初始化数据
     */
    protected void lazyLoad() {
        // Example: the fragment becomes visible before onActivityCreated, so this call returns
        // early and onActivityCreated later loads; afterwards isFirst being false blocks any
        // repeat.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        initDataOnVisable();
        isFirst = false;
    }

    /**
     * 仅执行一次，只会在第一次可见时执行
     */
    public abstract void initDataOnVisable();

    /**
     * 不可见时调用
     */
    protected void onInvisible() {
    }
}
