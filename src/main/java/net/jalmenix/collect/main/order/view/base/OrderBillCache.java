/*
 * Single shared list of order bills, reached through getInstance. The instance is created lazily
 * with double-checked locking on a volatile field. getBills hands out the live list, so callers'
 * changes and clear act on that one list.
 */
package net.jalmenix.collect.main.order.view.base;

import java.util.ArrayList;
import java.util.List;

import net.jalmenix.collect.main.order.bean.OrderBillBean;

public class OrderBillCache {

    private static volatile OrderBillCache instance;

    private List<OrderBillBean> bills = new ArrayList<>();

    private OrderBillCache() {

    }

    public static OrderBillCache getInstance() {
        if (instance == null) {
            synchronized (OrderBillCache.class) {
                if (instance == null) {
                    instance = new OrderBillCache();
                }
            }
        }
        return instance;
    }

    public List<OrderBillBean> getBills() {
        return bills;
    }

    public void clear(){
        bills.clear();
    }
    
}
