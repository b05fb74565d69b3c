/*
 * Builds the placeholder shown when a list has no rows (an image plus a hint line) and hangs it
 * next to a ListView. Both createEmptyView overloads inflate the same layout and differ only in
 * where the hint text comes from. attachEmptyView wraps that view in a new FrameLayout, adds the
 * frame to the list's parent and registers the inner view with ListView.setEmptyView.
 * toFrameParams turns the view's layout params into frame params.
 */
package net.jalmenix.collect.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import net.jalmenix.collect.R;
import net.jalmenix.lib.widget.YWTextView;

public class EmptyViews {

    /**
     * Returns null when context is null, and callers must check for that. The drawable goes on the
     * background, not as the image source, so it stretches to the view's bounds.
     */
    public static View createEmptyView(Context context, int drawableId, int stringId) {
        View emptyView = null;
        if (context != null) {
            LayoutInflater inch = LayoutInflater.from(context);
            emptyView = inch.inflate(R.layout.nothing_emptyview, null);
            View iView = emptyView.findViewById(R.id.imgView);
            iView.setBackgroundResource(drawableId);
            YWTextView textHint = emptyView.findViewById(R.id.tvHint);
            textHint.setText(stringId);
        }
        return emptyView;
    }

    /**
     * Same as the resource overload, but sets the hint from a literal string.
     */
    public static View createEmptyView(Context context, int drawableId, String string) {
        View emptyView = null;
        if (context != null) {
            LayoutInflater inch = LayoutInflater.from(context);
            emptyView = inch.inflate(R.layout.nothing_emptyview, null);
            View iView = emptyView.findViewById(R.id.imgView);
            iView.setBackgroundResource(drawableId);
            YWTextView textHint = emptyView.findViewById(R.id.tvHint);
            textHint.setText(string);
        }
        return emptyView;
    }

    /**
     * Null in gives null out. Width, height and margins come from the copy constructor. Gravity is
     * kept only from LinearLayout params; any other type gets CENTER.
     */
    private static FrameLayout.LayoutParams toFrameParams(ViewGroup.LayoutParams params) {
        FrameLayout.LayoutParams frameParams = null;
        if (params != null) {
            frameParams = new FrameLayout.LayoutParams(params);
            if (params instanceof LinearLayout.LayoutParams) {
                frameParams.gravity = ((LinearLayout.LayoutParams) params).gravity;
            } else {
                frameParams.gravity = Gravity.CENTER;
            }
        }
        return frameParams;
    }

    /**
     * The list must already sit inside a ViewGroup parent, because getParent() is cast without a
     * check. A null context makes this a no-op.
     */
    public static void attachEmptyView(ListView view, int drawableId, String string) {
        View emptyView = EmptyViews.createEmptyView(view.getContext(), drawableId, string);
        if (emptyView != null) {
            FrameLayout.LayoutParams params = null;
            ViewParent parent = view.getParent();
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.addView(emptyView);
            // This reads the params after frame.addView, so it sees whatever params the frame gave
            // the empty view.
            params = toFrameParams(emptyView.getLayoutParams());
            if (params != null) {
                ((ViewGroup) parent).addView(frame, params);
            } else {
                ((ViewGroup) parent).addView(frame);
            }
            view.setEmptyView(emptyView);
        }
    }
}
