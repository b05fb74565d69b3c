/*
 * Shows the pre-charge balances of one house and lets the user tick or untick them, keeping the
 * selection in the list that PreChargeCache returns. initViews reads the house from the intent,
 * fills the header and sends one prepay query. onJsonSuccess turns each record into an
 * OrderPreChargeBean, marks the ones already selected, and appends them to chargeList. Item clicks
 * flip a bean's flag and add it to or remove it from selectedCharges, and PreChargeAdapter shows
 * the flag as the checkbox.
 */
package net.jalmenix.collect.main.order.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.OrderPreChargeBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChoosePreChargeActivity extends BizOrderActivity {
    /**
     * Rows in display order; click positions index it directly.
     */
    private List<OrderPreChargeBean> chargeList = new ArrayList<>();
    private PreChargeAdapter chargeAdapter;
    /**
     * Selection held by PreChargeCache. This screen edits it in place and never calls setResult,
     * so the cache is where the choices end up.
     */
    private List<OrderPreChargeBean> selectedCharges;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_name)
    YWTextView tvName;
    @BindView(R.id.tv_house)
    YWTextView tvHouse;
    @BindView(R.id.emptyView)
    View emptyView;
    private HouseNumBean houseInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.order_choose_pre_charge_activity);
        if (getIntent() != null) {
            // The house is keyed by the class's simple name. Without it a toast is shown and
            // initViews stops before the top bar, list listener and request are set up.
            houseInfo = (HouseNumBean) getIntent().getSerializableExtra(HouseNumBean.class.getSimpleName());
        }
        if (houseInfo == null) {
            ToastUtil.getInstance().toastInCenter("房屋信息为空");
            return;
        }
        getTopBar().setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("");
        selectedCharges = PreChargeCache.getInstance().getPreCharges();

        String ownerName = houseInfo.getOwnerName();
        // A blank owner name leaves tvName as the layout defines it.
        if (!FormatUtil.isBlank(ownerName)) {
            tvName.setText(ownerName);
        }
        tvHouse.setText(houseInfo.getHouseNo());

        // This is the only request made, and its response fills the list.
        ApiRequests.queryPrepayInfo(houseInfo.getHouseId(), this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list has no header rows, so the click position is the chargeList index.
                // Newly chosen beans go to the front of selectedCharges, and unchoosing one
                // removes it through the bean's equals.
                OrderPreChargeBean bean = chargeList.get(i);
                bean.setChoosen(!bean.isChoosen());
                if (bean.isChoosen()) {
                    selectedCharges.add(0, bean);
                } else {
                    selectedCharges.remove(bean);
                }
                chargeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData response) {
        // There is no service-code check: any successful response with a body is parsed as prepay
        // records and appended, and chargeList is never cleared.
        super.onJsonSuccess(requestConfig, response);
        final Map<String, Object> responseBody = response.getResponseBody();
        if (responseBody != null) {

            if (chargeAdapter == null) {
                chargeAdapter = new PreChargeAdapter(this, chargeList);
                listView.setAdapter(chargeAdapter);
                listView.setEmptyView(emptyView);
            }
            List<Map<String, Object>> recordList = (List<Map<String, Object>>) responseBody.get("recordList");
            OrderPreChargeBean b;
            for (Map<String, Object> item : recordList) {
                b = new OrderPreChargeBean();
                BeanUtil.populateBean(item, b);
                b.setHouse(houseInfo);
                // A record counts as already chosen when a cached selection has the same house id
                // and charge number. For example, a cached charge for this house with the same
                // chargeNo arrives ticked, while the same chargeNo on another house does not. The
                // first match ends the search.
                for (OrderPreChargeBean ob : selectedCharges) {
                    if (b.getHouse().getHouseId().equals(ob.getHouse().getHouseId()) && b.getChargeNo().equals(ob.getChargeNo())) {
                        b.setChoosen(true);
                        break;
                    }
                }
                chargeList.add(b);
            }
            chargeAdapter.notifyDataSetChanged();
        }
    }

    protected class PreChargeAdapter extends YWBaseAdapter {

        public PreChargeAdapter(Context context, List<OrderPreChargeBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.choose_pre_charge_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return buildViewHolder(view);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder viewHolder, Object object) {
            bindCharge(position, viewHolder, (OrderPreChargeBean) object);
        }

        public PreChargeViewHolder buildViewHolder(View view) {
            return new PreChargeViewHolder(view);
        }

        /**
         * The charge type is shown by its dictionary name, looked up from chargeNo. The balance is
         * set first and then formatted as an amount in place.
         */
        public void bindCharge(int position, YWBaseAdapter.ViewHolder viewHolder, OrderPreChargeBean item) {
            PreChargeViewHolder holder = (PreChargeViewHolder) viewHolder;

            holder.tvChargeType.setText(DictInfo.getInstance().getChargeName(item.getChargeNo()));
            holder.tvBlance.setText(item.getBalance());
            FormatUtil.formatAmountView(holder.tvBlance);
            // A blank maturity date hides the whole date row; otherwise the date is shown in
            // dashed form.
            if (FormatUtil.isBlank(item.getMaturityDate())) {
                holder.llDate.setVisibility(View.GONE);
            } else {
                holder.llDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(DateUtils.formatDashedDate(item.getMaturityDate()));
            }
            // The checkbox is set from isChoosen on every bind, so the row always shows the bean
            // it currently holds.
            if (item.isChoosen()) {
                holder.check.setChecked(true);
            } else {
                holder.check.setChecked(false);
            }

        }

        /**
         * These fields are filled by the generated PreChargeViewHolder binding class; the
         * constructor here only passes the row view up.
         */
        protected class PreChargeViewHolder extends ViewHolder {
            @BindView(R.id.ll_date)
            View llDate;
            @BindView(R.id.tv_charge_type)
            YWTextView tvChargeType;
            @BindView(R.id.tv_blance)
            YWTextView tvBlance;
            @BindView(R.id.tv_date)
            YWTextView tvDate;
            @BindView(R.id.cb_check)
            CheckBox check;

            public PreChargeViewHolder(View view) {
                super(view);
            }
        }
    }

}
