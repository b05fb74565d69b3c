package net.jalmenix.collect.main.chao;

import net.jalmenix.collect.base.BizBaseActivity;

/**
 * Search of the reading history: once logged in, reloads every tab from its first page.
 */
class RecordsCallback implements BizBaseActivity.LoginCallback {

    private final ChaoHistListActivity host;

    RecordsCallback(ChaoHistListActivity host) {
        this.host = host;
    }

    @Override
    public void onLoggedIn() {
        for (ChaoListFragment tab : new ChaoListFragment[]{host.waterFragment, host.electricFragment, host.gasFragment}) {
            if (tab != null) {
                tab.loadPage(true);
            }
        }
    }
}
