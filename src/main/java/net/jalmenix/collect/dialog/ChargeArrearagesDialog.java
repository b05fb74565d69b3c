/*
 * Shows a popup that sums up the current community's arrears: collection rate with rank, number of
 * households in arrears and the amount owed. All of these come from the map given to the
 * constructor. onCreateView inflates the layout, binds the views and makes each row visible only
 * when its values are non-blank. The detail button opens ArrearagesStatisticsActivity, and both
 * buttons close the dialog.
 */
package net.jalmenix.collect.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.arrearages.ArrearagesStatisticsActivity;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 欠费统计dialog
 */

public class ChargeArrearagesDialog extends com.b.a.e.a.a_2 {

    private Activity hostActivity;
    private Map<String, Object> arrearageData;

    @BindView(R.id.tv_plot_name)
    YWTextView tvPlotName;
    @BindView(R.id.tv_month_collect_percent)
    YWTextView tvMonthCollectsPercent;
    @BindView(R.id.tv_month_defeat_percent)
    YWTextView tvMonthDefaeatPercent;
    @BindView(R.id.tv_house_arrearages)
    YWTextView tvHouseArrearages;
    @BindView(R.id.tv_arrearages_amount)
    YWTextView tvArrearagesAmount;
    @BindView(R.id.ll_arrearage_count)
    LinearLayout llArrearageCount;
    @BindView(R.id.ll_arrearage_amount)
    LinearLayout llArrearageAmount;
    @BindView(R.id.ll_collect_rate)
    LinearLayout llCollectRate;

    public ChargeArrearagesDialog(Context context, Map<String, Object> data) {
        super(context);
        this.arrearageData = data;
        // The context must be an Activity, because it is cast here and later used to start the
        // statistics screen; any other Context throws ClassCastException.
        this.hostActivity = (Activity) context;
    }

    @OnClick({R.id.btn_detail, R.id.btn_close})
    protected void click(View view) {

        switch (view.getId()) {

            case R.id.btn_detail:
                hostActivity.startActivity(new Intent(hostActivity, ArrearagesStatisticsActivity.class));
                this.dismiss();
                break;
            case R.id.btn_close:
                this.dismiss();
                break;
        }
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(context).inflate(R.layout.charge_arrearages_dialog_layout, null);
        // Binding has to come before the fields are used below, since the annotated views stay
        // null until the binder fills them.
        ButterKnife.bind(this, view);

        String collectRate = FormatUtil.getMapString(arrearageData, "collectRate");
        String rankNo = FormatUtil.getMapString(arrearageData, "rankNo");
        String arrears = FormatUtil.getMapString(arrearageData, "arreasNum");
        String arrearsAmount = FormatUtil.getMapString(arrearageData, "arreasAmount");

        // The amount is formatted to two decimal places before the blank check below, so that
        // check sees the formatted string.
        arrearsAmount = FormatUtil.formatAmount(arrearsAmount, 2);

        tvPlotName.setText(UserInfo.getInstance().getCommunityName());

        // The rate row needs both rate and rank. If the rate parses to zero or less, the rank line
        // is hidden; for example, rate 0 shows 0% with no rank text. Rows are only ever made
        // visible here, never hidden.
        if (!FormatUtil.isBlank(collectRate) && !FormatUtil.isBlank(rankNo)) {
            llCollectRate.setVisibility(View.VISIBLE);
            tvMonthCollectsPercent.setText(collectRate + "%");
            if (0 >= FormatUtil.parseDouble(collectRate)) {
                tvMonthDefaeatPercent.setVisibility(View.GONE);
            } else {
                tvMonthDefaeatPercent.setVisibility(View.VISIBLE);
                tvMonthDefaeatPercent.setText("打败了服务区" + rankNo + "");
            }
        }

        // 欠费户数
        if (!FormatUtil.isBlank(arrears)) {
            llArrearageCount.setVisibility(View.VISIBLE);
            tvHouseArrearages.setText(arrears);
        }

        // 欠费金额
        if (!FormatUtil.isBlank(arrearsAmount)) {
            llArrearageAmount.setVisibility(View.VISIBLE);
            FormatUtil.setAmountString(tvArrearagesAmount, arrearsAmount);
        }

        return view;
    }

    @Override
    public boolean setUiBeforShow() {
        this.widthScale(0.85f);
        return false;
    }
}
