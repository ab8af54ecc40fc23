/*
 * Shows a camera preview under a fixed-size mask and captures one photo. After a capture it either
 * broadcasts the photo's path and closes, or lets the user retry. The capture button passes this
 * activity to the CameraHelper singleton as the capture callback, so onCaptureResult receives the
 * outcome. Cancel deletes any file whose path was recorded and closes, and the camera is released
 * in onDestroy however the page ends.
 */
package com.belrotix.teacher.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.example.camera.CameraHelper;
import com.example.camera.OnCaptureCallback;
import com.example.view.MaskSurfaceView;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandButton;

import java.io.File;

/**
 * 相机拍照页面
 */
public class RectCameraActivity extends BaseActivity implements OnCaptureCallback {

    private MaskSurfaceView maskView;
    CustomerBrandButton captureButton;
    private CustomerBrandButton cancelButton;
    /**
     * Path reported by the latest capture result, set on both success and failure; it is null
     * until the first result arrives.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_rect_camera);
        setPageName("相机拍照页面");

        maskView = (MaskSurfaceView) findViewById(R.id.surface_view);
        captureButton = (CustomerBrandButton) findViewById(R.id.btn_capture);
        cancelButton = (CustomerBrandButton) findViewById(R.id.btn_cancel);
        // Mask is 340 by 210 dp, converted to pixels with dip2px before it is passed on.
        maskView.setMaskSize(Integer.valueOf(StringUtils.dip2px(RectCameraActivity.this, 340.0F)),
                Integer.valueOf(StringUtils.dip2px(RectCameraActivity.this, 210.0F)));
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the capture starts so a second tap cannot start another capture;
                // only the failure branch of onCaptureResult turns it back on, since success
                // closes the page.
                captureButton.setEnabled(false);
                CameraHelper.getInstance().takePicture(RectCameraActivity.this);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除已拍摄的图片
                deleteTempPhoto();
                finish();
            }
        });
    }


    /**
     * 删除已拍摄的图片
     */
    final void deleteTempPhoto() {
        // A null or empty path means nothing was captured yet, so there is nothing to delete; the
        // result of delete is not checked.
        if (photoPath != null && !photoPath.equals("")) {
            File f = new File(photoPath);
            if (f.exists()) f.delete();
        }
    }

    @Override
    public void onCaptureResult(boolean captureSuccess, String filePath) {
        // Recorded before the success check, so cancelling after a failed capture still removes
        // the file at that path if it exists.
        photoPath = filePath;
        if (!captureSuccess) {
            // On failure the preview restarts, the mask is shown again and the button is enabled
            // again so the user can retry on this page.
            CameraHelper.getInstance().startPreview();
            captureButton.setEnabled(true);
            maskView.setVisibility(View.VISIBLE);
            Toast.makeText(RectCameraActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
            return;
        }
        maskView.setVisibility(View.GONE);
        // On success the path goes out under "filepath" to this app's receivers of this action. The
        // file is left on disk.
        Intent intent = new Intent("com.belrotix.teacherapp.action.CAMERA");
        intent.putExtra("filepath", filePath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraHelper.getInstance().releaseCamera();
    }
}
