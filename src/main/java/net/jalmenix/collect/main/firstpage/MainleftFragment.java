/*
 * Builds and runs the home screen's left drawer menu: entries come from parallel label and icon
 * arrays, and each entry is tagged with its array index. The list is then filtered by the user's
 * subscription and a stored door-visibility flag. A tapped row's tag picks an action in
 * onMenuSelected; most actions first pass a feature check and a gesture check on the host
 * GridMainActivity, then close the drawer after a delay. The header shows the user's avatar, name,
 * company and community when logged in, and is refreshed on every resume.
 */
package net.jalmenix.collect.main.firstpage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.AppConfig;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.base.BizFragment;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.carbind.PlateListActivity;
import net.jalmenix.collect.main.charge.subscribe.DataSubscribeActivity;
import net.jalmenix.collect.main.door.OpenDoorListActivity;
import net.jalmenix.collect.main.sidebar.SettingActivity;
import net.jalmenix.collect.main.sidebar.assets.AssetsAdministrationActivity;
import net.jalmenix.collect.main.sidebar.personalinfo.PeopleInfoActivity;
import net.jalmenix.collect.main.workrecord.ChoosePlotActvity;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.util.ServerConfig;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastView;
import net.jalmenix.lib.image.ImageLoader;
import net.jalmenix.lib.log.LogUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 首页左侧菜单
 *
 */
public class MainleftFragment extends BizFragment
{

    /**
     * Avatar in the drawer header; tapping it opens the personal info screen only while logged in,
     * and refreshLeftView sets it to a default drawable when logged out.
     */
    private SimpleDraweeView ivHeader;

    private YWTextView tvName;

    private YWTextView tvVillageName, left_companyName;

    /**
     * Relative path that ServerConfig.getWebUrl turns into the full address opened by the "join
     * us" entry (tag 4).
     */
    private static final String WEB = "/mp/joinUs.html";
    /**
     * menus and icons are read by the same index in initMenuData, so both must keep the same
     * length and order; that index becomes the tag that onMenuSelected switches on, so reordering
     * entries also means renumbering the cases.
     */
    private String[] menus = new String[]{"数据订阅", "车牌管理", "开门大吉", "办公用品", "加入我们", "更多"};
    private int[] icons = new int[]{R.drawable.data_subscribe, R.drawable.ml_car_manager,
            R.drawable.ml_open_door, R.drawable.ml_bangong,R.drawable.ml_join_us,
            R.drawable.ml_more};

    /**
     * The one list given to the adapter; refreshData rebuilds it in place so the adapter keeps
     * seeing the same object.
     */
    private List<Map<String, Object>> data;

    private MenuAdapter adapter;
    private View userInfoView;

    /**
     * Created on first use by showToast and reused afterwards.
     */
    ToastView toast;

    /**
     * Appends one map per menu entry without clearing, so callers clear first. When the user is
     * not subscribed, the first entry (data subscription) is removed, but the rest keep their
     * original tags: position 0 then holds tag 1, the plate entry.
     */
    private void initMenuData()
    {
        for (int i = 0; i < menus.length; i++)
        {
            Map<String, Object> map = new HashMap<>();
            map.put("name", menus[i]);
            map.put("icon", icons[i]);
            map.put("tag", i);
            data.add(map);
        }
        if(!UserInfo.getInstance().isSubscribe()){
            data.remove(0);
        }
    }
    /**
     * c is an entry's tag, not its list position. Entries whose feature is unavailable do nothing
     * and show no message.
     */
    private void onMenuSelected(int c)
    {
        switch (c)
        {
        // The screen opens and the drawer closes only inside the callback, so nothing happens here
        // until verifyGesture calls onGestureVerified.
        case 0:
            ((GridMainActivity)getActivity()).verifyGesture("dataSubscribe",new BizBaseActivity.GestureVerifyCallback() {
                @Override
                public void onGestureVerified() {
                    startActivity(new Intent(getActivity(), DataSubscribeActivity.class));
                    closeDrawer();
                }
            });
            break;
        case 1:
            if (AppConfig.isFunctionAvailable("plateManage", getContext()))
            {
                // The plate entry needs both the feature flag and the function code F013 in the
                // user's list; only a missing code shows a toast.
                if (UserInfo.getInstance().getFunctionCodeList().contains("F013")){
                    ((GridMainActivity)getActivity()).verifyGesture("plateManage",new BizBaseActivity.GestureVerifyCallback() {
                        @Override
                        public void onGestureVerified() {
                            MobclickAgent.onEvent(BizApplication.getInstance(),"Licence_00000001");
                            // With no current community id, the user first picks one (action type
                            // 1); otherwise the current id is passed straight to the plate list.
                            if (FormatUtil.isEmpty(UserInfo.getInstance().getCid())) {
                                // 如果有多个小区和多个物业公司选择一个小区
                                Intent intent = new Intent(getActivity(), ChoosePlotActvity.class);
                                intent.putExtra("CHOOSE_ACTION_TYPE", 1);
                                startActivity(intent);
                            }
                            else {
                                // 使用当前小区获取数据
                                Intent intent = new Intent(getActivity(), PlateListActivity.class);
                                intent.putExtra("PLOTID_KEY", UserInfo.getInstance().getCid());
                                startActivity(intent);
                            }
                            closeDrawer();
                        }
                    });
                }else {
                    showToast("您没有车牌管理权限");
                }
            }

            break;
        case 2:
            if (AppConfig.isFunctionAvailable("openDoor", getContext()))
            {
                ((GridMainActivity)getActivity()).verifyGesture("openDoor",new BizBaseActivity.GestureVerifyCallback() {
                    @Override
                    public void onGestureVerified() {
                        MobclickAgent.onEvent(BizApplication.getInstance(), "EntraGuard_00000001");
                        startActivity(new Intent(getActivity(), OpenDoorListActivity.class));
                        closeDrawer();
                    }
                });

            }
            break;

            case 3:
                if (AppConfig.isFunctionAvailable("officeSupplies", getContext()))
                {
                    ((GridMainActivity)getActivity()).verifyGesture("officeSupplies",new BizBaseActivity.GestureVerifyCallback() {
                        @Override
                        public void onGestureVerified() {
                            MobclickAgent.onEvent(BizApplication.getInstance(),"Asset_00000001");
                            startActivity(new Intent(getActivity(), AssetsAdministrationActivity.class));
                            closeDrawer();
                        }
                    });

                }
                break;
            case 4:
                if (AppConfig.isFunctionAvailable("joinUs", getContext()))
                {
                    // This entry skips gesture verification. closeDrawer only schedules the close,
                    // so calling it before starting the page still lets the page open first.
                    MobclickAgent.onEvent(BizApplication.getInstance(),"Other_00000001");
                    LogUtil.logDebug("Build Version",Build.VERSION.SDK_INT + "");
                    closeDrawer();
                    // Android 4.4 opens the page in the system browser
                    if (Build.VERSION.SDK_INT == 19){
                        Uri uri = Uri.parse(ServerConfig.getWebUrl(WEB));
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }else {
                        ((BizBaseActivity)getActivity()).openWebViewNoShare(ServerConfig.getWebUrl(WEB), "加入我们", "");
                    }
                }
                break;
            // The settings entry has no feature check or gesture check and logs two analytics
            // events.
            case 5:
                {
                    MobclickAgent.onEvent(BizApplication.getInstance(),"Other_00000007");
                    Intent intent = new Intent();
                    intent.setClass(this.getActivity(), SettingActivity.class);
                    this.startActivity(intent);
                    MobclickAgent.onEvent(BizApplication.getInstance(), "UserCenter_007");
                    closeDrawer();
                }

                break;
        default:
            break;
        }
    }

    /**
     * The first call binds the ToastView to the host activity's message container and text views,
     * so the activity layout must contain those ids; later calls reuse that binding.
     */
    private void showToast(final String msg)
    {
        if (toast == null)
        {
            toast = new ToastView();
            toast.setView((LinearLayout)getActivity().findViewById(R.id.mbContainerInView), (TextView)getActivity().findViewById(R.id.mbMessageInView));
        }
        ToastView.showToastInView(toast, msg);
    }

    /**
     * Closes the drawer 500 ms later, using a Handler on the calling thread's looper. getActivity
     * is checked both when posting and when running, because the fragment may detach during the
     * delay.
     */
    private void closeDrawer(){
        if(getActivity()!=null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity()!=null) ((GridMainActivity)getActivity()).closeLeftDrawer();
                }
            },500);
        }
    }

    @Override
    public int createContentView()
    {
        return R.layout.main_left_layout;
    }

    /**
     * data must be created before the adapter, and the adapter before refreshData, because
     * refreshData fills data and then notifies the adapter.
     */
    @Override
    public void initView(View v)
    {
        userInfoView = findViewById(v, R.id.userInfoView);
        ivHeader = v.findViewById(R.id.left_iv_header);
        ListView menuListView = v.findViewById(R.id.left_menuListView);

        tvName = v.findViewById(R.id.left_tvName);
        tvVillageName = v.findViewById(R.id.left_tvVillageName);
        left_companyName = v.findViewById(R.id.left_companyName);
        img_vip = v.findViewById(R.id.img_vip);
        menuListView.setHeaderDividersEnabled(true);
        menuListView.setFooterDividersEnabled(true);

        data = new ArrayList<>();

        adapter = new MenuAdapter(getActivity(),data);
        menuListView.setAdapter(adapter);
        // Logged-out users always get "0", which hides the open-door entry; logged-in users get
        // the stored flag, which also defaults to "0".
        refreshData(UserInfo.getInstance().isLogin() ? SharedPreferencesUtil.getStringValue(getActivity(), "USER_DOOR_VISIBILITY_FLAG", "0") :"0");
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Converts the tapped position to the entry's tag, because earlier removals shift
                // positions away from tags.
                int c = FormatUtil.parseIntSafe(data.get(position).get("tag").toString());
                onMenuSelected(c);
            }
        });
        ivHeader.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (UserInfo.getInstance().isLogin()) {
                    MobclickAgent.onEvent(BizApplication.getInstance(),"User_00000012");
                    Intent intent = new Intent(getActivity(), PeopleInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Only USCustInfoUpdate responses are handled here: the host's loading indicator is hidden if
     * the fragment is still attached, and any exception is logged rather than thrown.
     */
    @Override
    public void onJsonSuccess(RequestConfig request, YWResponseData data){
        super.onJsonSuccess(request, data);

        final String serviceCode = request.getServiceCode();
        if (serviceCode.equals("USCustInfoUpdate")) {
            try
            {
                if (getActivity() != null)
                {
                    ((BizBaseActivity)getActivity()).hideLoading();
                }
            }
            catch (Exception e)
            {
                LogUtil.logException(e);
            }
        }
    }
    /**
     * Refreshing on every resume shows login or profile changes made in other screens once the
     * user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLeftView();
    }
    /**
     * Rebuilds the menu from scratch. Only the exact value "1" keeps the open-door entry; any
     * other value, including null, removes it. The match uses the label text, so it must equal the
     * string in menus. Removing through the iterator avoids a ConcurrentModificationException
     * during the loop.
     */
    public void refreshData(String s)
    {
        data.clear();
        initMenuData();
        if(!"1".equals(s)){
            Iterator<Map<String, Object>> iterator = data.iterator();
            while (iterator.hasNext()){
                if ("开门大吉".equals(iterator.next().get("name"))){
                    iterator.remove();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
    private ImageView img_vip;
    /**
     * Shows the user block and company name when logged in and fills them; otherwise hides both
     * and resets the avatar to the default drawable.
     */
    public void refreshLeftView()
    {
        if (UserInfo.getInstance().isLogin())
        {
            userInfoView.setVisibility(View.VISIBLE);
            left_companyName.setVisibility(View.VISIBLE);
            refreshUserInfoView();
        }
        else
        {
            userInfoView.setVisibility(View.GONE);
            left_companyName.setVisibility(View.GONE);
            ImageLoader.displayResource(ivHeader, R.drawable.mainleft_user_title);
        }
    }

    /**
     * Loads the avatar from the userIcon value, sets the name, and shows the VIP badge only for
     * members.
     */
    public void refreshUserInfoView()
    {
        ImageLoader.loadImage(ivHeader, UserInfo.getInstance().getValue("userIcon"));
        tvName.setText(UserInfo.getInstance().getName());
        if (UserInfo.getInstance().isMember()) {
            img_vip.setVisibility(View.VISIBLE);

        } else {
            img_vip.setVisibility(View.GONE);
        }
        try
        {
            String companyName = UserInfo.getInstance().getCompanyAllName();
            // Only the text before the first comma is shown; for example "A,B" shows "A", and a
            // name with no comma is shown whole.
            String[] str = companyName.split(",");
            left_companyName.setText(str[0]);
            // The community name is shown only when the community list is not empty; otherwise the
            // label is cleared.
            if (!FormatUtil.isEmpty2(UserInfo.getInstance().getClistList())) {
                tvVillageName.setText(UserInfo.getInstance().getCommunityName());
        }
            else {
                tvVillageName.setText("");
            }
        }
        catch (Exception e)
        {
            LogUtil.logException(e);
        }
    }

    /**
     * Renders each menu map as an icon plus label row, by overriding the item view, view holder
     * and bind hooks of YWBaseAdapter.
     */
    class MenuAdapter extends YWBaseAdapter
    {
        public MenuAdapter(Context context, List<Map<String, Object>> data)
        {
            super(context, data);
        }

        class MenuViewHolder extends ViewHolder
        {
            SimpleDraweeView iconView;

            YWTextView textView;

            public MenuViewHolder(View rootView)
            {
                super(rootView);
            }
        }

        /**
         * Looks up the icon and label views once, when the holder is created, so binding does not
         * search the row again.
         */
        public MenuViewHolder newViewHolder(View convertView)
        {
            MenuViewHolder menuViewHolder = new MenuViewHolder(convertView);
            menuViewHolder.iconView = (SimpleDraweeView)menuViewHolder.findViewById(R.id.left_menu_icon);
            menuViewHolder.textView = (YWTextView)menuViewHolder.findViewById(R.id.left_menu_tv);
            return menuViewHolder;
        }

        @Override
        public void bindItemView(int position, ViewHolder viewHolder, Object object)
        {
            bindMenuItem(position, viewHolder, (Map<String, Object>)object);
        }

        public void bindMenuItem(int position, ViewHolder viewHolder, Map<String, Object> map)
        {
            MenuViewHolder menuViewHolder = (MenuViewHolder)viewHolder;
            // The icon is set only when the map holds a non-empty icon value, which must be an
            // Integer drawable id; the label uses the name's toString.
            if (!FormatUtil.isEmpty2(map.get("icon")))
            {
                ImageLoader.displayResource(menuViewHolder.iconView, (Integer)map.get("icon"));
            }
            menuViewHolder.textView.setText(map.get("name").toString());
        }

        @Override
        public View createItemView(Context context, int position)
        {
            // Inflated without a parent view, so the root layout parameters of left_menu_item are
            // not applied at inflation.
            return LayoutInflater.from(context).inflate(R.layout.left_menu_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView)
        {
            return newViewHolder(convertView);
        }
    }
}
