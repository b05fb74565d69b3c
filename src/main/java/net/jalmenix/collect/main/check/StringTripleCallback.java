/*
 * Callback that delivers a chosen check type, check date and name as strings.
 */
package net.jalmenix.collect.main.check;

public interface StringTripleCallback {
    public void onResult(String checkType, String checkDate, String name);
}
