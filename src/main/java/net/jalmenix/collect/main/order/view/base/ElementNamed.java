/*
 * Single-method contract for objects that accept an element name.
 */
package net.jalmenix.collect.main.order.view.base;

public interface ElementNamed {
    void setElementName(String name);
}
