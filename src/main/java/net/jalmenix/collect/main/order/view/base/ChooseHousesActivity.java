/*
 * Shows a searchable grid of houses fetched from the server, three to a row, and lets the user
 * tick several before returning them. initViews reads the intent extras, sets the title, installs
 * the search watcher and sends queryHouseList. onJsonSuccess turns the response into HouseNumBean
 * objects and pre-ticks those already in the selection list, then onTotalCount filters them and
 * groups them into rows for ChooseHouseListAdapter. Tapping a cell flips its choosen flag and
 * rebinds the list, and the tv_right click writes the ticked houses back into the selection list
 * with an address prefix. If the query fails or is not handled, the screen closes itself.
 */
package net.jalmenix.collect.main.order.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util.DisplayUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHousesActivity extends BizOrderActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_title)
    YWTextView tvTitle;
    @BindView(R.id.et_search)
    YWEditText etSearch;

    @BindView(R.id.btnCancle)
    YWButton btnCancle;


    /**
     * Created on the first successful response and null before it, so filtering before data
     * arrives only updates the lists.
     */
    private ChooseHouseListAdapter adapter;
    /**
     * Every house from the last response; these beans carry the choosen flag that the cells
     * toggle.
     */
    private List<HouseNumBean> houseList = new ArrayList<>();
    /**
     * Subset of houseList that matches the current search text, rebuilt on each filter pass.
     */
    private List<HouseNumBean> housesInSearch = new ArrayList<>();
    /**
     * Rows handed to the adapter; each inner list holds one to three houses from housesInSearch,
     * kept in order.
     */
    private List<List<HouseNumBean>> listItems = new ArrayList<>();

    /**
     * Filled from intent extras and used for the title, the query and the address prefix.
     */
    private String unit = "";
    private String areaBan = "";
    private String buildArea = "";

    /**
     * List from HouseSelectionManager that the tv_right click edits in place; it is set before the
     * query is sent, because onJsonSuccess reads it.
     */
    private List<HouseNumBean> selectedHouses;
    /**
     * Entries of selectedHouses whose houseId matched a loaded house.
     */
    private List<HouseNumBean> previouslyChosen = new ArrayList<>();

    @OnClick({R.id.btnCancle, R.id.tv_right, R.id.empty_view})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btnCancle:
                finish();
                break;
            case R.id.tv_right:
                // The pre-ticked entries are removed first, so each house ends up listed once, and
                // a house the user unticked drops out.
                selectedHouses.removeAll(previouslyChosen);
                List<HouseNumBean> selected = new ArrayList();
                // Prefix example: buildArea "A", areaBan "3", unit "2" and houseNo "101" give
                // "A32单元101"; unit "2单元" gives the same; a blank unit gives "A3101". The beans in
                // houseList are changed directly.
                for (HouseNumBean hnb : houseList) {
                    if (hnb.isChoosen()) {
                        String temp = hnb.getHouseNo();
                        if (FormatUtil.isBlank(unit)) {
                            hnb.setHouseNo(buildArea + areaBan + temp);
                        } else if (unit.contains("单元")) {
                            hnb.setHouseNo(buildArea + areaBan + unit + temp);
                        } else {
                            hnb.setHouseNo(buildArea + areaBan + unit + "单元" + temp);
                        }
                        selected.add(hnb);
                    }
                }
                // Inserted at index 0 in houseList order, ahead of entries that were already in
                // the list.
                selectedHouses.addAll(0, selected);
                // The result carries no intent data; the chosen houses travel only through
                // selectedHouses.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.empty_view:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition on every close path, including back and the
        // automatic close after a failed query.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.chooses_houses_layout);
        // The window is stretched to full size, and the cancel button's bottom margin is set to
        // the navigation bar height so the bar does not cover it.
        getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) btnCancle.getLayoutParams()).setMargins(0, 0, 0, DisplayUtils.getNavigationBarHeight(this));

        // Must run first, because the title and the query both read the extras it loads.
        onResponseReceived();

        // With unit "2" the title is buildArea + areaBan + "2单元"; a blank unit leaves only
        // buildArea + areaBan.
        if (FormatUtil.isBlank(unit)) {
            tvTitle.setText(buildArea + areaBan);
        } else {
            tvTitle.setText(buildArea + areaBan + unit + "单元");
        }

        selectedHouses = HouseSelectionManager.getInstance().getSelectedHouses();

        // The watcher is installed before the request, so typing while loading only filters the
        // still-empty list.
        onStatusUpdated();
        // This activity is passed as the callback, so the reply arrives in onJsonSuccess,
        // hideLoadingIfNotCache or onFailure.
        ApiRequests.queryHouseList(getIntent().getStringExtra("plotId"), unit, areaBan, buildArea, this);
    }

    private void onResponseReceived() {
        unit = getIntent().getStringExtra("extra_unit");
        areaBan = getIntent().getStringExtra("extra_area_ban");
        buildArea = getIntent().getStringExtra("extra_build_area");
    }

    private void onStatusUpdated() {
        //输入内容变化时重新过滤列表
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the trimmed field rather than s, so leading or trailing spaces do not
                // affect matching.
                String searchTxt = etSearch.getText().toString().trim();
                onTotalCount(searchTxt);
            }
        });
    }

    private void onTotalCount(String s) {
        //依据输入内容过滤搜索列表
        housesInSearch.clear();
        // Empty text keeps every house; otherwise houseNo must contain the text regardless of
        // case, so "a1" matches "A101".
        if ("".equals(s)) {
            housesInSearch.addAll(houseList);
        } else {
            for (HouseNumBean house : houseList) {
                if (house.getHouseNo().toUpperCase().contains(s.toUpperCase())) {
                    housesInSearch.add(house);
                }
            }
        }

        //清空ListView绑定
        listItems.clear();
        //每三个房屋组成一行
        List<HouseNumBean> temp = new ArrayList<>();
        // i counts from 1, so i % 3 closes every third house into a row. With 7 houses, i=3 closes
        // [0..2], i=6 closes [3..5], and i=7 equals the size and adds the leftover [6], giving
        // three rows. With no matches, listItems stays empty.
        for (int i = 1; i < housesInSearch.size() + 1; i++) {
            temp.add(housesInSearch.get(i - 1));
            if (i % 3 == 0) {
                listItems.add(temp);
                temp = new ArrayList<>();
            } else if (i == housesInSearch.size()) {
                listItems.add(temp);
            }
        }

        //重新绑定数据
        if (adapter != null) {
            // Skipped before the first response; onJsonSuccess then binds listItems itself.
            adapter.changeData(listItems);
        }
    }

    protected class ChooseHouseListAdapter extends YWBaseAdapter {
        public ChooseHouseListAdapter(Context context, List<List<HouseNumBean>> listData) {
            super(context, listData);
        }

        @Override
        public View createItemView(Context context, int type) {
            return LayoutInflater.from(context).inflate(R.layout.item_choose_houses_three, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return newViewHolder(convertView);
        }

        public ViewHolder newViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object value) {
            // Each item value is one inner list from listItems.
            bindRow(position, holder, (List<HouseNumBean>) value);
        }

        protected class ViewHolder extends YWBaseAdapter.ViewHolder {
            @BindView(R.id.img_select_first)
            ImageView imgFirst;
            @BindView(R.id.img_select_second)
            ImageView imgSecond;
            @BindView(R.id.img_select_third)
            ImageView imgThird;

            @BindView(R.id.tv_first_house)
            YWTextView tvFirstHouse;
            @BindView(R.id.tv_second_house)
            YWTextView tvSencondHouse;
            @BindView(R.id.tv_third_house)
            YWTextView tvThirdHouse;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holders are reused across rows, so all three images are hidden first, and later cells'
         * text is made INVISIBLE when a shorter row is bound. Unused cells keep their space but
         * show nothing: a row of two shows cells one and two, and the third stays invisible.
         */
        public void bindRow(int row, YWBaseAdapter.ViewHolder holderTemp, final List<HouseNumBean> houses) {
            final ViewHolder holder = (ViewHolder) holderTemp;
            holder.imgFirst.setVisibility(View.GONE);
            holder.imgSecond.setVisibility(View.GONE);
            holder.imgThird.setVisibility(View.GONE);

            for (int i = 0; i < houses.size(); i++) {
                final HouseNumBean house = houses.get(i);
                switch (i) {
                    case 0:
                        bindHouseCell(holder.imgFirst, holder.tvFirstHouse, house);
                        holder.tvSencondHouse.setVisibility(View.INVISIBLE);
                        holder.tvThirdHouse.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        bindHouseCell(holder.imgSecond, holder.tvSencondHouse, house);
                        holder.tvThirdHouse.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        bindHouseCell(holder.imgThird, holder.tvThirdHouse, house);
                        break;
                }
            }
        }

        private void bindHouseCell(ImageView img, YWTextView tv, final HouseNumBean house) {
            // Undoes any INVISIBLE that bindRow set while binding an earlier, shorter row into
            // this holder.
            tv.setVisibility(View.VISIBLE);
            String temp = house.getHouseNo();
            if (!FormatUtil.isBlank(temp)) {
                tv.setText(temp);
            } else {
                tv.setText("-");
            }
            if (house.isChoosen()) {
                tv.setBackgroundResource(R.drawable.blue_box);
                img.setVisibility(View.VISIBLE);
            } else {
                tv.setBackgroundColor(Color.WHITE);
                img.setVisibility(View.INVISIBLE);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the bean held in houseList and rebinds every visible row,
                    // so the border and tick image update.
                    house.setChoosen(!house.isChoosen());
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData result) {
        super.onJsonSuccess(config, result);

        if ("CSQueryHouseList".equals(config.getServiceName())) {
            Map<String, Object> body = result.getResponseBody();
            // Replaced on every response. An empty body leaves handled unset, and the screen
            // then closes.
            houseList = new ArrayList<HouseNumBean>();
            if (!FormatUtil.isEmpty2(body)) {
                // Each map under "houseList" becomes a bean with house id, room number as houseNo,
                // owner name and owner number.
                List<Map> houses = (List) body.get("houseList");
                for (Map house : houses) {
                    HouseNumBean hnb = new HouseNumBean();
                    hnb.setHouseId(getResponseString(house, "houseId"));
                    hnb.setHouseNo(getResponseString(house, "roomNo"));
                    hnb.setOwnerName(getResponseString(house, "ownerName"));
                    hnb.setOwnerNo(getResponseString(house, "ownerNo"));

                    //若该房屋已经选择，则预先设为已选
                    if (!FormatUtil.isEmpty2(selectedHouses)) {
                        for (HouseNumBean tempHouse : selectedHouses) {
                            if (hnb.getHouseId().equals(tempHouse.getHouseId())) {
                                hnb.setChoosen(true);
                                previouslyChosen.add(tempHouse);
                            }
                        }
                    }
                    houseList.add(hnb);
                }

                // Creates and attaches the adapter on first use, then rebuilds the rows from the
                // full list, regardless of any search text already typed.
                getItemLayoutId();
                onTotalCount("");
                adapter.changeData(listItems);
                // Marking the request handled keeps hideLoadingIfNotCache and onFailure from
                // closing the screen.
                config.setHandled(true);
            }
        }
    }

    private void getItemLayoutId() {
        if (adapter == null) {
            adapter = new ChooseHouseListAdapter(ChooseHousesActivity.this, listItems);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void hideLoadingIfNotCache(String hint, String initialHint, RequestConfig config, YWResponseData result) {
        super.hideLoadingIfNotCache(hint, initialHint, config, result);
        if ("CSQueryHouseList".equals(config.getServiceName())) {
            if (!config.isHandled()) {
                finish();
            }
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        super.onFailure(config);
        if ("CSQueryHouseList".equals(config.getServiceName())) {
            if (!config.isHandled()) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling and closes through finish, so the same exit animation
        // runs.
        finish();
    }
}
