/*
 * Lets the user edit a ChooseConditionBean filter for charge records and hands it back to the
 * caller. initViews builds the top bar, reads the bean from the launching Intent, fills the
 * channel label map and then paints each row label from the bean's current values. Each clickable
 * row opens a picker whose callback writes a code into the bean and a label into its view. The two
 * date rows also keep dashed copies in startDate and endDate for display and for range checks.
 * Confirm returns the bean in a result Intent with RESULT_OK, while the top-bar reset empties
 * every filter except the plot.
 */
package net.jalmenix.collect.main.charge.chargerecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseConActivity extends BizBaseActivity {

    @BindView(R.id.tv_owner)
    YWTextView tvOwner;

    @BindView(R.id.tv_status)
    YWTextView tvStatus;

    @BindView(R.id.tv_pay_type)
    YWTextView tvPayType;

    @BindView(R.id.tv_charge_type)
    YWTextView tvChargeType;

    @BindView(R.id.tv_collect_channel)
    YWTextView tvCollectChannel;

    @BindView(R.id.tv_start_time)
    YWTextView tvStartTime;

    @BindView(R.id.tv_end_time)
    YWTextView tvEndTime;

    /**
     * Dashed forms of the chosen dates, used for the labels and the order check, while condition
     * holds the dashless form. Both stay null until onResponseReceived, a picker or the reset sets
     * them.
     */
    private String endDate, startDate;

    /**
     * The filter being edited: the object read from the launching Intent, changed in place by
     * every picker and by the reset, and returned by confirm.
     */
    private ChooseConditionBean condition;
    /**
     * channelNames and channelCodes are parallel, because the picker position indexes both. Index
     * 0 pairs the unrestricted label with an empty code, so both arrays must keep the same order
     * and length.
     */
    private String[] channelNames = new String[]{"不限", "上门收费", "服务中心收费", "自助收费"};
    private String[] channelCodes = new String[]{"", "T-IOS|T-ANDROID", "T-WEB", "P-IOS|P-ANDROID"};
    /**
     * Reverse lookup from a channel code to its label, filled in initViews. It has no entry for
     * the empty code, which onResponseReceived never looks up because it skips blank channels.
     */
    private Map<String, String> channelLabels = new HashMap<String, String>();
    
    /**
     * Sets up the top bar: the back image finishes without setting a result, and the right-hand
     * text resets the filter.
     */
    private void onStatusUpdated() {
        getTopBar().setTitle("筛选");
        getTopBar().setRightText("重置");
        getTopBar().setLeftImage(R.drawable.back);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reset writes empty strings, not null, so later isBlank checks treat every filter as
        // unset and getItemLayoutId can still strip dashes safely. plotId, operator and chargeNo
        // are left as they arrived.
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOwner.setText("全部业主");
                condition.setHouseId("");
                condition.setpName("");

                tvStatus.setText("不限");
                condition.setPayStatus("");

                tvPayType.setText("不限");
                condition.setPayType("");

                tvChargeType.setText("不限");
                condition.setChargeType("");

                tvCollectChannel.setText("不限");
                condition.setPayChannel("");

                tvStartTime.setText("开始日期");
                startDate = "";
                condition.setStartDate(startDate);

                tvEndTime.setText("结束日期");
                endDate = "";
                condition.setEndDate(endDate);
            }
        });
    }

    /**
     * Paints the labels from the incoming bean; a blank value leaves the layout's default label.
     * Dictionary-backed fields show the name DictInfo returns for the stored code, and the channel
     * row uses channelLabels, so this must run after that map is filled.
     */
    private void onResponseReceived() {

        // The owner label needs both a house id and a name; if either is blank the default label
        // stays.
        if (!FormatUtil.isBlank(condition.getHouseId()) && !FormatUtil.isBlank(condition.getpName())) {
            tvOwner.setText(condition.getpName());
        }

        if (!FormatUtil.isBlank(condition.getPayStatus())) {
            String stauts = DictInfo.getInstance().getName("payStatus", condition.getPayStatus());
            tvStatus.setText(stauts);
        }

        if (!FormatUtil.isBlank(condition.getPayType())) {
            String payType = DictInfo.getInstance().getName("payTypes", condition.getPayType());
            tvPayType.setText(payType);
        }

        if (!FormatUtil.isBlank(condition.getChargeType())) {
            String chargeType = DictInfo.getInstance().getName("chargeType", condition.getChargeType());
            tvChargeType.setText(chargeType);
        }

        if (!FormatUtil.isBlank(condition.getPayChannel())) {
            String payChannel = condition.getPayChannel();
            tvCollectChannel.setText(channelLabels.get(payChannel));
        }

        if (!FormatUtil.isBlank(condition.getStartDate())) {
            // Stored dates have no dashes, so they are re-dashed for display and the order check.
            startDate = DateUtils.formatDashedDate(condition.getStartDate());
            tvStartTime.setText(startDate);
        }

        if (!FormatUtil.isBlank(condition.getEndDate())) {
            endDate = DateUtils.formatDashedDate(condition.getEndDate());
            tvEndTime.setText(endDate);
        }
    }

    /**
     * Strips the dashes from both dates and passes them to DateUtils.isAfterDate with the start
     * first, then returns that answer. The pickers call it only after checking that neither field
     * is blank, since a null field would fail on replace.
     */
    private boolean getItemLayoutId() {
        if (DateUtils.isAfterDate(startDate.replace("-", ""), endDate.replace("-", ""))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens a single-house chooser scoped to the bean's plot. A result with a blank house id
     * clears the owner filter. Otherwise the label shows the house number and the owner name, with
     * "--" when the number is blank, while the bean keeps only the name and the house id.
     */
    @OnClick(R.id.tv_owner)
    public void chooseOwner() {
        // 选择业主
        chooseHouseSingleType(condition.getPlotId(), new HouseCallback() {
            @Override
            public void onHouseChosen(HouseNumBean bean) {
                if (FormatUtil.isBlank(bean.getHouseId())) {
                    tvOwner.setText("全部业主");
                    condition.setHouseId("");
                    condition.setpName("");
                } else {
                    String pName = bean.getpName();
                    String houseNo = FormatUtil.isBlank(bean.getHouseNo()) ? "--" : bean.getHouseNo();
                    String houseName = houseNo + " " + pName;
                    tvOwner.setText(houseName);
                    condition.setpName(pName);
                    condition.setHouseId(bean.getHouseId());
                }
            }
        });
    }

    /**
     * Prepends the unrestricted entry to the names and an empty code to the codes. Picker position
     * 0 then clears the filter, and position n still maps to the same dictionary item in both
     * lists.
     */
    @OnClick(R.id.tv_status)
    public void choosePayStatus() {
        // 缴费状态
        final List<String> names = DictInfo.getInstance().getNameList("payStatus");
        final List<String> codes = DictInfo.getInstance().getCodeList("payStatus");
        names.add(0, "不限");
        codes.add(0, "");
        showSelectDialog(DictInfo.getInstance().getList(names), "请选择状态", new ItemCallback() {
            @Override
            public void onItemClick(int position) {
                condition.setPayStatus(codes.get(position));
                tvStatus.setText(names.get(position));
            }
        });
    }

    /**
     * Same pattern as choosePayStatus, over the payTypes dictionary.
     */
    @OnClick(R.id.tv_pay_type)
    public void choosePayType() {
        // 支付方式
        final List<String> names = DictInfo.getInstance().getNameList("payTypes");
        final List<String> codes = DictInfo.getInstance().getCodeList("payTypes");
        names.add(0, "不限");
        codes.add(0, "");
        showSelectDialog(DictInfo.getInstance().getList(names), "请选择支付方式", new ItemCallback() {
            @Override
            public void onItemClick(int position) {
                condition.setPayType(codes.get(position));
                tvPayType.setText(names.get(position));
            }
        });
    }

    /**
     * Same pattern as choosePayStatus, over the chargeType dictionary.
     */
    @OnClick(R.id.tv_charge_type)
    public void chooseChargeType() {
        // 缴费类型
        final List<String> names = DictInfo.getInstance().getNameList("chargeType");
        final List<String> codes = DictInfo.getInstance().getCodeList("chargeType");
        names.add(0, "不限");
        codes.add(0, "");
        showSelectDialog(DictInfo.getInstance().getList(names), "请选择缴费类型", new ItemCallback() {
            @Override
            public void onItemClick(int position) {
                condition.setChargeType(codes.get(position));
                tvChargeType.setText(names.get(position));
            }
        });
    }

    /**
     * Uses the fixed parallel arrays instead of a dictionary, so the position selects both the
     * code and the label directly.
     */
    @OnClick(R.id.tv_collect_channel)
    public void chooseCollectChannel() {
        // 收费渠道
        showSelectDialog(channelNames, "请选择收费渠道", new ItemCallback() {
            @Override
            public void onItemClick(int position) {
                condition.setPayChannel(channelCodes[position]);
                tvCollectChannel.setText(channelNames[position]);
            }
        });
    }

    @OnClick(R.id.tv_start_time)
    public void chooseStartTime() {
        // 开始时间
        DateUtils.createTodayDatePickerDialog(getActivity2(), "开始日期", new DateUtils.DateSelectListener() {
            // The picked date is stripped to its dashless form for the bean and re-dashed into
            // startDate. The new start is stored in the field first because getItemLayoutId reads
            // the field. If it lies past the end of the current month or after the end date, the
            // field rolls back to its previous value and a toast is shown, leaving the bean and
            // the label untouched.
            @Override
            public void onDateSelected(String date) {
                String plainDate = date.replace("-", "");
                String previousStart = startDate;
                startDate = DateUtils.formatDashedDate(plainDate);
                if (!FormatUtil.isBlank(startDate)) {
                    // The month end is stripped of dashes so it compares in the same form as
                    // plainDate.
                    String endMonth = DateUtils.getMonthEnd(DateUtils.getNowDateTime()).replace("-", "");
                    if (DateUtils.isAfterDate(plainDate, endMonth)) {
                        startDate = previousStart;
                        ToastUtil.getInstance().toastInCenter("开始日期不能超过当前月份");
                    } else if (!FormatUtil.isBlank(endDate) && getItemLayoutId()) {
                        startDate = previousStart;
                        ToastUtil.getInstance().toastInCenter("开始时间必须小于结束时间");
                    } else {
                        condition.setStartDate(plainDate);
                        tvStartTime.setText(startDate);
                    }
                }
            }
        }).show();
    }

    @OnClick(R.id.tv_end_time)
    public void chooseEndTime() {
        // 结束时间
        DateUtils.createTodayDatePickerDialog(getActivity2(), "结束日期", new DateUtils.DateSelectListener() {
            // Mirror of chooseStartTime: the new end is stored tentatively in endDate, checked
            // against the current month's end and then against startDate, and rolled back if
            // either check fails.
            @Override
            public void onDateSelected(String date) {
                String plainDate = date.replace("-", "");
                String previousEnd = endDate;
                endDate = DateUtils.formatDashedDate(plainDate);
                if (!FormatUtil.isBlank(endDate)) {
                    String endMonth = DateUtils.getMonthEnd(DateUtils.getNowDateTime()).replace("-", "");
                    if (DateUtils.isAfterDate(plainDate, endMonth)) {
                        endDate = previousEnd;
                        ToastUtil.getInstance().toastInCenter("结束日期不能超过当前月份");
                    } else if (!FormatUtil.isBlank(startDate) && getItemLayoutId()) {
                        endDate = previousEnd;
                        ToastUtil.getInstance().toastInCenter("结束时间必须大于开始时间");
                    } else {
                        condition.setEndDate(plainDate);
                        tvEndTime.setText(endDate);
                    }
                }
            }
        }).show();
    }

    /**
     * Returns the edited bean under the same extra key the caller used to send it, so the caller
     * can read it back with that key.
     */
    @OnClick(R.id.btn_confirm)
    public void confirm() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BeanTableNames.chooseConditionTableName, condition);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.charge_condition_layout);
        onStatusUpdated();
        condition = (ChooseConditionBean) getIntent().getSerializableExtra(BeanTableNames.chooseConditionTableName);
        // The label map is filled before onResponseReceived because that method looks up the
        // channel label here.
        channelLabels.put("T-IOS|T-ANDROID", "上门收费");
        channelLabels.put("T-WEB", "服务中心收费");
        channelLabels.put("P-IOS|P-ANDROID", "自助收费");
        onResponseReceived();
    }

}
