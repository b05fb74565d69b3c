/*
 * Adds an isInit flag and an abstract loadView hook for subclasses.
 */
package net.jalmenix.collect.base;

public abstract class ChargeBaseFragment extends BizFragment
{
    protected boolean isInit;

    public abstract void loadView();
}
