package net.jalmenix.base;

import android.view.View;

import net.jalmenix.lib.entity.TabItem;

/**
 * Hands a tap on a tab view, whose tag is its TabItem, to the host's onTabClick.
 */
class TabClickListener implements View.OnClickListener {

    private final HostFragementActivity host;

    TabClickListener(HostFragementActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        TabItem item = (TabItem) view.getTag();
        host.onTabClick(view, item, item.index);
    }
}
