/*
 * Shows a two-pane picker: a searchable list of unit names built from a nested building, unit and
 * house list, and a searchable list of the houses in the selected unit. loadBanList flattens the
 * data into display names, the unit list and a name-to-houses map. selectUnit fills the house pane
 * from that map. A house tap runs selectHouse and then submitSelection, which collapses the panel,
 * writes the header label and passes a HouseNumBean to the callback. The selected unit, its houses
 * and the filtered house list are shared fields that the search watchers and click handlers keep
 * in step.
 */
package net.jalmenix.collect.base;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.SupportCache;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseHouseView extends LinearLayout {

    /**
     * Maps each unit display name built in loadBanList to that unit's house maps; when two entries
     * produce the same name, the later one's list replaces the earlier one.
     */
    Map<String, List<Map<String, Object>>> houseMapByUnit;
    private List<Map<String, Object>> unitHouses;//选中的单元下的房间列表
    // 所有单元名称列表
    private List<String> allUnits = new ArrayList<>();
    // 筛选后的单元名称列表
    private List<String> filteredUnits = new ArrayList<>();
    /**
     * Houses currently listed in the house pane, in the same order as the house adapter's strings,
     * so a clicked position indexes this list directly.
     */
    private List<Map<String, Object>> filteredHouses;
    private ChooseAdapter unitAdapter;
    private ChooseAdapter houseAdapter;
    @BindView(R.id.listViewBan)
    ListView listViewBan;
    @BindView(R.id.listViewHouse)
    ListView listViewHouse;
    @BindView(R.id.houseView)
    View houseView;
    @BindView(R.id.etBanSearch)
    YWEditText etBanSearch;
    @BindView(R.id.etHouseSearch)
    YWEditText etHouseSearch;
    @BindView(R.id.chooseHouseContentView)
    View chooseHouseContentView;
    @BindView(R.id.tvChooseOwnerInView)
    YWTextView tvChooseOwnerInView;
    @BindView(R.id.chooseOwnerViewInView)
    View chooseOwnerViewInView;

    /**
     * Optional view that is shown while the picker panel is collapsed and hidden while it is
     * expanded.
     */
    private View otherView;

    private BizBaseActivity.HouseCallback chooseCallback;
    private Context context;
    /**
     * Selection state read by submitSelection; the house fields keep their last values until
     * another house is tapped.
     */
    private String selectedUnit;
    private String selectedHouseNo;
    private String selectedHouseId;
    private String selectedOwnerName;
    /**
     * Used by convertChineseNumerals to turn one through ten written in Chinese into digits, so a
     * digit query can match a unit name written with Chinese numerals.
     */
    private static Map<String, String> chineseToDigit = new HashMap<>();
    private static Map<String, String> digitToChinese;

    static {

        // 初始化中文数字到阿拉伯数字的映射
        chineseToDigit.put("一", "1");
        chineseToDigit.put("二", "2");
        chineseToDigit.put("三", "3");
        chineseToDigit.put("四", "4");
        chineseToDigit.put("五", "5");
        chineseToDigit.put("六", "6");
        chineseToDigit.put("七", "7");
        chineseToDigit.put("八", "8");
        chineseToDigit.put("九", "9");
        chineseToDigit.put("十", "10");
    }

    static {
        // 初始化阿拉伯数字到中文数字的映射
        digitToChinese = new HashMap<>();
        digitToChinese.put("1", "一");
        digitToChinese.put("2", "二");
        digitToChinese.put("3", "三");
        digitToChinese.put("4", "四");
        digitToChinese.put("5", "五");
        digitToChinese.put("6", "六");
        digitToChinese.put("7", "七");
        digitToChinese.put("8", "八");
        digitToChinese.put("9", "九");
        digitToChinese.put("10", "十");

    }

    /**
     * Each constructor stores the context before calling initViews, which uses it to inflate the
     * layout and build adapters.
     */
    public ChooseHouseView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ChooseHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();

    }

    public ChooseHouseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();

    }

    /**
     * Inflates the layout into this view, binds the annotated fields, wires the search and click
     * listeners, then loads any cached unit list so the picker is filled without a setBanList
     * call.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.choose_house_view_layout, this);
        // Binding must come before the listeners below, because they are attached to the bound
        // views.
        ButterKnife.bind(this);


        etBanSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole current text rather than the edited span, so each change
                // refilters from allUnits.
                String query = etBanSearch.getText().toString();
                // An empty query lists a fresh copy of every unit through the adapter's
                // changeData.
                if ("".equals(query)) {
                    filteredUnits = new ArrayList<>();
                    filteredUnits.addAll(allUnits);
                    if (unitAdapter == null) {
                        unitAdapter = new ChooseAdapter(context, filteredUnits);
                    }
                    unitAdapter.changeData(filteredUnits);
                } else {
                    // A non-empty query rebuilds the list through filterUnits, which appends into
                    // the new filteredUnits, and then attaches a new adapter; e.g. query "3" keeps
                    // "三单元" because its digit form "3单元" contains "3".
                    filteredUnits = new ArrayList<>();
                    filterUnits(query);
                    String[] banStr = new String[filteredUnits.size()];
                    filteredUnits.toArray(banStr);
                    unitAdapter = new ChooseAdapter(context, filteredUnits);
                    unitAdapter.setItemBackground(R.drawable.choose_ban_seletor);
                    listViewBan.setAdapter(unitAdapter);
                }
                // After any filter the first remaining unit is selected so the house pane matches
                // the list; when nothing matches, the house pane is hidden.
                if (!FormatUtil.isEmpty2(filteredUnits)) {
                    selectUnit(0);
                    houseView.setVisibility(VISIBLE);
                } else {
                    houseView.setVisibility(GONE);
                }
            }
        });

        etHouseSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = etHouseSearch.getText().toString();
                // filteredHouses is rebuilt alongside the display strings so positions in the
                // house pane keep indexing it correctly.
                filteredHouses = new ArrayList<>();
                List<String> filteredAllHouses = new ArrayList<>();
                if (!FormatUtil.isEmpty2(unitHouses)) {
                    for (int i = 0; i < unitHouses.size(); i++) {
                        Map<String, Object> m = unitHouses.get(i);
                        String houseNo = FormatUtil.getMapString(m, "houseNo");
                        // An empty query keeps every house of the unit; otherwise a house stays
                        // when its houseNo contains the query, e.g. query "0" keeps "101" and
                        // "102".
                        if ("".equals(query)) {
                            filteredAllHouses.add(houseNo);
                            filteredHouses.add(m);
                        } else {
                            if (houseNo.contains(query)) {
                                filteredAllHouses.add(houseNo);
                                filteredHouses.add(m);
                            }
                        }
                    }
                }
                houseAdapter = new ChooseAdapter(context, filteredAllHouses);
                houseAdapter.setItemBackground(R.drawable.choose_house_seletor);
                listViewHouse.setAdapter(houseAdapter);
            }
        });

        listViewBan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectUnit(position);
            }
        });

        listViewHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped house and submits it at once, so one tap both picks the house
                // and closes the picker.
                selectHouse(position);
                submitSelection();
            }
        });
        // Cached unit data, when present, fills the lists at construction time.
        List<Map<String, Object>> list = SupportCache.getInstance().getCachedUnitNumbers();
        if (!FormatUtil.isEmpty2(list)) {
            loadBanList(list);
        }
    }

    /**
     * Highlights the unit at a position in filteredUnits, records its name, and rebuilds the house
     * pane from every house of that unit, ignoring any text in the house search box. The position
     * must lie within filteredUnits, and houseMapByUnit must already be filled by loadBanList.
     */
    private void selectUnit(int position) {
        unitAdapter.setSelectedPosition(position);

        houseView.setVisibility(VISIBLE);
        selectedUnit = filteredUnits.get(position);
        unitHouses = houseMapByUnit.get(filteredUnits.get(position));
        // A new list is built so later reassignments of filteredHouses never touch the list stored
        // in houseMapByUnit.
        filteredHouses = new ArrayList<>();
        if (unitHouses != null) {
            filteredHouses.addAll(unitHouses);
        }

        // The house list is rebuilt from the unit's houses; a unit without houses shows an empty list.
        if (!FormatUtil.isEmpty2(filteredHouses)) {
            List<String> filteredAllHouses = new ArrayList<>();
            for (int i = 0; i < filteredHouses.size(); i++) {
                Map<String, Object> map = filteredHouses.get(i);
                filteredAllHouses.add(FormatUtil.getMapString(map, "houseNo"));
            }
            houseAdapter = new ChooseAdapter(context, filteredAllHouses);
            houseAdapter.setItemBackground(R.drawable.choose_house_seletor);
            listViewHouse.setAdapter(houseAdapter);
        } else {
            houseAdapter = new ChooseAdapter(context, new ArrayList<String>());
            houseAdapter.setItemBackground(R.drawable.choose_house_seletor);
            listViewHouse.setAdapter(houseAdapter);
        }
    }

    /**
     * Flattens the buildings into one entry per unit: each item's "unitList" holds its units, and
     * each unit's "houseNumList" holds its houses. Items without units add nothing. All three
     * collections are replaced rather than appended to.
     */
    private void loadBanList(List<Map<String, Object>> list) {
        filteredUnits = new ArrayList<>();
        allUnits = new ArrayList<>();
        houseMapByUnit = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> m = list.get(i);
            List<Map<String, Object>> unitList = (List<Map<String, Object>>) m.get("unitList");
            String ban = FormatUtil.getMapString(m, "ban");
            // A missing building name is shown as "- -".
            if ("".equals(ban)) {
                ban = "- -";
            }
            if (!FormatUtil.isEmpty2(unitList)) {
                for (int j = 0; j < unitList.size(); j++) {
                    Map<String, Object> uM = unitList.get(j);
                    List<Map<String, Object>> houseNumList = (List<Map<String, Object>>) uM.get("houseNumList");
                    String unit = FormatUtil.getMapString(uM, "unit");
                    // The name is the building, then the unit, then 单元: building "5栋" with unit
                    // "2" gives "5栋2单元", with no unit just "5栋"; with neither a building nor a
                    // unit the name is "- -".
                    StringBuilder sb = new StringBuilder();
                    String banName;
                    if ("".equals(ban)) {
                        if ("".equals(unit)) {
                            sb.append("- -");
                        } else {
                            sb.append(unit + "单元");
                        }
                    } else {
                        if ("".equals(unit)) {
                            sb.append(ban);
                        } else {
                            sb.append(ban).append(unit + "单元");
                        }
                    }

                    banName = sb.toString();
                    filteredUnits.add(banName);
                    allUnits.add(banName);
                    houseMapByUnit.put(banName, houseNumList);
                }
            }
        }
        // When at least one unit exists, a new adapter is attached and the first unit is selected
        // so the house pane is filled immediately.
        if (!FormatUtil.isEmpty2(filteredUnits)) {
            String[] banStr = new String[filteredUnits.size()];
            filteredUnits.toArray(banStr);
            unitAdapter = new ChooseAdapter(context, filteredUnits);
            unitAdapter.setItemBackground(R.drawable.choose_ban_seletor);
            listViewBan.setAdapter(unitAdapter);
            if (!filteredUnits.isEmpty()) {
                selectUnit(0);
            }
        }
    }

    /**
     * 选中房号返回
     */
    private void submitSelection() {
        // Collapses the panel to its header height and restores otherView before reporting. The
        // reported house number joins unit name and house number, e.g. "5栋2单元" and "301" give
        // "5栋2单元301"; for the placeholder unit "- -" only the house number is used.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (otherView != null) {
            otherView.setVisibility(VISIBLE);
        }
        chooseHouseContentView.setVisibility(GONE);
        HouseNumBean houseNumBean = new HouseNumBean();
        houseNumBean.setHouseId(selectedHouseId);
        if ("- -".equals(selectedUnit)) {
            houseNumBean.setHouseNo(selectedHouseNo);
        } else {
            houseNumBean.setHouseNo(selectedUnit + selectedHouseNo);
        }

        houseNumBean.setpName(selectedOwnerName);
        // The header shows the house number and the owner name separated by one space.
        tvChooseOwnerInView.setText(houseNumBean.getHouseNo() + " " + houseNumBean.getpName());
        // The callback is optional; with none set, the selection only updates this view.
        if (chooseCallback != null) {
            chooseCallback.onHouseChosen(houseNumBean);
        }
    }

    /**
     * String list adapter used by both panes; each pane gets its own instance and its own item
     * background.
     */
    public class ChooseAdapter extends YWBaseAdapter {

        /**
         * A value of -1 highlights no row; it changes only through setSelectedPosition.
         */
        private int selectedPosition = -1;// 选中位置
        private int backgroundRes;

        public ChooseAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public ViewHolder createViewHolder(View parent) {
            return buildHolder(parent);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.choose_house_item_layout, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object entity) {
            bindText(position, holder, (String) entity);
        }

        /**
         * Applies the background stored by setItemBackground when the holder is built, so that
         * value must be set before the item views are created for it to take effect.
         */
        public ItemHolder buildHolder(View v) {
            ItemHolder holder = new ItemHolder(v);
            holder.nameView = (YWTextView) findViewById(v, R.id.tvName);
            holder.nameView.setBackgroundResource(backgroundRes);

            return holder;
        }

        public void setItemBackground(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        /**
         * A blank name is shown as " - -"; the row is marked selected only when its position
         * equals selectedPosition.
         */
        public void bindText(int position, ViewHolder h, String name) {
            ItemHolder holder = (ItemHolder) h;
            if (FormatUtil.isBlank(name)) {
                holder.nameView.setText(" - -");
            } else {
                holder.nameView.setText(name);
            }
            if (selectedPosition == position) {
                holder.nameView.setSelected(true);
            } else {
                holder.nameView.setSelected(false);
            }
        }

        /**
         * Redraws the list so the highlight moves to the new row.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            this.notifyDataSetChanged();
        }

        class ItemHolder extends ViewHolder {
            public ItemHolder(View view) {
                super(view);
            }

            YWTextView nameView;
        }
    }

    /**
     * Highlights the tapped row and copies houseNo, houseId and pName from the matching entry of
     * filteredHouses; the position is valid only while filteredHouses matches the house adapter's
     * list.
     */
    private void selectHouse(int position) {
        houseAdapter.setSelectedPosition(position);
        if (!FormatUtil.isEmpty2(filteredHouses)) {
            selectedHouseNo = FormatUtil.getMapString(filteredHouses.get(position), "houseNo");
            selectedHouseId = FormatUtil.getMapString(filteredHouses.get(position), "houseId");
            selectedOwnerName = FormatUtil.getMapString(filteredHouses.get(position), "pName");

        }
    }

    /**
     * Appends to filteredUnits, which the caller must reset first. Units whose name contains the
     * query as typed come first. Units that match only after Chinese numerals in both the name and
     * the query become digits follow, and units already added are skipped.
     */
    public void filterUnits(String searchQuery) {
        for (int i = 0; i < allUnits.size(); i++) {
            String unit = allUnits.get(i);
            if (unit.contains(searchQuery)) {
                filteredUnits.add(unit);
            }
        }
        // 把中文数字换成阿拉伯数字后再匹配一次
        for (int j = 0; j < allUnits.size(); j++) {
            String unit = allUnits.get(j);
            String convertedUnit = convertChineseNumerals(unit);
            String convertedQuery = convertChineseNumerals(searchQuery);
            if (convertedUnit.contains(convertedQuery)) {
                if (!filteredUnits.contains(unit)) {
                    filteredUnits.add(unit);
                }
            }
        }
    }

    /**
     * Replaces each Chinese numeral from one to ten with its digits, e.g. "三单元" becomes "3单元"; a
     * blank input returns an empty string.
     */
    public String convertChineseNumerals(String str) {
        if (!FormatUtil.isBlank(str)) {
            for (Map.Entry<String, String> entry : chineseToDigit.entrySet()) {
                str = str.replace(entry.getKey(), entry.getValue());
            }
        } else {
            str = "";
        }

        return str;
    }

    /**
     * Toggles the picker. When it is open, it shrinks to wrap-content height and shows otherView.
     * When it is closed, it fills the parent, opens the content and hides otherView.
     */
    @OnClick(R.id.chooseOwnerViewInView)
    public void chooseOwner() {
        if (chooseHouseContentView.getVisibility() == VISIBLE) {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            chooseHouseContentView.setVisibility(View.GONE);
            if (otherView != null) {
                otherView.setVisibility(VISIBLE);
            }
        } else {
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            chooseHouseContentView.setVisibility(VISIBLE);
            if (otherView != null) {
                otherView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces all unit data and selects the first unit; text already in the unit search box is
     * not cleared.
     */
    public void setBanList(List<Map<String, Object>> list) {
        loadBanList(list);
    }

    public void setChooseHouseCallBack(BizBaseActivity.HouseCallback callback) {
        this.chooseCallback = callback;
    }


    /**
     * Hides the header row and opens the content so that only the unit and house lists are shown.
     */
    public void setOnlyShowUnitNumber() {
        chooseOwnerViewInView.setVisibility(GONE);
        chooseHouseContentView.setVisibility(View.VISIBLE);
    }

    public void setOtherView(View view) {
        this.otherView = view;
    }

    /**
     * Sets the header label directly; the next submitSelection overwrites it.
     */
    public void setText(String str) {
        tvChooseOwnerInView.setText(str);
    }

}
