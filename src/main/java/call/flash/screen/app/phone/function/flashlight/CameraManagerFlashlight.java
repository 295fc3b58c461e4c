/*
 * Drives the torch through camera2's CameraManager.setTorchMode, which FlashlightFactory uses on
 * API 23 and up, always for camera id "0". It never opens a camera itself. A TorchCallback
 * registered on the base Handler keeps torchOn in step with what the system reports, and isTorchOn
 * returns that cached value. Errors from setTorchMode are printed and swallowed.
 */
package call.flash.screen.app.phone.function.flashlight;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
public class CameraManagerFlashlight extends BaseFlashlight implements FlashlightController {

    private CameraManager cameraManager;
    private CameraManager.TorchCallback torchCallback;
    private boolean torchOn = false;

    CameraManagerFlashlight(Context context) {
        super(context);
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        torchCallback = new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeUnavailable(String cameraId) {
                super.onTorchModeUnavailable(cameraId);

            }

            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                super.onTorchModeChanged(cameraId, enabled);
                // Updated for any camera id and delivered on the base Handler's thread, so it can
                // lag a setTorch call until the callback arrives.
                torchOn = enabled;
            }
        };
        this.cameraManager.registerTorchCallback(torchCallback, handler);

    }


    @Override
    protected void enableTorch() {
        try {
            this.cameraManager.setTorchMode("0", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void disableTorch() {
        try {
            this.cameraManager.setTorchMode("0", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isTorchOn() {
        return torchOn;
    }

    @Override
    protected void setTorch(boolean on) {
        try {
            this.cameraManager.setTorchMode("0", on);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
