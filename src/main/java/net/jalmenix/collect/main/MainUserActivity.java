/*
 * Screen titled 个人中心 whose left top-bar button closes it and whose body holds a MainleftFragment
 * placed in the id_left_menu container.
 */
package net.jalmenix.collect.main;

import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.firstpage.MainleftFragment;

public class MainUserActivity extends BizBaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.main_user_layout);
        getTopBar().setTitle("个人中心");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        replaceFragment(R.id.id_left_menu, new MainleftFragment());
    }




}
