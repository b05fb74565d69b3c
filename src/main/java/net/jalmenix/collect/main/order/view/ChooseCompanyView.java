/*
 * Form element for choosing a company and reporting it when the form is collected. Tapping the
 * company row asks the host BizBaseActivity to pick a company, passing the current user's cid. The
 * callback stores the chosen name and id and shows the name. handleResult then writes them into
 * the result map, and isRequired checks only the id.
 */
package net.jalmenix.collect.main.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.Requirable;
import net.jalmenix.collect.main.order.view.base.ResponseHandler;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseCompanyView extends FrameLayout implements Requirable, ElementNamed, ResponseHandler {

    private boolean        required;
    private String         elementName;
    /**
     * Set by the picker callback or by setCompanyName; neither the setter nor the field changes
     * the shown text.
     */
    private String         companyName;
    private String         companyId;
    private YWTextView     elementNameView;
    private YWTextView     companyText;
    /**
     * Null when the context is not a BizBaseActivity, in which case tapping the row does nothing.
     */
    private BizBaseActivity activity;

    public ChooseCompanyView(Context context) {
        super(context);
        init(context);
    }

    public ChooseCompanyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseCompanyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.choose_company_layout, this, true);
        View btnChooseCompany = v.findViewById(R.id.ll_choose_company);

        companyText = v.findViewById(R.id.tv_company);
        elementNameView = v.findViewById(R.id.tv_element_name);

        if (context instanceof BizBaseActivity) {
            activity = (BizBaseActivity)context;
        }

        btnChooseCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    // The cid is read at tap time, so a change in UserInfo after the view is built
                    // is still picked up.
                    activity.chooseCompany(UserInfo.getInstance().getCid(), new BizBaseActivity.CompanyCallback() {
                        @Override
                        public void onCompanyChosen(String name, String id) {
                            companyName = name;
                            companyId = id;
                            companyText.setText(name);
                        }
                    });
                }
            }
        });
    }

    /**
     * Always adds exactly one map under companyInfo, wrapped in a single-element list. A blank id
     * or name leaves its key out, so with nothing chosen the list holds one empty map.
     */
    @Override
    public void handleResult(Map<String, Object> params) {
        List<Map> companyInfoList = new ArrayList<>();
        Map companyInfo = new HashMap();
        if (!FormatUtil.isBlank(companyId)) {
            companyInfo.put("companyId", companyId);
        }
        if (!FormatUtil.isBlank(companyName)) {
            companyInfo.put("companyName", companyName);
        }
        companyInfoList.add(companyInfo);
        params.put("companyInfo", companyInfoList);
    }

    @Override
    public void setRequird(boolean v) {
        this.required = v;
    }

    /**
     * Checks the id alone, so a name set through setCompanyName without an id still fails when
     * required. The cast to Object selects the Object overload of isEmpty2.
     */
    @Override
    public boolean isRequired() {
        if (required && FormatUtil.isEmpty2((Object) companyId)) {
            ToastUtil.getInstance().toastInCenter("请选择" + elementName);
            return false;
        }
        return true;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Setting the id or name here only changes what handleResult and isRequired see; companyText
     * keeps showing the last picked name.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Stores every name for the toast text, but only relabels the view for non-blank names.
     */
    @Override
    public void setElementName(String name) {
        elementName = name;
        if (!FormatUtil.isBlank(name)) {
            elementNameView.setText(name);
        }
    }
}
