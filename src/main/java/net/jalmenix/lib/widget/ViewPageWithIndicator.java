/*
 * A FrameLayout that inflates a layout holding a ViewPager and a container of dot images, one dot
 * per real page. setAdapter gives the adapter to the pager, stores the real page count, rebuilds
 * the dots and registers this view as the pager's page-change listener. onPageSelected then maps
 * the pager position onto a dot and forwards the callback to an optional outer listener. The
 * pager's listener slot is taken by this view, so outer code registers through
 * setOnPageChangeListener instead.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.jalmenix.lib.ResourceIds;

public class ViewPageWithIndicator extends FrameLayout implements ViewPager.OnPageChangeListener
{
    private ViewPager viewPager;
    private ViewGroup group;
    private ImageView[] tips;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Number of dots. The pager's positions can run past it, so onPageSelected reduces each
     * position modulo this count.
     */
    private int mRealPageCount;

    ViewPagerScheduler vps;

    /**
     * Inflates the layout, like the constructors below.
     */
    public ViewPageWithIndicator(Context context)
    {
        super(context);
        initView();
    }

    public ViewPageWithIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ViewPageWithIndicator(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initIndicator()
    {
        // Rebuilt on every setAdapter call. The removeAllViews below first drops the dots left by
        // any earlier adapter.
        tips = new ImageView[mRealPageCount];
        int guide_point_wh = this.getResources().getDimensionPixelSize(ResourceIds.DimenRes.guide_point_wh);
        int dp_five = this.getResources().getDimensionPixelSize(ResourceIds.DimenRes.dp_five);
        LinearLayout.LayoutParams params = null;
        group.removeAllViews();
        for (int i = 0; i < tips.length; i++)
        {
            params = new LinearLayout.LayoutParams(guide_point_wh, guide_point_wh);
            ImageView imageView = new ImageView(this.getContext());
            tips[i] = imageView;

            if (i == 0)
            {
                tips[i].setBackgroundResource(ResourceIds.DrawableRes.guid_point_current);
            }
            else
            {
                tips[i].setBackgroundResource(ResourceIds.DrawableRes.guid_point_other);
            }

            tips[i].setLayoutParams(params);
            // These margins still take effect although they are set after setLayoutParams, because
            // the view holds this same params instance and has not been laid out yet.
            params.setMargins(dp_five, dp_five, dp_five, dp_five);
            group.addView(imageView);
        }
    }

    private void initView()
    {
        View.inflate(getContext(), ResourceIds.LayoutRes.viewpager_with_indicator, this);
        viewPager = findViewById(ResourceIds.IdRes.vp);
        group = findViewById(ResourceIds.IdRes.viewGroup);
    }

    private void setIndicatorImageBackground(int selectItems)
    {
        for (int i = 0; i < tips.length; i++)
        {
            if (i == selectItems)
            {
                tips[i].setBackgroundResource(ResourceIds.DrawableRes.guid_point_current);
            }
            else
            {
                tips[i].setBackgroundResource(ResourceIds.DrawableRes.guid_point_other);
            }
        }
    }

    public ViewPager getViewPager()
    {
        return viewPager;
    }

    public ViewPagerScheduler getVps()
    {
        return vps;
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
        if (mOnPageChangeListener != null)
        {
            mOnPageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
        if (mOnPageChangeListener != null)
        {
            mOnPageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0)
    {
        // Maps a pager position to a dot. With 3 real pages, position 7 gives 7 % 3 = 1, the
        // second dot. With a count of 0 the position passes through unchanged, and the empty dot
        // array makes the loop do nothing.
        setIndicatorImageBackground(mRealPageCount > 0 ? arg0 % mRealPageCount : arg0);
        if (mOnPageChangeListener != null)
        {
            mOnPageChangeListener.onPageSelected(arg0);
        }
    }

    /**
     * The dot count is taken from realCount.
     */
    public void setAdapter(PagerAdapter adapter, int realCount)
    {
        this.viewPager.setAdapter(adapter);
        this.mRealPageCount = realCount;
        initIndicator();
        // Registered after initIndicator, so the dot array exists before any selection callback
        // reaches setIndicatorImageBackground.
        this.viewPager.setOnPageChangeListener(this);
    }

    public void setAdapter(LoopViewPagerAdapter adapter)
    {
        this.viewPager.setAdapter(adapter);
        this.mRealPageCount = adapter.getCount();
        initIndicator();
        this.viewPager.setOnPageChangeListener(this);
        // Taken from the adapter after the dots are built and returned by getVps.
        this.vps = adapter.getVps();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener)
    {
        this.mOnPageChangeListener = onPageChangeListener;
    }
}
