/*
 * A LinearLayout for picking one charge from a grid built from SupportBean entries; each cell's
 * label is looked up through DictInfo from the bean's charge number. Tapping the collapsed row
 * chooseChargeView opens the grid and hides the row and any views passed to setOtherView. Tapping
 * a cell closes the grid, restores those views, shows the label and hands the position and bean to
 * the listener. No selection is stored in this view, so callers learn it only through the
 * callback.
 */
package net.jalmenix.collect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.collect.data.DictInfo;
import net.jalmenix.collect.data.SupportBean;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class NotOwnerChargeChooseView extends LinearLayout {
    /**
     * Used for inflation and for the dimension lookups in ChargeAdapter.
     */
    Context context;
    private ChargeChoosedListener callback;

    @BindView(R.id.chooseChargeView)
    View chooseChargeView;
    @BindView(R.id.chargeGridView)
    GridViewInScrollView chargeGridView;
    @BindView(R.id.tvChargeType)
    YWTextView tvChargeName;

    /**
     * Receives the tapped position and the SupportBean behind it.
     */
    public interface ChargeChoosedListener {
        public void onChargeChoosed(int position, SupportBean supportBean);
    }

    public NotOwnerChargeChooseView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NotOwnerChargeChooseView(Context context, AttributeSet attrs) {
        //通过布局文件来加载时系统调用的是这个构造函数
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NotOwnerChargeChooseView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Attaches the layout's children to this view before ButterKnife.bind looks them up.
        LayoutInflater.from(context).inflate(R.layout.charge_choose_layout, this);

        ButterKnife.bind(this);

    }

    /**
     * Held as passed, not copied, and handed straight to the adapter.
     */
    private List<SupportBean> charges;

    public void showChargeGrid() {
        chargeGridView.setVisibility(View.VISIBLE);
        if (otherViews != null) {
            for (int i = 0; i < otherViews.length; i++) {
                otherViews[i].setVisibility(View.GONE);
            }
        }
        chooseChargeView.setVisibility(View.GONE);
    }

    @OnClick(R.id.chooseChargeView)
    public void chooseChargeView() {
        showChargeGrid();
    }

    public void setChargeChoosedCallBack(ChargeChoosedListener chargeChoosedCallback) {
        this.callback = chargeChoosedCallback;
    }

    /**
     * Each call replaces the grid's adapter with a new one over the given list.
     */
    public void setChargeCodesAndNames(List<SupportBean> charges) {
        this.charges = charges;

        ChargeAdapter chargeAdapter = new ChargeAdapter(context, this.charges);

        chargeGridView.setAdapter(chargeAdapter);
    }

    /**
     * Null until setOtherView is called; these views are toggled opposite to the grid.
     */
    View[] otherViews;

    public void setOtherView(View... view) {
        otherViews = view;

    }

    /**
     * Being a non-static inner class, its click handlers reach the outer view's fields and
     * callback.
     */
    public class ChargeAdapter extends YWBaseAdapter {

        public ChargeAdapter(Context context, List<SupportBean> list) {
            super(context, list);
        }


        @Override
        public View createItemView(Context context, int position) {
            return LayoutInflater.from(context).inflate(R.layout.percharge_item, null);
        }

        @Override
        public ViewHolder createViewHolder(View convertView) {
            return newLeftHolder(convertView);
        }

        public LeftHolder newLeftHolder(View parent) {
            return new LeftHolder(parent);
        }

        public void bindChargeItem(final int position, ViewHolder holder, final SupportBean charge) {
            // The label comes from DictInfo at bind time, not from the bean itself, and is reused
            // for the padding rule and the collapsed row.
            final String chargeName = DictInfo.getInstance().getChargeName(charge.getChargeNo());
            LeftHolder chargeHolder = (LeftHolder) holder;
            chargeHolder.textView.setText(chargeName);

            // Labels over 10 characters keep only horizontal x15 padding; shorter ones get x15 on
            // all four sides.
            if (chargeName.length() > 10) {
                chargeHolder.textView.setPadding((int)context.getResources().getDimension(R.dimen.x15), 0, (int)context.getResources().getDimension(R.dimen.x15), 0);
            } else {
                chargeHolder.textView.setPadding((int)context.getResources().getDimension(R.dimen.x15), (int)context.getResources().getDimension(R.dimen.x15), (int)context.getResources().getDimension(R.dimen.x15), (int)context.getResources().getDimension(R.dimen.x15));
            }

            chargeHolder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chargeGridView.setVisibility(GONE);
                    if (otherViews != null) {
                        for (int i = 0; i < otherViews.length; i++) {
                            otherViews[i].setVisibility(VISIBLE);
                        }
                    }
                    chooseChargeView.setVisibility(View.VISIBLE);
                    tvChargeName.setText(chargeName);
                    if (callback != null) {
                        // The listener receives the bean itself, so callers read the chosen charge
                        // from it.
                        callback.onChargeChoosed(position, charge);
                    }
                }
            });

        }

        @Override
        public void bindItemView(int index, ViewHolder holder, Object model) {
            // The adapter list holds SupportBean items, so each model is cast back to one.
            SupportBean info = (SupportBean) model;
            bindChargeItem(index, holder, info);
        }


        class LeftHolder extends ViewHolder {
            @BindView(R.id.tvName)
            YWTextView textView;

            public LeftHolder(View view) {
                super(view);
            }
        }


    }

}
