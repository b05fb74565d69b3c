package net.jalmenix.lib.util2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Animation factories for the shake-to-win screen: the two halves of the split picture move
 * apart, the "no prize" hint bounces in and pulses, and the continue button blinks.
 */
public class AnimationUtil {

    /**
     * Upper half: moves up by its own height and stays there.
     */
    public static Animation createShakeUpAnimation() {
        return createSplitAnimation(-1f);
    }

    /**
     * Lower half: moves down by its own height and stays there.
     */
    public static Animation createShakeDownAnimation() {
        return createSplitAnimation(1f);
    }

    private static Animation createSplitAnimation(float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(800);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Fades between full and faint without end, until the view's animation is cleared.
     */
    public static Animation createBlinkAnimation() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0.2f);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * Grows the view from nothing to the given scale with a bounce at the end.
     */
    public static ObjectAnimator createBounceAnimator(View view, float scale) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, scale),
                PropertyValuesHolder.ofFloat("scaleY", 0f, scale));
        animator.setDuration(800);
        animator.setInterpolator(new BounceInterpolator());
        return animator;
    }

    /**
     * Dims the view and brings it back, three times.
     */
    public static ObjectAnimator createPulseAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f, 1f);
        animator.setDuration(700);
        animator.setRepeatCount(2);
        return animator;
    }
}
