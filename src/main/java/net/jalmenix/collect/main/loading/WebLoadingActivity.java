/*
 * Loading screen variant that never finishes early for not being task root.
 */
package net.jalmenix.collect.main.loading;

public class WebLoadingActivity extends LoadingActivity{

    @Override
    protected boolean onStatusUpdated() {
        return false;
    }
}
