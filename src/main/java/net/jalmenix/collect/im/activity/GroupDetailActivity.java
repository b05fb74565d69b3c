/*
 * Runs a group chat's settings screen. It first shows the name and member count passed in the
 * launch intent. It then loads group details either from a per-account, per-group JSON cache in
 * shared preferences or from the server, and fills a member grid and the owner-only controls.
 * Server replies arrive in onJsonSuccess, which branches on service code: a member query refreshes
 * the cache and calls loadGroupInfo, while quit, dismiss and join replies show the returned text
 * and then reload, rename, or clear the local conversation and finish. The add, remove and
 * member-list screens come back through onActivityResult with request codes 59, 60 and 61.
 * groupType and isOwnerFlag, set by loadGroupInfo, decide which rows, buttons and grid tiles
 * appear.
 */
package net.jalmenix.collect.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.j256.ormlite.dao.Dao;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.CancelReasonDialog2;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.entity.GroupMemberBean;
import net.jalmenix.collect.im.entity.IMEmployeeBean;
import net.jalmenix.collect.main.sidebar.personalinfo.NonSelfInfoActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.PersonalInfoCache;
import net.jalmenix.collect.widget.ConversationNotificationHelper;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.IMBean;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.DemoGridView;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/** 群组详情 */
public class GroupDetailActivity extends BizBaseActivity {

    /**
     * The bound views below are assigned by GroupDetailActivity_ViewBinding from the inflated
     * layout and set back to null by its unbind.
     */
    @BindView(R.id.gridList)
    DemoGridView gridList;

    @BindView(R.id.iv_group_notfaction)
    ImageView ivGroupNotfaction;

    @BindView(R.id.tvGroupName)
    YWTextView tvGroupName;

    /**
     * Made visible by loadGroupInfo only when groupType and isOwnerFlag are both "1"; a tap asks
     * for confirmation before dismissing the group.
     */
    @BindView(R.id.ll_dismiss_view)
    View ll_dismiss_view;

    @BindView(R.id.tvMember)
    YWTextView tvGroupMember;

    /**
     * For groupType "1" it is first made visible, then hidden again if isOwnerFlag is also "1", so
     * the dismiss row and this button are not shown together.
     */
    @BindView(R.id.btnExitGroup)
    YWButton btnExitGroup;

    /**
     * Shown together with the dismiss row, under the same two "1" checks.
     */
    @BindView(R.id.ivImageRight)
    ImageView ivImageRight;

    /**
     * Group id from the launch intent; it keys every RongIM call and API request, and forms the
     * cache key mobile + "_" + targetId.
     */
    private String                                       targetId;
    /**
     * Starts as the intent's name and is replaced by a non-blank loaded name or by a successful
     * rename; onStatusUpdated sends it back to the caller.
     */
    private String                                       targetName;

    /**
     * Not read here; only passed through to GroupMemberActivity.
     */
    private String                                       targetType;

    /**
     * Null until refreshNotificationStatus gets an answer; while null, a tap on the toggle takes
     * the else branch and turns do-not-disturb on.
     */
    private Conversation.ConversationNotificationStatus  notificationStatus;
    /**
     * Complete member list. loadGroupInfo appends to it, so the member-query reply clears it
     * first. The grid shows at most 20 or 18 entries, but the add-member intent and the count
     * returned to the caller use the whole list.
     */
    private List<GroupMemberBean>                        groupMembers  = new ArrayList<>();
    /**
     * Both flags stay empty until loadGroupInfo runs. Empty matches neither "0" nor "1", so until
     * then renaming is ignored and no owner-only view is shown.
     */
    private String                                       groupType     = "";
    private String                                       isOwnerFlag   = "";
    /**
     * Holds the name last sent from the rename dialog; the join reply reads the name back from the
     * request params instead.
     */
    private String                                       newGroupName  = "";
    /**
     * Member count from the intent, as text; initViews compares it with the cached list size to
     * decide whether the cache is stale.
     */
    private String                                       groupNum      = "";
    /**
     * Kept from the last load so that a rename can refresh RongIM's group cache with the same
     * portrait.
     */
    private String                                       portraitUri   = "";
    /**
     * Set when a non-blank name is loaded or a rename succeeds; only then does onStatusUpdated
     * return a result.
     */
    private boolean                                      groupNameChanged = false;

    /**
     * Sends the toolbar back arrow down the same path as the system back key.
     */
    private View.OnClickListener                         backClickListener  = new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    onStatusUpdated();
                                                                                }
                                                                            };

    /**
     * Applies a member-query response map, from the server or from the cache, to the screen. It
     * appends to groupMembers and builds a new adapter on each call. A non-blank name is also
     * written to the local IM table and to RongIM's group cache.
     */
    private void loadGroupInfo(Map<String, Object> resData) {
        // Both flags are read before the adapter is built, because its constructor, getCount and
        // getView branch on them.
        groupType = getResponseString(resData, "groupType");
        isOwnerFlag = getResponseString(resData, "isGroupHim");

        //刷新群成员
        List<Map<String, Object>> memberList = (List<Map<String, Object>>) resData.get("groupMemberList");
        if (!FormatUtil.isEmpty2(memberList)) {
            for (Map<String, Object> mapData : memberList) {
                GroupMemberBean bean = new GroupMemberBean();
                BeanUtil.populateBean(mapData, bean);
                groupMembers.add(bean);
            }
        }
        // The adapter keeps only the first 20 entries for type "0" and 18 otherwise; groupMembers
        // itself stays complete.
        GroupMemberAdapter memberAdapter = new GroupMemberAdapter(GroupDetailActivity.this, groupMembers);
        gridList.setAdapter(memberAdapter);
        // With an empty list the count text keeps the value taken from the intent.
        if (!FormatUtil.isEmpty2(groupMembers)) {
            tvGroupMember.setText(groupMembers.size() + "人");
        }
        if ("1".equals(groupType)) {
            btnExitGroup.setVisibility(View.VISIBLE);
            if ("1".equals(isOwnerFlag)) {
                ll_dismiss_view.setVisibility(View.VISIBLE);
                btnExitGroup.setVisibility(View.GONE);
                ivImageRight.setVisibility(View.VISIBLE);
            }
        }

        //刷新群信息
        String groupName = FormatUtil.getMapString(resData, "groupName");
        String groupPortraitUri = FormatUtil.getMapString(resData, "portraitUri");
        portraitUri = groupPortraitUri;
        if (!FormatUtil.isBlank(groupName)) {
            tvGroupName.setText(groupName);
            groupNameChanged = true;
            targetName = groupName;
            try {
                // Creates or overwrites the local IM row for this group id. A database error is
                // only logged, and the RongIM refresh below still runs.
                Dao<IMBean, String> dao = DatabaseHelper.getHelper(BaseApplication.getApplication())
                        .getDao(IMBean.class);
                IMBean msgBean = new IMBean(targetId, groupName, groupPortraitUri);
                dao.createOrUpdate(msgBean);
            }
            catch (SQLException e) {
                LogUtils.logException(e);
            }
            RongIM.getInstance().refreshGroupInfoCache(new Group(targetId, groupName, Uri.parse(groupPortraitUri)));
        }
    }

    /**
     * Installs the grid tap handler once, from initViews, before any adapter exists. The handler
     * reads groupMembers and groupType at tap time, so it follows later reloads.
     */
    private void onResponseReceived() {
        gridList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMemberBean bean = null;
                // Positions past the shown members yield no bean and the tap does nothing.
                if (position < groupMembers.size() && position < ("0".equals(groupType) ? 20 : 18)) {
                    // Example: a type "1" group with 5 members shows the add tile at position 5; 5
                    // < 5 fails, so only positions 0 to 4 open a profile.
                    bean = groupMembers.get(position);
                }
                if (bean != null && !FormatUtil.isBlank(bean.getRUserId())) {
                    // The current user's own tile opens the profile screen with chat type 1; other
                    // members use chat type 2.
                    if (bean.getRUserId().equals(UserInfo.getInstance().getRongId())) {// 自己
                        Intent intent = new Intent(GroupDetailActivity.this, NonSelfInfoActivity.class);
                        intent.putExtra("extra_user_id", bean.getRUserId());
                        intent.putExtra("extra_chat_type", 1);
                        startActivity(intent);
                    }
                    else {//这两个账号不能进入详情
                        if (!bean.getRUserId().equals("618cc8b5075dcf3f9e26a110accc52f9")
                                && !bean.getRUserId().equals("effcd971598858cef3ecc3805a3716bc")) {
                            Intent intent = new Intent(GroupDetailActivity.this, NonSelfInfoActivity.class);
                            intent.putExtra("extra_user_id", bean.getRUserId());
                            intent.putExtra("extra_chat_type", 2);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the launch extras and shows the name, and the count if one was given, before any data
     * loads. It must run before the cache lookup, which needs targetId and groupNum.
     */
    private void getItemLayoutId() {
        targetId = getIntent().getStringExtra("extra_target_id");
        targetName = getIntent().getStringExtra("extra_target_name");
        targetType = getIntent().getStringExtra("extra_type");
        groupNum = getIntent().getStringExtra("extra_group_num");
        tvGroupName.setText(targetName);
        if (!FormatUtil.isBlank(groupNum)) {
            tvGroupMember.setText(groupNum + "人");
        }
    }

    /**
     * Passes this activity as the listener; the member-query branch of onJsonSuccess refreshes the
     * cache and the screen.
     */
    private void queryGroupMembers() {
        ApiRequests.queryImGroupMember(targetId, this);
    }

    /** 初始化标题 */
    private void initToolbar() {
        getTopBar().setLineGone();
        getTopBar().setTitle("聊天设置");
        getTopBar().setLeftImageListener(backClickListener);
    }

    /**
     * Runs three asynchronous steps in order: look up the conversation, clear its messages, then
     * remove the conversation entry. Each step starts only from the previous success callback, and
     * any error stops the chain without notice. Callers finish the activity right after calling
     * it, so the chain may still be running.
     */
    private void clearConversation() {
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, targetId, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /** 修改群名称 */
    @OnClick(R.id.llGroupName)
    public void llGroupName(){
        // Renaming opens only when both groupType and isOwnerFlag are "1"; otherwise the tap does
        // nothing.
        if ("1".equals(groupType) && "1".equals(isOwnerFlag)){
            final CancelReasonDialog2 dialog = new CancelReasonDialog2(GroupDetailActivity.this, "请输入新的群名称", "确定", "", 25, targetName);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open when validation fails. On success the trimmed text is
                    // sent through joinGroup with empty member ids, and the join reply treats the
                    // non-blank groupName param as a rename.
                    if (InputValidator.checkEditText(GroupDetailActivity.this, dialog.getReasonEdit(), "群名称由中文、数字、字母组成", true)) {
                        dialog.dismiss();
                        newGroupName = dialog.getReasonEdit().getText().toString().trim();
                        ApiRequests.joinGroup(targetId, "", newGroupName, GroupDetailActivity.this);
                    }
                }
            });
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /** 群成员 */
    @OnClick(R.id.llGroupMember)
    public void llGroupMember(){
        // Request code 61 makes onActivityResult re-query the members when the list screen returns
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("extra_target_id", targetId);
        intent.putExtra("extra_type", targetType);
        intent.putExtra("extra_member_flag", "member");
        intent.setClass(GroupDetailActivity.this, GroupMemberActivity.class);
        startActivityForResult(intent, 61);
    }

    /** 解散群组 */
    @OnClick(R.id.ll_dismiss_view)
    public void llDismissView(){
        // The dismiss request is sent only from the right-hand button; its reply clears the
        // conversation and finishes this screen.
        BaseDialogManager.getInstance().showMessageDialog(this, "是否确认解散群组？", "取消", "确定", new DialogClickListener() {

            @Override
            public void rightClickListener() {
                ApiRequests.dismissGroup(targetId, GroupDetailActivity.this);
            }

            @Override
            public void leftClickListener() {
            }
        });
    }

    /** 清除消息 */
    @OnClick(R.id.group_clean)
    public void groupClean(){
        // Clears only the stored messages; unlike clearConversation, the conversation entry stays
        // in the list.
        BaseDialogManager.getInstance().showMessageDialog(this, "是否清除会话聊天记录？", "取消", "确定", new DialogClickListener() {
            @Override
            public void rightClickListener() {
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP,
                        targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                ToastUtil.getInstance().toastInCenter("清除成功!");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtil.getInstance().toastInCenter("清除失败!");
                            }
                        });
            }

            @Override
            public void leftClickListener() {

            }
        });
    }

    /** 退出群组 */
    @OnClick(R.id.btnExitGroup)
    public void btnExitGroup(){
        // Quitting sends empty member ids. The same quit reply also serves member removal, and
        // onJsonSuccess tells the two apart only by isOwnerFlag.
        BaseDialogManager.getInstance().showMessageDialog(this, "确认退出群组？", "取消", "退出群组", new DialogClickListener() {

            @Override
            public void rightClickListener() {
                ApiRequests.quitGroup(targetId, "", GroupDetailActivity.this);
            }

            @Override
            public void leftClickListener() {
            }
        });
    }

    @Override
    protected void initViews() {
        // Pan mode shifts the window above the soft keyboard instead of resizing the layout.
        getActivity2().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_detail_group);
        initToolbar();
        getItemLayoutId();
        //刷新缓存中的群信息
        Map<String, Object> cachedMap = (Map<String, Object>) JsonUtil.fromJson(SharedPreferencesUtil.getStringValue(getActivity2(), UserInfo.getInstance().getMobile()
                + "_" + targetId, ""));
        if (!FormatUtil.isEmpty2(cachedMap)) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) cachedMap.get("groupList");
            // The cache is used only when its groupList has exactly groupNum entries. Example:
            // groupNum "12" with 12 cached entries loads from the cache; 11 entries triggers a
            // query.
            if (FormatUtil.isEmpty2(list) || FormatUtil.parseIntSafe(groupNum) != list.size()) {
                queryGroupMembers();
            }
            else {
                loadGroupInfo(cachedMap);
            }
        }
        else {
            queryGroupMembers();
        }

        // Runs on every creation, whichever data path was taken above.
        refreshNotificationStatus();
        onResponseReceived();
    }

    /**
     * Grid adapter. For groupType "0" it shows members only. For other types it adds an add tile
     * after the members, plus a delete tile when isOwnerFlag is "1". Example: 18 members with
     * isOwnerFlag "1" gives getCount 20, with members at positions 0–17, add at 18 and delete at
     * 19.
     */
    private class GroupMemberAdapter extends BaseAdapter {

        Context                     context;
        private List<GroupMemberBean> members;

        public GroupMemberAdapter(Context context, List<GroupMemberBean> members) {
            // Caps the list at 20 for type "0" and 18 otherwise, so an owner's grid tops out at 18
            // + 2 = 20 tiles.
            if ("0".equals(groupType)) {
                if (members.size() > 20) {
                    members = members.subList(0, 20);
                }
            }
            else {
                if (members.size() > 18) {
                    members = members.subList(0, 18);
                }
            }
            this.context = context;
            this.members = members;
        }

        @Override
        public int getCount() {
            if ("0".equals(groupType)) {
                return members.size();
            }
            else {
                if ("1".equals(isOwnerFlag)) {//如果群主进入群聊天
                    return members.size() + 2;
                }
                else {
                    return members.size() + 1;
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated without a parent and reused whenever the grid passes one back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_grid_item, null);
            }
            SimpleDraweeView avatar = convertView.findViewById(R.id.iv_header);
            YWTextView name = convertView.findViewById(R.id.tv_username);
            if ("0".equals(groupType)) {
                GroupMemberBean bean = members.get(position);
                name.setText(bean.getName());
                if (FormatUtil.isBlank(bean.getPortraitUri())) {
                    ImageLoader.displayResource(avatar, R.drawable.group_header);
                }
                else {
                    ImageLoader.loadImage(avatar, bean.getPortraitUri());
                }
            }
            else {
                if (position == getCount() - 1 && "1".equals(isOwnerFlag)) {//删除成员图标
                    name.setText("");
                    ImageLoader.displayResource(avatar, R.drawable.group_delete);
                    // The listener is on the avatar, not the grid item; the grid's own item tap at
                    // this position finds no member and does nothing.
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("extra_is_delete_member", true);
                            intent.putExtra("extra_target_id", targetId);
                            intent.putExtra("extra_type", targetType);
                            intent.setClass(GroupDetailActivity.this, GroupMemberActivity.class);
                            startActivityForResult(intent, 60);
                        }
                    });
                }
                else if (position == getCount() - 2 && "1".equals(isOwnerFlag) || ("0".equals(isOwnerFlag) && position == getCount() - 1)) {
                    name.setText("");
                    ImageLoader.displayResource(avatar, R.drawable.group_add);
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("extra_is_add_member", true);
                            intent.putExtra("extra_group_member_id", PersonalInfoCache.getInstance()
                                    .joinMemberIds(groupMembers));
                            intent.setClass(GroupDetailActivity.this, AddFriendsActivity.class);
                            startActivityForResult(intent, 59);
                        }
                    });
                }
                else {
                    // For flags "0" and "1" this test always holds once the branches above have
                    // failed, so every member position renders here.
                    if((position != getCount()-2 && "1".equals(isOwnerFlag)) || ( position != getCount()-1 && "0".equals(isOwnerFlag))) {
                        GroupMemberBean bean = members.get(position);
                        name.setText(bean.getName());
                        if (FormatUtil.isBlank(bean.getPortraitUri())) {
                            ImageLoader.displayResource(avatar, R.drawable.group_header);
                        }
                        else {
                            ImageLoader.loadImage(avatar, bean.getPortraitUri());
                        }
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Only RESULT_OK returns do anything. Each request code leads to one server call, and that
     * call's reply later comes through onJsonSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (59 == requestCode) {//添加群成员
                List<IMEmployeeBean> employees = (List<IMEmployeeBean>) data.getSerializableExtra(BeanTableNames.imEmployeeTableName);
                // The blank group name marks this as a member addition, so the join reply
                // re-queries the members instead of renaming.
                ApiRequests.joinGroup(targetId, MemberIdJoiner.joinEmployeeIds(employees), "", this);
            }
            else if (60 == requestCode) {//删除群成员
                List<GroupMemberBean> groupMember = (List<GroupMemberBean>) data.getSerializableExtra(BeanTableNames.groupMemberTableName);
                // Removal reuses the quit call with the chosen member ids. The delete tile exists
                // only when isOwnerFlag is "1", which makes the quit reply reload instead of
                // leaving.
                ApiRequests.quitGroup(targetId, MemberIdJoiner.joinGroupMemberIds(groupMember), this);
            }
            else if (61 == requestCode){//查询群成员
                queryGroupMembers();
            }
        }
    }

    /**
     * Does not call super; onStatusUpdated sets the result and finishes.
     */
    @Override
    public void onBackPressed() {

        onStatusUpdated();
    }

    /**
     * Dispatches on the reply's service code; any other code gets only the superclass handling.
     */
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData responseData) {
        super.onJsonSuccess(config, responseData);
        Map<String, Object> resData = responseData.getResponseBody();
        if ("STSQueryIMGroupMember".equals(config.getServiceCode())) {

            // Cleared before reloading because loadGroupInfo appends. An empty response keeps the
            // current list and the old cache.
            if (!FormatUtil.isEmpty2(resData)) {
                groupMembers.clear();
                String value = JsonUtil.toJson(resData);
                SharedPreferencesUtil.saveValue(getActivity2(), UserInfo.getInstance().getMobile() + "_" + targetId, value);
                loadGroupInfo(resData);
            }
        }
        else if ("STSQuitGroup".equals(config.getServiceCode())) {//退出群聊

            // The header's returnDesc is shown as-is for the quit, dismiss and join replies.
            String returnDesc = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            // With isOwnerFlag "1" the screen stays open and reloads; any other value clears the
            // conversation and returns to the caller.
            if ("1".equals(isOwnerFlag)) {//群主
                queryGroupMembers();
            } else {//普通成员
                clearConversation();
                Intent intent = new Intent();
                // False tells the caller that no rename happened, even if a name was loaded
                // earlier.
                intent.putExtra("extra_change_group_name_flag", false);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
        else if ("STSDismissGroup".equals(config.getServiceCode())) { //解散群

            String returnDesc = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            clearConversation();
            Intent intent = new Intent();
            intent.putExtra("extra_change_group_name_flag", false);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        else if ("STSJoinGroup".equals(config.getServiceCode())) { //加入群

            String returnDesc = (String) responseData.getResponseHeader().get("returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            // Name and id come from the original request params, not the response body; a blank
            // name means the call added members.
            String groupName = getResponseString(config.getParams(), "groupName");
            String groupId = getResponseString(config.getParams(), "groupId");
            if (FormatUtil.isBlank(groupName)) {//添加群成员
                queryGroupMembers();
            }
            else {
                // The title changes without a re-query, and the portrait kept from the last load
                // is reused for the RongIM refresh.
                groupNameChanged = true;
                targetName = groupName;
                tvGroupName.setText(groupName);
                RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, Uri.parse(portraitUri)));
            }
        }
    }

    @OnClick(R.id.iv_group_notfaction)
    public void setIvGroupNotfaction() {
        // Toggles between do-not-disturb and notify. The icon and the field change in the same
        // step as the helper call.
        if (notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            ConversationNotificationHelper.setNotificationStatus(GroupDetailActivity.this, Conversation.ConversationType.GROUP, targetId, false);
            ivGroupNotfaction.setBackgroundResource(R.drawable.guid_psd_n);
            notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        else {
            ConversationNotificationHelper.setNotificationStatus(GroupDetailActivity.this, Conversation.ConversationType.GROUP, targetId, true);
            ivGroupNotfaction.setBackgroundResource(R.drawable.guid_psd_y);
            notificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        }
    }

    /**
     * Shared exit for the back key and the toolbar arrow. It returns RESULT_OK only when
     * groupNameChanged is set, with the member count appended to the name. Example: "Team" with 7
     * loaded members returns "Team(7)"; with none loaded, just "Team".
     */
    public void onStatusUpdated() {
        if (groupNameChanged) {
            Intent i = new Intent();
            i.putExtra("extra_change_group_name_flag", groupNameChanged);
            if (!FormatUtil.isEmpty2(groupMembers)) {
                i.putExtra("extra_target_name", targetName + "(" + groupMembers.size() + ")");
            } else {
                i.putExtra("extra_target_name", targetName);
            }

            setResult(Activity.RESULT_OK,i);
        }
        finish();
    }

    /**
     * Reads the group's notification setting from RongIM and mirrors it in the icon. On error both
     * the icon and the field are left unchanged.
     */
    private void refreshNotificationStatus() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                    targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            notificationStatus = conversationNotificationStatus;
                            if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                ivGroupNotfaction.setBackgroundResource(R.drawable.guid_psd_y);
                            }
                            else {
                                ivGroupNotfaction.setBackgroundResource(R.drawable.guid_psd_n);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
    }
}
