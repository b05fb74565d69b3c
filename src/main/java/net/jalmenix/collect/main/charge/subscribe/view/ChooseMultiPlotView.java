/*
 * Compound view that shows the first two plots of a chosen list, each with a delete button, plus a
 * "more" button when there are more than two. It takes its list from PlotDataContainer when it is
 * inflated. It relies on its host activity to pick plots, to recompute the total after each
 * refresh, and to open PlotViewActivity. Deleting a row removes that plot and rebuilds every row.
 * Picking only replaces the list contents; the rows change when refreshPlotViews is called.
 */
package net.jalmenix.collect.main.charge.subscribe.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.charge.subscribe.PlotViewActivity;
import net.jalmenix.collect.main.charge.subscribe.SubscribeActivity;
import net.jalmenix.collect.main.charge.subscribe.bean.PlotBean;
import net.jalmenix.collect.main.charge.subscribe.bean.PlotDataContainer;
import net.jalmenix.lib.widget.YWButton;
import net.jalmenix.lib.widget.YWTextView;

public class ChooseMultiPlotView extends LinearLayout {

    @BindView(R.id.ll_plot_view)
    LinearLayout llPlotView;
    @BindView(R.id.btn_more)
    YWButton btnMore;

    /**
     * Edited in place by the delete handlers and the pick callback rather than being replaced.
     */
    private ArrayList<PlotBean> plotBeans;

    private SubscribeActivity subscribeActivity;

    public ChooseMultiPlotView(Context context) {
        this(context, null);
    }

    public ChooseMultiPlotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ChooseMultiPlotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true the inflated children go straight into this layout, and the
        // returned view is this layout itself, which ButterKnife binds from.
        View view = LayoutInflater.from(context).inflate(R.layout.choose_multi_plot_layout, this, true);
        ButterKnife.bind(this, view);
        plotBeans = PlotDataContainer.getInstance().getDatas();
        PlotDataContainer.getInstance().clearDatas();
        // Assigned only for a BizBaseActivity context, where the cast requires a
        // SubscribeActivity; for any other context the field stays null and the methods that use
        // it would throw.
        if (context instanceof BizBaseActivity) {
            subscribeActivity = (SubscribeActivity) context;
        }

    }


    private void addPlotView(final PlotBean plotBean) {
        // attachToRoot false takes layout params from llPlotView without attaching the row; the
        // addView call at the end attaches it.
        View view = LayoutInflater.from(subscribeActivity).inflate(R.layout.polt_item_layout, llPlotView, false);
        YWTextView tvPlotName = view.findViewById(R.id.tv_plot_name);
        FrameLayout delBtn = view.findViewById(R.id.btn_del);
        tvPlotName.setText(plotBean.getPlotName());
        delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row captures its own plot, so removal matches that object by equals; the
                // refresh then rebuilds the rows and updates the total.
                plotBeans.remove(plotBean);
                refreshPlotViews();
            }
        });
        llPlotView.addView(view);
    }


    private void updateMoreVisibility() {
        // Matches the two-row limit in refreshPlotViews: with 3 plots you get two rows and the
        // button, and with 2 plots you get two rows and no button.
        if (plotBeans.size() > 2) {
            btnMore.setVisibility(VISIBLE);
        } else {
            btnMore.setVisibility(GONE);
        }
    }


    public void refreshPlotViews() {
        // Old rows are cleared first because addPlotView always appends.
        llPlotView.removeAllViews();
        // Caps the rows at two: a list of 5 plots gives plotSize 2, and an empty list gives 0
        // rows.
        int plotSize = plotBeans.size() > 2 ? 2 : plotBeans.size();
        for (int i = 0; i < plotSize; i++) {
            addPlotView(plotBeans.get(i));
        }
        subscribeActivity.updateTotal();
        updateMoreVisibility();
    }

    @OnClick({R.id.btn_choose})
    public void onViewClicked() {
        // Passes the company id and the current list; the callback copies the chosen plots into
        // this same list object.
        subscribeActivity.choosePlotList(UserInfo.getInstance().getCompanyID(), plotBeans, new BizBaseActivity.PlotListCallback() {
            @Override
            public void onPlotsChosen(ArrayList<PlotBean> list) {
                // The list is cleared and refilled rather than reassigned, so the delete handlers
                // that hold this list keep working on the current contents.
                plotBeans.clear();
                for (PlotBean plot : list) {
                    plotBeans.add(plot);
                }
            }
        });

    }

    @OnClick(R.id.btn_more)
    public void onMoreClicked() {
        // Opens PlotViewActivity with no extras.
        subscribeActivity.startActivity(new Intent(subscribeActivity, PlotViewActivity.class));
    }


}
