/*
 * Shows a chooser of charge items for payments taken without owner details, then swaps in a
 * matching entry form. On first display it uses the cached support list if it has entries;
 * otherwise it requests the list and builds the chooser once onJsonSuccess saves the response.
 * Picking an item replaces the R.id.not_owner_fragment container with one of four fragment types,
 * chosen from the item's charge number, support flag, price type and charge way. An empty list
 * shows a dialog that closes the host activity, and the host must be a BizBaseActivity because it
 * is cast to one.
 */
package net.jalmenix.collect.main.charge.notowner;

import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.ChargeBaseFragment;
import net.jalmenix.collect.data.SupportBean;
import net.jalmenix.collect.data.SupportCache;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.temporary.fragment.TempNotOwnerFragment;
import net.jalmenix.collect.main.charge.temporary.fragment.TempNotOwnerHouseFragment;
import net.jalmenix.collect.main.charge.temporary.fragment.TempNotOwnerParkingFragment;
import net.jalmenix.collect.main.charge.temporary.fragment.TempNotOwnerUnitFragment;
import net.jalmenix.collect.widget.NotOwnerChargeChooseView;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class NotOwnersFragment extends ChargeBaseFragment {

    @BindView(R.id.chargeChooseView)
    NotOwnerChargeChooseView chargeChooseView;

    @BindView(R.id.notOwnercontentView)
    View notOwnerContentView;

    @Override
    public void loadView() {

    }

    @Override
    public int createContentView() {
        return R.layout.non_owners_layout;
    }

    @Override
    public void initView(View view) {
        // The analytics event fires each time the view is initialised, whether or not the list has
        // to be fetched.
        MobclickAgent.onEvent(getActivity(), "Charge_003");
        // TC003008
        if (FormatUtil.isEmpty2(SupportCache.getInstance().getSupportList())) {
            // The request is asynchronous, and its result comes back through onJsonSuccess, which
            // calls initChargeChooser.
            ApiRequests.querySupportCharges("TC003008", UserInfo.getInstance().getCid(), "", "2", false, this);
        } else {
            initChargeChooser();
        }
    }

    private void initChargeChooser() {
        List<SupportBean> list = SupportCache.getInstance().getSupportList();
        // A non-empty list builds the chooser; an empty one shows the message dialog instead.
        if (!list.isEmpty()) {
            // 不录入业主信息的缴费项目
            chargeChooseView.setOtherView(notOwnerContentView);
            chargeChooseView.setChargeCodesAndNames(list);
            chargeChooseView.setChargeChoosedCallBack(new NotOwnerChargeChooseView.ChargeChoosedListener() {
                @Override
                public void onChargeChoosed(int position, SupportBean bean) {
                    String chargeNo = bean.getChargeNo();
                    String supportFlag = bean.getSupportFlag();
                    // Charge numbers starting with "C002" always open the parking form, whatever
                    // their support flag or charge way.
                    if (chargeNo.startsWith("C002")) {
                        TempNotOwnerParkingFragment fragment = TempNotOwnerParkingFragment.getInstance(chargeNo);
                        ((BizBaseActivity) getActivity()).replaceFragment(R.id.not_owner_fragment, fragment);
                    } else {
                        String chargeWay = bean.getChargeWay();
                        String unitPrice = bean.getUnitPrice();
                        LogUtils.logDebug("NotOwnersFragment", "chargeWay: " + chargeWay);
                        // Only items with support flag "0" and a price type other than "2" are
                        // routed by charge way. For example, support flag "1" or price type "2"
                        // goes to the generic form, which receives only the charge number.
                        if ("0".equals(supportFlag) && !(bean.getPriceType().equals("2"))) {

                            // Ways "02", "03" and "06" open the unit form, which also receives the
                            // way and the unit price.
                            if ("02".equals(chargeWay)
                                    || "03".equals(chargeWay)
                                    || "06".equals(chargeWay)) {
                                TempNotOwnerUnitFragment fragment = TempNotOwnerUnitFragment.getInstance(chargeNo, chargeWay, unitPrice);
                                ((BizBaseActivity) getActivity()).replaceFragment(R.id.not_owner_fragment, fragment);
                            } else if ("01".equals(chargeWay) || FormatUtil.isBlank(chargeWay)) {
                                TempNotOwnerHouseFragment fragment = TempNotOwnerHouseFragment.getInstance(chargeNo, chargeWay, unitPrice);
                                ((BizBaseActivity) getActivity()).replaceFragment(R.id.not_owner_fragment, fragment);
                            }else{
                                TempNotOwnerFragment fragment = TempNotOwnerFragment.getInstance(chargeNo);
                                ((BizBaseActivity) getActivity()).replaceFragment(R.id.not_owner_fragment, fragment);
                            }

                        } else {
                            TempNotOwnerFragment fragment = TempNotOwnerFragment.getInstance(chargeNo);
                            ((BizBaseActivity) getActivity()).replaceFragment(R.id.not_owner_fragment, fragment);
                        }

                    }
                }
            });
        } else {
            // Both buttons finish the host activity, so the screen cannot stay open without charge
            // items.
            BaseDialogManager.getInstance().showMessageDialog(getActivity(), "暂无支持费项", "", "确定", new DialogClickListener() {
                @Override
                public void leftClickListener() {
                    getActivity().finish();
                }

                @Override
                public void rightClickListener() {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        // The base handling runs first. This fragment reacts only to the support-charge query,
        // because it may be the listener for other requests too.
        super.onJsonSuccess(config, response);
        String requestCode = config.getServiceCode();
        if ("BSQuerySupportCharges".equals(requestCode)) {
            ((BizBaseActivity) getActivity()).saveChargeList(response);
            initChargeChooser();
        }
    }

}
