/*
 * Lays the 27 entries of LETTERS out in equal cells along the longer side, with height winning a
 * tie, and draws the touched entry bold in blue. dispatchTouchEvent maps each touch position to a
 * cell index and reports a letter only when the index changes. It clears the highlight when the
 * finger lifts or the gesture is cancelled. choose holds the highlighted index, or -1 for none.
 */
package net.jalmenix.lib.widget.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z index bar for the sorted lists: touching or dragging over a letter reports it to the
 * listener. The letters run along the bar's longer side.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isVertical() {
        return getHeight() >= getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean vertical = isVertical();
        float cell = (vertical ? getHeight() : getWidth()) / (float) LETTERS.length;
        float cross = vertical ? getWidth() : getHeight();
        paint.setAntiAlias(true);
        // Text is 80% of the smaller of cell length and bar thickness, and at least 8 px. A bar
        // 540 px tall and 30 px wide has 20 px cells, so its text is 16 px.
        paint.setTextSize(Math.max(8f, Math.min(cell, cross) * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float along = cell * i + cell / 2;
            float x = vertical ? cross / 2 - paint.measureText(LETTERS[i]) / 2 : along - paint.measureText(LETTERS[i]) / 2;
            // Subtracting half of descent plus ascent centres the glyphs on the cell's middle,
            // instead of placing the baseline there.
            float y = (vertical ? along : cross / 2) - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float pos = isVertical() ? event.getY() / getHeight() : event.getX() / getWidth();
        // A touch at y=110 on a 540 px bar gives 110/540*27 = 5.5, truncated to 5, the letter F.
        // An index past 26, from a touch below the bar, is skipped.
        int index = (int) (pos * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming here; the view's own onTouchEvent
        // and touch listeners are bypassed.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
