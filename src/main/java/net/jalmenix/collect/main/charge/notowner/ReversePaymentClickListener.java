/*
 * Each instance is bound to one row's payment and to the list adapter. A tap opens a reason
 * dialog. Its confirm button checks the reason field, closes the dialog and sends the reversal
 * with the row's pay channel, transaction number, the trimmed reason and the user name from
 * UserInfo.
 */
package net.jalmenix.collect.main.charge.notowner;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import net.jalmenix.collect.data.PaymentBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.CancelReasonDialog2;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.callback.RequestCallback;
import net.jalmenix.lib.validation.InputValidator;

/**
 * "撤销" on a row of the non-owner charge list: asks for a reason, then sends the reversal of that
 * row's payment. The list screen handles the BSPayReverse answer.
 */
class ReversePaymentClickListener implements View.OnClickListener {

    private final NotOwnerListActivity.TemporaryAdapter adapter;

    private final PaymentBean payment;

    ReversePaymentClickListener(NotOwnerListActivity.TemporaryAdapter adapter, PaymentBean payment) {
        this.adapter = adapter;
        this.payment = payment;
    }

    @Override
    public void onClick(View v) {
        final Context context = adapter.getContext();
        final CancelReasonDialog2 dialog = new CancelReasonDialog2(context, "", "", "撤销", 100, "");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While checkEditTexts rejects the reason field, nothing is sent and the dialog
                // stays open.
                if (InputValidator.checkEditTexts(context, new EditText[]{dialog.getReasonEdit()})) {
                    dialog.dismiss();
                    String reason = dialog.getReasonEdit().getText().toString().trim();
                    // The adapter's context is cast to RequestCallback, so it must be an object
                    // implementing that interface, or this cast throws ClassCastException.
                    ApiRequests.reversePayment("TC003009", payment.getPayChannel(), payment.getTransNo(), reason,
                            UserInfo.getInstance().getName(), (RequestCallback) context);
                }
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }
}
