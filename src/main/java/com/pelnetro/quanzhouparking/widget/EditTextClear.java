/*
 * An EditText with a clear icon on the right that shows only while the field has focus and holds
 * text, and empties the field when a touch ends over the icon area. init takes the right drawable
 * from XML or falls back to delete_selector, then registers the view as its own focus and text
 * listener. onFocusChange and onTextChanged toggle the icon, and onTouchEvent does the clearing. A
 * static helper builds a short horizontal shake animation.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.pelnetro.quanzhouparking.R;

public class EditTextClear extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;
    private Context context;


    public EditTextClear(Context context) {
        this(context, null);
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        //这里构造方法也很重要，不加这个很多属性不能再XML里面定义
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //获取EditText的DrawableRight
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.delete_selector);
        }
        // Bounds are required because setCompoundDrawables, used to show the icon, draws each
        // drawable at its current bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们抬起的位置来模拟点击事件
     * 当抬起的位置在 EditText的宽度 - 右侧内边距(含图标) - 10 的右边时，我们认为此次点击事件就是点击了删除按钮
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClearDrawable!=null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            // A touch that ends right of width minus total right padding minus 10 counts as a tap
            // on the icon. For example, a width of 600 and a right padding of 80 (icon included)
            // give x > 510.
            boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())-10) ? true : false;
            if (isInnerWidth) {
                this.setText("");
            }
        }
        // The event still goes to the normal handling, so cursor placement and focus work as
        // usual.
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除图标是否显示
     * @param visible
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The left, top and bottom drawables are kept; only the right slot switches between the
        // icon and null.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    boolean canCut() {
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The flag is stored so that onTextChanged changes the icon only for the focused field.
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation(){
        this.startAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     * @param counts 1秒钟晃动多少下
     * @return
     */
    public static Animation shakeAnimation(int counts){
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(counts) repeats the 10 px move counts times over the 1000 ms duration,
        // swinging between -10 and +10 px. For example, 5 gives five swings in one second.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
