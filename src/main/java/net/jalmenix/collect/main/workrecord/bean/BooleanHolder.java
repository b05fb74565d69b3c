/*
 * Wraps one boolean in a final field so it can be passed around as an object.
 */
package net.jalmenix.collect.main.workrecord.bean;

public class BooleanHolder {
	public final boolean value;

	public BooleanHolder(boolean value) {
		this.value = value;
	}
}
