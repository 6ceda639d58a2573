/*
 * Single-method callback handed the DialogPlus instance that was cancelled.
 */
package com.selmetia.selmetia.gihub.dialogplus;

/**
 * 点击遮罩或返回键取消时回调
 */
public interface OnCancelListener {

    void onCancel(DialogPlus dialog);

}
