/*
 * Drives the flash through the legacy android.hardware.Camera API, which FlashlightFactory picks
 * below API 23. openCamera opens one Camera lazily and caches it in camera. enableTorch sets torch
 * mode and starts a preview, and setTorch flips the flash mode for each blink step. disableTorch
 * turns the flash off and releases the camera, so the next call reopens it. Failures are printed
 * and swallowed, so when the camera cannot open, each call does nothing.
 */
package call.flash.screen.app.phone.function.flashlight;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraFlashlight extends BaseFlashlight {

    /**
     * Held between calls; null means not yet opened or already released.
     */
    private Camera camera = null;


    CameraFlashlight(Context context) {
        super(context);

    }

    @Override
    protected void enableTorch() {
        synchronized (LOCK) {
            Camera cam = openCamera();
            if (cam != null) {
                try {
                    Camera.Parameters parameters = cam.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    cam.setParameters(parameters);
                    // startPreview requires a preview target; a bare SurfaceTexture serves, so
                    // nothing is drawn on screen.
                    cam.setPreviewTexture(new SurfaceTexture(0));
                    cam.startPreview();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The camera is released and cleared even when a step throws.
     */
    @Override
    protected void disableTorch() {
        synchronized (LOCK) {
            // If no camera is held, one is opened here only to be switched off and released.
            Camera cam = openCamera();
            if (cam != null) {
                try {
                    Camera.Parameters parameters = cam.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    cam.setParameters(parameters);
                    cam.stopPreview();
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    cam.release();
                    camera = null;
                }
            }
        }
    }

    @Override
    public boolean isTorchOn() {
        // Opens and caches a camera if none is held, so a query after disableTorch leaves a camera
        // open. A null flash mode throws inside the try and is caught, leaving the result false.
        boolean on = false;
        Camera cam = openCamera();
        if (cam != null) {
            try {
                Camera.Parameters parameters = cam.getParameters();
                on = parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return on;
    }

    @Override
    protected void setTorch(boolean on) {
        // Called from blinkRunnable under LOCK. Parameters are written only when the mode differs,
        // and torch mode is paired with startPreview, off with stopPreview.
        Camera cam = openCamera();
        if (cam != null) {
            try {
                Camera.Parameters parameters = cam.getParameters();
                if (on) {
                    if (!parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        cam.setParameters(parameters);
                        cam.startPreview();
                    }
                } else {
                    if (!parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        cam.setParameters(parameters);
                        cam.stopPreview();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private Camera openCamera() {
        if (camera == null) {
            try {
                // Camera.open() returns null when there is no back-facing camera; an exception,
                // such as the camera being in use, is printed and camera stays null.
                camera = Camera.open();
            } catch (Throwable e) {
                e.printStackTrace();
                releaseCamera();
            }
        }
        return camera;
    }

    /**
     * Stops the preview before release and clears the field so openCamera opens a fresh camera
     * next time.
     */
    private void releaseCamera() {
        synchronized (LOCK) {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }
}
