/*
 * Custom LinearLayout that lists the temporary charges held in ChargeCache, one inflated row per
 * charge showing its dictionary name, amount and a delete button. Each constructor inflates the
 * layout, binds views and draws the rows at once; refreshTempCharges rebuilds them from scratch
 * whenever the owner asks. Deleting a row removes that charge from the cache and that row only,
 * then notifies the TotalAmountListener so the owner can redraw its total. The add button opens
 * TempChargeChooseActivity with the house id from setHouseId.
 */
package net.jalmenix.collect.main.charge;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.charge.temporary.TempChargeChooseActivity;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 临时收费项目列表
 */
public class TempChargeView extends LinearLayout {


    @BindView(R.id.temp_charge_list)
    LinearLayout tempChargeList;
    /**
     * Passed to the chooser as extra_house_id; null until setHouseId is called.
     */
    private String houseId;

    public TempChargeView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public TempChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public TempChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * Both listeners are optional and checked for null before use; they are set through
     * setTempAddStart and setTotalAmountChanged.
     */
    TempAddListener tempAddListener;
    TotalAmountListener totalAmountListener;


    private void inflateLayout(final Context context) {
        // Attaching to this view makes the inflated content a child of this LinearLayout before
        // binding looks up temp_charge_list.
        LayoutInflater.from(context).inflate(R.layout.charge_center_temp_charge_layout, this, true);
        ButterKnife.bind(this);
        // Runs during construction, so the first rows reflect whatever the shared cache holds
        // then, before any listener is set.
        refreshTempCharges();
    }

    public void setHouseId(String id) {
        houseId = id;
    }


    @OnClick(R.id.btnTempAdd)
    public void btnTempAdd() {
        // The listener hears about the add before the chooser activity is started.
        if (tempAddListener != null) {
            tempAddListener.onTempAdd();
        }
        // 跳转临时费项界面
        Intent intent = new Intent();
        intent.putExtra("extra_house_id", houseId);
        intent.setClass(getContext(), TempChargeChooseActivity.class);
        getContext().startActivity(intent);
    }

    public void refreshTempCharges() {
        List<TempChargeBean> tempChargeList = ChargeCache.getInstance().getTempCharges();
        // All rows are removed first, so repeated calls never duplicate rows.
        this.tempChargeList.removeAllViews();
        if (!FormatUtil.isEmpty2(tempChargeList)) {
            for (int i = 0; i < tempChargeList.size(); i++) {
                final TempChargeBean bean = tempChargeList.get(i);
                View singleTempView = LayoutInflater.from(getContext()).inflate(R.layout.charge_center_temp_item_layout, null);
                YWTextView tvTempChargeName = singleTempView.findViewById(R.id.tvTempChargeName);
                tvTempChargeName.setText(DictInfo.getInstance().getChargeName(bean.getChargeNo()));
                YWTextView tvTempChargeAmount = singleTempView.findViewById(R.id.tvTempChargeAmount);
                FormatUtil.setAmountString(tvTempChargeAmount, bean.getChargeAmount());
                YWButton btnTempDelete = singleTempView.findViewById(R.id.btnTempDelete);
                // Each click handler captures its own bean and row, so deleting one row leaves the
                // others and their handlers untouched.
                final View finalSingleTempView = singleTempView;
                btnTempDelete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChargeCache.getInstance().removeTempCharge(bean);
                        // Only this row leaves the layout instead of a full rebuild, so the
                        // remaining rows stay as they are.
                        TempChargeView.this.tempChargeList.removeView(finalSingleTempView);
                        if (totalAmountListener != null) {
                            totalAmountListener.onTotalAmountChanged();
                        }
                        TempChargeView.this.invalidate();
                    }
                });
                this.tempChargeList.addView(singleTempView);
            }
        }
    }

    public void setTempAddStart(TempAddListener tempAddListener) {
        this.tempAddListener = tempAddListener;
    }

    public void setTotalAmountChanged(TotalAmountListener totalAmountListener) {
        this.totalAmountListener = totalAmountListener;
    }

    public interface TempAddListener {

        void onTempAdd();
    }

}
