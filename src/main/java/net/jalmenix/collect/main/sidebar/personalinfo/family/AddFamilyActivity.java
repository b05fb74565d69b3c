/*
 * Edits or creates one family member record. initViews sets the layout, wires the back arrow, then
 * fills the form from the family entry held in PersonalInfoCache. A non-empty entry puts the
 * screen in update mode with its name, phone, sex and relation; no entry leaves blank labels and
 * an empty family number. The two pickers store the chosen dictionary code in sexCode or
 * relationCode and show its label. btnSave checks the inputs and sends them through
 * ApiRequests.changeFamilyInfo with this activity as callback. A USChangeEmployeeInfo response
 * toasts the server's returnDesc, returns RESULT_OK and closes the screen.
 */
package net.jalmenix.collect.main.sidebar.personalinfo.family;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.main.sidebar.personalinfo.bean.FamilyBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 添加/修改家庭成员
 */
public class AddFamilyActivity extends BizBaseActivity {

    @BindView(R.id.etFamName)
    YWEditText etFamName ;
    @BindView(R.id.tvSex)
    YWTextView tvSex ;
    @BindView(R.id.tvRelationship)
    YWTextView tvRelationship ;
    @BindView(R.id.etContactPhone)
    YWEditText etContactPhone ;
    /**
     * Read from the cache in onStatusUpdated. FamilyActivity stores the tapped member there before
     * starting this screen, or null for a new one.
     */
    private FamilyBean familyBean;
    /**
     * These hold dictionary codes, not display labels, and are what gets sent on save. familyNo is
     * the edited record's number, or empty when adding.
     */
    private String sexCode, relationCode, familyNo;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private void onStatusUpdated() {
        familyBean = PersonalInfoCache.getInstance().getFamilyInfo();
        if (!FormatUtil.isEmpty2(familyBean)) {
            getTopBar().setTitle(R.string.update);
            etFamName.setText(familyBean.getName());
            etContactPhone.setText(familyBean.getMobile());
            sexCode = familyBean.getSex();
            familyNo = familyBean.getFamilyNo();
            if (!FormatUtil.isBlank(sexCode)) {
                // The stored code is shown as its dictionary name. A blank code leaves the label
                // as the layout has it.
                tvSex.setText(DictInfo.getInstance().getName("", sexCode));
            }
            relationCode = familyBean.getRelation();
            if (!FormatUtil.isBlank(relationCode)) {
                tvRelationship.setText(DictInfo.getInstance().getName("familRelate", relationCode));
            }
        } else {
            getTopBar().setTitle(R.string.add);
            tvSex.setText("");
            tvRelationship.setText("");
            // Sent as an empty string rather than null when saving a new member.
            familyNo = "";
        }

    }

    private void onResponseReceived() {
        getTopBar().setLeftImageListener(backClickListener);
    }

    @OnClick(R.id.btnSave)
    public void btnSave() {
        // Both text fields must pass and both pickers must have a selection before any request
        // goes out. The && skips the picker check once a text field fails.
        if (InputValidator.checkYWEditTexts(this, new YWEditText[]{etFamName, etContactPhone})
                && InputValidator.checkSelectedViews(this, tvSex,tvRelationship)) {

            String name = etFamName.getText().toString().trim();
            String mobile = etContactPhone.getText().toString().trim();
            // The answer arrives in onJsonSuccess, which closes the screen only for this service
            // code.
            ApiRequests.changeFamilyInfo("02", sexCode, name, relationCode, mobile, familyNo, this);
        }
    }

    @OnClick(R.id.llRelView)
    public void llRelView() {

        showSelectDialog(DictInfo.getInstance().getNameArray("familRelate"), "", new ItemCallback() {
            @Override
            public void onItemClick(int position) {
                // Names and codes are read as parallel arrays under the same dictionary key, so
                // the tapped position indexes both. Tapping item 2 stores codeArray[2] and shows
                // nameArray[2].
                String[] codeArray = DictInfo.getInstance().getCodeArray("familRelate");
                relationCode = codeArray[position];

                String[] sexName = DictInfo.getInstance().getNameArray("familRelate");
                tvRelationship.setText(sexName[position]);
            }
        });

    }

    @OnClick(R.id.llSexView)
    public void llSexView() {
        showSelectDialog(DictInfo.getInstance().getNameArray(""), "", new ItemCallback() {
            @Override
            public void onItemClick(int position) {
                // Uses the same parallel-array lookup as the relation picker, under the sex
                // dictionary key.
                String[] sexArray = DictInfo.getInstance().getCodeArray("");
                sexCode = sexArray[position];

                String[] sexName = DictInfo.getInstance().getNameArray("");
                tvSex.setText(sexName[position]);
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.add_family_layout);
        // The form is filled only after the layout is set, because onStatusUpdated writes into its
        // views.
        onResponseReceived();
        onStatusUpdated();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);

        // Other responses get only the base class handling. This one ends the screen, and
        // RESULT_OK makes FamilyActivity reload its list.
        if ("USChangeEmployeeInfo".equals(config.getServiceCode())) {
            String desc = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(desc);

            setResult(RESULT_OK);
            finish();
        }
    }

}
