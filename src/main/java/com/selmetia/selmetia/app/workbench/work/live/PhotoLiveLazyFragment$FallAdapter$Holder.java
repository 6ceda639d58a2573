/*
 * Holds the image view of one waterfall-list row; FallAdapter assigns ivLivePhoto right after
 * inflating the row.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PhotoLiveLazyFragment$FallAdapter$Holder extends RecyclerView.ViewHolder {
    public ImageView ivLivePhoto;

    public PhotoLiveLazyFragment$FallAdapter$Holder(View itemView) {
        super(itemView);
    }
}
