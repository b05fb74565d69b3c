// Stand-in for MPAndroidChart 2.x's DataSet: entries drawn in one colour (the label is not drawn).
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<E extends Entry> {

    private final List<E> entries;
    protected int color = 0xFF3F8FD2;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
    }

    public List<E> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }
}
