package net.jalmenix.collect.main.sidebar;

import android.view.View;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.api.CollectApi;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.utils.DateFormatUtil;
import net.jalmenix.lib.widget.YWTextView;

// 消息详情
public class MyNewsDetailActivity extends BizBaseActivity {

    private YWTextView titleView;
    private YWTextView timeView;
    private YWTextView typeView;
    private YWTextView contentView;

    /**
     * Built in the field initializer, so the listener receives this activity before initView has
     * run.
     */
    private View.OnClickListener backListener = new NewsDetailBackListener(this);

    private void initTitleBar() {
        getTitleBar().setLeftImageVisibility(View.VISIBLE);
        getTitleBar().setTitle(R.string.my_news_detail);
        getTitleBar().setLeftImageListener(backListener);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.message_detail_activity);
        initTitleBar();

        titleView = (YWTextView) findView(R.id.tv_title);
        timeView = (YWTextView) findView(R.id.tv_time);
        typeView = (YWTextView) findView(R.id.tv_msg_type);
        contentView = (YWTextView) findView(R.id.tv_content);

        // A push opens with only "msgId", so the detail is fetched and filled in later by
        // onJsonSuccess. Any other caller must pass title, time and content as extras, and no
        // request is made.
        if (getIntent().getBooleanExtra("isPush", false)) {
            CollectApi.queryMessageDetail(getIntent().getStringExtra("msgId"), this);
        } else {
            titleView.setText(getIntent().getStringExtra("msgTitle"));
            // The key must match the sender's extra name exactly as written.
            timeView.setText(DateFormatUtil.formatDateTime(getIntent().getStringExtra("publistTime")));
            contentView.setText(getIntent().getStringExtra("msgContent"));
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);

        final Map<String, Object> map = responseData.getResponseBody();
        titleView.setText(getStringValue(map, "msg_title"));
        timeView.setText(DateFormatUtil.formatDateTime(getStringValue(map, "publish_time")));
        contentView.setText(getStringValue(map, "msg_content"));
    }
}
