/*
 * Collects a feedback ticket from the user. Feedback categories are loaded from the server into a
 * single-choice grid, the phone field is pre-filled from APP.user in dashed 3-4-4 form, and up to
 * mMaxPic images can be attached through a picker. On submit, validateSubmit builds a
 * WorkOrderReqEntity from the form. updatePic then uploads any images in parallel and gathers
 * their server paths into mPicUrlStr, and submitToServer posts the ticket and closes the screen
 * when a response arrives. mPicUrlList is shared by the picture adapter and the upload step, and
 * its last entry is always the add slot.
 */
package com.pelnetro.quanzhouparking.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.SuggestionPicAdapter;
import com.pelnetro.quanzhouparking.entity.FbResult;
import com.pelnetro.quanzhouparking.entity.FeedBackType;
import com.pelnetro.quanzhouparking.entity.HttpResult;
import com.pelnetro.quanzhouparking.entity.RootResult;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.FeedBackAPI;
import com.pelnetro.quanzhouparking.requestEntity.WorkOrderReqEntity;
import com.pelnetro.quanzhouparking.utils.FastClickUtil;
import com.pelnetro.quanzhouparking.utils.JsonParser;
import com.pelnetro.quanzhouparking.utils.LogUtils;
import com.pelnetro.quanzhouparking.utils.StringUtils;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.CustomProgressDialog;
import com.pelnetro.quanzhouparking.widget.NoScrollRecycleView;
import com.pelnetro.quanzhouparking.widget.recycleview.GridSpaceItemDecoration;
import com.pelnetro.quanzhouparking.widget.recycleview.OnRecyclerItemClickListener;
import com.nlinks.picpicker.view.ImageSelectorActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Button btnRefresh;
    private Button btn_submit;
    private EditText et_content;
    private EditText et_phone;
    private EditText et_plate;
    private GridView gv_type;
    private LinearLayout ll_content;
    private LinearLayout ll_loading;
    private LinearLayout ll_refresh;

    /**
     * The request codes below pair with onActivityResult; only CODE_IMG is matched there.
     */
    private static final int LOGIN_SUCCESS = 666;

    private static final int FEEDBACK_LOGIN = 903;
    private static final int CODE_IMG = 209;

    private FeedBackTypeAdapter fAdapter;
    private FeedBackAPI api;

    private List<FeedBackType> typeList;

    /**
     * State filled in by the form: typeId and typeName follow the grid selection, content is set
     * during validation.
     */
    private String tempPicPath = "";
    private String albumPath = "";

    private String typeId = "";
    private String typeName = "";
    private String content = "";

    /**
     * Holds the phone text in dashed form, e.g. "138-1234-5678", 13 chars for an 11-digit number.
     */
    private StringBuilder phoneNum;

    private NoScrollRecycleView mRvPic;
    private Uri tempUri;

    private AlertView alertView = null;
    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();     //语音识别返回的结果

    //语音识别
    private String mEngineType = "cloud";
    /**
     * Created in setClickLsnr and cancelled and destroyed in onDestroy.
     */
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;

    /**
     * Cap on real images; the trailing add slot in mPicUrlList is not counted, so the list holds
     * at most mMaxPic + 1 entries.
     */
    private final int mMaxPic = 3;
    private ArrayList<String> mPicUrlList = new ArrayList<>();
    /**
     * Comma-joined server paths of uploaded images, each followed by a comma, e.g. "a.jpg,b.jpg,";
     * reset before every upload batch.
     */
    private String mPicUrlStr = "";

    private SuggestionPicAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // api must exist before getFeedBackType and the submit path run, so it is created before
        // the views are wired.
        api = API.getRxRetrofit().create(FeedBackAPI.class);

        initView();
        setClickLsnr();
        getFeedBackType();
    }

    private void initView() {
        ll_content = (LinearLayout) this.findViewById(R.id.feedback_content);
        ll_refresh = (LinearLayout) this.findViewById(R.id.ll_refresh);
        ll_loading = (LinearLayout) this.findViewById(R.id.ll_loading);
        btnRefresh = (Button) this.findViewById(R.id.btn_refresh);
        gv_type = (GridView) this.findViewById(R.id.gv_type);
        btn_submit = (Button) this.findViewById(R.id.btn_submit);
        et_phone = (EditText) this.findViewById(R.id.et_feedback_tel);
        et_plate = (EditText) this.findViewById(R.id.et_car_number);
        et_content = (EditText) this.findViewById(R.id.et_content);

        // Formats the stored account as 3-4-4 with dashes, so APP.user needs at least 7 characters
        // for the second insert at index 8 to be in range.
        phoneNum = new StringBuilder(APP.user);
        phoneNum.insert(3, "-");
        phoneNum.insert(8, "-");
        et_phone.setText(phoneNum);


        mRvPic = (NoScrollRecycleView) findViewById(R.id.rv_pic);

        mRvPic.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPic.addItemDecoration(new GridSpaceItemDecoration(35, 0));
        // Seeds the list with the add slot; every selected image is later inserted before it, so
        // it stays last.
        mPicUrlList.add("android.resource://com.pelnetro.quanzhouparking/drawable/2131231107");
        mRvPic.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvPic) {
            @Override
            public void onItemClick(View vh, int position) {
                //加号的索引为 size() -1， 所以加号的索引减一就是实际最大上传图片数，排除加号的索引
                if (position == mPicUrlList.size() - 1 && mPicUrlList.size() - 1 != mMaxPic) {
                    //选择图片
                    ImageSelectorActivity.start(FeedbackActivity.this, mMaxPic - mPicUrlList.size() + 1, 1, true, false, false, CODE_IMG);
                }
            }

            @Override
            public void onItemLongClick(View vh, int position) {
            }
        });

        mAdapter = new SuggestionPicAdapter(this, mPicUrlList);
        mRvPic.setAdapter(mAdapter);
    }

    @Override
    public void titleRightBtnClick(View view) {
        startActivity(new Intent(this, NewMyFeedbackActivity.class));
    }

    private void setClickLsnr() {


        //1)初始化识别无UI识别对象
        //使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);

        //2)初始化听写Dialog
        mIatDialog = new RecognizerDialog(this, mInitListener);


        gv_type.setOnItemClickListener(this);

        btnRefresh.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // Keeps the phone field in dashed 3-4-4 form while the user types or deletes.
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the text from scratch: dashes not at index 3 or 8 are dropped, and a
                // dash is inserted whenever the rebuilt text reaches length 4 or 9 with a digit in
                // last place.
                if (s != null && s.length() != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (i != 3 && i != 8 && s.charAt(i) == '-') {
                            continue;
                        } else {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9)) {
                                char c = sb.charAt(sb.length() - 1);
                                if (c == '-') {
                                    continue;
                                } else {
                                    // Example: s = "1381" gives "138" then "1381" at length 4, so
                                    // a dash goes before the last char, giving "138-1".
                                    sb.insert(sb.length() - 1, '-');
                                }
                            }
                        }
                    }
                    // setText below re-enters this watcher; on that pass the rebuilt text equals
                    // s, so the update does not loop.
                    if (!sb.toString().equals(s.toString())) {
                        // Moves the cursor past an inserted dash. Typing "1" at start 3 into
                        // "138": sb.charAt(3) is '-' and before is 0, so index = 3 + 1 + 1 = 5,
                        // the end of "138-1".
                        int index = start + 1;
                        if (sb.charAt(start) == '-') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        et_phone.setText(sb.toString());
                        et_phone.setSelection(index);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * et_content监听
     */
    private void setEditTextListener(int flag) {
        // On the first touch the listener removes itself, so the template dialog appears only
        // once. Returning true consumes the touch event.
        et_content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_content.setOnTouchListener(null);
                    final String[] item = {"巡检员多收2元停车费", "巡检员收费出错", "巡检不打印停车票据", "对收费标准有疑问"};
                    AlertDialog.Builder ab = new AlertDialog.Builder(FeedbackActivity.this);
                    ab.setTitle("可能你需要选择如下模板");
                    ab.setItems(item, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Replaces any existing text with the chosen template and puts the
                            // cursor at its end.
                            et_content.setText(item[which]);
                            et_content.setSelection(item[which].length());
                        }
                    });
                    ab.create().show();
                }

                return true;
            }
        });
    }

    private void getFeedBackType() {
        // Requests the category list asynchronously; the callback runs on the main thread, so it
        // updates views directly.
        api.getFeedBackType(1).enqueue(new retrofit2.Callback<RootResult<FeedBackType>>() {
            @Override
            public void onResponse(Call<RootResult<FeedBackType>> call, Response<RootResult<FeedBackType>> response) {
                RootResult<FeedBackType> feedBackTypeResult = response.body();
                if (feedBackTypeResult != null) {
                    int code = feedBackTypeResult.getStatusCode();
                    if (code == 200) {
                        typeList = feedBackTypeResult.getData();
                        // Only a non-empty list shows the form. The first category becomes the
                        // default choice, matching the adapter, which marks position 0 as
                        // selected.
                        if (typeList != null && typeList.size() != 0) {
                            typeId = typeList.get(0).getTypeId();
                            typeName = typeList.get(0).getTypeName();
                            fAdapter = new FeedBackTypeAdapter(FeedbackActivity.this, typeList);
                            gv_type.setAdapter(fAdapter);
                            gv_type.setVisibility(View.VISIBLE);
                            setViewVisibility(View.VISIBLE, View.GONE, View.GONE);
                        } else {
                            setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                            // Empty data, a non-200 status and a null body all show the refresh
                            // panel, then route to onFailure with a CommonException describing the
                            // case.
                            onFailure(call, new CommonException(40002));
                        }
                    } else {
                        setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                        String msg = feedBackTypeResult.getStatusMsg();
                        onFailure(call, new CommonException(code, msg));
                    }
                } else {
                    setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
                    onFailure(call, new CommonException(40001));
                }
            }

            @Override
            public void onFailure(Call<RootResult<FeedBackType>> call, Throwable t) {
                // Any failure hides the form and loading views and shows the refresh panel, whose
                // button calls getFeedBackType again.
                setViewVisibility(View.GONE, View.GONE, View.VISIBLE);
            }
        });
    }

    /**
     * Argument order is content, loading, refresh; e.g. (VISIBLE, GONE, GONE) shows only the form.
     */
    private void setViewVisibility(int content, int loading, int refresh) {
        ll_content.setVisibility(content);
        ll_loading.setVisibility(loading);
        ll_refresh.setVisibility(refresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes or a cancelled picker are ignored.
        if (resultCode == RESULT_OK && requestCode == CODE_IMG) {
            //获取选择器返回的数据
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            //需要显示在照片墙前面
            for (int i = 0, size = images.size(); i < size; i++) {
                // Inserting at size() - 1 keeps the add slot last: starting from [add], picking a
                // and b gives [a, add] then [a, b, add].
                mPicUrlList.add(mPicUrlList.size() - 1, images.get(i));
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_refresh:
                getFeedBackType();
                break;
            case R.id.btn_submit:

                // Rapid repeated taps are dropped before any validation or upload starts.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // validateSubmit returns null after showing its own toast, so nothing more is
                // needed here.
                WorkOrderReqEntity req = validateSubmit();
                if (req == null) {
                    return;
                }
                updatePic(req);

                break;


        }
    }


    public void setParam() {
        // Sets the recognizer's engine, JSON result format and Chinese language through string
        // keys.
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置语言
        mIat.setParameter("language", "zh_cn");
    }

    private void printResult(RecognizerResult results) {
        // JsonParser turns the recognizer's JSON result into plain text. The text is appended
        // rather than replacing existing content, and the cursor moves to the end.
        String text = JsonParser.parseIatResult(results.getResultString());

        et_content.append(text);
        et_content.setSelection(et_content.length());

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
        // Stops any recognition in progress before releasing the recognizer.
        mIat.cancel();
        mIat.destroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_type:
                // Updates the highlighted cell, then takes the id and name that go into the next
                // request.
                fAdapter.changeState(position);
                typeId = typeList.get(position).getTypeId();
                typeName = typeList.get(position).getTypeName();
                break;
        }
    }


    private WorkOrderReqEntity validateSubmit() {
        WorkOrderReqEntity req = null;
        // An empty content field stops validation before the phone is read, with its own message.
        if (StringUtils.isEmpty(et_content.getText().toString())) {
            UIUtils.showToast("来都来了，不写点什么吗？");
            return req;
        }

        // Re-reads the phone field, so later edits made by the watcher are picked up.
        phoneNum = new StringBuilder(et_phone.getText());

        String carNum = et_plate.getText().toString();
        content = et_content.getText().toString();

        String phone;
        // Only the dashed 13-char form is accepted; the digits are rebuilt by skipping the dashes
        // at 3 and 8, e.g. "138-1234-5678" becomes "13812345678".
        if (phoneNum.length() == 13) {
            phone = phoneNum.substring(0, 3) + phoneNum.substring(4, 8) + phoneNum.substring(9, 13);
        } else {
            showToast("请输入11位手机号码");
            return req;
        }

        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return req;
        }

        // mPicUrlStr is read at this moment, so it reflects only the uploads that finished before
        // this call.
        req = new WorkOrderReqEntity(typeId, typeName, content, APP.userId, phone, carNum, mPicUrlStr);
        return req;
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A non-zero init code means the recognizer failed to start; the code is shown to the
            // user.
            if (code != 0) {
                showToast("语音初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);

        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
            showToast(error.getPlainDescription(true));
        }

    };


    private void updatePic(final WorkOrderReqEntity req) {
        //判断图片路径是否为空，为空直接提交，不为空就上传图片
        if (mPicUrlIsEmpty()) {
            submitToServer(req);
            return;
        }
        List<RequestBody> picUrlList = new ArrayList<>();
        // Stops before the last entry so the add slot is never uploaded.
        for (int i = 0; i < mPicUrlList.size() - 1; i++) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), new File(mPicUrlList.get(i)));
            picUrlList.add(requestFile);
        }

        final CustomProgressDialog pd = new CustomProgressDialog(this);
        // One upload Observable per image; mergeArray subscribes to all of them together, so
        // uploads overlap.
        Observable<RootSingleResult<FbResult>> observable[] = new Observable[picUrlList.size()];
        for (int i = 0; i < picUrlList.size(); i++) {
            observable[i] = api.uploadPhotoRx(picUrlList.get(i));
        }
        // Cleared before the batch so paths from an earlier attempt are not sent again.
        mPicUrlStr = "";
        pd.show();
        Observable.mergeArray(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RootSingleResult<FbResult>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RootSingleResult<FbResult> fbResultRootSingleResult) {
                        if (null != fbResultRootSingleResult) {
                            if (200 == fbResultRootSingleResult.getStatusCode()) {
                                LogUtils.e("上传成功..");
                                // Paths are appended in the order uploads finish, which may differ
                                // from the display order.
                                mPicUrlStr += fbResultRootSingleResult.getData().getFilePath() + ",";
                            } else {
                                // A failed image only shows a toast; the stream still completes,
                                // and the ticket is submitted without that path.
                                UIUtils.showToast("上传失败");
                            }
                        } else {
                            UIUtils.showToast("上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a stream error the dialog closes and no ticket is submitted, so the
                        // user can tap submit again.
                        pd.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        pd.dismiss();
                        // req was built before the uploads, so it is rebuilt to carry mPicUrlStr.
                        submitToServer(validateSubmit());
                    }
                });
    }

    private void submitToServer(WorkOrderReqEntity req) {
        // Disabled while the request is in flight so the ticket is not posted twice; onError and
        // onComplete turn it back on.
        btn_submit.setEnabled(false);
        LogUtils.e(mPicUrlStr + "\n正在提交服务器...");
        api.submitRx(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // Any response shows the server's status message and closes the screen,
                        // whatever its status code.
                        UIUtils.showToast(httpResult.getStatusMsg());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        btn_submit.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        btn_submit.setEnabled(true);
                    }
                });
    }

    private boolean mPicUrlIsEmpty() {
        // True when the list holds only the add slot, i.e. no image has been picked.
        return mPicUrlList.size() <= 1;
    }

    /**
     * Single-choice grid adapter; a parallel list of flags marks which category cell is
     * highlighted.
     */
    private class FeedBackTypeAdapter extends BaseAdapter {
        private List<FeedBackType> list;
        private Context context;

        FeedBackTypeAdapter(Context context, List<FeedBackType> list) {
            this.context = context;
            this.list = list;
            // One flag per category, with position 0 selected to match the default typeId chosen
            // after loading.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    vector.add(true);
                } else {
                    vector.add(false);
                }
            }
        }

        /**
         * Field initializers run before the constructor body, so vector exists when the loop above
         * fills it.
         */
        private Vector<Boolean> vector = new Vector<>();

        /**
         * Index of the currently highlighted cell, used to clear it on the next change.
         */
        private int lastPosition = 0;


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public FeedBackType getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View view;
            // Reuses recycled cells through the tag holder and only inflates a new cell when none
            // is given.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_feedback_type, null);
                holder.tv_type = (TextView) view.findViewById(R.id.tv_type);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_type.setText(getItem(position).getTypeName());
            // Selected cells get the filled background with white text; all others get the white
            // background with black text.
            if (vector.elementAt(position)) {
                holder.tv_type.setBackgroundResource(R.drawable.shape_rec_title_bg_r2);
                holder.tv_type.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.tv_type.setBackgroundResource(R.drawable.shape_rec_r2_white_d0);
                holder.tv_type.setTextColor(getResources().getColor(R.color.black));
            }

            return view;
        }

        public void changeState(int position) {
            //这的逻辑也是多选时候的逻辑，当点击一条时会先清除原选中项，再把点击的项置位true
            vector.setElementAt(false, lastPosition);
            vector.setElementAt(!vector.elementAt(position), position);
            lastPosition = position;
            this.notifyDataSetChanged();
        }


        private class ViewHolder {
            private TextView tv_type;
        }
    }

}
