/*
 * Callback contract that hands a listener an old string value and a new one.
 */
package net.jalmenix.base;

public interface ChangeBindCarCallBack {
     void onBindCarChanged(String oldValue,String newValue);
}
