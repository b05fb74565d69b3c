package net.jalmenix.collect.propertyinfo;

import net.jalmenix.lib.dialog.DialogManager;

/**
 * Logout question of the side menu: confirming logs out.
 */
class LogoutConfirmListener implements DialogManager.DialogClickListener {

    private final InfoLeftFragment host;

    LogoutConfirmListener(InfoLeftFragment host) {
        this.host = host;
    }

    @Override
    public void positiveClick() {
        host.logout();
    }

    @Override
    public void negativeClick() {
    }
}
