/*
 * startPreview opens the default camera on first use and reuses it afterwards. stopPreview halts
 * the preview but keeps the camera open, so it stays held until something releases it.
 */
package camera;

import android.app.Application;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The protractor's camera: one per process, opened on demand, previewing into a surface. */
@SuppressWarnings("deprecation")
public final class CameraController {
    public static CameraController instance;

    public final Application application;
    public Camera camera;

    public CameraController(Application application) {
        this.application = application;
    }

    public void startPreview(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null on a device
            // without one.
            camera = Camera.open();
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
