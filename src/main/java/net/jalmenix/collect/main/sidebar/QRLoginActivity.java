/*
 * Confirms or cancels a login identified by a token passed in the intent. initViews reads the
 * token from "extra_token_id" and the login button sends it through ApiRequests.loginByUniqueCode.
 * Cancel or the top-bar image closes the screen.
 */
package net.jalmenix.collect.main.sidebar;

import android.view.View;

import butterknife.OnClick;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;

public class QRLoginActivity extends BizBaseActivity {

    /**
     * Null if the extra is absent; it is sent unchanged with the login request.
     */
    private String tokenId;

    @OnClick({R.id.btn_cancel, R.id.btn_login})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_login:
                ApiRequests.loginByUniqueCode(tokenId, this);
                break;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_qr_login);

        tokenId = getIntent().getStringExtra("extra_token_id");

        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        // Any successful response shows its return description and then closes the screen.
        super.onJsonSuccess(config, responseData);
        showReturnDesc(responseData);
        finish();
    }
}
