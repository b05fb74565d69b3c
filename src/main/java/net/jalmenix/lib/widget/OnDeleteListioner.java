package net.jalmenix.lib.widget;

/**
 * Delete callback of a DelSlideListView row: isCandelete says whether the row at a position may be
 * swiped open, onDelete deletes it.
 */
public interface OnDeleteListioner {

    boolean isCandelete(int position);

    void onDelete(int position);
}
