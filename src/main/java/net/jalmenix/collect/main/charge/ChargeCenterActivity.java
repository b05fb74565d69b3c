/*
 * Hosts the charge screens. The launching intent supplies a charge-type code (default 1) and a pay
 * address, which is stored in the shared ChargeCache; showChargeFragment then shows the screen for
 * that type, sets the title and logs an analytics event. A title dropdown lets the user pick
 * another type, which resets the cache and calls showChargeFragment again. The bill-advance button
 * on the right appears when setChargeEnabled(true) is called through the callback registered on
 * the common-charge fragment. On first use the screen also fetches the pay-control rule and saves
 * its isAllowSome value per cid.
 */
package net.jalmenix.collect.main.charge;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.notowner.NotOwnersFragment;
import net.jalmenix.collect.main.charge.owner.percharge.BillAdvanceFragment;
import net.jalmenix.collect.main.charge.performance.PerformanceChargeFragment;
import net.jalmenix.collect.main.charge.performance.PerformanceHistFragment;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ScreeningPopWindow;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeCenterActivity extends BizBaseActivity implements CommonChargeFragment.BillPreChargeCallback
{
    @BindView(R.id.tvTitle)
    YWTextView tvTitle;
    @BindView(R.id.tvRightBillCharge)
    YWTextView tvRightBillCharge;
    @BindView(R.id.titleRightIcon)
    ImageView titleRightIcon;

    /**
     * Code read from the intent. Later picks from the dropdown go straight to showChargeFragment
     * and do not update this field.
     */
    int chargeType = 1;
    private ScreeningPopWindow screeningPopWindow;

    @Override
    protected void initViews()
    {
        // Pan mode keeps a focused input visible by shifting the window instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.charge_center_layout);
        // Must follow setContentView, since the bound views are looked up in the content just set.
        ButterKnife.bind(this);

        chargeType = getIntent().getIntExtra("CHARGE_YPYE_CODE", 1);

        // Stored before showChargeFragment because each fragment gets its address from
        // ChargeCache, not from the intent.
        ChargeCache.getInstance().setPayAddress((PayAddressModule) getIntent().getSerializableExtra(BeanTableNames.payAddressModuleName));
        showChargeFragment(chargeType);

        // 查询缴费控制
        if (!UserInfo.getInstance().isAllowSomeGeted())
        {
            // The activity is passed as the response handler, so the result arrives in
            // onJsonSuccess.
            ApiRequests.queryPayControlRule(UserInfo.getInstance().getCid(), this);
        }
    }

    private void onTotalCount(String label)
    {
        List<String> eventLables = new ArrayList<String>();
        eventLables.add("CHARGE_EVENT");// 事件名称
        eventLables.add(label);// 标签内容
        // 调用带event_id、acc和eventLabel参数的统计代码
        MobclickAgent.onEvent(BizApplication.getApplicationInstance(), eventLables, 1, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 65 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 65)
        {
            finish();
        }
    }

    public void showChargeFragment(int chargeType)
    {
        // Runs first for every code, including unknown ones that fall to default and change
        // nothing else.
        hideLoading();
        switch (chargeType)
        {
            case 1:
                tvTitle.setText("常用收费");
                CommonChargeFragment commonChargeFragment = new CommonChargeFragment();
                commonChargeFragment.setHouseNumBean(ChargeCache.getInstance().getPayAddress());
                // Only this branch registers the activity as callback, which lets the
                // common-charge fragment switch the bill-advance button on; branches 2 to 5 switch
                // it off explicitly.
                commonChargeFragment.setIsCanBillPreChargeCallback(this);
                replaceFragment(R.id.fragment, commonChargeFragment);
                onTotalCount("常用收费");
                break;
            case 2:
                setChargeEnabled(false);

                TempChargeFragment tempChargeFragment = new TempChargeFragment();
                tempChargeFragment.setHouseNumBean(ChargeCache.getInstance().getPayAddress());
                replaceFragment(R.id.fragment, tempChargeFragment);
                tvTitle.setText("临时收费");
                onTotalCount("业主临时收费");
                break;
            case 3:
                tvTitle.setText("履约金收费");
                onTotalCount("履约金收费");
                setChargeEnabled(false);
                PerformanceChargeFragment pchargeFragment = new PerformanceChargeFragment();
                pchargeFragment.setHouseNumBean(ChargeCache.getInstance().getPayAddress());
                replaceFragment(R.id.fragment, pchargeFragment);
                break;
            case 4:
                setChargeEnabled(false);
                PerformanceHistFragment performanceHistFragment = new PerformanceHistFragment();
                performanceHistFragment.setHouseNumBean(ChargeCache.getInstance().getPayAddress());
                replaceFragment(R.id.fragment, performanceHistFragment);
                tvTitle.setText("履约金退款");
                break;
            case 5:
                setChargeEnabled(false);
                MobclickAgent.onEvent(getActivity2(), "Charge_00000008");
                // Type 5 goes through startFragmentPage instead of replacing the fragment
                // container.
                startFragmentPage(new NotOwnersFragment(), "非业主临时收费");
                onTotalCount("非业主临时收费");
                break;
            case 6:
                onTotalCount("电动车账户充值");
                // Type 6 shows no fragment; the screen closes once onRecharged is called.
                rechargeAccount(new RechargeCallback() {
                    @Override
                    public void onRecharged() {
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Attached by setChargeEnabled(true); opens the bill-advance page for the address held in
     * ChargeCache.
     */
    private View.OnClickListener billAdvanceClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "Charge_00000010");
            BillAdvanceFragment billAdvanceFragment = new BillAdvanceFragment();
            billAdvanceFragment.setHouseNumBean(ChargeCache.getInstance().getPayAddress());
            startFragmentPage(billAdvanceFragment, "账单预收");
        }
    };

    @OnClick(R.id.backImg)
    public void backImg()
    {
        getActivity2().finish();
    }

    @Override
    public void setChargeEnabled(boolean enabled)
    {
        if (enabled)
        {
            tvRightBillCharge.setVisibility(View.VISIBLE);
            // Disabling only hides the button; the listener stays attached but a GONE view cannot
            // be tapped.
            tvRightBillCharge.setOnClickListener(billAdvanceClickListener);
        }
        else
        {
            tvRightBillCharge.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.titleChooseView)
    public void titleChooseView()
    {
        // The popup is built once and reused, so its initial selection index is fixed at first
        // open, e.g. index 2 for chargeType 3.
        if (screeningPopWindow == null)
        {
            screeningPopWindow = new ScreeningPopWindow(ChargeCenterActivity.this);
            screeningPopWindow.setCommonListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    screeningPopWindow.dismiss();

                    ChargeCache.getInstance().reset();
                    // Each option view carries its type code as a String tag; e.g. a tag of "2"
                    // leads to case 2.
                    int tag = FormatUtil.parseIntSafe((String) view.getTag());
                    showChargeFragment(tag);
                }
            }, chargeType - 1);

            screeningPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    titleRightIcon.setBackgroundResource(R.drawable.charge_menudropdown);
                }
            });
        }

        // The arrow points up while the popup is open; the dismiss listener turns it back down.
        titleRightIcon.setBackgroundResource(R.drawable.charge_menudrop_up);
        screeningPopWindow.showPopupWindow(findViewById(R.id.titleChooseView));
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData)
    {
        super.onJsonSuccess(requestConfig, responseData);
        // Other service codes get only the base class handling.
        if ("BSQueryPayControlRule".equals(requestConfig.getServiceCode()))
        {
            String isAllowSome = FormatUtil.getMapString(responseData.getResponseBody(), "isAllowSome");
            // The key includes the cid, so each cid has its own stored value; e.g. cid 12 is
            // stored under ISALLOWSOME_KEY12.
            SharedPreferencesUtil.saveValue(getActivity2(), "ISALLOWSOME_KEY" + UserInfo.getInstance().getCid(), isAllowSome);
            // Marks the rule as fetched so initViews skips the request while UserInfo keeps this
            // flag.
            UserInfo.getInstance().setAllowSomeGeted(true);
        }
    }
}
