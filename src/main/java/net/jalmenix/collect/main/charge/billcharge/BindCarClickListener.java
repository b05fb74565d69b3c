package net.jalmenix.collect.main.charge.billcharge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.carbind.PlateListActivity;
import net.jalmenix.lib.dialog.ToastUtil;

/**
 * Bind-car row of the bill charge receipt: opens the plate list of the user's plot, as the
 * current receipt (ChargeDoneFragment) does; without the plate right (F013) it only says so.
 */
class BindCarClickListener implements View.OnClickListener {

    private final Activity host;

    BindCarClickListener(Activity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (UserInfo.getInstance().getFunctionCodeList().contains("F013")) {
            Intent intent = new Intent(host, PlateListActivity.class);
            intent.putExtra("PLOTID_KEY", UserInfo.getInstance().getCid());
            host.startActivity(intent);
        } else {
            ToastUtil.getInstance().toastInCenter("您没有车牌管理权限");
        }
    }
}
