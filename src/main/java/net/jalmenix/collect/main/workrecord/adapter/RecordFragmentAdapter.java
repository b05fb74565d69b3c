/*
 * A pager adapter with one page per entry in pageTitles, titled by that entry. createItem builds a
 * WorkRecordFragment from the workTypes entry at the same position and from employeeId, with empty
 * strings for the last two arguments. workTypes must therefore be at least as long as pageTitles.
 */
package net.jalmenix.collect.main.workrecord.adapter;

import android.support.v4.app.Fragment;

import net.jalmenix.collect.main.workrecord.fragment.WorkRecordFragment;
import net.jalmenix.lib.widget.slidinglayout.CacheFragmentStatePagerAdapter;

public class RecordFragmentAdapter extends CacheFragmentStatePagerAdapter {
    private String[] pageTitles, workTypes;
    private String employeeId;

    @Override
    protected Fragment createItem(int position) {
        return WorkRecordFragment.getInstance(workTypes[position], employeeId, "", "");
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

    protected RecordFragmentAdapter() {
        super(null);
    }
}
