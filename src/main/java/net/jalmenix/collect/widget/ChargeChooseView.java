/*
 * A LinearLayout that lets the user pick one charge from a grid of names. The collapsed row
 * chooseChargeView shows the chosen name; tapping it opens the grid and hides both the row and any
 * views passed to setOtherView. setChargeCodesAndNames fills the grid through ChargeAdapter.
 * Tapping a cell reverses the visibility, stores the code at the same index together with the
 * name, and notifies the listener.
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

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.base.YWBaseAdapter;
import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.GridViewInScrollView;
import net.jalmenix.lib.widget.YWTextView;

public class ChargeChooseView extends LinearLayout {
    /**
     * Kept for inflation and for the dimension lookups in ChargeAdapter.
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
     * Receives the tapped grid position and the displayed name.
     */
    public interface ChargeChoosedListener {
        public void onChargeChoosed(int position, String name);
    }

    public ChargeChooseView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ChargeChooseView(Context context, AttributeSet attrs) {
        //通过布局文件来加载时系统调用的是这个构造函数
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ChargeChooseView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Both stay null until a grid cell is tapped, so the getters return null before any choice.
     */
    private String chargeName;
    private String chargeCode;

    private void initView() {
        // Attaches the layout's children to this view; this must come before ButterKnife.bind,
        // which looks up their ids.
        LayoutInflater.from(context).inflate(R.layout.charge_choose_layout, this);

        ButterKnife.bind(this);

    }

    private List<String> chargeNames;
    /**
     * Kept as passed and indexed by grid position, so it needs at least as many entries as there
     * are names.
     */
    private String[] chargeCodes;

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

    public String getChargeCode() {
        return chargeCode;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeChoosedCallBack(ChargeChoosedListener chargeChoosedCallback) {
        this.callback = chargeChoosedCallback;
    }

    /**
     * Names are copied into a new list, and a null array gives an empty grid; each call installs a
     * new adapter in place of the old one.
     */
    public void setChargeCodesAndNames(String[] chargeCodes, String[] chargeNames) {
        this.chargeCodes = chargeCodes;
        this.chargeNames = new ArrayList<String>();
        if (chargeNames != null) {
            for (int i = 0; i < chargeNames.length; i++) {
                this.chargeNames.add(chargeNames[i]);
            }
        }

        ChargeAdapter chargeAdapter = new ChargeAdapter(context, this.chargeNames);

        chargeGridView.setAdapter(chargeAdapter);
    }

    /**
     * Null until setOtherView is called; these views are hidden while the grid is open and shown
     * again after a pick.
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

        public ChargeAdapter(Context context, List<String> list) {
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

        public void bindChargeItem(final int position, ViewHolder holder, final String name) {
            LeftHolder chargeHolder = (LeftHolder) holder;
            chargeHolder.textView.setText(name);

            // Names over 10 characters get horizontal padding only, while shorter ones get x15 on
            // every side: a 12-character name gets (x15, 0, x15, 0).
            if (name.length() > 10) {
                chargeHolder.textView.setPadding((int)context.getResources().getDimension(R.dimen.x15), 0, (int)context.getResources().getDimension(R.dimen.x15), 0);
            } else {
                chargeHolder.textView.setPadding((int)context.getResources().getDimension(R.dimen.x15), (int)context.getResources().getDimension(R.dimen.x15), (int)context.getResources().getDimension(R.dimen.x15), (int)context.getResources().getDimension(R.dimen.x15));
            }

            final String finalName = name;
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
                    tvChargeName.setText(name);
                    // The code is taken from chargeCodes at the tapped cell's position, matching
                    // the name at the same index.
                    chargeCode = chargeCodes[position];
                    chargeName = name;
                    if (callback != null) {
                        callback.onChargeChoosed(position, finalName);
                    }
                }
            });


        }

        @Override
        public void bindItemView(int index, ViewHolder holder, Object model) {
            // The adapter list holds the names, so each model is a String.
            String info = (String) model;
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
