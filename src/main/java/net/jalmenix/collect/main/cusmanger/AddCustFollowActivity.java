/*
 * Lets the user record a follow-up with a customer. initViews takes the customer from the Intent
 * and, if present, requests its contacts; onJsonSuccess fills the contact list from which
 * chooseContact offers names. The way and summary pickers store the dictionary code of the chosen
 * name, the date picker stores the date without dashes, and submit sends all of these with the
 * contact and the free-text detail. The add reply closes the screen with RESULT_OK.
 */
package net.jalmenix.collect.main.cusmanger;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.cusmanger.bean.CustBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;

/**
 * 添加跟进信息
 * <p>
 * Started by CustDeitalActivity (request 76) with the customer as the extra "CustBean". The contact
 * is picked from the customer's contacts (WRSQueryConcactsList), the way and summary from the
 * conInformation and commuSummay dictionaries; the record is sent with WRSAddFollowInfo and the
 * screen returns RESULT_OK.
 */
public class AddCustFollowActivity extends BizBaseActivity {

    private TextView tvContact;
    private TextView tvWay;
    private TextView tvSummary;
    private TextView tvTime;
    private EditText etDetail;

    /**
     * Null when the extra is missing; then no contacts are loaded and submit returns at once.
     */
    private CustBean custBean;
    /**
     * Refilled on every contacts reply and empty until one arrives, so an early tap on the contact
     * field shows the no-contacts toast.
     */
    private List<CustContactBean> contacts = new ArrayList<>();
    /**
     * Set only by chooseContact, which is also the only code shown that writes text into
     * tvContact.
     */
    private CustContactBean contact;
    private String wayCode = "";
    private String summaryCode = "";
    /**
     * Holds the date as digits without dashes, the form that submit sends; the field shows it with
     * dashes added back.
     */
    private String commuTime = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_cust_follow);
        custBean = (CustBean) getIntent().getSerializableExtra(CustBean.class.getSimpleName());
        tvContact = getView2(R.id.tv_follow_contact);
        tvWay = getView2(R.id.tv_follow_way);
        tvSummary = getView2(R.id.tv_follow_summary);
        tvTime = getView2(R.id.tv_follow_time);
        etDetail = getView2(R.id.et_follow_detail);

        getTopBar().setTitle("添加跟进");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setRightText(R.string.comfirm);
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseContact();
            }
        });
        tvWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes and names are read from the same dictionary and indexed by the same
                // position, so the picked row selects both.
                final String[] codes = DictInfo.getInstance().getCodeArray("conInformation");
                final String[] names = DictInfo.getInstance().getNameArray("conInformation");
                showSelectDialog(names, "选择跟进方式", new ItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        wayCode = codes[position];
                        tvWay.setText(names[position]);
                    }
                });
            }
        });
        tvSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] codes = DictInfo.getInstance().getCodeArray("commuSummay");
                final String[] names = DictInfo.getInstance().getNameArray("commuSummay");
                showSelectDialog(names, "选择跟进摘要", new ItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        summaryCode = codes[position];
                        tvSummary.setText(names[position]);
                    }
                });
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commuTime is passed in: it holds the last chosen date, or "" before any choice.
                DateUtils.createDatePickerDialog(AddCustFollowActivity.this, "跟进时间", commuTime,
                        new DateUtils.DateSelectListener() {
                            @Override
                            public void onDateSelected(String date) {
                                commuTime = DateUtils.removeDashes(date);
                                tvTime.setText(DateUtils.formatDashedDate(commuTime));
                            }
                        }).show();
            }
        });

        if (custBean != null) {
            // Sent once per screen creation; the contact picker depends on the reply.
            ApiRequests.queryContactsList("", custBean.getEncustName(), custBean.getEncustNo(), "1", this);
        }
    }

    private void chooseContact() {
        // Without contacts there is nothing to pick, so a toast is shown instead of an empty
        // dialog.
        if (contacts.isEmpty()) {
            ToastUtil.getInstance().toastInCenter("该客户暂无联系人");
            return;
        }
        // Names are built in list order, so the position returned by the dialog indexes contacts
        // directly.
        String[] names = new String[contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            names[i] = contacts.get(i).getConcactsName();
        }
        showSelectDialog(names, "选择联系人", new ItemCallback() {
            @Override
            public void onItemClick(int position) {
                contact = contacts.get(position);
                tvContact.setText(contact.getConcactsName());
            }
        });
    }

    private void submit() {
        // Only the four picker fields go to the check; the detail text does not, so it may be sent
        // empty.
        if (custBean == null || !InputValidator.checkSelectedViews(this, tvContact, tvWay, tvSummary, tvTime)) {
            return;
        }
        // Relies on contact having been set by chooseContact, the code that fills tvContact for
        // the check above.
        ApiRequests.addFollowInfo(contact.getConcactsNo(), UserInfo.getInstance().getName(), summaryCode,
                contact.getConcactsName(), wayCode, etDetail.getText().toString().trim(), commuTime,
                custBean.getEncustNo(), this);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        Map<String, Object> body = responseData.getResponseBody();
        if ("WRSQueryConcactsList".equals(config.getServiceCode())) {
            // Cleared first so a repeated reply replaces the list rather than adding to it.
            contacts.clear();
            // A missing body or concactList leaves the list empty.
            if (!FormatUtil.isEmpty2(body) && !FormatUtil.isEmpty2(body.get("concactList"))) {
                for (Map<String, Object> item : (List<Map<String, Object>>) body.get("concactList")) {
                    CustContactBean bean = new CustContactBean();
                    BeanUtil.populateBean(item, bean);
                    contacts.add(bean);
                }
            }
        } else if ("WRSAddFollowInfo".equals(config.getServiceCode())) {
            showReturnDesc(responseData);
            // RESULT_OK is returned only on the add reply; leaving by the back image returns the
            // default RESULT_CANCELED.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
