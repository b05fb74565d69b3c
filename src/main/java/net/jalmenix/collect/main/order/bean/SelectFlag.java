package net.jalmenix.collect.main.order.bean;

/**
 * Immutable boolean holder. Changing the value requires a new instance.
 */
public class SelectFlag {
    public final boolean value;

    public SelectFlag(boolean value) {
        this.value = value;
    }
}
