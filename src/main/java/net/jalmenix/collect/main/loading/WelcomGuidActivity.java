/*
 * Welcome screen with its top bar hidden, whose single button opens the login screen. Opening it
 * also sets the user's welcome-at-top flag to false.
 */
package net.jalmenix.collect.main.loading;

import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.login.LoginActivity;

/**
 * 欢迎页：未登录（或登录失效、被踢下线、已退出）的用户由此进入登录
 */
public class WelcomGuidActivity extends BizBaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_welcom_guid);
        getTopBar().setVisibility(View.GONE);
        UserInfo.getInstance().setIsWelcomAtTop(false);
        findViewById(R.id.btn_guide_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is started without asking for a result. After a successful login it opens
                // the home grid in a cleared task instead of returning here.
                startActivity(new Intent(WelcomGuidActivity.this, LoginActivity.class));
            }
        });
    }
}
