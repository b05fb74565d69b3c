/*
 * Turns a view about the vertical axis through a fixed pivot over 800 ms, pushing it back in depth
 * toward the midpoint and forward again. Each frame it reports progress to an optional listener,
 * then builds the frame matrix with a Camera that initialize creates, so applyTransformation
 * relies on initialize having run first.
 */
package net.jalmenix.collect.main;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flip3dAnimation Animation
 */
public class Flip3dAnimation extends Animation {

    private final float pivotX;// 执行动画的View中心点X坐标
    private final float pivotY;// 执行动画的View中心点Y坐标
    private final boolean reverse;// 是否翻转
    private ProgressListener listener;// 回调接口

    private Camera camera;

    public Flip3dAnimation(float pivotX, float pivotY, boolean reverse) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.reverse = reverse;
        // 设置动画执行时间
        this.setDuration(800);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.onProgress(interpolatedTime);
        }
        float fromDegrees = 0;// 动画起始角度
        float toDegrees = 0;// 动画结束角度
        // reverse true sweeps from 0 to 180 degrees and false sweeps from 360 down to 180; with
        // reverse false at time 0.75 the angle is 360 - 180*0.75 = 225.
        if (reverse) {
            // 由0度翻转到180度
            fromDegrees = 0;
            toDegrees = 180;
        } else if (!reverse) {
            // 由360度翻转到180度
            fromDegrees = 360;
            toDegrees = 180;
        }
        // 当前角度
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float centerX = pivotX;
        float centerY = pivotY;
        Camera camera = this.camera;
        Matrix matrix = t.getMatrix();
        // 动画过半后减去180度，显示另一面
        final boolean overHalf = interpolatedTime > 0.5f;
        // Past the midpoint 180 is subtracted, so 225 becomes 45 and both directions end at 0
        // rather than 180.
        if (overHalf) {
            degrees = degrees - 180f;
        }
        // Depth rises linearly from 0 at both ends to 155 at time 0.5, for example 77.5 at 0.25,
        // so the view is farthest away when edge-on.
        float depthZ = (0.5f - Math.abs(interpolatedTime - 0.5f)) * 310;
        // save and restore leave the shared Camera unchanged for the next frame once its matrix is
        // copied.
        camera.save();
        camera.translate(0.0f, 0.0f, depthZ); // 实现Z深度动画效果
        camera.rotateY(degrees);// 根据Y轴翻转
        camera.getMatrix(matrix);// 设置相机矩阵
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen around (pivotX, pivotY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);// 移动该动画的中心点
        matrix.postTranslate(centerX, centerY);// 移动该动画的中心点
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    /**
     * 3D动画播放进度回调接口
     */
    public interface ProgressListener {
        /**
         * 播放进度
         *
         * @param progress 百分比值
         */
        void onProgress(float progress);
    }
}
