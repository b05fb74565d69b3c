/*
 * Shows one offline remittance service order and lets the user confirm or deny that the money
 * arrived. initViews reads the design id and queries the order, and onJsonSuccess fills the views
 * from the first order in the reply. A successful edit runs the same query again, so the screen
 * shows the new status. The confirm and deny buttons send the edit only after the user accepts a
 * dialog.
 */
package net.jalmenix.collect.main.check;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class CheckRemittanceActivity extends BizBaseActivity {

    @BindView(R.id.tv_remittance_amount)
    YWTextView tvRemittanceAmount;
    @BindView(R.id.tv_check_status)
    YWTextView tvCheckStatus;
    @BindView(R.id.tv_service_type)
    YWTextView tvServiceType;
    @BindView(R.id.tv_order_number)
    YWTextView tvOrderNumber;
    @BindView(R.id.tv_company_name)
    YWTextView tvCompanyName;
    @BindView(R.id.tv_name)
    YWTextView tvName;
    @BindView(R.id.tv_phone)
    YWTextView tvPhone;
    @BindView(R.id.img_proof)
    SimpleDraweeView imgProof;
    @BindView(R.id.ll_proof)
    LinearLayout     llProof;
    @BindView(R.id.ll_bottom)
    LinearLayout     llBottom;

    /**
     * Order key read from extra_design_id and used for the query and for each edit.
     */
    private String designId = "";
    /**
     * Kept from the last reply, so a tap on the phone number or the proof uses the values on
     * screen.
     */
    private String phone = "";
    private String proofUrl = "";

    private void onStatusUpdated() {
        getTopBar().setTitle("线下汇款审核");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The only query path: it runs at start and after every successful edit.
     */
    private void onResponseReceived() {
        ApiRequests.queryServiceOrder(designId, this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.check_remittance_layout);
        onStatusUpdated();
        designId = getIntent().getStringExtra("extra_design_id");
        onResponseReceived();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData handler) {
        super.onJsonSuccess(config, handler);
        Map<String, Object> table = handler.getResponseBody();
        if ("IPSQueryServiceOrder".equals(config.getServiceCode())) {
            // Only the first order in "orderList" is shown; an empty table or list leaves the
            // views as they were.
            if (!FormatUtil.isEmpty2(table)) {
                List<Map> orderList = (List<Map>) table.get("orderList");
                if (!FormatUtil.isEmpty2(orderList)) {
                    Map orderItem = orderList.get(0);
                    tvRemittanceAmount.setText(getResponseString(orderItem, "paidAmount"));
                    tvCheckStatus.setText(DictInfo.getInstance().getName("devicePayStatus", getResponseString(orderItem, "paymentStatus")));
                    tvServiceType.setText(getResponseString(orderItem, "serviceName"));
                    tvOrderNumber.setText(getResponseString(orderItem, "orderNum"));
                    tvCompanyName.setText(getResponseString(orderItem, "companyName"));
                    tvName.setText(getResponseString(orderItem, "name"));
                    phone = getResponseString(orderItem, "mobile");
                    tvPhone.setText(phone);
                    proofUrl = getResponseString(orderItem, "fileUrl");
                    ImageLoader.loadImage(imgProof, proofUrl);
                    // The confirm and deny bar is shown only while the payment status is "05", so
                    // after a reload returns any other status the bar is hidden.
                    if ("05".equals(getResponseString(orderItem, "paymentStatus"))) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                }
            }
        } else if ("IPSEditServiceOrder".equals(config.getServiceCode())) {
            // A successful edit reloads the order instead of updating the views locally.
            onResponseReceived();
        }
    }

    @OnClick({R.id.tv_phone, R.id.tv_confirm, R.id.tv_no,R.id.img_proof})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone://联系电话
                callPhone(phone);
                break;
            case R.id.tv_confirm://审核确认
                // Confirming sends status "02" for this order; the left button sends nothing.
                BaseDialogManager.getInstance().showMessageDialog(CheckRemittanceActivity.this, "请您务必确认汇款已到账，然后点击【确定】", "取消", "确定", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        ApiRequests.editServiceOrder("", designId, "", "02", "", CheckRemittanceActivity.this);
                    }
                }).show();
                break;
            case R.id.tv_no://未收到
                // Denying makes the same edit call as confirming, but with status "03".
                BaseDialogManager.getInstance().showMessageDialog(CheckRemittanceActivity.this, "“如果汇款凭证有问题，可与联系人沟通后再进行操作", "取消", "确定未收到", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        ApiRequests.editServiceOrder("", designId, "", "03", "", CheckRemittanceActivity.this);
                    }
                }).show();
                break;
            case R.id.img_proof:
                // With a blank proof URL there is no image to open, so the tap does nothing.
                if (!FormatUtil.isBlank(proofUrl)) {
                    showImage(proofUrl);
                }
                break;
        }
    }
}
