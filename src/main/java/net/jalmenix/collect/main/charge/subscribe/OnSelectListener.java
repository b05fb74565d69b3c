/*
 * Callback interface that reports the position of a selected item.
 */
package net.jalmenix.collect.main.charge.subscribe;

public interface OnSelectListener {
    void onSelected(int position);
}
