/*
 * Declares a single no-argument callback, onSingleTapUp, for implementers.
 */
package net.jalmenix.lib.widget;

public interface ListViewonSingleTapUpListenner {

    void onSingleTapUp();
}
