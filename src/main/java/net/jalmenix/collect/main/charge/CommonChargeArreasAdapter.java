/*
 * Shows each unpaid bill of a charge as a list row and turns taps on it into changes on the bill
 * objects and on the shared CommonChargeBean. The constructor reads once, from SharedPreferences
 * under a key joined with the current user's cid, whether partial amounts are allowed.
 * bindArreasView then picks which penalty and partial-amount controls a row shows from the bill's
 * delay-pay flag, penalty and sub status. Choosing or unchoosing a row, toggling its penalty or
 * entering a partial amount through ChargePartDialog all write to the CommonChargeMonthArrea first
 * and then reach the SelectionListener through notifyArreasChanged. setChargeBean must be called
 * before a row can be unchosen, because that click writes to chargeBean.
 */
package net.jalmenix.collect.main.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.dialog.ChargePartDialog;
import net.jalmenix.lib.db.sp.SharedPreferencesUtil;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

public class CommonChargeArreasAdapter extends YWBaseAdapter {

    /**
     * Set through setChargeBean; gets a fresh prepay whenever a row is unchosen.
     */
    CommonChargeBean chargeBean;

    /**
     * May stay null, in which case notifyArreasChanged does nothing.
     */
    ArreasChooseFragment.SelectionListener changeListener;

    boolean partAmountAllowed = false;

    public CommonChargeArreasAdapter(Context context, List dataList) {
        super(context, dataList);
        // Only the exact value "1" enables partial amounts; with the default "" they stay off. The
        // value is read once, so a later change to the preference is not seen by this adapter.
        partAmountAllowed = "1".equals(SharedPreferencesUtil.getStringValue(context, "ISALLOWSOME_KEY" + UserInfo.getInstance().getCid(), ""));
    }

    @Override
    public View createItemView(Context context, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.charge_center_arreas_item_layout, null);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public ChargeArreasViewHolder createHolder(View view) {
        return new ChargeArreasViewHolder(view);
    }

    public void notifyArreasChanged() {
        if (changeListener != null) {
            changeListener.onSelectionChanged();
        }
    }

    @Override
    public void bindItemView(int position, ViewHolder holder, Object obj) {
        // Every item in the data list must be a CommonChargeMonthArrea, or this cast throws
        // ClassCastException.
        bindArreasView(position, holder, (CommonChargeMonthArrea) obj);
    }

    public void bindArreasView(int position, final ViewHolder holder, final CommonChargeMonthArrea arrea) {
        final ChargeArreasViewHolder arreasHolder = (ChargeArreasViewHolder) holder;
        arreasHolder.setPosition(position);
        // The checkbox state always comes from the model, so a recycled row shows the current
        // bill's choice and not the one it showed before.
        arreasHolder.arreasCheckBox.setChecked(arrea.isChoosed());

        arreasHolder.tvBillDate.setText(DateUtils.formatDashedDate(arrea.getBiiDate()));
        FormatUtil.setAmountString(arreasHolder.arreasAmount, arrea.getShouldPayAmount());

        // A blank overdue date hides the whole end-date group instead of showing an empty value.
        if (FormatUtil.isBlank(arrea.getOverDueDate())) {
            arreasHolder.endDateView.setVisibility(View.GONE);
        } else {
            arreasHolder.endDateView.setVisibility(View.VISIBLE);
            arreasHolder.tvEndDate.setText(DateUtils.formatDashedDate(arrea.getOverDueDate()));
        }

        // Flag "1" with a penalty above zero shows the penalty in the charged style and disables
        // it, so taps do not reach its listener; the partial-amount entry is hidden. With no
        // penalty, the entry follows partAmountAllowed.
        if ("1".equals(arrea.getIscollDelayPay())) {
            if (FormatUtil.parseDouble(arrea.getPenalty()) > 0) {
                arreasHolder.penaltyView.setVisibility(View.VISIBLE);
                updatePenaltyStyle(true, arreasHolder);
                arreasHolder.penaltyView.setEnabled(false);
                FormatUtil.setAmountString(arreasHolder.tvPenalty, arrea.getPenalty());
                arreasHolder.partAmountEidt.setVisibility(View.GONE);
            } else {
                    if(partAmountAllowed){
                        arreasHolder.partAmountEidt.setVisibility(View.VISIBLE);
                    }else {
                        arreasHolder.partAmountEidt.setVisibility(View.GONE);
                    }
                arreasHolder.penaltyView.setVisibility(View.GONE);
            }
        } else if ("0".equals(arrea.getIscollDelayPay())) {
            // Flag "0" never shows the penalty, whatever its value.
            arreasHolder.penaltyView.setVisibility(View.GONE);
            if(partAmountAllowed){
                arreasHolder.partAmountEidt.setVisibility(View.VISIBLE);
            }else {
                arreasHolder.partAmountEidt.setVisibility(View.GONE);
            }
        } else {
            // Any other flag value, null included, lands here: a positive penalty is shown enabled
            // and can be switched on and off, with its style taken from isChargePenaltyChoosed.
            if (FormatUtil.parseDouble(arrea.getPenalty()) > 0) {
                arreasHolder.penaltyView.setEnabled(true);
                arreasHolder.penaltyView.setVisibility(View.VISIBLE);
                updatePenaltyStyle(arrea.isChargePenaltyChoosed(), arreasHolder);
                FormatUtil.setAmountString(arreasHolder.tvPenalty, arrea.getPenalty());
                // While the penalty is chosen, partial amounts are not offered.
                if (arrea.isChargePenaltyChoosed()) {
                    arreasHolder.partAmountEidt.setVisibility(View.GONE);
                } else if(partAmountAllowed){
                    arreasHolder.partAmountEidt.setVisibility(View.VISIBLE);
                }else {
                    arreasHolder.partAmountEidt.setVisibility(View.GONE);
                }
                arreasHolder.penaltyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored unless the row itself is chosen.
                        if (arrea.isChoosed()) {
                            arrea.setChargePenaltyChoosed(!arrea.isChargePenaltyChoosed());
                            updatePenaltyStyle(arrea.isChargePenaltyChoosed(), arreasHolder);
                            if (arrea.isChargePenaltyChoosed()) {
                                arreasHolder.partAmountEidt.setVisibility(View.GONE);
                            } else if(partAmountAllowed){
                                arreasHolder.partAmountEidt.setVisibility(View.VISIBLE);
                            }else {
                                arreasHolder.partAmountEidt.setVisibility(View.GONE);
                            }
                            // Switching the penalty clears any partial amount and puts the full
                            // should-pay amount back on the row.
                            updatePartAmount(false, "", arrea, arreasHolder);
                            notifyArreasChanged();
                        }
                    }
                });
            } else {
                if(partAmountAllowed){
                    arreasHolder.partAmountEidt.setVisibility(View.VISIBLE);
                }else {
                    arreasHolder.partAmountEidt.setVisibility(View.GONE);
                }
                arreasHolder.penaltyView.setVisibility(View.GONE);
            }
        }


        // Sub status "03" blocks choosing the row, shows tvDaiFuhe and draws the bill date in
        // tv_color_comm instead of tv_color_title.
        if ("03".equals(arrea.getBillSubStatus())) {
            arreasHolder.arreasChooseView.setClickable(false);
            arreasHolder.tvDaiFuhe.setVisibility(View.VISIBLE);
            arreasHolder.tvBillDate.setTextColor(context.getResources().getColor(R.color.tv_color_comm));
        } else {
            arreasHolder.arreasChooseView.setClickable(true);
            arreasHolder.tvDaiFuhe.setVisibility(View.GONE);
            arreasHolder.tvBillDate.setTextColor(context.getResources().getColor(R.color.tv_color_title));
        }

        arreasHolder.arreasChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrea.setChoosed(!arrea.isChoosed());
                arreasHolder.arreasCheckBox.setChecked(arrea.isChoosed());
                // Unchoosing a row discards the bean's prepay state and clears the bill's penalty
                // choice and partial amount.
                if (!arrea.isChoosed()) {
                    chargeBean.setCommonChargePrepay(new CommonChargePrepay());
                    arrea.setChargePenaltyChoosed(false);
                    arrea.setPartAmount("");

                    updatePenaltyStyle(false, arreasHolder);
                    // The entry is shown again unless the bill is in the flag "1" with positive
                    // penalty case; this branch only ever shows it, never hides it.
                    if (partAmountAllowed && !("1".equals(arrea.getIscollDelayPay()) && FormatUtil.parseDouble(arrea.getPenalty()) > 0)) {
                        arreasHolder.partAmountEidt.setVisibility(View.VISIBLE);
                    }
                    updatePartAmount(arrea.isPartCharge(), arrea.getPartAmount(), arrea, arreasHolder);
                }
                notifyArreasChanged();
            }
        });
        // setOnClickListener makes a view clickable, so the clickability for sub status "03" is
        // set again after the listener is attached.
        arreasHolder.arreasChooseView.setClickable(!"03".equals(arrea.getBillSubStatus()));

        // Refreshes the amount text from the model on every bind; because updatePartAmount
        // notifies, each bind also calls the SelectionListener.
        updatePartAmount(arrea.isPartCharge(), arrea.getPartAmount(), arrea, arreasHolder);
        if(partAmountAllowed){
            arreasHolder.partAmountEidt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrea.isChoosed()) {
                        // The dialog opens only for a chosen row and is given the bill's
                        // orageShouldPayAmount as the bill amount.
                        final ChargePartDialog dialog = new ChargePartDialog(context);
                        dialog.setBillAmount(arrea.getOrageShouldPayAmount());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setChargeListener(new ChargePartDialog.ChargeListener() {
                            @Override
                            public void onResult(boolean isPartValid, String partAmount) {
                                // updatePartAmount already notifies, so each dialog result reaches
                                // the listener from both calls.
                                updatePartAmount(isPartValid, partAmount, arrea, arreasHolder);
                                notifyArreasChanged();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }else {
            // Without permission the entry is hidden and gets no click listener in this bind.
            arreasHolder.partAmountEidt.setVisibility(View.GONE);
        }
    }

    public void setChangeListener(ArreasChooseFragment.SelectionListener listener) {
        this.changeListener = listener;
    }

    public void setChargeBean(CommonChargeBean chargeBean) {
        this.chargeBean = chargeBean;
    }

    /**
     * When isPartCharged is true, stores partAmount on the bill, shows it as the row amount and
     * shows the orageShouldPayAmount as a total hint. For part "50" and total "200.00", the row
     * reads 50 with hint "(总计: ¥ 200.00)". When false, clears the stored part amount, shows
     * getShouldPayAmount and hides the hint. Both paths end by notifying the listener.
     */
    public void updatePartAmount(boolean isPartCharged, String partAmount, CommonChargeMonthArrea arrea, ChargeArreasViewHolder holder) {
        if (isPartCharged) {
            arrea.setPartAmount(partAmount);
            FormatUtil.setAmountString(holder.arreasAmount, partAmount);
            String hintStr = "(总计:" + " ¥ " + arrea.getOrageShouldPayAmount() + ")";
            holder.arreasAmountHint.setText(hintStr);
            holder.arreasAmountHint.setVisibility(View.VISIBLE);
        } else {
            arrea.setPartAmount("");
            FormatUtil.setAmountString(holder.arreasAmount, arrea.getShouldPayAmount());
            holder.arreasAmountHint.setVisibility(View.GONE);
        }
        notifyArreasChanged();
    }

    /**
     * Only restyles the row. The on state uses weiyuejin_on and topbar_red_text_color for both
     * penalty texts, and the off state uses weiyuejin_off and tv_color_comm; the bill's penalty
     * choice is not changed here.
     */
    public void updatePenaltyStyle(boolean isPenaltyCharged, ChargeArreasViewHolder holder) {
        if (isPenaltyCharged) {
            holder.penaltyView.setBackgroundResource(R.drawable.weiyuejin_on);
            holder.tvPenaltyHint.setTextColor(context.getResources().getColor(R.color.topbar_red_text_color));
            holder.tvPenalty.setTextColor(context.getResources().getColor(R.color.topbar_red_text_color));
        } else {
            holder.penaltyView.setBackgroundResource(R.drawable.weiyuejin_off);
            holder.tvPenaltyHint.setTextColor(context.getResources().getColor(R.color.tv_color_comm));
            holder.tvPenalty.setTextColor(context.getResources().getColor(R.color.tv_color_comm));
        }
    }

    public class ChargeArreasViewHolder extends ViewHolder {

        @BindView(R.id.arreasCheckBox)
        CheckBox arreasCheckBox;

        @BindView(R.id.arreasChooseView)
        View arreasChooseView;

        @BindView(R.id.tvBillDate)
        YWTextView tvBillDate;

        @BindView(R.id.arreasAmount)
        YWTextView arreasAmount;

        @BindView(R.id.arreasAmountHint)
        YWTextView arreasAmountHint;

        @BindView(R.id.amountEidt)
        View partAmountEidt;

        @BindView(R.id.penaltyView)
        View penaltyView;

        @BindView(R.id.tvPenalty)
        YWTextView tvPenalty;

        @BindView(R.id.tvEndDate)
        YWTextView tvEndDate;

        @BindView(R.id.endDateView)
        View endDateView;

        @BindView(R.id.tvPenaltyHint)
        YWTextView tvPenaltyHint;

        @BindView(R.id.tvDaiFuhe)
        View tvDaiFuhe;

        /**
         * Overwritten through setPosition on every bind.
         */
        int position;

        public ChargeArreasViewHolder(View view) {
            super(view);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
