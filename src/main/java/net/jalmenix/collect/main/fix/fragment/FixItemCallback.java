/*
 * Lets each list screen supply its row layout and finish binding row-specific views.
 */
package net.jalmenix.collect.main.fix.fragment;

import net.jalmenix.collect.main.fix.bean.RepairBean;

public interface FixItemCallback {
    public void bindItem(final int position, FixBaseFragment.FixBaseAdapter.FixViewHolder holder, RepairBean wb);

    public int getItemLayoutId();
}
