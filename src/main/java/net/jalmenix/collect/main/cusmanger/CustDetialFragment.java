/*
 * Shows one customer's stored details as read-only text. Coded fields are translated through the
 * DictInfo dictionary, and province and city ids through Province and City lookups. setCustBean
 * must be called before initView runs, because initView reads the bean with no null check.
 */
package net.jalmenix.collect.main.cusmanger;

import android.view.View;

import butterknife.BindView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.cusmanger.bean.CustBean;
import net.jalmenix.lib.db.entity.City;
import net.jalmenix.lib.db.entity.Province;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 客户信息
 */
public class CustDetialFragment extends BizFragment {

    CustBean custBean;

    @BindView(R.id.tv_company_name)
    YWTextView tvCompanyName;

    @BindView(R.id.tvCustIndustry)
    YWTextView tvCustIndustry;

    @BindView(R.id.tvCustSource)
    YWTextView tvCustSource;

    @BindView(R.id.tvAddress)
    YWTextView tvAddress;

    @BindView(R.id.tvFllowName)
    YWTextView tvFllowName;

    @BindView(R.id.tvEncustNatrue)
    YWTextView tvEncustNatrue;

    @BindView(R.id.tvTelphone)
    YWTextView tvTelphone;

    @BindView(R.id.llTelphoneView)
    View llTelphoneView;

    @BindView(R.id.tvCustStatus)
    YWTextView tvCustStatus;

    @BindView(R.id.tvCity)
    YWTextView tvCity;

    @Override
    public int createContentView() {
        return R.layout.cust_ditial_info_layout;
    }

    @Override
    public void initView(View view) {
        // Source, industry and status are stored as codes and shown as the names the dictionary
        // gives under custSource, custIndustry and custStatus.
        tvCustSource.setText(DictInfo.getInstance().getName("custSource", custBean.getCustSource()));
        tvCustIndustry.setText(DictInfo.getInstance().getName("custIndustry", custBean.getEncustType()));
        tvCustStatus.setText(DictInfo.getInstance().getName("custStatus", custBean.getEncoopreStatus()));
        tvCompanyName.setText(custBean.getEncustName());
        tvEncustNatrue.setText(DictInfo.getInstance().getName("", custBean.getEncustNatrue()));
        tvAddress.setText(custBean.getAddress());
        tvFllowName.setText(custBean.getFllowName());
        // The whole telephone row is hidden when the number is blank, so its tap handler is
        // reachable only when a number exists.
        if (!FormatUtil.isBlank(custBean.getTelphone())) {
            llTelphoneView.setVisibility(View.VISIBLE);
            tvTelphone.setText(custBean.getTelphone());
        } else {
            llTelphoneView.setVisibility(View.GONE);
        }
        // Equal province and city ids show only the city name; otherwise the province name and
        // city name appear separated by a space. getProvinceId is dereferenced here, so it must be
        // non-null.
        if (custBean.getProvinceId().equals(custBean.getCityId())) {
            String cityName = City.getCityName(custBean.getCityId());
            tvCity.setText(cityName);
        } else {
            tvCity.setText(Province.getProName(custBean.getProvinceId()) + " " + City.getCityName(custBean.getCityId()));
        }

        // The listener reads custBean when clicked, so it dials the current bean's telephone.
        tvTelphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telCall(custBean.getTelphone());
            }
        });


    }

    /**
     * Call before the view is created; initView uses this bean directly.
     */
    public void setCustBean(CustBean custBeans) {
        custBean = custBeans;
    }
}
