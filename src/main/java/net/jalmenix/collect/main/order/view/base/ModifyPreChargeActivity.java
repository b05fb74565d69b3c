/*
 * Shows a house's prepaid charge records and lets the user pick some and edit their balance and
 * maturity date. initViews reads the house from the launching intent, fills the header and
 * requests the prepay records. onJsonSuccess turns each returned map into an OrderPreChargeBean,
 * substitutes any matching bean already held in the PreChargeCache list, and refreshes the inner
 * adapter. The adapter draws each row from the bean's flags and edited values; its click handlers
 * change those values, add or remove the bean in the shared selection list, then redraw. No edits
 * are sent to the server from this class.
 */
package net.jalmenix.collect.main.order.view.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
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
import net.jalmenix.collect.dialog.CommenMoneyDialog;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.bean.OrderPreChargeBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ModifyPreChargeActivity extends BizOrderActivity {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.tv_name)
    YWTextView tvName;

    @BindView(R.id.tv_house)
    YWTextView tvHouse;

    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Rows shown by the adapter, which is built over this list; onJsonSuccess appends to it and
     * then notifies the adapter.
     */
    private List<OrderPreChargeBean> charges = new ArrayList<>();

    /**
     * Selection list taken from PreChargeCache; checking a row inserts its bean at index 0,
     * unchecking removes it, and beans already in it replace fresh records on load.
     */
    private List<OrderPreChargeBean> bills;

    /**
     * Read from the intent extra keyed by HouseNumBean's simple class name; when null, initViews
     * stops before any request is made.
     */
    private HouseNumBean              house;
    private PreChargeAdapter          adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.order_choose_pre_charge_activity);
        if (getIntent() != null) {
            house = (HouseNumBean) getIntent().getSerializableExtra(HouseNumBean.class.getSimpleName());
        }

        // Without a house there is nothing to query: after the toast the screen keeps its bare
        // layout, and neither the back listener nor the title is set.
        if (house == null) {
            ToastUtil.getInstance().toastInCenter("房屋信息为空");
            return;
        }

        getTopBar().setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getTopBar().setTitle("修改预缴信息");

        // Read before the request goes out, so it is ready when onJsonSuccess matches records
        // against it.
        bills = PreChargeCache.getInstance().getPreCharges();

        String name = house.getOwnerName();
        // A blank owner name leaves whatever text the layout gives tvName.
        if (!FormatUtil.isBlank(name)) {
            tvName.setText(name);
        }

        String address = house.getHouseNo();
        tvHouse.setText(address);

        // The result comes back through onJsonSuccess, with this activity as the callback.
        ApiRequests.queryPrepayInfo(house.getHouseId(), this);

    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData data) {
        super.onJsonSuccess(requestConfig, data);
        Map<String, Object> responseBody = data.getResponseBody();
        // A response without a body leaves the list untouched; the adapter and empty view are not
        // set up either.
        if (responseBody == null) {
            return;
        }
        // Adapter and empty view are attached only on the first response that has a body.
        if (adapter == null) {
            adapter = new PreChargeAdapter(ModifyPreChargeActivity.this, charges);
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyView);
        }

        // Each entry is a raw map from the response body, copied field by field into a new bean.
        List<Map> recordList = (List<Map>) responseBody.get("recordList");
        for (Map map : recordList) {
            OrderPreChargeBean orderCharge = new OrderPreChargeBean();
            BeanUtil.populateBean(map, orderCharge);
            orderCharge.setHouse(house);
            // Rows always display the modify values, so they start equal to the originals; an
            // untouched record therefore shows its original balance and date.
            orderCharge.setModifyBalance(orderCharge.getBalance());
            orderCharge.setModifyMaturityDate(orderCharge.getMaturityDate());

            // An already selected charge of the same house and type replaces the fresh record
            for (OrderPreChargeBean bill : bills) {
                if (orderCharge.getHouse().getHouseId().equals(bill.getHouse().getHouseId()) && orderCharge.getChargeNo().equals(bill.getChargeNo())) {
                    // Both edit flags are set on the reused bean, so when checked its row shows
                    // each edited value followed by the original in parentheses.
                    bill.setBalanceModify(true);
                    bill.setDateModify(true);
                    orderCharge = bill;
                    break;
                }
            }
            charges.add(orderCharge);
        }

        // Redraws once after all records have been added.
        adapter.notifyDataSetChanged();
    }

    /**
     * Row adapter over the charges list; YWBaseAdapter calls createItemView, createViewHolder and
     * bindItemView, and this class forwards the last two to typed helpers.
     */
    protected class PreChargeAdapter extends YWBaseAdapter {

        public PreChargeAdapter(Context context, List<OrderPreChargeBean> list) {
            super(context, list);
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.choose_modify_pre_charge_item, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object item) {
            bindChargeItem(position, holder, (OrderPreChargeBean) item);
        }

        public PreChargeViewHolder createHolder(View view) {
            return new PreChargeViewHolder(view);
        }

        /**
         * Draws one row entirely from the bean, setting every view state it touches, and
         * reattaches the three click listeners so they act on this row's bean.
         */
        public void bindChargeItem(int position, ViewHolder holder, final OrderPreChargeBean bean) {
            final PreChargeViewHolder h = (PreChargeViewHolder) holder;
            // The balance view's starting colors are captured once per holder and restored on
            // every bind, so a reused row does not keep the red set for an edited balance.
            if (h.blanceColors == null) {
                h.blanceColors = h.tvBlance.getTextColors();
            }
            h.tvBlance.setTextColor(h.blanceColors);
            h.tvChargeType.setText(DictInfo.getInstance().getChargeName(bean.getChargeNo()));

            // A blank maturity date marks a charge without an expiry: its date row is hidden and
            // no date text is set.
            boolean isPeriod = FormatUtil.isBlank(bean.getMaturityDate());

            if (isPeriod) {
                h.llDate.setVisibility(View.GONE);
            } else {
                h.llDate.setVisibility(View.VISIBLE);
            }

            // Edit buttons are shown only for checked rows, so balance and date can be changed
            // only after selecting.
            if (bean.isChoosen()) {
                h.check.setChecked(true);
                h.btnModityBalance.setVisibility(View.VISIBLE);
                h.btnModifyDate.setVisibility(View.VISIBLE);

                if (bean.isBalanceModify()) {
                    // For example, with modify balance 120 and balance 100 the text is "¥ " plus
                    // the formatted 120, then the formatted 100 inside "(原:¥ ...)", drawn in red.
                    String modifyBalance = "¥ " + FormatUtil.formatAmount(bean.getModifyBalance(), 2);
                    String blance = "(原:¥ " + FormatUtil.formatAmount(bean.getBalance(), 2) + ")";
                    h.tvBlance.setText(modifyBalance + blance);
                    h.tvBlance.setTextColor(Color.parseColor("#EB413D"));
                } else {

                    // The raw modify string is set first, then formatAmountView reformats the text
                    // already in the view.
                    h.tvBlance.setText(bean.getModifyBalance());
                    FormatUtil.formatAmountView(h.tvBlance);
                }
                if (!isPeriod) {
                    if (bean.isDateModify()) {
                        h.tvDate.setText(DateUtils.formatDashedDate(bean.getModifyMaturityDate()) + "(原:" + DateUtils.formatDashedDate(bean.getMaturityDate()) + ")");
                    } else {
                        h.tvDate.setText(DateUtils.formatDashedDate(bean.getModifyMaturityDate()));
                    }
                }
            } else {
                // An unchecked row shows the modify values, which equal the originals once
                // unchecking has reset them.
                h.tvBlance.setText(bean.getModifyBalance());
                FormatUtil.formatAmountView(h.tvBlance);
                if (!isPeriod) {
                    h.tvDate.setText(DateUtils.formatDashedDate(bean.getModifyMaturityDate()));
                }
                h.check.setChecked(false);
                h.btnModityBalance.setVisibility(View.GONE);
                h.btnModifyDate.setVisibility(View.GONE);
            }

            h.llChoose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    bean.setChoosen(!bean.isChoosen());
                    if (bean.isChoosen()) {
                        // New selections go to the front of the shared list.
                        bills.add(0, bean);
                    } else {
                        // Unchecking discards edits: flags are cleared and the modify values reset
                        // to the originals before removal, so checking again starts from the
                        // original figures.
                        bean.setBalanceModify(false);
                        bean.setDateModify(false);
                        bean.setModifyBalance(bean.getBalance());
                        bean.setModifyMaturityDate(bean.getMaturityDate());
                        bills.remove(bean);
                    }
                    notifyDataSetChanged();
                }
            });

            h.btnModityBalance.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The title shows the original balance; on submit the entered text is stored
                    // as given as the modify balance and the balance flag is set, while cancel
                    // changes nothing.
                    new CommenMoneyDialog.Builder(context).withTitle("余额:" + bean.getBalance()).withHint("请输入余额").withButtonTexts("取消", "确定")
                            .withTagResource(R.string.reg_account_zero).withListener(new CommenMoneyDialog.OnMoneyInputListener() {

                                @Override
                                public void onSubmit(String input) {
                                    bean.setModifyBalance(input);
                                    bean.setBalanceModify(true);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onCancel(String input) {
                                }
                            }).build().show();
                }
            });

            h.btnModifyDate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker opens on the current modify date; any dashes in the picked date
                    // are removed, so a yyyy-MM-dd string is stored as yyyyMMdd.
                    DateUtils.createDatePickerDialog(context, "选择日期", bean.getModifyMaturityDate(), new DateUtils.DateSelectListener() {

                        @Override
                        public void onDateSelected(String date) {
                            String d = date.replaceAll("-", "");
                            bean.setModifyMaturityDate(d);
                            bean.setDateModify(true);
                            notifyDataSetChanged();
                        }

                    }).show();
                }
            });
        }

        /**
         * Holds one row's bound views plus the balance view's starting colors.
         */
        protected class PreChargeViewHolder extends ViewHolder {

            @BindView(R.id.ll_choose)
            View llChoose;

            @BindView(R.id.ll_date)
            View llDate;

            @BindView(R.id.btn_modify_balance)
            View btnModityBalance;

            @BindView(R.id.btn_modify_date)
            View btnModifyDate;

            @BindView(R.id.tv_charge_type)
            YWTextView tvChargeType;

            @BindView(R.id.tv_blance)
            YWTextView tvBlance;

            @BindView(R.id.tv_date)
            YWTextView tvDate;

            @BindView(R.id.cb_check)
            CheckBox check;

            /**
             * Captured from tvBlance on the first bind of this holder, before any red is applied.
             */
            ColorStateList blanceColors;

            public PreChargeViewHolder(View view) {
                super(view);
            }
        }
    }
}
