/*
 * Drives three linked wheel pickers (ban, unit, house) for the first community in the user's
 * community list. The data is a list of maps: each ban map holds "ban" and "unitList", each unit
 * map holds "unit" and "houseNumList", and each house map holds "houseNo", "houseId" and "pName".
 * initView uses ConfigHolder's stored room list for the community when it has one; otherwise it
 * requests the list through CollectApi, and onJsonSuccess stores and shows the "roomList" of the
 * BSPayUnitHouseNumber reply. Turning a wheel refills the wheels below it and cascades down to
 * houseWheel, which records houseNo, houseId and projectName. Each failure path shows a toast and
 * posts a delayed retry message.
 */
package net.jalmenix.collect.base;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.api.CollectApi;
import net.jalmenix.collect.data.ClistBean;
import net.jalmenix.collect.data.ConfigHolder;
import net.jalmenix.collect.data.HouseNumBean;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.lib.asynchttp.YWRequest;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.asynchttp.utils.MyJSON;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtil;
import net.jalmenix.lib.utils.CheckUtil;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.wheel.OnWheelChangedListener;
import net.jalmenix.lib.widget.wheel.WheelView;
import net.jalmenix.lib.widget.wheel.adapters.ArrayWheelAdapter;

public class ChooseHouseActivity extends BizBaseActivity implements OnWheelChangedListener {
    private WheelView banWheel, unitWheel, houseWheel;

    YWTextView cancelView, confirmView;

    HouseNumBean selectedHouse;

    List<Map<String, Object>> banData, unitMaps, houseNumMaps;

    List<String> unitNames;

    List<String> banNames;

    String banName, unitName, houseNo, houseId,projectName;

    private boolean isAddWhole = false;
    /**
     * Stays "" when the user has no communities, and "" is then still used as the storage key and
     * as the request argument.
     */
    String communityId = "";
    LinearLayout chooseLayout;

    Handler retryHandler = new Handler(new RetryHandlerCallback(this));

    @Override
    protected void onDataReceived(YWResponseData response, String actionTag) {

    }

    @Override
    protected void initView() {
        this.setBaseLayout(R.layout.choose_house_base_layout);
        this.setContentView(R.layout.choose_community_layout);
        if (loadingView != null) {
            loadingView.setRetryText("获取业主信息失败，点击重试");
        }
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        // Defaults to false; it decides whether showBans adds the "全部业主" entry or strips a leading
        // one.
        isAddWhole = getIntent().getBooleanExtra("isAddWhole", false);
        initWheels();
        cancelView = (YWTextView) findView(R.id.tvCancle);
        confirmView = (YWTextView) findView(R.id.tvConfirm);
        chooseLayout = (LinearLayout) findViewById(R.id.choose);

        cancelView.setOnClickListener(new CancelClickListener(this));
        confirmView.setOnClickListener(new ConfirmClickListener(this));

        // 取第一个小区
        List<ClistBean> clistList = UserInfo.getInstance().getClistList();
        if (!CheckUtil.isEmpty(clistList)) {
            communityId = clistList.get(0).getCid();
        } else {
            communityId = "";
        }

        // banData is assigned before showBans because addWholeBanOption and onChanged read
        // banData, not showBans' argument.
        if (ConfigHolder.getInstance().hasRoomList(communityId)) {
            banData = ConfigHolder.getInstance().getRoomList(communityId);
            showBans(ConfigHolder.getInstance().getRoomList(communityId));
        } else {
            // The reply arrives later in onJsonSuccess, or in preFilter, onRequestFailed or
            // onFailure on error.
            CollectApi.requestHouseNumbers(communityId, this, false);
        }

    }

    @Override
    public void finish() {
        super.finish();
        BizBaseActivity.isPopupShowing = false;
        this.overridePendingTransition(R.anim.activity_no_anim, R.anim.dialog_bottom_out);
    }

    public void initWheels() {
        banWheel = (WheelView) findView(R.id.whBan);
        unitWheel = (WheelView) findView(R.id.whUnit);
        houseWheel = (WheelView) findView(R.id.whHouse);

        // OnWheelChangedListener
        banWheel.addChangingListener(this);
        unitWheel.addChangingListener(this);
        houseWheel.addChangingListener(this);
    }

    /**
     * 根据所有的名字生成数据
     */
    private void showBans(List<Map<String, Object>> list) {
        // A null or empty list leaves the wheels unfilled and chooseLayout as the layout declares
        // it.
        if (!CheckUtil.isEmpty(list)) {
            chooseLayout.setVisibility(View.VISIBLE);
            // In add-whole mode, an entry whose only unit is "" and whose only house has empty
            // houseNo and houseId goes first. Otherwise a leading entry with that name is removed,
            // so it appears only when asked for.
            if (isAddWhole) {
                addWholeBanOption();
            } else {
                if (list.size() > 0) {
                    if (list.get(0).get("ban").equals("全部业主")) {
                        list.remove(0);
                    }
                }
            }
            LogUtil.log("info", "banListJson  =   " + MyJSON.toJSONString(list));
            banNames = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                banNames.add(getStringValue(list.get(i), "ban"));
            }
            if (!CheckUtil.isEmpty(banNames)) {
                String[] banBeans = new String[banNames.size()];
                banNames.toArray(banBeans);
                banWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, banBeans));
                // Fills the unit and house wheels for the ban wheel's current item; the 0, 0
                // arguments are ignored because onChanged reads getCurrentItem.
                onChanged(banWheel, 0, 0);
            }
        }
    }
    
    /**
     * Shared by every failure path: a toast, then message 0 to retryHandler after 600 ms.
     */
    private void showLoadFailed(){
        ToastUtil.getInstance().toastInCenter("获取小区信息失败");
        retryHandler.sendEmptyMessageDelayed(0, 600);
    }

    private void addWholeBanOption() {
        Map<String, Object> wholeBanNameBean = new HashMap<String, Object>();
        List<Map<String, Object>> houseNumList = new ArrayList<Map<String, Object>>();
        Map<String, Object> wholeUnitHouseNumBean = new HashMap<String, Object>();
        wholeUnitHouseNumBean.put("houseId", "");
        wholeUnitHouseNumBean.put("houseNo", "");
        houseNumList.add(wholeUnitHouseNumBean);

        List<Map<String, Object>> unitNameList = new ArrayList<Map<String, Object>>();
        Map<String, Object> wholeUnitNameBean = new HashMap<String, Object>();
        wholeUnitNameBean.put("houseNumList", houseNumList);
        wholeUnitNameBean.put("unit", "");
        unitNameList.add(wholeUnitNameBean);
        wholeBanNameBean.put("ban", "全部业主");
        wholeBanNameBean.put("unitList", unitNameList);
        // The entry is inserted only when the first ban is not already "全部业主", so repeated calls
        // add no duplicate; an empty banData gets it as its sole entry.
        if (banData.size() > 0) {
            if (!banData.get(0).get("ban").equals("全部业主")) {
                banData.add(0, wholeBanNameBean);
            }
        } else {
            banData.add(0, wholeBanNameBean);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // oldValue and newValue are unused; each branch reads the wheel's current item. For
        // example, picking ban 2 loads banData[2]'s unitList into the unit wheel, selects unit 0,
        // loads that unit's houseNumList, selects house 0, and stores its houseNo, houseId and
        // pName.
        if (wheel == banWheel) {
            int currentBan = banWheel.getCurrentItem();
            unitNames = new ArrayList<String>();
            // When this ban has no units, banName and the adapters of the lower wheels keep their
            // previous values.
            unitMaps = (List<Map<String, Object>>) banData.get(currentBan).get("unitList");
            if (!CheckUtil.isEmpty(unitMaps)) {
                for (int i = 0; i < unitMaps.size(); i++) {
                    unitNames.add(getStringValue(unitMaps.get(i), "unit"));
                }
                banName = banNames.get(currentBan);
                String[] unitBeans = new String[unitNames.size()];
                unitNames.toArray(unitBeans);
                unitWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, unitBeans));
                unitWheel.setCurrentItem(0);
                houseWheel.setCurrentItem(0);
                onChanged(unitWheel, 0, 0);
                onChanged(houseWheel, 0, 0);
            }
        } else if (wheel == unitWheel) {
            int currentUnit = unitWheel.getCurrentItem();
            // unitName is updated even when the unit has no houses; in that case the house wheel
            // and houseNo, houseId and projectName keep their previous values.
            houseNumMaps = (List<Map<String, Object>>) unitMaps.get(currentUnit).get("houseNumList");
            unitName = unitNames.get(currentUnit);
            if (!CheckUtil.isEmpty(houseNumMaps)) {
                String[] houseBeans = new String[houseNumMaps.size()];
                for (int i = 0; i < houseNumMaps.size(); i++) {
                    houseBeans[i] = getStringValue(houseNumMaps.get(i), "houseNo");
                }
                houseWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, houseBeans));
                houseWheel.setCurrentItem(0);
                onChanged(houseWheel, 0, 0);
            }
        } else if (wheel == houseWheel) {
            if (!CheckUtil.isEmpty(houseNumMaps)) {
                houseNo = getStringValue(houseNumMaps.get(houseWheel.getCurrentItem()), "houseNo");
                houseId = getStringValue(houseNumMaps.get(houseWheel.getCurrentItem()), "houseId");
                projectName = getStringValue(houseNumMaps.get(houseWheel.getCurrentItem()), "pName");
            }
        }

    }

    @Override
    public boolean preFilter(YWRequest request, YWResponseData response) {
        // An empty response shows the failure toast and schedules a retry, but still goes to
        // super.preFilter, whose result is returned.
        if (CheckUtil.isEmpty(response)) {
            showLoadFailed();
        }
        return super.preFilter(request, response);
    }

    @Override
    protected void onRequestFailed(String showText, String errorCode, YWRequest request, YWResponseData response) {
        super.onRequestFailed(showText, errorCode, request, response);
        showLoadFailed();
    }

    @Override
    public void onFailure(YWRequest request) {
        // Unlike onRequestFailed, this does not call super before showing the failure.
        showLoadFailed();
    }

    @Override
    public void onJsonSuccess(YWRequest request, YWResponseData response) {
        super.onJsonSuccess(request, response);
        if ("BSPayUnitHouseNumber".equals(request.getServiceCode())) {
            Map<String, Object> responseBody = response.getResponseBody();
            // banData is stored under communityId so that the next opening takes the stored path,
            // and is then passed to showBans, which may insert or remove the "全部业主" entry on this
            // same list object.
            banData = (List<Map<String, Object>>) responseBody.get("roomList");
            ConfigHolder.getInstance().putRoomList(communityId, banData);
            showBans(banData);
        }

    }
}
