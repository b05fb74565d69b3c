/*
 * A LinearLayout widget that edits a list of vehicle license plates, capped by a count.
 * refreshView seeds the list from a comma-joined plate string and a count string. It builds a new
 * CardItemAdapter whose seeded rows are marked bound. The confirm button appends unbound plates,
 * each made from a province prefix chosen in a picker dialog plus the typed text. The cardAdd
 * entry stays visible only while the list is below the count, and the adapter's joined string is
 * used for duplicate checks and rebinding. refreshView has to run before adding works, since it
 * creates the adapter and cardAdd's click listener.
 */
package net.jalmenix.lib.widget.caradd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.lib.R;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class CarAddUtilView extends LinearLayout {

    Context context;

    /**
     * 添加车辆view
     */
    View carNumAddView;

    /**
     * 显示车牌号集合
     */
    ListView carNumListView;

    /**
     * Plate body input; it is looked up only at the end of initLicenView, but it is read only
     * inside click handlers that run later.
     */
    YWEditText etCarNum;

    /**
     * 集合的车牌号
     */
    List<CarInfo> carNumList = new ArrayList<CarInfo>();

    /**
     * carinfo adapter
     */
    CardItemAdapter carAdapter;

    View cardAdd;

    View provinceView;

    YWTextView tvProvice;

    YWButton btnAddConfirm;
    String licensePlate;

    /**
     * Kept as a string and parsed again on each iscanAdd call, so text that does not parse goes
     * through FormatUtil.parseIntSafe.
     */
    String chargeNum;

    /**
     * Only stored here; refreshView hands it to each adapter it creates, so it must be set before
     * refreshView to reach the current rows.
     */
    CardItemAdapter.ChangeBindListener changeBindListener;

    public CarAddUtilView(Context context) {
        super(context);
        this.context = context;
        initLicenView();
    }

    public CarAddUtilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLicenView();
    }

    /**
     * Hides the soft keyboard using the plate field's window token; any failure is printed and
     * ignored.
     */
    final void closeKeybord() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etCarNum.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout into this view and wires the confirm and province-picker clicks.
     */
    private void initLicenView() {
        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.licen_add_layout, this);
        carNumAddView = findViewById(R.id.carNumAddView);
        carNumListView = findViewById(R.id.carNumListView);
        cardAdd = findViewById(R.id.cardAdd);
        provinceView = findViewById(R.id.provinceView);
        tvProvice = findViewById(R.id.tvProvice);
        btnAddConfirm = findViewById(R.id.btnAddConfirm);
        btnAddConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (tvProvice.getText().equals("")) {
                    ToastUtil.getInstance().toastInCenter("");
                } else if (InputValidator.checkEditTexts(context, new EditText[]{etCarNum})) {
                    try {
                        // The duplicate key is the province prefix plus the typed text,
                        // upper-cased, so a prefix X with text ab12 gives XAB12.
                        String str = (tvProvice.getText().toString() + etCarNum.getText().toString()).toUpperCase();
                        // This is a substring test against the adapter's comma-joined plates, not
                        // a per-item comparison.
                        if (getLicencNumStr().contains(str)) {
                            ToastUtil.getInstance().toastInCenter("");
                        } else {
                            CarInfo carInfo = new CarInfo();
                            carInfo.setLicensePlate((tvProvice.getText().toString() + etCarNum.getText().toString()).toUpperCase());
                            // Plates typed here are unbound, so their rows show the delete button
                            // instead of the change button.
                            carInfo.setIsBind(false);
                            carNumList.add(carInfo);
                            carAdapter.changeData(carNumList);
                            ListViewUtils.setListViewHeightBasedOnChildren(carNumListView);
                            etCarNum.setText("");
                            // After the add, the add entry returns only while the list is still
                            // below the count.
                            if (iscanAdd()) {
                                cardAdd.setVisibility(View.VISIBLE);
                            } else {
                                cardAdd.setVisibility(View.GONE);
                            }
                            carNumAddView.setVisibility(View.GONE);
                            closeKeybord();
                            carNumListView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        provinceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen province abbreviation is written to tvProvice, which the confirm
                // handler uses as the plate prefix.
                DialogManager.getInstance().showPlateNumberDialog(context, new DialogManager.PlateNumberChoose() {

                    @Override
                    public void getPlate(String str) {
                        tvProvice.setText(str);
                    }
                });
            }
        });
        etCarNum = findViewById(R.id.etCarNum);
    }

    final boolean iscanAdd() {
        // Both parts are needed: a count of 0 or one that does not parse hides adding entirely;
        // with count 3, a list of 2 allows adding and a list of 3 does not.
        return FormatUtil.parseIntSafe(chargeNum) > 0 && carNumList.size() < FormatUtil.parseIntSafe(chargeNum);
    }

    final void refreshAddViewStatus() {
        if (iscanAdd()) {
            cardAdd.setVisibility(View.VISIBLE);
        } else {
            cardAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps one plate in the joined string and rebuilds everything, for example with A1,B2
     * replacing B2 by C3 it calls refreshView with A1,C3 and the same count; String.replace swaps
     * every occurrence of the substring.
     */
    public void changebindCallBack(String tobindId, String beforeLicensePlate) {
        if (carAdapter != null) {
            String permissionPlate = carAdapter.getLicencNumStr();
            String licensePlate = permissionPlate.replace(tobindId, beforeLicensePlate);
            refreshView(licensePlate, this.chargeNum);
        }
    }

    public String getLicencNumStr() {
        if (carAdapter != null) {
            return carAdapter.getLicencNumStr();
        } else {
            return "";
        }
    }

    /**
     * Rebuilds the adapter and list from scratch on each call, dropping rows added since the last
     * call.
     */
    public void refreshView(String licensePlate, String chargeNum) {
        // The whole widget is hidden only when there are no plates and the count is below 1;
        // either one alone keeps it shown.
        if (FormatUtil.isEmpty(licensePlate) && FormatUtil.parseIntSafe(chargeNum) < 1) {
            setVisibility(View.GONE);
        } else {
            this.licensePlate = licensePlate;
            this.chargeNum = chargeNum;
            // The adapter starts with a null list; rows come from changeData below.
            carAdapter = new CardItemAdapter(context, null);
            carNumListView.setAdapter(carAdapter);
            carAdapter.setItemDeleteCallBack(new CardItemAdapter.ItemDeleteCallBack() {

                @Override
                public void deleteItem(CarInfo carInfo, int i) {
                    carAdapter.remove(carInfo);
                    ListViewUtils.setListViewHeightBasedOnChildren(carNumListView);
                    refreshAddViewStatus();
                    if (FormatUtil.isEmpty(carAdapter.getLicencNumStr())) {
                        cardAdd.performClick();
                    }
                }
            });
            carAdapter.setChangeBindListener(changeBindListener);

            // cardAdd's listener is registered right after this, before any performClick below, so
            // that a programmatic click opens the add form.
            carNumList = new ArrayList<CarInfo>();

            // 车牌号添加点击事件
            cardAdd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    carNumAddView.setVisibility(View.VISIBLE);
                    cardAdd.setVisibility(View.GONE);
                }
            });

            if (!FormatUtil.isEmpty(licensePlate)) {
                // Each comma-separated piece becomes one bound row, in order.
                String[] arrays = licensePlate.split(",");
                if (!FormatUtil.isEmpty(arrays)) {
                    for (int i = 0; i < arrays.length; i++) {
                        CarInfo carInfo = new CarInfo();
                        carInfo.setLicensePlate(arrays[i]);
                        carInfo.setIsBind(true);
                        carNumList.add(carInfo);
                    }
                    carAdapter.changeData(carNumList);
                    carNumListView.setVisibility(View.VISIBLE);
                    ListViewUtils.setListViewHeightBasedOnChildren(carNumListView);
                } else {
                    carNumListView.setVisibility(View.GONE);
                    carNumList = new ArrayList<CarInfo>();
                }
                // Recomputes the add entry visibility against the count now that the seeded rows
                // exist.
                refreshAddViewStatus();
            } else {
                carNumListView.setVisibility(View.GONE);
                carNumList = new ArrayList<CarInfo>();
                // With no plates, this opens the add form straight away by running cardAdd's click
                // handler.
                cardAdd.performClick();
            }
        }
    }

    public void setChangeBindListener(CardItemAdapter.ChangeBindListener changeBindListener) {
        this.changeBindListener = changeBindListener;
    }
}
