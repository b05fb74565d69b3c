/*
 * Immutable holder for one boolean, fixed when the object is built.
 */
package net.jalmenix.collect.main.order.bean;

public class ChooseFlag {
    public final boolean value;

    public ChooseFlag(boolean value) {
        this.value = value;
    }
}
