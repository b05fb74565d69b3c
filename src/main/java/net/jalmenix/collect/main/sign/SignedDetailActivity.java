/*
 * Shows one signed record inside a CheckSignFragment and offers an approach action or a
 * send-to-chat action on it. initViews reads the record's type, status and number from the Intent,
 * shows the approach button only for type "02" with status "06", embeds the fragment keyed by the
 * number, then sets up the top bar. Approach goes through a confirm dialog to
 * ApiRequests.approach, and onJsonSuccess returns RESULT_OK with the type to the caller. When
 * opened from chat, the top bar's right text builds a DesignMessage from the fragment's data and
 * sends it through RongIM, finishing on success.
 */
package net.jalmenix.collect.main.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.DesignMessage;
import net.jalmenix.collect.main.check.fragment.CheckSignFragment;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;

public class SignedDetailActivity extends BizBaseActivity {
    @BindView(R.id.btn_approach)
    Button btnApproach;

    // 商机编号
    private String signedNo;
    /**
     * Created in initViews; the send action reads its data, so it must exist before the right text
     * can be tapped.
     */
    private CheckSignFragment signFragment;
    private String signedType;
    // 商机状态
    private String signedStatus;

    /**
     * Fields start as empty strings, but reading the Intent can still replace them with null.
     */
    public SignedDetailActivity() {
        super();
        signedType = "";
        signedStatus = "";
        signedNo = "";
    }

    /**
     * Sets the title and the back action; only an Intent whose extra_from is "chat" also gets the
     * right-side send action.
     */
    private void onStatusUpdated() {
        getTopBar().setTitle("详情");
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Extras can be null when the Intent carries none, hence the null check on the next line;
        // final so the listener below can read it.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null && !FormatUtil.isBlank(bundle.getString("extra_from")) && "chat".equals(bundle.getString("extra_from"))) {
            getTopBar().setRightText("发送");
            getTopBar().setRightTextListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog shows extra_name; only its right button sends anything.
                    BaseDialogManager.getInstance().sendMessageDialog(getActivity2(), bundle.getString("extra_name"), "", new DialogClickListener() {
                        @Override
                        public void leftClickListener() {

                        }

                        @Override
                        public void rightClickListener() {
                            // Entries 0 to 2 of getInfor are read below, so it must hold at least
                            // three values once isEmpty2 lets it through.
                            if(!FormatUtil.isEmpty2(signFragment.getInfor())) {
                                DesignMessage message = DesignMessage.obtain("商务信息",signFragment.getInfor()[1],signFragment.getInfor()[2], DateUtils.getTodayDashed(),"05","",signFragment.getInfor()[0]);
                                // extra_target_id and extra_type must both be supplied by the chat
                                // screen that opened this activity.
                                Message content = Message.obtain(bundle.getString("extra_target_id"), (Conversation.ConversationType) bundle.getSerializable("extra_type"),message);
                                RongIM.getInstance().sendMessage(content, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        // Tells the opener that the message went out before
                                        // closing.
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        // The screen stays open, so the user can tap send again.
                                        ToastUtil.getInstance().toastInCenter("消息发送失败，请稍后再试");
                                    }
                                });
                            }else{
                                ToastUtil.getInstance().toastInCenter("发送失败");
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Copies type, status and number from the Intent; a missing extra comes back as null and
     * overwrites the empty default.
     */
    private void onResponseReceived() {
        if (getIntent() != null) {
            this.signedType = getIntent().getStringExtra("extra_signed_type");
            this.signedStatus = getIntent().getStringExtra("extra_signed_status");
            this.signedNo = getIntent().getStringExtra("extra_signed_no");
        }
    }

    /**
     * Only the confirm dialog's right button sends the approach request.
     */
    @OnClick(R.id.btn_approach)
    protected void click(View v) {
        BaseDialogManager.getInstance().showMessageDialog(this,
                "确定要进场吗", "取消", "确定", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        ApiRequests.approach(signedNo, SignedDetailActivity.this);
                    }
                });

    }

    /**
     * Order matters: the layout must exist before btnApproach is touched, and the extras must be
     * read before the visibility test and before the fragment is built from signedNo.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_signed_detail);
        this.onResponseReceived();
        // 类型为02且状态为06时显示进场按钮
        if ("02".equals(this.signedType) && "06".equals(this.signedStatus)) {
            btnApproach.setVisibility(View.VISIBLE);
        } else {
            btnApproach.setVisibility(View.GONE);
        }

        // The fragment gets two empty arguments and only the record number.
        signFragment = CheckSignFragment.getInstance("","",signedNo);
        replaceFragment(R.id.frame_signed,signFragment);

        onStatusUpdated();

    }


    /**
     * Other service codes get only the base handling; an approach reply returns the type so the
     * list screen can reload the matching tab.
     */
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);

        if ("WRSApproach".equals(config.getServiceCode())) {
            Intent intent = new Intent();
            intent.putExtra("extra_signed_type", signedType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
