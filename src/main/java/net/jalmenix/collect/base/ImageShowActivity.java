/*
 * Shows a full-screen, swipeable set of zoomable images whose URIs arrive in the extra_image_urls
 * array, opening at extra_index. initViews builds the pager with MyPagerAdapter. The adapter
 * inflates one page per URI and gives its zoomable view a Fresco controller for that URI. A page
 * leaving the pager has its controller cleared and is removed, and the close button finishes the
 * activity.
 */
package net.jalmenix.collect.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Arrays;
import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.zoomable.DoubleTapGestureListener;
import net.jalmenix.lib.widget.zoomable.ZoomableDraweeView;

public class ImageShowActivity extends BizBaseActivity implements View.OnClickListener {

	@Override
	protected void initViews() {
		setContentView(R.layout.image_show_layout);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		ImageView imgClose = findViewById(R.id.imgClose);
		imgClose.setOnClickListener(this);
		
		String[] urlArray = getIntent().getStringArrayExtra("extra_image_urls");
		// The index defaults to 0, the first image.
		int currentIndex = getIntent().getIntExtra("extra_index", 0);
		
		ViewPager viewPager = findViewById(R.id.id_viewpager);
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(Arrays.asList(urlArray), ImageShowActivity.this);
		viewPager.setAdapter(myPagerAdapter);
		
		viewPager.setCurrentItem(currentIndex);
	}

	
	@Override
	public void onClick(View v)
	{
	    switch (v.getId()) {
            case R.id.imgClose:
                finish();
                break;
        }
	}
	
	/**
	 * Each page's key object is its own inflated view, which isViewFromObject and destroyItem both
	 * rely on.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		private List<String> urls;

		private Context context;

		public MyPagerAdapter(List<String> urls, Context context) {
			this.urls = urls;
			this.context = context;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			ZoomableDraweeView draweeView = view.findViewById(R.id.zoomable_image);
			// Clearing the controller detaches the image request from the view before it leaves
			// the container.
			draweeView.setController(null);
			container.removeView(view);
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return urls != null ? urls.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(context).inflate(R.layout.zoomable_view_pager_item, null);
			ZoomableDraweeView draweeView = view.findViewById(R.id.zoomable_image);
			draweeView.setAllowTouchInterceptionWhileZoomed(true);
			draweeView.setIsLongpressEnabled(false);
			draweeView.setTapListener(new DoubleTapGestureListener(draweeView));
			
			draweeView.setController(Fresco.newDraweeControllerBuilder().setUri(urls.get(position)).build());
			container.addView(view);
			view.requestLayout();
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
