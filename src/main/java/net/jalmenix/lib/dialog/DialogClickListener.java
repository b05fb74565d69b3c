/*
 * Callback for the left and right buttons of the library's dialogs.
 */
package net.jalmenix.lib.dialog;

public interface DialogClickListener {
    void leftClickListener();

    void rightClickListener();
}
