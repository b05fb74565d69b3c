/*
 * Passes a camera preview frame to a registered Handler as a Message whose obj is the frame bytes
 * and whose two int args are the frame width and height. setHandler arms it, and onPreviewFrame
 * clears the handler after sending, so only one frame is sent per setHandler call; later frames
 * are only logged. The resolution comes from the configuration manager, and a portrait screen
 * makes the args go out swapped.
 */
package net.jalmenix.collect.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * @ClassName: CameraPreviewCallback
 */
final class CameraPreviewCallback implements Camera.PreviewCallback
{
    private static final String logTag = CameraPreviewCallback.class.getSimpleName();

    private final CameraConfigurationManager configManager;

    private Handler previewHandler;

    private int previewMessage;

    CameraPreviewCallback(CameraConfigurationManager configManager)
    {
        this.configManager = configManager;
    }

    void setHandler(Handler previewHandler, int previewMessage)
    {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {

        Point cameraResolution = configManager.getCameraResolution();
        // Read the field once so the null check and the send use the same handler.
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null)
        {

            Point point = configManager.getScreenResolution();
            Message message = null;
            // portrait screen: swap width and height of the camera resolution
            if (point.x < point.y) {
                message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.y,
                        cameraResolution.x, data);
            } else {
                message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
                        cameraResolution.y, data);
            }

            message.sendToTarget();
            // Clearing the handler is what limits delivery to one frame; the receiver must call
            // setHandler again to get the next one.
            previewHandler = null;
        }
        else
        {
            Log.d(logTag, "Got preview callback, but no handler or resolution available");
        }
    }

}
