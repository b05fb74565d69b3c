/*
 * Single-method callback that hands a ChooseConditionBean to its implementer.
 */
package net.jalmenix.collect.main.charge.chargerecord;

public interface ChooseConditionListener {
    void onChooseCondition(ChooseConditionBean bean);
}
