/*
 * Lets the user forward the message held in ForwardHolder to a recent conversation, or go on to
 * the contact list to choose another recipient. initViews reads the image and own-message flags
 * from the intent and loads Rong's conversation list. It fills conversations with an empty header
 * bean at index 0, followed by the matching locally stored IMBean rows. Tapping a contact row
 * confirms in a dialog and sends through MessageForwarder; tapping the header opens
 * ContactListActivity for a result. RecentContactAdapter draws the header and the contact rows as
 * two view types.
 */
package net.jalmenix.collect.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.im.ForwardHolder;
import net.jalmenix.collect.im.MessageForwarder;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.IMBean;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class ForwardedMessageActivity extends BizBaseActivity {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Index 0 holds an empty IMBean for the header row once loading finishes, so list positions
     * equal indices here.
     */
    private List<IMBean> conversations = new ArrayList<>();

    /** 是否为图片 */
    private boolean isImageFlag = false;
    /** 消息来源是否为自己 */
    private boolean isMyMessage = false;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_forwarded_message);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null) {
            // Both flags default to false when the extra is absent. They are passed on unchanged
            // to MessageForwarder or ContactListActivity.
            isImageFlag = getIntent().getBooleanExtra("extra_is_image_flag", false);
            isMyMessage = getIntent().getBooleanExtra("extra_is_my_message", false);
        }
        getTopBar().setTitle("转发消息");
        // On error a toast is shown and the list holds only the header row.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onConversationListLoaded((List) o);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.getInstance().toastInCenter("加载会话列表失败");
                onConversationListLoaded(new ArrayList<Conversation>());
            }

            // Runs on both success and error. The header bean is inserted first, then each Rong
            // conversation is looked up by target id in the local IMBean table, and only rows
            // found there are listed. Each listed row gets the Rong conversation type copied onto
            // it. Example: with three conversations where only A and C have local rows, the list
            // becomes [header, A, C].
            public void onConversationListLoaded(List<Conversation> list) {
                listView.setAdapter(new RecentContactAdapter(ForwardedMessageActivity.this, conversations));
                conversations.add(0, new IMBean());
                if (!FormatUtil.isEmpty2(list)) {
                    for (Conversation conversation : list) {
                        try {
                            // This local variable shadows the field, which is why the add below
                            // names ForwardedMessageActivity.this.conversations.
                            IMBean conversations = DatabaseHelper.getHelper(ForwardedMessageActivity.this)
                                    .<com.j256.ormlite.dao.Dao<IMBean, String>, IMBean>getDao(IMBean.class).queryForId(conversation.getTargetId());
                            if (conversations != null) {
                                conversations.setConversationType(conversation.getConversationType());
                                ForwardedMessageActivity.this.conversations.add(conversations);
                            }
                        } catch (SQLException e) {
                            // A failed lookup is logged and that conversation is skipped, while
                            // the rest still load.
                            LogUtils.logException(e);
                        }
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 is the header; any other position indexes straight into
                // conversations, since the header bean sits at index 0.
                if (position != 0) {
                    BaseDialogManager.getInstance().sendMessageDialog(ForwardedMessageActivity.this, conversations.get(position)
                            .getName(), "", new DialogClickListener() {
                        // The left dialog button does nothing here.
                        @Override
                        public void leftClickListener() {

                        }

                        @Override
                        public void rightClickListener() {
                            // The message carries the content from ForwardHolder and is addressed
                            // to the row's getrUserId, using the conversation type copied during
                            // loading.
                            final ForwardHolder holder = ForwardHolder.getInstance();
                            MessageContent content = holder.getContent();
                            Message message = Message.obtain(conversations.get(position).getrUserId(), conversations.get(position)
                                    .getConversationType(), content);
                            MessageForwarder.sendForwardMessage(ForwardedMessageActivity.this, message, isImageFlag, isMyMessage, new MessageForwarder.SendCallback() {
                                @Override
                                public void onSuccess2() {
                                    // The toast and finish happen only when holder.getTargetId()
                                    // is non-blank; with a blank value the screen stays open
                                    // without feedback.
                                    String success = holder.getTargetId();
                                    if (!FormatUtil.isBlank(success)) {
                                        ToastUtil.getInstance().toastInCenter(success);
                                        finish();
                                    }
                                }

                                @Override
                                public void onError2() {
                                    String error = holder.getComment();
                                    // Same rule on failure: nothing happens unless
                                    // holder.getComment() is non-blank.
                                    if (!FormatUtil.isBlank(error)) {
                                        ToastUtil.getInstance().toastInCenter(error);
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    Intent intent = new Intent(ForwardedMessageActivity.this, ContactListActivity.class);
                    intent.putExtra("extra_contact_type", 1);//转发的列表
                    intent.putExtra("extra_is_image_forward", isImageFlag);
                    intent.putExtra("extra_is_my_message", isMyMessage);
                    // Request code 58 is matched in onActivityResult, which closes this screen
                    // when the contact list returns RESULT_OK.
                    startActivityForResult(intent, 58);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 58) {
            finish();
        }
    }

    /**
     * 最近联系人
     */
    protected static class RecentContactAdapter extends YWBaseAdapter {

        public RecentContactAdapter(Context context, List list) {
            super(context, list);
        }

        /**
         * Type 0 is the header at position 0 and type 1 is every contact row, so ListView never
         * reuses one layout for the other.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object object) {
            this.bindContactItem(position, holder, (IMBean) object);
        }

        /**
         * The header has nothing to fill, so only contact rows get a name.
         */
        public void bindContactItem(int position, YWBaseAdapter.ViewHolder holder, IMBean item) {
            if (position != 0) {
                ViewHolder vHolder = (ViewHolder) holder;
                vHolder.tvName.setText(item.getName());
            }
        }

        @Override
        public View createItemView(Context context, int position) {
            // The Integer tag records the row type. createViewHolder casts it back to pick the
            // holder class, so every view made here must carry one.
            if (position == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_forwarded_list_top, null);
                view.setTag(Integer.valueOf(0));
                return view;
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_recently_contacts, null);
                view.setTag(Integer.valueOf(1));
                return view;
            }
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View v) {
            int type = ((Integer) v.getTag()).intValue();
            if (type == 0) {
                return new CreatChatViewHodler(v);
            } else {
                return new ViewHolder(v);
            }
        }

        protected class ViewHolder extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tvGroupName)
            YWTextView tvName;

            public ViewHolder(View view) {
                super(view);
            }
        }

        protected class CreatChatViewHodler extends YWBaseAdapter.ViewHolder {

            @BindView(R.id.tv_creat_chat)
            YWTextView tvCreatChat;

            public CreatChatViewHodler(View view) {
                super(view);
            }
        }
    }
}
