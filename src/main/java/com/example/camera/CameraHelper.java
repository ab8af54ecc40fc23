package com.example.camera;

import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Drives the back camera for the certificate photo screen: the preview on a surface, one shot
 * written as a JPEG file, and the release of the camera.
 */
public class CameraHelper {

    private static CameraHelper instance;

    private Camera camera;
    private SurfaceHolder holder;

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /** Opens the camera on the given surface; the preview starts once the surface has its size. */
    public void openCamera(SurfaceHolder holder) {
        this.holder = holder;
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
    }

    public void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // The camera is released, so a shot then fails and says so.
            camera.release();
            camera = null;
        }
    }

    public void takePicture(final OnCaptureCallback callback) {
        if (camera == null) {
            callback.onCaptureResult(false, null);
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String path = savePicture(data);
                callback.onCaptureResult(path != null, path);
            }
        });
    }

    private static String savePicture(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "YHXTeacher/Camera");
        dir.mkdirs();
        File file = new File(dir, "rect_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        holder = null;
    }
}
