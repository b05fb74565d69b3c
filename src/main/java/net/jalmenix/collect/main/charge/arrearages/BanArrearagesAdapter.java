/*
 * Pager adapter for four tabs by arrears age (3 months, 6 months, 1 year, 2 years). Each page's
 * fragment is created the first time getItem asks for it and cached in the array, so later calls
 * return the same instance.
 */
package net.jalmenix.collect.main.charge.arrearages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import net.jalmenix.collect.base.BizFragment;

public class BanArrearagesAdapter extends FragmentPagerAdapter {

    /**
     * Its length comes from TITLES, giving four slots; TITLES is static, so it is set before this
     * instance field even though it is declared after it.
     */
    private BizFragment[] fragments = new BizFragment[TITLES.length];
    private static final String[] TITLES = new String[]{"3个月以上", "6个月以上", "1年以上", "2年以上"};

    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        // Always 4, the number of titles.
        return fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // All four cases build an identical fragment with no arguments; the pages differ only by
        // title.
        switch (position) {
            case 0:
                if (null == fragments[0]) {
                    fragments[0] = BanArrearagragesFragment.getInstance();
                }
                break;
            case 1:
                if (null == fragments[1]) {
                    fragments[1] = BanArrearagragesFragment.getInstance();
                }
                break;
            case 2:
                if (null == fragments[2]) {
                    fragments[2] = BanArrearagragesFragment.getInstance();
                }
                break;
            case 3:
                if (null == fragments[3]) {
                    fragments[3] = BanArrearagragesFragment.getInstance();
                }
                break;
        }
        // A position outside 0 to 3 matches no case and throws ArrayIndexOutOfBoundsException
        // here.
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    protected BanArrearagesAdapter() {
        super(null);
    }
}
