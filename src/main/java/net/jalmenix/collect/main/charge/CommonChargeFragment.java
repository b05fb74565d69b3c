/*
 * Shows the regular charges for one house and keeps a running total of what the user has picked.
 * initView and a house change each reset the shared ChargeCache and start two requests.
 * onJsonSuccess handles both replies: the arrears reply fills ChargeCache and the list, and the
 * label reply adds tag views. The adapter and the footer report amount changes through a
 * TotalAmountListener that calls refreshTotalAmount, which reads the totals back out of
 * ChargeCache. The optional BillPreChargeCallback is switched off while data loads and set again
 * once arrears arrive.
 */
package net.jalmenix.collect.main.charge;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class CommonChargeFragment extends BizFragment {

    /**
     * Lets the host turn its own charge action on or off. The fragment calls it with false
     * whenever a load begins, and with the result of the arrears check once the list is filled.
     */
    public interface BillPreChargeCallback {

        void setChargeEnabled(boolean isEnabled);
    }

    @BindView(R.id.listView)
    ListView chargeListView;
    @BindView(R.id.tvHouseNum)
    YWTextView tvHouseNum;
    @BindView(R.id.tvOwnerName)
    YWTextView tvOwnerName;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tvTotalAmount)
    YWTextView tvTotalAmount;
    @BindView(R.id.bottomTotalView)
    View bottomTotalView;
    /**
     * House being charged. It must be set through setHouseNumBean before initView runs, since its
     * hid is read there without a null check.
     */
    PayAddressModule payAddressModule;
    CommonChargeAdapter commonChargeAdapter;
    TempChargeView tempChargeView;
    BillPreChargeCallback isCanBillPreChargeCallback;
    /**
     * Set by the footer when a temporary charge is being added, and consumed in onResume to move
     * the list after the new item shows.
     */
    boolean isAddTemp = false;

    @Override
    public int createContentView() {
        // Pans rather than resizes when the soft keyboard opens. This changes the activity's
        // window, so it affects the whole screen, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.common_charge_layout;
    }

    @Override
    public void initView(View view) {
        setOwnerViewdate(payAddressModule);
        // Clears totals and selections left from an earlier house, so the arrears reply starts
        // from an empty cache.
        ChargeCache.getInstance().reset();
        ApiRequests.queryArrears("", UserInfo.getInstance().getCid(), payAddressModule.getHid(), "", "", this, true);
        // Charging stays off until the arrears reply decides whether it may be enabled.
        if (isCanBillPreChargeCallback != null) {
            isCanBillPreChargeCallback.setChargeEnabled(false);
        }
        MobclickAgent.onEvent(getActivity(), "Charge_00000004");
        ApiRequests.queryProprietorLabel(this, payAddressModule.getHid(), "", HouseListUtil.toList(payAddressModule));
    }

    /***
     * 账单预缴开关
     */
    public void setIsCanBillPreChargeCallback(BillPreChargeCallback isCanBillPreChargeCallback) {
        this.isCanBillPreChargeCallback = isCanBillPreChargeCallback;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shared ChargeCache may have changed while another screen was in front, so the list and
        // total are re-read here. Both views stay null until the first arrears reply.
        if (commonChargeAdapter != null) {
            commonChargeAdapter.notifyDataSetChanged();
        }

        if (tempChargeView != null) {
            tempChargeView.refreshTempCharges();
            // Cleared before scrolling, so only the first resume after an add moves the list.
            if (isAddTemp) {
                isAddTemp = false;
                chargeListView.setSelection(chargeListView.getBottom());
            }
        }

        refreshTotalAmount();
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> body = responseData.getResponseBody();

        if ("BSPayQueryArreas".equals(requestConfig.getApiName())) {
            // Each arrears reply replaces the whole list. Items are parsed and stored in
            // ChargeCache, and the new adapter is built over the cached list rather than the local
            // one.
            List<CommonChargeBean> beanList = ChargeCache.parseCommonCharges(responseData);

            // Collections.sort is stable, so items with equal getIsArreas values keep the order
            // the server sent.
            Collections.sort(beanList, new Comparator<CommonChargeBean>() {
                @Override
                public int compare(CommonChargeBean o1, CommonChargeBean o2) {
                    return o1.getIsArreas().compareTo(o2.getIsArreas());
                }
            });
            ChargeCache.getInstance().setCommonCharges(beanList);

            commonChargeAdapter = new CommonChargeAdapter(getActivity(), ChargeCache.getInstance().getCommonCharges());
            TotalAmountListener totalAmountListener = new TotalAmountListener() {
                @Override
                public void onTotalAmountChanged() {
                    refreshTotalAmount();
                }
            };
            commonChargeAdapter.setListener(totalAmountListener);

            // Only one footer is added per list. The house-change handler removes it, so the next
            // reply creates a fresh TempChargeView with the new hid.
            if (chargeListView.getFooterViewsCount() == 0) {
                tempChargeView = new TempChargeView(getActivity());
                tempChargeView.setTotalAmountChanged(totalAmountListener);
                tempChargeView.setHouseId(payAddressModule.getHid());
                tempChargeView.setTempAddStart(new TempChargeView.TempAddListener() {
                    @Override
                    public void onTempAdd() {
                        isAddTemp = true;
                    }
                });
                chargeListView.addFooterView(tempChargeView);
            }
            chargeListView.setAdapter(commonChargeAdapter);
            bottomTotalView.setVisibility(View.VISIBLE);

            refreshTotalAmount();

            if (isCanBillPreChargeCallback != null) {
                // With no owner name the charge action stays off. Otherwise it is on only when
                // ChargeCache reports no arrears; for example, hasArreas true gives
                // setChargeEnabled(false).
                if (FormatUtil.isBlank(payAddressModule.getName())) {
                    isCanBillPreChargeCallback.setChargeEnabled(false);
                } else {
                    isCanBillPreChargeCallback.setChargeEnabled(!ChargeCache.getInstance().hasArreas());
                }

            }

        } else if ("CSQueryProprietorLabel".equals(requestConfig.getApiName())) {

            if (!FormatUtil.isEmpty2(body)) {

                String arreasLabel = getStringInObjectMap(body, "arreasLabel");
                String proprietorLevelLabel = getStringInObjectMap(body, "proprietorLevelLabel");
                String billPayType = getStringInObjectMap(body, "paymentType");

                String name = DictInfo.getInstance().getName("payTypes", billPayType);
                // Because && binds tighter than ||, the row shows when either label text is
                // non-blank, or when the pay type and its dictionary name are both non-blank.
                if (!FormatUtil.isBlank(arreasLabel) || !FormatUtil.isBlank(proprietorLevelLabel) || !FormatUtil.isBlank(billPayType) && !FormatUtil.isBlank(name)) {
                    llLabel.setVisibility(View.VISIBLE);
                    if (!FormatUtil.isBlank(arreasLabel)) {
                        llLabel.addView(createLabelView(arreasLabel));
                    }
                    if (!FormatUtil.isBlank(proprietorLevelLabel)) {
                        llLabel.addView(createLabelView(proprietorLevelLabel));
                    }
                    // Adds the dictionary name looked up for the pay type, not the raw code.
                    if (!FormatUtil.isBlank(billPayType)) {
                        llLabel.addView(createLabelView(name));
                    }

                } else {
                    llLabel.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * Inflates with attachToRoot false, so the caller decides when the tag joins llLabel.
     */
    private View createLabelView(String label) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.label_layout, llLabel, false);
        YWTextView labelTxt = view.findViewById(R.id.tv_label);
        labelTxt.setText(label);
        return view;
    }

    @OnClick(R.id.topHouseInfoView)
    public void topHouseInfoView() {
        ((BizBaseActivity) getActivity()).chooseSingleHouse(UserInfo.getInstance().getCid(), new BizBaseActivity.SingleHouseCallback() {
            @Override
            public void onSingleHouseChosen(PayAddressModule houseNumBean) {
                // Repeats the initView sequence for the chosen house. It also drops the old footer
                // and tag views, which initView never has to do.
                ChargeCache.getInstance().reset();
                if (chargeListView.getFooterViewsCount() > 0) {
                    chargeListView.removeFooterView(tempChargeView);
                }
                setHouseNumBean(houseNumBean);
                setOwnerViewdate(houseNumBean);
                if (isCanBillPreChargeCallback != null) {
                    isCanBillPreChargeCallback.setChargeEnabled(false);
                }
                ApiRequests.queryArrears("", UserInfo.getInstance().getCid(), houseNumBean.getHid(), "", "", CommonChargeFragment.this, true);
                // Old tags are removed before the new label request, since the reply handler only
                // adds views and never clears them.
                llLabel.removeAllViews();
                ApiRequests.queryProprietorLabel(CommonChargeFragment.this, houseNumBean.getHid(), "", HouseListUtil.toList(houseNumBean));
            }
        });
    }

    @OnClick(R.id.btnNext)
    public void doNext() {
        // Uses getTotalAmount, which sums the bill, prepay and temporary totals. For example, 100
        // + 0 + 20 = 120 opens the confirm screen, while 0 shows a centered toast instead. Request
        // code 65 identifies the result returned to the host activity.
        if (getTotalAmount() > 0) {
            Intent intent = new Intent(getActivity(), ChargeConfirmActivity.class);
            intent.putExtra("extra_um_come_type", "");
            getActivity().startActivityForResult(intent, 65);
        } else {
            ToastUtil.getInstance().toastInCenter("");
        }
    }

    public PayAddressModule getHouseNumBean() {
        return payAddressModule;
    }

    /**
     * Also stores the house in ChargeCache, where OwnerTemporaryChargeActivity reads it back.
     */
    public void setHouseNumBean(PayAddressModule payAddressModule) {
        this.payAddressModule = payAddressModule;
        ChargeCache.getInstance().setPayAddress(payAddressModule);
    }

    public double getTotalAmount() {
        double total = 0;

        total += FormatUtil.parseDouble(ChargeCache.getInstance().getBillTotal());
        total += FormatUtil.parseDouble(ChargeCache.getInstance().getPrepayTotal());
        total += FormatUtil.parseDouble(ChargeCache.getInstance().getTempTotal());

        return total;
    }

    /**
     * Differs from getTotalAmount in its second term: it adds the cut-advance total where
     * getTotalAmount adds the prepay total. It also writes the sum into tvTotalAmount; for bill
     * 100, cut-advance 30 and temporary 20, the label gets 150.
     */
    public double refreshTotalAmount() {
        double total = 0;

        total += FormatUtil.parseDouble(ChargeCache.getInstance().getBillTotal());
        total += FormatUtil.parseDouble(ChargeCache.getInstance().getCutAdvanceTotal());
        total += FormatUtil.parseDouble(ChargeCache.getInstance().getTempTotal());
        FormatUtil.setAmountText(tvTotalAmount, "" + total);

        return total;
    }
}
