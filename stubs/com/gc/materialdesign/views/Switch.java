// Stand-in for the MaterialDesign library's Switch view (not served): a framework switch that
// tells its listener when the user taps or drags it; setChecked from code tells nobody.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class Switch extends android.widget.Switch {

    private CheckBox.OnCheckListener onCheckListener;

    /** True while a user's tap or drag is being handled. */
    private boolean userChange;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOncheckListener(CheckBox.OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    @Override
    public void toggle() {
        userChange = true;
        try {
            super.toggle();
        } finally {
            userChange = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        userChange = true;
        try {
            return super.onTouchEvent(event);
        } finally {
            userChange = false;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && userChange) {
            CheckBox.notifyCheck(onCheckListener, checked);
        }
    }
}
