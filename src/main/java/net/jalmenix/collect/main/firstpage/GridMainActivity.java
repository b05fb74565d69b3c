/*
 * Drives the home screen: initViews builds the drawer with its fragment, the four-entry grid menu
 * and the chat button, and onResume fires the logged-in requests again on each return. Responses
 * come back to onJsonSuccess, which dispatches on the service code to fill UserInfo, the badges,
 * the notice line and the door data, then refreshes the drawer fragment when it is attached. The
 * identity response fills the role and function lists that openRepair later reads. A static
 * instance lets other code reach the live screen, and chargeNoFetched keeps the charge-name
 * request from repeating once it has succeeded.
 */
package net.jalmenix.collect.main.firstpage;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.im.activity.ConversationListActivity;
import net.jalmenix.collect.main.charge.BanListActivity;
import net.jalmenix.collect.main.charge.ChargeCenterActivity;
import net.jalmenix.collect.main.charge.notowner.NotOwnersFragment;
import net.jalmenix.collect.main.check.CheckLaunchedActivity;
import net.jalmenix.collect.main.check.CheckListActivity;
import net.jalmenix.collect.main.cusmanger.CustManagerActivity;
import net.jalmenix.collect.main.door.OpenDoorDataManager;
import net.jalmenix.collect.main.fix.FixManageActivity;
import net.jalmenix.collect.main.order.OrderHomePageActivity;
import net.jalmenix.collect.main.sidebar.MyNewsActivity;
import net.jalmenix.collect.main.sign.SignedListActivity;
import net.jalmenix.collect.main.wallet.WalletActivity;
import net.jalmenix.collect.main.willdo.WillDoInfosActivity;
import net.jalmenix.collect.main.workfix.FixWorkerActivity;
import net.jalmenix.collect.main.workrecord.WorkRecordActivity;
import net.jalmenix.collect.propertyinfo.InfoActivity;
import net.jalmenix.collect.propertyinfo.service.OwnerServiceActivity;
import net.jalmenix.collect.bean.BeanTableNames;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.db.dao.DatabaseHelper;
import net.jalmenix.lib.db.entity.Advertisement;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.MoveImView;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 首页：左侧抽屉菜单、各业务入口、待审批/申请角标、公告栏和浮动的聊天入口
 */
public class GridMainActivity extends BizBaseActivity {

    /**
     * Set in initViews and cleared in onDestroy only while it still points to the destroyed
     * screen, so an older screen's destroy does not wipe a newer one.
     */
    private static GridMainActivity instance;

    YWTextView tvCollectCharge;
    YWTextView tvApplyNum;
    YWTextView tvCheckNum;
    View sdvDefaultIcon;
    YWTextView tvCompanyName;
    MoveImView moveImView;
    View newsLitterPoint;

    private DrawerLayout drawerLayout;
    private MainleftFragment leftFragment;
    private YWTextView noticeText;
    /**
     * False until a CSQueryChargeNo response arrives or the setter changes it; while true,
     * onResume skips queryChargeNo.
     */
    private boolean chargeNoFetched;

    /**
     * These three arrays are parallel: index i is one grid entry's name, icon and screen. The tap
     * position indexes menuScreens directly, so an entry must be added to all three.
     */
    private final String[] menuNames = {"问答", "物业信息", "我的钱包", "待办事项"};
    private final int[] menuIcons = {R.drawable.menu1, R.drawable.menu2, R.drawable.menu3, R.drawable.menu4};
    private final Class<?>[] menuScreens = {OrderHomePageActivity.class, InfoActivity.class, WalletActivity.class,
            WillDoInfosActivity.class};

    /**
     * A picked index becomes charge type index + 2: 临时收费 → 2, 履约金收费 → 3, 履约金退款 → 4, 非业主临时收费 → 5,
     * 电动车账户充值 → 6.
     */
    private final String[] moreCharges = {"临时收费", "履约金收费", "履约金退款", "非业主临时收费", "电动车账户充值"};

    /**
     * The home screen while it is alive, else null.
     */
    public static GridMainActivity resetOpeningFlag() {
        return instance;
    }

    @Override
    protected void initViews() {
        // Set first, so resetOpeningFlag returns this screen from the start.
        instance = this;
        setBaseContentView(R.layout.grid_main_layout);
        bindViews();

        drawerLayout = findViewById(R.id.id_drawerLayout);
        leftFragment = new MainleftFragment();
        // The drawer fragment; onJsonSuccess checks isAdded before calling its refresh methods,
        // since a response may arrive before it is attached.
        replaceFragment(R.id.id_left_menu, leftFragment);

        noticeText = getView2(R.id.tv_notice);
        moveImView.setIMUnreadCount(0);
        moveImView.setmOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GridMainActivity.this, ConversationListActivity.class));
            }
        });

        // One map per menu entry, keyed "name" and "icon", in the same order as menuScreens.
        List<Map<String, Object>> menus = new ArrayList<>();
        for (int i = 0; i < menuNames.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", menuNames[i]);
            map.put("icon", menuIcons[i]);
            menus.add(map);
        }
        GridMenuAdapter adapter = new GridMenuAdapter();
        adapter.setContext(this);
        adapter.setData(menus);
        GridView gridView = getView2(R.id.mainGridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(GridMainActivity.this, menuScreens[position]));
            }
        });

        showUserInfo();
        // Fills the role and function lists that openRepair checks; the request is not made when
        // logged out.
        if (UserInfo.getInstance().isLogin()) {
            ApiRequests.queryUserIdentity(UserInfo.getInstance().getMobile(), this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so user info, check counts and messages are
        // refetched each time.
        if (UserInfo.getInstance().isLogin()) {
            ApiRequests.queryUserInfo(this, true);
            ApiRequests.queryCheckNum(this);
            List<ClistBean> plots = UserInfo.getInstance().getClistList();
            // Messages are asked for the first plot's cid, or for "" when the plot list is empty.
            ApiRequests.fetchMessages(FormatUtil.isEmpty2(plots) ? "" : plots.get(0).getCid(), "2", this);
            // Asked until a DMSIsSupportEGForEmployee response sets isDoorSupportGeted.
            if (!UserInfo.getInstance().isDoorSupportGeted()) {
                ApiRequests.isSupportEgForEmployee(this);
            }
            if (!chargeNoFetched) {
                ApiRequests.queryChargeNo("", "", true, this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeLeftDrawer();
        } else {
            super.onBackPressed();
        }
    }

    private void showUserInfo() {
        tvCompanyName.setText(UserInfo.getInstance().getCompanyAllName());
        tvCollectCharge.setText(UserInfo.getInstance().getCommunityName());
    }

    /**
     * The cases that return early start nothing: the drawer button, the more-charges dialog, a
     * refused repair and unknown ids. Every other case sets the target class and falls through to
     * startActivity.
     */
    void click(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_left_menu:
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            case R.id.noticeView:
                intent.setClass(this, MyNewsActivity.class);
                break;
            case R.id.layout_collect_charge:
                intent.setClass(this, BanListActivity.class);
                intent.putExtra("plotId", UserInfo.getInstance().getCid());
                intent.putExtra("ISONLYCHOOSEHOUSE_KEY", true);
                intent.putExtra("SINGLE_HOUSE_TYPE", 2);
                break;
            case R.id.layout_more_charge:
                showSelectDialog(moreCharges, "取消", new ItemCallback() {
                    @Override
                    public void onItemClick(int position) {
                        // The option index maps to a charge type, e.g. option 3 (非业主临时收费) gives
                        // chargeType 5.
                        startCharge(position + 2);
                    }
                });
                return;
            case R.id.layout_repair:
                // openRepair either sets the target class or shows a toast and returns false, in
                // which case nothing is started.
                if (!openRepair(intent)) {
                    return;
                }
                break;
            case R.id.layout_record:
                intent.setClass(this, WorkRecordActivity.class);
                break;
            case R.id.layout_apply:
                intent.setClass(this, CheckLaunchedActivity.class);
                break;
            case R.id.layout_check:
                intent.setClass(this, CheckListActivity.class);
                break;
            case R.id.layout_sign:
                intent.setClass(this, SignedListActivity.class);
                break;
            case R.id.layout_customer:
                intent.setClass(this, CustManagerActivity.class);
                break;
            case R.id.ownerServer:
                intent.setClass(this, OwnerServiceActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * Repairs need function F004; managers (R000, R001, R003) get the management list, workers
     * (R005) their own.
     */
    private boolean openRepair(Intent intent) {
        List<String> roles = UserInfo.getInstance().getUserRoleList();
        // Without F004 any role is refused. The manager roles are checked before R005, so a user
        // holding both gets FixManageActivity.
        if (UserInfo.getInstance().getFunctionCodeList().contains("F004")) {
            if (roles.contains("R000") || roles.contains("R003") || roles.contains("R001")) {
                intent.setClass(this, FixManageActivity.class);
                return true;
            } else if (roles.contains("R005")) {
                intent.setClass(this, FixWorkerActivity.class);
                return true;
            }
        }
        ToastUtil.getInstance().toastInCenter("您没有报修处理权限");
        return false;
    }

    /**
     * Charge types 2 to 4 are taken for a chosen house; 5 (non-owners) and 6 (e-bike account) need
     * none.
     */
    private void startCharge(final int chargeType) {
        // Types 2, 3 and 4 fall through to the house picker in the last branch.
        if (chargeType == 5) {
            startFragmentPage(new NotOwnersFragment(), "非业主临时收费");
        } else if (chargeType == 6) {
            rechargeAccount(new RechargeCallback() {
                @Override
                public void onRecharged() {
                }
            });
        } else {
            // The house is chosen within the user's current cid; the chosen house and the charge
            // type go to ChargeCenterActivity.
            chooseSingleHouse(UserInfo.getInstance().getCid(), new SingleHouseCallback() {
                @Override
                public void onSingleHouseChosen(PayAddressModule payAddressModule) {
                    Intent intent = new Intent(GridMainActivity.this, ChargeCenterActivity.class);
                    intent.putExtra(BeanTableNames.payAddressModuleName, payAddressModule);
                    intent.putExtra("CHARGE_YPYE_CODE", chargeType);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * The banner: opens the first advertisement stored for the home.
     */
    void defaultviewPager() {
        try {
            // Ads whose adPositionCode equals getPageName(); only the first one is opened.
            List<Advertisement> ads = DatabaseHelper.getHelper(BaseApplication.getApplication())
                    .getDao(Advertisement.class).queryBuilder().where().eq("adPositionCode", getPageName()).query();
            if (!FormatUtil.isEmpty2(ads)) {
                Advertisement ad = ads.get(0);
                handleAdClick(ad, ad.getPromotionId(), ad.getImageUrl());
            }
        } catch (Exception e) {
            // A failed query is only logged, and the banner tap then does nothing.
            LogUtils.logException(e);
        }
    }

    public void verifyGesture(String function, GestureVerifyCallback callback) {
        // Passes through to verifyThenRun, so code holding this screen can ask for the gesture
        // check.
        verifyThenRun(function, callback);
    }

    public void closeLeftDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public void setChargeNoFetched(boolean chargeNoFetched) {
        this.chargeNoFetched = chargeNoFetched;
    }

    /**
     * Door opening needs Bluetooth: offers to switch it on when it is off.
     */
    public void showBluetoothDialog() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No dialog when the device has no adapter, when Bluetooth is already on, or when the
        // screen is finishing.
        if (adapter == null || adapter.isEnabled() || isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("开门需要打开蓝牙")
                .setNegativeButton("取消", null)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestBluetoothEnable();
                    }
                })
                .show();
    }

    /**
     * The first page of messages: the newest title on the notice line, and the red dot while one
     * of them is unread.
     */
    public void setMessageList(List<Map<String, Object>> messages) {
        // An empty list resets the notice line to 暂无公告 and hides the dot.
        if (FormatUtil.isEmpty2(messages)) {
            noticeText.setText("暂无公告");
            newsLitterPoint.setVisibility(View.GONE);
            return;
        }
        noticeText.setText(getResponseString(messages.get(0), "msg_title"));
        boolean unread = false;
        // Each message counts as read only when its msg_no key holds true in message_read_file;
        // one unread message is enough. E.g. with three messages and two read, the dot shows.
        for (Map<String, Object> message : messages) {
            unread |= !SharedPreferencesUtil.getInstance().getBooleanValueOfFile(this,
                    getResponseString(message, "msg_no"), false, "message_read_file");
        }
        newsLitterPoint.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData response) {
        // The base class handles the response first; any service code not matched below is ignored
        // here.
        super.onJsonSuccess(config, response);
        Map<String, Object> body = response.getResponseBody();
        String serviceCode = config.getServiceCode();
        if ("USQueryUserInfo".equals(serviceCode)) {
            UserInfo.getInstance().setUserInfoMap(body);
            showUserInfo();
            // The drawer is refreshed only when its fragment is attached.
            if (leftFragment.isAdded()) {
                leftFragment.refreshLeftView();
            }
        } else if ("USUserIdentity".equals(serviceCode)) {
            // These lists are what openRepair checks for F004 and the R-codes.
            UserInfo.getInstance().setUserRoleList((List<String>) body.get("userRoleList"));
            UserInfo.getInstance().setFunctionCodeList((List<String>) body.get("functionCodeList"));
        } else if ("WRSQueryCheckNum".equals(serviceCode)) {
            showBadge(tvCheckNum, getResponseString(body, "checkNum"));
            showBadge(tvApplyNum, getResponseString(body, "applyNum"));
        } else if ("DMSInfoGetMessage".equals(serviceCode)) {
            setMessageList((List<Map<String, Object>>) body.get("msgList"));
        } else if ("CSQueryChargeNo".equals(serviceCode)) {
            DictInfo.getInstance().saveChargeNames(response);
            // Stops onResume from asking for the charge names again.
            chargeNoFetched = true;
        } else if ("DMSIsSupportEGForEmployee".equals(serviceCode)) {
            // The user's door keys: kept for the door screens; the drawer shows 开门大吉 while there are some.
            List<Map<String, String>> doors = (List<Map<String, String>>) body.get("doorList");
            OpenDoorDataManager.getInstance().saveDoorData(doors);
            // "1" when the door list holds any entry, else "0"; the drawer gets the same flag just
            // below.
            SharedPreferencesUtil.saveValue(this, "USER_DOOR_VISIBILITY_FLAG", FormatUtil.isEmpty2(doors) ? "0" : "1");
            UserInfo.getInstance().setIsDoorSupportGeted(true);
            if (leftFragment.isAdded()) {
                leftFragment.refreshData(FormatUtil.isEmpty2(doors) ? "0" : "1");
            }
        }
    }

    private void showBadge(YWTextView badge, String count) {
        badge.setText(count);
        // The badge shows only for a parsed count above zero, e.g. "3" shows it and "0" hides it.
        badge.setVisibility(FormatUtil.parseIntSafe(count) > 0 ? View.VISIBLE : View.GONE);
    }
}
