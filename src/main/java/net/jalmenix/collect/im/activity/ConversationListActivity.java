/*
 * Shows the instant-messaging conversation list inside a RongIM ConversationListFragment, with
 * top-bar entries for contacts and saved messages. initViews sets up the layout, fragment and
 * listeners, and requests a Rong token when none is stored; onJsonSuccess saves the returned token
 * and connects. onResume reconnects and refreshes the saved-messages icon each time the screen
 * comes back. The back key and the top-left image both leave through getItemLayoutId, and a static
 * field exposes the live activity through onStatusUpdated.
 */
package net.jalmenix.collect.im.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.sql.SQLException;
import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.ConversationListBehavior;
import net.jalmenix.collect.im.RongIMManager;
import net.jalmenix.collect.main.firstpage.GridMainActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.SaveMsgBean;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class ConversationListActivity extends BizBaseActivity {

    /**
     * Set in initViews and cleared in onDestroy, so onStatusUpdated returns null before setup and
     * after destruction.
     */
    private static ConversationListActivity instance;

    public static ConversationListActivity onStatusUpdated() {
        return instance;
    }

    @Override
    protected void initViews() {
        instance = this;
        setContentView(R.layout.conversationlist);
        // The query goes out only when the stored token is blank; onJsonSuccess handles replies
        // whose service code is STSQueryEmployImNo.
        if (FormatUtil.isBlank(UserInfo.getInstance().getRongToken())){
            ApiRequests.queryEmployeeImNoSilent("TC009001", UserInfo.getInstance().getCid(), this);
        }
        initConversationFragment();
        getTopBar().setTitle("消息列表");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getItemLayoutId();
            }
        });
        getTopBar().setRightText("通讯录");
        getTopBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BizApplication.getApplicationInstance(), "IM_00000002");
                Intent intent = new Intent(getActivity2(), ContactListActivity.class);
                startActivity(intent);
            }
        });
        // Registered as RongIM's conversation-list behaviour listener each time initViews runs.
        ConversationListBehavior conversationListBehavior = new ConversationListBehavior();
        RongIM.setConversationListBehaviorListener(conversationListBehavior);
    }

    @Override
    public void onBackPressed() {
        getItemLayoutId();
    }

    /**
     * Queries saved messages whose favoriteUserMobile equals the current user's mobile, passing
     * the work to getHelper().execute, then posts the top-bar change back with runOnUiThread. A
     * non-empty result shows the collection icon, which opens MyCollectionActivity; an empty one
     * hides the right image. An SQLException is only logged and leaves the top bar unchanged.
     */
    private void onResponseReceived() {
        getHelper().execute(new Runnable() {

            @Override
            public void run() {
                DatabaseHelper helper = DatabaseHelper.getHelper(getApplicationContext());
                try {
                    final List<SaveMsgBean> list = helper.getDao(SaveMsgBean.class).queryBuilder().where().eq("favoriteUserMobile", UserInfo.getInstance().getMobile()).query();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!FormatUtil.isEmpty2(list)) {
                                getTopBar().setRightImage(R.drawable.chat_my_collection);
                                getTopBar().setRightImageListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getActivity2(), MyCollectionActivity.class));
                                    }
                                });
                            } else {
                                getTopBar().setRightImageVisibility(View.GONE);
                            }
                        }
                    });
                } catch (SQLException e) {
                    LogUtils.logException(e);
                }
            }
        });
    }

    /**
     * Starts GridMainActivity when GridMainActivity.resetOpeningFlag() returns null, finishes any
     * ConversationActivity returned by getInstance(), then finishes this activity, so the new
     * screen is launched before this one closes.
     */
    private void getItemLayoutId() {
        if (GridMainActivity.resetOpeningFlag() == null) {
            Intent intent = new Intent(this, GridMainActivity.class);
            startActivity(intent);
        }
        if (ConversationActivity.getInstance() != null) {
            ConversationActivity.getInstance().finish();
        }
        finish();
    }

    private void initConversationFragment() {
        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        fragment.setUri(uri);
        this.getSupportFragmentManager().beginTransaction().add(R.id.conversationlist, fragment).commit();
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData obj) {
        super.onJsonSuccess(config, obj);
        // The token is saved even when blank, but connectRongIM runs only for a non-blank one.
        if ("STSQueryEmployImNo".equals(config.getServiceCode())) {
            String rToken = getResponseString(obj.getResponseBody(),"rToken");
            UserInfo.getInstance().saveRongToken(rToken);
            if (!FormatUtil.isBlank(rToken)){
                RongIMManager.connectRongIM();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so onStatusUpdated no longer returns a destroyed activity.
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the connection attempt and the collection-icon check repeat
        // each time the screen returns.
        RongIMManager.connectRongIM();
        onResponseReceived();
    }
}
