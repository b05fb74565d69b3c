/*
 * Builds one tab view per adapter page from the layout given to setCustomTabView, so that call
 * must come before setViewPager. Tab clicks move the pager, and a page-change listener sends the
 * new position back, so taps and swipes both keep the row in step. showSelected marks the chosen
 * tab as selected and colours its background, clearing the other tabs to transparent.
 */
package net.jalmenix.lib.widget.slidinglayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager, one per page title: a tap shows that page, and the shown page's
 * tab is underlined by its background in the indicator colour.
 */
public class SlidingTabLayout extends LinearLayout {

    private int tabViewLayoutId;

    private int tabViewTextViewId;

    /**
     * A colour is picked by tab index modulo the array length: with two colours, tab 3 uses the
     * second.
     */
    private int[] indicatorColors = {0xFF33B5E5};

    private boolean distributeEvenly;

    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first means a repeated call rebuilds the row instead of appending to it.
        removeAllViews();
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, this, false);
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                // Width 0 with weight 1 gives every tab an equal share of the row.
                tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            addView(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        // The listener fires only on later changes, so the current page is marked here once.
        showSelected(viewPager.getCurrentItem());
    }

    private void showSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setBackgroundColor(i == position ? indicatorColors[i % indicatorColors.length] : 0);
        }
    }
}
