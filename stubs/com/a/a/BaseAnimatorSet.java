// Stand-in for FlycoAnimation's BaseAnimatorSet (whose obfuscated subclasses are com.a.a.*.a):
// plays a plain fade on a dialog's view.
package com.a.a;

import android.animation.ObjectAnimator;
import android.view.View;

public abstract class BaseAnimatorSet {

    private final float fromAlpha, toAlpha;

    protected BaseAnimatorSet(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public void playOn(View view) {
        ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha).setDuration(300).start();
    }
}
