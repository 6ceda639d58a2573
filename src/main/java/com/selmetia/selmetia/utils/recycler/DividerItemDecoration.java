/*
 * Takes only a context and always passes VERTICAL to the AndroidX decoration.
 */
package com.selmetia.selmetia.utils.recycler;

import android.content.Context;

/**
 * 列表分割线：纵向列表，条目之间一条系统默认分割线。
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
