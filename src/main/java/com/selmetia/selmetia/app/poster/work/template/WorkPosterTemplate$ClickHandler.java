package com.selmetia.selmetia.app.poster.work.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.api.bean.mine.LiveImageBean;
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveLazyFragment;
import com.selmetia.selmetia.app.workbench.work.live.PhotoLiveLazyFragment$FallAdapter;
import com.selmetia.selmetia.pages.photolive.dialog.PhotoLiveImagePreviewDialog;

/**
 * A click listener for rows of the app's image lists; kind picks the handler.
 * Kinds 1 and 2: a photo of the live album, in the waterfall (1) or the grid (2) adapter, opens
 * its HD preview, as the hot list's rows do.
 */
public final class WorkPosterTemplate$ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final RecyclerView.ViewHolder holder;
    public final byte kind;

    public WorkPosterTemplate$ClickHandler(Object owner, RecyclerView.ViewHolder holder, byte kind) {
        this.owner = owner;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        PhotoLiveLazyFragment$FallAdapter adapter = (PhotoLiveLazyFragment$FallAdapter) owner;
        PhotoLiveLazyFragment fragment = adapter.fragment;
        // The position is read at click time, so a row rebound to another photo opens that one.
        LiveImageBean data = (LiveImageBean) adapter.list.get(holder.getAdapterPosition());
        PhotoLiveImagePreviewDialog.show(fragment.requireActivity().getSupportFragmentManager(),
                new PhotoLiveImagePreviewDialog.ImageBean(fragment.mWork_id, data.getId(),
                        data.getUrl() + "-liveImageHD", data.getComment_count()));
    }
}
