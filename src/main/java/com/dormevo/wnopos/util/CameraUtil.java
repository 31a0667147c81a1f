package com.dormevo.wnopos.util;

import android.hardware.Camera;

/**
 * Helper for the camera.
 */
public final class CameraUtil {

    /**
     * @return true when the device has a camera
     */
    @SuppressWarnings("deprecation")
    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }
}
