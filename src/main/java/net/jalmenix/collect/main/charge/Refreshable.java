/*
 * A one-method callback type whose implementers supply refresh(), taking no arguments and
 * returning nothing.
 */
package net.jalmenix.collect.main.charge;

public interface Refreshable {

    void refresh();
}
