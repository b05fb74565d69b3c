package net.jalmenix.collect.main.charge.notowner;

import android.content.Intent;
import android.view.View;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * Receipt after a non-owner temporary charge (TempNotOwner*Fragment). Every value comes from the
 * Intent extras those fragments put; the period shows only when a cycle was chosen and the plate
 * only for a parking charge. Back is disabled, the confirm button closes the screen.
 */
public class NotOwnerSuccessActivity extends BizBaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.not_owner_success_layout);
        getTopBar().setTitle(R.string.chargeSuccess);
        getTopBar().setLeftImageVisibility(View.GONE);

        Intent intent = getIntent();
        setText(R.id.tv_charge_name, DictInfo.getInstance().getChargeName(intent.getStringExtra("chargeNo")));
        setText(R.id.tv_full_name, intent.getStringExtra("extra_full_name"));
        setText(R.id.tv_conduct, intent.getStringExtra("extra_conduct"));
        FormatUtil.setAmountString((YWTextView) getView2(R.id.tv_charge_amount), intent.getStringExtra("chargeAmount"));
        setText(R.id.tv_charge_mark, intent.getStringExtra("chargeMark"));

        View cycleView = getView2(R.id.ll_cycle);
        if (intent.hasExtra("cycleType")) {
            cycleView.setVisibility(View.VISIBLE);
            boolean byMonth = intent.getIntExtra("cycleType", 1) == 30;
            setText(R.id.tv_start_time, formatTime(intent.getStringExtra("startTime"), byMonth));
            setText(R.id.tv_end_time, formatTime(intent.getStringExtra("endTime"), byMonth));
        } else {
            cycleView.setVisibility(View.GONE);
        }

        String licensePlate = intent.getStringExtra("licensePlate");
        View plateView = getView2(R.id.ll_license_plate);
        if (FormatUtil.isBlank(licensePlate)) {
            plateView.setVisibility(View.GONE);
        } else {
            plateView.setVisibility(View.VISIBLE);
            setText(R.id.tv_license_plate, licensePlate);
        }

        getView2(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String formatTime(String time, boolean byMonth) {
        if (FormatUtil.isBlank(time)) {
            return "";
        }
        return byMonth ? DateUtils.formatDashedDate(time) : DateUtils.formatDateTimeMinute(time);
    }

    private void setText(int id, String text) {
        ((YWTextView) getView2(id)).setText(text == null ? "" : text);
    }

    /**
     * Back does nothing, so the screen is left through the confirm button.
     */
    @Override
    public void onBackPressed() {

    }
}
