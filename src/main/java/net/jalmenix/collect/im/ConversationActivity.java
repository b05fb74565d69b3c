package net.jalmenix.collect.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import io.rong.imkit.DemoContext;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.GridMainActivity;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.utils.CheckUtil;

public class ConversationActivity extends BizBaseActivity {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String targetIds;
    /**
     * Set only in the push branch of initViews, right before connecting.
     */
    boolean fromPush = false;
    Handler handler=new Handler(new ConversationHandlerCallback(ConversationActivity.this));

    /**
     * Expects intent data whose last path segment names the type and which carries a targetId
     * parameter. Uppercasing with Locale.ROOT keeps locale casing rules from altering the segment,
     * so private becomes PRIVATE.
     */
    private void handleIntent(Intent intent) {

        this.targetId = intent.getData().getQueryParameter("targetId");
        getTitleBar().setTitle(UserInfo.getInstance().getCustNameById(targetId));
        this.targetIds = intent.getData().getQueryParameter("targetIds");
        this.conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.ROOT));
        showConversation(conversationType, targetId);
    }

    private void showConversation(Conversation.ConversationType conversationType, String targetId) {

        ConversationFragment fragment =
                (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();

        fragment.setUri(uri);
    }

    /**
     * Starts GridMainActivity first when it reports no live instance, so finishing this screen
     * still leaves a main screen to return to.
     */
    final void backToMain() {
        if (GridMainActivity.getInstance() == null) {
            Intent main = new Intent(ConversationActivity.this, GridMainActivity.class);
            startActivity(main);
        }
        finish();
    }

    /**
     * Gives PRIVATE conversations image, camera and location extensions and registers the behavior
     * listener. It then connects with the token held in UserInfo.
     */
    private void connectRongIM() {

        RongIM.setConversationBehaviorListener(new ConversationBehaviorHandler(this));
        InputProvider.ExtendProvider[] providers;
        providers = new InputProvider.ExtendProvider[]{
                new ImageInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance()),
                new LocationInputProvider(RongContext.getInstance()),};
        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);
        RongIM.connect(UserInfo.getInstance().getRongToken(), new RongConnectCallback(this));
    }

    @Override
    protected void initViews() {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens so the input bar stays visible,
        // and STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(R.layout.conversation);

        Log.e("BizApplication", "----ConversationActivity－－－－－onCreate------:");
        Intent intent = getIntent();

        // A rong URI with a push parameter means a notification launch. With push=true and a
        // DemoContext present it connects instead of showing the conversation, and any other value
        // shows it at once.
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")
                && intent.getData().getQueryParameter("push") != null) {
            //push
            if (DemoContext.getInstance() != null && intent.getData().getQueryParameter("push").equals("true")) {
                fromPush = true;
                connectRongIM();
            }
            else {
                handleIntent(intent);
            }
        }
        else if (intent != null) {
            // Without a ready IM client it reconnects, but only if DemoContext exists.
            if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                if (DemoContext.getInstance() != null) {
                    //reconnect
                    Log.e("BizApplication",
                            "----token－－－－－reconnect------:" + UserInfo.getInstance().getRongToken());
                    connectRongIM();
                }
            }
            else {
                handleIntent(intent);
            }
        }

        getTitleBar().setLeftImageListener(new LeftImageClickListener(this));
    }

    @Override
    public void onBackPressed() {
        backToMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData responseData) {
        super.onJsonSuccess(request, responseData);

        // The rToken field of this service's body is the Rong token. An empty one leaves the saved
        // token and the connection untouched.
        if ("USQueryEmployImNo".equals(request.getServiceCode())) {
            String rToken = getStringValue(responseData.getResponseBody(), "rToken");

            if (!CheckUtil.isEmpty(rToken)) {
                UserInfo.getInstance().saveRongToken(rToken);
                connectRongIM();
            }

        }

    }

}
