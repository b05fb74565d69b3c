/*
 * Wraps a RichEditor, built in code with full width and wrapped height, as a display-only view.
 * getHtml and setHtml pass straight through, and touch interception keeps every touch away from
 * the editor.
 */
package net.jalmenix.collect.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import net.jalmenix.collect.widget.richeditor.RichEditor;

public class RichTextLayout extends RelativeLayout {

    private RichEditor richEditor;

    public RichTextLayout(Context context) {
        this(context, null);
    }

    public RichTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        richEditor = new RichEditor(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        richEditor.setLayoutParams(params);
        addView(richEditor);

    }

    public String getHtml() {
        return richEditor.getHtml();
    }

    public void setHtml(String html) {
        richEditor.setHtml(html);
    }

    public RichEditor getRichEditor() {
        return richEditor;
    }

    // 拦截所有触摸事件，子控件不可编辑
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for each event, including the first down, means the editor never receives
        // a touch, so it cannot be edited or scrolled by touch.
        return true;
    }
}
