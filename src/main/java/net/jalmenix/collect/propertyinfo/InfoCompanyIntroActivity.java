/*
 * Shows a company introduction page with a back arrow and a title on the top bar. The honor text
 * and company name come from Intent extras and fill the body text and heading.
 */
package net.jalmenix.collect.propertyinfo;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;

public class InfoCompanyIntroActivity extends BizBaseActivity {

    private void onStatusUpdated() {
        getTopBar().setLeftImage(R.drawable.back);
        getTopBar().setLeftImageListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTopBar().setTitle("公司介绍");

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.info_company_intro_activity);
        onStatusUpdated();

        String honorInfo = getIntent().getStringExtra("extra_honor_info");
        String companyName = getIntent().getStringExtra("extra_company_name");
        TextView introTextView = (TextView) getView2(R.id.tv_intro);
        TextView titleView = (TextView) getView2(R.id.tv_signed_title);
        // The two leading tabs indent the text. If the extra is missing, string concatenation
        // shows the word null after them.
        introTextView.setText("\t\t" + honorInfo);
        titleView.setText(companyName);

    }
}
