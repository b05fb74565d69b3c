/*
 * Shows one saved message, passed in as a Serializable intent extra, with the sender's avatar,
 * name, date and text. The title bar's right action depends on the "extra_from" extra. When it is
 * "chat", the text is sent as a TextMessage to the conversation named by the extras after a
 * confirm dialog. Otherwise an action sheet offers to delete the message from the local database,
 * forward it through ForwardHolder and ForwardedMessageActivity, or copy it to the clipboard. The
 * favorite field is set in initViews and read by every action, so initViews must run before any
 * listener can fire.
 */
package net.jalmenix.collect.im.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.sql.SQLException;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.im.ForwardHolder;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.SaveMsgBean;
import net.jalmenix.lib.dialog.ActionSheet;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class CollectionDetailActivity extends BizBaseActivity {

    /**
     * These view fields are filled by CollectionDetailActivity_ViewBinding from the inflated
     * layout and are set back to null by its unbind.
     */
    @BindView(R.id.avatar)
    SimpleDraweeView avatar;
    
    @BindView(R.id.tv_name)
    YWTextView tvName;
    
    @BindView(R.id.tv_date)
    YWTextView tvDate;
    
    @BindView(R.id.tv_content)
    YWTextView tvContent;

    /**
     * The message on screen; assigned once in initViews and used by display, send, delete, forward
     * and copy.
     */
    private SaveMsgBean favorite;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_collection_detail);
        setupTitleBar();

        // The caller must put the saved message under this key, because every later step
        // dereferences favorite.
        favorite = (SaveMsgBean) getIntent().getSerializableExtra(BeanTableNames.saveMsgTableName);

        // The user info is looked up from the cache by the saved sender id; when none is found,
        // the avatar and name keep their layout defaults.
        UserInfo info = RongUserInfoManager.getInstance().getUserInfo(favorite.getFavoriteUserId());
        if (info != null) {
            // A null or blank portrait URI falls back to a bundled resource image.
            if (info.getPortraitUri() != null && !FormatUtil.isBlank(info.getPortraitUri().toString())){
                avatar.setImageURI(info.getPortraitUri());
            }else{
                avatar.setImageURI(Uri.parse("res://net.jalmenix.collect/2130838077"));
            }
        }
        if (info != null && !FormatUtil.isBlank(info.getName())) {
            tvName.setText(info.getName());
        }

        tvDate.setText( DateUtils.formatDatePath(favorite.getFavoriteDate()));
        tvContent.setText(favorite.getFavoriteMsg());

    }

    private void setupTitleBar() {
        getTopBar().setTitle("详情");
        getTopBar().setLeftImageListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle extras = getIntent().getExtras();
        // Missing extras, or any other "extra_from" value, lead to the share-menu mode.
        if (extras != null && "chat".equals(extras.getString("extra_from"))) {
            getTopBar().setRightText("发送");
            getTopBar().setRightTextListener(shareListener);
        } else {
            getTopBar().setRightImage(R.drawable.icon_share_menu);
            getTopBar().setRightImageListener(moreListener);
        }
    }

    /**
     * Only acts when extras exist: "extra_name" titles the confirm dialog, and "extra_target_id"
     * with "extra_type" pick the conversation.
     */
    private View.OnClickListener shareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                BaseDialogManager.getInstance().sendMessageDialog(
                        getActivity2(),
                        extras.getString("extra_name"),
                        "",
                        new DialogClickListener() {

                            @Override
                            public void leftClickListener() {

                            }

                            @Override
                            public void rightClickListener() {
                                // The conversation type must be stored as a Serializable
                                // Conversation.ConversationType, otherwise this cast fails.
                                Message msg = Message.obtain(extras.getString("extra_target_id"), (Conversation.ConversationType) extras
                                        .getSerializable("extra_type"), TextMessage.obtain(favorite.getFavoriteMsg()));

                                RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message arg0) {

                                    }

                                    @Override
                                    public void onError(Message arg0, RongIMClient.ErrorCode arg1) {
                                        ToastUtil.getInstance().toastInCenter("发送失败");
                                    }

                                    @Override
                                    public void onSuccess(Message arg0) {
                                        ToastUtil.getInstance().toastInCenter("发送成功");
                                        // RESULT_OK is set before finishing so the starting screen
                                        // learns that the send succeeded; on error the screen
                                        // stays open and only a toast is shown.
                                        CollectionDetailActivity.this.setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }
                        });
            }

        }
    };

    private View.OnClickListener moreListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The order of these titles gives the indexes checked below: 0 deletes, 1 forwards, 2
            // copies, so reordering them means changing both places.
            String[] otherTitles = new String[] { "删除", "转发", "复制" };
            ActionSheet.createBuilder(getActivity2(), getSupportFragmentManager()).setOtherButtonTitles(otherTitles)
                    .setCancelButtonTitle("取消").setListener(new ActionSheet.ActionSheetListener() {

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            if (index == 0) {
                                deleteFavorite();
                            } else if (index == 1) {
                                forwardFavorite();
                            } else if (index == 2) {
                                copyFavorite();
                            }
                        }

                        @Override
                        public void onDismiss(ActionSheet a, boolean cancel) {

                        }
                    }).show();
        }
    };

    /**
     * Asks for confirmation first; the row is deleted only from the right-button callback.
     */
    private void deleteFavorite() {
        BaseDialogManager.getInstance().showMessageDialog(
                getActivity2(),
                "确认删除这条消息？",
                "取消",
                "确认",
                new DialogClickListener() {

                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        // The saved message is deleted by passing the bean itself to the
                        // SaveMsgBean DAO.
                        DatabaseHelper databaseHelper = DatabaseHelper.getHelper(getApplicationContext());
                        try {
                            // On a SQLException the screen stays open and the success toast
                            // below is not shown.
                            databaseHelper.getDao(SaveMsgBean.class).delete(favorite);

                        } catch (SQLException e) {
                            LogUtils.logWarning("exception",e.getMessage());
                            ToastUtil.getInstance().toastInCenter("删除失败");
                            return;
                        }
                        ToastUtil.getInstance().toastInCenter("删除成功");
                        finish();
                    }
                });
    }

    /**
     * The message is handed to ForwardedMessageActivity through the ForwardHolder singleton rather
     * than the intent, so the holder is filled before startActivity.
     */
    private void forwardFavorite() {
        ForwardHolder holder = ForwardHolder.getInstance();
        holder.setContent(TextMessage.obtain(favorite.getFavoriteMsg()));
        holder.setComment("转发失败");
        holder.setTargetId("转发成功");
        Intent intent = new Intent(this, ForwardedMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void copyFavorite() {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null and only the plain message text is copied.
        clip.setPrimaryClip(ClipData.newPlainText(null, favorite.getFavoriteMsg()));
        ToastUtil.getInstance().toastInCenter("复制成功");
    }
}
