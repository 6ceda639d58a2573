package com.selmetia.selmetia.pages.module.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback;
import com.selmetia.selmetia.databinding.DialogPcAuthBinding;
import com.selmetia.selmetia.pages.module.common.CommonImageSelectorItemAction;
import com.selmetia.selmetia.tools.image.ImageUrlPreset;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import component.utilities.ext.NumberExtKt;

import java.util.Collections;

/**
 * Adapter for the images already selected. Each item reports a preview tap, a remove tap and drag
 * reordering to its own callback.
 */
public final class CommonImageSelectorSelectedAdapter extends BaseQuickAdapter implements DragAndSwipeDataCallback {

    public final CommonImageSelectorItemAction onPreview;
    public final CommonImageSelectorItemAction onRemove;
    public final CommonImageSelectorItemAction onReorder;

    public CommonImageSelectorSelectedAdapter(CommonImageSelectorItemAction onPreview, CommonImageSelectorItemAction onRemove, CommonImageSelectorItemAction onReorder) {
        super();
        this.onPreview = onPreview;
        this.onRemove = onRemove;
        this.onReorder = onReorder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new CommonImageSelectorSelectedAdapter$VH(parent);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position, Object item) {
        CommonImageSelectorSelectedAdapter$VH vh = (CommonImageSelectorSelectedAdapter$VH) recyclerViewHolder;
        BeanImage beanImage = (BeanImage) item;
        // 150 is passed as both the width and the height for loading the thumbnail.
        Integer num = 150;
        // A null item leaves the holder untouched, including any click listeners from its previous
        // binding.
        if (beanImage == null) {
            return;
        }
        DialogPcAuthBinding binding = vh.binding;

        ImageView ivAvatar = binding.ivImg;
        NumberExtKt.loadImage(ivAvatar, beanImage, ImageUrlPreset.COMMON_SQUARE_LIST_ITEM, num, num);

        // The listeners read the holder's position at click time rather than the bound position.
        // This keeps them correct after items move.
        ivAvatar.setOnClickListener(new CommonImageSelectorSelectedAdapter$$ExternalSyntheticLambda0(this, vh, beanImage, (byte) 0));
        binding.tvClose.setOnClickListener(new CommonImageSelectorSelectedAdapter$$ExternalSyntheticLambda0(this, vh, beanImage, (byte) 1));
    }

    /**
     * A swap agrees with notifyItemMoved only when fromPosition and toPosition are adjacent, as in a
     * drag that moves one step at a time.
     */
    public final void dataMove(int fromPosition, int toPosition) {
        Collections.swap(getItems(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        this.onReorder.invoke(Integer.valueOf(fromPosition), Integer.valueOf(toPosition));
    }

    @Override
    public void dataRemoveAt(int position) {
        // Swipe is not enabled for these items; a removal would drop the item from the list.
        removeAt(position);
    }
}
