/*
 * Shows a letter-indexed contact list for picking colleagues, either to return them to the caller
 * as new group members or to open a private chat or create a group. initViews reads the intent
 * flags, shows the contacts cached for the signed-in mobile at once if there are any, and always
 * asks the server for a fresh list. The response goes through ContactSortTask, which runs
 * parseContacts and sorts the result into allContacts, then calls showContacts. onTotalCount
 * narrows allContacts to filteredContacts by the search text and hands that list to the adapter.
 * The confirm listener reads the adapter's selection, and a group-creation reply in onJsonSuccess
 * opens the new group chat.
 */
package net.jalmenix.collect.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.CancelReasonDialog2;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.entity.IMEmployeeBean;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.sortlistview.CharacterParser;
import net.jalmenix.lib.widget.sortlistview.SideBar;

public class AddFriendsActivity extends BizBaseActivity {

    @BindView(R.id.staffList)
    ListView staffList;

    @BindView(R.id.sidrbar)
    SideBar sideBar;

    @BindView(R.id.et_search)
    YWEditText etSearch;

    private CharacterParser characterParser;

    /**
     * Pickable contacts, sorted by sort letter, with existing group members or the current user
     * already left out. ContactSortTask replaces this list; the search filter only reads it.
     */
    private List<IMEmployeeBean> allContacts = new ArrayList<IMEmployeeBean>();
    /**
     * The subset of allContacts matching the search text. onTotalCount swaps in a new list each
     * time and passes it to the adapter with changeData.
     */
    private List<IMEmployeeBean> filteredContacts = new ArrayList<IMEmployeeBean>();
    private ContactAdapter adapter;

    // 页数
    private int page = 1;

    // 判断添加成员（返回结果所需）
    private boolean isAddMember = false;
    private boolean isInviteMember = false;
    // 判断创建群操作
    private boolean isCreate = false;

    // 存储选中成员（邀请，创建群）
    private List<IMEmployeeBean> selectedMembers;

    /**
     * Set from the group-name dialog before joinGroup is sent; the STSJoinGroup reply only opens
     * the chat when this is non-blank.
     */
    private String groupName = "";
    /**
     * Comma-separated employee IDs already in the group, or "" when the extra is missing or blank.
     */
    private String groupMemberId = "";


    @Override
    protected void initViews() {
        // 输入模式调整为adjustPan
        getActivity2().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_contact_list);

        // The flags must be read before the adapter is built below, because isAddMember and
        // isCreate are passed to its constructor.
        getItemLayoutId();

        // 标题栏
        setupTitleBar();

        // 人员显示以及筛选
        characterParser = CharacterParser.getInstance();

        etSearch.addTextChangedListener(searchWatcher);

        etSearch.setOnClickListener(searchClickListener);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    if (adapter != null) {
                        // The first character of the touched letter picks the section; -1 means no
                        // contact has that letter, so the list stays where it is. An empty string
                        // would make charAt throw, and the catch logs that.
                        int position = adapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            staffList.setSelection(position);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }

            }
        });

        adapter = new ContactAdapter(this, filteredContacts, isAddMember, isCreate);
        staffList.setAdapter(adapter);

        // The cache key is per mobile number, so a different signed-in user does not see another
        // user's cached list.
        String name = UserInfo.getInstance().getMobile() + "CONTACT_SP_ALLPERSON_KEY";
        String contacts = SharedPreferencesUtil.getStringValue(getActivity2(), name, "");
        if (FormatUtil.isBlank(contacts)) {
            requestContactList(false);
        } else {
            // Cached entries already carry their sortLetters and were saved in sorted order, so
            // they are parsed without recomputing letters or sorting.
            allContacts = parseContacts((List) JsonUtil.fromJson(contacts), false, false);

            if (FormatUtil.isEmpty2(allContacts)) {
                requestContactList(false);
            } else {
                // A non-empty cache is shown at once, and the list is still refreshed from the
                // server so that later changes appear.
                showContacts();

                requestContactList(true);
            }
        }

    }

    // 获取传入的参数
    private void getItemLayoutId() {
        // 添加成员
        isAddMember = getIntent().getBooleanExtra("extra_is_add_member", false);
        // 邀请成员
        isInviteMember = getIntent().getBooleanExtra("extra_is_invite_member", false);
        // 创建群
        isCreate = getIntent().getBooleanExtra("extra_is_create", false);

        // 获取已存在的群成员id
        groupMemberId = getIntent().getStringExtra("extra_group_member_id");
        if (FormatUtil.isBlank(groupMemberId)) {
            groupMemberId = "";
        }
    }

    private void setupTitleBar() {
        getTopBar().setLineGone();
        getTopBar().setTitle("通讯录");
        getTopBar().setLeftImageListener(backListener);
        getTopBar().setRightTextListener(confirmListener);
    }

    /**
     * A cache-backed refresh uses queryEmployeeContact with the cache flag; a first load with no
     * usable cache uses the silent variant. Both reply through onJsonSuccess.
     */
    private void requestContactList(boolean cache) {

        if (cache) {
            ApiRequests.queryEmployeeContact("TC009001", "", "", "", String.valueOf(page), cache, this);
        } else {
            ApiRequests.queryEmployeeContactSilent("TC009001", "", "", "", String.valueOf(page), this);
        }
    }

    /**
     * Turns raw contact maps into beans and returns only the pickable ones. The full parsed list,
     * including excluded entries, is sorted and written to the cache only when needGroupChar is
     * true. needParseOnly is not read here.
     */
    public List<IMEmployeeBean> parseContacts(List<Map<String, String>> sources, boolean needGroupChar, boolean needParseOnly) {

        List<IMEmployeeBean> parsedContacts = new ArrayList<IMEmployeeBean>();

        List<IMEmployeeBean> unGroupContacts = new ArrayList<IMEmployeeBean>();

        if (!FormatUtil.isEmpty2(sources)) {

            for (int i = 0; i < sources.size(); i++) {

                Map<String, String> data = sources.get(i);

                IMEmployeeBean item = new IMEmployeeBean();
                item.setCompany(getMapValue(data, "company"));
                item.setDepName(getMapValue(data, "depName"));
                item.setEmail(getMapValue(data, "email"));
                item.setEmployeeID(getMapValue(data, "employeeID"));
                item.setMobile(getMapValue(data, "mobile"));
                item.setName(getMapValue(data, "name"));
                item.setPosName(getMapValue(data, "posName"));
                item.setTele(getMapValue(data, "tele"));
                item.setSex(getMapValue(data, "sex"));

                item.setRUserId(getMapValue(data, "rUserId"));
                if (needGroupChar) {
                    String name = item.getName();
                    if (FormatUtil.isBlank(name)) {
                        // A blank name cannot be given a letter, so it goes into the "#" bucket.
                        item.setSortLetters("#");
                    } else {
                        // Only the first character's spelling is used. If it starts with "z" the
                        // letter becomes "Z"; if it starts with a digit or symbol it fails the
                        // [A-Z] test and becomes "#".
                        String pinyin = characterParser.getSelling(name.substring(0, 1));
                        String sortString = pinyin.substring(0, 1).toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            item.setSortLetters(sortString.toUpperCase());
                        } else {
                            item.setSortLetters("#");
                        }
                    }
                } else {
                    item.setSortLetters(data.get("sortLetters"));
                }

                // In add or invite mode with known members, the only exclusions are employees
                // whose ID is one of the comma-separated IDs in groupMemberId. The current user is not
                // excluded separately in this branch. In all other cases only the current user is
                // left out.
                if (!FormatUtil.isBlank(groupMemberId) && (isAddMember || isInviteMember)) {
                    // 过滤已存在的群成员
                    if (!("," + groupMemberId + ",").contains("," + item.getEmployeeID() + ",")) {
                        // Each side is wrapped in commas so only whole IDs match. With
                        // groupMemberId "E1,E2" the text ",E1,E2," contains ",E2," and excludes
                        // E2, but does not contain ",E12,", so E12 is kept.
                        unGroupContacts.add(item);
                    }
                } else {
                    // 过滤自己信息
                    if (!UserInfo.getInstance().getEid().equals(item.getEmployeeID())) {
                        unGroupContacts.add(item);
                    }
                }
                parsedContacts.add(item);
            }

            if (needGroupChar) {
                Collections.sort(parsedContacts, new Comparator() {
                    @Override
                    public int compare(Object first, Object second) {
                        return compareContacts((IMEmployeeBean) first, (IMEmployeeBean) second);
                    }

                    private int compareContacts(IMEmployeeBean item1, IMEmployeeBean item2) {
                        // Equal letters give 0. If the first is "@" or the second is "#", the
                        // result is -1; otherwise, if the first is "#" or the second is "@", it is
                        // 1; otherwise letters compare alphabetically. So "@" sorts first and "#"
                        // last: "B" against "#" gives -1, and "#" against "A" gives 1.
                        return item1.getSortLetters().equals(item2.getSortLetters()) ? 0 : !item1.getSortLetters().equals("@") && !item2.getSortLetters().equals("#") ? (!item1.getSortLetters().equals("#") && !item2.getSortLetters().equals("@") ? item1.getSortLetters().compareTo(item2.getSortLetters()) : 1) : -1;

                    }

                });

                String name = UserInfo.getInstance().getMobile() + "CONTACT_SP_ALLPERSON_KEY";

                // The saved list holds every parsed contact, so exclusion is redone on each read
                // using the current groupMemberId and mode.
                SharedPreferencesUtil.saveValue(getActivity2(), name, JsonUtil.toJson(parsedContacts));
            }
        }

        return unGroupContacts;
    }


    /**
     * Rebuilds filteredContacts from allContacts. A blank filter keeps everything; otherwise an
     * entry matches when the text occurs in its name or company, and entries already added are
     * skipped. An empty result shows the "no data" view instead of the list.
     */
    private void onTotalCount(String filter) {
        filteredContacts = new ArrayList<IMEmployeeBean>();
        if (FormatUtil.isBlank(filter)) {
            filteredContacts.addAll(allContacts);
        } else {
            for (int index = 0; index < allContacts.size(); index++) {
                IMEmployeeBean item = allContacts.get(index);

                if (item.getName().contains(filter) || item.getCompany().contains(filter)) {
                    if (!filteredContacts.contains(item)) {
                        filteredContacts.add(item);
                    }
                }
            }
        }
        if (FormatUtil.isEmpty2(filteredContacts)) {
            onStatusUpdated();
        } else {
            // 人员列表不为空
            staffList.setVisibility(View.VISIBLE);
            setEmptyViewVisibility(View.GONE);

            sideBar.setVisibility(View.VISIBLE);

            adapter.changeData(filteredContacts);
        }
        // Runs on both the empty and the non-empty path, so the confirm button always reflects the
        // current list.
        adapter.updateConfirmButton();
    }

    /**
     * 展示联系人
     */
    private void showContacts() {
        // The task can finish after the activity has started closing; views are not touched then.
        if (!isFinishing()) {
            hideLoading();

            findViewById(R.id.contactContentView).setVisibility(View.VISIBLE);
            // Reapplies whatever search text the user typed while the data was loading.
            onTotalCount(etSearch.getText().toString());
        }
    }


    /**
     * 人员数据查询返回
     */
    public void handleContactResponse(YWResponseData json) {

        Map<String, Object> map = json.getResponseBody();
        staffList.setVisibility(View.VISIBLE);

        // The list may be missing or empty; the task then sets allContacts to an empty list.
        List<Map<String, String>> contacts = (List<Map<String, String>>) map.get("employeeContactsList");
        AddFriendsActivity.ContactSortTask task = new AddFriendsActivity.ContactSortTask();
        task.setSourceData(contacts);
        // Parsing, letter lookup and sorting run in doInBackground, and showContacts runs
        // afterwards in onPostExecute.
        task.execute(new String[0]);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData json) {
        super.onJsonSuccess(config, json);
        if ("CSQueryEmployeeContact".equals(config.getServiceCode())) {
            if (!config.isHideError()) {
                // A spinner is shown only for requests that report errors, and showContacts hides
                // it when sorting is done.
                showLoading();
            }

            handleContactResponse(json);
        } else if ("STSJoinGroup".equals(config.getServiceCode())) {
            String groupId = getResponseString(json.getResponseBody(), "groupId");
            // Both the server's group ID and the name typed in the dialog are needed to open the
            // group chat; otherwise the screen stays open.
            if (!FormatUtil.isBlank(groupId) && !FormatUtil.isBlank(groupName)) {

                if (ConversationActivity.getInstance() != null) {
                    // An open conversation screen is closed first so the new group chat replaces
                    // it.
                    ConversationActivity.getInstance().finish();
                }
                RongIM.getInstance().startGroupChat(this, groupId, groupName);

                // 跳转层级一级，创建群界面关闭
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    protected void onStatusUpdated() {
        staffList.setVisibility(View.GONE);
        setEmptyViewVisibility(View.VISIBLE);
        showHint("暂无数据");
        setBackgroundRes(R.drawable.nothing_list);
    }

    public List<IMEmployeeBean> onResponseReceived() {
        return allContacts;
    }

    /**
     * Turns the server's contact maps into the sorted allContacts list. setSourceData must be
     * called before execute. The Bitmap result type is only carried through the generic
     * signatures: buildSortedContacts always returns null, and onContactsLoaded ignores it.
     */
    class ContactSortTask extends AsyncTask {
        List<Map<String, String>> sourceContacts;

        protected void reportProgress(Integer... progress) {
        }

        protected void onContactsLoaded(Bitmap bitmap) {
            AddFriendsActivity.this.showContacts();
        }

        protected Bitmap buildSortedContacts(String... params) {
            if (!FormatUtil.isEmpty2(sourceContacts)) {
                List<IMEmployeeBean> lists = AddFriendsActivity.this.
                        parseContacts(sourceContacts, true, true);
                // The returned list leaves excluded contacts out, so it is sorted again with the
                // same ordering as the cached list.
                Collections.sort(lists, new Comparator() {
                    @Override
                    public int compare(Object first, Object second) {
                        return compareContacts((IMEmployeeBean) first, (IMEmployeeBean) second);
                    }

                    private int compareContacts(IMEmployeeBean item1, IMEmployeeBean item2) {
                        return item1.getSortLetters().equals(item2.getSortLetters()) ? 0 : !item1.getSortLetters().equals("@") && !item2.getSortLetters().equals("#") ? (!item1.getSortLetters().equals("#") && !item2.getSortLetters().equals("@") ? item1.getSortLetters().compareTo(item2.getSortLetters()) : 1) : -1;

                    }
                });
                AddFriendsActivity.this.allContacts = lists;
            } else {
                AddFriendsActivity.this.allContacts = new ArrayList<IMEmployeeBean>();
            }

            return null;
        }

        public void setSourceData(List<Map<String, String>> mapList) {
            sourceContacts = mapList;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.buildSortedContacts((String[]) params);
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(Object result) {
            this.onContactsLoaded((Bitmap) result);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Object[] progress) {
            this.reportProgress((Integer[]) progress);
        }

    }

    /**
     * 返回键监听
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 确定按钮
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only add and create modes act on confirm; in invite-only mode the button does
            // nothing.
            if (isAddMember || isCreate) {
                // 收集选择结果，交给owner处理
                List<IMEmployeeBean> contacts = adapter.getSelectedContacts();
                if (FormatUtil.isEmpty2(contacts)) {
                    ToastUtil.getInstance().toastInCenter("请选择群成员");
                } else {
                    selectedMembers = adapter.getSelectedContacts();
                    if (isAddMember) {
                        // 添加成员
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        // The caller receives the whole selection as a Serializable list under the
                        // employee table name key.
                        intent.putExtra(BeanTableNames.imEmployeeTableName, (Serializable) contacts);
                        finish();
                    } else {
                        // 加入传入的员工
                        if (!FormatUtil.isBlank(getIntent().getStringExtra("extra_employ_id"))) {
                            IMEmployeeBean bean = new IMEmployeeBean();
                            bean.setEmployeeID(getIntent().getStringExtra("extra_employ_id"));
                            // The employee passed in by the caller is added without a name or
                            // rUserId, so it only counts toward the member total and the joined ID
                            // string.
                            selectedMembers.add(bean);
                        }
                        // 创建群
                        if (selectedMembers.size() == 1) {
                            if (ConversationActivity.getInstance() != null) {
                                ConversationActivity.getInstance().finish();
                            }
                            // 调用会话窗口
                            IMEmployeeBean imEmployeeBean = selectedMembers.get(0);
                            if (!FormatUtil.isBlank(imEmployeeBean.getRUserId())) {
                                // Chats by rUserId when the contact has one, otherwise starts a
                                // chat from the mobile number.
                                startPrivateChat(imEmployeeBean.getRUserId(), imEmployeeBean.getName(), "");
                            } else {
                                startChatByType(imEmployeeBean.getMobile(), "2");
                            }
                            finish();
                        } else {
                            final CancelReasonDialog2 dialog = new CancelReasonDialog2(AddFriendsActivity.this,
                                    "请输入群名称", "完成创建", "", 25, "");
                            dialog.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog stays open until the name passes validation; the
                                    // trimmed name is kept in groupName for the STSJoinGroup
                                    // reply.
                                    if (InputValidator.checkEditText(AddFriendsActivity.this, dialog.getReasonEdit(), "群名称由中文、数字、字母组成", true)) {
                                        dialog.dismiss();
                                        groupName = dialog.getReasonEdit().getText().toString().trim();
                                        // 调用建群接口
                                        ApiRequests.joinGroup("", joinEmployeeIds(selectedMembers), groupName, AddFriendsActivity.this);
                                    }
                                }
                            });
                            dialog.show();
                            // Touching outside does not dismiss the dialog, so it is left only
                            // through its own buttons.
                            dialog.setCanceledOnTouchOutside(false);
                        }
                    }
                }
            }
        }
    };

    /**
     * 拼接员工ID，以逗号分隔
     */
    private String joinEmployeeIds(List<IMEmployeeBean> contacts) {
        StringBuilder employeeIds = new StringBuilder();
        if (!FormatUtil.isEmpty2(contacts)) {
            for (int i = 0; i < contacts.size(); i++) {
                IMEmployeeBean imEmployeeBean = contacts.get(i);
                employeeIds.append(imEmployeeBean.getEmployeeID());
                employeeIds.append(",");
            }
            int indexOf = employeeIds.lastIndexOf(",");
            if (indexOf != -1) {
                return employeeIds.toString().substring(0, indexOf);
            }
        }
        return "";
    }

    /**
     * 搜索框内点击
     */
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            etSearch.setCursorVisible(true);
        }
    };

    /**
     * 搜索框值监听
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including clearing the box, reapplies the filter to the latest
            // allContacts.
            String filter = s.toString();
            onTotalCount(filter);
        }
    };

}
