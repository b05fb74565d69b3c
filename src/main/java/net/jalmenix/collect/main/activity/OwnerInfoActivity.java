/*
 * Shows another user's profile, looked up by the mobile number passed in the starting intent.
 * initViews binds the views and sends ApiRequests.queryImInfoByMobile with this activity as
 * callback. onJsonSuccess then fills the avatar, name, mobile, credit score and level from the
 * response map, or shows a toast and closes when the body is empty.
 */
package net.jalmenix.collect.main.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class OwnerInfoActivity extends BizBaseActivity {

    String mobile;

    SimpleDraweeView headerView;

    YWTextView nameText;

    YWTextView mobileText;

    YWTextView scoreText;

    YWTextView levelText;

    @Override
    protected void initViews() {

        setContentView(R.layout.owner_info_layout);
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });
        // Missing extras yield null, and that value is still sent in the query below.
        mobile = getIntent().getStringExtra("");
        headerView = (SimpleDraweeView)getView2(R.id.iv_header);
        nameText = (YWTextView)getView2(R.id.etName);
        mobileText = (YWTextView)getView2(R.id.tvMobile);
        scoreText = (YWTextView)getView2(R.id.tvScore);
        levelText = (YWTextView)getView2(R.id.tvLevel);
        // The result comes back through onJsonSuccess below.
        ApiRequests.queryImInfoByMobile("", "", mobile, this);
    }

    @Override
    public void onJsonSuccess(RequestConfig ywRequest, YWResponseData responseData) {

        super.onJsonSuccess(ywRequest, responseData);
        // Calling equals on the literal avoids a null service code throwing.
        if ("USQueryImInfoByMobile".equals(ywRequest.getServiceCode())) {

            Map data = responseData.getResponseBody();
            // An empty response body means no such user, so the screen closes after the toast.
            if (FormatUtil.isEmpty(data)) {
                ToastUtil.getInstance().toastInCenter("\u672a\u627e\u5230\u8be5\u7528\u6237\u4fe1\u606f");
                finish();
            } else {
                ImageLoader.loadImage(headerView, getMapValue(data, "userIcon"));
                nameText.setText(getMapValue(data, "name"));
                mobileText.setText(getMapValue(data, "mobile"));
                mobileText.setOnClickListener(new MobileClickListener(this));

                // Missing credit is shown as a zero instead of blank.
                if (FormatUtil.isEmpty(getMapValue(data, "validCredit"))) {
                    scoreText.setText("  0");
                } else {
                    scoreText.setText(getMapValue(data, "validCredit"));
                }
                levelText.setText("" + getMapValue(data, "userDegree"));
            }

        }

    }

}
