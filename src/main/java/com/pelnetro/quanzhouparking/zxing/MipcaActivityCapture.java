/*
 * An activity that opens the default camera, shows its preview on a SurfaceView and tries to
 * decode a QR code from one frame at a time. onCreate opens the camera and registers for surface
 * events. surfaceCreated sets the focus mode, starts the preview and requests a single frame.
 * onPreviewFrame either returns the decoded text to the caller and finishes, or requests the next
 * frame. onDestroy releases the camera.
 */
package com.pelnetro.quanzhouparking.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.BaseActivity;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

/**
 * 扫一扫：相机预览，逐帧解码二维码，扫到后提示并以 extra "result" 返回
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipca_activity_capture);
        CommonUtil.initToolBar(this, "扫一扫", true);
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera can't be opened. Both cases end in the same toast and finish.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showToast("无法打开相机");
            finish();
            return;
        }
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Continuous-picture focus is set only when the camera lists it as supported, because
            // setParameters rejects unsupported values.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);// 竖屏预览
            camera.startPreview();
            // A one-shot callback delivers a single frame and is then cleared. Frames are
            // therefore decoded one at a time, and each one is requested again after a failed
            // decode.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            showToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    // 预览帧为 NV21，取其亮度平面解码；未识别则再取下一帧
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (camera == null || data == null) {
            return;
        }
        // The whole frame is decoded without crop or mirroring. setDisplayOrientation only rotates
        // the on-screen preview, so frames keep the sensor orientation, and the QR reader
        // tolerates that.
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            showToast(result.getText());
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (ReaderException e) {
            // Clears the reader's state from the failed attempt, then requests the next frame to
            // keep the scan loop going.
            reader.reset();
            cam.setOneShotPreviewCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (camera != null) {
            // Clears any pending frame callback before release, so no frame reaches the finishing
            // activity.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
