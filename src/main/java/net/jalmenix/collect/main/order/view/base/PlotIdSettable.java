/*
 * Contract for objects that accept a plot identifier through one setter.
 */
package net.jalmenix.collect.main.order.view.base;

public interface PlotIdSettable {

    void setPlotId(String plotId);

}
