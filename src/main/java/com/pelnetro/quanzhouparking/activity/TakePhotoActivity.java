/*
 * Camera screen that saves one photo to the file name given in the intent. The camera is opened
 * and previewed when the SurfaceView's surface is created and released when it is destroyed.
 * takePhoto picks a picture size, applies flash if the switch label asks for it, and captures only
 * after autofocus succeeds. MyPictureCallback saves the bytes and opens PreviewPhotoActivity. A
 * CONFIRM result from the preview sends PHOTO_OK back to this screen's caller; any other result
 * re-enables the capture button. The flash choice is kept only in the switch's label text.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;
import com.pelnetro.quanzhouparking.utils.CommonUtil;

import java.io.IOException;
import java.util.List;

/**
 * 停车管家拍照类
 */
public class TakePhotoActivity extends BaseActivity {

    private Camera camera;
    /**
     * Taken from the "fileName" extra and passed both to savePhoto and to the preview screen.
     */
    private String fileName;

    private Camera.Parameters parameters = null;
    private MediaPlayer mediaPlayer;

    private static final float BEEP_VOLUME = 0.15f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Result code PreviewPhotoActivity is expected to return when the user accepts the photo.
     */
    private static final int CONFIRM=111;
    /**
     * Result code this screen returns to its caller after a confirmed photo.
     */
    private static final int PHOTO_OK=780;
    private static final int PREVIEW_PHOTO=333;

    private TextView tvTakePhoto,tvFlashSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);

        fileName = getIntent().getStringExtra("fileName");
        SurfaceView surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
        tvTakePhoto=(TextView)findViewById(R.id.tv_take_photo);
        tvFlashSwitch=(TextView)findViewById(R.id.tv_flash_switch);

        //设置了surface没有自己的缓冲区,而是自己的数据，同时保持cpu进程以避免屏幕变黑
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setFixedSize(176, 144); //预览大小设置
        surfaceView.getHolder().setKeepScreenOn(true);// 保持屏幕长亮
        // The camera is opened in this callback, so camera stays null until the surface exists.
        surfaceView.getHolder().addCallback(new SurfaceCallback()); //监听器

        //初始化拍照声音
        initBeepSound();

    }

    /**
     * Does nothing until the camera is open and the view is the capture button. The button stays
     * disabled until focus fails or the preview comes back without confirming, which blocks
     * repeated captures.
     */
    public void takePhoto(View view) {//拍照
        if (camera != null && view.getId() == R.id.tv_take_photo) {
            tvTakePhoto.setEnabled(false);
            parameters = this.camera.getParameters(); //获取各项参数

            // 优先选用宽度为640或800的照片尺寸
            List<Camera.Size> sizeList = this.parameters.getSupportedPictureSizes();
            // Takes the first listed width of 640 or 800, in list order, and always sets the
            // height to 480. For example, widths [1280, 800, 640] give 800x480.
            for (Camera.Size size : sizeList) {
                if (size.width == 640) {
                    this.parameters.setPictureSize(640, 480);//照片分辨率480*640
                    break;
                }
                if (size.width == 800) {
                    this.parameters.setPictureSize(800, 480);//照片分辨率480*800
                    break;
                }
            }

            // 否则选用支持列表中最小的尺寸
            if (this.parameters.getPictureSize().width != 640 && this.parameters.getPictureSize().width != 800) {
                if (sizeList.get(0).width > sizeList.get(sizeList.size() - 1).width) {
                    this.parameters.setPictureSize(sizeList.get(sizeList.size() - 1).width, sizeList.get(sizeList.size() - 1).height);
                } else {
                    this.parameters.setPictureSize(sizeList.get(0).width, sizeList.get(0).height);
                }
            }

            // The flash is forced on only when the label reads "关灯", which happens after one tap
            // on the flash switch; otherwise the flash mode stays as the camera reported it.
            if (tvFlashSwitch.getText().toString().equals("关灯")){
                this.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            }

            this.camera.setParameters(this.parameters); //参数返回给相机
            // The picture is taken only after a successful focus; a failed focus shows a toast and
            // re-enables the button.
            this.camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        camera.takePicture(null, null, new MyPictureCallback());
                        // Creates the beep player if an earlier attempt left it null; the
                        // vibration runs only when a player exists.
                        initBeepSound();//实例化拍照声音
                        if (null != mediaPlayer) {//拍照时的声音与震动
                            mediaPlayer.start();
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);//获取实例化的系统震动器
                            vibrator.vibrate(VIBRATE_DURATION);
                        }
                    } else {
                        showToast("聚焦失败,请重试");
                        tvTakePhoto.setEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Rewinds after each play so the next start plays the beep from its beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.seekTo(0);
        }
    };

    private void initBeepSound() {
        // The player is built once; an IOException leaves it null, so captures then make no sound
        // and do not vibrate.
        if (this.mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);// 音量键控制媒体音量
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频流类型。
            this.mediaPlayer.setOnCompletionListener(beepListener);// 播放完毕后,监听
            // 读取资源以标识符形式的音乐资源 OpenRawResourceFd，
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // 设置要播放的文件：文件描述符、起始偏移、长度
                this.mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                this.mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);//设置音量大小 为：0.01f-1.0f，一个float值
                this.mediaPlayer.prepare();//准备在同步方式，呼叫返回之前的数据源配置和检索资源。
            } catch (IOException e) {
                this.mediaPlayer = null;
            }
        }
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Puts JPEG format, a 5 fps preview rate and 80% quality into the shared parameters
            // field, which takePhoto later replaces with a fresh getParameters() result.
            parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setPreviewFrameRate(5);
            parameters.setJpegQuality(80);//设置照片质量80%
        }

        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // If anything here throws, the error is only printed; if Camera.open itself fails,
                // camera stays null and capture calls do nothing.
                camera = Camera.open();
                camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
                camera.setDisplayOrientation(getPreviewDegree(TakePhotoActivity.this));//屏幕上的显示预览方向
                camera.startPreview();//开始预览图像
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releases the camera and clears the field, so capture requests made after the surface
            // is gone are ignored.
            if (null != camera) {
                camera.release();
                camera = null;
            }
        }
    }

    private final class MyPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                CommonUtil.savePhoto(data,GlobalConstant.PRAK_PHOTO,fileName);
                // The preview is opened for a result so that onActivityResult can decide between
                // finishing and re-enabling capture.
                startActivityForResult(new Intent(TakePhotoActivity.this,PreviewPhotoActivity.class).putExtra("fileName",fileName),PREVIEW_PHOTO);
                camera.startPreview();// 拍照后相机会停止预览，这里调用相机的startPreview重新开启相机预览，否则就会一直停留到暂停界面
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
      @param acti 相机界面所在的Activity实例
      @return 顺时针旋转的角度
    */
    public static int getPreviewDegree(Activity acti) {// 获得手机的方向
        // Maps the display rotation to the preview rotation in degrees, for example ROTATION_0 to
        // 90 and ROTATION_90 to 0; an unmatched value leaves 0.
        int rotation = acti.getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }

    /**
     * Swaps the label between "开灯" and "关灯"; takePhoto reads this text to decide on the flash, and
     * any other text is left unchanged.
     */
    public void flashSwitch(View view){
        TextView tv=(TextView) view;
        if (tv.getText().toString().equals("开灯")){
            tv.setText("关灯");
        } else if (tv.getText().toString().equals("关灯")){
            tv.setText("开灯");
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware camera key captures at once, without the focus, size and flash setup in
        // takePhoto; the repeat count check makes a held key fire only once.
        if (keyCode == KeyEvent.KEYCODE_CAMERA && camera != null && event.getRepeatCount() == 0) {
            camera.takePicture(null, null, new MyPictureCallback());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//处理主动拍照后的返回数据
        if(requestCode==PREVIEW_PHOTO){
            // Only a CONFIRM result passes PHOTO_OK on and closes the screen; any other result,
            // including back, re-enables capture for another try.
            if(resultCode==CONFIRM){
                showToast("拍照成功");
                setResult(PHOTO_OK);
                finish();
            }else {
                tvTakePhoto.setEnabled(true);
            }
        }
    }

}
