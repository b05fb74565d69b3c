/*
 * Contract pairing a required-flag getter with its setter, named setRequird.
 */
package net.jalmenix.collect.main.order.view.base;

public interface Requirable {

    public boolean isRequired();

    public void setRequird(boolean isRequird);

}
