/*
 * Shows the user's contacts in a list sorted by first letter, with a search box, a letter side bar
 * and a group-chat header row, and either opens a contact's profile or forwards a held message to
 * the chosen contact. At start it shows a per-user contact list cached in shared preferences, then
 * requests page one from the server. onJsonSuccess hands the reply to ContactsLoadTask, which
 * parses, sorts and caches the list in the background and then re-runs the search filter on the
 * main thread. allStaff is the full list, and filteredStaff is what the adapter and the click
 * handler index into.
 */
package net.jalmenix.collect.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.ForwardHolder;
import net.jalmenix.collect.im.MessageForwarder;
import net.jalmenix.collect.im.RongIMManager;
import net.jalmenix.collect.im.entity.IMEmployeeBean;
import net.jalmenix.collect.main.sidebar.personalinfo.NonSelfInfoActivity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util2.JsonUtil;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.sortlistview.CharacterParser;
import net.jalmenix.lib.widget.sortlistview.SideBar;

public class ContactListActivity extends BizBaseActivity {

    @BindView(R.id.staffList)
    ListView staffList;

    @BindView(R.id.sidrbar)
    SideBar sideBar;

    /**
     * Created in initViews over filteredStaff; onTotalCount later swaps its data with changeData.
     */
    private ContactAdapter contactAdapter;

    LinearLayout chooseGroupView;

    /**
     * Full contact list, sorted when it comes from the server; it is replaced wholesale by the
     * cache parse in initViews or by ContactsLoadTask, never edited in place.
     */
    private List<IMEmployeeBean> allStaff = new ArrayList<>();
    @BindView(R.id.et_search)
    YWEditText etSearch;

    /**
     * One-based page number sent with the contact query.
     */
    private int pageIndex = 1;
    private CharacterParser characterParser;
    /**
     * Rows currently shown, and the list that item clicks read by position, so it must stay in
     * step with the adapter's data.
     */
    private List<IMEmployeeBean> filteredStaff = new ArrayList<>();
    View chooseGroupInnerView;
    private boolean isImageForward;
    private boolean isMyMessage;
    /**
     * Read from the "extra_contact_type" extra: -1 (also the default) means browse and open
     * profiles, and 1 means forward mode; other values make item and header clicks do nothing.
     */
    private int contactType;

    /**
     * A first load resets to page 1, and any other load asks for the next page; the other query
     * filters are always sent as empty strings.
     */
    private void loadContacts(boolean isFirst, boolean isShowLoading) {
        if (isFirst) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        ApiRequests.queryEmployeeContact("", "", "", "", String.valueOf(pageIndex), isShowLoading, this);
    }

    /**
     * Rebuilds filteredStaff from allStaff: a blank filter copies every contact, otherwise it
     * keeps contacts whose name or company contains the text, skipping any already in the list.
     * For example, the filter "Li" keeps a contact named "Li Wei" and one whose company contains
     * "Li". An empty result shows the empty view instead of the list.
     */
    private void onTotalCount(String filterStr) {
        // A new list, not a cleared one, so the adapter's previous list is left untouched until
        // changeData runs.
        filteredStaff = new ArrayList<>();
        if (FormatUtil.isBlank(filterStr)) {
            filteredStaff.addAll(allStaff);
        } else {
            for (int i = 0; i < allStaff.size(); i++) {
                IMEmployeeBean imEmployeeBean = allStaff.get(i);
                if (imEmployeeBean.getName().contains(filterStr) || imEmployeeBean.getCompany().contains(filterStr)) {
                    if (!filteredStaff.contains(imEmployeeBean)) {
                        filteredStaff.add(imEmployeeBean);
                    }
                }
            }
        }
        if (FormatUtil.isEmpty2(filteredStaff)) {
            onStatusUpdated();
        } else {
            staffList.setVisibility(View.VISIBLE);
            setEmptyViewVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
            contactAdapter.changeData(filteredStaff);
        }
    }

    /**
     * Sets up the top bar; in forward mode (contactType 1) the right-hand add-friend text is
     * hidden.
     */
    private void onResponseReceived() {
        getTopBar().setLineGone();
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(backClickListener);
        getTopBar().setRightText("");
        getTopBar().setRightTextListener(addFriendClickListener);
        if (contactType == 1) {
            getTopBar().setRightTextVisibility(View.GONE);
        }
    }

    /**
     * Runs after contacts are ready, either from the cache or from the background task. The
     * finishing check stops view updates after the activity has been closed. It re-applies
     * whatever is in the search box, so a filter typed during loading still holds.
     */
    private void getItemLayoutId() {
        if (!isFinishing()) {
            hideLoading();
            findViewById(R.id.contactContentView).setVisibility(View.VISIBLE);
            onTotalCount(etSearch.getText().toString());
        }
    }

    /**
     * Turns raw server or cache maps into beans, keeping their order. With isFirst true (server
     * data) it computes each sort letter from the name. Otherwise it takes the "sortLetters" value
     * already stored in the map, which is how the cached JSON written by ContactsLoadTask is read
     * back. Null or empty input gives an empty list.
     */
    public List<IMEmployeeBean> parseEmployees(List<Map<String, String>> employees, boolean isFirst) {
        List<IMEmployeeBean> staffList = new ArrayList<>();
        if (!FormatUtil.isEmpty2(employees)) {
            for (int i = 0; i < employees.size(); i++) {
                Map<String, String> element = employees.get(i);

                IMEmployeeBean staffModel = new IMEmployeeBean();
                staffModel.setCompany(getMapValue(element, "company"));
                staffModel.setDepName(getMapValue(element, "depName"));
                staffModel.setEmail(getMapValue(element, "email"));
                staffModel.setEmployeeID(getMapValue(element, "employeeID"));
                staffModel.setMobile(getMapValue(element, "mobile"));
                staffModel.setName(getMapValue(element, "name"));
                staffModel.setPosName(getMapValue(element, "posName"));
                staffModel.setTele(getMapValue(element, "tele"));
                staffModel.setSex(getMapValue(element, "sex"));
                staffModel.setRUserId(getMapValue(element, "rUserId"));

                // A blank name sorts under "#". Otherwise the spelling of the first character
                // comes from characterParser, and its first letter, upper-cased, is kept only if
                // it passes the match check; anything else falls back to "#".
                if (isFirst) {
                    String staffName = staffModel.getName();
                    if (FormatUtil.isBlank(staffName)) {
                        staffModel.setSortLetters("#");
                    } else {
                        String pinyin = characterParser.getSelling(staffName.substring(0, 1)).substring(0, 1).toUpperCase();
                        if (pinyin.matches("")) {
                            staffModel.setSortLetters(pinyin.toUpperCase());
                        } else {
                            staffModel.setSortLetters("#");
                        }
                    }
                } else {
                    staffModel.setSortLetters(element.get("sortLetters"));
                }
                staffList.add(staffModel);
            }
        }

        return staffList;
    }

    /**
     * Takes the "employeeContactsList" entry from the response body and parses it off the main
     * thread; the list appears when the task finishes.
     */
    public void handleContactsResponse(YWResponseData push2) {
        Map<String, Object> data = push2.getResponseBody();

        staffList.setVisibility(View.VISIBLE);

        List<Map<String, String>> employees = (List<Map<String, String>>) data.get("employeeContactsList");
        ContactsLoadTask asyncTask = new ContactsLoadTask();
        asyncTask.setContactMaps(employees);
        asyncTask.execute();
    }

    /**
     * Reads the mode extras before onResponseReceived, because the top bar depends on contactType.
     * The adapter must exist before any list is shown. A usable cache is shown at once and then
     * refreshed with a loading indicator; with no cache, or one that parses to nothing, the first
     * load runs without the indicator.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_contact_list);
        if (getIntent() != null) {
            contactType = getIntent().getIntExtra("extra_contact_type", -1);
            isImageForward = getIntent().getBooleanExtra("extra_is_image_forward", false);
            isMyMessage = getIntent().getBooleanExtra("extra_is_my_message", false);
        }
        onResponseReceived();
        //加入header
        View headerView = LayoutInflater.from(this).inflate(R.layout.contact_choose_group_item, null);
        // The header row adds one position to the ListView, so item clicks subtract 1 and side-bar
        // jumps add getHeaderViewsCount.
        chooseGroupView = headerView.findViewById(R.id.chooseGropView);
        chooseGroupInnerView = headerView.findViewById(R.id.chooseGroupInnerView);
        staffList.addHeaderView(headerView);
        chooseGroupView.setOnClickListener(groupChatClickListener);

        characterParser = CharacterParser.getInstance();
        etSearch.addTextChangedListener(searchTextWatcher);
        etSearch.setOnClickListener(searchClickListener);

        staffList.setOnItemClickListener(staffItemClickListener);

        // Jumps to the first contact whose sort letter matches the touched letter. For example, if
        // "B" first appears at adapter index 3 under one header, the list selects 4.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                try {
                    if (contactAdapter != null) {
                        int position = contactAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            staffList.setSelection(position + staffList.getHeaderViewsCount());
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        });

        contactAdapter = new ContactAdapter(this, filteredStaff);
        staffList.setAdapter(contactAdapter);

        // The cache key is the logged-in user's mobile plus a fixed suffix, so each user has a
        // separate cache; ContactsLoadTask writes to the same key.
        String employeesString = SharedPreferencesUtil.getStringValue(getActivity2(), UserInfo.getInstance().getMobile() + "CONTACT_SP_ALLPERSON_KEY", "");
        if (FormatUtil.isBlank(employeesString)) {
            loadContacts(true, false);
        } else {
            List<Map<String, String>> employees = (List<Map<String, String>>) JsonUtil.fromJson(employeesString);
            allStaff = parseEmployees(employees, false);
            if (FormatUtil.isEmpty2(allStaff)) {
                loadContacts(true, false);
            } else {
                getItemLayoutId();
                loadContacts(true, true);
            }
        }
    }

    /**
     * Opens the group chat list with request code 55. In forward mode it also passes the forward
     * flags so that screen can send the message itself.
     */
    private View.OnClickListener groupChatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(ContactListActivity.this, GroupChatListActivity.class);
            if (contactType == -1) {
                startActivityForResult(intent, 55);
            } else if (contactType == 1) {
                intent.putExtra("extra_contact_type", 1);
                intent.putExtra("extra_is_image_forward", isImageForward);
                intent.putExtra("extra_is_my_message", isMyMessage);
                startActivityForResult(intent, 55);
            }
        }
    };

    private View.OnClickListener addFriendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(ContactListActivity.this, "");
            Intent intent = new Intent();
            intent.putExtra("extra_is_create", true);
            intent.setClass(ContactListActivity.this, AddFriendsActivity.class);
            startActivity(intent);
        }
    };

    /**
     * An OK result from the group chat screen (request 55) means the work is done there, so this
     * screen passes OK to its own caller and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 55) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Position counts the header row, hence position - 1 into filteredStaff.
     */
    private AdapterView.OnItemClickListener staffItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            //减去一个header的位置
            IMEmployeeBean emp = filteredStaff.get(position - 1);
            String userId = emp.getRUserId();
            // Browse mode stores the contact's mobile under "<userId>_mobile" and opens their
            // profile with id, name and mobile.
            if (contactType == -1) {
                String employeeName = emp.getName();
                String mobile = emp.getMobile();

                SharedPreferencesUtil.saveValue(getActivity2(), userId + "_mobile", mobile);

                Intent intent = new Intent();
                intent.putExtra("extra_eid", emp.getEmployeeID());
                intent.putExtra("extra_user_id", userId);
                intent.putExtra("extra_name", employeeName);
                intent.putExtra("extra_mobile", mobile);
                intent.setClass(ContactListActivity.this, NonSelfInfoActivity.class);
                startActivity(intent);
            } else if (contactType == 1) {
                BaseDialogManager.getInstance().sendMessageDialog(ContactListActivity.this, filteredStaff.get(position - 1).getName(), "", new DialogClickListener() {
                    @Override
                    public void leftClickListener() {

                    }

                    @Override
                    public void rightClickListener() {
                        MessageContent messageContent = ForwardHolder.getInstance().getContent();
                        Message myMessage = Message.obtain(userId, Conversation.ConversationType.PRIVATE, messageContent);
                        MessageForwarder.sendForwardMessage(ContactListActivity.this, myMessage, isImageForward, isMyMessage, new MessageForwarder.SendCallback() {
                            @Override
                            public void onSuccess2() {
                                ToastUtil.getInstance().toastInCenter(ForwardHolder.getInstance().getTargetId());
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError2() {
                                if(!FormatUtil.isBlank(ForwardHolder.getInstance().getComment())){
                                    ToastUtil.getInstance().toastInCenter(ForwardHolder.getInstance().getComment());
                                }
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                });
            }

        }
    };

    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            etSearch.setCursorVisible(true);
        }
    };

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs the filter on every edit. While searching, the group-chat header is emptied and
        // given zero height so it takes no space. Clearing the search puts the inner view back at
        // the x100 dimension height.
        @Override
        public void afterTextChanged(Editable s) {
            String searchFilter = s.toString();
            onTotalCount(searchFilter);
            if (FormatUtil.isBlank(searchFilter)) {
                chooseGroupView.removeAllViews();
                chooseGroupView.addView(chooseGroupInnerView);
                chooseGroupView.getLayoutParams().height = (int) getResources().getDimension(R.dimen.x100);
            } else {
                chooseGroupView.removeAllViews();
                chooseGroupView.getLayoutParams().height = 0;
            }
        }
    };

    /**
     * Runs parseEmployees with sort-letter calculation, sorts, and writes the cache in the
     * background. It then calls getItemLayoutId on the main thread. The Bitmap type and the params
     * are not used for data: the task always returns null.
     */
    class ContactsLoadTask extends AsyncTask<String, Integer, Bitmap> {

        List<Map<String, String>> contactMaps;

        public void setContactMaps(List<Map<String, String>> contactMaps) {
            this.contactMaps = contactMaps;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onLoadProgress(values);
        }

        protected Bitmap loadInBackground(String... params) {

            if (!FormatUtil.isEmpty2(contactMaps)) {
                List<IMEmployeeBean> empList = parseEmployees(contactMaps, true);
                // The comparator puts "@" first and "#" last, and orders other letters with
                // String.compareTo. For example, "@" vs "B" gives -1, "#" vs "B" gives 1, and "A"
                // vs "C" is negative.
                Collections.sort(empList, new Comparator<IMEmployeeBean>() {

                    @Override
                    public int compare(IMEmployeeBean lhs, IMEmployeeBean rhs) {
                        // equal letters must compare as equal to keep the comparator consistent
                        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
                            return 0;
                        }
                        if (lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")) {
                            return -1;
                        } else if (lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")) {
                            return 1;
                        } else {
                            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
                        }
                    }
                });

                // The sorted list, sort letters included, is saved as JSON so the next start can
                // show it without re-sorting (parseEmployees with isFirst false).
                String employeesString = JsonUtil.toJson(empList);
                SharedPreferencesUtil.saveValue(getActivity2(), UserInfo.getInstance().getMobile() + "CONTACT_SP_ALLPERSON_KEY", employeesString);
                allStaff = empList;
            } else {
                // No contacts in the reply empties allStaff, so getItemLayoutId then shows the
                // empty view.
                allStaff = new ArrayList<>();
            }
            return null;
        }

        @Override
        protected void onCancelled() {

        }

        protected void onLoadFinished(Bitmap result) {
            getItemLayoutId();
        }

        protected void onLoadProgress(Integer... values) {

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onLoadFinished(bitmap);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return loadInBackground(params);
        }
    }

    /**
     * Binds contacts to rows and works out section positions from each item's sort letter.
     */
    public class ContactAdapter extends YWBaseAdapter {

        public ContactAdapter(Context context, List<IMEmployeeBean> list) {
            super(context, list);
        }

        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.contact_list_item, null);
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object itemData) {
            fillContactItem(position, viewHolder, (IMEmployeeBean) itemData);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return findHolderViews(convertView);
        }

        /**
         * Returns the first character of the item's sort letters as an int, for example 'A' → 65,
         * which getPositionForSection then matches.
         */
        public int getSectionForPosition(int position) {
            return ((IMEmployeeBean) dataList.get(position)).getSortLetters().charAt(0);
        }

        /**
         * Linear scan for the first item whose upper-cased sort letter equals the given char, or
         * -1 if none matches; it relies on the list being sorted so that equal letters are grouped
         * together.
         */
        public int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = ((IMEmployeeBean) dataList.get(i)).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        public ItemViewHolder findHolderViews(View convertView) {
            ItemViewHolder itemViewHolder = new ItemViewHolder(convertView);
            itemViewHolder.headerView = (YWTextView) findViewById(convertView, R.id.tv_header);
            itemViewHolder.nameView = (YWTextView) findViewById(convertView, R.id.tv_name);
            itemViewHolder.companyView = (YWTextView) findViewById(convertView, R.id.tv_company_name);
            itemViewHolder.indexView = (YWTextView) findViewById(convertView, R.id.tv_index);
            itemViewHolder.posView = (YWTextView) findViewById(convertView, R.id.tv_pos_name);
            return itemViewHolder;
        }

        /**
         * The round avatar shows the last character of the name, coloured by sex (F, M, or
         * anything else). The department and position line reads "(dep-pos)" when both are present
         * and is hidden when both are blank; with only one present, the two values are joined
         * inside the brackets with no dash.
         */
        public void fillContactItem(int position, ViewHolder viewHolder, IMEmployeeBean item) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            String firstName = item.getName();
            holder.nameView.setText(firstName);
            holder.companyView.setText(item.getCompany());
            String firstText = firstName.length() > 0 ? firstName.charAt(firstName.length() - 1) + "" : "";
            holder.headerView.setText(firstText);
            GradientDrawable drawable = (GradientDrawable) holder.headerView.getBackground();
            String sex = item.getSex().toUpperCase();
            if ("F".equals(sex)) {
                drawable.setColor(Color.parseColor("#FCB4C5"));
            } else if ("M".equals(sex)) {
                drawable.setColor(Color.parseColor("#AFC8F0"));
            } else {
                drawable.setColor(Color.parseColor("#EDD7CB"));
            }

            StringBuilder sbPosName = new StringBuilder();
            if (!FormatUtil.isBlank(item.getDepName()) && !FormatUtil.isBlank(item.getPosName())) {
                sbPosName.append("(").append(item.getDepName()).append("-").append(item.getPosName()).append(")");
                holder.posView.setVisibility(View.VISIBLE);
                holder.posView.setText(sbPosName.toString());
            } else if (FormatUtil.isBlank(item.getDepName()) && FormatUtil.isBlank(item.getPosName())) {
                holder.posView.setVisibility(View.GONE);
            } else {
                sbPosName.append("(").append(item.getDepName()).append(item.getPosName()).append(")");
                holder.posView.setVisibility(View.VISIBLE);
                holder.posView.setText(sbPosName.toString());
            }

            // The letter heading is shown only on the first row of each letter. For example, with
            // letters A, A, B, row 1 maps to 'A', whose first row is 0, so its heading is hidden.
            if (position == getPositionForSection(getSectionForPosition(position))) {
                //当前位置等于同一首字母的首次出现位置
                holder.indexView.setVisibility(View.VISIBLE);
                holder.indexView.setText(item.getSortLetters());
            } else {
                holder.indexView.setVisibility(View.GONE);
            }
        }

        class ItemViewHolder extends ViewHolder {
            YWTextView headerView;
            YWTextView nameView;
            YWTextView companyView;
            YWTextView indexView;
            YWTextView posView;

            public ItemViewHolder(View baseView) {
                super(baseView);
            }
        }
    }

    /**
     * Shows the empty state: it hides the list and shows the empty view with the "nothing"
     * background.
     */
    protected void onStatusUpdated() {
        staffList.setVisibility(View.GONE);
        setEmptyViewVisibility(View.VISIBLE);
        showHint("");
        setBackgroundRes(R.drawable.nothing_list);
    }

    /**
     * Only the employee-contact service is handled here. A loading indicator is shown unless the
     * config's hide-error flag is set, and the flag is then set on that config after the reply is
     * passed on.
     */
    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData push2) {
        super.onJsonSuccess(config, push2);
        if ("CSQueryEmployeeContact".equals(config.getServiceCode())) {
            if (!config.isHideError()) {
                showLoading();
            }
            handleContactsResponse(push2);
            config.setHideError(true);
        }
    }

    /**
     * Reconnects the IM client every time the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RongIMManager.connectRongIM();
    }
}
