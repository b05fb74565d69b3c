/*
 * Runs the home screen: a six-item menu grid, a weather panel, a left drawer fragment and the chat
 * setup. initView wires the views and shows cached weather. It then sends requests for user
 * identity, the chat token, weather, permissions, and app and dictionary updates. Each reply comes
 * back through onJsonSuccess, which branches on the service code and writes into the UserInfo
 * singleton, shared preferences, ConfigHolder or the views. handleMenuClick reads the function
 * code and role lists stored by the identity reply, so the menu gates depend on that reply having
 * arrived.
 */
package net.jalmenix.collect.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UpdateResponse;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.api.CollectApi;
import net.jalmenix.collect.base.BizApplication;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.ConfigHolder;
import net.jalmenix.collect.data.OwnerInfo;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.im.ConversationBehaviorListener;
import net.jalmenix.collect.main.activity.OwnerInfoActivity;
import net.jalmenix.collect.main.bill.BillHistListActivity;
import net.jalmenix.collect.main.carbind.PlateListActivity;
import net.jalmenix.collect.main.chao.ChaoInputActivity;
import net.jalmenix.collect.main.charge.ChargeMainActivity;
import net.jalmenix.collect.main.fix.FixManageActivity;
import net.jalmenix.collect.main.workfix.FixWorkerActivity;
import net.jalmenix.collect.propertyinfo.InfoMainActivity;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.constant.WeatherConstants;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.image.ImageLoader2;
import net.jalmenix.lib.utils.BeanCopyUtil;
import net.jalmenix.lib.utils.CheckUtil;
import net.jalmenix.lib.util2.FileDownloader;
import net.jalmenix.lib.widget.YWTextView;

public class GridMainActivity extends BizBaseActivity implements View.OnClickListener, BizBaseActivity.UpdateCheckListener {

  /**
   * Set at the start of initView and reset to null in onDestroy, so getInstance returns null
   * before the view is built and after the activity is destroyed.
   */
  private static GridMainActivity instance;

  View msgIcon;

  YWTextView imCountText;

  private SimpleDraweeView weatherBackground;
  private SimpleDraweeView weatherIcon;  // 天气图标
  private YWTextView weatherInfoText;    // 天气描述
  private YWTextView windInfoText;       // 风力描述
  private YWTextView cityText;           // 城市
  private YWTextView temperatureText;    // 温度描述
  private YWTextView tempRangeText;      // 温度

  private String cityName;

  DrawerLayout drawerLayout;
  private MainleftFragment leftFragment;
  private GridView gridView;

  /**
   * Parallel to menuIcons: initMenuGrid loops over menuNames.length and reads menuIcons at the
   * same index, so both arrays need the same length. Each index is the grid position handled by
   * the matching case in handleMenuClick.
   */
  String[] menuNames = { "", "", "", "", "", "" };
  int[] menuIcons = new int[] { R.drawable.menu1, R.drawable.menu2, R.drawable.menu3,
      R.drawable.menu4, R.drawable.menu5, R.drawable.main_card_search };

  public static GridMainActivity getInstance() {

    return instance;
  }

  public boolean updateFlag = false;

  public UpdateResponse updateResponse;

  /**
   * Handlers created in field initializers bind to the looper of the thread that constructs the
   * activity, the main thread, so messages posted from chat callbacks are handled there.
   */
  Handler updateHandler = new Handler(new UpdateHandlerCallback(this));

  /**
   * Receives chat user ids that findUserInfo cannot answer locally, carried in msg.obj.
   */
  Handler userInfoHandler = new Handler(new UserInfoHandlerCallback(this));

  /**
   * Receives unread message counts from UnreadCountListener, carried in msg.what.
   */
  Handler unreadHandler = new Handler(new UnreadHandlerCallback(this));

  /**
   * Called with the result of checkAppUpdate. It keeps the flag and response on public fields for
   * later readers, and shows the update dialog only when flag is true.
   */
  @Override
  public void onUpdateChecked(boolean flag, UpdateResponse updateResponse) {

    updateFlag = flag;
    this.updateResponse = updateResponse;
    if (flag) {
      showUpdateDialog(updateResponse, true);
    }
  }

  /**
   * Opens the screen behind grid positions 0 to 5, in menuIcons order. Each case first checks
   * UserInfo's function code list, and positions 1 and 2 also check the role list; a failed check
   * shows a centred toast instead. Role checks run in order and the first match wins, so at
   * position 1 a user holding both roles gets identity "2". Position 0 logs its analytics event
   * before the permission check, while the other positions log only once the check passes.
   */
  final void handleMenuClick(int position) {

    Intent intent = new Intent();
    switch (position) {
      case 0: // 收费
        MobclickAgent.onEvent(BizApplication.getContext(), "Main_003");
        if (UserInfo.getInstance().getFunctionCodeList().contains("")) {
          intent.setClass(this, ChargeMainActivity.class);
          startActivity(intent);
        } else {
          ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u6536\u8d39\u6743\u9650");
        }

        break;
      case 1: // 代缴
        if (UserInfo.getInstance().getFunctionCodeList().contains("")) {
          intent.setClass(this, BillHistListActivity.class);
          if (UserInfo.getInstance().getUserRoleList().contains("")) {
            intent.putExtra("identity", "2");
            startActivity(intent);
            MobclickAgent.onEvent(BizApplication.getContext(), "Main_004_1");
          } else if (UserInfo.getInstance().getUserRoleList().contains("")) {
            intent.putExtra("identity", "1");
            startActivity(intent);
            MobclickAgent.onEvent(BizApplication.getContext(), "Main_004_2");
          } else {
            ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u4ee3\u7f34\u6743\u9650");

          }

        } else {
          ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u4ee3\u7f34\u6743\u9650");
        }

        break;
      case 2: // 报修
        if (UserInfo.getInstance().getFunctionCodeList().contains("")) {
          // Three roles lead to the management screen and a fourth leads to the worker screen. The
          // management test runs first, so a user holding both kinds of role gets
          // FixManageActivity.
          if (UserInfo.getInstance().getUserRoleList().contains("")
              || UserInfo.getInstance().getUserRoleList().contains("")
              || UserInfo.getInstance().getUserRoleList().contains("")) {
            intent.setClass(this, FixManageActivity.class);
            startActivity(intent);
            MobclickAgent.onEvent(BizApplication.getContext(), "Main_005_1");
          } else if (UserInfo.getInstance().getUserRoleList().contains("")) {
            intent.setClass(this, FixWorkerActivity.class);
            startActivity(intent);
            MobclickAgent.onEvent(BizApplication.getContext(), "Main_005_2");
          } else {
            ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u62a5\u4fee\u5904\u7406\u6743\u9650");
          }

        } else {
          ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u62a5\u4fee\u5904\u7406\u6743\u9650");
        }

        break;
      case 3: // 抄表
        if (UserInfo.getInstance().getFunctionCodeList().contains("")) {
          MobclickAgent.onEvent(BizApplication.getContext(), "Main_006");
          intent.setClass(this, ChaoInputActivity.class);
          startActivity(intent);
        } else {
          ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u6284\u8868\u6743\u9650");
        }

        break;
      case 4: // 信息
        if (UserInfo.getInstance().getFunctionCodeList().contains("")) {
          MobclickAgent.onEvent(BizApplication.getContext(), "Main_007");
          startActivity(new Intent(this, InfoMainActivity.class));
        } else {
          ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u4fe1\u606f\u67e5\u770b\u6743\u9650");
        }

        break;
      case 5: // 车牌
        if (UserInfo.getInstance().getFunctionCodeList().contains("")) {
          MobclickAgent.onEvent(BizApplication.getContext(), "Main_008");
          startActivity(new Intent(this, PlateListActivity.class));
        } else {
          ToastUtil.getInstance().toastInCenter("\u60a8\u6ca1\u6709\u8f66\u724c\u7ba1\u7406\u6743\u9650");
        }

        break;
    }
  }

  /**
   * Configures the chat SDK and connects. It registers the conversation, user info and location
   * providers, limits private-chat input extensions to image, camera and location, attaches unread
   * count listeners, and then connects with the saved chat token. Setup is skipped when
   * RongIM.getInstance() returns null, and any exception is printed and caught here. initView
   * calls it when a token is already saved; otherwise the USQueryEmployImNo reply calls it once a
   * token arrives.
   */
  private void initIm() {

    try {
      if (RongIM.getInstance() != null) { // 聊天
        RongIM.setConversationBehaviorListener(new ConversationBehaviorListener(GridMainActivity.this));

        RongIM.setUserInfoProvider(new UserInfoProvider(this), true); // 设置用户信息提供者

        InputProvider.ExtendProvider[] provider = {
                                                   new ImageInputProvider(RongContext.getInstance()), // 图片
                                                   new CameraInputProvider(RongContext.getInstance()), // 相机
                                                   new LocationInputProvider(RongContext.getInstance())
        // 地理位置
                                                   };
        RongIM.getInstance();
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);

        RongIM.getInstance()
            .setOnReceiveUnreadCountChangedListener(this.new UnreadCountListener());
        RongIM.getInstance()
            .setOnReceiveUnreadCountChangedListener(this.new UnreadCountListener(),
                Conversation.ConversationType.PRIVATE);
        RongIM.setConversationBehaviorListener(new ConversationBehaviorListener(GridMainActivity.this));

        RongIM.setLocationProvider(new LocationProvider(GridMainActivity.this)); // 设置位置查看

        // ConnectCallback receives the outcome of this connect. The token comes from UserInfo,
        // saved earlier or by saveRongToken in onJsonSuccess.
        RongIM.connect(UserInfo.getInstance().getRongToken(), new ConnectCallback(this));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void initView() {

    instance = this;
    setContentView(R.layout.grid_main_layout);
    msgIcon = findView(R.id.msgIcon);

    // Only a logged-in user triggers the identity query and the chat setup; otherwise the message
    // icon stays hidden. If chat is enabled but no token is saved, the token is fetched first and
    // initIm runs from the USQueryEmployImNo reply.
    if (UserInfo.getInstance().isLogin() == true) {
      UserInfo.getInstance().readSavedUserInfo();

      // 用户身份信息
      CollectApi.queryUserIdentity(this);

      // 聊天信息
      if (UserInfo.getInstance().isImFounction() == true) {
        msgIcon.setVisibility(View.VISIBLE);
        if (CheckUtil.isEmpty(UserInfo.getInstance().getRongToken())) {
          CollectApi.queryEmployImNo("", UserInfo.getInstance().getCid(), this);
        } else {
          initIm();
        }
      } else {
        msgIcon.setVisibility(View.GONE);
      }

    } else {
      msgIcon.setVisibility(View.GONE);
    }

    // 消息按钮
    msgIcon.setOnClickListener(new MsgIconClickListener(this));

    // 头像
    SimpleDraweeView headIcon = (SimpleDraweeView) findViewById(R.id.headIcon);
    headIcon.setOnClickListener(this);

    // 左边抽屉开关
    initDrawer();

    // 菜单
    gridView = (GridView) findViewById(R.id.mainGridView);

    imCountText = (YWTextView) findView(R.id.tvImCount);

    initMenuGrid();
    gridView.setOnItemClickListener(new GridItemClickListener(this));

    // 天气
    initWeatherViews();

    // 定位小区
    cityName = BizApplication.getInstance().locationCity;
    // When the application has no located city, the city saved by the last weather reply is used
    // and shown at once. The weather request is sent in either case.
    if (CheckUtil.isEmpty(cityName) || cityName.equals("")) {
      cityName = SharedPreferencesUtil.getStringValue(this, "cityName", "");
      cityText.setText(cityName);
    }

    // The reply arrives in onJsonSuccess under DMSGetWeather and replaces the cached weather shown
    // by initWeatherViews.
    CollectApi.getWeather(cityName, this);

    // 权限
    CollectApi.queryPermissions(this);

    // Results come back through onUpdateChecked, because this activity is passed as the
    // UpdateCheckListener.
    checkAppUpdate(this);

    //更新字典
    checkDictUpdate();

  }

  /**
   * leftFragment must be created here before refreshLeftMenu or refreshLeftFragment are called,
   * because both dereference it.
   */
  private void initDrawer() {

    drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
    leftFragment = new MainleftFragment();
    addFragment(R.id.id_left_menu, leftFragment);

    initDrawerListener();
  }

  private void initWeatherViews() {

    weatherBackground = (SimpleDraweeView) findViewById(R.id.sd_weather);
    weatherIcon = (SimpleDraweeView) findViewById(R.id.weather_icon);
    weatherInfoText = (YWTextView) findViewById(R.id.tv_weather_info);
    windInfoText = (YWTextView) findViewById(R.id.tv_wind_info);
    cityText = (YWTextView) findViewById(R.id.tv_city);
    temperatureText = (YWTextView) findViewById(R.id.tv_temperature);
    tempRangeText = (YWTextView) findViewById(R.id.tv_tem_range);
    // Fills the views from shared preferences right away, so the panel has content before the
    // network reply.
    loadSavedWeather();

  }

  /**
   * Builds one map per menu entry under the keys "name" and "icon", the keys bindMenuItem reads
   * back.
   */
  private void initMenuGrid() {

    List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    for (int i = 0; i < menuNames.length; i++) {
      Map<String, Object> map = new HashMap<String, Object>();
      map.put("name", menuNames[i]);
      map.put("icon", menuIcons[i]);
      data.add(map);
    }
    MenuAdapter adapter = new MenuAdapter(this, data);
    gridView.setAdapter(adapter);
  }

  private void initDrawerListener() {

    drawerLayout.setDrawerListener(new DrawerListener(this));
  }

  /**
   * An icon code missing from WeatherConstants.iconMap falls back to key "0"; for example, a code
   * "99" that is not in the map shows the "0" icon. Wind text is looked up by power in textMap,
   * and the range label is the maximum followed by the minimum.
   */
  private void bindWeather(String img, String info, String power, String city, String temperature,
      String minTemperature, String maxTemperature) {

    String key = img;
    if (!WeatherConstants.iconMap.containsKey(img)) {
      key = "0";
    }
    ImageLoader2.displayIcon(weatherIcon, WeatherConstants.iconMap.get(key));

    weatherInfoText.setText(info);
    windInfoText.setText(WeatherConstants.textMap.get(power));
    cityText.setText(city);
    temperatureText.setText(temperature + "");
    tempRangeText.setText(maxTemperature + "" + minTemperature + "");

  }

  /**
   * Stores values under the keys loadSavedWeather reads. An empty temperature, minimum or maximum
   * is stored as "--"; for example, a reply without minTemperature saves minTemperature as "--",
   * so the cached panel shows a dash.
   */
  private void saveWeather(String img, String info, String power, String city, String temperature,
      String minTemperature, String maxTemperature) {

    SharedPreferencesUtil.saveValue(this, "img", img);
    SharedPreferencesUtil.saveValue(this, "weatherInfo", info);
    SharedPreferencesUtil.saveValue(this, "windInfo", power);
    SharedPreferencesUtil.saveValue(this, "cityName", city);
    SharedPreferencesUtil.saveValue(this, "temperature",
        CheckUtil.isEmpty(temperature) ? "--" : temperature);
    SharedPreferencesUtil.saveValue(this, "minTemperature",
        CheckUtil.isEmpty(minTemperature) ? "--" : minTemperature);
    SharedPreferencesUtil.saveValue(this, "maxTemperature",
        CheckUtil.isEmpty(maxTemperature) ? "--" : maxTemperature);

  }

  private void loadSavedWeather() {

    String windInfo = SharedPreferencesUtil.getStringValue(this, "windInfo", "");
    String temperature = SharedPreferencesUtil.getStringValue(this, "temperature", "");
    String minTemperature = SharedPreferencesUtil.getStringValue(this, "minTemperature", "");
    String maxTemperature = SharedPreferencesUtil.getStringValue(this, "maxTemperature", "");
    String cityName = SharedPreferencesUtil.getStringValue(this, "cityName", "");
    // The default "0" matches the fallback key in bindWeather, so a first run with no cache shows
    // the fallback icon.
    String img = SharedPreferencesUtil.getStringValue(this, "img", "0");
    String info = SharedPreferencesUtil.getStringValue(this, "weatherInfo", "");

    bindWeather(img, info, windInfo, cityName, temperature, minTemperature, maxTemperature);
  }

  /**
   * Only hides the message icon on logout. Showing it again happens in initView or in the chat
   * token reply.
   */
  public void refreshLeftMenu() {

    leftFragment.refreshLoginState();
    if (UserInfo.getInstance().isLogin() == false) {
      msgIcon.setVisibility(View.GONE);
    }
  }

  public void refreshLeftFragment() {

    leftFragment.refreshUserInfo();
  }

  /**
   * Tapping the avatar opens the left drawer and sets its lock mode to unlocked.
   */
  @Override
  public void onClick(View v) {

    switch (v.getId()) {
      case R.id.headIcon:
        MobclickAgent.onEvent(BizApplication.getContext(), "Main_001");
        drawerLayout.openDrawer(Gravity.LEFT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {

    super.onDestroy();
    instance = null;
  }

  /**
   * Dispatches replies by service code after the superclass handler has run. Codes not listed here
   * are ignored.
   */
  @Override
  public void onJsonSuccess(YWRequest ywRequest, YWResponseData responseData) {

    super.onJsonSuccess(ywRequest, responseData);

    if ("DMSGetWeather".equals(ywRequest.getServiceCode())) {
      Map<String, Object> map = responseData.getResponseBody();
      String info = CheckUtil.getString(map, "info");
      String power = CheckUtil.getString(map, "power");
      String temperature = CheckUtil.getString(map, "temperature");
      String minTemperature = CheckUtil.getString(map, "minTemperature");
      String maxTemperature = CheckUtil.getString(map, "maxTemperature");
      String cityName = CheckUtil.getString(map, "city_name");
      String img = CheckUtil.getString(map, "img");
      String backgroundUrl = CheckUtil.getString(map, "weather_background");

      // The background is replaced only when the reply carries a URL; otherwise the previous image
      // stays.
      if (!TextUtils.isEmpty(backgroundUrl)) {
        ImageLoader2.displayUrl(weatherBackground, backgroundUrl);
      }
      // Binding and then saving means the next launch shows this reply through loadSavedWeather.
      bindWeather(img, info, power, cityName, temperature, minTemperature, maxTemperature);
      saveWeather(img, info, power, cityName, temperature, minTemperature, maxTemperature);
    } else if ("USQueryEmployImNo".equals(ywRequest.getServiceCode())) { // 登陆编码请求
      // The token is saved even when empty. A non-empty token always runs initIm, while the
      // message icon follows the chat feature flag.
      String rongToken = getStringValue(responseData.getResponseBody(), "rToken");
      UserInfo.getInstance().saveRongToken(rongToken);
      if (!CheckUtil.isEmpty(rongToken)) {
        if (UserInfo.getInstance().isImFounction() == true) {
          msgIcon.setVisibility(View.VISIBLE);
        } else {
          msgIcon.setVisibility(View.GONE);
        }

        initIm();
      } else {
        msgIcon.setVisibility(View.GONE);
      }
    } else if ("USQueryImInfoByMobile".equals(ywRequest.getServiceCode())) { // 根据手机号查询用户信息
      Map<String, Object> map = responseData.getResponseBody();

      OwnerInfo owner = new OwnerInfo();
      // A null body shows a toast and opens nothing. Otherwise the fields are copied into an
      // OwnerInfo passed to OwnerInfoActivity under the "OwnerInfo" extra.
      if (CheckUtil.isNull(map)) {
        ToastUtil.getInstance().toastInCenter("\u672a\u627e\u5230\u8be5\u7528\u6237\u4fe1\u606f");
      } else {
        BeanCopyUtil.mapToBean(map, owner);

        Intent intent = new Intent(GridMainActivity.this, OwnerInfoActivity.class);
        intent.putExtra("OwnerInfo", owner);
        startActivity(intent);
      }
    } else if ("USQueryUserInfo".equals(ywRequest.getServiceCode())) { // 用户信息
      // Answers the queryUserInfo sent on each onResume while logged in, so the drawer's user
      // details refresh every time the screen returns.
      UserInfo.getInstance().setUserInfoMap(responseData.getResponseBody());

      refreshLeftFragment();

    } else if ("BCCCheckUpdate".equals(ywRequest.getServiceCode())) { // APP字典
      Map<String, Object> m = responseData.getResponseBody();
      String dbUrl = getStringValue(m, "dbVersion");
      if (!CheckUtil.isEmpty(dbUrl)) {
        // Versions are compared as integers with the dots removed. The default "5.4.0" becomes
        // 540, and a dbVersion of "5.5.0" becomes 550; that is greater, so the file at dbUrl is
        // downloaded and 550 is handed to DictUpdateCallback. An equal or lower version downloads
        // nothing.
        int verion = SharedPreferencesUtil.getIntValue(this, "Dict_Version_NEW",
            CheckUtil.toInt("5.4.0".replaceAll("\\.", "")));
        int newVersion = CheckUtil.toInt(dbUrl.replaceAll("\\.", ""));

        if (newVersion > verion) {
          FileDownloader task = new FileDownloader(new DictUpdateCallback(this, newVersion));
          task.download(this, getStringValue(m, "dbUrl"));
        }
      }

    } else if ("BSPayUnitHouseNumber".equals(ywRequest.getServiceCode())) { // 房号
      Map<String, Object> map = responseData.getResponseBody();
      List<Map<String, Object>> roomList = (List<Map<String, Object>>) map.get("roomList");

      // The room list is cached in ConfigHolder under the current UserInfo getCid value.
      ConfigHolder.getInstance().saveRoomList(UserInfo.getInstance().getCid(), roomList);
    } else if ("USUserIdentity".equals(ywRequest.getServiceCode())) { // 权限
      Map<String, Object> map = responseData.getResponseBody();

      List<String> features = (List<String>) map.get("functionCodeList");
      List<String> roles = (List<String>) map.get("userRoleList");

      // These two lists are what handleMenuClick checks for every menu entry.
      UserInfo.getInstance().setFunctionCodeList(features);
      UserInfo.getInstance().setUserRoleList(roles);
    }
  }

  /**
   * Each resume hides the message icon after a logout and, while logged in, requests fresh user
   * info, which is handled under USQueryUserInfo.
   */
  @Override
  protected void onResume() {

    super.onResume();
    if (!UserInfo.getInstance().isLogin()) {
      msgIcon.setVisibility(View.GONE);
    }
    if (UserInfo.getInstance().isLogin()) {
      CollectApi.queryUserInfo(UserInfo.getInstance().getMobile(), this, true);
    }
  }

  /**
   * Any id other than the current user's, null included, is posted to userInfoHandler. A
   * placeholder with a blank name and icon is returned at once, so callers get a value without
   * waiting for the lookup.
   */
  public io.rong.imlib.model.UserInfo findUserInfo(String iUserId) {

    // 当前登录用户直接返回本地信息并刷新缓存，其他用户交给 handler 异步查询
    if (iUserId != null && iUserId.equals(UserInfo.getInstance().getRongId())) {

      // 同步刷新cacheKey
      RongIM.getInstance()
          .refreshUserInfoCache(new io.rong.imlib.model.UserInfo(iUserId,
              UserInfo.getInstance().getName(), Uri.parse(UserInfo.getInstance()
                  .getValue("userIcon"))));
      io.rong.imlib.model.UserInfo ca =
          new io.rong.imlib.model.UserInfo(iUserId, UserInfo.getInstance()
              .getName(), Uri.parse(UserInfo.getInstance().getValue("userIcon")));
      return ca;
    } else {
      Message msg = new Message();
      msg.obj = iUserId;
      userInfoHandler.sendMessage(msg);
    }
    return new io.rong.imlib.model.UserInfo(iUserId, "", Uri.parse(""));

  }

  /**
   * Grid adapter over the maps from initMenuGrid. createItemView inflates main_grid_menu_item,
   * buildHolder finds the icon and title views, and bindMenuItem fills them for each position.
   */
  class MenuAdapter extends YWBaseAdapter {

    public MenuAdapter(Context context, List<Map<String, Object>> lstData) {

      super(context, lstData);
    }

    @Override
    public YWBaseAdapter.ViewHolder createViewHolder(View view) {

      return buildHolder(view);
    }

    @Override
    public View createItemView(Context context, int position) {

      return LayoutInflater.from(context).inflate(R.layout.main_grid_menu_item, null);
    }

    public MenuViewHolder buildHolder(View view) {

      MenuViewHolder holder = new MenuViewHolder(view);
      holder.icon = (SimpleDraweeView) holder.findViewById(R.id.left_menu_icon);
      holder.title = (YWTextView) holder.findViewById(R.id.left_menu_tv);
      return holder;
    }

    @Override
    public void bindItemView(int position, YWBaseAdapter.ViewHolder holder, Object object) {

      bindMenuItem(position, holder, (Map<String, Object>) object);
    }

    public void bindMenuItem(int position, final YWBaseAdapter<Map<String, Object>>.ViewHolder holder,
        Map<String, Object> item) {

      MenuViewHolder viewHolder = (MenuViewHolder) holder;
      // The icon is loaded only when present, but the name is read with toString, so every map
      // needs a non-null "name".
      if (!CheckUtil.isNull(item.get("icon"))) {
        ImageLoader2.displayRes(viewHolder.icon, (Integer) item.get("icon"));
      }
      viewHolder.title.setText(item.get("name").toString());
    }

    class MenuViewHolder extends YWBaseAdapter<Map<String, Object>>.ViewHolder {

      SimpleDraweeView icon;
      YWTextView title;

      public MenuViewHolder(View convertView) {

        super(convertView);
      }

    }
  }

  /**
   * Forwards unread count changes to unreadHandler with the count in msg.what, moving the handling
   * onto the handler's main thread.
   */
  class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {

    @Override
    public void onMessageIncreased(int count) {

      Message msg = new Message();
      msg.what = count;
      unreadHandler.sendMessage(msg);
    }
  }
  
}
