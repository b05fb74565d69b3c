/*
 * Side drawer fragment that shows the signed-in user's avatar, name, mobile and first community, a
 * two-entry menu, and a login or logout button. initView builds the menu rows from the parallel
 * menuTitles and menuIcons arrays and hands them to MenuAdapter. onResume switches between the
 * logged-in and logged-out layouts each time the fragment comes back into view. Logging out goes
 * through a confirm dialog, then clears the stored user data and restarts at ChooseActivity.
 */
package net.jalmenix.collect.propertyinfo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.ChooseActivity;
import net.jalmenix.collect.main.sidebar.MyNewsActivity;
import net.jalmenix.collect.main.sidebar.SetPasswordActivity;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class InfoLeftFragment extends BizFragment implements View.OnClickListener {
    /**
     * Titles and icons are matched by index, so both arrays must keep the same length and order,
     * and the cases in onMenuSelected follow that order too.
     */
    private String[] menuTitles = {"我的消息", "设置密码"};

    int[] menuIcons = {R.drawable.news, R.drawable.set};

    private SimpleDraweeView avatarView;

    private YWTextView nameText;

    private YWTextView mobileText;

    private YWTextView villageText;

    private View userInfoView;

    private YWButton loginButton;

    private YWButton exitButton;

    /**
     * Set on the login button in initView; onResume replaces it with a LoginPromptListener while
     * nobody is logged in.
     */
    private View.OnClickListener loginClickListener = new LoginButtonListener(this);

    /**
     * Clears the stored user data before opening ChooseActivity and finishing the host activity,
     * so the next screen starts logged out.
     */
    public void logout() {
        UserInfo.getInstance().clearAllData();
        startActivity(new Intent(getActivity(), ChooseActivity.class));
        getActivity().finish();
    }

    @Override
    public void initView(View root) {

        userInfoView = findViewById(root, R.id.userInfoView);
        loginButton = findViewById(root, R.id.loginBtn);
        exitButton = findViewById(root, R.id.left_exit_btn);

        avatarView = root.findViewById(R.id.left_iv_header);
        mobileText = root.findViewById(R.id.left_mobile);

        ListView menuList = root.findViewById(R.id.left_menuListView);
        nameText = root.findViewById(R.id.left_tvName);
        villageText = root.findViewById(R.id.left_tvVillageName);

        // This fragment's onClick is attached only to the exit button.
        exitButton.setOnClickListener(this);

        menuList.setHeaderDividersEnabled(true);
        menuList.setFooterDividersEnabled(true);

        loginButton.setOnClickListener(loginClickListener);
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // Each row is a map with "name" and "icon" keys, which bindMenuItem reads back.
        for (int i = 0; i < menuTitles.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("name", menuTitles[i]);
            item.put("icon", menuIcons[i]);
            data.add(item);
        }
        menuList.setAdapter(new MenuAdapter(getActivity(), data));
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    public int createContentView() {
        return R.layout.main_left_layout;
    }

    class MenuAdapter extends YWBaseAdapter<Map<String, Object>> {

        public MenuAdapter(Context context, List<Map<String, Object>> data) {
            super(context, data);
        }

        class MenuHolder extends ViewHolder {
            YWTextView titleText;

            SimpleDraweeView iconView;

            public MenuHolder(View view) {
                super(view);
            }

        }

        @Override
        public View createItemView(Context context, int viewType) {
            return LayoutInflater.from(context).inflate(R.layout.left_menu_item, null);
        }

        @Override
        public YWBaseAdapter<Map<String, Object>>.ViewHolder createViewHolder(View view) {
            MenuHolder holder = new MenuHolder(view);

            holder.iconView = (SimpleDraweeView) holder.findViewById(R.id.left_menu_icon);
            holder.titleText = (YWTextView) holder.findViewById(R.id.left_menu_tv);

            return holder;
        }

        @Override
        public void bindItemView(int position, ViewHolder vHolder, Map<String, Object> data) {
            bindMenuItem(position, vHolder, data);
        }

        public void bindMenuItem(int position, YWBaseAdapter<Map<String, Object>>.ViewHolder holder,
                                 Map<String, Object> data) {
            MenuHolder mHolder = (MenuHolder) holder;
            // The icon is drawn only when an "icon" entry is present; the title expects a non-null
            // "name".
            if (!FormatUtil.isEmpty(data.get("icon"))) {
                ImageLoader.displayResource(mHolder.iconView, ((Integer) data.get("icon")).intValue());
            }

            mHolder.titleText.setText(data.get("name").toString());
        }

    }

    /**
     * Index 0 opens the messages screen and 1 the set-password screen, matching the menuTitles
     * order; any other value does nothing.
     */
    protected void onMenuSelected(int which) {
        Intent intent;
        switch (which) {
            case 0:
                intent = new Intent(getActivity(), MyNewsActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(getActivity(), SetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void refreshUserInfo() {
        ImageLoader.loadImage(avatarView, UserInfo.getInstance().getValue("userIcon"));
        nameText.setText(UserInfo.getInstance().getName());
        mobileText.setText(UserInfo.getInstance().getMobile());

        // Only the first community is shown; with an empty list the village text keeps whatever it
        // held before.
        if (!FormatUtil.isEmpty(UserInfo.getInstance().getClistList())) {
            villageText.setText(UserInfo.getInstance().getClistList().get(0).getCommunityName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the drawer follows login changes made elsewhere; the
        // logged-out branch also resets the avatar to the default drawable.
        if (UserInfo.getInstance().isLogin()) {
            userInfoView.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            refreshUserInfo();
        } else {
            userInfoView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.GONE);
            ImageLoader.displayResource(avatarView, R.drawable.drawer_userpic);
            loginButton.setOnClickListener(new LoginPromptListener(this));
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks here come only from the exit button and ask for confirmation before
        // LogoutConfirmListener acts.
        DialogManager.getInstance().showMessageDialog(getActivity(), "确定要退出当前账号吗？", "退出登录", "退出", "取消",
                new LogoutConfirmListener(this));
    }

}
