/*
 * Shows one fragment per tab inside a single container view, using the activity's support
 * FragmentManager. Callers set the index first, then either add a fragment at it, or hide the
 * current fragment, change the index and show the new one. Each add, hide and show is committed at
 * once, even after the activity's state has been saved. Instances come only from
 * Builder.create(...).build().
 */
package net.jalmenix.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one fragment per tab inside one container and shows or hides the one at the current
 * index.
 */
public class FragmentTabController {

    private final FragmentManager fragmentManager;

    private final int containerId;

    /**
     * Fragments are kept in tab order. add inserts at index, so adding below the end shifts later
     * fragments up, and index must be from 0 to size or add throws.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    private int index;

    private FragmentTabController(FragmentActivity activity, int containerId) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setShowIndex(int index) {
        this.index = index;
    }

    /**
     * Adds the fragment to the container at the current index.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(index, fragment);
        fragmentManager.beginTransaction().add(containerId, fragment).commitNowAllowingStateLoss();
    }

    public void hideCurrent() {
        // Needs a fragment at index; before any add, get throws.
        fragmentManager.beginTransaction().hide(fragments.get(index)).commitNowAllowingStateLoss();
    }

    public void showCurrent() {
        fragmentManager.beginTransaction().show(fragments.get(index)).commitNowAllowingStateLoss();
    }

    public static class Builder {

        private final FragmentActivity activity;

        private final int containerId;

        private Builder(FragmentActivity activity, int containerId) {
            this.activity = activity;
            this.containerId = containerId;
        }

        public static Builder create(FragmentActivity activity, int containerId) {
            return new Builder(activity, containerId);
        }

        public FragmentTabController build() {
            return new FragmentTabController(activity, containerId);
        }
    }
}
