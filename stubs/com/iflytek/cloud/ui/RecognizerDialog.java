package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

/**
 * Stand-in for the iFlytek speech SDK's dictation dialog (a device, not rebuilt): the microphone
 * hears nothing, so show() reports onError("没有听到说话", code 10118) to the listener, posted on
 * the main looper. No dialog is drawn.
 */
public class RecognizerDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        handler.post(() -> {
            if (listener != null) {
                listener.onError(new SpeechError(10118, "没有听到说话"));
            }
        });
    }
}
