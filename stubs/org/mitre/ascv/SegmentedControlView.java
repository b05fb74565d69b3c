// Stand-in for the segmented control view library (not served): a row of labelled segments. A tap
// on another segment selects it and tells the listener its name and raw name; setDefaultSelection
// selects without telling.
package org.mitre.ascv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentedControlView extends LinearLayout {

    /**
     * These colours are fixed, and the custom XML attributes the library reads for colours, items
     * and default selection are ignored; only standard view attributes reach the superclass.
     */
    private static final int ACCENT_COLOR = 0xFF2B7BD6;

    private static final int PLAIN_COLOR = 0xFFFFFFFF;

    private String[] names = new String[0];

    private String[] rawNames = new String[0];

    private int selected;

    private OnSelectionChangedListener listener;

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The accent shows between and around the segments as a border.
        setBackgroundColor(ACCENT_COLOR);
        setPadding(2, 2, 2, 2);
    }

    public void setItems(String[] names, String[] rawNames) {
        this.names = names;
        this.rawNames = rawNames;
        removeAllViews();
        for (int i = 0; i < names.length; i++) {
            final int position = i;
            TextView segment = new TextView(getContext());
            segment.setText(names[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(8, 12, 8, 12);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != selected) {
                        setDefaultSelection(position);
                        if (listener != null) {
                            listener.newSelection(SegmentedControlView.this.names[position],
                                    SegmentedControlView.this.rawNames[position]);
                        }
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(i == 0 ? 0 : 2, 0, 0, 0);
            addView(segment, params);
        }
        showSelection();
    }

    public void setDefaultSelection(int position) {
        selected = position;
        showSelection();
    }

    /** The index of value in items, or -1 when it is not there. */
    public int getSelectedPosition(String[] items, String value) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean on = i == selected;
            segment.setSelected(on);
            segment.setBackgroundColor(on ? ACCENT_COLOR : PLAIN_COLOR);
            segment.setTextColor(on ? PLAIN_COLOR : ACCENT_COLOR);
        }
    }

    public interface OnSelectionChangedListener {

        void newSelection(String name, String rawName);
    }
}
