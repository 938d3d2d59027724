/*
 * Offers a gallery photo or a camera shot through a small dialog, and launches the matching system
 * activity for a result from the hosting activity. Builder.create() inflates the dialog_account
 * layout into a dialog with the dialog style and registers itself as the click listener for all
 * three images. onClick then picks the action by view id. Before launching the camera, it also
 * writes the target file URI into AccountManagementActivity's static tempUri.
 */
package com.pelnetro.quanzhouparking.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.activity.AccountManagementActivity;

import java.io.File;

public class CustomPopDialog extends Dialog {

    public CustomPopDialog(Context context, int theme) {
        super(context, theme);
    }

    // 创建自定义样式dialog的Builder类，界面控件的监听类也可以放在这个类里面
    public static class Builder implements View.OnClickListener {

        private Activity context;
        private CustomPopDialog dialog;
        private ImageView imgPhoto, imgCamera, imgClose;

        public Builder(Activity context) {
            this.context = context;
        }

        public CustomPopDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // 这里用到之前自定义的样式 R.style.dialog
            dialog = new CustomPopDialog(context, R.style.dialog);

            View layout = inflater.inflate(R.layout.dialog_account, null);

            dialog.addContentView(layout, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            imgPhoto = (ImageView) layout.findViewById(R.id.img_photo);
            imgCamera = (ImageView) layout.findViewById(R.id.img_camera);
            imgClose = (ImageView) layout.findViewById(R.id.img_close);

            imgPhoto.setOnClickListener(this);
            imgCamera.setOnClickListener(this);
            imgClose.setOnClickListener(this);

            return dialog;
        }


        /**
         * 判断Intent是否可用
         */
        public boolean isIntentCheck(Intent intent) {
            // resolveActivity returns null when no installed app can handle the intent; the
            // callers then skip the launch without any message.
            return intent.resolveActivity(context.getPackageManager()) != null;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_photo:
                    Intent intent_photo = new Intent();
                    /* 开启Pictures画面Type设定为image */
                    intent_photo.setAction(Intent.ACTION_PICK);
                    intent_photo.setType("image/*");
                    if (isIntentCheck(intent_photo)) {
                        // The result comes back to the hosting activity's onActivityResult with
                        // request code 0; the dialog is not dismissed here.
                        context.startActivityForResult(intent_photo, 0);
                    }
                    break;

                case R.id.img_camera:
                    Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (isIntentCheck(intent_camera)) {
                        // The URI is set only when a camera app exists. It points to image.jpg at
                        // the external storage root, so each shot overwrites the previous file,
                        // and being static it is shared by every Builder.
                        AccountManagementActivity.tempUri = Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "image.jpg"));
                        // 将拍照所得的相片保存到SD卡根目录
                        intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, AccountManagementActivity.tempUri);
                        // Request code 1 separates this result from the gallery's code 0.
                        context.startActivityForResult(intent_camera, 1);
                    }
                    break;

                case R.id.img_close:
                    // Only the close image dismisses the dialog.
                    dialog.dismiss();
                    break;
            }
        }
    }

}
