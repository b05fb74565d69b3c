/*
 * Immutable holder for one string, fixed when the object is built.
 */
package net.jalmenix.collect.main.order.bean;

public class ElementValue {
    public final String value;

    public ElementValue(String value) {
        this.value = value;
    }
}
