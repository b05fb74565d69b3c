/*
 * Process-wide holder for a shared, mutable list of PlotBean items, created lazily with
 * double-checked locking.
 */
package net.jalmenix.collect.main.charge.subscribe.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PlotDataContainer implements Serializable {

    private ArrayList<PlotBean> plotBeanList = new ArrayList<>();
    /**
     * volatile makes sure the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PlotDataContainer instance;

    private PlotDataContainer() {

    }

    public static PlotDataContainer getInstance() {
        if (instance == null) {
            synchronized (PlotDataContainer.class) {
                if (instance == null) {
                    instance = new PlotDataContainer();
                }
            }
        }
        return instance;
    }


    public void addData(PlotBean plotBeen) {
        plotBeanList.add(plotBeen);
    }


    public void clearDatas() {
        plotBeanList.clear();
    }

    /**
     * Returns the live list, not a copy, so a later clearDatas or removeData changes what every
     * holder of the list sees.
     */
    public ArrayList<PlotBean> getDatas() {
        return plotBeanList;
    }

    /**
     * ArrayList.remove uses PlotBean's equals and removes only the first matching element.
     */
    public void removeData(PlotBean plotBeen) {
        plotBeanList.remove(plotBeen);
    }


}
