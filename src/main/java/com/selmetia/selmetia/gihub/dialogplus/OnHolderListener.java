package com.selmetia.selmetia.gihub.dialogplus;

import android.view.View;

/**
 * Holder-side item click; unlike OnItemClickListener it carries no DialogPlus.
 */
public interface OnHolderListener {

    void onItemClick(Object item, View view, int position);

}
