/*
 * Screen for filing a feedback report against a work order: the user types or dictates text,
 * attaches images, and submits. Tapping the grid's add tile opens a camera/album sheet. The camera
 * path is stored in tempPicPath so onActivityResult can find the photo. Each chosen image is
 * compressed and uploaded at once, and every returned server filePath is collected in uploadList.
 * photoList drives the grid, while uploadList supplies the comma-joined urls that submit sends.
 * Voice input runs through the speech recognizer dialog, whose parsed text is appended to the
 * content field.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.AddFeedback;
import com.pelnetro.quanzhouparking.entity.HttpResult;
import com.pelnetro.quanzhouparking.entity.HttpSingleResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.FeedBackAPI;
import com.pelnetro.quanzhouparking.setting.GlobalConstant;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.utils.JsonParser;
import com.pelnetro.quanzhouparking.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the submit button and the microphone icon, and as the grid's
 * item listener for actions on images already shown.
 */
public class AddFeedbackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView iv_speek;
    private Button btnSubmit;
    private EditText etContent;
    private GridView gvSelectImg;
    private FeedBackAPI api;
    private AddFeedback mAddFeedback;
    private SelectPicAdapter sAdapter;
    /**
     * Comma-joined upload paths, rebuilt from scratch on every submit.
     */
    private String urls = "";
    private String content = "";
    /**
     * Set just before the camera is launched and read back in onActivityResult; a TAKE_PHOTO
     * result is used only while this is non-empty.
     */
    private String tempPicPath = "";                               //原始照片路径
    private String albumPath = "";                                //压缩后照片路径
    /**
     * The adapter holds this same list object, so additions and removals show up after
     * notifyDataSetChanged.
     */
    private List<String> photoList = new ArrayList<>();           //要显示的图片列表
    /**
     * Server-side file paths returned by uploadPhoto, added in the order the responses arrive;
     * submit refuses to run while this is empty.
     */
    private List<String> uploadList = new ArrayList<>();
    private Uri tempUri;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int TAKE_PHOTO = 0;
    public static final int CHOOSE_PHOTO = 1;
    //事件id
    private String workOrderId;

    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 语音听写对象
    private SpeechRecognizer mIat;
    private AlertView alertView = null;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Engine type handed to the recognizer in setParam.
     */
    private String mEngineType = "cloud";

    /**
     * workOrderId comes from the launching intent and is sent with the feedback; getStringExtra
     * leaves it null when the extra is absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_feedback);
        CommonUtil.initToolBar(this, "增加意见反馈", true);
        api = API.getInstance().create(FeedBackAPI.class);
        workOrderId = getIntent().getStringExtra("workOrderId");
        initView();
        setClickLsnr();
    }


    private void initView() {
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        etContent = (EditText) findViewById(R.id.et_content);
        iv_speek = (ImageView) findViewById(R.id.iv_speek);
        gvSelectImg = (GridView) findViewById(R.id.gv_select_pic);
    }

    /**
     * Creates the recognizer and its dialog and binds the adapter to photoList, so the grid starts
     * with only the add tile (0 images give 1 cell).
     */
    private void setClickLsnr() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        btnSubmit.setOnClickListener(this);
        iv_speek.setOnClickListener(this);
        gvSelectImg.setOnItemClickListener(this);
        sAdapter = new SelectPicAdapter(this, photoList);
        gvSelectImg.setAdapter(sAdapter);

    }

    @Override
    public void onClick(View v) {
        // Only the submit button and the microphone icon register this listener, so any other id
        // means the microphone.
        if (v.getId() == R.id.btn_submit) {
            submit();
        } else {
            // Parameters are reset before each showing, so every dictation starts from the same
            // settings.
            mIatResults.clear();
            // 设置参数
            setParam();
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();

        }
    }

    /**
     * Validates the input, joins the uploaded paths and posts the feedback; the screen closes only
     * when the server answers with status 200.
     */
    private void submit() {
        content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;

        }

        // An image counts only after its upload response has added a path, so a photo still
        // uploading is not yet included.
        if (uploadList == null || uploadList.size() == 0) {
            showToast("请选择您要上传的图片");
            return;
        }
        urls = "";
        for (int i = 0; i < uploadList.size(); i++) {
            urls += uploadList.get(i) + ",";
        }

        // Drops the trailing comma, e.g. [a, b] becomes "a,b," and then "a,b"; the empty-list
        // check above means this never runs on an empty string.
        urls = urls.substring(0, urls.length() - 1);                                    //url字符拼接

        mAddFeedback = new AddFeedback(urls, content, APP.userId, workOrderId);
        api.addFeedback(mAddFeedback).enqueue(new Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                // Retrofit gives a null body for non-2xx responses; that case is routed to
                // onFailure with code 40001, so every failure ends in one toast.
                HttpResult api = response.body();
                if (api != null) {
                    if (api.getStatusCode() == 200) {
                        showToast(api.getStatusMsg());
                        finish();
                    } else {
                        // Non-200 statuses become a CommonException and go through the same
                        // onFailure path as network errors.
                        onFailure(call, new CommonException(api.getStatusCode(), api.getStatusMsg()));
                    }
                } else {
                    onFailure(call, new CommonException(40001));
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                showToast(CommonException.getMessage(t));
            }
        });

    }

    /**
     * Opens a delete/view sheet for the tapped image; position is final so the sheet's callback
     * acts on that same cell.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        CommonUtil.hideSoftKeyboard(AddFeedbackActivity.this);
        alertView = new AlertView("请选择以下操作", null, "取消", new String[]{"删除图片"}, new String[]{"查看图片"}, AddFeedbackActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int item) {
                switch (item) {
                    case 0:
                        uploadList.remove(photoList.get(position));
                        // The adapter reads photoList directly, so removing the entry and
                        // notifying redraws the grid; going from 8 images to 7 brings the add tile
                        // back.
                        photoList.remove(position);
                        sAdapter.notifyDataSetChanged();

                        break;
                    case 1:
                        // BigImageActivity receives the local image path under the extra key url.
                        Intent intent = new Intent(AddFeedbackActivity.this, BigImageActivity.class);
                        intent.putExtra("url", sAdapter.getItem(position));
                        startActivity(intent);
                        break;
                    default:

                        break;
                }
                alertView.dismissImmediately();
            }
        });
        alertView.setCancelable(true).show();
    }


    /**
     * Sends one image file as the request body; on status 200 the returned filePath is appended to
     * uploadList, and any failure only shows a toast.
     */
    private void uploadPhoto(File file) {                               //这里的图片是SD卡中的临时图片

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);

        api.uploadPhoto(fileBody).enqueue(new Callback<HttpSingleResult>() {
            @Override
            public void onResponse(Call<HttpSingleResult> call, Response<HttpSingleResult> response) {
                HttpSingleResult api = response.body();
                if (api != null) {
                    if (api.getStatusCode() == 200) {
                        // The payload is read as a raw map, and its filePath entry is what submit
                        // later sends.
                        Map data = (Map) api.getData();
                        if (data != null) {
                            uploadList.add(data.get("filePath").toString());
                        }


                    } else {
                        onFailure(call, new CommonException(api.getStatusCode(), api.getStatusMsg()));
                    }
                } else {
                    onFailure(call, new CommonException(40001));
                }
            }

            @Override
            public void onFailure(Call<HttpSingleResult> call, Throwable t) {
                showToast(CommonException.getMessage(t));
            }
        });

    }


    /**
     * Handles camera and album results; canceled results are ignored, and the grid is refreshed
     * once after either branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    if (!TextUtils.isEmpty(tempPicPath)) {
                        try {
                            // photoList gets the path first; if compressSave throws, the
                            // IOException is only logged and no upload starts.
                            photoList.add(tempPicPath);
                            // Source and target are the same path, so the compressed image
                            // replaces the camera's file.
                            CommonUtil.compressSave(tempPicPath, tempPicPath, 50);
                            uploadPhoto(new File(tempPicPath));  //调用上传图片接口
                        } catch (IOException e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    break;
                case CHOOSE_PHOTO:
                    if (data != null) {
                        try {
                            // Resolves the picked content to a file path; a null result skips the
                            // image.
                            String imagePath = CommonUtil.IntentToPath(AddFeedbackActivity.this, data);
                            if (imagePath != null) {
                                photoList.add(imagePath);
                                // Compression writes a new timestamp-named file under PRAK_FILE,
                                // so the gallery original is left untouched while the grid still
                                // shows the original path.
                                albumPath = GlobalConstant.PRAK_FILE + String.valueOf(System.currentTimeMillis()) + ".jpg";  //压缩图片保存路径
                                CommonUtil.compressSave(imagePath, albumPath, 50);
                                uploadPhoto(new File(albumPath));  //调用上传图片接口
                            }

                        } catch (IOException e) {
                            LogUtils.e(e.toString());
                        }
                    }
                    break;
                default:
                    break;

            }

            // Runs for any RESULT_OK, including request codes that match neither case.
            sAdapter.notifyDataSetChanged();

        }
    }


    /**
     * A nonzero init code means the speech engine failed to start; the recognizer and the dialog
     * both report through this listener.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != 0) {
                showToast("语音初始化失败，错误码：" + code);
            }
        }
    };


    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Called for each recognition chunk; isLast is not checked, so every chunk is appended as
        // it arrives.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);

        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            showToast(error.getPlainDescription(true));
        }

    };

    /**
     * 图片上传适配器
     */
    private class SelectPicAdapter extends BaseAdapter {
        List<String> list = new ArrayList<String>();
        Context context;
        /**
         * Grid capacity; while fewer images than this are shown, an extra add tile follows them.
         */
        private static final int MAX_UPLOAD = 8;
        private AlertView alertView = null;

        /**
         * Builds the photo-source sheet once; its camera and album items start activities that
         * report back to onActivityResult.
         */
        SelectPicAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;

            //在构造函数中实例化类对象
            alertView = new AlertView("请选择照片来源", null, "取消", null, new String[]{"拍照", "从相册中选择"}, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int item) {
                    switch (item) {
                        case 0:
                            // Makes sure the PRAK_FILE directory exists so the camera has
                            // somewhere to write.
                            File outputImage = new File(GlobalConstant.PRAK_FILE);       //SD卡上文件目录
                            if (!outputImage.exists()) {
                                outputImage.mkdir();
                            }

                            // A millisecond-timestamp name gives each capture its own file;
                            // tempPicPath is stored on the activity for the result handler.
                            String photoName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                            tempPicPath = GlobalConstant.PRAK_FILE + photoName;

                            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The file Uri is passed as EXTRA_OUTPUT, so the full image lands at
                            // tempPicPath and the result intent's data is not needed.
                            tempUri = Uri.fromFile(new File(tempPicPath));

                            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                            takePhotoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);


                            startActivityForResult(takePhotoIntent, TAKE_PHOTO);  //启动相机程序
                            break;
                        case 1:

                            // Picks from the external image store; the returned intent is turned
                            // into a path in onActivityResult.
                            Intent chooseFromAlbumIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(chooseFromAlbumIntent, CHOOSE_PHOTO);
                            break;
                    }

                    alertView.dismissImmediately();

                }
            }).setCancelable(true);

        }

        @Override
        public int getCount() {
            // Example: 3 images give 4 cells, the last one being the add tile; 8 images give 8
            // cells and no add tile.
            if (list.size() < MAX_UPLOAD) {
                return list.size() + 1;
            }
            return list.size();
        }

        /**
         * Valid only for image positions; the add tile sits at position list.size().
         */
        @Override
        public String getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated on every call, so convertView is never reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_photo, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_photo);
            if (list.size() < MAX_UPLOAD) {
                // The cell just past the images is the add tile; tapping it hides the keyboard and
                // shows the source sheet.
                if (position == list.size()) {
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.add));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtil.hideSoftKeyboard(AddFeedbackActivity.this);
                            alertView.show();
                        }
                    });
                } else {
                    // Disk caching is off, so each bind loads the image from its local path.
                    Glide.with(context)
                            .load(list.get(position))
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);
                }
            } else {
                Glide.with(context)
                        .load(list.get(position))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            }
            return convertView;
        }
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");


        // Cloud engine, JSON results and simplified-Chinese language; printResult depends on the
        // JSON format.
        mIat.setParameter("language", "zh_cn");


    }


    /**
     * Extracts the recognized text, appends it to whatever is already typed, and moves the cursor
     * to the end.
     */
    private void printResult(RecognizerResult results) {                   //语音识别的结果
        String text = JsonParser.parseIatResult(results.getResultString());
        etContent.append(text);
        etContent.setSelection(etContent.length());


    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any active recognition before releasing the recognizer.
        mIat.cancel();
        mIat.destroy();
    }


}
