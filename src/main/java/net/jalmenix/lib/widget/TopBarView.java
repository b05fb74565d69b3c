/*
 * Wraps an already inflated top-bar layout. The constructor looks up the bar's left, right, title,
 * divider and custom-container children once, and callers then set text, images, colours, click
 * listeners and visibility on them. Each child setter checks its own child for null first, so a
 * layout without a given id, or a null root, makes that setter do nothing. Only getVisibility and
 * setVisibility use the root view directly, so those two need a non-null root.
 */
package net.jalmenix.lib.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.jalmenix.lib.ResourceIds;

public class TopBarView
{
	/**
	 * Root of the bar. setView replaces it, but the child fields are not looked up again.
	 */
	private View view;
	private TextView leftTextView;
	private ImageView leftImageView;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private TextView line;
    private RelativeLayout topBarLayout;
    private ViewGroup customView;

    /**
     * -1 means no options have been stored yet. setDisplayOptions overwrites the value on every
     * call.
     */
    private int mDisplayOptions = -1;
    private ImageView topbar_leftTwoimage;

    /**
     * With a null argument every field stays null. The null-guarded setters then do nothing, while
     * getVisibility and setVisibility throw a NullPointerException.
     */
    public TopBarView(View vw) {
        if (vw != null) {
            this.view = vw;
            // findViewById returns null when the id is absent from the layout, which is why each
            // setter below guards its own child.
            leftTextView = view.findViewById(ResourceIds.IdRes.topbar_lefttext);
            topbar_leftTwoimage = view.findViewById(ResourceIds.IdRes.topbar_leftTwoimage);
            leftImageView = view.findViewById(ResourceIds.IdRes.topbar_leftimage);
            rightTextView = view.findViewById(ResourceIds.IdRes.topbar_righttext);
            rightImageView = view.findViewById(ResourceIds.IdRes.topbar_rightimage);
            titleView = view.findViewById(ResourceIds.IdRes.topbar_title);
            topBarLayout = view.findViewById(ResourceIds.IdRes.topbar_layout);
            customView = view.findViewById(ResourceIds.IdRes.topbar_custom_view);
            line = view.findViewById(ResourceIds.IdRes.line_topbar);
        }
    }
    
	public ViewGroup getCustomLayoutView() {
		return customView;
	}

	public TextView getRightTextView()
    {
        return rightTextView;
    }

    public View getView()
    {
        return view;
    }

    public int getVisibility() {
        return this.view.getVisibility();
    }

    public void setBackgroundColor(int pColor) {
        if (topBarLayout != null)
        {
            topBarLayout.setBackgroundColor(pColor);
        }
    }

    public void setBackgroundResource(int resId) {
        if (topBarLayout != null)
        {
        	topBarLayout.setBackgroundResource(resId);
        }
    }

    /**
     * Adds to the container without removing earlier children, so repeated calls stack views in
     * it. When the layout has no such container, the passed view is simply not added.
     */
    public void setCustomView(View pView) {
    	if (customView != null)
        {
    		customView.addView(pView);
        }
    }

    public void setDisplayOptions(int pDisplayOptions) {
        if (mDisplayOptions != -1) {
            int diff = mDisplayOptions ^ pDisplayOptions;
        }
        mDisplayOptions = pDisplayOptions;
    }

    /**
     * Applies the drawable as a background, not as an image source, and leaves visibility
     * unchanged. setRightImage and setTwoLeftImage, by contrast, also make their view visible.
     */
    public void setLeftImage(int pResId) {
        if (leftImageView != null)
        {
        	leftImageView.setBackgroundResource(pResId);
        }
    }

    /**
     * Attaching a listener also forces the left image visible, so a caller that wants it hidden
     * must call setLeftImageVisibility afterwards.
     */
    public void setLeftImageListener(android.view.View.OnClickListener pListener) {
        if (leftImageView != null)
        {
        	setLeftImageVisibility(View.VISIBLE);
            leftImageView.setOnClickListener(pListener);
        } else {
        	setLeftImageVisibility(View.GONE);
        }
    }

    public void setLeftImageVisibility(int visibility)
    {
        if (leftImageView != null)
        {
        	leftImageView.setVisibility(visibility);
        }
    }

    public void setLeftText(int pResId) {
        if (leftTextView != null)
        {
        	leftTextView.setText(pResId);
        }
    }

    public void setLeftText(String pResId) {
        if (leftTextView != null)
        {
        	leftTextView.setText(pResId);
        }
    }

    public void setLeftTextListener(android.view.View.OnClickListener pListener) {
        if (leftTextView != null)
        {
        	leftTextView.setOnClickListener(pListener);
        }
    }

    public void setLeftTextVisibility(int visibility) {
        if (leftTextView != null)
        {
        	leftTextView.setVisibility(visibility);
        }
    }

    /**
     * GONE also gives up the divider's layout space. No method in this class shows the divider
     * again.
     */
    public void setLineGone()
    {
        if (line != null)
        {
        	line.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the right image visible as well as setting its background, so one call is enough to
     * reveal it.
     */
    public void setRightImage(int pResId) {
        if (rightImageView != null)
        {
        	rightImageView.setVisibility(View.VISIBLE);
        	rightImageView.setBackgroundResource(pResId);
        }
    }

    public void setRightImageListener(android.view.View.OnClickListener pListener) {
        if (rightImageView != null)
        {
        	rightImageView.setVisibility(View.VISIBLE);
        	rightImageView.setOnClickListener(pListener);
        }
    }

    public void setRightImageVisibility(int visibility)
    {
        if (rightImageView != null)
        {
        	rightImageView.setVisibility(visibility);
        }
    }

    /**
     * Both overloads of setRightText make the right text visible, so it reappears even after
     * setRightTextViewGone.
     */
    public void setRightText(int pResId) {
        if (rightTextView != null)
        {
        	rightTextView.setText(pResId);
        	rightTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String pResId) {
        if (rightTextView != null)
        {
        	rightTextView.setVisibility(View.VISIBLE);
        	rightTextView.setText(pResId);
        }
    }

    public void setRightTextColor(int color){
    	if (rightTextView != null) {
    		rightTextView.setTextColor(color);
    	}
    }

    public void setRightTextListener(android.view.View.OnClickListener pListener) {
        if (rightTextView != null)
        {
        	rightTextView.setOnClickListener(pListener);
        }
    }

    public void setRightTextViewGone()
    {
        if (rightTextView != null)
        {
        	rightTextView.setVisibility(View.GONE);
        }
    }

    public void setRightTextVisibility(int visibility)
    {
        if (rightTextView != null)
        {
        	rightTextView.setVisibility(visibility);
        }
    }

    public void setTitle(int pResId) {
        if (titleView != null)
        {
        	titleView.setText(pResId);
        }
    }

    public void setTitle(String pResId) {
        if (titleView != null)
        {
        	titleView.setText(pResId);
        }
    }

    public void setTitleTextColor(int color) {
        if (titleView != null)
        {
        	titleView.setTextColor(color);
        }
    }
    
    
    public void setTwoLeftImage(int pResId) {
        if (topbar_leftTwoimage != null)
        {
        	topbar_leftTwoimage.setBackgroundResource(pResId);
        	topbar_leftTwoimage.setVisibility(View.VISIBLE);
        }
    }

    public void setTwoLeftImageListener(android.view.View.OnClickListener pListener) {
        if (topbar_leftTwoimage != null)
        {
        	topbar_leftTwoimage.setOnClickListener(pListener);
        }
    }
    
    
    

    /**
     * Only the root reference changes. The child setters still act on the views found in the
     * constructor, while getView, getVisibility and setVisibility follow the new root.
     */
    public void setView(View view)
    {
        this.view = view;
    }

    public void setVisibility(int visibility)
    {
        this.view.setVisibility(visibility);
    }

    public void setleftTextColor(int color) {
    	  if (leftTextView != null)
          {
          	leftTextView.setTextColor(color);
          }
	}

}
