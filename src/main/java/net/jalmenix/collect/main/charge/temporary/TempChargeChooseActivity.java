/*
 * Fetches the temporary charges supported for a house and shows their names in a grid. Tapping a
 * name opens OwnerTemporaryChargeActivity for that charge and closes this screen. initViews starts
 * the request, onJsonSuccess turns the chargeList rows into the SupportBean list held in
 * supportBeans, and onStatusUpdated builds the grid from that list. A failed or unhandled request,
 * the cancel button, the transparent background and the back key all close the screen through
 * finish, which plays a closing animation.
 */
package net.jalmenix.collect.main.charge.temporary;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.SupportBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.ChargeCache;
import net.jalmenix.collect.main.charge.OwnerTemporaryChargeActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util.DisplayUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.ClickUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class TempChargeChooseActivity extends BizBaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.layout_charge)
    LinearLayout layoutCharge;
    @BindView(R.id.btnCancle)
    YWButton btnCancle;

    private List<SupportBean> supportBeans;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_charge_choose);
        layoutCharge.setVisibility(View.GONE);

        // Fills the whole window and lifts the cancel button by the navigation bar height so the
        // button is not covered.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnCancle.getLayoutParams();
        params.setMargins(0, 0, 0, DisplayUtils.getNavigationBarHeight(this));

        // A pay address in the shared charge cache takes priority; the intent extra is used only
        // when the cache has none.
        String houseId = "";
        if (!FormatUtil.isEmpty2(ChargeCache.getInstance().getPayAddress())) {
            houseId = ChargeCache.getInstance().getPayAddress().getHid();
        } else {
            houseId = getIntent().getStringExtra("extra_house_id");
        }
        ApiRequests.querySupportCharges("TC003012", UserInfo.getInstance().getCid(), houseId, "2", false, this);

    }

    /**
     * The grid position is used as an index into supportBeans, so this code relies on the name
     * array from DictInfo matching supportBeans in order and length.
     */
    private void onStatusUpdated() {
        List<String> supportCharges = Arrays.asList(DictInfo.getInstance().getNameTempArray(supportBeans));
        layoutCharge.setVisibility(View.VISIBLE);
        View emptyView = findViewById(R.id.emptyView);
        YWTextView tvHint = emptyView.findViewById(R.id.tvHint);
        tvHint.setText("暂无费项列表");
        gridView.setEmptyView(emptyView);
        ChargeChooseAdapter adapter = new ChargeChooseAdapter(this, supportCharges);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fast repeat taps are ignored. The chosen bean is passed as a Serializable extra
                // keyed by SupportBean's simple class name, and this screen closes once the next
                // one is started.
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity2(), OwnerTemporaryChargeActivity.class);
                    intent.putExtra(SupportBean.class.getSimpleName(), (Serializable) supportBeans.get(position));
                    getActivity2().startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void hideLoadingIfNotCache(String cacheFileMD5, String API, RequestConfig config, YWResponseData response) {
        super.hideLoadingIfNotCache(cacheFileMD5, API, config, response);
        if (!config.isHandled()) {
            finish();
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        if (!config.isHandled()) {
            finish();
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        super.onJsonSuccess(config, response);
        if ("BSQuerySupportCharges".equals(config.getApiName())) {
            // Each row is copied into a new SupportBean. A bean equal to one already in the list
            // is not added; the earlier one gets supportFlag "1" instead. For rows A, B, A this
            // gives [A with flag 1, B], which DictInfo's duplicate removal then filters.
            List<Map<String, String>> dataBean = (List<Map<String, String>>) response.getResponseBody().get("chargeList");
            config.setHandled(true);
            if (!FormatUtil.isEmpty2(dataBean)) {
                List<SupportBean> beanList = new ArrayList<>();
                for (int i = 0; i < dataBean.size(); i++) {
                    Map<String, String> item = dataBean.get(i);
                    SupportBean supportBean = new SupportBean();
                    BeanUtil.populateBean(item, supportBean);
                    if (beanList.contains(supportBean)) {
                        beanList.get(beanList.indexOf(supportBean)).setSupportFlag("1");
                    } else {
                        beanList.add(supportBean);
                    }
                }
                supportBeans = DictInfo.getInstance().getRemoveDuplicate(beanList);
            }
            onStatusUpdated();
        }
    }

    @OnClick(R.id.btnCancle)
    public void btnCancle() {
        finish();
    }

    @OnClick(R.id.transparentView)
    protected void btnTransParentFinish() {
        finish();
    }

    /**
     * All the close paths in this class end here, so each one plays the same bottom-out exit
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    protected static class ChargeChooseAdapter extends YWBaseAdapter {

        public ChargeChooseAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        protected class ChargeViewHolder extends ViewHolder {
            @BindView(R.id.tvName)
            YWTextView tvChargeName;

            public ChargeViewHolder(View view) {
                super(view);
            }
        }

        @Override
        public View createItemView(Context context, int type) {
            // The view is inflated without a parent, so the layout params on the item layout's
            // root element are not applied.
            return LayoutInflater.from(context).inflate(R.layout.percharge_item, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder itemHolder, Object data) {
            String chargeName = (String) data;
            bindChargeItem(position, itemHolder, chargeName);
        }

        public void bindChargeItem(int position, ViewHolder itemHolder, String data) {
            ChargeViewHolder h = (ChargeViewHolder) itemHolder;
            h.tvChargeName.setText(data);
            // Names longer than 10 characters get only left and right padding of x15, so a
            // 12-character name has zero top and bottom padding. Shorter names are padded by x15
            // on all four sides.
            if (data.length() > 10) {
                h.tvChargeName.setPadding((int) context.getResources().getDimension(R.dimen.x15), 0, (int) context.getResources().getDimension(R.dimen.x15), 0);
            } else {
                h.tvChargeName.setPadding((int) context.getResources().getDimension(R.dimen.x15), (int) context.getResources().getDimension(R.dimen.x15), (int) context.getResources().getDimension(R.dimen.x15), (int) context.getResources().getDimension(R.dimen.x15));
            }

        }

        public ChargeViewHolder createChargeViewHolder(View view) {
            return new ChargeViewHolder(view);
        }

        /**
         * Returning a ChargeViewHolder here is what lets bindChargeItem cast the holder.
         */
        @Override
        public ViewHolder createViewHolder(View view) {
            return createChargeViewHolder(view);
        }

    }
}
