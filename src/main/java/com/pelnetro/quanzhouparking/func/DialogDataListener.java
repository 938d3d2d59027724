/*
 * Single-method callback; implementers receive the dialog's input as one String.
 */
package com.pelnetro.quanzhouparking.func;

/**
 * 自定义对话框接口，用于获取用户在对话框的输入
 */
public interface DialogDataListener {
    void getData(String data);
}
