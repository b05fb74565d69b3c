/*
 * Three-tab history screen for meter readings. Each tab is a ChaoListFragment queried with the
 * same user cid, one of the charge codes C003, C004 or C005, and the activity's date range. The
 * pager adapter creates the fragments and stores them in fields, so onActivityResult can reload
 * each one after an edit. chaoEdite opens ChaoInputActivity in edit mode. The top bar search icon
 * leads to search, which runs RecordsCallback through requireLogin.
 */
package net.jalmenix.collect.main.chao;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.lib.widget.slidinglayout.CacheFragmentStatePagerAdapter;
import net.jalmenix.lib.widget.slidinglayout.SlidingTabLayout;

public class ChaoHistListActivity extends BizBaseActivity
{
    /**
     * Null at first; each fragment receives the values in place when the adapter creates it.
     */
    String startDate, endDate;

    /**
     * Set by createItem; each stays null until its page has been created, and onActivityResult
     * checks for that.
     */
    ChaoListFragment waterFragment, electricFragment, gasFragment;

    private View.OnClickListener backListener = new HistoryBackListener(this);

    private void initTopBar()
    {
        getTopBar().setTitle("历史记录");
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setRightImage(R.drawable.search_chao);
        getTopBar().setRightImageListener(new SearchClickListener(this));
    }

    final void search()
    {
        // The search logic runs inside RecordsCallback, which requireLogin is given.
        requireLogin(new RecordsCallback(this));
    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.chao_list_layout);
        initTopBar();

        ChaoHistPagerAdapter adapter = new ChaoHistPagerAdapter(getSupportFragmentManager());
        ViewPager pager = findViewById(R.id.pager);
        // With three pages, a limit of 2 keeps every page alive from any position, so all three
        // fragments are created and none is torn down when tabs change.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);

        SlidingTabLayout tabs = findViewById(R.id.sliding_tabs);
        tabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabs.setSelectedIndicatorColors(getResources().getColor(R.color.topbar_bg_color));
        // Tabs share the available width equally instead of scrolling.
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

        // Linked after the adapter is set, so the tab labels come from getPageTitle.
        tabs.setViewPager(pager);
    }

    /**
     * Opens a reading for editing; its RESULT_OK (request 11) refreshes every tab.
     */
    final void chaoEdite(Reading reading)
    {
        startActivityForResult(new Intent(this, ChaoInputActivity.class).putExtra("isEdit", true)
                .putExtra("Reading", reading), 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results other than RESULT_OK are dropped here and never reach the superclass.
        if (resultCode == RESULT_OK)
        {
            // refresh all tabs after a reading was edited
            if (requestCode == 11)
            {
                if (waterFragment != null)
                {
                    waterFragment.loadPage(true);
                }
                if (electricFragment != null)
                {
                    electricFragment.loadPage(true);
                }
                if (gasFragment != null)
                {
                    gasFragment.loadPage(true);
                }
            }
            else
            {
                // Other request codes reach the superclass only when the result is RESULT_OK.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private class ChaoHistPagerAdapter extends CacheFragmentStatePagerAdapter
    {
        /**
         * Three titles, so getCount returns 3. Their order matches the positions in createItem:
         * C003, C004, C005.
         */
        private final String[] titles = {"水费", "电费", "燃气费"};

        public ChaoHistPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position)
        {
            Fragment fragment = null;
            switch (position)
            {
                case 0:
                    ChaoListFragment fragment1 = new ChaoListFragment();
                    // Each tab gets the same cid and dates; only the charge code differs.
                    fragment1.setQueryParams(
                            UserInfo.getInstance().getCid(), "C003",
                            startDate, endDate);
                    waterFragment = fragment1;
                    fragment = fragment1;
                    break;
                case 1:
                    ChaoListFragment fragment2 = new ChaoListFragment();
                    fragment2.setQueryParams(
                            UserInfo.getInstance().getCid(), "C004",
                            startDate, endDate);
                    electricFragment = fragment2;
                    fragment = fragment2;
                    break;
                case 2:
                    ChaoListFragment fragment3 = new ChaoListFragment();
                    fragment3.setQueryParams(
                            UserInfo.getInstance().getCid(), "C005",
                            startDate, endDate);
                    gasFragment = fragment3;
                    fragment = fragment3;
                    break;
                default:
                    // Reached only for a position above 2, which a count of 3 does not produce;
                    // this fragment gets no query parameters.
                    fragment = new ChaoListFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount()
        {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }

    }
}
