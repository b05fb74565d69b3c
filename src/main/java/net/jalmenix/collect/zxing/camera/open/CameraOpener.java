/*
 * Opens an Android camera and wraps it, with its index, facing and orientation, in an OpenCamera.
 * A non-negative index asks for exactly that camera. A negative index picks the first back-facing
 * camera, and falls back to camera 0 when none faces back. The result is null when the device has
 * no cameras or an explicit index is out of range.
 */
package net.jalmenix.collect.zxing.camera.open;

import android.hardware.Camera;
import android.util.Log;

/**
 * @ClassName: CameraOpener
 */
public final class CameraOpener
{
    private static final String logTag = CameraOpener.class.getName();

    private CameraOpener()
    {

    }

    public static OpenCamera openCamera(int index) {

        int numberOfCameras = Camera.getNumberOfCameras();
        if (numberOfCameras == 0)
        {
            Log.w(logTag, "No cameras!");
            return null;
        }

        // Any negative index, such as -1, selects the automatic back-camera search instead of a
        // specific camera.
        boolean explicitRequest = index >= 0;
        Camera.CameraInfo cameraInfo = null;
        if (!explicitRequest)
        {
            // no back-facing camera found leaves index past the last camera
            index = numberOfCameras;
            for (int i = 0; i < numberOfCameras; i++)
            {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                // CameraInfo.facing is used as an ordinal, so CAMERA_FACING_BACK (0) maps to BACK
                // and CAMERA_FACING_FRONT (1) to FRONT.
                if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK)
                {
                    index = i;
                    break;
                }
            }
        }
        else if (index < numberOfCameras)
        {
            cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
        }

        Camera camera = null;
        if (index < numberOfCameras)
        {
            Log.i(logTag, "Opening camera #" + index);
            camera = Camera.open(index);
        }
        else
        {
            if (explicitRequest)
            {
                Log.w(logTag, "Requested camera does not exist: " + index);
                camera = null;
            }
            else
            {
                Log.i(logTag, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
                camera = Camera.open(0);
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(0, cameraInfo);
            }
        }
        if (camera == null)
        {
            return null;
        }
        // Every path that leaves camera non-null has filled cameraInfo for the camera that was
        // opened, so it is non-null here.
        return new OpenCamera(index, camera, CameraFacing.values()[cameraInfo.facing], cameraInfo.orientation);
    }

}
