/*
 * Extends BillBean so that equality and hashing depend only on the bill number, and a null bill
 * number equals only another null.
 */
package net.jalmenix.collect.main.order.bean;

import net.jalmenix.collect.data.BillBean;

public class OrderBillBean extends BillBean {

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof OrderBillBean) {
            OrderBillBean cb = (OrderBillBean) obj;
            result = (this.getBillNo() == null) ? cb.getBillNo() == null : this.getBillNo().equals(cb.getBillNo());
        }
        return result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashes the bill number alone, so equal beans share a hash. A null number adds 0, giving
        // 31*1+0 = 31.
        result = prime * result + ((getBillNo() == null) ? 0 : getBillNo().hashCode());
        return result;
    }
}
