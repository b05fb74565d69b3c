/*
 * Filter screen where the user builds a customer query from name, city, company, responsible
 * person, industry type and status, and hands it back to the caller as a serialized
 * CustChooseBean. initViews sets the layout and title bar, builds both dictionary-backed grids
 * through onStatusUpdated, and then lets fillFromIntent restore a previous filter. That order
 * matters, because fillFromIntent calls methods on the adapters that onStatusUpdated creates.
 * custBean is the state shared by every listener and callback, and the text views on screen mirror
 * it. In each grid, position 0 holds an empty code shown as "全部", meaning no filter on that field.
 */
package net.jalmenix.collect.main.cusmanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.cusmanger.bean.CustChooseBean;
import net.jalmenix.collect.main.sidebar.assets.AssetsEmployeeActivity;
import net.jalmenix.collect.propertyinfo.citychoose.PayCity;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class CustChooseActivity extends BizBaseActivity {

    @BindView(R.id.custPersonLine)
    View custPersonLine;

    @BindView(R.id.custStatusGrid)
    GridViewInScrollView custStatusGrid;

    @BindView(R.id.custTypeGrid)
    GridViewInScrollView custTypeGrid;

    @BindView(R.id.etCustName)
    YWEditText etCustName;

    /**
     * Created by getItemLayoutId. It stays null until onStatusUpdated has run, so the reset and
     * click listeners must not fire before then.
     */
    private CustChooseAdapter custTypeAdapter;
    /**
     * Created by onResponseReceived; it has the same null-before-setup rule as custTypeAdapter.
     */
    private CustChooseAdapter custStatusAdapter;

    /**
     * Set to "custStatus" when the status list is built, and passed to setFilterText so a chosen
     * code is shown by its dictionary name.
     */
    private String statusDictType;

    /**
     * Set to "custIndustry" when the type list is built, and used the same way as statusDictType.
     */
    private String typeDictType;

    @BindView(R.id.rlCityView)
    View rlCityView;//所在城市view

    @BindView(R.id.rlCompanyView)
    View rlCompanyView;//所属公司view

    @BindView(R.id.rlCustPersonView)
    View rlCustPersonView;//所属客户负责人view

    @BindView(R.id.tvCity)
    YWTextView tvCity;

    @BindView(R.id.tvCompanyName)
    YWTextView tvCompanyName;

    @BindView(R.id.tvCustPerson)
    YWTextView tvCustPerson;

    @BindView(R.id.tvCustStatus)
    YWTextView tvCustStatus;

    @BindView(R.id.tvCustType)
    YWTextView tvCustType;

    /**
     * One map per industry code under the key "code", with "" at index 0, so an index here is
     * exactly the grid position clicked.
     */
    private List<Map<String, Object>> typeList = new ArrayList<>();
    /**
     * Built like typeList from the status codes; index 0 is again the empty "all" entry.
     */
    private List<Map<String, Object>> statusList = new ArrayList<>();

    /**
     * Collects every choice made on this screen and is the object returned by btnConfirm; an empty
     * string in any field means no filter on it.
     */
    private CustChooseBean custBean = new CustChooseBean(); //筛选对象类

    /**
     * The back arrow finishes without setResult, so the caller gets no filter data.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Clears every field in both custBean and the views, then moves both grids back to position 0.
     * The grid part runs only when FormatUtil.isEmpty2 reports its list as non-empty.
     */
    private View.OnClickListener resetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            etCustName.setText("");
            custBean.setCustName("");
            tvCity.setText("全部");
            custBean.setCityId("");
            custBean.setCityName("");
            tvCustPerson.setText("全部");
            custBean.setCustPersonId("");
            custBean.setCustPerson("");
            tvCompanyName.setText("全部");
            custBean.setCompanyId("");
            custBean.setCompanyName("");
            if (!FormatUtil.isEmpty2(typeList)) {
                tvCustType.setText("全部");
                custTypeAdapter.setSelectedPosition(0);
                custBean.setCustType("");
                custBean.setTypePosition(0);
                // changeData is called with the same list right after setSelectedPosition, so the
                // grid rebinds its cells with the new highlight.
                custTypeAdapter.changeData(typeList);
            }

            if (!FormatUtil.isEmpty2(statusList)) {
                tvCustStatus.setText("全部");
                custStatusAdapter.setSelectedPosition(0);
                custBean.setCustStatus("");
                custBean.setPosition(0);
                custStatusAdapter.changeData(statusList);
            }

        }
    };

    /**
     * The grid position indexes typeList directly. Clicking position 2 stores typeList.get(2)'s
     * code and typePosition 2. Clicking position 0 stores "", and setFilterText then shows "全部".
     */
    private AdapterView.OnItemClickListener typeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            custTypeAdapter.setSelectedPosition(position);
            custTypeAdapter.changeData(typeList);
            String code = typeList.get(position).get("code").toString();
            custBean.setCustType(code);
            custBean.setTypePosition(position);
            setFilterText(code, tvCustType, typeDictType);
        }
    };

    /**
     * Same flow as the type listener, but it writes the status code and custBean's plain position
     * field.
     */
    private AdapterView.OnItemClickListener statusItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            custStatusAdapter.setSelectedPosition(position);
            custStatusAdapter.changeData(statusList);
            String code = statusList.get(position).get("code").toString();
            custBean.setCustStatus(code);
            custBean.setPosition(position);
            setFilterText(code, tvCustStatus, statusDictType);
        }
    };

    /**
     * A blank code means the "all" entry, so the label shows "全部". Otherwise the label shows the
     * name the dictionary gives for code under dictType.
     */
    private void setFilterText(String code, YWTextView textView, String dictType) {
        if (!FormatUtil.isBlank(code)) {
            textView.setText(DictInfo.getInstance().getName(dictType, code));
        } else {
            textView.setText("全部");
        }
    }

    /**
     * Builds the type grid and then the status grid, and only afterwards attaches the click
     * listeners, because the listeners read the adapters and lists filled here.
     */
    private void onStatusUpdated() {
        String type = getIntent().getStringExtra("extra_type");
        // The constant is on the left, so a missing extra_type extra also hides the
        // responsible-person row and its divider line.
        if (!"01".equals(type)) {
            rlCustPersonView.setVisibility(View.GONE);
            custPersonLine.setVisibility(View.GONE);
        }
        getItemLayoutId();
        onResponseReceived();
        custTypeGrid.setOnItemClickListener(typeItemClickListener);
        custStatusGrid.setOnItemClickListener(statusItemClickListener);
    }

    /**
     * Builds the status grid. If the dictionary returns codes [A, B], "" is inserted first, so
     * statusList holds three maps and the grid shows "全部", A's name and B's name.
     */
    private void onResponseReceived() {

        List<String> custStatusList = DictInfo.getInstance().getCodeList("custStatus");
        // add(0, "") changes the list object that getCodeList returned.
        custStatusList.add(0, "");
        statusDictType = "custStatus";
        for (int i = 0; i < custStatusList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("code", custStatusList.get(i));
            statusList.add(map);
        }

        // The dictionary key is passed as the third argument and "" as the fourth, so bindTextItem
        // falls back to the type argument to look up names.
        custStatusAdapter = new CustChooseAdapter(this, statusList, statusDictType, "");
        custStatusAdapter.setSelectedPosition(0);
        custStatusGrid.setAdapter(custStatusAdapter);
    }

    /**
     * Builds the industry-type grid the same way as onResponseReceived, with "" inserted at index
     * 0.
     */
    private void getItemLayoutId() {

        List<String> custTypeList = DictInfo.getInstance().getCodeList("custIndustry");
        custTypeList.add(0, "");
        typeDictType = "custIndustry";
        for (int i = 0; i < custTypeList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("code", custTypeList.get(i));
            typeList.add(map);
        }

        // Here the key goes in the fourth argument, so bindTextItem uses it directly as the
        // dictionary type.
        custTypeAdapter = new CustChooseAdapter(this, typeList, "", typeDictType);
        custTypeAdapter.setSelectedPosition(0);
        custTypeGrid.setAdapter(custTypeAdapter);
    }

    private void initTitleBar() {
        getTopBar().setTitle("筛选");
        getTopBar().setRightText("重置");
        getTopBar().setLeftImageListener(backClickListener);
        getTopBar().setRightTextListener(resetClickListener);
    }

    /**
     * Restores a filter passed in by the caller under BeanTableNames.custChooseTableName, writing
     * each value to both the view and custBean. The name is copied whenever the bean is present.
     * City, company and person are copied only when both their id and their name are non-blank, so
     * a half-filled pair leaves "全部" showing.
     */
    private void fillFromIntent() {
        CustChooseBean bean = (CustChooseBean) getIntent().getSerializableExtra(BeanTableNames.custChooseTableName);
        if (!FormatUtil.isEmpty2(bean)) {
            etCustName.setText(bean.getCustName());
            custBean.setCustName(bean.getCustName());
            if (!FormatUtil.isBlank(bean.getCityId()) && !FormatUtil.isBlank(bean.getCityName())) {
                tvCity.setText(bean.getCityName());
                custBean.setCityId(bean.getCityId());
                custBean.setCityName(bean.getCityName());
            }
            if (!FormatUtil.isBlank(bean.getCompanyId()) && !FormatUtil.isBlank(bean.getCompanyName())) {
                tvCompanyName.setText(bean.getCompanyName());
                custBean.setCompanyName(bean.getCompanyName());
                custBean.setCompanyId(bean.getCompanyId());
            }

            if (!FormatUtil.isBlank(bean.getCustPersonId()) && !FormatUtil.isBlank(bean.getCustPerson())) {
                tvCustPerson.setText(bean.getCustPerson());
                custBean.setCustPersonId(bean.getCustPersonId());
                custBean.setCustPerson(bean.getCustPerson());
            }
            if (!FormatUtil.isBlank(bean.getCustType())) {
                tvCustType.setText(DictInfo.getInstance().getName("custIndustry", bean.getCustType()));
                custBean.setCustType(bean.getCustType());
                custBean.setTypePosition(bean.getTypePosition());
                // The saved position is used as-is as the grid index to highlight. The label, by
                // contrast, comes from the saved code.
                custTypeAdapter.setSelectedPosition(bean.getTypePosition());
                custTypeAdapter.changeData(typeList);
            }
            if (!FormatUtil.isBlank(bean.getCustStatus())) {
                tvCustStatus.setText(DictInfo.getInstance().getName("custStatus", bean.getCustStatus()));
                custBean.setCustStatus(bean.getCustStatus());
                custBean.setPosition(bean.getPosition());
                custStatusAdapter.setSelectedPosition(bean.getPosition());
                custStatusAdapter.changeData(statusList);
            }

        }
    }

    /**
     * Only the name is read from its view here, trimmed; every other field was already written
     * into custBean when it was chosen.
     */
    @OnClick(R.id.btn_confirm)
    public void btnConfirm() {

        String custName = etCustName.getText().toString().trim();

        custBean.setCustName(custName);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The bean goes in under the same key fillFromIntent reads, so the caller can pass the
        // result back unchanged next time to reopen this screen with the same selections.
        bundle.putSerializable(BeanTableNames.custChooseTableName, custBean);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_cust_choose);
        initTitleBar();
        onStatusUpdated();
        fillFromIntent();
    }

    /**
     * Request code 74 is the one rlCustPersonView uses. Only a RESULT_OK reply for it updates the
     * responsible person, from the extra_eid and extra_name extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("extra_eid");
            String persionName = data.getStringExtra("extra_name");
            if (requestCode == 74) {
                tvCustPerson.setText(persionName);
                custBean.setCustPersonId(id);
                custBean.setCustPerson(persionName);
            }
        }
    }

    // 点击所在城市
    @OnClick(R.id.rlCityView)
    public void rlCityView() {
        // A null city from the picker leaves the current city choice untouched.
        chooseCityForPay(new BizBaseActivity.CityPayCallback() {
            @Override
            public void onCityPayChosen(PayCity city) {
                if (city != null) {
                    custBean.setCityId(city.getCityCode());
                    custBean.setCityName(city.getCityName());
                    tvCity.setText(city.getCityName());
                }
            }
        });
    }

    // 点击所属公司
    @OnClick(R.id.rlCompanyView)
    public void rlCompanyView() {
        // The chosen name and id are stored exactly as the callback delivers them.
        chooseCompany("", new BizBaseActivity.CompanyCallback() {
            @Override
            public void onCompanyChosen(String companyName, String companyId) {
                custBean.setCompanyId(companyId);
                custBean.setCompanyName(companyName);
                tvCompanyName.setText(companyName);
            }
        });
    }

    // 点击所属客户负责人
    @OnClick(R.id.rlCustPersonView)
    public void rlCustPersonView() {
        // Opens the employee picker scoped to the signed-in user's company. The reply comes back
        // through onActivityResult under request code 74.
        Intent intent = new Intent();
        intent.putExtra("extra_company_id", UserInfo.getInstance().getCompanyID());
        intent.putExtra("extra_title", "客户负责人");
        intent.putExtra("extra_type", "1");
        intent.setClass(CustChooseActivity.this, AssetsEmployeeActivity.class);
        startActivityForResult(intent, 74);
    }

    /**
     * Inner adapter shared by both grids. It is non-static so bindTextItem can reach the
     * activity's resources for colors. Each item is one of the "code" maps from typeList or
     * statusList.
     */
    class CustChooseAdapter extends YWBaseAdapter {

        /**
         * -1 highlights no cell; both grids set it to 0 right after construction.
         */
        private int selectedPosition = -1;
        private String type;
        private String dictType;

        public CustChooseAdapter(Context context, List<Map<String, Object>> itmes, String type, String dictType) {
            super(context, itmes);
            this.type = type;
            this.dictType = dictType;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        /**
         * Position 0 is always labeled "全部", whatever its code. Any other position is named
         * through dictType when that is non-blank, and through type otherwise. The cell whose
         * position equals selectedPosition gets the checked background and color; all others get
         * the unchecked style.
         */
        public void bindTextItem(int position, ViewHolder holder, Map<String, Object> data) {
            LeftHolder sHolder = (LeftHolder) holder;
            String code = data.get("code").toString();
            if (position != 0) {
                if (FormatUtil.isBlank(dictType)) {
                    sHolder.tvStatus.setText(DictInfo.getInstance().getName(type, code));
                } else {
                    sHolder.tvStatus.setText(DictInfo.getInstance().getName(dictType, code));
                }
            } else {
                sHolder.tvStatus.setText("全部");
            }

            if (selectedPosition == position) {
                sHolder.tvStatus.setBackgroundResource(R.drawable.check_status_bg);
                sHolder.tvStatus.setTextColor(CustChooseActivity.this.getResources().getColor(R.color.tv_passed_check_color));
            } else {
                sHolder.tvStatus.setBackgroundResource(R.drawable.uncheck_status_bg);
                sHolder.tvStatus.setTextColor(ContextCompat.getColor(CustChooseActivity.this, R.color.tv_color_title));
            }
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object data) {
            // The cast holds because both lists handed to this adapter contain only Map<String,
            // Object> items.
            bindTextItem(position, holder, (Map<String, Object>) data);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Inflated with no parent, so the layout's own root layout parameters are not applied
            // when it is inflated.
            return LayoutInflater.from(context).inflate(R.layout.check_choose_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View view) {
            return createHolder(view);
        }

        public LeftHolder createHolder(View itemView) {
            return new LeftHolder(itemView);
        }

        /**
         * Holds the cell's label; tvStatus is filled in by its matching view-binding class.
         */
        public class LeftHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tvStatus)
            YWTextView tvStatus; //状态

            public LeftHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
