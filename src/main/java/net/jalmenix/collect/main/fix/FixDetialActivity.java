/*
 * Hosts FixDetialFragment for one repair order under an order-details title bar. The order arrives
 * as the serialized "repairBean" extra and is handed to the fragment before it is placed in
 * R.id.fragment. A RESULT_OK from request code 91, 87 or 88 closes this screen with RESULT_OK.
 */
package net.jalmenix.collect.main.fix;

import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.fix.bean.RepairBean;

/**
 * 报修详情
 */
public class FixDetialActivity extends BizBaseActivity {


    // listener
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 关闭
            finish();
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.fix_detial_activity_layout);

        onStatusUpdated();

        RepairBean repairBean = (RepairBean) getIntent().getSerializableExtra("repairBean");

        FixDetialFragment fragment = new FixDetialFragment();
        fragment.setParams(repairBean);
        replaceFragment(R.id.fragment, fragment);
    }

    private void onStatusUpdated() {
        // 标题
        getTopBar().setTitle("订单详情");
        getTopBar().setLeftImageListener(backListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 91:
                case 87:
                case 88:
                    // Any of these three codes with RESULT_OK passes success back to the caller
                    // and closes. Other codes and results are ignored.
                    onResponseReceived();
                    break;
            }
        }
    }

    private void onResponseReceived() {
        setResult(RESULT_OK);
        finish();
    }
}
