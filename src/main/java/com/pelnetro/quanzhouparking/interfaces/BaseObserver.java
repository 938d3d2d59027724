/*
 * RxJava observer that unwraps RootSingleResult responses. onNext hands data to onHandleSuccess
 * when statusCode is 200 and sends any other code to onHandleError. onError sends thrown errors to
 * onHandleError too, and by default that method shows a toast. When built with a Context, a
 * CustomProgressDialog is shown from subscription until completion or error.
 */
package com.pelnetro.quanzhouparking.interfaces;

import android.content.Context;

import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.exception.CommonException;
import com.pelnetro.quanzhouparking.utils.UIUtils;
import com.pelnetro.quanzhouparking.widget.CustomProgressDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 描述：Rx 请求的观察者。statusCode 200 交给 onHandleSuccess，其余 code 和网络错误交给 onHandleError。
 * 传入 Context 时请求期间显示加载框。
 */
public abstract class BaseObserver<T> implements Observer<RootSingleResult<T>> {
    /**
     * Null when the observer is built without a Context, so no dialog is shown.
     */
    private CustomProgressDialog mDialog;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        this(context, true);
    }

    /**
     * @param cancelable 加载框能否被返回键/点击外部取消
     */
    public BaseObserver(Context context, boolean cancelable) {
        mDialog = new CustomProgressDialog(context, cancelable);
    }

    public abstract void onHandleSuccess(T data);

    public void onHandleError(int code, String message) {
        UIUtils.showToast(message);
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onNext(RootSingleResult<T> result) {
        if (result.getStatusCode() == 200) {
            onHandleSuccess(result.getData());
        } else {
            // statusMsg 为空时给出默认提示
            onHandleError(result.getStatusCode(), CommonException.getMessage(new CommonException(result.getStatusCode(), result.getStatusMsg())));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Thrown errors carry no server code, so they are reported as 40001 with the text from
        // CommonException.getMessage. For example, a socket timeout gives the timeout prompt.
        onHandleError(40001, CommonException.getMessage(e));
        // 出错时不会再回调 onComplete，这里结束加载状态
        onComplete();
    }

    @Override
    public void onComplete() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
