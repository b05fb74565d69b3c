/*
 * Camera directions whose ordinals are used as indexes for CameraInfo.facing values.
 */
package net.jalmenix.collect.zxing.camera.open;

/**
 * @ClassName: CameraFacing
 */
public enum CameraFacing
{
    BACK, FRONT
}
