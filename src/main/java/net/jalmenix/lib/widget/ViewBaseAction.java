/*
 * Contract for views that can show and hide a menu.
 */
package net.jalmenix.lib.widget;

public interface ViewBaseAction
{
    void showMenu();

    void hideMenu();
}
