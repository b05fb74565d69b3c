/*
 * Collects a repair report for a chosen house and sends it through ApiRequests.submitRepair.
 * Clicks in onViewClicked fill the shared fields (house, type and category codes, status code,
 * send and completion times, repairer details, anonymity flag) from dialogs, pickers and a
 * repairer chooser whose result arrives in onActivityResult. The chosen status decides which
 * dispatch rows are shown and which fields are reset. The confirm button checks those fields
 * against that status before sending. A reply from the submit service closes the screen with
 * RESULT_OK.
 */
package net.jalmenix.collect.main.fix;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class FixRecordActivity extends BizBaseActivity {
    @BindView(R.id.tvHouseNum)
    YWTextView tvHouseNum;
    @BindView(R.id.tvOwnerName)
    YWTextView tvOwnerName;
    @BindView(R.id.et_repair_name)
    YWEditText etRepairName;
    @BindView(R.id.et_phone)
    YWEditText etPhone;
    @BindView(R.id.tv_repair_type)
    YWTextView tvReportType;
    @BindView(R.id.tv_repair_category)
    YWTextView tvRepairCategory;
    @BindView(R.id.et_repair_desc)
    YWEditText etRepairDesc;
    @BindView(R.id.img_anonymity)
    ImageView imgAnonymity;

    @BindView(R.id.tv_repair_status)
    YWTextView tvRepairStatus;

    @BindView(R.id.tv_send_time)
    YWTextView tvSendTime;
    @BindView(R.id.tv_repair_infor)
    YWTextView tvRepairInfor;

    @BindView(R.id.rl_send_time)
    RelativeLayout rlSendTime;
    @BindView(R.id.rl_repair_infor)
    RelativeLayout rlRepairInfor;
    @BindView(R.id.rl_accomplish_time)
    RelativeLayout rlAccomplishTime;
    @BindView(R.id.tv_accomplish_time)
    YWTextView tvAccomplishTime;

    @BindView(R.id.send_line)
    View sendLine;
    @BindView(R.id.infor_line)
    View inforLine;
    @BindView(R.id.accomplish_line)
    View accomplishLine;

    // 维修类型
    private String[] repairTypeNames = {"", ""};
    /**
     * Parallel to repairTypeNames: the index picked in the type dialog selects both the shown name
     * and the code that is sent.
     */
    private String[] repairTypeCodes = {"", ""};
    // 维修状态
    private String[] statusNames = {"", "", ""};
    /**
     * Parallel to statusNames: index 0, 1 and 2 map to codes 01, 02 and 03, which control both row
     * visibility and the checks made at submit.
     */
    private String[] statusCodes = {"01", "02", "03"};
    // 维修小分类项目
    private String[] subTypeCodes;
    /**
     * Both stay null until a repair type is chosen; the category click checks for null or empty
     * before opening its dialog. Codes and names are read with the same dictionary key, so their
     * indexes line up.
     */
    private String[] subTypeNames;
    /**
     * Set only once a house is picked; submit refuses to go on while it is null, then reads its
     * number and id.
     */
    private HouseNumBean house;
    private String repairTypeCode = "";
    private String repairCategoryCode = "";
    /**
     * The default 01 matches statusNames[0], shown in initViews, and the dispatch rows that start
     * hidden.
     */
    private String statusCode = "01";
    /**
     * These are filled by the time pickers and the repairer chooser, and are cleared or reset on
     * every status change, so values left from another status are not submitted.
     */
    private String sendTime = "";
    private String repairerPhone = "";
    private String submitTime = "";
    private String repairerName = "";
    private String repairerEid = "";
    private String accomplishTime = "";
    /**
     * Sent as "1" when true and "0" when false; the anonymity image toggles it.
     */
    private boolean anonymous = false;

    /**
     * Used to stamp the current time into sendTime and accomplishTime when status 02 or 03 is
     * picked.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());

    @Override
    protected void initViews() {
        setContentView(R.layout.fix_record_layout);
        // Makes the top bar's left image close the screen and sets its title.
        onStatusUpdated();
        // Shows the name for the default status 01, so the status field starts filled.
        tvRepairStatus.setText(statusNames[0]);
        tvHouseNum.setText("请选择报修地址...");
        // The owner row stays hidden until a house that has an owner name is chosen.
        tvOwnerName.setVisibility(View.GONE);
    }

    private void onStatusUpdated() {
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 109: result from ChooseRepairerActivity
        if (resultCode == RESULT_OK && requestCode == 109) {
            repairerName = data.getStringExtra("extra_name");
            submitTime = data.getStringExtra("extra_submit_time");
            repairerPhone = data.getStringExtra("extra_phone");
            repairerEid = data.getStringExtra("extra_eid");
            // The repairer name and the chooser's submit time, without seconds, are shown on two
            // lines in the same row.
            tvRepairInfor.setText(repairerName + '\n' + DateUtils.formatDateTimeNoSeconds(submitTime));
        }
    }

    /**
     * Checks the form for the current status and submits it only if every check passes; any failed
     * check returns early without sending.
     */
    private void onResponseReceived() {
        if (house == null) {
            ToastUtil.getInstance().toastInCenter("地址不能为空");
            return;
        }
        if (!InputValidator.checkYWEditTexts(this, new YWEditText[]{})) {
            return;
        }

        if (!InputValidator.checkSelectedViews(this, tvReportType, tvRepairCategory, tvRepairStatus)) {
            return;
        }
        // Status 02 also needs a send time and a repairer, and the send time may not be earlier
        // than now.
        if ("02".equals(statusCode)) {
            if (!InputValidator.checkSelectedViews(this, tvSendTime, tvRepairInfor)) {
                return;
            }
            if (DateUtils.isAfterDate(DateUtils.getNowDateTime(), sendTime)) {
                ToastUtil.getInstance().toastInCenter("派单时间不能小于当前时间");
                return;
            }
            if (FormatUtil.isBlank(repairerName)) {
                ToastUtil.getInstance().toastInCenter("请选择维修人员");
                return;
            }
        }
        // Status 03 needs send time, repairer and completion time, and neither time may be later
        // than now, the reverse of the 02 rule: a send time one hour ahead passes for 02 but is
        // rejected here.
        if ("03".equals(statusCode)) {
            if (!InputValidator.checkSelectedViews(this, tvSendTime, tvRepairInfor, tvAccomplishTime)) {
                return;
            }
            if (DateUtils.isAfterDateTime(sendTime, DateUtils.getNowDateTime())) {
                ToastUtil.getInstance().toastInCenter("派单时间不能大于当前时间");
                return;
            }
            if (FormatUtil.isBlank(repairerName)) {
                ToastUtil.getInstance().toastInCenter("请选择维修人员");
                return;
            }
            if (DateUtils.isAfterDateTime(accomplishTime, DateUtils.getNowDateTime())) {
                ToastUtil.getInstance().toastInCenter("完成时间不能大于当前时间");
                return;
            }
        }
        // The address is sent as community name followed by house number, the same text shown in
        // tvHouseNum, and the user and company ids come from UserInfo. Passing this as the
        // callback leads to onJsonSuccess, which picks out the reply by its service code.
        ApiRequests.submitRepair(etRepairName.getText().toString(), sendTime, etPhone.getText().toString(),
                etRepairDesc.getText().toString(), UserInfo.getInstance().getCid(), UserInfo.getInstance().getCompanyID(),
                repairCategoryCode, accomplishTime,
                UserInfo.getInstance().getCommunityName() + house.getHouseNo(), submitTime,
                statusCode, repairerName, repairerPhone, UserInfo.getInstance().getMobile(), house.getHouseId(),
                repairTypeCode, anonymous ? "1" : "0", repairerEid, this);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);
        // Only the submit service's reply closes the screen; other replies get just the base
        // handling.
        if ("DMSRepairSubmit".equals(config.getServiceCode())) {
            showReturnDesc(data);
            // RESULT_OK tells the calling screen that a record was submitted.
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.btn_confirm, R.id.tv_repair_type, R.id.tv_repair_category, R.id.img_anonymity,
            R.id.tv_repair_status, R.id.tv_send_time, R.id.tv_repair_infor, R.id.tv_accomplish_time, R.id.topHouseInfoView})
    public void onViewClicked(View view) {
        // One handler for every bound click; each case updates the shared fields that the confirm
        // case later checks and submits.
        switch (view.getId()) {
            case R.id.btn_confirm:
                onResponseReceived();
                break;
            case R.id.topHouseInfoView:
                // Houses are offered for the current user's community id.
                chooseHouse(UserInfo.getInstance().getCid(), new HouseCallback() {
                    @Override
                    public void onHouseChosen(HouseNumBean houseInfo) {
                        // With an owner name, the name is shown and also filled in as the reporter
                        // name, with the cursor put at its end. Without one, the owner row is
                        // hidden and the reporter name keeps whatever it held.
                        if (FormatUtil.isBlank(houseInfo.getOwnerName())) {
                            tvOwnerName.setVisibility(View.GONE);
                        } else {
                            tvOwnerName.setVisibility(View.VISIBLE);
                            tvOwnerName.setText(houseInfo.getOwnerName());
                            etRepairName.setText(houseInfo.getOwnerName());
                            etRepairName.setSelection(houseInfo.getOwnerName().length());
                        }
                        tvHouseNum.setText(UserInfo.getInstance().getCommunityName() +
                                houseInfo.getHouseNo());
                        // Stored after the display updates; submit reads its house number and id
                        // from here.
                        house = houseInfo;
                    }
                });
                break;
            case R.id.tv_repair_type:
                showSelectDialog(repairTypeNames, "", new ItemCallback() {
                    @Override
                    public void onItemClick(int index) {
                        tvReportType.setText(repairTypeNames[index]);
                        // The index picks the name and the code together from the parallel arrays.
                        repairTypeCode = repairTypeCodes[index];
                        if ("".equals(repairTypeCode)) {
                            // The chosen type decides which dictionary sub-type list feeds the
                            // category dialog.
                            subTypeCodes = DictInfo.getInstance().getCodeArray("perRepairSubType");
                            subTypeNames = DictInfo.getInstance().getNameArray("perRepairSubType");
                        } else if ("".equals(repairTypeCode)) {
                            subTypeCodes = DictInfo.getInstance().getCodeArray("pubRepairSubType");
                            subTypeNames = DictInfo.getInstance().getNameArray("pubRepairSubType");
                        }
                        // Clears the shown category, because the list it came from may have been
                        // replaced.
                        tvRepairCategory.setText("");
                    }
                });
                break;
            case R.id.tv_repair_category:
                // Until a repair type has loaded a sub-type list, a toast is shown and no category
                // dialog opens.
                if (subTypeNames == null || subTypeNames.length == 0) {
                    ToastUtil.getInstance().toastInCenter("");
                } else {
                    showSelectDialog(subTypeNames, "", new ItemCallback() {
                        @Override
                        public void onItemClick(int index) {
                            // Code and name are taken from the same index, so they always belong
                            // to the same sub-type.
                            repairCategoryCode = subTypeCodes[index];
                            tvRepairCategory.setText(subTypeNames[index]);
                        }
                    });
                }
                break;
            case R.id.img_anonymity:
                // Flips the flag and swaps the image to match, so the icon always shows the value
                // that will be sent.
                if (anonymous) {
                    anonymous = false;
                    imgAnonymity.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.guid_psd_n));
                } else {
                    anonymous = true;
                    imgAnonymity.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.guid_psd_y));
                }
                break;
            case R.id.tv_repair_status:
                showSelectDialog(statusNames, "", new ItemCallback() {
                    @Override
                    public void onItemClick(int index) {
                        tvRepairStatus.setText(statusNames[index]);
                        statusCode = statusCodes[index];
                        // 01 hides every dispatch row and divider and clears all dispatch and
                        // repairer values, so switching back from 02 or 03 sends none of them.
                        if ("01".equals(statusCode)) {
                            rlSendTime.setVisibility(View.GONE);
                            rlRepairInfor.setVisibility(View.GONE);
                            rlAccomplishTime.setVisibility(View.GONE);
                            sendLine.setVisibility(View.GONE);
                            inforLine.setVisibility(View.GONE);
                            accomplishLine.setVisibility(View.GONE);
                            sendTime = "";
                            repairerPhone = "";
                            submitTime = "";
                            repairerName = "";
                            repairerEid = "";
                            accomplishTime = "";
                        } else if ("02".equals(statusCode)) {
                            rlSendTime.setVisibility(View.VISIBLE);
                            rlRepairInfor.setVisibility(View.VISIBLE);
                            rlAccomplishTime.setVisibility(View.GONE);
                            sendLine.setVisibility(View.VISIBLE);
                            inforLine.setVisibility(View.VISIBLE);
                            accomplishLine.setVisibility(View.GONE);
                            sendTime = dateFormat.format(new Date());
                            tvSendTime.setText(DateUtils.formatDateTimeNoSeconds(sendTime));
                            repairerPhone = "";
                            submitTime = "";
                            repairerName = "";
                            repairerEid = "";
                            accomplishTime = "";
                            tvRepairInfor.setText("请选择维修人员");
                        } else if ("03".equals(statusCode)) {
                            rlSendTime.setVisibility(View.VISIBLE);
                            rlRepairInfor.setVisibility(View.VISIBLE);
                            rlAccomplishTime.setVisibility(View.VISIBLE);
                            sendLine.setVisibility(View.VISIBLE);
                            inforLine.setVisibility(View.VISIBLE);
                            accomplishLine.setVisibility(View.VISIBLE);
                            sendTime = dateFormat.format(new Date());
                            accomplishTime = dateFormat.format(new Date());
                            tvSendTime.setText(DateUtils.formatDateTimeNoSeconds(sendTime));
                            tvAccomplishTime.setText(DateUtils.formatDateTimeNoSeconds(accomplishTime));
                            repairerPhone = "";
                            submitTime = "";
                            repairerName = "";
                            repairerEid = "";
                            tvRepairInfor.setText("请选择维修人员");
                        }
                    }
                });
                break;
            case R.id.tv_send_time:
                // The picked value is stored as returned, for submit, and shown cut to minutes.
                DateUtils.createDateTimePicker(this, new DateUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        sendTime = date;
                        tvSendTime.setText(DateUtils.formatDateMinute(date));
                    }
                }).show();
                break;
            case R.id.tv_repair_infor:
                // Request code 109 is the one onActivityResult matches to read the chosen
                // repairer.
                startActivityForResult(new Intent(this, ChooseRepairerActivity.class), 109);
                break;
            case R.id.tv_accomplish_time:
                DateUtils.createDateTimePicker(this, new DateUtils.DateSelectListener() {
                    @Override
                    public void onDateSelected(String date) {
                        accomplishTime = date;
                        tvAccomplishTime.setText(DateUtils.formatDateMinute(date));
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
