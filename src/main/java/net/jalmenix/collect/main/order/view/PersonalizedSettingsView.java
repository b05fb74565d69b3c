package net.jalmenix.collect.main.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.order.bean.ElementValue;
import net.jalmenix.collect.main.order.bean.PersonalizedBean;
import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.Refreshable;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * Form element showing a company's current personalized settings. On each refresh it posts the
 * company id (the form's company element, else the user's own company) as an ElementValue when
 * that id changed; OrderBuildActivity then queries WRSQueryPersonalInfo and calls
 * setPersonalizedBean with the answer.
 */
public class PersonalizedSettingsView extends LinearLayout implements ElementNamed, Refreshable {

    private YWTextView tvElementName;

    private YWTextView tvSettings;

    private ChooseCompanyView companyView;

    private String companyId;

    public PersonalizedSettingsView(Context context) {
        super(context);
        init(context);
    }

    public PersonalizedSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        tvElementName = new YWTextView(context);
        tvSettings = new YWTextView(context);
        addView(tvElementName);
        addView(tvSettings);
    }

    /**
     * The company element of the same form, if it has one.
     */
    public void setCompanyView(ChooseCompanyView companyView) {
        this.companyView = companyView;
    }

    @Override
    public void refresh() {
        String id = companyView != null ? companyView.getCompanyId() : UserInfo.getInstance().getCompanyID();
        if (!FormatUtil.isBlank(id) && !id.equals(companyId)) {
            companyId = id;
            EventBus.getDefault().post(new ElementValue(id));
        }
    }

    public void setPersonalizedBean(PersonalizedBean bean) {
        tvSettings.setText("公司：" + bean.getCompanyName() + "\n名称：" + bean.getName() + "\n电话：" + bean.getMobile()
                + "\n图标：" + bean.getIconName() + "\n图片：" + bean.getImageName() + "\n到期日期：" + bean.getExpriyDate());
    }

    @Override
    public void setElementName(String name) {
        if (!FormatUtil.isBlank(name)) {
            tvElementName.setText(name);
        }
    }
}
