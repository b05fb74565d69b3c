/*
 * Shows one charge item per list row and turns taps on the row into changes to its
 * CommonChargeBean, after which the total-amount listener is told to recompute. bindChargeItem
 * fills in the row and then picks one of three prepay layouts: none, a free prepay amount for
 * charge way "04", or a prepay cycle count. Items with arrears also get a select-all toggle and a
 * link to bill selection. Rows are reused, so the position-checking click handlers first confirm
 * that the holder still shows the position they were bound for. Expand states live in a list
 * parallel to the data and are rebuilt whenever the data changes.
 */
package net.jalmenix.collect.main.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.dialog.PrepayDiscountDialog;
import net.jalmenix.collect.dialog.PrepayInputDialog;
import net.jalmenix.lib.log.LogUtils;
import net.jalmenix.lib.util2.DateUtils;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.SelectNumView;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

/**
 * <p>Title:CommonChargeAdapter </p>
 * <p>Description:收费项目适配类 </p>
 */
public class CommonChargeAdapter extends YWBaseAdapter {

    /**
     * Optional; each handler null-checks it before calling onTotalAmountChanged after amounts or
     * selection change.
     */
    TotalAmountListener listener;

    /**
     * One flag per data item, indexed by adapter position and true when that item's detail area is
     * shown.
     */
    ArrayList<Boolean> expandStates;

    /**
     * A single shared listener for all rows: it finds the row's holder through the tag set in
     * bindChargeItem, flips the flag at the holder's current position, and updates visibility and
     * arrow icon to match. Because the flag is kept per position, a reused row shows the right
     * state when it is bound again.
     */
    View.OnClickListener expandClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            ChargeViewHolder chargeViewHolder = (ChargeViewHolder) v.getTag();
            int position = chargeViewHolder.getPosition();
            if (expandStates.get(position)) {
                expandStates.set(position, false);
                chargeViewHolder.bottomChildView.setVisibility(View.GONE);
                chargeViewHolder.invideteImg.setBackgroundResource(R.drawable.dropdown);
            } else {
                expandStates.set(position, true);
                chargeViewHolder.bottomChildView.setVisibility(View.VISIBLE);
                chargeViewHolder.invideteImg.setBackgroundResource(R.drawable.dropup);
            }
        }
    };

    /**
     * 构造器
     *
     */
    public CommonChargeAdapter(Context context, List list) {
        super(context, list);
        // Runs after super so the expand flags are sized from the same list the adapter now holds.
        initExpandStates(list);
    }

    // =========================================创建都绑定的ViewHolder开始=================================================
    @Override
    public View createItemView(Context context, int viewType) {
        // Inflated without a parent, so the root layout params of the item layout are not applied
        // here.
        return LayoutInflater.from(context).inflate(R.layout.charge_center_item_layout, null);
    }

    /**
     * position records which item this holder currently shows. Listeners created during binding
     * keep the position they were made for and compare it with this field, ignoring taps after the
     * row has been reused for another item.
     */
    public class ChargeViewHolder extends YWBaseAdapter.ViewHolder {
        // 分组头部布局
        @BindView(R.id.gropChooseItem)
        View gropChooseItem;
        // 是否选中
        @BindView(R.id.arreasCheckBox)
        CheckBox arreasCheckBox;
        // 收费名称
        @BindView(R.id.chargeName)
        YWTextView chargeName;

        @BindView(R.id.itemGroupRight)
        View itemGroupRight;

        @BindView(R.id.tvItemChargeAmount)
        YWTextView tvItemChargeAmount;

        @BindView(R.id.invideteImg)
        YWTextView invideteImg;

        @BindView(R.id.bottomChildView)
        View bottomChildView;

        @BindView(R.id.arreasView)
        View arreasView;

        @BindView(R.id.arreasAmount)
        YWTextView arreasAmount;

        @BindView(R.id.preChargeAmount)
        YWTextView preChargeAmount;

        @BindView(R.id.tvDiscountInfo)
        YWTextView tvDiscountInfo;

        @BindView(R.id.selectNumView)
        SelectNumView selectNumView;

        @BindView(R.id.tvToMonth)
        YWTextView tvToMonth;

        @BindView(R.id.prepayInfoView)
        View cyclePrepayInfoView;

        @BindView(R.id.prepayAccountView)
        View prepayAccountView;

        @BindView(R.id.prepayCycleView)
        View prepayCycleView;

        @BindView(R.id.tvBanlance)
        YWTextView tvBanlance;

        @BindView(R.id.btnPrepayAmount)
        YWButton btnPrepayAmount;

        @BindView(R.id.rightIndivateIcon)
        View rightIndivateIcon;

        @BindView(R.id.balanceCycleView)
        View balanceCycleView;

        @BindView(R.id.tvBalanceCycle)
        YWTextView tvBalanceCycle;

        @BindView(R.id.prepayView)
        View prepayView;

        int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public ChargeViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public YWBaseAdapter.ViewHolder createViewHolder(View view) {
        // Goes through newViewHolder, so overriding that method changes the holder created here.
        return newViewHolder(view);
    }

    @Override
    public void bindItemView(int position, YWBaseAdapter.ViewHolder viewHolder, Object bean) {
        // Every item in the data list must be a CommonChargeBean, or this cast throws
        // ClassCastException.
        bindChargeItem(position, viewHolder, (CommonChargeBean)bean);
    }

    /**
     * 绑定组信息
     *
     */
    public void bindChargeItem(final int position, YWBaseAdapter.ViewHolder vh, final CommonChargeBean bean) {

        final ChargeViewHolder holder = (ChargeViewHolder)vh;
        // Set before any listener is attached below, because each of them compares its captured
        // position with this value.
        holder.setPosition(position);
        String isArreas = bean.getIsArreas();// 是否欠费
        String arrBalance = bean.getBillAmount(false);// 欠费金额
        String preChargAmount = bean.getChargeAmount(true);// 收费金额
        // 欠费原始金额
        FormatUtil.setAmountString(holder.arreasAmount, arrBalance);
        FormatUtil.setAmountString(holder.tvItemChargeAmount, preChargAmount);
        // The item counts as chosen unless all of its bills are unchosen. For example, one chosen
        // bill out of three makes it chosen.
        bean.setChoosed(!bean.isAllBillUnChoosed());
        holder.arreasCheckBox.setChecked(bean.isChoosed());
        // 是否支持启用预收
        if ("1".equals(bean.getIsSupport())) {
            holder.prepayView.setVisibility(View.VISIBLE);
            showDiscountInfo(bean.getCommonChargePrepay().getAdvanceAmount(), holder);// 预收优惠
            // Charge way "04" takes a free prepay amount from a dialog; every other charge way
            // prepays a number of cycles chosen with selectNumView.
            if ("04".equals(bean.getChargeWay())) {// 预付费账户
                holder.prepayAccountView.setVisibility(View.VISIBLE);
                holder.prepayCycleView.setVisibility(View.GONE);
                holder.balanceCycleView.setVisibility(View.GONE);
                if (bean.isCanPrePay()) {

                    // A positive stored amount is shown and enables the discount entry. Zero or an
                    // amount that parses to nothing shows the placeholder and clears any discount.
                    if (FormatUtil.parseDouble(bean.getPrepayAmount()) > 0) {
                        FormatUtil.setAmountText(holder.btnPrepayAmount, bean.getPrepayAmount());
                        bindDiscountClick(position, holder);
                    } else {
                        holder.btnPrepayAmount.setText("请输入预收金额");
                        resetPrepay(holder, bean);
                    }

                } else {
                    // When prepay is not allowed, the stored prepay amount is cleared so it no
                    // longer counts toward the charge amount.
                    bean.setPrepayAmountFromEdit("");
                    resetPrepay(holder, bean);
                }
                FormatUtil.setAmountString(holder.tvBanlance, bean.getBalance());
                // Runs after the button text is set because the disabled state overwrites that
                // text with the placeholder.
                setPrepayButtonState(holder.btnPrepayAmount, bean.isCanPrePay());// 预收金额按钮状态
                holder.btnPrepayAmount.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (position != holder.getPosition()) {
                            return;
                        }
                        // The bean is read again from dataList at the holder's position rather
                        // than taken from the enclosing call.
                        final CommonChargeBean bean = (CommonChargeBean) dataList.get(holder.getPosition());
                        PrepayInputDialog prepayDialog = new PrepayInputDialog(context);
                        prepayDialog.setCanceledOnTouchOutside(false);
                        prepayDialog.setListener(new PrepayInputDialog.OnInputListener() {

                            @Override
                            public void onInput(String input) {
                                if (FormatUtil.isBlank(input)) {
                                    holder.btnPrepayAmount.setText("请输入预收金额");
                                    resetPrepay(holder, bean);
                                } else {
                                    bindDiscountClick(position, holder);
                                    FormatUtil.setAmountText(holder.btnPrepayAmount, input);

                                }
                                // The input is stored even when blank, which clears the prepay
                                // amount; the item's charge amount is then recomputed and shown
                                // before the total is refreshed.
                                bean.setPrepayAmountFromEdit(input);
                                FormatUtil.setAmountString(holder.tvItemChargeAmount, bean.getChargeAmount(true));
                                if (listener != null) {
                                    listener.onTotalAmountChanged();
                                }

                            }
                        });
                        prepayDialog.show();

                    }
                });

            } else {// 按周期预收
                holder.prepayAccountView.setVisibility(View.GONE);
                holder.prepayCycleView.setVisibility(View.VISIBLE);
                holder.balanceCycleView.setVisibility(View.VISIBLE);
                FormatUtil.setAmountString(holder.tvBalanceCycle, bean.getBalance());// 账户余额
                holder.selectNumView.setNumber(bean.getPrepayCycle());// 收费周期
                holder.selectNumView.setSeletedEnabled(bean.isCanPrePay());// 收费选择范围
                // Recomputes the prepay amount, end month and charge amount for the current cycle
                // count and shows or hides the discount entry; the branch below can then hide it
                // again.
                refreshPrepayCycle(position, holder, bean, bean.getPrepayCycle());
                final CommonChargeBean chargeBean = (CommonChargeBean) dataList.get(holder.getPosition());
                holder.prepayCycleView.setVisibility(View.VISIBLE);// 显示预付费数量选择
                // Prepay info and discount are shown only when all bills are chosen and the cycle
                // count is positive; with any bill unchosen both stay hidden whatever the count.
                if (bean.isAllBillChoosed()) {// 如果账单全部选中
                    if (bean.getPrepayCycle() <= 0) {
                        holder.cyclePrepayInfoView.setVisibility(View.GONE);
                        resetPrepay(holder, chargeBean);
                    } else {
                        holder.cyclePrepayInfoView.setVisibility(View.VISIBLE);
                        bindDiscountClick(position, holder);// 绑定预收优惠点击
                    }
                } else {// 账单没有全部选中时
                    holder.tvDiscountInfo.setVisibility(View.GONE);
                    holder.cyclePrepayInfoView.setVisibility(View.GONE);
                }
                holder.selectNumView.setOnNumChangeListener(new SelectNumView.OnNumberChangeListener() {

                    @Override
                    public void onNumberChange(int num) {
                        LogUtils.logInfo("http", "holder.getTag() = " + holder.getPosition() + "  position = " + position);
                        if (position != holder.getPosition()) {
                            return;
                        }
                        // Nothing happens here for charge way "04", whose prepay is entered as an
                        // amount instead.
                        if ("04".equals(chargeBean.getChargeWay())) {
                            return;
                        }
                        // Choosing a positive count selects an unchosen item. For example, count 2
                        // on an unticked item ticks it before the amounts are refreshed.
                        if (num > 0 && !bean.isChoosed()) {

                            bean.setChoosed(true);

                            holder.arreasCheckBox.setChecked(bean.isChoosed());
                        }
                        refreshPrepayCycle(position, holder, bean, num);
                        if (listener != null) {
                            listener.onTotalAmountChanged();
                        }
                    }
                });
            }
        } else {// 未启用预收,隐藏预收模块
            holder.prepayView.setVisibility(View.GONE);
            holder.balanceCycleView.setVisibility(View.GONE);
        }
        // 是否欠费
        if ("0".equals(isArreas)) {// 有欠费
            holder.rightIndivateIcon.setVisibility(View.VISIBLE);
            holder.arreasCheckBox.setVisibility(View.VISIBLE);
            // The checkbox is set from the old choice before setSelfAndChildChoosed flips the item
            // and its bills, so both read the same previous state. Deselecting clears the prepay
            // input, an amount for "04" and a cycle count otherwise; then amounts, button and
            // picker states follow the new canPrePay value.
            holder.gropChooseItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!bean.isChooseEnable()) {
                        return;
                    }
                    holder.arreasCheckBox.setChecked(!bean.isChoosed());
                    bean.setSelfAndChildChoosed(!bean.isChoosed()); // 全选或取消全选

                    if (!bean.isChoosed()) {
                        if ("04".equals(bean.getChargeWay())) {
                            bean.setPrepayAmountFromEdit("");
                        } else {
                            holder.selectNumView.setNumber(0);
                        }
                    }
                    refreshPrepayCycle(position, holder, bean, bean.getPrepayCycle());
                    setPrepayButtonState(holder.btnPrepayAmount, bean.isCanPrePay());
                    holder.selectNumView.setSeletedEnabled(bean.isCanPrePay());
                    FormatUtil.setAmountString(holder.arreasAmount, bean.getBillAmount(false));// 清欠金额
                    if (listener != null) {
                        listener.onTotalAmountChanged();
                    }
                }
            });
            // Items with arrears never show the cycle balance row, even in cycle mode.
            holder.balanceCycleView.setVisibility(View.GONE);
            holder.arreasView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The arrears check is repeated on the bean now at the holder's position
                    // before the bill-selection page opens with that bean and its bills.
                    CommonChargeBean bean = (CommonChargeBean) dataList.get(holder.getPosition());
                    if ("0".equals(bean.getIsArreas())) {
                        ArreasChooseFragment fragment = new ArreasChooseFragment();
                        fragment.setHouseNumBean(ChargeCache.getInstance().getPayAddress());
                        fragment.setCommonChargeBean(bean);
                        fragment.setArreaList(bean.getArreaList());
                        String title = DictInfo.getInstance().getChargeName(bean.getChargeNo());
                        ((BizBaseActivity)context).startFragmentPage(fragment, title);
                    }
                }
            });
        } else {
            holder.rightIndivateIcon.setVisibility(View.GONE);
            holder.arreasCheckBox.setVisibility(View.GONE);
            // The header listener is removed so a reused row does not keep the toggle of an item
            // that had arrears.
            holder.gropChooseItem.setOnClickListener(null);
        }

        String chargeNameStr = DictInfo.getInstance().getChargeName(bean.getChargeNo());

        holder.chargeName.setText(chargeNameStr);

        // The tag lets the shared expandClickListener find this holder.
        holder.itemGroupRight.setTag(holder);
        holder.itemGroupRight.setOnClickListener(expandClickListener);

        // Restores the stored expand flag, since a reused row may still show the previous item's
        // state.
        if (expandStates.get(position)) {
            holder.bottomChildView.setVisibility(View.VISIBLE);
            holder.invideteImg.setBackgroundResource(R.drawable.dropup);
        } else {
            holder.bottomChildView.setVisibility(View.GONE);
            holder.invideteImg.setBackgroundResource(R.drawable.dropdown);
        }

        holder.tvToMonth.setText(DateUtils.formatDashedDate(bean.getToMonth()));

    }

    /**
     * 显示预收优惠,点击后弹框输入优惠金额
     */
    public void bindDiscountClick(int position, final ChargeViewHolder holder) {
        // Each call shows the discount label and replaces its click listener. The dialog caps the
        // discount at the bean's prepay amount; the entered value is shown, stored as the advance
        // amount, and triggers a total update.
        holder.tvDiscountInfo.setVisibility(View.VISIBLE);
        holder.tvDiscountInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position != holder.getPosition()) {
                    return;
                }
                final CommonChargeBean bean = (CommonChargeBean) dataList.get(holder.getPosition());
                PrepayDiscountDialog discountDialog = new PrepayDiscountDialog(context);
                discountDialog.setMaxAmount(bean.getPrepayAmount());
                discountDialog.setCanceledOnTouchOutside(false);
                discountDialog.setListener(new PrepayDiscountDialog.OnInputListener() {

                    @Override
                    public void onInput(String input) {
                        showDiscountInfo(input, holder);
                        bean.getCommonChargePrepay().setAdvanceAmount(input);
                        if (listener != null) {
                            listener.onTotalAmountChanged();
                        }
                    }
                });
                discountDialog.show();
            }

        });
    }

    /**
     * setPrepayAmountFromCycle stores the amount on the bean and returns it, so the end month and
     * charge amount read after it already reflect the new count. A count of zero or less clears
     * the discount and hides the prepay info.
     */
    public void refreshPrepayCycle(int position, final ChargeViewHolder holder, final CommonChargeBean bean, int number) {
        String preChargAmount = bean.setPrepayAmountFromCycle(number);// 预收金额
        FormatUtil.setAmountString(holder.preChargeAmount, preChargAmount);
        holder.tvToMonth.setText(DateUtils.formatDashedDate(bean.getToMonth()));

        // 收费金额
        FormatUtil.setAmountString(holder.tvItemChargeAmount, bean.getChargeAmount(true));
        if (number <= 0) {
            // 无预收周期,隐藏优惠信息
            resetPrepay(holder, bean);
            holder.cyclePrepayInfoView.setVisibility(View.GONE);
        } else {
            holder.cyclePrepayInfoView.setVisibility(View.VISIBLE);
            bindDiscountClick(position, holder);// 绑定预收优惠点击
        }
    }

    public void showDiscountInfo(String input, final ChargeViewHolder holder) {

        // Blank input shows the bare label; otherwise the amount is appended, formatted to two
        // decimals.
        if (FormatUtil.isBlank(input)) {
            holder.tvDiscountInfo.setText("预收优惠");
        } else {
            holder.tvDiscountInfo.setText("预收优惠 " + FormatUtil.formatAmount(input, 2));
        }
    }

    /**
     * 初始化每一项的展开状态,默认展开
     */
    public void initExpandStates(List<CommonChargeBean> list) {
        // A new list is built each time, so every item goes back to expanded whenever the data is
        // replaced; an empty list leaves it empty.
        expandStates = new ArrayList<Boolean>();
        if (!FormatUtil.isEmpty2(list)) {
            for (int i = 0; i < list.size(); i++) {
                expandStates.add(true);
            }
        }
    }

    /**
     * Hides the discount label, resets its text, and clears the advance amount stored on the bean.
     */
    public void resetPrepay(final ChargeViewHolder holder, final CommonChargeBean bean) {
        holder.tvDiscountInfo.setVisibility(View.GONE);
        holder.tvDiscountInfo.setText("预收优惠");
        bean.getCommonChargePrepay().setAdvanceAmount("");
    }

    public void setListener(TotalAmountListener listener) {
        this.listener = listener;
    }

    /**
     * The colour marks the state. Disabling also replaces the text with the placeholder, so any
     * amount shown on the button is lost.
     */
    public void setPrepayButtonState(YWButton btn, boolean enabled) {
        btn.setEnabled(enabled);
        if (enabled) {
            btn.setTextColor(context.getResources().getColor(R.color.topbar_red_text_color));
        } else {
            btn.setTextColor(context.getResources().getColor(R.color.tv_color_hint));
            btn.setText("请输入预收金额");
        }
    }

    public ChargeViewHolder newViewHolder(View view) {
        return new ChargeViewHolder(view);
    }

    /**
     * @see YWBaseAdapter#changeData(List)
     */
    @Override
    public void changeData(List dataList) {
        super.changeData(dataList);
        // Runs after super so the expand flags match the new list's size.
        initExpandStates(dataList);
    }

}
