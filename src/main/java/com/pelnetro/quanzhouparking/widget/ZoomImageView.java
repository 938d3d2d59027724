/*
 * Image view that switches to matrix drawing on the first pinch. It then scales the image matrix
 * between 1 and MAX_SCALE times the initial display, and pans with one finger while zoomed in.
 * Setting a new drawable brings back the layout's scale type and a scale of 1.
 */
package com.pelnetro.quanzhouparking.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 支持双指缩放、单指拖动的ImageView
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;      //相对于初始显示的缩放倍数
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private ScaleType mInitScaleType;   //布局中设置的显示方式

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInitScaleType = getScaleType();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new total scale is clamped to [1, MAX_SCALE], and only its ratio to the old
                // total is applied. At mScale 3.5 and factor 1.5, the target 5.25 clamps to 4, so
                // postScale uses 4 / 3.5 ≈ 1.14 around the pinch focus.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                toMatrixMode();
                mMatrix.postScale(scale / mScale, scale / mScale, detector.getFocusX(), detector.getFocusY());
                mScale = scale;
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    // distanceX and distanceY are the previous point minus the current one, so
                    // they are negated to move the image with the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    // 第一次缩放时从当前的显示方式切换到矩阵方式
    private void toMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            // Copies the matrix set up by the previous scale type, so zooming continues from what
            // is on screen.
            mMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts unzoomed (skipped while the super constructor runs).
        if (mInitScaleType != null) {
            mScale = 1f;
            setScaleType(mInitScaleType);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // The scale detector sees every event, but the gesture detector is skipped during a pinch
        // so that two-finger movement does not also pan.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returning true keeps this view receiving the rest of every gesture.
        return true;
    }
}
