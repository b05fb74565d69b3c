/*
 * Callback that receives the previous and the new car number.
 */
package net.jalmenix.lib.callback;

public interface ChangeBindCarCallBack {

    public void onBindCarChanged(String preCarNo, String carNo);
}
