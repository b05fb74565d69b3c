/*
 * Entry screen with three image buttons that share one click handler, each opening the next
 * screen. The mobile-charge and login images both open LoginActivity, and the join-us image opens
 * JoinUsActivity. initViews must inflate the layout before the view lookups and listener wiring,
 * because findViewById searches only the inflated layout.
 */
package net.jalmenix.collect.main;

import android.content.Intent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.login.LoginActivity;

public class ChooseActivity extends BizBaseActivity implements View.OnClickListener {
    SimpleDraweeView mobileChargeView;
    SimpleDraweeView joinUsView;
    SimpleDraweeView loginView;

    @Override
    protected void initViews() {
        setContentView(R.layout.choose_layout);
        mobileChargeView = findViewById(R.id.mobile_charge);
        joinUsView = findViewById(R.id.join_us);
        loginView = findViewById(R.id.image_login);

        mobileChargeView.setOnClickListener(this);
        joinUsView.setOnClickListener(this);
        loginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Two of the three ids, mobile_charge and image_login, lead to the same LoginActivity;
            // an unknown id falls through to default and nothing starts.
            case R.id.mobile_charge:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.join_us:
                startActivity(new Intent(this, JoinUsActivity.class));
                break;
            case R.id.image_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
