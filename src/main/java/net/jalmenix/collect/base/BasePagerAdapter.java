/*
 * Supplies a caller-built list of fragments to a FragmentPagerAdapter, which asks for the page
 * count and for the fragment at each position.
 */
package net.jalmenix.collect.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BasePagerAdapter extends FragmentPagerAdapter
{
    private List<Fragment> fragments;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments)
    {
        super(fm);
        // The list is kept by reference, so its current size decides getCount.
        this.fragments = fragments;
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }
}
