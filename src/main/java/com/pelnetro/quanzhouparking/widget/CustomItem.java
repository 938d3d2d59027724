/*
 * A compound row with an image on the left and two stacked texts, filled from the customitem XML
 * attributes at construction; only the lower text can be changed afterwards.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.quanzhouparking.R;

public class CustomItem extends FrameLayout {
    private static final String namespace = "http://schemas.android.com/apk/res-auto";
    private ImageView leftImageView;  //图片
    private TextView topTextView;  //上面文字
    private TextView belowTextView; //下面文字

    private String topStr;  //上面文字
    private String belowStr; //下面文字
    private Drawable leftImg;  //图片
    private Context context;
    private int textColor;

    public CustomItem(Context context) {
        this(context, null);
    }

    public CustomItem(Context context, AttributeSet attrs) {    //attrs主要作用是帮助我们读取出其xml文件中引用里设置的相关属性
        this(context, attrs, 0);
    }


    /**
     * 这个方法的调用顺序为，CustomItem 构造函数执行的时候，这个方法会执行。
     */
    public CustomItem(Context context, AttributeSet attrs, int defStyle) {
        // Both shorter constructors end here, so attribute reading and inflation happen once per
        // instance, whichever constructor is used.
        super(context, attrs, defStyle);

        this.context = context;
        // Reads top, below and left_image; an attribute left out of the XML gives null, which
        // leaves that view blank.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customitem);

        topStr = a.getString(R.styleable.customitem_top);
        belowStr = a.getString(R.styleable.customitem_below);
        leftImg = a.getDrawable(R.styleable.customitem_left_image);
        a.recycle();        // TypedArray对象使用完后──要对这个对象调用recycle函数，这样的话，会缓存起来，提高下一次获取的效率。


        //把布局添加进来
        View inflate = inflate(context, R.layout.item_my_layout, this);
        leftImageView = (ImageView) inflate.findViewById(R.id.iv_layout_left);
        topTextView = (TextView) inflate.findViewById(R.id.tv_layout_top);
        belowTextView = (TextView) inflate.findViewById(R.id.tv_layout_below);

        leftImageView.setImageDrawable(leftImg);
        topTextView.setText(topStr);
        belowTextView.setText(belowStr);

    }

    /**
     * Changes only the shown text; belowStr keeps the value read from XML, and there is no setter
     * for the top text or the image.
     */
    public void setBelowTextView(String belowStr) {
        belowTextView.setText(belowStr);
    }


}
