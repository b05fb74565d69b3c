/*
 * Lists the user's IM groups and, depending on the contact type in the intent, opens a group chat
 * or forwards a held message to the tapped group. initViews reads the intent extras, sets up the
 * top bar and the row click handling, and sends the group query. onJsonSuccess later rebuilds the
 * shared groups list from the reply, saves each group to the local database and the chat SDK's
 * group cache, and hands the list to GroupAdapter. The click handler indexes that same list by row
 * position.
 */
package net.jalmenix.collect.im.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.ForwardHolder;
import net.jalmenix.collect.im.MessageForwarder;
import net.jalmenix.collect.im.entity.GroupBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.IMBean;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class GroupChatListActivity extends BizBaseActivity {

    @BindView(R.id.list_group)
    ListView listGroup;

    private GroupAdapter adapter;

    private List<GroupBean> groups = new ArrayList<>();

    /**
     * A value of -1 (the default when the extra is missing) makes a tap open the group chat, and 1
     * makes it forward the held message. With any other value a tap does nothing.
     */
    private int contactType;
    /**
     * Both forward flags are only passed on to MessageForwarder as they are.
     */
    private boolean forwardImage = false;
    private boolean forwardMyMessage = false;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_group_chat_list);

        if (getIntent() != null) {
            contactType = getIntent().getIntExtra("extra_contact_type", -1);
            forwardImage = getIntent().getBooleanExtra("extra_is_image_forward", false);
            forwardMyMessage = getIntent().getBooleanExtra("extra_is_my_message", false);
        }

        onStatusUpdated();
        // The reply arrives later through onJsonSuccess, and only then are the adapter and the
        // empty view attached. Before that, the list shows nothing.
        ApiRequests.queryImGroup("", this, true);
        onResponseReceived();
    }

    private void onStatusUpdated() {
        getTopBar().setTitle("群组");
        getTopBar().setRightTextListener(contactListClickListener);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void onResponseReceived() {
        listGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes groups, the same list object the adapter holds, so a
                // row and its bean match.
                final String groupId = groups.get(position).getGroupId();
                if (contactType == -1) {
                    final String groupName = groups.get(position).getGroupName();
                    RongIM.getInstance().startGroupChat(getActivity2(), groupId, groupName);
                    // RESULT_OK tells the caller that a group was picked before this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                } else if (contactType == 1) {
                    // A confirm dialog titled with the group name appears first. Only the right
                    // button sends; the left button does nothing and leaves the screen open.
                    BaseDialogManager.getInstance().sendMessageDialog(GroupChatListActivity.this, groups.get(position).getGroupName(), "", new DialogClickListener() {
                        @Override
                        public void rightClickListener() {
                            // The content comes from the ForwardHolder singleton, so the caller
                            // must store it there before starting this screen with contact type 1.
                            MessageContent msgContent = ForwardHolder.getInstance().getContent();
                            Message message = Message.obtain(groupId, Conversation.ConversationType.GROUP, msgContent);
                            MessageForwarder.sendForwardMessage(GroupChatListActivity.this, message, forwardImage, forwardMyMessage, new MessageForwarder.SendCallback() {
                                @Override
                                public void onSuccess2() {
                                    ToastUtil.getInstance().toastInCenter(ForwardHolder.getInstance().getTargetId());
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onError2() {
                                    // On failure, a toast appears only when the holder has a
                                    // non-blank comment.
                                    if (!FormatUtil.isBlank(ForwardHolder.getInstance().getComment())) {
                                        ToastUtil.getInstance().toastInCenter(ForwardHolder.getInstance().getComment());
                                    }
                                    // Success and failure both return RESULT_OK and close, so the
                                    // caller cannot tell them apart by the result code.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void leftClickListener() {

                        }
                    });
                }


            }
        });
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        // Only the group query reply is handled here; replies to other service codes get just the
        // base class handling.
        if ("STSQueryIMGroup".equals(config.getServiceCode())) {
            config.setHideError(true);
            // The adapter and the empty view are created on the first group reply only. Later
            // replies reuse them and just refresh the data.
            if (adapter == null) {
                adapter = new GroupAdapter(this, groups);
                View emptyView = findViewById(R.id.emptyView);
                YWTextView tvHint = emptyView.findViewById(R.id.tvHint);
                tvHint.setText("暂无群组");
                listGroup.setEmptyView(emptyView);
                listGroup.setAdapter(adapter);
            }
            Map<String, Object> body = responseData.getResponseBody();
            // An empty body keeps the groups already shown. Any other body clears the list and
            // rebuilds it.
            if (!FormatUtil.isEmpty2(body)) {
                groups.clear();
                // Each entry is expected to be a map, which is copied into a GroupBean. If the key
                // is absent, groups stays empty after the clear, and the list falls back to the
                // empty view.
                List groupList = (List) body.get("groupList");
                if (groupList != null) {
                    Iterator iterator = groupList.iterator();
                    while (iterator.hasNext()) {
                        Map map = (Map) iterator.next();
                        GroupBean gb = new GroupBean();
                        BeanUtil.populateBean(map, gb);
                        // 把群存入数据库并刷新群组缓存
                        try {
                            // A group is saved and its name cached for chat screens. If the
                            // database call throws, the cache refresh is skipped, but the group is
                            // still added to the list below.
                            DatabaseHelper.getHelper(this).getDao(IMBean.class).createOrUpdate(new IMBean(gb.getGroupId(), gb.getGroupName(), ""));
                            RongIM.getInstance().refreshGroupInfoCache(new Group(gb.getGroupId(), gb.getGroupName(), Uri.parse("")));
                        } catch (SQLException e) {
                            LogUtils.logException(e);
                        }
                        groups.add(gb);
                    }
                }
                // changeData receives the same list object the adapter was built with.
                adapter.changeData(groups);
            }
        }

    }

    /**
     * The top bar's right text opens the contact list on top of this screen without finishing it.
     */
    private View.OnClickListener contactListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(GroupChatListActivity.this, ContactListActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Holds GroupBean items and renders each one as an item_group_chat row that shows only the
     * group name.
     */
    protected static class GroupAdapter extends YWBaseAdapter {

        public GroupAdapter(Context mContext, List mLstData) {
            super(mContext, mLstData);
        }

        @Override
        public View createItemView(Context context, int position) {
            // Because the parent is null, the root layout params from the row's XML are not
            // applied to the inflated view.
            return LayoutInflater.from(context).inflate(R.layout.item_group_chat, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return newGroupViewHolder(convertView);
        }

        public GroupViewHolder newGroupViewHolder(View convertView) {
            return new GroupViewHolder(convertView);
        }

        @Override
        public void bindItemView(int position, ViewHolder holder, Object obj) {
            // The cast means the adapter's list may hold only GroupBean objects.
            GroupBean gb = (GroupBean) obj;
            bindGroupItem(position, holder, gb);
        }

        public void bindGroupItem(int position, ViewHolder holder, GroupBean gb) {
            GroupViewHolder noticeHolder = (GroupViewHolder) holder;
            noticeHolder.tvGroupName.setText(gb.getGroupName());
        }

        /**
         * tvGroupName is set by GroupChatListActivity$GroupAdapter$GroupViewHolder_ViewBinding
         * from the row view.
         */
        protected class GroupViewHolder extends ViewHolder {

            @BindView(R.id.tv_group_name)
            YWTextView tvGroupName;

            public GroupViewHolder(View view) {
                super(view);
            }
        }
    }
}
