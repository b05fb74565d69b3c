/*
 * A single no-argument hook that each fragment below implements to run its confirm step.
 */
package net.jalmenix.collect.main.charge.temporary.fragment;

public interface TempDoneCallback {

    public void tempdoneCallback();
}
