/*
 * Builds a filter screen whose visible sections depend on the "extra_pretype" intent value, lets
 * the user pick options, and returns them in a CheckChooseBean. Setup runs in a fixed order.
 * getItemLayoutId reads the pretype, shows the matching views and fills the status, type and
 * customer-type grids from DictInfo code lists. Only then does restoreFilter copy a previously
 * passed bean into filterBean and the views, because it depends on the pretype and on those
 * adapters. Grid clicks, the month picker and the company chooser each update a filterBean field
 * and its label together, reset clears both, and confirm puts filterBean in the result intent and
 * closes the screen.
 */
package net.jalmenix.collect.main.check;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.IatBasicActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.check.bean.CheckChooseBean;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 筛选条件页面
 */
public class CheckChooseActivity extends IatBasicActivity {
    /**
     * Status grid; its adapter is created in getItemLayoutId for every pretype, including
     * unrecognized ones.
     */
    @BindView(R.id.checkStatusGrid)
    GridViewInScrollView checkStatusGrid;
    /**
     * Only statusAdapter is always created; typeAdapter exists only after initTypeGrid and
     * custTypeAdapter only after initCustTypeGrid, so code that touches those two must first check
     * their item lists.
     */
    private GridCheckAdapter statusAdapter;
    private GridCheckAdapter typeAdapter;
    private GridCheckAdapter custTypeAdapter;

    /**
     * Selections made on this screen; btnConfirm returns it, and restoreFilter seeds it from a
     * bean passed in with the launching intent.
     */
    private CheckChooseBean filterBean = new CheckChooseBean();
    /**
     * Each item is a map with one "code" entry; index 0 holds an empty code, which is shown as
     * "全部".
     */
    private List<Map<String, Object>> statusItems = new ArrayList<>();
    private List<Map<String, Object>> typeItems = new ArrayList<>();
    private List<Map<String, Object>> custTypeItems = new ArrayList<>();
    /**
     * Replaced by a DictInfo list for pretypes 00, 01, 02 and 03; for any other pretype it stays
     * empty, so the status grid ends up with the single "全部" item.
     */
    private List<String> codeList = new ArrayList<>();
    /**
     * Dictionary used to name status codes; it stays null for pretype 04 and for unrecognized
     * pretypes.
     */
    private String primaryDict;
    /**
     * Set to "processMatter" or "custIndustry", depending on which grid init method ran.
     */
    private String secondaryDict;

    @BindView(R.id.slCheckView) ScrollView slCheckView;
    @BindView(R.id.tv_check_type) YWTextView tvCheckType;
    @BindView(R.id.tv_year_month) YWTextView tvYearMonth;
    @BindView(R.id.tv_check_status_type) YWTextView tvCheckStatusType;
    @BindView(R.id.rlSearchNameView) View rlSearchNameView;
    @BindView(R.id.etName) YWEditText etName;

    @BindView(R.id.rlServiceView) View rlServiceView;
    @BindView(R.id.tvServiceStatus) YWTextView tvServiceStatus;

    @BindView(R.id.rlCooperationView) View rlCooperationView;
    @BindView(R.id.tvCooperationStatus) YWTextView tvCooperationStatus;

    @BindView(R.id.layout_check_types) View rlCheckType;
    @BindView(R.id.layout_check_status) View rlCheckStatus;
    @BindView(R.id.checkTypeGrid) GridViewInScrollView checkTypeGrid;

    @BindView(R.id.tvCompanyName) YWTextView tvCompanyName;
    @BindView(R.id.tvCustType) YWTextView tvCustType;
    @BindView(R.id.custTypeGrid) GridViewInScrollView custTypeGrid;
    @BindView(R.id.llSignView) View llSignView;

    // 由 extra_pretype 传入，决定显示哪些筛选项
    private String preType;

    /**
     * getItemLayoutId must run before restoreFilter: restoring reads preType and calls the
     * adapters that getItemLayoutId creates, and would hit null adapters if the order were
     * swapped.
     */
    @Override protected void initViews() {
        // Opens with the soft keyboard hidden and resizes the layout when the keyboard appears,
        // instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_check_choose);
        initTitleBar();
        getItemLayoutId();
        restoreFilter();
        addKeyboardScrollListener(slCheckView, this);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            finish();
        }
    };
    /**
     * Moves the highlight by updating the adapter and redrawing it, then stores both the code and
     * the index; restoreFilter uses the index to highlight the same cell again.
     */
    private AdapterView.OnItemClickListener typeItemClickListener = new AdapterView.OnItemClickListener(){
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            typeAdapter.setSelectedPosition(position);
            typeAdapter.changeData(typeItems);
            // Position 0 yields the empty code, which showDictName turns into "全部".
            String code = typeItems.get(position).get("code").toString();
            filterBean.setCheckType(code);
            filterBean.setTypePosition(position);
            showDictName(code, tvCheckType, secondaryDict);
        }
    };
    /**
     * Same flow as the type grid; secondaryDict is "custIndustry" whenever this grid has items.
     */
    private AdapterView.OnItemClickListener custTypeItemClickListener = new AdapterView.OnItemClickListener(){
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            custTypeAdapter.setSelectedPosition(position);
            custTypeAdapter.changeData(custTypeItems);
            String code = custTypeItems.get(position).get("code").toString();
            filterBean.setCustType(code);
            filterBean.setCustTypePosition(position);
            showDictName(code, tvCustType, secondaryDict);
        }
    };

    /**
     * The tapped code goes to a different bean field and label depending on preType: checkStatus
     * for 00 and 01, status for 02 and 03. For any other pretype only the position is stored.
     */
    private AdapterView.OnItemClickListener statusItemClickListener = new AdapterView.OnItemClickListener(){
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            statusAdapter.setSelectedPosition(position);
            statusAdapter.changeData(statusItems);
            String code = statusItems.get(position).get("code").toString();
            if ("01".equals(preType) || "00".equals(preType)) {
                filterBean.setCheckStatus(code);
                // Passing "" as the last argument makes showDictName look the code up in
                // primaryDict.
                showDictName(code, tvCheckStatusType, "");
            }else if ("02".equals(preType)) {
                filterBean.setStatus(code);
                showDictName(code, tvServiceStatus, "");
            }else if ("03".equals(preType)) {
                filterBean.setStatus(code);
                showDictName(code, tvCooperationStatus, "");
            }
            filterBean.setPosition(position);
        }
    };
    /**
     * A blank code gives "全部". Otherwise the name comes from primaryDict when the dictionary
     * argument is blank, and from the activity's secondaryDict field when it is not.
     */
    private void showDictName(String code, YWTextView view, String secondaryDict) {
        if (!FormatUtil.isBlank(code)) {
            if (FormatUtil.isBlank(secondaryDict)) {
                view.setText(DictInfo.getInstance().getName(primaryDict, code));
            } else {
                view.setText(DictInfo.getInstance().getName(this.secondaryDict, code));
            }
        } else {
            view.setText("全部");
        }
    }

    /**
     * Returns the labels to "全部", empties the filterBean fields this screen sets, and selects
     * index 0, the "全部" cell, in each grid that has items.
     */
    private View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            tvYearMonth.setText("全部");
            filterBean.setCheckDate("");
            tvCheckStatusType.setText("全部");
            filterBean.setCheckStatus("");
            tvServiceStatus.setText("全部");
            tvCooperationStatus.setText("全部");
            tvCompanyName.setText("全部");
            filterBean.setCompanyName("");
            filterBean.setCompanyId("");
            etName.setText("");
            filterBean.setName("");
            filterBean.setStatus("");
            statusAdapter.setSelectedPosition(0);
            filterBean.setPosition(0);
            statusAdapter.changeData(statusItems);
            // typeItems is filled only by initTypeGrid, which also creates typeAdapter, so a
            // non-empty list means the adapter exists; the customer-type check below relies on the
            // same pairing.
            if (!FormatUtil.isEmpty2(typeItems)) {
                tvCheckType.setText("全部");
                filterBean.setCheckType("");
                typeAdapter.setSelectedPosition(0);
                filterBean.setTypePosition(0);
                typeAdapter.changeData(typeItems);
            }
            if (! FormatUtil.isEmpty2(custTypeItems)) {
                tvCustType.setText("全部");
                filterBean.setCustType("");
                filterBean.setCustTypePosition(0);
                custTypeAdapter.setSelectedPosition(0);
                custTypeAdapter.changeData(custTypeItems);
            }
        }
    };

    /**
     * The left icon finishes without calling setResult; the right text runs the reset listener.
     */
    private void initTitleBar() {
        getTopBar().setTitle("筛选");
        getTopBar().setRightText("重置");
        getTopBar().setLeftImageListener(backClickListener);
        getTopBar().setRightTextListener(resetClickListener);
    }

    /**
     * 00, 01 and 04 show the type grid, and 04 also hides the status section; 01 and 04 show the
     * name search. 02 and 03 show their own status row, the sign section and the customer-type
     * grid.
     */
    private void getItemLayoutId() {
        preType = getIntent().getStringExtra("extra_pretype");
        if ("01".equals(preType) || "00".equals(preType) || "04".equals(preType)) {
            if ("01".equals(preType) || "04".equals(preType)) {
                rlSearchNameView.setVisibility(View.VISIBLE);
            }
            llSignView.setVisibility(View.GONE);
            rlCheckType.setVisibility(View.VISIBLE);
            checkTypeGrid.setVisibility(View.VISIBLE);
            if ("04".equals(preType)) {
                rlCheckStatus.setVisibility(View.GONE);
                checkStatusGrid.setVisibility(View.GONE);
            } else {
                rlCheckStatus.setVisibility(View.VISIBLE);
                checkStatusGrid.setVisibility(View.VISIBLE);
                codeList = DictInfo.getInstance().getCodeList("approvalcheckStatus");
                primaryDict = "approvalcheckStatus";
            }
            initTypeGrid();
        } else if ("02".equals(preType)) {
            rlServiceView.setVisibility(View.VISIBLE);
            llSignView.setVisibility(View.VISIBLE);
            codeList = DictInfo.getInstance().getCodeList("signedPStatus");
            primaryDict = "signedPStatus";
            initCustTypeGrid();
        } else if ("03".equals(preType)) {
            rlCooperationView.setVisibility(View.VISIBLE);
            llSignView.setVisibility(View.VISIBLE);
            codeList = DictInfo.getInstance().getCodeList("signedCStatus");
            primaryDict = "signedCStatus";
            initCustTypeGrid();
        }
        // Puts the empty code first so the first cell means "全部"; for example, a dictionary list
        // of three codes becomes four items, with the codes at positions 1 to 3.
        codeList.add(0, "");
        for (int i = 0; i < codeList.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("code", codeList.get(i));
            statusItems.add(item);
        }
        // The empty second dictionary makes this adapter name codes from primaryDict.
        statusAdapter = new GridCheckAdapter(this, statusItems, primaryDict, "");
        statusAdapter.setSelectedPosition(0);
        checkStatusGrid.setAdapter(statusAdapter);
        // Listeners are attached to all three grids, even when a grid is hidden or has no adapter.
        checkTypeGrid.setOnItemClickListener(typeItemClickListener);
        checkStatusGrid.setOnItemClickListener(statusItemClickListener);
        custTypeGrid.setOnItemClickListener(custTypeItemClickListener);
    }

    // 初始化检查类别
    private void initTypeGrid() {
        List<String> typeCodeList = DictInfo.getInstance().getCodeList("processMatter");
        // Set before the adapter is built so typeAdapter receives it; because it is non-blank, the
        // adapter names type codes from it.
        secondaryDict = "processMatter";
        typeCodeList.add(0, "");
        for (int i = 0; i < typeCodeList.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("code", typeCodeList.get(i));
            typeItems.add(item);
        }
        typeAdapter = new GridCheckAdapter(this, typeItems, primaryDict, secondaryDict);
        typeAdapter.setSelectedPosition(0);
        checkTypeGrid.setAdapter(typeAdapter);
    }

    // 初始化经营类别
    private void initCustTypeGrid() {
        List<String> custTypeCodeList = DictInfo.getInstance().getCodeList("custIndustry");
        custTypeCodeList.add(0, "");
        secondaryDict = "custIndustry";
        for (int i = 0; i < custTypeCodeList.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("code", custTypeCodeList.get(i));
            custTypeItems.add(item);
        }
        // With an empty primary dictionary, custIndustry is the only one the adapter uses for
        // these codes.
        custTypeAdapter = new GridCheckAdapter(this, custTypeItems, "", secondaryDict);
        custTypeAdapter.setSelectedPosition(0);
        custTypeGrid.setAdapter(custTypeAdapter);
    }

    // 恢复筛选状态
    private void restoreFilter() {
        CheckChooseBean cacheFilterBean = (CheckChooseBean) getIntent().getSerializableExtra(BeanTableNames.checkChooseTableName);
        if (!FormatUtil.isEmpty2(cacheFilterBean)) {
            // 检查月份
            if (!FormatUtil.isBlank(cacheFilterBean.getCheckDate())) {
                // The label is formatted with formatYearMonthDash, the same formatting checkMonth
                // uses for display.
                tvYearMonth.setText(DateUtils.formatYearMonthDash(cacheFilterBean.getCheckDate()));
                filterBean.setCheckDate(cacheFilterBean.getCheckDate());
            }
            // 姓名
            if ("01".equals(preType) || "00".equals(preType) || "04".equals(preType)) {
                if ("01".equals(preType) || "04".equals(preType)) {
                    etName.setText(cacheFilterBean.getName());
                    filterBean.setName(cacheFilterBean.getName());
                }
                if (!FormatUtil.isBlank(cacheFilterBean.getCheckType())) {
                    tvCheckType.setText(DictInfo.getInstance().getName("processMatter", cacheFilterBean.getCheckType()));
                    filterBean.setCheckType(cacheFilterBean.getCheckType());
                }
                // typeAdapter exists here because initTypeGrid ran for these pretypes.
                filterBean.setTypePosition(cacheFilterBean.getTypePosition());
                typeAdapter.setSelectedPosition(cacheFilterBean.getTypePosition());
                typeAdapter.changeData(typeItems);
                if (!FormatUtil.isBlank(cacheFilterBean.getCheckStatus())) {
                    tvCheckStatusType.setText(DictInfo.getInstance().getName("approvalcheckStatus", cacheFilterBean.getCheckStatus()));
                    filterBean.setCheckStatus(cacheFilterBean.getCheckStatus());
                }
            } else if ("02".equals(preType)) {
                if (!FormatUtil.isBlank(cacheFilterBean.getStatus())) {
                    tvServiceStatus.setText(DictInfo.getInstance().getName("signedPStatus", cacheFilterBean.getStatus()));
                    filterBean.setStatus(cacheFilterBean.getStatus());
                }
                restoreCompanyAndCust(cacheFilterBean);
            } else if ("03".equals(preType)) {
                if (!FormatUtil.isBlank(cacheFilterBean.getStatus())) {
                    tvCooperationStatus.setText(DictInfo.getInstance().getName("signedCStatus", cacheFilterBean.getStatus()));
                    filterBean.setStatus(cacheFilterBean.getStatus());
                }
                restoreCompanyAndCust(cacheFilterBean);
            }
            // If the stored index matches no item, bindItem finds no equal position and no cell is
            // highlighted.
            filterBean.setPosition(cacheFilterBean.getPosition());
            statusAdapter.setSelectedPosition(cacheFilterBean.getPosition());
            statusAdapter.changeData(statusItems);
        }
    }

    /**
     * Company is restored only when both id and name are non-blank, so the pair stays together;
     * the customer-type position is restored only together with a non-blank customer-type code.
     */
    private void restoreCompanyAndCust(CheckChooseBean cacheFilterBean){
        if (!FormatUtil.isBlank(cacheFilterBean.getCompanyId()) && !FormatUtil.isBlank(cacheFilterBean.getCompanyName())) {
            tvCompanyName.setText(cacheFilterBean.getCompanyName());
            filterBean.setCompanyName(cacheFilterBean.getCompanyName());
            filterBean.setCompanyId(cacheFilterBean.getCompanyId());
        }
        if (!FormatUtil.isBlank(cacheFilterBean.getCustType())) {
            tvCustType.setText(DictInfo.getInstance().getName("custIndustry", cacheFilterBean.getCustType()));
            filterBean.setCustType(cacheFilterBean.getCustType());
            filterBean.setCustTypePosition(cacheFilterBean.getCustTypePosition());
            custTypeAdapter.setSelectedPosition(cacheFilterBean.getCustTypePosition());
            custTypeAdapter.changeData(custTypeItems);
        }
    }

    @OnClick(R.id.layout_check_month)
    public void checkMonth(){
        // The bean receives formatCompactYearMonth of the picked date while the label shows
        // formatYearMonthDash, so the stored and displayed forms differ.
        DateUtils.createMonthDatePickerDialog(this, "", "选择时间", new DateUtils.DateSelectListener() {
            @Override public void onDateSelected(String selectedDate) {
                filterBean.setCheckDate(DateUtils.formatCompactYearMonth(selectedDate));
                tvYearMonth.setText(DateUtils.formatYearMonthDash(selectedDate));
            }
        }, true).show();
    }

    @OnClick(R.id.rlCompanyView)
    public void rlCompanyView(){
        // chooseCompany comes from the base class; the callback sets the label and both bean
        // fields together.
        chooseCompany("", new BizBaseActivity.CompanyCallback() {
            @Override public void onCompanyChosen(String companyName, String companyId) {
                tvCompanyName.setText(companyName);
                filterBean.setCompanyId(companyId);
                filterBean.setCompanyName(companyName);
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void btnConfirm(){
        // The name field is read only at confirm, trimmed, and only for pretypes 01 and 04, where
        // it is shown; other fields were written to filterBean as they changed.
        if ("01".equals(preType) || "04".equals(preType)) {
            filterBean.setName(etName.getText().toString().trim());
        }
        //设置返回数据
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        // Uses the same key that restoreFilter reads from the launching intent, so the returned
        // bean can be passed back in to restore this screen.
        mBundle.putSerializable(BeanTableNames.checkChooseTableName, filterBean);
        mIntent.putExtras(mBundle);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * Renders each "code" map as a dictionary name, or as "全部" when the code is blank, and
     * highlights the cell at selectedPosition.
     */
    class GridCheckAdapter extends YWBaseAdapter {
        /**
         * -1 matches no cell, so nothing is highlighted until setSelectedPosition is called; each
         * adapter here receives 0 right after construction.
         */
        private int selectedPosition = -1;
        private String primaryDict;
        private String secondaryDict;

        public GridCheckAdapter(Context context, List<Map<String, Object>> dataList, String primaryDict, String secondaryDict) {
            super(context, dataList);
            this.primaryDict = primaryDict;
            this.secondaryDict = secondaryDict;
        }

        /**
         * Only stores the index; callers follow it with changeData so the grid redraws.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.check_choose_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return new LeftHolder(convertView);
        }

        @Override
        public void bindItemView(int position, ViewHolder itemHolder, Object item) {
            bindItem(position, itemHolder, (Map<String, Object>) item);
        }

        public void bindItem(int pos, ViewHolder holder, Map<String, Object> itemInfo) {
            LeftHolder mHolder = (LeftHolder) holder;
            // Items built by this activity each hold a "code" entry, and the entry at index 0 is
            // the empty string.
            String code = itemInfo.get("code").toString();
            if (!FormatUtil.isBlank(code)) {
                // The secondary dictionary is used when set, which is the case for typeAdapter and
                // custTypeAdapter; statusAdapter has "" as secondary, so it uses primaryDict.
                if (FormatUtil.isBlank(secondaryDict)) {
                    mHolder.tvStatus.setText(DictInfo.getInstance().getName(primaryDict, code));
                } else {
                    mHolder.tvStatus.setText(DictInfo.getInstance().getName(secondaryDict, code));
                }
            } else {
                mHolder.tvStatus.setText("全部");
            }

            // Both branches set the background and the text color, so each bind fully restyles the
            // cell whatever state it showed before.
            if (selectedPosition == pos) {
                mHolder.tvStatus.setBackgroundResource(R.drawable.check_status_bg);
                mHolder.tvStatus.setTextColor(CheckChooseActivity.this.getResources().getColor(R.color.tv_passed_check_color));
            } else {
                mHolder.tvStatus.setBackgroundResource(R.drawable.uncheck_status_bg);
                mHolder.tvStatus.setTextColor(CheckChooseActivity.this.getResources().getColor(R.color.tv_color_title));
            }
        }

        /**
         * tvStatus is filled by the matching generated binding class.
         */
        public class LeftHolder extends ViewHolder {
            @BindView(R.id.tvStatus)
            YWTextView tvStatus;

            public LeftHolder(View v) {
                super(v);
            }
        }
    }
}
