/*
 * Reports the clicked item object, its view and its list position.
 */
package com.selmetia.selmetia.gihub.dialogplus;

import android.view.View;

/**
 * HolderAdapter的列表项点击回调
 */
public interface OnHolderListener {

    void onItemClick(Object item, View view, int position);

}
