/*
 * Collects a company contact request through four text fields, a back icon that closes the screen
 * and a confirm button. Confirm validates all four fields with InputValidator before calling
 * ApiRequests.addCompanyContact. The success reply, matched by its service code, shows a
 * confirmation toast and closes the screen; other replies reach only the superclass handler.
 */
package net.jalmenix.collect.main;

import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;

public class JoinUsActivity extends BizBaseActivity implements View.OnClickListener {

    private YWEditText companyEdit;
    
    private YWEditText contactEdit;
    
    private YWEditText mobileEdit;
    
    private YWEditText mailEdit;
    
    @Override
    protected void initViews() {

        setContentView(R.layout.join_us_layout);
        SimpleDraweeView backIcon = findViewById(R.id.image_back);
        companyEdit = findViewById(R.id.companyName);
        contactEdit = findViewById(R.id.contactName);
        mobileEdit = findViewById(R.id.mobile_number);
        mailEdit = findViewById(R.id.mail);
        YWButton  comfirmButton = findViewById(R.id.btn_comfirm);
        backIcon.setOnClickListener(this);
        comfirmButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_back:
            finish();
            break;
        // The values are trimmed here, but validation runs on the edit texts themselves. No
        // request is sent when checkEditTexts returns false, and the entered text stays in place.
        case R.id.btn_comfirm:
            String companyName = companyEdit.getText().toString().trim();
            String contactName = contactEdit.getText().toString().trim();
            String mobileNum = mobileEdit.getText().toString().trim();
            String email = mailEdit.getText().toString().trim();
            if (InputValidator.checkEditTexts(this, new EditText[] {companyEdit, contactEdit, mobileEdit, mailEdit})) {
                ApiRequests.addCompanyContact(companyName, contactName, mobileNum, email, this);
            }
            
            break;
        default:
            break;
        }
    }
    
    /**
     * Finishing is tied to this one service code, so the form stays open until that reply arrives.
     */
    @Override
    public void onJsonSuccess(RequestConfig ywRequest, YWResponseData responseData) {
        
        super.onJsonSuccess(ywRequest, responseData);
        if ("BSCommAddCompanyContact".equals(ywRequest.getServiceCode())) {
            ToastUtil.getInstance().toastInCenter(R.string.comfirmSuccess);
            finish();
        }
    }
    
}
