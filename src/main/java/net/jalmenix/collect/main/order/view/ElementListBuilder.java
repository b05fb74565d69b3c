/*
 * Rebuilds the order form in one pass over the element maps, then wires the views together and
 * refreshes them. The first loop creates each view and applies the name, required flag and switch
 * key according to the interfaces the view implements. It also collects the plot-dependent and
 * personalized views and adds every view in list order. Links are set only after every view
 * exists, so a plot or company element may come before or after the views that depend on it.
 * Refresh runs last, once all links are in place.
 */
package net.jalmenix.collect.main.order.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmenix.collect.main.order.view.base.ElementNamed;
import net.jalmenix.collect.main.order.view.base.PlotIdSettable;
import net.jalmenix.collect.main.order.view.base.Refreshable;
import net.jalmenix.collect.main.order.view.base.Requirable;
import net.jalmenix.lib.util2.FormatUtil;

/**
 * Builds the dynamic form of OrderBuildActivity from the service's elementList. Each element map
 * gives elementType (which view), elementName (its label), isRequired ("1" = must be filled) and,
 * for a switch, elementKey. Elements of an unknown type are skipped. The views that depend on the
 * plot are handed to the form's plot element, and the personalized-settings views to its company
 * element.
 */
public class ElementListBuilder {

    private final Activity activity;

    private final LinearLayout container;

    public ElementListBuilder(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void buildElements(List<Map<String, Object>> elements) {
        // Old views are removed first, so an empty list leaves an empty form.
        container.removeAllViews();
        if (FormatUtil.isEmpty(elements)) {
            return;
        }
        List<PlotIdSettable> plotViews = new ArrayList<>();
        List<PersonalizedSettingsView> personalizedViews = new ArrayList<>();
        ChoosePlotView plotView = null;
        ChooseCompanyView companyView = null;

        for (Map<String, Object> element : elements) {
            View view = createView(FormatUtil.getMapString(element, "elementType"));
            if (view == null) {
                continue;
            }
            if (view instanceof ElementNamed) {
                ((ElementNamed) view).setElementName(FormatUtil.getMapString(element, "elementName"));
            }
            if (view instanceof Requirable) {
                ((Requirable) view).setRequird("1".equals(FormatUtil.getMapString(element, "isRequired")));
            }
            if (view instanceof DelElementView) {
                ((DelElementView) view).setElementKey(FormatUtil.getMapString(element, "elementKey"));
            }
            // A view can be plot-dependent and also belong to one of the kinds below, so this
            // check stands apart from that chain.
            if (view instanceof PlotIdSettable) {
                plotViews.add((PlotIdSettable) view);
            }
            // If several plot or company elements appear, the last one of each wins.
            if (view instanceof ChoosePlotView) {
                plotView = (ChoosePlotView) view;
            } else if (view instanceof ChooseCompanyView) {
                companyView = (ChooseCompanyView) view;
            } else if (view instanceof PersonalizedSettingsView) {
                personalizedViews.add((PersonalizedSettingsView) view);
            }
            container.addView(view);
        }

        if (plotView != null) {
            plotView.setNeedPlotIdViews(plotViews);
        }
        for (PersonalizedSettingsView view : personalizedViews) {
            // companyView may still be null here; each personalized view then falls back to the
            // user's own company when it refreshes.
            view.setCompanyView(companyView);
        }
        // Refresh walks the container rather than the collected lists, so each refreshable view is
        // refreshed once, in form order.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof Refreshable) {
                ((Refreshable) view).refresh();
            }
        }
    }

    private View createView(String type) {
        // Matching is exact and case-sensitive; for example, "Plot" yields null.
        switch (type) {
            case "company":
                return new ChooseCompanyView(activity);
            case "plot":
                return new ChoosePlotView(activity);
            case "houses":
                return new ChooseHousesView(activity);
            case "houseMonth":
                return new ChooseHouseMonthView(activity);
            case "month":
                return new ChooseMonthView(activity);
            case "bill":
                return new ChooseBillView(activity);
            case "preCharge":
                return new DelPreChargeView(activity);
            case "modifyPreCharge":
                return new ModifyPreChargeView(activity);
            case "switch":
                return new DelElementView(activity);
            case "personalized":
                return new PersonalizedSettingsView(activity);
            default:
                return null;
        }
    }
}
