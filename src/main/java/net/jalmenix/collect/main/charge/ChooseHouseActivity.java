/*
 * Shows a full-screen picker that lists the houses of one building, area and unit, three per row,
 * and hands the chosen house back to the caller. Intent extras set the location, the style and the
 * operation type before two requests run: one for the house list and one for the unit's arrears.
 * The house-list reply fills mHouseBean. The search box then filters it into datas and regroups
 * that into rows of three for the adapter. Tapping a house returns it at once, records it with a
 * picked month, or fetches its address details, depending on operationType.
 */
package net.jalmenix.collect.main.charge;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.order.view.base.HouseHolder;
import net.jalmenix.collect.main.order.view.base.PendingOrderHolder;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util.DisplayUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 选择房子
 */
public class ChooseHouseActivity extends BizBaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_title)
    YWTextView tvTitle;
    @BindView(R.id.tv_arrearages_amount)
    YWTextView tvArrearagesAmount;
    @BindView(R.id.et_search)
    YWEditText etSearch;
    @BindView(R.id.btnCancle)
    YWButton btnCancle;

    private List<HouseNumBean> mHouseBean; // 原始房子子列表
    private List<HouseNumBean> datas; // 房子列表
    /**
     * Each inner list is one ListView row holding up to three houses. The adapter is given this
     * same list object, so the list is cleared and refilled in place rather than replaced.
     */
    private List<List<HouseNumBean>> listViewDatas; // 房子ListView列表

    private String unit = "";
    private String area = "";
    private String building = "";
    private boolean blueStyle;
    private ChooseHouseListAdapter adapter;
    /**
     * Read from the OPERATION extra, with 1 as the default. A value of 1 returns the house at
     * once, 2 asks for a month first, and 4 queries the house's address details. Any other value
     * makes a tap do nothing.
     */
    private int operationType; // 业务类型

    public ChooseHouseActivity() {
        mHouseBean = new ArrayList<>();
        datas = new ArrayList<>();
        listViewDatas = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_choose_house);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 取消按钮适配虚拟按键
        LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) btnCancle.getLayoutParams();
        btnLayoutParams.setMargins(0, 0, 0, DisplayUtils.getNavigationBarHeight(this));

        // This must run before the title and the requests below, because it fills unit, area,
        // building, blueStyle and operationType from the intent.
        onResponseReceived();

        if (FormatUtil.isBlank(unit)) {
            tvTitle.setText(building + area);
        } else {
            tvTitle.setText(building + area + unit + "");
        }

        if (blueStyle) {
            findViewById(R.id.topbar_leftimage).setBackgroundResource(R.drawable.back_blue);
            ((TextView) findViewById(R.id.topbar_lefttext)).setTextColor(ContextCompat.getColor(this,
                    R.color.topbar_blue_text_color));
            ((TextView) findViewById(R.id.topbar_righttext)).setTextColor(ContextCompat.getColor(this,
                    R.color.topbar_blue_text_color));
            btnCancle.setTextColor(ContextCompat.getColor(this, R.color.topbar_blue_text_color));
        }

        onStatusUpdated();

        // Both requests use the plotId extra. Their replies come back to onJsonSuccess, where the
        // service code tells them apart.
        ApiRequests.queryHouseList(getIntent().getStringExtra("plotId"), unit, area, building, this);
        ApiRequests.queryArrearsListForUnit(this, building, area, "", getIntent().getStringExtra("plotId"), unit);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void hideLoadingIfNotCache(String code, String tip, RequestConfig config, YWResponseData responseData) {
        super.hideLoadingIfNotCache(code, tip, config, responseData);
        // Only an error on the house-list request closes the screen, since without that list there
        // is nothing to choose. An error on the arrears request leaves the screen open.
        if ("CSQueryHouseList".equals(config.getServiceCode())) {
            // A config already marked hide-error returns without closing the screen, as
            // onJsonSuccess marks it after a good house-list reply.
            if (config.isHideError()) {
                return;
            }
            finish();
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        // The same rule as hideLoadingIfNotCache applies: a failed house-list request closes the
        // screen unless its config hides errors.
        if ("CSQueryHouseList".equals(config.getServiceCode())) {
            if (config.isHideError()) {
                return;
            }
            finish();
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData data) {
        super.onJsonSuccess(config, data);

        Map<String, Object> map = data.getResponseBody();
        // A reply with no body is ignored for every service code.
        if (map == null) {
            return;
        }

        if ("CSQueryHouseList".equals(config.getServiceCode())) {
            // The old list is dropped before the empty check, so an empty reply leaves mHouseBean
            // empty.
            mHouseBean = new ArrayList<>();

            if (FormatUtil.isEmpty2(map)) {
                return;
            }

            List<Map> datas = (List) map.get("houseList");
            for (Map dataMap : datas) {
                HouseNumBean bean = new HouseNumBean();
                bean.setHouseId(getResponseString(dataMap, "houseId"));
                // Each entry's roomNo becomes the bean's house number, which both the search
                // filter and the cells read.
                bean.setHouseNo(getResponseString(dataMap, "roomNo"));
                bean.setOwnerName(getResponseString(dataMap, "ownerName"));
                bean.setOwnerNo(getResponseString(dataMap, "ownerNo"));
                mHouseBean.add(bean);
            }
            // The adapter is created on the first reply. Then an empty keyword copies every house
            // into rows before the adapter is refreshed.
            getItemLayoutId();
            onTotalCount("");
            adapter.changeData(listViewDatas);

            // Marks this config so that later error callbacks for it return early in
            // hideLoadingIfNotCache and onFailure instead of closing the screen.
            config.setHideError(true);
        } else if ("CSQueryArreasListForUnit".equals(config.getServiceCode())) {
            List<Map> result = (List) map.get("arreasList");
            if (FormatUtil.isEmpty2(result)) {
                return;
            }
            // Only the first entry's arreasAmount is shown, formatted to two decimal places. The
            // label is made visible only when that amount is not blank.
            Map arreasDataMap = result.get(0);
            String arreasAmountYWs = getResponseString(arreasDataMap, "arreasAmount");
            if (!FormatUtil.isBlank(arreasAmountYWs)) {
                tvArrearagesAmount.setVisibility(View.VISIBLE);
                tvArrearagesAmount.setText("" + FormatUtil.formatAmount(arreasAmountYWs, 2));
            }
        } else if ("CSQueryHouseInfo".equals(config.getServiceCode())) {
            // This handles the reply to the query sent for operationType 4. The first house's
            // fields are copied into a PayAddressModule, which is returned as the result, and the
            // screen closes.
            List<Map> houseList = (List) map.get("houseList");
            if (!FormatUtil.isEmpty2(houseList)) {
                Map dataMap = houseList.get(0);
                PayAddressModule address = new PayAddressModule();
                BeanUtil.populateBean(dataMap, address);
                LogUtils.logDebug("ChooseHouseActivity", address.toString());

                Intent intent = new Intent();
                intent.putExtra(BeanTableNames.payAddressModuleName, address);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @OnClick(R.id.btnCancle)
    public void btnCancle() {
        finish();
    }

    /**
     * 数据初始化
     */
    private void onResponseReceived() {
        if (getIntent() != null) {
            // Missing extras fall back to blue style off and operation 1. The three location
            // extras have no default.
            blueStyle = getIntent().getBooleanExtra("extra_design_blue", false);
            operationType = getIntent().getIntExtra("OPERATION", 1);

            unit = getIntent().getStringExtra("extra_unit");
            area = getIntent().getStringExtra("extra_area_ban");
            building = getIntent().getStringExtra("extra_build_area");
        }
    }

    /**
     * 监听搜索框输入
     */
    private void onStatusUpdated() {
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence lastInputStr, int inputTextLength, int AllRanVertifyNumbers,
                                          int newInputTextLength) {
            }

            @Override
            public void afterTextChanged(Editable mEditable) {

                // Trimming makes a keyword of spaces alone count as empty, so every house is
                // shown.
                String keyword = etSearch.getText().toString().trim();
                onTotalCount(keyword);

            }
        });
    }

    private void getItemLayoutId() {
        // The adapter is created only once, on the first house-list reply. Later replies and
        // searches reuse it through changeData.
        if (adapter == null) {
            adapter = new ChooseHouseListAdapter(this, listViewDatas);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 过滤数据
     *
     * @param keyword
     */
    private void onTotalCount(String keyword) {
        datas.clear();
        // Matching is a case-insensitive substring test on the house number. For example, the
        // keyword "0b" keeps "10B" and "20b".
        if ("".equals(keyword)) {
            datas.addAll(mHouseBean);
        } else {
            for (HouseNumBean dataItem : mHouseBean) {
                if (dataItem.getHouseNo().toUpperCase().contains(keyword.toUpperCase())) {
                    datas.add(dataItem);
                }
            }
        }

        listViewDatas.clear();
        List<HouseNumBean> dataItems = new ArrayList<>();
        // 将房源数据组成listView数据源
        for (int i = 1; i < datas.size() + 1; i++) {
            dataItems.add(datas.get(i - 1));
            if (i % 3 == 0) {
                listViewDatas.add(dataItems);
                dataItems = new ArrayList<>();
            } else if (i == datas.size()) {
                listViewDatas.add(dataItems);
            }
        }

        LogUtils.logDebug("listViewDatas", "listViewDatasSize:" + listViewDatas.size() + "---- datasSize:" + datas.size());
        // The adapter stays null until the first house-list reply, but typing in the search box
        // can already call this method.
        if (adapter != null) {
            adapter.changeData(listViewDatas);
        }
    }

    /**
     * 点击房子返回
     */
    private void returnSelectedHouse(HouseNumBean dataItem) {
        Intent intent = new Intent();
        // The full location (building, area, unit and room) is written back into the same bean's
        // house number before the bean is put into the result.
        String houseNo = dataItem.getHouseNo();
        if (FormatUtil.isBlank(unit)) {
            dataItem.setHouseNo(building + area + houseNo);
        } else {
            if (unit.contains("")) {
                dataItem.setHouseNo(building + area + unit + houseNo);
            } else {
                dataItem.setHouseNo(building + area + unit + "" + houseNo);
            }
        }
        intent.putExtra(BeanTableNames.houseNumTableName, dataItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.empty_view)
    protected void click() {
        finish();
    }

    @Override
    public void finish() {
        // Every close path, including back, cancel and a tap on the empty area, goes through here,
        // so each one plays the slide-down exit animation.
        super.finish();
        this.overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    /**
     * 房子Adapter
     */
    protected class ChooseHouseListAdapter extends YWBaseAdapter {

        /**
         * Each item is one inner list from listViewDatas holding up to three houses, and bindRow
         * binds it.
         */
        public ChooseHouseListAdapter(Context context, List<List<HouseNumBean>> jsonDatas) {
            super(context, jsonDatas);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Each row inflates the three-cell layout, one cell per house.
            return LayoutInflater.from(context).inflate(R.layout.item_choose_house_three, null);
        }


        public ViewHolder newViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }


        /**
         * Cells are set in index order. Binding the first cell hides the second and third, and
         * each later house makes its own cell visible again, so a reused row view with fewer
         * houses shows no stale cells. For a row of two houses, the third cell stays hidden.
         */
        public void bindRow(int position, YWBaseAdapter.ViewHolder baseHolder, List<HouseNumBean> houseList) {

            HouseNumBean dataItem;
            ViewHolder holder = (ViewHolder) baseHolder;
            for (int i = 0; i < houseList.size(); i++) {
                dataItem = houseList.get(i);

                switch (i) {
                    case 0:
                        bindHouseCell(holder.tvFirstHouse, dataItem);
                        holder.tvSencondHouse.setVisibility(View.INVISIBLE);
                        holder.tvThirdHouse.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        bindHouseCell(holder.tvSencondHouse, dataItem);
                        holder.tvThirdHouse.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        bindHouseCell(holder.tvThirdHouse, dataItem);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder baseHolder, Object item) {
            bindRow(position, baseHolder, (List) item);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return newViewHolder(convertView);
        }

        /**
         * 房子赋值并响应事件
         */
        private void bindHouseCell(YWTextView tv, final HouseNumBean dataItem) {
            // Visibility is set here because bindRow may have hidden this cell for a shorter row.
            tv.setVisibility(View.VISIBLE);
            String houseNo = dataItem.getHouseNo();
            // A blank house number shows as a dash.
            if (!FormatUtil.isBlank(houseNo)) {
                tv.setText(houseNo);
            } else {
                tv.setText("-");
            }

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operationType == 1) {
                        returnSelectedHouse(dataItem);
                    } else if (operationType == 2) { // 选择房屋后选择日期
                        // The shared pending list from PendingOrderHolder is captured here and
                        // changed later in the date callback.
                        final List<HouseHolder> houseHolders = PendingOrderHolder.getInstance().getHouseList();
                        DateUtils.createMonthDatePickerDialog(context, "", "", new DateUtils.DateSelectListener() {
                            @Override
                            public void onDateSelected(String date) {

                                // The same house with the same picked month is rejected with a
                                // toast, and the screen stays open.
                                for (HouseHolder holder : houseHolders) {
                                    if (dataItem.getHouseId().equals(holder.getHouse().getHouseId()) &&
                                            holder.getRemark().equals(date)) {
                                        ToastUtil.getInstance().toastInCenter("");
                                        return;
                                    }
                                }

                                // The new entry holds the bean, with its house number prefixed by
                                // building, area and unit, and the chosen month as its remark.
                                HouseHolder holder = new HouseHolder();

                                String houseNo = dataItem.getHouseNo();
                                if (FormatUtil.isBlank(unit)) {
                                    dataItem.setHouseNo(building + area + houseNo);
                                } else {
                                    dataItem.setHouseNo(building + area + unit + "" + houseNo);
                                }

                                holder.setHouse(dataItem);

                                holder.setRemark(date);

                                // The entry is inserted at the front so the newest pick comes
                                // first. The result carries no intent data, so the entry exists
                                // only in the shared list.
                                houseHolders.add(0, holder);

                                setResult(RESULT_OK);

                                finish();
                            }
                        }, true).show();
                    } else if (operationType == 4) {
                        // The reply arrives in onJsonSuccess under CSQueryHouseInfo, which returns
                        // the address and closes the screen.
                        ApiRequests.queryHouseInfo("", dataItem.getHouseId(), ChooseHouseActivity.this);
                    }
                }
            });
        }

        /**
         * The three cells are looked up by id in
         * ChooseHouseActivity$ChooseHouseListAdapter$ViewHolder_ViewBinding.
         */
        protected class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tv_first_house)
            YWTextView tvFirstHouse;
            @BindView(R.id.tv_second_house)
            YWTextView tvSencondHouse;
            @BindView(R.id.tv_third_house)
            YWTextView tvThirdHouse;

            public ViewHolder(View convertView) {
                super(convertView);
            }
        }
    }
}
