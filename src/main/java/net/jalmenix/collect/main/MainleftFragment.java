/*
 * Drives the side drawer panel, which shows either a login button or the logged-in user's avatar,
 * name, mobile, company and community, above a four-entry menu list. initView builds the menu rows
 * from the parallel menuTitles and menuIcons arrays and wires the listeners. Each onResume calls
 * refreshLoginState, which switches the visible views and, when logged in, fills them through
 * refreshUserInfo. logout clears the user and config holders before refreshing this panel and the
 * host's menu. MainHandler handles message 1 by uploading the file at imagePath.
 */
package net.jalmenix.collect.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.ConfigHolder;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.sidebar.MyNewsActivity;
import net.jalmenix.collect.main.sidebar.SetPasswordActivity;
import net.jalmenix.lib.asynchttp.HttpUtils;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.constant.Constants;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader2;
import net.jalmenix.lib.utils.CheckUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class MainleftFragment extends BizFragment implements OnClickListener {

    YWButton loginButton;

    View userInfoView;

    SimpleDraweeView avatarView;

    YWTextView nameText;

    YWTextView mobileText;

    YWTextView companyNameText;

    YWTextView villageNameText;

    YWButton exitButton;

    ListView menuListView;

    /**
     * File path read by MainHandler when it handles message 1; it must hold a real path before
     * that message is sent, or the upload is never started.
     */
    String imagePath;

    /**
     * Parallel to menuIcons: initView reads both arrays with the same index, so they must stay the
     * same length and order, and that order is the index switched on in onMenuItemSelected.
     */
    String[] menuTitles = new String[] {"", "", "", ""};

    int[] menuIcons = new int[] {R.drawable.set, R.drawable.news, R.drawable.join, R.drawable.update};

    /**
     * Installed on the login button in initView; refreshLoginState replaces it with a new
     * LoginButtonListener whenever it runs while logged out.
     */
    private OnClickListener loginClickListener = new LoginClickListener(this);

    MainHandler handler = new MainHandler(this);

    /**
     * Static and holding only a weak reference, so queued messages do not keep a detached fragment
     * alive.
     */
    static class MainHandler extends Handler {

        WeakReference<MainleftFragment> fragmentRef;

        MainHandler(MainleftFragment fragment) {

            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            // If the fragment has already been collected, the message is dropped silently.
            MainleftFragment fragment = fragmentRef.get();
            if (fragment != null) {

                switch (msg.what) {

                    case 1:
                        try {
                            File file = new File(fragment.imagePath);
                            // The user key comes from the "mobile" value, falling back to the
                            // stored "username" preference; it becomes the folder segment of the
                            // upload URL.
                            String userName = UserInfo.getInstance().getValue("mobile");
                            if (CheckUtil.isNullOrEmpty(userName)) {
                                userName = SharedPreferencesUtil.getStringValue(fragment.getActivity(), "username", "");
                            }
                            String url = "" + userName + "/";
                            HttpUtils.uploadFile(file, url, Constants.UPLOAD_TARGET, new UploadCallback(this, fragment));
                        } catch (Exception e) {
                            // Any failure while starting the upload is only printed, so the caller
                            // gets no error.
                            e.printStackTrace();
                        }
                        break;

                }
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.main_left_layout;
    }

    @Override
    public void initView(View view) {

        userInfoView = findView(view, R.id.userInfoView);
        loginButton = (YWButton) findView(view, R.id.loginBtn);
        exitButton = (YWButton)findView(view, R.id.left_exit_btn);
        avatarView = (SimpleDraweeView)view.findViewById(R.id.left_iv_header);
        mobileText = (YWTextView)view.findViewById(R.id.left_mobile);
        menuListView = (ListView)view.findViewById(R.id.left_menuListView);
        nameText = (YWTextView)view.findViewById(R.id.left_tvName);
        villageNameText = (YWTextView)view.findViewById(R.id.left_tvVillageName);
        companyNameText = (YWTextView)view.findViewById(R.id.left_companyName);
        exitButton.setOnClickListener(this);
        menuListView.setHeaderDividersEnabled(true);
        menuListView.setFooterDividersEnabled(true);

        loginButton.setOnClickListener(loginClickListener);

        List<Map<String, Object>> menuData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < menuTitles.length; ++i) {

            Map<String, Object> dataItem = new HashMap<String, Object>();
            // Only the last row gets the app version name appended; with four titles, that is
            // index 3, the update entry.
            if (i == menuTitles.length-1) {
                dataItem.put("name", menuTitles[i] + "    " + net.jalmenix.lib.utils.AppInfoUtil.getVersionName(getActivity()));
            } else {
                dataItem.put("name", menuTitles[i]);
            }

            // Stored as a boxed Integer; bindMenuItem casts it back to load the drawable.
            dataItem.put("icon", menuIcons[i]);
            menuData.add(dataItem);
        }

        MenuAdapter menuAdapter = new MenuAdapter(getActivity(), menuData);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list position is passed straight through, so it must line up with the menu
                // data index.
                onMenuItemSelected(position);
            }
        });

        avatarView.setOnClickListener(new AvatarClickListener(this));

    }

    /**
     * Indexes 0 to 2 log an analytics event and then open a screen; index 3 needs the host
     * activity to be a GridMainActivity, or the cast throws.
     */
    protected void onMenuItemSelected(int index) {

        switch (index) {

            case 0:
                MobclickAgent.onEvent(BizApplication.getInstance(), "UserCenter_001");
                startActivity(new Intent(getActivity(), SetPasswordActivity.class));
                break;

            case 1:
                MobclickAgent.onEvent(BizApplication.getInstance(), "UserCenter_002");
                startActivity(new Intent(getActivity(), MyNewsActivity.class));
                break;

            case 2:
                MobclickAgent.onEvent(BizApplication.getInstance(), "UserCenter_003");
                startActivity(new Intent(getActivity(), JoinUsActivity.class));
                break;

            case 3:
                // When the host has marked an update as available, its stored update response is
                // shown again in the update dialog; otherwise a toast is shown.
                if(((GridMainActivity)getActivity()).updateFlag){
                    ((GridMainActivity)getActivity()).showUpdateDialog(((GridMainActivity)getActivity()).updateResponse, false);
                }else {
                    ToastUtil.getInstance().toastInCenter("\u5df2\u662f\u6700\u65b0\u7248\u672c");
                }
                break;

        }
    }

    /**
     * Switches between the logged-in and logged-out layouts; only the logged-in branch reloads
     * user details, and the logged-out branch resets the avatar to the default drawable.
     */
    public void refreshLoginState() {

        if (UserInfo.getInstance().isLogin()) {

            userInfoView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.VISIBLE);
            companyNameText.setVisibility(View.VISIBLE);
            refreshUserInfo();


        } else {

            userInfoView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.GONE);
            companyNameText.setVisibility(View.GONE);
            ImageLoader2.loadImage(avatarView, R.drawable.drawer_userpic);
            loginButton.setOnClickListener(new LoginButtonListener(this));

        }
    }

    /**
     * The user data and config are cleared before refreshLoginState, so the panel reads the
     * cleared state; the host's left menu is then refreshed through its static instance.
     */
    public void logout() {

        MobclickAgent.onEvent(BizApplication.getInstance(), "LogoutClick");
        UserInfo.getInstance().clearAllData();
        ConfigHolder.getInstance().clear();
        refreshLoginState();
        GridMainActivity.getInstance().refreshLeftMenu();

    }

    public void refreshUserInfo(){
        ImageLoader2.loadImage(avatarView, UserInfo.getInstance().getValue("userIcon"));
        nameText.setText(UserInfo.getInstance().getName());
        mobileText.setText(UserInfo.getInstance().getMobile());
        try {
            String companys = UserInfo.getInstance().getCompanyName();
            // Only the first comma-separated company is shown, so "A,B" displays "A"; a null
            // company name throws here and is caught, leaving the company and village texts
            // unchanged.
            String company[] = companys.split(",");
            companyNameText.setText(company[0]);
            // The community name is shown only when the community list is non-empty; otherwise the
            // village text is cleared.
            if(!CheckUtil.isEmpty(UserInfo.getInstance().getClistList())){
                villageNameText.setText(UserInfo.getInstance().getCommunityName());
            }else {
                villageNameText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exit button uses this listener, so any click here asks for logout confirmation;
     * LogoutDialogListener handles the answer.
     */
    @Override
    public void onClick(View view) {
        DialogManager.getInstance().showMessageDialog(getActivity(), "",
                "\u786e\u8ba4\u9000\u51fa\u5417\uff1f", "", "",
                new LogoutDialogListener(this));
    }

    /**
     * Binds the menu rows built in initView: each row is a map holding a "name" string and an
     * "icon" drawable id.
     */
    class MenuAdapter extends YWBaseAdapter {

        public MenuAdapter(Context context, List<Map<String, Object>> data) {

            super(context, data);
        }

        @Override
        public ViewHolder createViewHolder(View view) {

            return buildViewHolder(view);
        }

        public MenuViewHolder buildViewHolder(View view) {

            MenuViewHolder holder = new MenuViewHolder(view);
            holder.iconView = (SimpleDraweeView) holder.findViewById(R.id.left_menu_icon);
            holder.nameLabel = (YWTextView) holder.findViewById(R.id.left_menu_tv);
            return holder;
        }

        @Override
        public View createItemView(Context context, int i) {

            return LayoutInflater.from(context).inflate(R.layout.left_menu_item, null);
        }

        @Override
        public void bindItemView(int i, ViewHolder viewHolder, Object obj) {

            bindMenuItem(i, viewHolder, (Map<String, Object>) obj);
        }

        public void bindMenuItem(int i, ViewHolder viewHolder, Map<String, Object> dataMap) {

            MenuViewHolder holder = (MenuViewHolder) viewHolder;
            // The icon is loaded only when present, but "name" is read unconditionally, which
            // relies on initView always putting it.
            if (!CheckUtil.isEmpty(dataMap.get("icon"))) {
                ImageLoader2.loadImage(holder.iconView, (Integer) dataMap.get("icon"));
            }
            holder.nameLabel.setText(dataMap.get("name").toString());
        }

        class MenuViewHolder extends ViewHolder {

            SimpleDraweeView iconView;

            YWTextView nameLabel;

            public MenuViewHolder(View view) {

                super(view);
            }
        }

    }

    @Override
    public void onJsonSuccess(YWRequest ywRequest, YWResponseData responseData) {

        super.onJsonSuccess(ywRequest, responseData);
        // Only the customer-info update result is handled here; the host is told only while the
        // fragment is attached, and a failing cast or callback is only printed.
        if (ywRequest.getServiceCode().equals("USCustInfoUpdate")) {

            try {
                if (getActivity() != null) {
                    ((BizBaseActivity)getActivity()).onUserInfoUpdated();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so logins or logouts done on other screens show up when the panel
        // returns.
        refreshLoginState();
    }
}
