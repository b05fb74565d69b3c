/*
 * Empty class with no fields, methods or declared constructors.
 */
package net.jalmenix.collect.main.misc;

public class Stub {
}
