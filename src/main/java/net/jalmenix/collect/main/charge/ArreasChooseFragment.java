/*
 * Shows the arrears months for one payer address in a list and lets the user pick which ones to
 * settle, keeping a running total on the confirm button. The list, the address and the charge bean
 * must be set through the setters before initView runs, because initView reads all three directly.
 * The adapter is given the same list and bean, and its selection callback recomputes the total
 * from them.
 */
package net.jalmenix.collect.main.charge;

import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.widget.YWButton;

public class ArreasChooseFragment extends BizFragment {

    @BindView(R.id.listView)
    ListView chargeListView;

    @BindView(R.id.btnConfirm)
    YWButton btnConfirm;

    List<CommonChargeMonthArrea> arreaList;

    PayAddressModule payAddressModule;

    CommonChargeBean commonChargeBean;

    @Override
    public int createContentView() {
        // Pans the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.arreas_choose_charge_layout;
    }

    @OnClick(R.id.btnConfirm)
    public void doConfirm(){
        // Confirming only closes the host activity; this method hands no result back itself.
        getActivity().finish();
    }


    @Override
    public void initView(View view) {
        // Fills the owner header from the address set earlier; a missing setHouseNumBean call
        // leaves it null here.
        setOwnerViewdate(payAddressModule);
        view.findViewById(R.id.topOwnerRightIndicateIcon).setVisibility(View.GONE);//隐藏三角
        CommonChargeArreasAdapter commonChargeListAdapter = new CommonChargeArreasAdapter(getContext(),arreaList);
        commonChargeListAdapter.setChargeBean(commonChargeBean);
        commonChargeListAdapter.setChangeListener(new SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // Each change recomputes the total over the whole arrears list rather than adding
                // or removing the one changed entry.
                String totalFee = "¥ "+commonChargeBean.getBillAmountTemp(arreaList,true);
                btnConfirm.setText("合计"+totalFee+"  选好了");
            }
        });
        chargeListView.setAdapter(commonChargeListAdapter);
    }


    /**
     * Callback the adapter uses to report a change in selection, so the fragment can refresh the
     * button label.
     */
    public interface SelectionListener{
        void onSelectionChanged();
    }

    public List<CommonChargeMonthArrea> getArreaList() {
        return arreaList;
    }

    public void setArreaList(List<CommonChargeMonthArrea> arreaList) {
        this.arreaList = arreaList;
    }

    public PayAddressModule getHouseNumBean() {
        return payAddressModule;
    }

    public void setHouseNumBean(PayAddressModule payAddressModule) {
        this.payAddressModule = payAddressModule;
    }

    public void setCommonChargeBean(CommonChargeBean commonChargeBean) {
        this.commonChargeBean = commonChargeBean;
    }
}
