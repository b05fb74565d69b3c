// Stand-in for the ExplosionField effect library (a fork, not served): an overlay on the activity's
// window that bursts a view into coloured dots flying outward while the view shrinks away.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExplosionField extends View {

    private static final long DURATION = 800;

    private static final int DOTS = 16;

    /**
     * The particles take this fixed palette, whereas the library colours them from a bitmap
     * snapshot of the exploding view.
     */
    private static final int[] COLORS = {0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};

    private final List<Burst> bursts = new ArrayList<Burst>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int minReach = 60;

    private int maxReach = 120;

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays a field over the whole window of activity. It takes no touches. */
    public static ExplosionField attach2Window(Activity activity) {
        // The overlay goes onto the decor view, whereas the library adds it to the window's
        // content view.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        ExplosionField field = new ExplosionField(activity, null);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** How far the dots of the next bursts fly, in pixels: alternately minReach and maxReach. */
    public void a(int minReach, int maxReach) {
        this.minReach = minReach;
        this.maxReach = maxReach;
    }

    public void explode(View view) {
        int[] fieldLocation = new int[2];
        int[] viewLocation = new int[2];
        getLocationInWindow(fieldLocation);
        view.getLocationInWindow(viewLocation);
        float centerX = viewLocation[0] - fieldLocation[0] + view.getWidth() / 2f;
        float centerY = viewLocation[1] - fieldLocation[1] + view.getHeight() / 2f;
        float dotRadius = Math.max(4f, Math.min(view.getWidth(), view.getHeight()) / 8f);
        bursts.add(new Burst(centerX, centerY, dotRadius, minReach, maxReach,
                AnimationUtils.currentAnimationTimeMillis()));
        // The view shrinks and fades at once, whereas the library first shakes it briefly.
        view.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(DURATION / 4);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = AnimationUtils.currentAnimationTimeMillis();
        for (Iterator<Burst> iterator = bursts.iterator(); iterator.hasNext();) {
            Burst burst = iterator.next();
            float progress = (now - burst.start) / (float) DURATION;
            if (progress >= 1f) {
                iterator.remove();
                continue;
            }
            for (int i = 0; i < DOTS; i++) {
                double angle = 2 * Math.PI * i / DOTS;
                float reach = (i % 2 == 0 ? burst.maxReach : burst.minReach) * progress;
                paint.setColor(COLORS[i % COLORS.length]);
                paint.setAlpha((int) (255 * (1f - progress)));
                canvas.drawCircle(burst.x + (float) Math.cos(angle) * reach,
                        burst.y + (float) Math.sin(angle) * reach, burst.dotRadius * (1f - progress / 2f), paint);
            }
        }
        if (!bursts.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private static class Burst {

        final float x;
        final float y;
        final float dotRadius;
        final int minReach;
        final int maxReach;
        final long start;

        Burst(float x, float y, float dotRadius, int minReach, int maxReach, long start) {
            this.x = x;
            this.y = y;
            this.dotRadius = dotRadius;
            this.minReach = minReach;
            this.maxReach = maxReach;
            this.start = start;
        }
    }
}
