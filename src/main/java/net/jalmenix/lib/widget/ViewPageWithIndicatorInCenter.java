/*
 * The same dot-indicator pager, inflated from a separate centred layout. setAdapter installs the
 * adapter, builds one dot per real page and registers this view as the pager's listener. Page
 * callbacks update the dots first and are then forwarded to an optional outer listener. Unlike the
 * other indicator view, the selected position is not reduced modulo the page count.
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

public class ViewPageWithIndicatorInCenter extends FrameLayout implements ViewPager.OnPageChangeListener
{
    private ViewPager viewPager;
    private ViewGroup group;
    private ImageView[] tips;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mRealPageCount;

    ViewPagerScheduler vps;

    public ViewPageWithIndicatorInCenter(Context context)
    {
        super(context);
    }

    /**
     * Inflates the centred layout. setAdapter relies on the pager and dot container found during
     * this inflation.
     */
    public ViewPageWithIndicatorInCenter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public ViewPageWithIndicatorInCenter(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initIndicator()
    {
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
                // The first dot starts with the white current-dot drawable; all others start with
                // the other-dot drawable.
                tips[i].setBackgroundResource(ResourceIds.DrawableRes.guid_point_current_white);
            }
            else
            {
                tips[i].setBackgroundResource(ResourceIds.DrawableRes.guid_point_other);
            }

            tips[i].setLayoutParams(params);
            // These margins still apply after setLayoutParams because the view keeps this same
            // params instance.
            params.setMargins(dp_five, dp_five, dp_five, dp_five);
            group.addView(imageView);
        }
    }

    private void initView()
    {
        View.inflate(getContext(), ResourceIds.LayoutRes.viewpager_with_indicator_center, this);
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
        // The position is compared with dot indexes as it is. With 3 dots, positions 0 to 2 each
        // highlight one dot, and any other position highlights none.
        setIndicatorImageBackground(arg0);
        if (mOnPageChangeListener != null)
        {
            mOnPageChangeListener.onPageSelected(arg0);
        }
    }

    public void setAdapter(PagerAdapter adapter, int realCount)
    {
        this.viewPager.setAdapter(adapter);
        this.mRealPageCount = realCount;
        initIndicator();
        // Registered only after the dots exist, so selection callbacks always find an initialised
        // array.
        this.viewPager.setOnPageChangeListener(this);
    }

    public void setAdapter(LoopViewPagerAdapter adapter)
    {
        this.viewPager.setAdapter(adapter);
        this.mRealPageCount = adapter.getCount();
        initIndicator();
        this.viewPager.setOnPageChangeListener(this);
        this.vps = adapter.getVps();
    }

    /**
     * Stores the outer listener that receives the forwarded callbacks. The pager's own listener
     * must remain this view for the dots to follow the page.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener)
    {
        this.mOnPageChangeListener = onPageChangeListener;
    }
}
