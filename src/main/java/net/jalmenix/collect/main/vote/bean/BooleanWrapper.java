/*
 * Boxes one final boolean so it can be passed around as an object.
 */
package net.jalmenix.collect.main.vote.bean;

public class BooleanWrapper {

    public final boolean value;

    public BooleanWrapper(boolean value) {
        this.value = value;
    }
}
