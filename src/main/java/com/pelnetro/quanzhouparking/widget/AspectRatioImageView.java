/*
 * An ImageView whose height follows its width: the width-to-height ratio comes from an XML
 * attribute, and onMeasure rewrites the height spec before the normal measure.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.pelnetro.quanzhouparking.R;

//保持宽高比的ImageView
public class AspectRatioImageView extends AppCompatImageView {
    //宽比高
    private float mAspectRatio;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, 0, 0);

        // Index 0 is the first attribute in the styleable; when it is unset the ratio is 1, giving
        // a square view.
        mAspectRatio = a.getFloat(0, 1.f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 600 with ratio 1.5 gives height 400; any fraction is dropped by the
        // int cast.
        int calculatedHeight = (int) (originalWidth / mAspectRatio);
        //根据宽度和宽高比计算高度
        int widMeasuredMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // The mode is read from the parent's height spec and kept, so under AT_MOST the computed
        // height acts only as a cap.
        super.onMeasure(widthMeasureSpec,View.MeasureSpec.makeMeasureSpec(calculatedHeight,widMeasuredMode));

    }
}
