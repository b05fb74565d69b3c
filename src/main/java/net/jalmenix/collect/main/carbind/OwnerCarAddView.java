/*
 * Shows a list of plates and a form for adding new, not yet bound plates, up to a limit given by
 * the caller. setCarData builds a fresh MyCardItemAdapter, wires its callbacks and loads the first
 * plates, so setBtnConfirm, setItemChangeBind and setItemDeleteBindCallBack must run before it for
 * their values to reach the adapter. Adding a plate validates the input, rejects duplicates,
 * appends an unbound CarInfo and switches the view from the form back to the list. The external
 * confirm button is shown only while the adapter holds unbound plates, and getNewLicencNumStr
 * returns those plates joined.
 */
package net.jalmenix.collect.main.carbind;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.lib.dialog.BaseDialogManager;
import net.jalmenix.lib.dialog.PlateNumberDialog;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.util2.ListViewUtils;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;
import net.jalmenix.lib.widget.caradd.CarInfo;

public class OwnerCarAddView extends LinearLayout {

    // 数据
    private List<CarInfo> carInfos = new ArrayList<>();

    // 最多可添加的车牌数
    private String maxCarNum;
    private View confirmButton;
    /**
     * Selects both how the confirm handler assembles and validates the plate and which length
     * filter updateInputFilter applies.
     */
    private boolean isNewEnergy = false; // 默认蓝色车牌

    // UI
    private View carNumAddView; // car num edit layout
    private ListView carNumListView; // plate num list
    private YWEditText carNumEdit; // car num input
    private View addCardView; // add car num btn layout
    private View provinceLayout;
    private YWTextView provinceText;

    private MyCardItemAdapter cardAdapter;

    private MyCardItemAdapter.ItemChangeListener itemChangeListener;// 选中车辆变化
    private MyCardItemAdapter.DeleteBindListener itemDeleteListener;// 删除车辆回调

    /**
     * Switching plate type clears the typed text and swaps the length filter, so text entered for
     * one type never carries over; the province picker is hidden for new-energy plates because the
     * confirm handler then uses the typed text alone.
     */
    private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                provinceLayout.setVisibility(GONE);
            } else {
                provinceLayout.setVisibility(VISIBLE);
            }
            isNewEnergy = isChecked;
            carNumEdit.setText("");
            updateInputFilter();
        }
    };

    private Context context;

    public OwnerCarAddView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OwnerCarAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with this view as root, so the findViewById calls below search the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.mycar_add_layout, this);


        carNumAddView = findViewById(R.id.carNumAddView);
        carNumListView = findViewById(R.id.carNumListView);
        addCardView = findViewById(R.id.cardAdd);

        provinceLayout = findViewById(R.id.provinceView);
        provinceText = findViewById(R.id.tvProvice);

        final CheckBox checkBox = findViewById(R.id.cb_car);

        YWButton btnAddConfirm = findViewById(R.id.btnAddConfirm);
        checkBox.setOnCheckedChangeListener(checkListener);
        btnAddConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String plateNum;
                // 校验车牌号
                if (isNewEnergy) {
                    // A new-energy plate is the whole typed text upper-cased without trimming and
                    // is checked by checkPlateNumber.
                    plateNum = carNumEdit.getText().toString().toUpperCase();
                    if (!InputValidator.checkPlateNumber(context, carNumEdit, false)) {
                        return;
                    }
                } else {
                    // A standard plate is the chosen province text followed by the trimmed,
                    // upper-cased input, so typing "b12345" yields the province prefix plus
                    // "B12345".
                    plateNum = provinceText.getText() + carNumEdit.getText().toString().trim().toUpperCase();
                    if (!InputValidator.checkYWEditTexts(context, new YWEditText[]{carNumEdit})) {
                        return;
                    }
                }
                // The duplicate test is a substring search in the plate string joined by the
                // adapter, so the new plate is rejected if that text contains it.
                try {
                    // 判断重复
                    if (getLicencNumStr().contains(plateNum)) {
                        ToastUtil.getInstance().toastInCenter("");
                        return;
                    }
                    CarInfo carInfo = new CarInfo();
                    carInfo.setLicensePlate(plateNum);
                    carInfo.setIsBind(false);
                    carInfos.add(carInfo);
                    // The adapter receives the whole list again and the list height is recomputed
                    // so the new row fits.
                    cardAdapter.changeData(carInfos);
                    ListViewUtils.setListViewHeightBasedOnChildren(carNumListView);
                    carNumEdit.setText("");
                    // The add-entry button returns only if canAddMore still allows another unbound
                    // plate; the form closes either way.
                    if (canAddMore()) {
                        addCardView.setVisibility(VISIBLE);
                    } else {
                        addCardView.setVisibility(GONE);
                    }
                    carNumAddView.setVisibility(GONE);
                    hideKeyboard();
                    carNumListView.setVisibility(VISIBLE);
                    // confirmButton stays null unless setBtnConfirm was called, hence the null
                    // checks here and in the other handlers.
                    if (confirmButton != null) {
                        confirmButton.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }

            }
        });
        provinceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen name replaces the province prefix used when a standard plate is
                // assembled.
                BaseDialogManager.getInstance().showPlateNumberDialog(context, new PlateNumberDialog.PlateNumberChoose() {

                    @Override
                    public void getPlateName(String name) {
                        provinceText.setText(name);
                    }
                });
            }
        });
        // updateInputFilter dereferences carNumEdit, so this lookup must stay before that call.
        carNumEdit = findViewById(R.id.etCarNum);
        updateInputFilter();
    }

    // 根据数量显示添加按钮
    private void updateAddCardVisibility() {
        if (canAddMore()) {
            addCardView.setVisibility(VISIBLE);
        } else {
            addCardView.setVisibility(GONE);
        }
    }

    // 输入框根据绿牌/非绿牌情况设置长度
    private void updateInputFilter() {
        // Standard input is capped at 7 characters because the province is chosen separately;
        // new-energy input allows 15.
        if (isNewEnergy) {
            InputFilter[] arr = new InputFilter[1];
            arr[0] = new InputFilter.LengthFilter(15);
            carNumEdit.setFilters(arr);
        } else {
            InputFilter[] arr = new InputFilter[1];
            arr[0] = new InputFilter.LengthFilter(7);
            carNumEdit.setFilters(arr);
        }
    }

    // 是否能继续添加
    private boolean canAddMore() {
        // A limit that parses below 1 disables adding; otherwise only unbound plates count against
        // it. With maxCarNum "2", one unbound plate gives 1 < 2 and returns true, two give false.
        if (FormatUtil.parseIntSafe(maxCarNum) >= 1) {
            return cardAdapter.countUnboundPlates() < FormatUtil.parseIntSafe(maxCarNum);
        } else {
            return false;
        }
    }

    // 隐藏键盘
    private void hideKeyboard() {
        try {
            // A failure to get the input service or to hide the keyboard is only logged.
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(carNumEdit.getWindowToken(), 0);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    // 获取所有车牌串
    private String getLicencNumStr() {
        // Returns empty text until setCarData has created the adapter.
        if (cardAdapter != null) {
            return cardAdapter.joinLicensePlates();
        }
        return "";
    }

    /**
     * Resets the view for a new data set: the confirm button and add form are hidden, numStr
     * becomes the add limit, and a new adapter replaces any earlier one, taking the change and
     * delete-bind listeners set so far. An empty list hides the list view; otherwise the list is
     * shown and sized to its rows. canAddMore finally decides whether the add-entry button shows.
     */
    public void setCarData(List<CarInfo> list, String numStr) {
        // 先隐藏掉确认按钮
        if (confirmButton != null) {
            confirmButton.setVisibility(GONE);
        }
        carNumAddView.setVisibility(GONE);
        maxCarNum = numStr;
        cardAdapter = new MyCardItemAdapter(context, null);
        cardAdapter.setItemChangeListener(itemChangeListener);
        cardAdapter.setDeleteBindListener(itemDeleteListener);
        carNumListView.setAdapter(cardAdapter);
        // Removing a row re-sizes the list, re-checks the limit and closes the add form; the
        // confirm button then stays visible only while unbound plates remain.
        cardAdapter.setItemDeleteListener(new MyCardItemAdapter.ItemDeleteListener() {
            @Override
            public void onItemClick(CarInfo map, int position) {
                cardAdapter.removeCarInfo(map);
                ListViewUtils.setListViewHeightBasedOnChildren(carNumListView);
                updateAddCardVisibility();
                carNumAddView.setVisibility(GONE);// 添加车牌的情况直接隐藏添加框
                // 没有新车牌时隐藏确定按钮
                if (FormatUtil.isBlank(cardAdapter.joinUnboundLicensePlates())) {
                    if (confirmButton != null) {
                        confirmButton.setVisibility(GONE);
                    }
                } else {
                    if (confirmButton != null) {
                        confirmButton.setVisibility(VISIBLE);
                    }
                }

            }
        });
        // Opening the form hides the add-entry and confirm buttons until a plate is added or
        // removed.
        addCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                carNumAddView.setVisibility(VISIBLE);
                addCardView.setVisibility(GONE);
                if (confirmButton != null) {
                    confirmButton.setVisibility(GONE);
                }
            }
        });
        // Reset first so an empty input leaves no plates from an earlier call.
        carInfos = new ArrayList<>();
        if (FormatUtil.isEmpty2(list)) {
            carNumListView.setVisibility(GONE);
        } else {
            carInfos = list;
            cardAdapter.changeData(carInfos);
            carNumListView.setVisibility(VISIBLE);
            ListViewUtils.setListViewHeightBasedOnChildren(carNumListView);
        }
        updateAddCardVisibility();
    }

    // 获取新绑定车辆
    public String getNewLicencNumStr() {
        // Only unbound plates, joined by the adapter; empty text before setCarData.
        if (cardAdapter != null) {
            return cardAdapter.joinUnboundLicensePlates();
        } else {
            return "";
        }
    }

    public void setBtnConfirm(View confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setItemChangeBind(MyCardItemAdapter.ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    public void setItemDeleteBindCallBack(MyCardItemAdapter.DeleteBindListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }
}
