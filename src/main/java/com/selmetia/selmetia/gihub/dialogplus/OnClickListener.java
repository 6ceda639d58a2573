/*
 * Callback receiving the DialogPlus and the clicked view inside its content.
 */
package com.selmetia.selmetia.gihub.dialogplus;

import android.view.View;

/**
 * 点击内容中有id的控件时回调
 */
public interface OnClickListener {

    void onClick(DialogPlus dialog, View view);

}
