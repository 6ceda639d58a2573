/*
 * Single-method callback handed the DialogPlus instance that has closed.
 */
package com.selmetia.selmetia.gihub.dialogplus;

/**
 * 对话框关闭后回调
 */
public interface OnDismissListener {

    void onDismiss(DialogPlus dialog);

}
