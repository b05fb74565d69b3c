/*
 * Shows a labelled field that opens the activity's plot picker and remembers the chosen plot id
 * and name. After a pick it shows the name and passes the new id to each PlotIdSettable given to
 * setNeedPlotIdViews, which is how fields that depend on the plot are reset. handleResult puts a
 * one-element plotInfo list into the request params, and isRequired blocks submission while no
 * plot id is set. setPlotId and setPlotName prefill values without notifying the dependent views.
 */
package net.jalmenix.collect.main.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.R;
import net.jalmenix.collect.base.BizBaseActivity;
import net.jalmenix.collect.data.UserInfo;
import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.PlotIdSettable;
import net.jalmenix.collect.main.order.view.base.Requirable;
import net.jalmenix.collect.main.order.view.base.ResponseHandler;
import net.jalmenix.lib.dialog.ToastUtil;
import net.jalmenix.lib.util2.FormatUtil;
import net.jalmenix.lib.widget.YWTextView;

/**
 * 这是一个小区选择控件
 * 通过 setNeedPlotIdViews 指定其它需要监听小区id变化的 View，
 * 这样一旦小区id改变了，其它控件（如选房）就能重置
 */
public class ChoosePlotView extends FrameLayout implements Requirable, ElementNamed, ResponseHandler {


    private YWTextView elementNameView;

    private YWTextView plotNameView;

    /**
     * 是否为必选
     */
    private boolean required;


    /**
     * 控件名称
     */
    private String elementName;


    private String plotId;

    private String plotName;

    /**
     * Set only when the context is a BizBaseActivity; without it, tapping the field does nothing.
     */
    private BizBaseActivity activity;

    /**
     * 一旦小区id改变，就需要通知到这些控件，让它们重置
     */
    private List<PlotIdSettable> plotViews;

    public ChoosePlotView(Context context) {
        super(context);
        initView(context);
    }

    public ChoosePlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChoosePlotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.choose_plot_layout, this, true);

        View choosePlotLayout = view.findViewById(R.id.ll_choose_plot);

        plotNameView = view.findViewById(R.id.tv_plot);

        elementNameView = view.findViewById(R.id.tv_element_name);

        if (context instanceof BizBaseActivity) {
            activity = (BizBaseActivity) context;
        }

        choosePlotLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    // The company id comes from UserInfo, and the current plotId is passed along;
                    // it is null before the first pick or setPlotId call.
                    activity.choosePlotDesign(UserInfo.getInstance().getCompanyID(),true,plotId, new BizBaseActivity.PlotCallback() {
                        @Override
                        public void onPlotChosen(String plotName, String plotId) {
                            ChoosePlotView.this.plotName = plotName;
                            ChoosePlotView.this.plotId = plotId;
                            plotNameView.setText(plotName);
                            // setPlotId is called on every pick, even when the same plot is chosen
                            // again, so dependent fields are reset each time.
                            if (!FormatUtil.isEmpty2(plotViews)){
                                for (PlotIdSettable plotIdSetable : plotViews){
                                    plotIdSetable.setPlotId(plotId);
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Stores the caller's list by reference; null or an empty list means no view is notified on a
     * pick.
     */
    public void setNeedPlotIdViews(List<PlotIdSettable> plotIdSetables){
        plotViews = plotIdSetables;
    }

    @Override
    public void handleResult(Map<String, Object> params) {

        List<Map<String, Object>> plotList = new ArrayList<>();
        Map<String, Object> plot = new HashMap<>();

        // Blank values are left out, so with no plot chosen plotInfo still holds one map, which is
        // then empty.
        if(!FormatUtil.isBlank(plotId)) {
            plot.put("plotId", plotId);
        }

        if (!FormatUtil.isBlank(plotName)) {
            plot.put("plotName", plotName);
        }

        plotList.add(plot);

        params.put("plotInfo", plotList);

    }

    @Override
    public boolean isRequired() {
        // A blank or null plotId fails only when the field is required; the toast text is built
        // from elementName.
        if (required && FormatUtil.isBlank(plotId)) {
            ToastUtil.getInstance().toastInCenter("请选择" + elementName);
            return false;
        }
        return true;
    }

    public String getPlotId() {
        return plotId;
    }

    public String getPlotName() {
        return plotName;
    }

    @Override
    public void setRequird(boolean required) {
        this.required = required;
    }

    @Override
    public void setElementName(String name) {
        this.elementName = name;
        if (!FormatUtil.isBlank(name)) {
            elementNameView.setText(name);
        }
    }

    /**
     * Only stores the id: the label and the views given to setNeedPlotIdViews are not updated.
     */
    public void setPlotId(String plotId) {
        this.plotId = plotId;
    }

    public void setPlotName(String plotName){
        this.plotName = plotName;
        // plotNameView is null only if the layout has no tv_plot view.
        if (plotNameView != null){
            plotNameView.setText(plotName);
        }
    }
}
