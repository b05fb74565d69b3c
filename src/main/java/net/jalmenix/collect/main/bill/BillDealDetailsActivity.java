/*
 * Shows the details of one bill payment item passed in the intent under "billPayItem". initViews
 * first looks up all the views. Only when the item is present does it fill amount, city, date,
 * handler, status and payment type, turning dictionary codes into names through DictInfo. Status
 * codes decide which sections appear: "01" hides the handling section and "04" reveals the failure
 * section with the item's remark. Phone fields and images get click listeners built from the
 * item's values, and the bill and voucher images load from the item's URLs through Universal Image
 * Loader.
 */
package net.jalmenix.collect.main.bill;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.bill.entity.BillPayItem;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

public class BillDealDetailsActivity extends BizBaseActivity {

    YWTextView allCostView;

    View       failureLayout;

    BillPayItem payItem;

    View dealView;
    View dealPhoneLayout;

    YWTextView mobileNoView;
    YWTextView personnelNameView;
    YWTextView personnelMobileView;

    View       lookingLayout;

    // 账单信息
    YWTextView serialNumberView; // 序列号
    YWTextView payTypeView;
    YWTextView reasonView;// 原因
    YWTextView payWayView;
    YWTextView payDateView; // 代缴日期
    YWTextView statusView; // 状态
    YWTextView dealPersonView;// 处理人
    YWTextView cityView; // 城市
    YWTextView adminPhoneView;

    /**
     * Copied from the item and shown as the serial number.
     */
    String     billNo;

    private View.OnClickListener backListener = new DealDetailsBackListener(
            this);

    // 凭证和账单
    ImageView                    billImage;
    ImageView                    voucherImage;

    private void initTitle() {
        getTopBar().setTitle("账单详情");
        getTopBar().setLeftImageListener(backListener);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.payment_details_bill_layout);

        payItem = (BillPayItem) getIntent().getSerializableExtra("billPayItem");

        initTitle();

        allCostView = findViewById(R.id.allCost);

        failureLayout = findViewById(R.id.failueView);

        dealView = findViewById(R.id.dealView);

        dealPhoneLayout = findViewById(R.id.dealPersonPhone);
        payTypeView = findViewById(R.id.tvPayType);
        reasonView = findViewById(R.id.tvReason);
        adminPhoneView = findViewById(R.id.dealPersonPhone);
        statusView = findViewById(R.id.tvProcessStatus);
        serialNumberView = findViewById(R.id.serialNumber);
        payDateView = findViewById(R.id.payDate);
        dealPersonView = findViewById(R.id.dealPerson);
        payWayView = findViewById(R.id.tvPayWay);
        cityView = findViewById(R.id.tvCity);
        billImage = findViewById(R.id.billImg);
        voucherImage = findViewById(R.id.lookImg);
        lookingLayout = getView2(R.id.lookingView);

        // With no item in the intent, every view keeps its layout default and no listener is
        // attached.
        if (payItem != null) {

            mobileNoView = (YWTextView) getView2(R.id.mobileNo);
            personnelNameView = (YWTextView) getView2(R.id.personnelName);
            personnelMobileView = (YWTextView) getView2(R.id.personnelMobile);

            mobileNoView.setText(payItem.getMobileNo());
            mobileNoView.setOnClickListener(new CallMobileListener(this));

            personnelNameView.setText(payItem.getPersonnelName());

            personnelMobileView.setText(payItem.getPersonnelMobile());
            personnelMobileView.setOnClickListener(new CallPersonnelListener(
                    this));

            billNo = payItem.getBillNo();
            allCostView.setText(payItem.getPayAmount());
            // Reformats the text already on the view, so the raw amount has to be set first.
            FormatUtil.setFormattedAmount(allCostView);
            String payType = payItem.getPayType();

            // The stored city code is turned into a display name through City.
            cityView.setText(City.getCityName(payItem.getCityCode()));// 城市

            payDateView.setText(DateUtils.formatDashedDate(payItem.getBpDate()));
            dealPersonView.setText(payItem.getAdminName());

            // The bill status code is looked up in the "processStatus" dictionary; payType below
            // uses "payingType" in the same way.
            statusView.setText(DictInfo.getInstance().getName(
                    "processStatus",
                    payItem.getBillStatus()));

            String adminPhoneNum = payItem.getAdminPhoneNum();
            // The handler phone row appears only when a number exists; its click listener receives
            // that number directly.
            if (FormatUtil.isEmpty(adminPhoneNum)) {
                dealPhoneLayout.setVisibility(View.GONE);
            }
            else {
                dealPhoneLayout.setVisibility(View.VISIBLE);
                adminPhoneView.setText(adminPhoneNum);
                dealPhoneLayout.setOnClickListener(new CallAdminListener(
                        this,
                        adminPhoneNum));
            }
            serialNumberView.setText(billNo);
            payTypeView.setText(DictInfo.getInstance().getName(
                    "payingType",
                    payType));

            // Any pay method other than "01", including null, is shown as 加急.
            if ("01".equals(payItem.getPayMethod())) {
                payWayView.setText("普通");
            }
            else {
                payWayView.setText("加急");
            }

            String billStatus = payItem.getBillStatus();

            // The two status checks are independent. "01" hides dealView and "04" shows
            // failureLayout with the remark; any other status leaves both at their layout
            // defaults.
            if ("01".equals(billStatus)) {
                dealView.setVisibility(View.GONE);
            }

            if ("04".equals(billStatus)) {
                failureLayout.setVisibility(View.VISIBLE);
                reasonView.setText(payItem.getRemark());
            }

            // 账单图片
            String billingDir = payItem.getBillingDir();
            // The bill image loads and becomes clickable only when a URL exists; otherwise the
            // view keeps its default.
            if (!FormatUtil.isEmpty(billingDir)) {
                ImageLoader.getInstance().displayImage(billingDir, billImage);
                billImage.setOnClickListener(new BillImageClickListener(this,
                        billingDir));
            }

            // 凭证图片
            String voucherUrls = payItem.getVoucherUrls();
            // Voucher section visibility follows the URL: shown with the image and a click
            // listener when present, hidden otherwise.
            if (!FormatUtil.isEmpty(voucherUrls)) {
                lookingLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(voucherUrls,
                        voucherImage);
                voucherImage.setOnClickListener(new VoucherClickListener(this,
                        voucherUrls));
            }
            else {
                lookingLayout.setVisibility(View.GONE);
            }

        }

    }

}
