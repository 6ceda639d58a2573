/*
 * Click listener for one selected image that forwards to an action of the adapter. classId 0 calls
 * onPreview, and any other value calls onRemove. Both pass the holder's position, read when the
 * click happens, together with the image captured at bind time.
 */
package com.selmetia.selmetia.pages.module.common.adapter;

import android.view.View;

import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

public final class CommonImageSelectorSelectedAdapter$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final byte classId;
    public final CommonImageSelectorSelectedAdapter adapter;
    public final CommonImageSelectorSelectedAdapter$VH vh;
    public final BeanImage image;

    public CommonImageSelectorSelectedAdapter$$ExternalSyntheticLambda0(CommonImageSelectorSelectedAdapter adapter, CommonImageSelectorSelectedAdapter$VH vh, BeanImage image, byte classId) {
        this.classId = classId;
        this.adapter = adapter;
        this.vh = vh;
        this.image = image;
    }

    public final void onClick(View view) {
        switch (classId) {
            default:
                // If the item has already left the adapter, the position is
                // RecyclerView.NO_POSITION (-1), and it is passed on as is.
                adapter.onRemove.invoke(vh.getBindingAdapterPosition(), image);
                break;
            case 0:
                adapter.onPreview.invoke(vh.getBindingAdapterPosition(), image);
                break;
        }
    }
}
