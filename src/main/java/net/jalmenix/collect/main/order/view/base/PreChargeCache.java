package net.jalmenix.collect.main.order.view.base;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.main.order.bean.OrderPreChargeBean;

/**
 * Process-wide holder of the pre-charge rows picked in the order flow. The pick screens
 * (ChoosePreChargeActivity, ModifyPreChargeActivity) add to the list, and the form views and
 * DelPreChargeActivity show and remove from it. getPreCharges returns the list itself.
 */
public class PreChargeCache {

    private static volatile PreChargeCache instance;

    private List<OrderPreChargeBean> preCharges = new ArrayList<>();

    private PreChargeCache() {

    }

    public static PreChargeCache getInstance() {
        if (instance == null) {
            synchronized (PreChargeCache.class) {
                if (instance == null) {
                    instance = new PreChargeCache();
                }
            }
        }
        return instance;
    }

    public List<OrderPreChargeBean> getPreCharges() {
        return preCharges;
    }

    /**
     * Empties the list in place, so lists already obtained from getPreCharges see it empty.
     */
    public void reset() {
        preCharges.clear();
    }
}
