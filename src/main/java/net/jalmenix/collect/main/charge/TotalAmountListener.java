/*
 * Callback that TempChargeView fires after deleting a temporary charge, letting its owner
 * recompute and show the new total.
 */
package net.jalmenix.collect.main.charge;

public interface TotalAmountListener {

    void onTotalAmountChanged();
}
