package net.jalmenix.lib.widget.slidinglayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

/**
 * FragmentStatePagerAdapter whose pages are made once by createItem and kept by position, so a
 * page that comes back into view gets the same fragment.
 */
public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> pages = new SparseArray<>();

    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = pages.get(position);
        if (f == null) {
            f = createItem(position);
            pages.put(position, f);
        }
        return f;
    }

    protected abstract Fragment createItem(int position);
}
