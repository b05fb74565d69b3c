/*
 * Holds an opened Camera in final fields, together with the index it was opened with, its facing
 * and its sensor orientation, as built by CameraOpener.
 */
package net.jalmenix.collect.zxing.camera.open;

import android.hardware.Camera;

/**
 * @ClassName: OpenCamera
 */
public final class OpenCamera
{

    private final int id;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public OpenCamera(int id, Camera camera, CameraFacing facing, int orientation)
    {
        this.id = id;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera()
    {
        return camera;
    }

    public CameraFacing getFacing()
    {
        return facing;
    }

    public int getOrientation()
    {
        return orientation;
    }

    @Override
    public String toString()
    {
        // Gives text such as "Camera #0 : BACK,90".
        return "Camera #" + id + " : " + facing + ',' + orientation;
    }
}
