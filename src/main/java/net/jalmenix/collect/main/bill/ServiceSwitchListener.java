package net.jalmenix.collect.main.bill;

import com.gc.materialdesign.views.CheckBox;

/**
 * Open switch of the finish screen: on sends "1", off sends "0".
 */
class ServiceSwitchListener implements CheckBox.OnCheckListener {

    private final BillFinishActivity host;

    ServiceSwitchListener(BillFinishActivity host) {
        this.host = host;
    }

    @Override
    public void onCheck(boolean check) {
        host.defaultIdentity = check ? "1" : "0";
    }
}
