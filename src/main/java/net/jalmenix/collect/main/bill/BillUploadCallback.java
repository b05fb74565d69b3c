/*
 * Receives the outcome of the voucher upload on the bill finish screen: success reports the bill
 * finished with the stored path, failure hides the loading and shows a toast.
 */
package net.jalmenix.collect.main.bill;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;

import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.dialog.ToastUtil;

/**
 * Upload of the payment voucher: once stored, the bill is reported finished with its key.
 */
class BillUploadCallback implements BizBaseActivity.UploadCallback {

    private final BillFinishActivity host;

    BillUploadCallback(BillFinishActivity host) {
        this.host = host;
    }

    @Override
    public void onUploadStart(String path) {
    }

    @Override
    public void onUploadSuccess(File file, String path, ResponseInfo info) {
        // The "$YWImagePath$" marker is cut from the path before it is sent, along with the
        // description and both identity values.
        ApiRequests.finishBillPayment(host.payItem.getBillNo(), host.descEdit.getText().toString(), path.replace("$YWImagePath$", ""),
                host.defaultIdentity, host.identity, host);
    }

    @Override
    public void onUploadFailure(File file, String path, ResponseInfo info) {
        host.hideLoading();
        ToastUtil.getInstance().toastInCenter("上传图像失败，请稍候重试");
    }
}
