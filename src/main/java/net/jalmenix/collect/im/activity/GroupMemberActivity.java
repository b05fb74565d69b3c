/*
 * Loads a group's member list from the server and shows it with a name filter, in one of three
 * modes picked by intent extras: opening a member's profile, returning one picked member to the
 * caller, or marking members for removal and returning them. initViews reads the extras and sends
 * the query. onJsonSuccess turns the response into beans in allMembers. onTotalCount copies the
 * matching subset into shownMembers, which the adapter and row clicks read. Selection lives in
 * each bean's check flag and is counted over allMembers, so members hidden by the filter keep
 * their marks.
 */
package net.jalmenix.collect.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.entity.GroupMemberBean;
import net.jalmenix.collect.main.sidebar.personalinfo.NonSelfInfoActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class GroupMemberActivity extends BizBaseActivity {

    @BindView(R.id.et_search)
    YWEditText etSearch;

    @BindView(R.id.plGroupList)
    ListView listView;

    /**
     * Every member kept from the last response; in delete mode, members whose isGroupHim is "1"
     * are left out.
     */
    private List<GroupMemberBean> allMembers = new ArrayList<>();
    /**
     * The subset of allMembers that matches the search text; row positions from the list view
     * index into this list.
     */
    private List<GroupMemberBean> shownMembers = new ArrayList<>();
    private GroupMemberAdapter memberAdapter;
    private String targetType;
    /**
     * When true, rows get checkboxes and the top bar's right text acts as the remove button.
     */
    private boolean deleteMode;
    private String memberFlag = "";

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_group__member);
        initTopBar();
        initListeners();
        // Tapping the search box only makes its cursor visible; typing is handled by the watcher
        // set in initListeners.
        etSearch.setOnClickListener(searchClickListener);

        String targetId = getIntent().getStringExtra("extra_target_id");
        // The extras decide the mode: deleteMode adds checkboxes, targetType picks what a row
        // click does, and memberFlag decides whether the back arrow reports RESULT_OK.
        deleteMode = getIntent().getBooleanExtra("extra_is_delete_member", false);
        targetType = getIntent().getStringExtra("extra_type");
        memberFlag = getIntent().getStringExtra("extra_member_flag");

        //查询群成员列表
        ApiRequests.queryImGroupMember(targetId, this);
    }

    @Override
    public void onJsonSuccess(RequestConfig requestConfig, YWResponseData data) {
        super.onJsonSuccess(requestConfig, data);
        Map<String, Object> responseBody = data.getResponseBody();
        if ("STSQueryIMGroupMember".equals(requestConfig.getServiceCode())) {
            requestConfig.setHideError(true);
            // Selections are read before allMembers is cleared, because getCheckedMembers scans
            // allMembers; reading them after the clear would lose every mark when the list
            // reloads.
            List<GroupMemberBean> checkedMembers = memberAdapter != null
                    ? memberAdapter.getCheckedMembers() : new ArrayList<GroupMemberBean>();
            allMembers.clear();
            // The adapter, the empty view and its hint are set up only on the first response;
            // until then onTotalCount skips the adapter.
            if (memberAdapter == null) {
                memberAdapter = new GroupMemberAdapter(this, shownMembers);
                View view = findViewById(R.id.emptyView);
                YWTextView ywTextView = getView2(R.id.tvHint);
                ywTextView.setText("暂无群成员信息");
                listView.setEmptyView(view);
                listView.setAdapter(memberAdapter);
            }

            // An empty body stops here, after allMembers was cleared, without touching the title
            // or shownMembers.
            if (FormatUtil.isEmpty2(responseBody)) {
                return;
            }

            List<Map<String, Object>> groupMemberList = (List<Map<String, Object>>) responseBody.get("groupMemberList");
            if (!FormatUtil.isEmpty2(groupMemberList)) {
                //add group member
                for (int i = 0; i < groupMemberList.size(); i++) {
                    Map<String, Object> groupMember = groupMemberList.get(i);

                    GroupMemberBean bean = new GroupMemberBean();
                    bean.setMobile(getResponseString(groupMember, "mobile"));
                    bean.setGroupType(getResponseString(groupMember, "groupType"));
                    bean.setGroupId(getResponseString(groupMember, "groupId"));
                    bean.setGroupName(getResponseString(groupMember, "groupName"));
                    bean.setPortraitUri(getResponseString(groupMember, "portraitUri"));
                    bean.setRToken(getResponseString(groupMember, "rToken"));
                    bean.setRUserId(getResponseString(groupMember, "rUserId"));
                    bean.setName(getResponseString(groupMember, "name"));
                    bean.setIsGroupHim(getResponseString(groupMember, "isGroupHim"));
                    bean.setEid(getResponseString(groupMember, "eid"));
                    bean.setCompanyName(getResponseString(groupMember, "companyName"));
                    bean.setDepName(getResponseString(groupMember, "depName"));
                    bean.setPosName(getResponseString(groupMember, "posName"));
                    // A fresh bean takes back its mark when an equal bean was checked before the
                    // reload; contains compares using the bean's equals.
                    if (checkedMembers.contains(bean)) {
                        bean.setIsCheck(true);
                    }
                    // In delete mode, a member whose isGroupHim is "1" is never added, so it can't
                    // be shown or checked.
                    if (deleteMode) {
                        if (!"1".equals(bean.getIsGroupHim())) {
                            allMembers.add(bean);
                        }
                    } else {
                        allMembers.add(bean);
                    }
                }
            }
            // The count is of allMembers, not the filtered list, so the title doesn't change while
            // the user types.
            getTopBar().setTitle("群成员(" + allMembers.size() + "人)");
            // Reapplies the text already in the search box, so a reload keeps the current filter.
            onTotalCount(etSearch.getText().toString());

            // Shows the restored selection count at once, e.g. "删除(2)" when two earlier marks
            // survived the reload.
            if (deleteMode) {
                memberAdapter.updateDeleteCount();
            }
        }

    }

    /**
     * Refills shownMembers in place. A blank query shows everyone; otherwise String.contains keeps
     * names holding the query, case-sensitively: with names "Wang Li" and "Zhang San", the query
     * "Li" leaves only "Wang Li".
     */
    private void onTotalCount(String searchContent) {
        shownMembers.clear();
        if (FormatUtil.isBlank(searchContent)) {
            shownMembers.addAll(allMembers);
        } else {
            for (int i = 0; i < allMembers.size(); i++) {
                GroupMemberBean bean = allMembers.get(i);
                if (bean.getName().contains(searchContent)) {
                    shownMembers.add(bean);
                }
            }
        }
        // the adapter only exists once the member list has been loaded
        if (memberAdapter != null) {
            memberAdapter.changeData(shownMembers);
        }
    }

    private void initTopBar() {
        getTopBar().setTitle("群成员");
        // Back arrow: returns RESULT_OK only when the screen was opened with the "member" flag,
        // otherwise closes with the default result.
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("member".equals(memberFlag)) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        // 右侧删除按钮
        getTopBar().setRightTextListener(deleteClickListener);
    }

    private void initListeners() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters right away, with no delay.
                String searchText = s.toString();
                onTotalCount(searchText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shownMembers, so a click maps to the filtered member rather
                // than to the same slot in allMembers.
                String rUserId = shownMembers.get(position).getRUserId();
                String name = shownMembers.get(position).getName();

                // A null or unrecognised type makes row clicks do nothing.
                if (targetType != null) {
                    // In chat mode the profile opens with chat type 1 for the user's own id and
                    // type 2 for any other id except the two fixed ones, which open nothing; a
                    // blank id also opens nothing.
                    if (targetType.equals("chat")) {
                        if (!FormatUtil.isBlank(rUserId)) {
                            if (rUserId.equals(UserInfo.getInstance().getRongId())) {
                                Intent intent = new Intent(GroupMemberActivity.this, NonSelfInfoActivity.class);
                                intent.putExtra("extra_user_id", rUserId);
                                intent.putExtra("extra_chat_type", 1);
                                startActivity(intent);
                            } else if (!rUserId.equals("618cc8b5075dcf3f9e26a110accc52f9")
                                    && !rUserId.equals("effcd971598858cef3ecc3805a3716bc")) {
                                Intent intent = new Intent(GroupMemberActivity.this, NonSelfInfoActivity.class);
                                intent.putExtra("extra_user_id", rUserId);
                                intent.putExtra("extra_chat_type", 2);
                                startActivity(intent);
                            }
                        }
                    } else if (targetType.equals("at")) {//跳过来at群成员

                        // In "at" mode the picked member's id and name go back to the caller and
                        // the screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("extra_id", rUserId);
                        intent.putExtra("extra_name", name);
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                }
            }
        });
    }


    // 删除群组成员
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The button does nothing outside delete mode. Checked members come from allMembers,
            // so marks on members hidden by the search still count, and an empty selection only
            // shows a toast.
            if (deleteMode) {
                // 删除群成员
                final List<GroupMemberBean> checkedMembers = memberAdapter.getCheckedMembers();
                if (FormatUtil.isEmpty2(checkedMembers)) {
                    ToastUtil.getInstance().toastInCenter("请选择群成员");
                } else {
                    BaseDialogManager.getInstance().showMessageDialog(getActivity2(), "确定移除以下群成员？", "取消", "确定",
                            new DialogClickListener() {
                                @Override
                                public void leftClickListener() {

                                }

                                @Override
                                public void rightClickListener() {
                                    // On confirm, the launching intent itself carries the checked
                                    // list back; the ArrayList from getCheckedMembers is cast to
                                    // Serializable so putExtra accepts it.
                                    Intent intent = getIntent();
                                    setResult(RESULT_OK, intent);
                                    intent.putExtra(BeanTableNames.groupMemberTableName, (Serializable) checkedMembers);
                                    finish();
                                }
                            });
                }
            }

        }
    };


    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            etSearch.setCursorVisible(true);
        }
    };

    /**
     * Adapter over shownMembers. Each row shows name, company, portrait and a department/position
     * line, plus a checkbox in delete mode.
     */
    private class GroupMemberAdapter extends YWBaseAdapter {

        public GroupMemberAdapter(Context context, List<GroupMemberBean> dataSet) {
            super(context, dataSet);
        }

        /**
         * Scans allMembers, not the adapter's data, and collects beans whose check flag is set; an
         * empty list gives an empty result.
         */
        public List<GroupMemberBean> getCheckedMembers() {
            List<GroupMemberBean> results = new ArrayList<>();
            if (!FormatUtil.isEmpty2(allMembers)) {
                for (int i = 0; i < allMembers.size(); i++) {
                    GroupMemberBean bean = allMembers.get(i);
                    if (bean.getIsCheck()) {
                        results.add(bean);
                    }
                }
            }
            return results;
        }

        public MemberViewHolder findViewHolder(View convertView) {
            // Looks up the row's child views once per new row view and keeps them on the holder.
            MemberViewHolder holder = new MemberViewHolder(convertView);
            holder.groupNameView = (YWTextView) findViewById(convertView, R.id.tvGroupName);
            holder.portraitView = (SimpleDraweeView) findViewById(convertView, R.id.iv_header);
            holder.checkBox = (CheckBox) findViewById(convertView, R.id.groupCheckMember);
            holder.itemLayout = findViewById(convertView, R.id.layout);
            holder.posNameView = (YWTextView) findViewById(convertView, R.id.tvPosName);
            holder.companyNameView = (YWTextView) findViewById(convertView, R.id.tvCompanyName);
            return holder;
        }

        public void bindMember(int position, YWBaseAdapter.ViewHolder viewHolder, final GroupMemberBean item) {
            final MemberViewHolder holder = (MemberViewHolder) viewHolder;
            holder.groupNameView.setText(item.getName());
            holder.companyNameView.setText(item.getCompanyName());
            // Only non-blank portrait URIs go through ImageLoader.
            if (FormatUtil.isBlank(item.getPortraitUri())) {
                //为空使用默认头像
                holder.portraitView.setImageURI("");
            } else {
                ImageLoader.loadImage(holder.portraitView, item.getPortraitUri());
            }

            StringBuilder stringBuilder = new StringBuilder();
            // With both department and position present the line reads, e.g., "(Sales-Manager)";
            // with both blank it is hidden; with one blank the two are joined inside brackets with
            // no dash.
            if (!FormatUtil.isBlank(item.getDepName()) && !FormatUtil.isBlank(item.getPosName())) {

                stringBuilder.append("(").append(item.getDepName()).append("-")
                        .append(item.getPosName()).append(")");

                holder.posNameView.setVisibility(View.VISIBLE);
                holder.posNameView.setText(stringBuilder.toString());

            } else if (FormatUtil.isBlank(item.getDepName()) && FormatUtil.isBlank(item.getPosName())) {
                holder.posNameView.setVisibility(View.GONE);
            } else {
                stringBuilder.append("(").append(item.getDepName()).append(item.getPosName()).append(")");

                holder.posNameView.setVisibility(View.VISIBLE);
                holder.posNameView.setText(stringBuilder.toString());
            }

            // Delete mode: tapping anywhere on the row flips both the box and the bean's flag,
            // then refreshes the count in the top bar.
            if (deleteMode) {
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!holder.checkBox.isChecked()) {
                            holder.checkBox.setChecked(true);
                            item.setIsCheck(true);
                            updateDeleteCount();
                        } else {
                            holder.checkBox.setChecked(false);
                            item.setIsCheck(false);
                            updateDeleteCount();
                        }
                    }
                });

                holder.checkBox.setVisibility(View.VISIBLE);
                item.setIsCheck(item.getIsCheck());
                // The box is set from the bean's flag on every bind, so it always matches the
                // stored mark of the member now bound to this row.
                holder.checkBox.setChecked(item.getIsCheck());
            } else {
                // Outside delete mode the box is hidden and the flags are left as they are.
                holder.checkBox.setVisibility(View.GONE);
            }
        }

        /**
         * Counts checked members across all of allMembers, so three marks give "删除(3)" even when
         * the filter hides some of them.
         */
        public void updateDeleteCount() {
            GroupMemberActivity.this.getTopBar().setRightText("删除(" + getCheckedMembers().size() + ")");
        }

        @Override
        public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object bean) {
            bindMember(position, holder, (GroupMemberBean) bean);

        }

        @Override
        public View createItemView(Context context, int viewType) {
            // Inflated with no parent, so the layout params of the row's root are not applied.
            return LayoutInflater.from(context).inflate(R.layout.group_list_item, null);
        }

        @Override
        public YWBaseAdapter.ViewHolder createViewHolder(View convertView) {
            return findViewHolder(convertView);
        }

        /**
         * Holds the row views found in findViewHolder, so binding doesn't search the row again.
         */
        class MemberViewHolder extends YWBaseAdapter.ViewHolder {

            YWTextView groupNameView;
            YWTextView posNameView;
            YWTextView companyNameView;
            SimpleDraweeView portraitView;
            CheckBox checkBox;
            View itemLayout;

            public MemberViewHolder(View convertView) {
                super(convertView);
            }
        }
    }

}
