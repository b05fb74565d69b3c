/*
 * Hosts two pages of bill lists in a ViewPager, switched by swiping or by a segmented control
 * labelled 普通 and 加急. The intent decides whether the screen shows history. initTitle sets the
 * title and the statusFilter string that every page fragment receives, so it must run before the
 * pager adapter creates fragments. Each page is a BillListFragment given the house id, status
 * filter, history flag and identity, plus a bill type for that page.
 */
package net.jalmenix.collect.main.bill;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.lib.widget.slidinglayout.CacheFragmentStatePagerAdapter;

import org.mitre.ascv.SegmentedControlView;

public class BillHistListActivity extends BizBaseActivity {

    ViewPager                                       pager;
    String                                          houseId;
    String                                          houseNum;
    SegmentedControlView                            segmentControl;
    private HistPagerAdapter                        pagerAdapter;
    /**
     * This default is overwritten on both branches of initTitle.
     */
    String statusFilter = "01|02";
    /**
     * Replaced in initViews by the "identity" extra, which is null when the extra is absent.
     */
    String identity = "2";

    boolean                                         isHistory;

    private View.OnClickListener backListener = new HistoryBackListener(
            this);

    private void initTitle() {
        // History mode uses "03|04" and has no right button. Otherwise the filter is "01|02" and a
        // right text 历史订单 is wired to HistRightTextListener.
        if (isHistory) {
            getTopBar().setTitle("历史订单");
            getTopBar().setLeftImageListener(backListener);
            statusFilter = "03|04";
        }
        else {
            getTopBar().setTitle("代缴订单");
            getTopBar().setLeftImageListener(backListener);
            getTopBar().setRightText("历史订单");
            getTopBar().setRightTextListener(new HistRightTextListener(this));
            statusFilter = "01|02";
        }
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.fix_commen_parent_layout);

        // Defaults to false, so the screen shows the non-history list unless the extra says
        // otherwise.
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        identity = getIntent().getStringExtra("identity");

        initTitle();

        // Read before the adapter is created, because fragments copy houseId when they are built.
        houseId = getIntent().getStringExtra("houseId");
        houseNum = getIntent().getStringExtra("houseNum");

        pagerAdapter = new HistPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);

        pager.setAdapter(pagerAdapter);

        segmentControl = (SegmentedControlView) getView2(R.id.segment);

        String[] values = { "普通", "加急" };

        // The same array serves as both labels and values, and is also handed to the selection
        // listener.
        segmentControl.setItems(values, values);
        segmentControl.setOnSelectionChangedListener(new SegmentSelectionListener(
                this,
                values));

        pager.setOnPageChangeListener(new HistPageChangeListener(this));

    }

    /**
     * Builds one BillListFragment per page from the activity's current fields, so those fields
     * must be set before the pager asks for pages.
     */
    private class HistPagerAdapter extends
            CacheFragmentStatePagerAdapter {
        private final String[] titles = { "未完成", "已完成" };

        public HistPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page 0 queries bill type "01" and page 1 bill type "02", both for houseId. Any other
         * position gets a fragment with no query params set.
         */
        @Override
        protected Fragment createItem(int position) {
            Fragment f;
            switch (position) {
            case 0:
                f = new BillListFragment();
                BillListFragment frag0 = (BillListFragment) f;
                frag0.setQueryParams(houseId, statusFilter, isHistory, identity);
                // billType is written directly on the fragment after setQueryParams, separate from
                // the shared query parameters.
                frag0.billType = "01";
                break;
            case 1:
                f = new BillListFragment();
                BillListFragment frag1 = (BillListFragment) f;
                frag1.setQueryParams(houseId, statusFilter, isHistory, identity);
                frag1.billType = "02";
                break;
            default:
                f = new BillListFragment();
            }
            return f;
        }

        @Override
        public int getCount() {
            // With a count of two, the pager requests only positions 0 and 1.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes titles directly, giving 未完成 for page 0 and 已完成 for page 1.
            return titles[position];
        }
    }

}
