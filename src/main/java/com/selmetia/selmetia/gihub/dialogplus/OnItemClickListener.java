/*
 * Like the holder-level item callback, but it also passes the owning DialogPlus.
 */
package com.selmetia.selmetia.gihub.dialogplus;

import android.view.View;

/**
 * 列表项点击回调
 */
public interface OnItemClickListener {

    void onItemClick(DialogPlus dialog, Object item, View view, int position);

}
