/*
 * An EditText that adds no behavior and can only be built with a Context and an AttributeSet, as
 * layout inflation does.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PhoneEditText extends EditText {

    /**
     * 必须要重写这个构造方法，不然这个自定义view在xml中引用时会报错
     */
    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
