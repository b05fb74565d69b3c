/*
 * Shows a repair worker's past orders on two pages, personal and public repairs, switched by a
 * two-item segmented control or by swiping a ViewPager. initPager binds the views and a pager
 * adapter that builds WorkerPersonHisFragment at position 0 and WorkerPublicHisFragment at
 * position 1. initSegment then attaches a listener to each control, both built around this
 * activity.
 */
package net.jalmenix.collect.main.workfix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.main.workfix.fragment.WorkerPersonHisFragment;
import net.jalmenix.collect.main.workfix.fragment.WorkerPublicHisFragment;
import net.jalmenix.lib.widget.slidinglayout.CacheFragmentStatePagerAdapter;

import org.mitre.ascv.SegmentedControlView;

/**
 * Description: 维修员历史订单
 */
public class FixWorkerHistoryOrderActivity extends BizBaseActivity {
    SegmentedControlView segmentControl;
    ViewPager viewPager;

    private View.OnClickListener backListener = new HistoryBackListener(this);

    private void initTitleBar() {
        getTopBar().setTitle("历史订单");
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setLeftImage(R.drawable.info_back);
        getTopBar().setLeftImageListener(backListener);
    }

    private void initPager() {
        viewPager = findViewById(R.id.pager);
        segmentControl = (SegmentedControlView) getView2(R.id.segment);
        HistoryPagerAdapter pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    private void initSegment() {
        // The labels are in the same order as the pager's titles and positions, so index 0 is the
        // personal page and index 1 the public one.
        String[] texts = new String[]{"个人报修", "公共报修"};
        segmentControl.setItems(texts, texts);
        segmentControl.setOnSelectionChangedListener(new SegmentSelectListener(this, texts));
        viewPager.setOnPageChangeListener(new HistoryPageChangeListener(this));
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.fix_commen_parent_layout);
        initTitleBar();
        initPager();
        // initPager must run first: initSegment uses segmentControl and viewPager, which stay null
        // until initPager assigns them.
        initSegment();
    }

    private class HistoryPagerAdapter extends CacheFragmentStatePagerAdapter {
        private final String[] titles = {"个人报修", "公共报修"};

        public HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            BizFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new WorkerPersonHisFragment();
                    break;
                case 1:
                    fragment = new WorkerPublicHisFragment();
                    break;
                default:
                    // Any position other than 0 or 1 falls back to the personal page, although
                    // getCount keeps positions to 0 and 1.
                    fragment = new WorkerPersonHisFragment();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Two titles give two pages; adding a page means extending titles and the switch in
            // createItem together.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
