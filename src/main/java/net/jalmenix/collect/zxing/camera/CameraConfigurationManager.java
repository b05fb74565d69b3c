package net.jalmenix.collect.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

/**
 * Screen and camera preview sizes for the scanner's camera.
 */
final class CameraConfigurationManager {

    private final Point screenResolution;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Takes the camera's preview size; the preview callback reports frames in that size.
     */
    void initFromCameraParameters(Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    Point getScreenResolution() {
        return screenResolution;
    }
}
