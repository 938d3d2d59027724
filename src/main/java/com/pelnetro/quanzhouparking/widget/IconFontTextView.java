/*
 * A TextView whose typeface, set by every constructor, is the icon font from assets at
 * fonts/iconfont.ttf, so glyphs in its text draw as icons.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pelnetro.quanzhouparking.utils.TypefaceUtils;

/**
 * 图标字体
 */
public class IconFontTextView extends AppCompatTextView {

	public IconFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public IconFontTextView(Context context) {
		super(context);
		init();
	}

	public IconFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 字体初始化
	 */
	public void init() {
		// This replaces any typeface set through XML attributes, because it runs after the
		// superclass constructor.
		setTypeface(TypefaceUtils.get(getContext(), "fonts/iconfont.ttf"));
	}

}
