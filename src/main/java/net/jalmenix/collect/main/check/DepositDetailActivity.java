/*
 * Shows one deposit record and lets the user send a check decision on it, code "01" from
 * tv_confirm or "02" from tv_no. initViews reads the screen's source and ids from the intent, then
 * onStatusUpdated sends the recharge-record query and, for some sources, the check-record query.
 * Both answers arrive in onJsonSuccess, which stores the first record in depositRecord and fills
 * the screen through getItemLayoutId, or uses the check record to decide whether the bottom bar is
 * shown and which taskId to send. A WRSCheck or CSUploadRechangeFile response reruns
 * onStatusUpdated so the screen reloads from the server.
 */
package net.jalmenix.collect.main.check;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.check.bean.BooleanHolder;
import net.jalmenix.collect.main.check.bean.DepositRecordBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BottomEditDialog;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.DecimalCalc;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * 存款详情
 */
public class DepositDetailActivity extends BizBaseActivity {
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.img_upload)
    SimpleDraweeView imgUpload;
    @BindView(R.id.imgView)
    TextView imgView;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_amount)
    YWTextView tvAmount;
    @BindView(R.id.tv_cycle)
    YWTextView tvCycle;
    @BindView(R.id.tv_deduction_deposit)
    YWTextView tvDeductionDeposit;
    @BindView(R.id.tv_end_date)
    YWTextView tvEndDate;
    @BindView(R.id.tv_end_withdraw)
    YWTextView tvEndWithdraw;
    @BindView(R.id.tvHint)
    YWTextView tvHint;
    @BindView(R.id.tv_remittance_type)
    YWTextView tvRemittanceType;
    @BindView(R.id.tv_restitution_money)
    YWTextView tvRestitutionMoney;
    @BindView(R.id.tv_roll_in_money)
    YWTextView tvRollInMoney;
    @BindView(R.id.tv_status)
    YWTextView tvStatus;
    @BindView(R.id.tv_trade_date)
    YWTextView tvTradeDate;
    /**
     * Null until a CSQueryRechargeRecord response with a non-empty recordList arrives. While it is
     * null, getItemLayoutId and uploadVoucher do nothing and the tv_confirm amount comparison is
     * skipped.
     */
    private DepositRecordBean depositRecord;
    private List<Map<String, Object>> extraParams = new ArrayList<Map<String, Object>>();
    /**
     * Must be non-blank for a check decision to be sent; set from the intent for list sources and
     * overwritten by every non-empty WRSQueryCheckRecord response.
     */
    private String taskId = "";
    /**
     * These start as empty strings, but getStringExtra returns null for a missing extra, so after
     * initViews they may be null.
     */
    private String processId = "";
    private String relNum = "";
    private String fromSource = "";

    /**
     * Sends the queries whose responses fill the screen. List sources look the recharge record up
     * by relNum, and chat looks it up by processId. Only checkListActivity and chat also ask for
     * the check record, so from the other two sources taskId stays the intent value. Any other or
     * null fromSource sends nothing. Rerun after an upload or a check to refresh.
     */
    private void onStatusUpdated() {
        if ("checkListActivity".equals(fromSource)
                || "QuickDealActivity".equals(fromSource)
                || "CheckLaunchedActivity".equals(fromSource)) {
            ApiRequests.queryRechargeRecord(DepositDetailActivity.this, "", "", "", "", "", relNum);
            if ("checkListActivity".equals(fromSource)) {
                // The two sources pass processId in different argument positions of
                // queryCheckRecord.
                ApiRequests.queryCheckRecord("", "", "", "", "", processId, "", "", "", this, false);
            }
        } else if ("chat".equals(fromSource)) {
            ApiRequests.queryRechargeRecord(DepositDetailActivity.this, "", "", "", "", "", processId);
            ApiRequests.queryCheckRecord(processId, "", "", "", "", "", "", "", "", this, false);
        }
    }

    /**
     * Gives the top bar an empty title and a back arrow that closes the screen; it does not depend
     * on any response.
     */
    private void onResponseReceived() {
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Copies depositRecord into the views and swaps the empty view for the content; a null record
     * leaves both as they are. Pay type and status are shown as DictInfo names, and amounts go
     * through FormatUtil.
     */
    private void getItemLayoutId() {
        if (depositRecord != null) {
            root.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            tvRemittanceType.setText(DictInfo.getInstance().getName("asAccPayTypes", depositRecord.getPayType()));
            tvStatus.setText(DictInfo.getInstance().getName("devicePayStatus", depositRecord.getRechargeStatus()));
            tvAmount.setText(FormatUtil.formatAmount(depositRecord.getRechargeAmount(), 2));
            int storage = 0;
            if ("".equals(depositRecord.getStorageType())) {
                storage = FormatUtil.parseIntSafe(depositRecord.getStorage()) * 12;
            } else if ("".equals(depositRecord.getStorageType())) {
                storage = FormatUtil.parseIntSafe(depositRecord.getStorage());
            }
            tvCycle.setText("" + storage);
            tvTradeDate.setText(DateUtils.formatDateTimeSeconds(depositRecord.getRechargeTime()));
            tvEndDate.setText(DateUtils.formatDateTimeSeconds(depositRecord.getExpireDate()));
            // The withdrawable total is the recharge amount plus the pending accrual, added with
            // DecimalCalc.add2: "1000" and "35.5" give 1035.5, which is passed on as the string
            // "1035.5".
            double amount = DecimalCalc.add2(FormatUtil.parseDouble(depositRecord.getRechargeAmount()), FormatUtil.parseDouble(depositRecord.getWaitAccrual()));
            FormatUtil.setAmountString(tvEndWithdraw, Double.toString(amount));
            FormatUtil.setAmountString(tvRollInMoney, depositRecord.getRechargeAmount());
            FormatUtil.setAmountString(tvRestitutionMoney, depositRecord.getWaitAccrual());
            double alreadyAccrual = FormatUtil.parseDouble(depositRecord.getAlreadyAccrual());//已返利金额
            // The deduction line can appear only after some accrual has been paid out; its values
            // come from the remark string, which is split into key/value pairs.
            if (alreadyAccrual > 0) {
                Map<String, String> remark = FormatUtil.parseQueryString(depositRecord.getRemark());
                int giftMonth = FormatUtil.parseIntSafe(getMapValue(remark, "giftMonth"));//抵扣存款
                Double giftAmount = FormatUtil.parseDouble(getMapValue(remark, "giftAmount"));//抵扣存款
                // giftMonth wins over giftAmount: with giftMonth 2 and giftAmount 50, only the
                // month text appears. If neither is positive, the line is hidden.
                if (giftMonth > 0) {
                    tvDeductionDeposit.setVisibility(View.VISIBLE);
                    tvDeductionDeposit.setText(String.format(getResources().getString(R.string.deposit_month), Integer.toString(giftMonth)));
                } else if (giftAmount > 0) {
                    tvDeductionDeposit.setVisibility(View.VISIBLE);
                    tvDeductionDeposit.setText(String.format(getResources().getString(R.string.deposit_amount), FormatUtil.formatAmount(Double.toString(giftAmount), 2)));
                } else {
                    tvDeductionDeposit.setVisibility(View.GONE);
                }

            } else {
                tvDeductionDeposit.setVisibility(View.GONE);
            }


            // In status "04" the upload area is shown without an image or a tag being set here, so
            // a tap on imgUpload starts uploadVoucher unless an earlier load left a tag.
            if ("04".equals(depositRecord.getRechargeStatus())) {
                llUpload.setVisibility(View.VISIBLE);
            } else {
                llUpload.setVisibility(View.GONE);
                // Otherwise the area appears only when the first attached file has a non-blank
                // URL. Only that first file is displayed, and its URL is stored as the view's tag,
                // which onViewClicked reads to open a preview instead of starting an upload.
                if (!FormatUtil.isEmpty2(depositRecord.getFileList()) &&
                        !FormatUtil.isBlank(depositRecord.getFileList().get(0).getFileUrl())) {
                    llUpload.setVisibility(View.VISIBLE);
                    GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                            .setPlaceholderImage(ContextCompat.getDrawable(this, R.drawable.pic_placeholder))
                            .build();
                    imgUpload.setHierarchy(hierarchy);
                    ImageLoader.loadImage(imgUpload, depositRecord.getFileList().get(0).getFileUrl());
                    imgUpload.setTag(depositRecord.getFileList().get(0).getFileUrl());
                }
            }
        }
    }

    /**
     * Picks an image and uploads it under a path built from the tail of the recharge number and
     * the current time, then reports the stored path to the server. Nothing happens while
     * depositRecord is null.
     */
    private void uploadVoucher() {
        if (depositRecord != null) {
            String rechargeNo = depositRecord.getRechargeNo();
            // Only the last eight characters are kept: "AB123456789012" (14 characters) becomes
            // "56789012". Numbers of eight or fewer characters are used whole.
            if (rechargeNo.length() > 8) {
                rechargeNo = rechargeNo.substring(rechargeNo.length() - 8, rechargeNo.length());
            }

            // The millisecond timestamp keeps repeated uploads for the same record from sharing a
            // path.
            String newImagePath = "WybRemittanceVoucher" + "/" + rechargeNo + "/" + System.currentTimeMillis() + ".png";

            ((BizBaseActivity) getActivity2()).pickAndUploadImage(newImagePath, new BizBaseActivity.UploadCallback() {

                @Override
                public void onUploadSuccess(File f, String key, ResponseInfo info) {
                    String imgPath;
                    // The returned key may carry the $YWImagePath$ marker, and replace removes
                    // every occurrence. A key that is only the marker ends up blank and is refused
                    // with a toast.
                    if (key.contains("$YWImagePath$")) {
                        imgPath = key.replace("$YWImagePath$", "");
                    } else {
                        imgPath = key;
                    }
                    if (FormatUtil.isBlank(imgPath)) {
                        ToastUtil.getInstance().toastInCenter("请上传汇款凭证");
                        return;
                    } else {
                        // The stored path is sent with the record's time, sub-account type, amount
                        // and number; the CSUploadRechangeFile answer then reloads the record.
                        ApiRequests.uploadRechargeFile(DepositDetailActivity.this, depositRecord.getRechargeTime(), "",
                                depositRecord.getSubAccountType(), extraParams, depositRecord.getRechargeAmount(), depositRecord.getRechargeNo(), imgPath);
                    }
                }

                // Start and failure have no handling here, so a failed upload leaves the screen
                // unchanged.
                @Override
                public void onUploadStart(String key) {

                }

                @Override
                public void onUploadFailure(File f, String key, ResponseInfo info) {

                }
            });
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.check_deposit_layout);
        onResponseReceived();
        fromSource = getIntent().getStringExtra("extra_from");

        // Only the three list sources carry a task id and relNum. Chat supplies the process id
        // alone, so its taskId stays empty until a check-record response provides one.
        if ("checkListActivity".equals(fromSource) ||
                "QuickDealActivity".equals(fromSource) ||
                "CheckLaunchedActivity".equals(fromSource)) {
            taskId = getIntent().getStringExtra("extra_task_id");
            processId = getIntent().getStringExtra("extra_process_id");
            relNum = getIntent().getStringExtra("extra_rel_num");
        } else if ("chat".equals(fromSource)) {
            processId = getIntent().getStringExtra("extra_process_id");
        }

        // Must run after the extras are read, because it keys its queries on fromSource, relNum
        // and processId.
        onStatusUpdated();
    }

    @Override
    public void onJsonSuccess(RequestConfig rc, YWResponseData or) {
        // The base class sees every response first; this method then dispatches on the service
        // code, and any other code gets no handling here.
        super.onJsonSuccess(rc, or);

        Map<String, Object> body = or.getResponseBody();//返回内容

        if ("CSQueryRechargeRecord".equals(rc.getServiceCode())) {
            // An empty body changes nothing, so the screen keeps whatever it showed before.
            if (!FormatUtil.isEmpty2(body)) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) body.get("recordList");
                if (!FormatUtil.isEmpty2(list)) {
                    // Only the first record of recordList is used. Its fileList is converted entry
                    // by entry into FileListBean objects and set explicitly, so the record gets an
                    // empty list rather than null when the response has no files.
                    DepositRecordBean depositRecordBean = new DepositRecordBean();
                    BeanUtil.populateBean(list.get(0), depositRecordBean);

                    List<Map<String, Object>> fileList = (List<Map<String, Object>>) list.get(0).get("fileList");
                    List<DepositRecordBean.FileListBean> fileBeans = new ArrayList<>();
                    if (!FormatUtil.isEmpty2(fileList)) {
                        for (Map<String, Object> map : fileList) {
                            DepositRecordBean.FileListBean fileBean = new DepositRecordBean.FileListBean();
                            BeanUtil.populateBean(map, fileBean);
                            fileBeans.add(fileBean);
                        }
                    }
                    depositRecordBean.setFileList(fileBeans);
                    this.depositRecord = depositRecordBean;
                    getItemLayoutId();
                } else {
                    // No record: hide the content and show the empty state with the no-information
                    // hint.
                    root.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    imgView.setBackgroundResource(R.drawable.nothing_list);
                    tvHint.setText(R.string.no_info);
                }
            }
        } else {
            if ("WRSQueryCheckRecord".equals(rc.getServiceCode())) {
                if (!FormatUtil.isEmpty2(body)) {
                    // taskId is replaced by the response value even when it came from the intent.
                    // The bottom bar is shown only when isOrderCheck is "1".
                    String isOrderCheck = getResponseString(body, "isOrderCheck");
                    taskId = getResponseString(body, "taskId");
                    if ("1".equals(isOrderCheck)) {
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                }
            } else {
                if ("CSUploadRechangeFile".equals(rc.getServiceCode())) {
                    // After a voucher upload the record is queried again, so the screen reflects
                    // the server's updated data.
                    onStatusUpdated();
                } else {
                    if ("WRSCheck".equals(rc.getServiceCode())) {
                        // After a check decision the server's message is shown and the record and
                        // check state are reloaded. A BooleanHolder(true) is also posted on the
                        // default EventBus for any subscriber.
                        showReturnDesc(or);
                        onStatusUpdated();
                        EventBus.getDefault().post(new BooleanHolder(true));
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_confirm, R.id.img_upload, R.id.tv_no})
    public void onViewClicked(View view) {
        // The views are matched by id, so every view bound to this handler needs a case here.
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Asks for the received amount in a bottom dialog. The left button does nothing,
                // and a failed validation leaves the dialog open.
                final BottomEditDialog dialog = new BottomEditDialog(this, root, true);
                dialog.setDialogListener(new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        if (FormatUtil.isBlank(dialog.getText())) {
                            ToastUtil.getInstance().toastInCenter("输入内容不能为空");
                        } else if (depositRecord != null && FormatUtil.parseDouble(dialog.getText()) != FormatUtil.parseDouble(depositRecord.getRechargeAmount())) {
                            ToastUtil.getInstance().toastInCenter("到账金额跟转入金额不一致");
                        } else {
                            // Without a taskId nothing is sent, but the dialog still closes.
                            if (!FormatUtil.isBlank(taskId)) {
                                ApiRequests.submitCheck(taskId, new ArrayList<Map<String, String>>(), "", "", "01",
                                        "", dialog.getText(), "", DepositDetailActivity.this);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.img_upload:
                // A tag set by getItemLayoutId means a voucher already exists, so the tap opens it
                // with showImage; without one it starts an upload.
                String imgPath = "";
                if (imgUpload.getTag() != null) {
                    imgPath = imgUpload.getTag().toString();
                }
                if (FormatUtil.isBlank(imgPath)) {
                    uploadVoucher();
                } else {
                    showImage(imgPath);
                }
                break;
            case R.id.tv_no:
                // This path only needs non-blank text and sends decision code "02" instead of
                // "01", with the same taskId rule and dismissal.
                final BottomEditDialog dialog1 = new BottomEditDialog(this, root, false);
                dialog1.setDialogListener(new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        if (FormatUtil.isBlank(dialog1.getText())) {
                            ToastUtil.getInstance().toastInCenter("输入内容不能为空");
                        } else {
                            if (!FormatUtil.isBlank(taskId)) {
                                ApiRequests.submitCheck(taskId, new ArrayList<Map<String, String>>(), "", "", "02",
                                        "", dialog1.getText(), "", DepositDetailActivity.this);
                            }
                            dialog1.dismiss();

                        }
                    }
                });
                dialog1.show();
                break;
        }
    }
}
