package net.jalmenix.lib.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages over a fixed set of views. Its ViewPagerScheduler turns the pages and wraps from the last
 * back to the first.
 */
public class LoopViewPagerAdapter extends PagerAdapter {

    private final View[] views;

    private ViewPagerScheduler vps;

    public LoopViewPagerAdapter(View[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public ViewPagerScheduler getVps() {
        return vps;
    }

    public void setVps(ViewPagerScheduler vps) {
        this.vps = vps;
    }
}
