/*
 * Contract for objects that can be told to refresh, with no arguments.
 */
package net.jalmenix.collect.main.order.view.base;

public interface Refreshable {

    public void refresh();

}
