/*
 * Shows one message's title, publish time and content. initViews inflates the layout, wires the
 * back button and then picks a source for the text. When the launching intent has isPush set, it
 * requests the message by msgId, and onJsonSuccess fills the views from the response. Otherwise
 * the text comes straight from the intent extras and no request is made.
 */
package net.jalmenix.collect.main.sidebar;

import android.view.View;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.main.workfix.HistoryBackListener;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.widget.YWTextView;

// 消息详情
public class MyNewsDetailActivity extends BizBaseActivity {

    private YWTextView titleView;
    private YWTextView timeView;
    private YWTextView typeView;
    private YWTextView contentView;

    private View.OnClickListener backListener = new HistoryBackListener(this);

    private void initTitleBar() {
        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle(R.string.my_news_detail);
        getTopBar().setLeftImageListener(backListener);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.message_detail_activity);
        initTitleBar();

        titleView = (YWTextView) getView2(R.id.tv_title);
        timeView = (YWTextView) getView2(R.id.tv_time);
        typeView = (YWTextView) getView2(R.id.tv_msg_type);
        contentView = (YWTextView) getView2(R.id.tv_content);

        // getBooleanExtra defaults to false here, so an intent without isPush takes the extras
        // branch.
        if (getIntent().getBooleanExtra("isPush", false)) {
            ApiRequests.queryMessageDetail(getIntent().getStringExtra("msgId"), this);
        } else {
            titleView.setText(getIntent().getStringExtra("msgTitle"));
            // Uses the same formatter as the response path, so both routes show the publish time
            // the same way.
            timeView.setText(DateUtils.formatDateTimeSeconds(getIntent().getStringExtra("publistTime")));
            contentView.setText(getIntent().getStringExtra("msgContent"));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);

        // There is no service-code check here, so any successful response this activity receives
        // is read as message detail; only the push path sends a request.
        final Map<String, Object> map = responseData.getResponseBody();
        titleView.setText(getResponseString(map, "msg_title"));
        timeView.setText(DateUtils.formatDateTimeSeconds(getResponseString(map, "publish_time")));
        contentView.setText(getResponseString(map, "msg_content"));
    }
}
