/*
 * Lets the user pick one house and manage the licence plates bound to it. Picking a house stores
 * its PayAddressModule, fills in the owner's name, address and phone, and queries that house's
 * plates. Every server reply comes through onJsonSuccess, which branches on the service code: the
 * plate query fills the car list and the spare-space text, while bind and change replies set
 * carsChanged and query again so the list matches the server. Leaving through the top-bar back
 * icon or the back key returns RESULT_OK if any plate changed and RESULT_CANCELED otherwise.
 */
package net.jalmenix.collect.main.carbind;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.base.BaseApplication;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.http.ApiRequests;
import net.jalmenix.collect.main.charge.HouseListUtil;
import net.jalmenix.lib.asynchttp.RequestConfig;
import net.jalmenix.lib.asynchttp.bean.YWResponseData;
import net.jalmenix.lib.callback.ChangeBindCarCallBack;
import net.jalmenix.lib.db.entity.PayAddressModule;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.DialogClickListener;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.BeanUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.caradd.CarInfo;

/**
 * 变更绑定车位
 */
public class CarManagerActivity extends BizBaseActivity {

    private View contentView;
    private View userInfoView;
    private View choosePeopleView;
    private YWTextView nameText;
    private YWTextView addressText;
    private View callPhoneView;
    /**
     * House picked in onStatusUpdated; null until the first pick. The plate requests read its hid
     * and house list from it.
     */
    private PayAddressModule addressModule;
    /**
     * Set after a bind or change reply, or after the changeCar callback, so the exit path can
     * report RESULT_OK to the caller.
     */
    private boolean carsChanged = false;
    /**
     * Plate list widget; it gets the confirm button and the change and unbind listeners in
     * initViews, and its data from the plate query reply.
     */
    private OwnerCarAddView carAddView;
    /**
     * Shows the spare-space count, a no-spare message, or nothing.
     */
    private YWTextView emptyText;
    private View choseHintView;

    @Override
    protected void initViews() {
        setContentView(R.layout.car_changebind_manager);
        getTopBar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same exit path as the back key, so the result code reflects
                // carsChanged.
                getItemLayoutId();
            }
        });
        getTopBar().setTitle("");
        contentView = getView2(R.id.contentView);
        choseHintView = findViewById(R.id.choseHintView);
        View chooseHintToast = findViewById(R.id.tvChooseOwner);
        emptyText = (YWTextView) getView2(R.id.tvEmpty);
        userInfoView = findViewById(R.id.userInfoView);
        choosePeopleView = findViewById(R.id.choosePeopleTv);
        callPhoneView = getView2(R.id.callPhone);
        nameText = (YWTextView) getView2(R.id.etName);
        addressText = (YWTextView) getView2(R.id.tvAddress);
        // 选择其他人
        chooseHintToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the house chooser again; a new pick resets the view and queries the new
                // house's plates.
                onStatusUpdated();
            }
        });

        // Asks for a house at once; no plates are queried until the chooser callback supplies one.
        onStatusUpdated();

        carAddView = findViewById(R.id.carView);
        YWButton btnConfirm = (YWButton) getView2(R.id.btnConfirm);
        // The list widget receives the confirm button, whose click handler is wired further down.
        carAddView.setBtnConfirm(btnConfirm);
        carAddView.setItemChangeBind(new MyCardItemAdapter.ItemChangeListener() {
            @Override
            public void onItemClick(final CarInfo carInfo, int pos) {
                // changeCar is inherited; its callback reports the old and new plate ids, after
                // which the plate list is queried again and the change is remembered for the
                // result.
                changeCar(addressModule, carInfo, new ChangeBindCarCallBack() {
                    @Override
                    public void onBindCarChanged(String oldCarId, String newCarId) {
                        MobclickAgent.onEvent(BaseApplication.getApplication(), "Licence_00000003");
                        onResponseReceived();
                        carsChanged = true;
                    }
                });
            }
        });
        carAddView.setItemDeleteBindCallBack(new MyCardItemAdapter.DeleteBindListener() {
            @Override
            public void onItemClick(final CarInfo carInfo, int pos) {
                // Unbinding asks for confirmation first; only the right-hand button sends
                // removePlate, and the left one does nothing here.
                BaseDialogManager.getInstance().showMessageDialog(CarManagerActivity.this,
                        "" + carInfo.getLicensePlate() + "", "", "", new DialogClickListener() {
                            @Override
                            public void leftClickListener() {

                            }

                            @Override
                            public void rightClickListener() {
                                MobclickAgent.onEvent(BaseApplication.getApplication(), "Licence_00000004");
                                // The removal sends the plate's own plot id together with the
                                // chosen house's hid and house list.
                                ApiRequests.removePlate(carInfo.getLicensePlate(), addressModule.getHid(), carInfo.getPlotId(), HouseListUtil.toList(addressModule), CarManagerActivity.this);
                            }
                        });

            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a chosen house the tap is ignored.
                if (addressModule != null) {
                    // Sends the plates newly typed into the list widget, as the single string from
                    // getNewLicencNumStr, to be bound to the chosen house for the current cid.
                    ApiRequests.bindPlate(UserInfo.getInstance().getCid(), addressModule.getHid(), carAddView.getNewLicencNumStr(), HouseListUtil.toList(addressModule), CarManagerActivity.this);
                }
            }
        });
    }

    /**
     * Queries plates again for the chosen house; the reply is handled by the BSQueryPlates branch
     * of onJsonSuccess. Does nothing before a house is chosen.
     */
    private void onResponseReceived() {
        if (addressModule != null) {
            ApiRequests.queryPlatesByHouse(UserInfo.getInstance().getCid(), addressModule.getHid(), HouseListUtil.toList(addressModule), this);
        }
    }

    /**
     * Hides the list area and shows the shared empty view with the no-space hint and the
     * empty-list background.
     */
    private void showEmptyCarState(View contentView) {
        contentView.setVisibility(View.GONE);
        setEmptyViewVisibility(View.VISIBLE);
        showHint("没有车位信息");
        setBackgroundRes(R.drawable.nothing_list);
    }

    /**
     * This is the exit path, despite its name: it sets the result from carsChanged and then closes
     * the activity.
     */
    private void getItemLayoutId() {
        if (carsChanged) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        getItemLayoutId();
    }


    @Override
    public void onJsonSuccess(RequestConfig config, YWResponseData rd) {
        super.onJsonSuccess(config, rd);
        Map<String, Object> body = rd.getResponseBody();
        // Plate query reply: plateList holds one map per plate, and emptySize holds the count of
        // spare spaces as a string.
        if ("BSQueryPlates".equals(config.getServiceCode())) {
            choseHintView.setVisibility(View.GONE);
            List<Map<String, Object>> plateList = (List<Map<String, Object>>) body.get("plateList");
            String emptySize = getResponseString(body, "emptySize");
            // The empty state needs both no plates and fewer than one spare space. For example, an
            // empty plateList with emptySize "0" shows the empty view, while an empty plateList
            // with emptySize "2" still shows the list area with the text 2.
            if (FormatUtil.isEmpty2(plateList) && FormatUtil.parseIntSafe(emptySize) < 1) {
                showEmptyCarState(contentView);
                emptyText.setText("");
            } else {
                contentView.setVisibility(View.VISIBLE);
                // A count below 1 shows the no-spare message instead of the number.
                if (FormatUtil.parseIntSafe(emptySize) < 1) {
                    emptyText.setText("没有空余车位");
                } else {
                    String emptySizeStr = "" + emptySize + "";
                    emptyText.setText(emptySizeStr);
                }
                setEmptyViewVisibility(View.GONE);
                List<CarInfo> mCargInfoData = new ArrayList<>();
                // The null check lets a missing plateList pass as an empty list when spare spaces
                // exist.
                for (int i = 0; plateList != null && i < plateList.size(); i++) {
                    CarInfo carInfo = new CarInfo();
                    // BeanUtil copies each map's entries into the matching CarInfo properties.
                    BeanUtil.populateBean(plateList.get(i), carInfo);
                    mCargInfoData.add(carInfo);
                }
                carAddView.setVisibility(View.VISIBLE);
                // emptySize is handed to the widget as the raw string.
                carAddView.setCarData(mCargInfoData, emptySize);
            }

        } else if ("BSBindPlate".equals(config.getServiceCode())) {
            // Marked as changed as soon as the bind reply arrives, even when that reply carries an
            // errorMessage.
            carsChanged = true;
            String errorMessage = getResponseString(rd.getResponseBody(), "errorMessage");
            // A non-blank errorMessage in the body is shown in a dialog and no refresh follows.
            // Otherwise the header's returnDesc is shown as a toast and the list is queried again.
            if (!FormatUtil.isBlank(errorMessage)) {
                BaseDialogManager.getInstance().showMessageDialog(this, errorMessage, "", "", null);
            } else {
                String errorCode = getResponseString(rd.getResponseHeader(), "returnDesc");
                ToastUtil.getInstance().toastInCenter(errorCode);
                onResponseReceived();
            }

        } else if ("BSChangePlate".equals(config.getServiceCode())) {
            // Change reply: show the header text as a toast and refresh the list.
            carsChanged = true;
            String returnDesc = getResponseString(rd.getResponseHeader(), "returnDesc");
            ToastUtil.getInstance().toastInCenter(returnDesc);
            onResponseReceived();
        }
    }

    /**
     * Opens the inherited house chooser for the current user's cid; all the work happens in the
     * callback.
     */
    public void onStatusUpdated() {
        chooseSingleHouse(UserInfo.getInstance().getCid(), new SingleHouseCallback() {
            @Override
            public void onSingleHouseChosen(PayAddressModule module) {
                // Stored first so the query below and later button taps target this house.
                addressModule = module;
                userInfoView.setVisibility(View.VISIBLE);
                choosePeopleView.setVisibility(View.GONE);
                addressText.setText(module.getHouseAllInfo());
                // Clears the previous house's name, list, spare-space text and empty view before
                // the new query reply arrives.
                nameText.setText("");
                callPhoneView.setVisibility(View.GONE);
                carAddView.setVisibility(View.GONE);
                emptyText.setText("");
                setEmptyViewVisibility(View.GONE);
                String owner = module.getName();
                nameText.setText(owner);
                // Queries this house's plates; the list becomes visible again in the BSQueryPlates
                // branch.
                onResponseReceived();
                final String phoneNumber = module.getMobile();
                // The call button appears only when the house has a mobile number, and its
                // listener captures that number.
                if (!FormatUtil.isBlank(phoneNumber)) {
                    callPhoneView.setVisibility(View.VISIBLE);
                    callPhoneView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPhone(phoneNumber);
                        }
                    });
                } else {
                    callPhoneView.setVisibility(View.GONE);
                }
            }
        });
    }

}
