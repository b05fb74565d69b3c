// Stand-in for FlycoDialog's BaseDialog (obfuscated com.b.a.e.a.a): a real Dialog showing
// onCreateView(); setUiBeforShow() runs each time it is shown, and widthScale sets the width as a
// share of the screen. The show animation is played; the dialog closes without one.
package com.b.a.e.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.a.a.BaseAnimatorSet;

public abstract class a_2 extends Dialog {

    protected Context context;
    /** Whether a touch outside closes the dialog. */
    protected boolean cancel = true;
    private float widthScale;
    private BaseAnimatorSet showAnim;
    private View contentView;

    public a_2(Context context) {
        super(context);
        this.context = context;
    }

    public abstract View onCreateView();

    public abstract boolean setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setCanceledOnTouchOutside(cancel);
        contentView = onCreateView();
        setContentView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        if (widthScale > 0) {
            getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (showAnim != null) {
            showAnim.playOn(contentView);
        }
    }

    public void widthScale(float scale) {
        widthScale = scale;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    public void setCancel(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public a_2 showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return this;
    }

    public a_2 dismissAnim(BaseAnimatorSet anim) {
        return this;
    }
}
