/*
 * An input box whose right-hand icon follows its contents: a speech icon while the box is empty, a
 * clear icon once it holds text. A tap within that icon's horizontal band either opens a speech
 * recognition dialog or empties the box. When the dialog runs, recognized text is appended and the
 * cursor moves to the end. The constructor's init sets up the speech SDK, icons and listeners.
 * onTextChanged keeps the icon in step with the text, setParam configures the recognizer before
 * each dialog opens, and closeSpeeking releases the recognizer.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.utils.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 自动清除文本的自定义EditText
 */
public class SearchBar extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    // 删除按钮的引用
    private Drawable mClearDrawable;
    // 语音按钮的引用
    private Drawable mSpeekDrawable;
    /**
     * 听写UI
     */
    private RecognizerDialog mIatDialog;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private Context mContext;
    public SearchBar(Context context) {
        // Passes null attrs to the two-argument constructor, so init runs exactly once on either
        // path.
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is assigned before init() because init hands mContext to the recognizer and the
        // dialog. Reversing the order would pass them null.
        mContext=context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The app id is joined into an "appid=" parameter string and given to
        // SpeechUtility.createUtility. This happens before the recognizer and dialog are created
        // further down.
        String appid = "YOUR_IFLYTEK_APPID";
        String params = "appid=" + appid;
        SpeechUtility.createUtility(getContext(), params);

        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
        mClearDrawable = getCompoundDrawables()[2];
        // Both icons read the same right-hand slot. If the layout sets a right drawable, that one
        // image serves as both icons; otherwise each falls back to its own default.
        mSpeekDrawable=getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.mipmap.clear_text);
        }
        if (mSpeekDrawable == null) {
            mSpeekDrawable = getResources().getDrawable(R.mipmap.speek2);
        }
        // setCompoundDrawables draws with the bounds already on each drawable. Without these
        // calls, the icons would have empty bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        mSpeekDrawable.setBounds(0, 0, mSpeekDrawable.getIntrinsicWidth(), mSpeekDrawable.getIntrinsicHeight());
        // 默认设置语音框
        setSpeekIconVisible(true);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);

        // 初始化听写对象
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(mContext, mInitListener);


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
        String mResultType = "json";
        // JSON is requested because printResult passes the result string to
        // JsonParser.parseIatResult.
        mIat.setParameter("result_type", mResultType);

        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("asr_ptt", "0");

    }

    /**
     * 当SpeechRecognizer对象创建失败时会回调此接口
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {

            // Any code other than 0 is treated as a failure and shown in a short toast together
            // with the code.
            if (code != 0) {
                Toast.makeText(mContext, "语音初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // isLast is not checked, so each result is appended as soon as it arrives.
            printResult(results);

        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {

                Toast.makeText(mContext, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();

        }

    };

    /**
     * 将听写结果追加到输入框，并把光标移到末尾
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());


        // Appending fires onTextChanged, which swaps the speech icon for the clear icon.
        // setSelection then puts the cursor after the new text.
        this.append(text);
        this.setSelection(this.length());
    }


    /**
     * 语音引擎
     */
    private String mEngineType = "cloud";
    // 语音听写对象
    private SpeechRecognizer mIat;

    /**
     * Cancels any running session and then destroys the recognizer. Nothing in this class creates
     * mIat again afterwards.
     */
    public void closeSpeeking() {
        mIat.cancel();
        mIat.destroy();
    }

    /**
     * 当触摸了控件,如果传人的参数包含了三个图标,落点在右边的图标处,就相应处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With no right-hand drawable there is nothing to hit, so the event goes straight to
        // default handling.
        if (getCompoundDrawables()[2] == null) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only x is checked, not y. For example, with width 600, right padding 20 and an icon
            // 48 wide, a release with x between 532 and 580 counts as a hit.
            boolean touchable =
                    event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));
            if(touchable){

                // Empty text means the speech icon is showing, so the tap starts dictation;
                // otherwise the tap acts as clear.
                if(TextUtils.isEmpty(getText())){

                    mIatResults.clear();
                    // 设置参数
                    setParam();
                    // 显示听写对话框
                    mIatDialog.setListener(mRecognizerDialogListener);
                    mIatDialog.show();
                }else{

                    // Clearing fires onTextChanged, which brings the speech icon back.
                    setText("");
                }

            }


        }

        // The event still reaches the parent after an icon tap, so the usual focus and cursor
        // handling also runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * 设置删除图标的显示与隐藏
     * @param delete
     */
    protected void setClearIconVisible(boolean delete) {
        // Only the right-hand slot changes; the other three drawables are passed back as they are.
        Drawable right = delete ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    /**
     * 设置语音图标显示与隐藏
     * @param speek
     */
    protected void setSpeekIconVisible(boolean speek) {
        // This writes the same slot as setClearIconVisible, so whichever of the two runs last
        // decides which icon shows.
        Drawable right = speek ? mSpeekDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // The call order matters: the icon that should show is set last, so it overwrites the
        // other one in the shared right-hand slot.
        if (TextUtils.isEmpty(s)) {
            setClearIconVisible(false);
            setSpeekIconVisible(true);
        } else {
            setSpeekIconVisible(false);
            setClearIconVisible(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
