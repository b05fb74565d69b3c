package net.jalmenix.lib.entity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

/**
 * One tab of HostFragementActivity: its title, icon (a drawable before a resource id), text color
 * resource, position and the fragment it shows.
 */
public class TabItem {

    public String title;

    public Drawable icon;

    public int iconRes;

    public int textColor;

    public int index;

    public Fragment fragment;
}
