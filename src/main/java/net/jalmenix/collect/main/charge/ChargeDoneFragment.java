/*
 * Shows the result screen after a charge: the amount, today's date, the address, an optional pay
 * status badge and an optional plate-binding entry. A caller fills its state through the setters,
 * and initView later copies that state into the bound views, records analytics events and resets
 * the shared ChargeCache. The confirm button runs the caller's Refreshable and closes the hosting
 * activity. The other two buttons open the plate list or the main grid screen.
 */
package net.jalmenix.collect.main.charge;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.carbind.PlateListActivity;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeDoneFragment extends BizFragment {

    @BindView(R.id.tvtotalAmount)
    YWTextView tvtotalAmount;
    @BindView(R.id.tvChargeDate)
    YWTextView tvChargeDate;
    @BindView(R.id.tvChargeAddress)
    YWTextView tvChargeAddress;
    @BindView(R.id.tvPayStatus)
    YWTextView tvPayStatus;
    @BindView(R.id.bindCarView)
    YWTextView bindCarView;

    /**
     * initView is the only reader of these fields, so the setters must be called before the view
     * is initialized. Any string left unset stays null.
     */
    String totalAmount;
    String address;
    String payStatus;
    boolean isContainCard =false;
    /**
     * The caller supplies this list and the fragment appends to it, once in initView and again on
     * each bindCarView click. The caller's list therefore grows with every event sent.
     */
    List<String> umChargeList;

    Refreshable confirmCallback;

    @OnClick(R.id.bindCarView)
    public void bindCarView() {
        // Entry requires the user's function code list to contain "F013". Without it, a centered
        // toast refuses entry and no event is logged.
        if (UserInfo.getInstance().getFunctionCodeList().contains("F013")) {
            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Main_008");
            Intent intent = new Intent(getActivity(), PlateListActivity.class);
            intent.putExtra("PLOTID_KEY", UserInfo.getInstance().getCid());
            startActivity(intent);
            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Licence_00000005");
            // The plate-binding step is appended and the whole list is sent as one event, but only
            // when FormatUtil.isEmpty2 reports the list as non-empty.
            if (!FormatUtil.isEmpty2(umChargeList)) {
                umChargeList.add("进入绑定车牌");
                MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
            }
        } else {
            ToastUtil.getInstance().toastInCenter("您没有车牌管理权限");
        }
    }

    @OnClick(R.id.btnConfirm)
    public void btnConfirm() {
        // The callback is optional; the activity is finished either way.
        if (confirmCallback != null) {
            confirmCallback.refresh();
        }
        getActivity().finish();
    }

    @Override
    public void initView(View view) {

        FormatUtil.setAmountText(tvtotalAmount,totalAmount);

        if (!FormatUtil.isEmpty2(umChargeList)) {
            umChargeList.add("收费成功");
            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), umChargeList, 1, "");
        }
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Charge_00000016");
        tvChargeAddress.setText(address);
        tvChargeDate.setText(DateUtils.getTodayDashed());
        // Resetting here means the finished charge no longer sits in the shared ChargeCache once
        // its result is shown.
        ChargeCache.getInstance().reset();
        if(isContainCard){
            bindCarView.setVisibility(View.VISIBLE);
        }else{
            bindCarView.setVisibility(View.GONE);
        }
        // With a blank payStatus the badge keeps whatever visibility the layout gives it.
        // Otherwise its text comes from the "payStatus" dictionary, and only code "03" gets the
        // finish background; any other code gets the not-finished one.
        if(!FormatUtil.isBlank(payStatus)){
            tvPayStatus.setVisibility(View.VISIBLE);
            tvPayStatus.setText(DictInfo.getInstance().getName("payStatus",payStatus));
            if("03".equals(payStatus)){
                tvPayStatus.setBackgroundResource(R.drawable.charge_done_finish);
            }else{
                tvPayStatus.setBackgroundResource(R.drawable.charge_done_not_finish);
            }
        }
    }

    @Override
    public int createContentView() {
        return R.layout.chargedone_layout;
    }

    public void setAmountAndAddress(String totalAmount, String address) {
        this.totalAmount = totalAmount;
        this.address = address;
    }

    public void setConfirmCallback(Refreshable confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public void setUmChargeList(List<String> umChargeList) {
        this.umChargeList = umChargeList;
    }

    @OnClick(R.id.btn_go_main)
    protected void btnGoMain() {
        startActivity(new Intent(getContext(), GridMainActivity.class));
    }

    public void setContainCard(boolean containCard) {
        this.isContainCard = containCard;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
