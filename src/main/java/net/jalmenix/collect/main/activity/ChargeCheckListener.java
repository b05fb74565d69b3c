package net.jalmenix.collect.main.activity;

import android.view.View;

import com.gc.materialdesign.views.CheckBox;

/**
 * Cash box of the charge confirmation: checked fixes the payment to cash ("01") and shows the
 * received-amount and change rows; unchecked clears the payment, which must be picked again.
 */
class ChargeCheckListener implements CheckBox.OnCheckListener {

    private final ChargeConfirActivity host;

    ChargeCheckListener(ChargeConfirActivity host) {
        this.host = host;
    }

    @Override
    public void onCheck(boolean check) {
        host.payWay = check ? "01" : "";
        host.payTypeView.setText(check ? "现金" : "请选择");
        host.payTypeView.setClickable(!check);
        host.layoutReal.setVisibility(check ? View.VISIBLE : View.GONE);
        host.layoutChange.setVisibility(check ? View.VISIBLE : View.GONE);
        host.amountView.setVisibility(check ? View.GONE : View.VISIBLE);
        host.giveView.setVisibility(check ? View.GONE : View.VISIBLE);
    }
}
