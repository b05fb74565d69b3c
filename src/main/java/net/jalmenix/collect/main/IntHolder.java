/*
 * Immutable wrapper around one int, set once in the constructor.
 */
package net.jalmenix.collect.main;

/**
 * int值包装类
 */
public class IntHolder {

    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }

}
