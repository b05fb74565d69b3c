/*
 * Hosts three history tabs, for personal, public and consultation repairs, in a ViewPager driven
 * by a segmented control. initContentView sets the layout, then the title bar, then the pager,
 * then the segment. initSegment must run after initPager because it uses the pager and segmentView
 * fields that initPager assigns. SegmentSelectListener and PageChangeListener are both given this
 * activity, which links a segment tap to the pager and a swipe back to the segment.
 * HistoryPagerAdapter creates the fragment for each position.
 */
package net.jalmenix.collect.main.fix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.fix.fragment.ConsultHisFragment;
import net.jalmenix.collect.main.fix.fragment.FixBaseFragment;
import net.jalmenix.collect.main.fix.fragment.PersonHisFragment;
import net.jalmenix.collect.main.fix.fragment.PublicHisFragment;
import net.jalmenix.lib.widget.slidinglayout.CacheFragmentStatePagerAdapter;

import org.mitre.ascv.SegmentedControlView;

public class FixHistoryOrderActivity extends BizBaseActivity {

    ViewPager pager;

    SegmentedControlView segmentView;

    private View.OnClickListener leftClickListener = new HistoryBackListener(this);

    private void initTitleBar() {
        getTitleBar().setTitle("历史订单");
        getTitleBar().setLeftImageListener(leftClickListener);

        getTitleBar().setLeftImage(R.drawable.info_back);
        getTitleBar().setLeftImageListener(leftClickListener);
    }

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.pager);
        // With three pages, a limit of two keeps all of them alive: from page 0 the other pages
        // are one and two steps away, so switching tabs never rebuilds a visited fragment.
        pager.setOffscreenPageLimit(2);
        segmentView = (SegmentedControlView) findView(R.id.segment);

        HistoryPagerAdapter pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
    }

    private void initSegment() {
        // The labels double as the segment values, and their order must match titles and the
        // positions in createItem.
        final String[] items = new String[]{"个人报修", "公共报修", "咨询反馈"};
        segmentView.setItems(items, items);
        segmentView.setOnSelectionChangedListener(new SegmentSelectListener(this, items));
        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.fix_commen_parent_layout);
        initTitleBar();
        initPager();
        initSegment();
    }


    private class HistoryPagerAdapter extends CacheFragmentStatePagerAdapter {

        /**
         * getCount is the length of this array, so there are three pages.
         */
        private final String[] titles = {"个人报修", "公共报修", "咨询反馈"};

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            FixBaseFragment fixConsultFragment = null;
            switch (position) {
                case 0:
                    fixConsultFragment = new PersonHisFragment();
                    break;
                case 1:
                    fixConsultFragment = new PublicHisFragment();
                    break;
                case 2:
                    fixConsultFragment = new ConsultHisFragment();
                    break;
                // Any position other than 0 to 2 falls back to the personal history fragment.
                default:
                    fixConsultFragment = new PersonHisFragment();
                    break;
            }
            return fixConsultFragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

}
