/*
 * Holds a single boolean that is fixed at construction and cannot be reassigned.
 */
package net.jalmenix.collect.main.check.bean;

public class BooleanHolder {
    public final boolean value;

    public BooleanHolder(boolean initValue) {
        this.value = initValue;
    }
}
