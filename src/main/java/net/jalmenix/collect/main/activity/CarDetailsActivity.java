/*
 * Lets the user enter licence plates for a bill: it lists the plates already known and adds a new
 * one built from a chosen province prefix and a typed number. initViews reads the charge bills
 * from ConfigHolder; the first bill supplies the fallback plate string and chargeNum, which caps
 * how many plates may be held. The plates list is the same object the CarAdapter displays, and
 * refreshListVisibility switches between the list and the empty view based on its size. A
 * candidate plate passes several checks before a CarDialog asks for confirmation through
 * PlateConfirmListener.
 */
package net.jalmenix.collect.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.ChargeBill;
import net.jalmenix.collect.data.ConfigHolder;
import net.jalmenix.lib.dialog.CarDialog;
import net.jalmenix.lib.dialog.DialogManager;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.validation.InputValidator;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWEditText;
import net.jalmenix.lib.widget.YWTextView;

public class CarDetailsActivity extends BizBaseActivity implements OnClickListener {

    private LinearLayout provinceLayout;

    private ListView carListView;

    private YWButton confirmButton;

    private YWButton returnButton;

    private LinearLayout unsupportLayout;

    YWTextView provinceText;

    YWEditText carNumInput;

    List<ChargeBill> chargeBills;

    String licensePlate;

    /**
     * Parsed as the maximum number of plates allowed; confirming is refused while it is empty.
     */
    String chargeNum;

    /**
     * Shared by reference with carAdapter, so any change to it shows in the list once the adapter
     * is notified.
     */
    List<String> plates = new ArrayList<>();

    CarAdapter carAdapter;

    String placeholder = "";

    private OnClickListener backClickListener = new BackClickListener(this);

    private void initTitleBar() {

        getTopBar().setLeftImageVisibility(View.VISIBLE);
        getTopBar().setTitle("");
        getTopBar().setLeftImageListener(backClickListener);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.car_layout);
        initTitleBar();
        provinceLayout = findViewById(R.id.provinceView);
        unsupportLayout = findViewById(R.id.ll_pay_unsupport);
        provinceText = findViewById(R.id.tvProvice);
        carNumInput = findViewById(R.id.etCarNum);
        confirmButton = findViewById(R.id.btnConfirm);
        carListView = findViewById(R.id.carList);
        returnButton = findViewById(R.id.btnReturn);
        chargeBills =  ConfigHolder.getInstance().getChargeBills();
        provinceLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        // Only the first bill is read; with no bills, licensePlate and chargeNum stay null.
        if(!FormatUtil.isEmpty(chargeBills)){
            licensePlate = chargeBills.get(0).getLicensePlate();
            chargeNum = chargeBills.get(0).getChargeNum();
        }
        String plateStr = ConfigHolder.getInstance().getPlateString();
        // The ConfigHolder plate string takes priority over the bill's plate; either one is split
        // on commas, so "A1,B2" gives two list entries.
        if (!FormatUtil.isEmpty(plateStr)) {
            plates.addAll(Arrays.asList(plateStr.split(",")));
        } else if (!FormatUtil.isEmpty(licensePlate)) {
            plates.addAll(Arrays.asList(licensePlate.split(",")));
        }

        carAdapter = new CarAdapter(this, plates);
        carListView.setAdapter(carAdapter);
        refreshListVisibility();
    }

    /**
     * Shows the empty view when no plates are held; call it again after the plates list changes.
     */
    final void refreshListVisibility() {

        if (plates.size() <= 0) {
            unsupportLayout.setVisibility(View.VISIBLE);
            carListView.setVisibility(View.GONE);
        } else {
            unsupportLayout.setVisibility(View.GONE);
            carListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the plates with commas; returns null for a null list.
     */
    public String joinPlates(List<String> plates) {

        if (plates == null) {
            return null;
        }
        StringBuilder info = new StringBuilder();
        // The flag skips the separator before the first item, so ["A","B"] gives "A,B" and an
        // empty list gives an empty string.
        boolean flag = false;
        for (String item : plates) {
            if (flag) {
                info.append(",");
            } else {
                flag = true;
            }
            info.append(item);
        }
        return info.toString();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.provinceView:
                DialogManager.getInstance().showPlateNumberDialog(this, new ProvinceSelectListener(this));
                break;

            case R.id.btnConfirm:
                // Checks run in order (province chosen, number typed, limit known, limit not
                // reached, not a duplicate), and each failure returns before the dialog opens.
                if (!InputValidator.checkSelectedViews(this, provinceText)) {
                    return;
                }
                if (!InputValidator.checkEditTexts(this, new EditText[] {carNumInput})) {
                    return;
                }

                if (FormatUtil.isEmpty(chargeNum)) {
                    ToastUtil.getInstance().toastInCenter("");
                    return;
                }

                // With chargeNum "3" and three plates already held, the size check 3 >= 3 rejects
                // a new plate.
                if (plates.size() >= FormatUtil.parseIntSafe(chargeNum)) {
                    ToastUtil.getInstance().toastInCenter("\u60a8\u8f93\u5165\u7684\u8f66\u724c\u53f7\u5df2\u8d85\u4e0a\u9650");
                    return;
                }

                // The typed part is trimmed and upper-cased, so " ab12 " after the province prefix
                // becomes "AB12".
                String currPlate = provinceText.getText().toString() + carNumInput.getText().toString().trim().toUpperCase();

                for (int i = 0; i < plates.size(); i++) {

                    // The exact string match relies on the upper-casing above; stored plates are
                    // compared as they are held.
                    if (currPlate.equals(plates.get(i))) {
                        ToastUtil.getInstance().toastInCenter("\u60a8\u8f93\u5165\u7684\u8f66\u724c\u53f7\u5df2\u7ecf\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                        return;
                    }
                }

                CarDialog carDialog = new CarDialog(this, currPlate);
                // The listener gets the candidate plate and receives the dialog's result.
                carDialog.setExitListener(new PlateConfirmListener(this, currPlate));
                carDialog.show();
                break;

            case R.id.btnReturn:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Holds the activity's plates list itself rather than a copy.
     */
    public class CarAdapter extends BaseAdapter {

        private Context context;

        private List<String> plates;

        public CarAdapter(Context context, List<String> plates) {

            this.context = context;
            this.plates = plates;
        }

        @Override
        public int getCount() {

            return plates.size();
        }

        @Override
        public Object getItem(int position) {

            return plates.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            CarViewHolder holder;
            // New rows inflate the item layout and keep their holder in the view tag; recycled
            // rows reuse that holder.
            if (view == null) {
                holder = new CarViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.car_item_layout, null);
                holder.numText = (YWTextView)view.findViewById(R.id.carNum);
                view.setTag(holder);
            } else {
                holder = (CarViewHolder)view.getTag();
            }
            holder.numText.setText(plates.get(position));
            return view;
        }

        public class CarViewHolder {

            YWTextView numText;
        }
    }

}
