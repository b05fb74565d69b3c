/*
 * Returns the ticked historical arrears rows to the activity that started this screen, then closes
 * this screen.
 */
package net.jalmenix.collect.main.histbill;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.jalmenix.collect.main.histbill.data.HistBillItem;

/**
 * Confirm button of the historical arrears: hands the ticked rows back to the caller.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final HistBillActivity host;

    ConfirmClickListener(HistBillActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // With no adapter yet there is nothing to return, so the screen stays open.
        if (host.adapter == null) {
            return;
        }
        Intent data = new Intent();
        // The ticked items are copied into an ArrayList under the extra histBills, which the
        // caller reads from the result Intent.
        data.putExtra("histBills", new ArrayList<HistBillItem>(host.adapter.getCheckedItems()));
        host.setResult(Activity.RESULT_OK, data);
        host.finish();
    }
}
