/*
 * Screen for adding temporary charges to one house: it hosts a TempChargeView, clears the shared
 * ChargeCache when it starts or when another house is picked, and shows the running total from
 * getTempTotal. initView sends the user straight to TempChargeChooseActivity, and onResume redraws
 * the list and total from the cache each time the fragment comes back. The next button opens
 * ChargeConfirmActivity only when the temporary total is positive.
 */
package net.jalmenix.collect.main.charge;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.temporary.TempChargeChooseActivity;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class TempChargeFragment extends BizFragment {

    @BindView(R.id.tempChargeView)
    TempChargeView tempChargeView;

    @BindView(R.id.tvTotalAmount)
    YWTextView tvTotalAmount;

    @BindView(R.id.bottomTotalView)
    View bottomTotalView;

    /**
     * Current house; must be set before initView runs, since initView reads getHid() from it
     * without a null check.
     */
    PayAddressModule PayAddressModule;

    @Override
    public int createContentView() {
        return R.layout.temp_charge_layout;
    }

    @Override
    public void initView(View view) {

        // This path does not call setHouseNumBean, so the pay address stored in ChargeCache is
        // left as it was; only the house picker callback updates it.
        setOwnerViewdate(PayAddressModule);
        tempChargeView.setHouseId(PayAddressModule.getHid());
        ChargeCache.getInstance().reset();
        //设置totalAmount刷新回调
        tempChargeView.setTotalAmountChanged(new TotalAmountListener() {
            @Override
            public void onTotalAmountChanged() {
                // This callback only rewrites the amount text; the total bar's visibility changes
                // only in refreshView.
                FormatUtil.setAmountText(tvTotalAmount, ChargeCache.getInstance().getTempTotal());
            }
        });
        MobclickAgent.onEvent(getActivity(), "Charge_00000005");
        // 跳转临时费项界面
        Intent intent = new Intent();
        intent.putExtra("extra_house_id", PayAddressModule.getHid());
        intent.setClass(getContext(), TempChargeChooseActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnNext)
    public void doNext() {

        if (FormatUtil.parseDouble(ChargeCache.getInstance().getTempTotal()) > 0) {
            //跳转到收费确认界面
            Intent intent = new Intent(getActivity(), ChargeConfirmActivity.class);
            intent.putExtra("extra_um_come_type", "业主临时收费");
            // Started through the host activity, so the result for request code 65 reaches the
            // activity's onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent, 65);
        } else {
            ToastUtil.getInstance().toastInCenter("无效金额");
        }
    }

    @OnClick(R.id.topHouseInfoView)
    public void topHouseInfoView() {
        // The host activity must be a BizBaseActivity, or the cast below throws
        // ClassCastException.
        final String cid = UserInfo.getInstance().getCid();
        ((BizBaseActivity) getActivity()).chooseSingleHouse(cid, new BizBaseActivity.SingleHouseCallback() {
            @Override
            public void onSingleHouseChosen(PayAddressModule payAddress) {
                setOwnerViewdate(payAddress);
                tempChargeView.setHouseId(payAddress.getHid());
                setHouseNumBean(payAddress);
                // The cart is cleared before refreshView so the list and total are redrawn empty
                // for the new house.
                ChargeCache.getInstance().reset();
                refreshView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    public void refreshView() {
        // 刷新临时费用
        if (tempChargeView != null) {
            // tempChargeView is null before binding and after unbind, hence the check.
            tempChargeView.refreshTempCharges();
        }
        //更新totalAmount
        if (FormatUtil.parseDouble(ChargeCache.getInstance().getTempTotal()) > 0) {
            // The total bar is hidden whenever the temporary total is zero or less.
            bottomTotalView.setVisibility(View.VISIBLE);
            FormatUtil.setAmountText(tvTotalAmount, ChargeCache.getInstance().getTempTotal());
        } else {
            bottomTotalView.setVisibility(View.GONE);
        }
    }

    public PayAddressModule getHouseNumBean() {
        return PayAddressModule;
    }

    public void setHouseNumBean(PayAddressModule houseInfo) {
        this.PayAddressModule = houseInfo;
        // 更新房号信息
        ChargeCache.getInstance().setPayAddress(PayAddressModule);
    }
}
