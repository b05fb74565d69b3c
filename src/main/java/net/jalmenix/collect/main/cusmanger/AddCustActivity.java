/*
 * Screen for creating a company customer, or for showing and editing an existing one when the
 * launching intent's extra_type is "modify". initViews loads the dictionary picker arrays and the
 * top bar, then in modify mode fills the form from the passed CustBean and locks fields. Picker
 * dialogs and the city chooser store selected codes in fields. The top-bar save handler sends
 * those codes and the contact list through ApiRequests.editCompanyCust, with this activity as the
 * callback that re-enables saving or closes the screen. Contacts are added or edited in
 * AddContactPersonActivity under request codes 71 and 72.
 */
package net.jalmenix.collect.main.cusmanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.cusmanger.bean.CustBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.db.entity.Province;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.SlideListViewInScrollView;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class AddCustActivity extends BizBaseActivity {

    @BindView(R.id.topbar_righttext)
    TextView tvRightText;
    @BindView(R.id.et_cust_name)
    YWEditText etCustName;
    @BindView(R.id.tv_cust_source)
    YWTextView tvCustSource;
    @BindView(R.id.tv_cust_industry)
    YWTextView tvCustIndustry;
    @BindView(R.id.tv_cust_area)
    YWTextView tvCustArea;
    @BindView(R.id.et_company_address)
    YWEditText etCompanyAddress;
    @BindView(R.id.tv_company_property)
    YWTextView tvCompanyProperty;
    @BindView(R.id.tv_cust_status)
    YWTextView tvCustStatus;
    @BindView(R.id.tv_charge_man)
    YWTextView tvChargeMan;
    @BindView(R.id.listView)
    SlideListViewInScrollView listView;
    @BindView(R.id.btn_add_cust)
    YWButton btnAddCust;
    @BindView(R.id.ll_cust)
    LinearLayout llCust;
    @BindView(R.id.img_arrow_industry)
    ImageView imgArrowIndustry;
    @BindView(R.id.img_arrow_area)
    ImageView imgArrowArea;
    @BindView(R.id.img_arrow_status)
    ImageView imgArrowStatus;
    @BindView(R.id.ll_cust_industry)
    LinearLayout llCustIndustry;
    @BindView(R.id.ll_cust_area)
    LinearLayout llCustArea;
    @BindView(R.id.ll_cust_status)
    LinearLayout llCustStatus;

    /**
     * Parallel arrays from the dictionary: index i of a code array matches index i of its name
     * array, which the picker callbacks rely on to map a chosen position back to a code.
     */
    private String[] custSourceCodes;
    private String[] custSourceNames;
    private String[] industryCodes;
    private String[] industryNames;
    private String[] propertyCodes;
    private String[] propertyNames;
    private String[] statusCodes;
    private String[] statusNames;

    /**
     * Set from the CustBean in modify mode or by the city chooser, and sent unchanged with the
     * save request.
     */
    private String  provinceId;
    private String  cityId;

    /**
     * Starts as the logged-in user's name and becomes the CustBean's follower name in modify mode.
     * Only the display uses it; the save request reads the user name again.
     */
    private String  chargeManName;

    /**
     * Selected dictionary codes. They stay empty until a picker choice or the modify-mode prefill
     * sets them.
     */
    private String  custSourceCode = "";
    private String  industryCode = "";
    private String  propertyCode = "";
    private String  statusCode = "";

    // 标识处理
    private String  type = "";
    /**
     * Read only in modify mode; its customer number goes into the save request, which otherwise
     * carries an empty number.
     */
    private CustBean  custBean;

    /**
     * Contacts shown in the list and sent with the save. The adapter is built over this same list,
     * and the add and edit results change it before asking the adapter to refresh.
     */
    private List<CustContactBean>  contacts = new ArrayList<>();
    private ContactAdapter         contactAdapter;

    @BindView(R.id.tv_contact)
    YWTextView     tvContact;          ///  联系人介绍

    /**
     * Row last tapped. The edit result for request 72 copies new values into this object, so it
     * must be set before that result arrives.
     */
    private CustContactBean currentContact;

    @Override
    protected void initViews() {
        // The layout is set first so the views used below exist before any text or visibility is
        // changed.
        setContentView(R.layout.activity_add_cust);

        // Must run before the mode checks and before onResponseReceived, because it reads type
        // from the intent, which getItemLayoutId depends on, and sets chargeManName shown next.
        onStatusUpdated();

        onResponseReceived();

        tvChargeMan.setText(chargeManName);

        // Modify mode prefills every field from the passed CustBean. It disables name, area and
        // industry, and hides the llCust block and the add-contact button, so no contacts can be
        // added in this mode.
        if (getItemLayoutId()) {
            custBean = (CustBean) getIntent().getSerializableExtra(BeanTableNames.custTableName);

            etCustName.setEnabled(false);
            llCustArea.setEnabled(false);

            llCustIndustry.setEnabled(false);

            llCust.setVisibility(View.GONE);
            btnAddCust.setVisibility(View.GONE);

            etCustName.setText(custBean.getEncustName());

            custSourceCode = custBean.getCustSource();

            tvCustSource.setText(DictInfo.getInstance().getName("custSource", custSourceCode));

            // 都不能修改

            industryCode = custBean.getEncustType();
            tvCustIndustry.setText(DictInfo.getInstance().getName("custIndustry", industryCode));

            imgArrowIndustry.setVisibility(View.GONE);


            provinceId = custBean.getProvinceId();
            cityId = custBean.getCityId();

            String proName = Province.getProName(provinceId);
            String cityName = City.getCityName(cityId);
            // The area text is the province name followed directly by the city name, the same form
            // the city chooser writes in onClick.
            tvCustArea.setText(proName + cityName);

            imgArrowArea.setVisibility(View.GONE);

            etCompanyAddress.setText(custBean.getAddress());

            propertyCode = custBean.getEncustNatrue();
            tvCompanyProperty.setText(DictInfo.getInstance().getName("", propertyCode));

            statusCode = custBean.getEncoopreStatus();

            tvCustStatus.setText(DictInfo.getInstance().getName("custStatus", statusCode));
            // Status 02 or 04 locks the status picker. Any other status narrows the picker to
            // codes 01 and 03, replacing the full arrays loaded in onStatusUpdated, so choosing
            // position 1 later yields code 03.
            if (statusCode.equals("02") || statusCode.equals("04")) {
                llCustStatus.setEnabled(false);
                imgArrowStatus.setVisibility(View.GONE);
            } else {
                statusCodes = new String[]{"01", "03"};
                statusNames = new String[]{DictInfo.getInstance().getName("custStatus", "01"), DictInfo.getInstance().getName("custStatus", "03")};
            }

            chargeManName = custBean.getFllowName();
            tvChargeMan.setText(chargeManName);

        }

        // The adapter holds the contacts list passed here. Tapping a row opens the contact editor
        // with extra_type 8 and request code 72, and onActivityResult handles the result.
        contactAdapter = new ContactAdapter(this, contacts);
        listView.setAdapter(contactAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the tapped object so the edit result can update it in place instead of
                // replacing it in the list.
                currentContact = contacts.get(position);
                Intent intent = new Intent(AddCustActivity.this, AddContactPersonActivity.class);
                intent.putExtra(CustContactBean.class.getSimpleName(), currentContact);
                intent.putExtra("extra_type", 8);
                startActivityForResult(intent, 72);
            }
        });

    }


    /**
     * Handles only RESULT_OK results, and both branches read the contact from the extra_conduct
     * key. Request 71 appends the returned contact. Request 72 copies name, mobile, sex, position
     * and department onto currentContact, the same object held in contacts, so changeData shows
     * the edit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 71) {  // 添加联系人
                tvContact.setVisibility(View.VISIBLE);
                CustContactBean bean = (CustContactBean) data.getSerializableExtra("extra_conduct");
                contacts.add(bean);
                contactAdapter.changeData(contacts);
            }
            else if (requestCode == 72){  // 联系人修改
                CustContactBean bean = (CustContactBean) data.getSerializableExtra("extra_conduct");
                currentContact.setConcactsName(bean.getConcactsName());
                currentContact.setMobile(bean.getMobile());
                currentContact.setSex(bean.getSex());
                currentContact.setPosition(bean.getPosition());
                currentContact.setDept(bean.getDept());
                contactAdapter.changeData(contacts);
            }
        }
    }



    /**
     * Reads the mode from the intent, defaults the charge man to the current user, and loads the
     * code and name arrays for each picker from DictInfo.
     */
    private void onStatusUpdated() {
        if(getIntent() != null){
            type = getIntent().getStringExtra("extra_type");
        }
        chargeManName = UserInfo.getInstance().getName();


        // 初始化下拉菜单
        custSourceCodes = DictInfo.getInstance().getCodeArray("custSource");
        custSourceNames = DictInfo.getInstance().getNameArray("custSource");

        industryCodes = DictInfo.getInstance().getCodeArray("custIndustry");
        industryNames = DictInfo.getInstance().getNameArray("custIndustry");

        propertyCodes = DictInfo.getInstance().getCodeArray("");
        propertyNames = DictInfo.getInstance().getNameArray("");

        statusCodes = DictInfo.getInstance().getCodeArray("custStatus");
        statusNames = DictInfo.getInstance().getNameArray("custStatus");
    }

    /**
     * Configures the top bar: the left image finishes the activity and the right text acts as the
     * save action.
     */
    private void onResponseReceived() {

        // 顶部导航
        if(getItemLayoutId()){
            getTopBar().setTitle("");
        }
        else{
            getTopBar().setTitle("");
        }
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getTopBar().setRightText("");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays empty when creating. In modify mode it carries the existing customer's
                // number into the request.
                String custNo = "";
                if(getItemLayoutId()){
                    if(custBean != null){
                        custNo = custBean.getEncustNo();
                    }
                }

                // Checks the two free-text fields first, then every picker text view. Either
                // failure returns before the save text is disabled, so a rejected form can be
                // saved again.
                YWEditText[] editTexts = {etCustName, etCompanyAddress};
                if (!InputValidator.checkYWEditTexts(AddCustActivity.this, editTexts)) {
                    return;
                }

                if (!InputValidator.checkSelectedViews(AddCustActivity.this,tvCustSource,tvCustIndustry,tvCustArea,tvCompanyProperty,tvCustStatus)) {
                    return;
                }

                // Disabled so repeated taps cannot send duplicate requests. hideLoadingIfNotCache
                // and onFailure enable it again.
                tvRightText.setEnabled(false);

                String              custName    = etCustName.getText().toString().trim();
                String              address     = etCompanyAddress.getText().toString().trim();
                // Sends the stored codes, not the displayed names, and the current user's name
                // rather than the displayed chargeManName.
                ApiRequests.editCompanyCust(custName, custSourceCode, industryCode, provinceId, cityId, address, propertyCode,
                                statusCode, UserInfo.getInstance().getName(), contacts,custNo, AddCustActivity.this);
            }
        });

    }

    /**
     * Re-enables the save text whenever the base class calls this hook with a response.
     */
    @Override
    protected void hideLoadingIfNotCache(String api, String url, RequestConfig requestConfig, YWResponseData responseData) {
        super.hideLoadingIfNotCache(api, url, requestConfig, responseData);

        tvRightText.setEnabled(true);

    }

    /**
     * Handles taps on the picker rows and the add-contact button. Each picker callback uses the
     * chosen position as an index into both the code array and the name array.
     */
    @OnClick({R.id.ll_cust_source, R.id.ll_cust_industry, R.id.ll_cust_area, R.id.ll_cust_status, R.id.ll_company_property,R.id.btn_add_cust})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cust_source:
                showSelectDialog(custSourceNames, "选择客户来源", new BizBaseActivity.ItemCallback() {
                    @Override
                    public void onItemClick(int position) {

                        // For example, position 2 stores custSourceCodes[2] as the code and shows
                        // custSourceNames[2].
                        custSourceCode = custSourceCodes[position];
                        tvCustSource.setText(custSourceNames[position]);
                    }
                });
                break;

            case R.id.ll_cust_industry:

                showSelectDialog(industryNames, "选择客户行业", new BizBaseActivity.ItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        industryCode = industryCodes[position];
                        tvCustIndustry.setText(industryNames[position]);
                    }
                });
                break;

            case R.id.ll_cust_area:
                chooseCity(new BizBaseActivity.CityCallback() {
                    @Override
                    public void onCityChosen(String provinceName, String provinceId, String cityName, String cityId) {
                        // Qualified with AddCustActivity.this because the callback parameters
                        // shadow the provinceId and cityId fields.
                        AddCustActivity.this.provinceId = provinceId;
                        AddCustActivity.this.cityId = cityId;
                        tvCustArea.setText(provinceName + cityName);
                    }
                });
                break;
            case R.id.ll_company_property:
                showSelectDialog(propertyNames, "选择公司性质", new BizBaseActivity.ItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        propertyCode = propertyCodes[position];
                        tvCompanyProperty.setText(propertyNames[position]);
                    }
                });
                break;

            case R.id.ll_cust_status:

                // In modify mode these may be the narrowed two-entry arrays set in initViews, and
                // statusCodes was narrowed to match.
                showSelectDialog(statusNames, "", new BizBaseActivity.ItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        statusCode = statusCodes[position];
                        tvCustStatus.setText(statusNames[position]);
                    }
                });
                break;

            case R.id.btn_add_cust:

                // Caps the list at ten contacts; with ten already present the tap only shows a
                // toast.
                if (contacts.size() >= 10) {

                    ToastUtil.getInstance().toastInCenter("最多添加十条联系人");
                    return;
                }

                // 第一个类型表示 添加联系人
                Intent intent = new Intent(AddCustActivity.this, AddContactPersonActivity.class);
                // extra_type 1 with request code 71 marks a new contact, which onActivityResult
                // appends.
                intent.putExtra("extra_type", 1);
                startActivityForResult(intent, 71);


                break;
        }
    }

    /**
     * True only when the intent supplied type exactly equal to "modify". A blank or missing type
     * means a new customer is being created.
     */
    private boolean getItemLayoutId() {
        if (FormatUtil.isBlank(type)) return false;
        return type.equals("modify");
    }

    /**
     * Adapter over the contact list. Its changeData also toggles the tvContact heading, which is
     * why it is an inner class with access to the activity's views.
     */
    protected class ContactAdapter extends YWBaseAdapter {

        public ContactAdapter(Context context, List<CustContactBean> data) {

            super(context, data);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.item_contact_list, null);
        }

        @Override
        public YWBaseAdapter.BaseViewHolder createViewHolder(View baseView) {
            // Returns the inner ViewHolder, which bindContact casts back, so the two must stay in
            // step.
            return createHolder(baseView);
        }

        @Override
        public void bindItemView(final int position, YWBaseAdapter.BaseViewHolder vh, Object data) {

            bindContact(position, vh, (CustContactBean) data);

        }

        @Override
        public void changeData(List data) {

            // Null or empty data hides the contact heading, and any entries show it. For example,
            // deleting the only row leaves an empty list and hides the heading.
            if (data == null || data.isEmpty()) {  //为空 或者长度为 0

                tvContact.setVisibility(View.GONE);
            } else {
                tvContact.setVisibility(View.VISIBLE);
            }
            super.changeData(data);
        }

        public ViewHolder createHolder(View baseView) {
            return new ViewHolder(baseView);
        }

        /**
         * Fills name and mobile and wires the delete icon. Its listener removes the index this row
         * was bound with from dataList and refreshes through changeData, which also updates the
         * heading.
         */
        public void bindContact(final int position, YWBaseAdapter.BaseViewHolder vh, final CustContactBean data) {
            ViewHolder viewHolder = (ViewHolder) vh;
            viewHolder.tvName.setText(data.getConcactsName());
            viewHolder.tvPhone.setText(data.getMobile());
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataList.remove(position);
                    changeData(dataList);
                }
            });
        }

        /**
         * Its fields are filled from the row view by
         * AddCustActivity$ContactAdapter$ViewHolder_ViewBinding.
         */
        protected class ViewHolder extends YWBaseAdapter.BaseViewHolder {

            @BindView(R.id.tv_name)
            YWTextView     tvName;

            @BindView(R.id.tv_phone)
            YWTextView     tvPhone;

            @BindView(R.id.img_delete)
            ImageView      imgDelete;

            public ViewHolder(View convertView) {
                super(convertView);
            }
        }
    }

    @Override
    public void onFailure(RequestConfig config) {
        // After a failed request, this re-enables the save text that the save handler disabled.
        super.onFailure(config);

        tvRightText.setEnabled(true);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);

        // Only a WRSEditCompanyCust response with a non-null body closes the screen, after showing
        // the returned description. Modify mode also sets RESULT_OK for the caller; create mode
        // finishes without setting a result.
        Map<String, Object>              body        = responseData.getResponseBody();

        if ("WRSEditCompanyCust".equals(config.getServiceCode())) {
            if (body != null) {
                if(getItemLayoutId()){
                    showReturnDesc(responseData);

                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    showReturnDesc(responseData);
                    finish();
                }


            }
        }
    }
}
