/*
 * Holds the image view of one plain-grid row; FallAdapter fills mIvLivePhotoReact right after
 * inflating the row.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PhotoLiveLazyFragment$NormalAdapter$Holder extends RecyclerView.ViewHolder {
    public ImageView mIvLivePhotoReact;

    public PhotoLiveLazyFragment$NormalAdapter$Holder(View itemView) {
        super(itemView);
    }
}
