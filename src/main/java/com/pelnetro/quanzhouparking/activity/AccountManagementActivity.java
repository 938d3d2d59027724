/*
 * Shows and edits the signed-in user's profile: display name, sex and head photo are read from
 * default SharedPreferences and APP.user, and each row in the layout opens an editor. Sex changes
 * go straight to the server through UserAPI.updateSex. A new head photo comes back through
 * onActivityResult under the CHOOSE_PICTURE or TAKE_PICTURE request codes, goes to the system crop
 * activity, returns as a bitmap, is written to disk and is then sent with UserAPI.uploadPhoto.
 * Both requests send the same user-info-update broadcast and change the visible field only after
 * the server answers, and the static tempUri carries the picture uri between the photo steps.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.entity.UserInfo;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.UserAPI;
import com.pelnetro.quanzhouparking.requestEntity.UpdateSexReqEntity;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.LogUtils;
import com.pelnetro.quanzhouparking.widget.CustomPopDialog;
import com.pelnetro.quanzhouparking.widget.RoundImageView;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账户管理
 */
public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mHeadLayout;
    private RelativeLayout mUserName;
    private RelativeLayout mUserSex;
    private RelativeLayout mAccountLayout;
    private RelativeLayout mPasswordLayout;
    private CustomPopDialog.Builder mDialogBuild;
    private CustomPopDialog mDialog;
    private RoundImageView imgUserHead;
    private TextView tvUserName, tvUserSex;
    private SharedPreferences sp;
    private UserAPI api;
    private HttpSingleResult<UserInfo> result;
    private UserInfo userInfo;

    /**
     * Indexes 0 and 1 match the stored sex values 1 and 2, while 0 in preferences means unset, so
     * initData subtracts 1 and setUserSex adds 1.
     */
    private final String[] sexStr = {"男", "女"};
    public static final int CHOOSE_PICTURE = 0;
    public static final int TAKE_PICTURE = 1;
    public static final int CROP_SMALL_PICTURE = 2;
    public static final int SET_USER_NAME = 3;
    /**
     * Holds the uri most recently passed to startPhotoZoom; the TAKE_PICTURE branch crops whatever
     * it holds at that moment.
     */
    public static Uri tempUri;
    private TextView tvUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        CommonUtil.initToolBar(this, "账户管理", true);
        api = API.getInstance().create(UserAPI.class);
        findView();
        setOnClickLsnr();
        initData();
    }

    private void findView() {
        mHeadLayout = (RelativeLayout) this.findViewById(R.id.rl_user_head);
        mUserName = (RelativeLayout) this.findViewById(R.id.rl_user_name);
        mUserSex = (RelativeLayout) this.findViewById(R.id.rl_user_sex);
        mAccountLayout = (RelativeLayout)this.findViewById(R.id.rl_user_account);
        mPasswordLayout = (RelativeLayout)this.findViewById(R.id.rl_change_login_password);
        imgUserHead = (RoundImageView)this.findViewById(R.id.img_user_head);
        tvUserName = (TextView)this.findViewById(R.id.tv_user_name);
        tvUserSex = (TextView)this.findViewById(R.id.tv_user_sex);
        tvUser = (TextView)this.findViewById(R.id.tv_user);

    }

    private void setOnClickLsnr() {

        mHeadLayout.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        mUserSex.setOnClickListener(this);
        mAccountLayout.setOnClickListener(this);
        mPasswordLayout.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A null or empty stored name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(sp.getString("displayName", null))) {
            tvUserName.setText(sp.getString("displayName", null));
        }
        // Example: a stored sex of 2 gives sexStr[1], 女, while the default 0 skips the lookup,
        // which would otherwise index -1.
        if (sp.getInt("sex", 0) != 0) {
            tvUserSex.setText(sexStr[sp.getInt("sex", 0) - 1]);
        }
        tvUser.setText(APP.user);
        if(!TextUtils.isEmpty(sp.getString("photoUrl", null))) {
            // Loads the saved photo URL as a bitmap, caching both source and result on disk, and
            // shows the default avatar until the image arrives.
            Glide.with(this).load(sp.getString("photoUrl", null)).asBitmap().diskCacheStrategy
                    (DiskCacheStrategy.ALL).placeholder
                    (R.mipmap.defalt_people).into(imgUserHead);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_user_head:
                // The dialog is kept in a field because onActivityResult dismisses it after a crop
                // finishes.
                mDialogBuild = new CustomPopDialog.Builder(this);
                mDialog = mDialogBuild.create();
                mDialog.show();
                break;
            case R.id.rl_user_name:
                Intent intent=new Intent(this,SetUserNameActivity.class);
                startActivityForResult(intent,SET_USER_NAME);
                break;
            case R.id.rl_user_sex:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("请选择");
                // No item is preselected (-1). Picking the value already shown just closes the
                // dialog with no request; any other pick goes to setUserSex, which dismisses the
                // dialog itself when the call returns.
                dialog.setSingleChoiceItems(sexStr, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(AccountManagementActivity.this.tvUserSex.getText().toString().equals(AccountManagementActivity.this.sexStr[which])){
                            dialog.dismiss();
                        }else{
                            setUserSex(which, dialog);
                        }
                    }
                });
                dialog.create().show();
                break;

            case R.id.rl_change_login_password:

                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case CHOOSE_PICTURE:
                    if(data != null){
                        Uri uri = data.getData();
                        startPhotoZoom(uri);
                    }
                    break;
                case TAKE_PICTURE:
                    Toast.makeText(this, "take_photos", Toast.LENGTH_SHORT).show();
                    // Uses tempUri rather than data, so the uri must already be in tempUri before
                    // this result arrives.
                    startPhotoZoom(tempUri);
                    break;
                case CROP_SMALL_PICTURE:
                    //取出裁剪后的图片进行显示
                    saveImage(data);
                    // Dismisses the dialog opened by the header-row click, so this branch expects
                    // that click to have happened first.
                    mDialog.dismiss();
                    break;
                case SET_USER_NAME:
                    // Re-reads the name from preferences instead of the returned intent, and shows
                    // 未设置 when the key is absent.
                    tvUserName.setText(sp.getString("displayName", "未设置"));
                    break;
            }

        }
    }


    /**
     * 图片裁剪
     * @param uri
     */
    protected void startPhotoZoom(Uri uri){
        if (uri == null){
            Log.i("tag", "The uri is not exist.");
        }
        tempUri = uri;
        // Asks the system crop activity for a 1:1 crop scaled to 150x150. Through return-data it
        // also asks for the bitmap itself in the result extras, which saveImage reads under the
        // key data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }


    /**
     * 保存图片
     * @param picData
     */
    protected void saveImage(Intent picData){
        // A missing bundle or bitmap ends here with no upload, and an IOException while writing
        // the file also skips the upload.
        Bundle bundle = picData.getExtras();
        if(bundle != null) {
            Bitmap bm = bundle.getParcelable("data");
            if (bm != null) {
                String file = GlobalConstant.PRAK_FILE;
                try {
                    CommonUtil.savePhoto(bm, file, "crop_user.png");
                    // uploadPhoto rebuilds the path by plain concatenation, so this directory and
                    // name must be the same pair savePhoto wrote to.
                    uploadPhoto(file,"crop_user.png",bm);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 更新用户头像
     * @param pathFile
     * @param photoName
     * @param bm
     */
    private void uploadPhoto(String pathFile,String photoName,final Bitmap bm){
        File file = new File(pathFile+photoName);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("image/png*"),file);
        // The account is identified by APP.user, and the PNG file just written is sent as the
        // request body.
        api.uploadPhoto(APP.user,requestBody).enqueue(new Callback<HttpSingleResult>() {
            @Override
            public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                HttpSingleResult result = response.body();
                // A null body is routed into onFailure with CommonException(40001), so the user
                // sees the network message. Otherwise the status message is shown and the head
                // view takes the local cropped bitmap instead of reloading from a URL.
                if(result != null){
                    showToast(result.getStatusMsg());
                    // Receivers must register the joined action
                    // "com.pelnetro.quanzhouparking.user.info.update".
                    AccountManagementActivity.this.sendBroadcast(new Intent("com.pelnetro.quanzhouparking.user"+
                            ".info.update"));
                    imgUserHead.setImageBitmap(bm);
                }else{
                    onFailure(call,new CommonException(40001));
                }
            }

            @Override
            public void onFailure(Call<HttpSingleResult> call, Throwable t) {
                showToast("网络异常,请检查您的手机是否联网后重试");
                LogUtils.i(t.toString());
            }
        });
    }

    /**
     * 设置用户性别
     * @param which
     * @param dialog
     */
    private void setUserSex(final int which,final DialogInterface dialog){
        // The server receives which+1; for example, choosing 男 (index 0) sends 1, the same scale
        // initData reads back from preferences.
        UpdateSexReqEntity reqEntity = new UpdateSexReqEntity(APP.userId,which+1);
        api.updateSex(reqEntity).enqueue(new Callback<HttpSingleResult>() {
            @Override
            public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                HttpSingleResult result = response.body();
                // The dialog passed in is dismissed on every outcome: after success, and inside
                // onFailure, which a null body also reaches.
                if(result == null){
                    onFailure(call,new CommonException(40001));
                    return;
                }
                showToast(result.getStatusMsg());
                AccountManagementActivity.this.sendBroadcast(new Intent("com.pelnetro.quanzhouparking.user"+
                        ".info.update"));
                tvUserSex.setText(sexStr[which]);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<HttpSingleResult> call, Throwable t) {
                showToast("网络异常,请检查您的手机是否联网后重试");
                LogUtils.i(t.toString());
                dialog.dismiss();
            }
        });
    }
}
