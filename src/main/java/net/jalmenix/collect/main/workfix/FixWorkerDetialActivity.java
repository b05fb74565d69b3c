/*
 * Shows the details of one repair record in a FixDetialFragment placed in the fragment container.
 * When started from chat, it queries records by the design id passed in and shows a record from
 * the response. Otherwise it shows the record serialized into the intent. When a child screen
 * started with request code 89 returns OK, it passes RESULT_OK up and closes, so the list that
 * opened it reloads.
 */
package net.jalmenix.collect.main.workfix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.fix.FixDetialFragment;
import net.jalmenix.collect.main.fix.bean.RepairBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * 工单指派 详情页
 */
public class FixWorkerDetialActivity extends BizBaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.fix_detial_activity_layout);
        onStatusUpdated();
        // Only the extra value "chat" takes the query path. A missing or different value expects a
        // repairBean extra instead.
        String fromAction = getIntent().getStringExtra("extra_from");
        if (!FormatUtil.isBlank(fromAction) && "chat".equals(fromAction)) {
            String desiginId = getIntent().getStringExtra("extra_design_id");
            // Only the design-id argument is filled, with no page number and the cache flag false.
            // The fragment is shown later, from onJsonSuccess.
            ApiRequests.queryRepairRecordList("", "", "", "", "", "", "", desiginId, "", false, this);
        } else {
            RepairBean bean = (RepairBean) getIntent().getSerializableExtra("repairBean");
            FixDetialFragment fragment = new FixDetialFragment();
            fragment.setParams(bean);
            replaceFragment(R.id.fragment, fragment);
        }
    }

    private View.OnClickListener backListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();

        }
    };

    private void onStatusUpdated() {
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(backListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding RESULT_OK lets FixWorkerActivity, which started this screen with code 89,
        // reload its list.
        if (resultCode == RESULT_OK && requestCode == 89) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData responseData) {
        super.onJsonSuccess(requestConfig, responseData);
        Map<String, Object> bodyMap = responseData.getResponseBody();
        if ("DMSRepairQueryRecordList".equals(requestConfig.getServiceCode())) {
            if (bodyMap != null) {
                List<Map<String, Object>> dataList = (List) bodyMap.get("repairList");
                // With no body, or an empty or missing list, no fragment is ever shown and the
                // screen stays empty.
                if (FormatUtil.isEmpty2(dataList))
                    return;
                RepairBean repairBean = null;
                // Each map builds a new bean that replaces the previous one, so only the last
                // record in the response is shown.
                for (Map<String, Object> map : dataList) {
                    repairBean = new RepairBean();
                    BeanUtil.populateBean(map, repairBean);
                    repairBean.setDescriptionImages((List) map.get("descriptionImages"));
                    repairBean.setVoucherUrls((List) map.get("voucherUrls"));
                    repairBean.setHisOrder(false);
                }
                if (repairBean == null)
                    return;

                FixDetialFragment fragment = new FixDetialFragment();

                fragment.setParams(repairBean);
                replaceFragment(R.id.fragment, fragment);
            }
        }
    }
}
