/*
 * Displays the outcome of a pre-charge collection using only values from the launching intent; no
 * request is made. initViews sets the layout, then the title, then looks up the views, then fills
 * them, and filling must come after lookup because it writes to those fields. The title's right
 * text opens PreChargeListActivity for the house, the confirm button opens MainActivity, and the
 * back key is ignored.
 */
package net.jalmenix.collect.main.charge.owner.percharge;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.main.MainActivity;
import net.jalmenix.lib.utils.CheckUtil;
import net.jalmenix.lib.utils.DateFormatUtil;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 预缴费用收取结果页
 */
public class PreChargeSuccessActivity extends BizBaseActivity {

    private String mode = "3";

    // 房屋
    YWTextView address;

    // 业主
    YWTextView ownerName;

    // 费用类型
    YWTextView chargeType;

    // 收费项目
    YWTextView chargeName;

    // 选择缴费的周期
    YWTextView cycle;

    // 折扣内容容器
    LinearLayout discountLayout;

    // 已收费用
    YWTextView waitPayAmount;

    // 减免费用
    YWTextView discountAmount;

    /**
     * Despite its name, fillData puts the date computed from endDate and the cycle count here, not
     * an amount.
     */
    YWTextView chargeAmount;

    // 缴费金额
    YWTextView payAmount;
    // 支付方式
    YWTextView payType;

    //确定
    YWButton  confirmButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.pre_charge_notice_layout);
        initTitleBar();
        findViews();
        fillData();
    }

    private void initTitleBar() {
        getTitleBar().setTitle(R.string.chargeSuccess);
        // With the left image hidden and onBackPressed empty, the title's right text and the
        // confirm button are the ways out of this screen.
        getTitleBar().setLeftImageVisibility(View.GONE);
    }

    private void findViews() {
        address = (YWTextView) findViewById(R.id.ow_address);
        ownerName = (YWTextView) findViewById(R.id.ow_name);
        chargeType = (YWTextView) findViewById(R.id.chargeType);
        chargeName = (YWTextView) findViewById(R.id.chargeName);
        cycle = (YWTextView) findViewById(R.id.etCycle);
        waitPayAmount = (YWTextView) findViewById(R.id.tvWaitPayAmount);
        discountAmount = (YWTextView) findViewById(R.id.tvDiscountAmount);
        chargeAmount = (YWTextView) findViewById(R.id.etChargeAmount);
        payAmount = (YWTextView) findViewById(R.id.tvPayAmount);
        payType = (YWTextView) findViewById(R.id.tvPayType);
        discountLayout = (LinearLayout) findViewById(R.id.discountView);
        confirmButton=(YWButton)findViewById(R.id.btnConfirm);
        getTitleBar().setRightText(getString(R.string.pay_record));
        getTitleBar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreChargeSuccessActivity.this, PreChargeListActivity.class);
                // This screen's "houseNos" extra is passed on under "houseNo", the key
                // PreChargeListActivity reads.
                intent.putExtra("houseNo", getIntent().getStringExtra("houseNos"));
                startActivity(intent);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without extra flags and without finishing this activity.
                Intent intent =new Intent(PreChargeSuccessActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

    }

    private void fillData() {
        address.setText(getIntent().getStringExtra("houseNums"));
        ownerName.setText(getIntent().getStringExtra("ownerName"));
        chargeType.setText(DictInfo.getInstance().getName("chargeType", getIntent().getStringExtra("chargeType")));
        chargeName.setText(DictInfo.getInstance().getName("chargeNo", getIntent().getStringExtra("feesNo")));
        // Filled with plain text here and reformatted by CheckUtil.formatAmount at the end of this
        // method.
        payAmount.setText(getIntent().getStringExtra("chargeAmount"));

        payType.setText(DictInfo.getInstance().getName("paymentType", getIntent().getStringExtra("payMent")));
        // Equals is called on the literal, so a missing chargeWay counts as "not 04" and the
        // section is shown.
        if (!"04".equals(getIntent().getStringExtra("chargeWay"))) {
            discountLayout.setVisibility(View.VISIBLE);
            String cyclenum = getIntent().getStringExtra("cycel");
            cycle.setText(cyclenum + "");
            waitPayAmount.setText(getIntent().getStringExtra("result"));
            discountAmount.setText(getIntent().getStringExtra("advanceAmount"));
            // The value comes from DateFormatUtil.offsetDate, applied to the endDate extra and the
            // cycle count converted with CheckUtil.toInt.
            chargeAmount.setText(DateFormatUtil.offsetDate(getIntent().getStringExtra("endDate"),
                    CheckUtil.toInt(cyclenum)));
        } else {
            discountLayout.setVisibility(View.GONE);
        }
        CheckUtil.formatAmount(payAmount);
    }

    /**
     * The empty body without a super call leaves the back key with no effect on this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
