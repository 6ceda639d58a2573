/*
 * Drives a drag-to-reorder list of top works. Each row shows a cover image, a title and category
 * tags whose labels come from a function handed in at construction. When a drag moves a row,
 * dataMove swaps the two items in the adapter's list and tells RecyclerView about the move. It
 * then reports the ids of both items to the callback set through setOnDataMoved.
 */
package com.selmetia.selmetia.pages.work.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback;
import com.google.android.flexbox.FlexboxLayout;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.network.api.work.dto.WorkDto;
import com.selmetia.selmetia.tools.permission.PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.qiniu.android.common.AutoZone$3;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WorkTopSortAdapter extends BaseQuickAdapter implements DragAndSwipeDataCallback {
    public static final int $r8$clinit;
    public Function2<Integer, Integer, Unit> onDataMoved;
    /**
     * Called once per bind of a non-null item; an empty result hides the tag area.
     */
    public final Function1<WorkDto.TopWorkInfo, List<String>> categoryNames;

    static {
        $r8$clinit = 0;
    }

    public WorkTopSortAdapter(Function1<WorkDto.TopWorkInfo, List<String>> categoryNames) {
        super();
        this.categoryNames = categoryNames;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new WorkTopSortAdapter$VH(viewGroup);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object obj) {
        WorkTopSortAdapter$VH vh = (WorkTopSortAdapter$VH) viewHolder;
        WorkDto.TopWorkInfo item = (WorkDto.TopWorkInfo) obj;
        // A null item leaves the recycled row showing whatever it showed before.
        if (item == null) {
            return;
        }
        AutoZone$3 binding = vh.binding;
        PBImageView cover = (PBImageView) binding.val$finalZonesInfo;
        View root = (ConstraintLayout) binding.val$cacheKey;
        FlexboxLayout flexboxLayout = (FlexboxLayout) binding.val$completeHandler;
        RequestManager manager = Glide.with(cover);
        String coverUrl = item.getCoverUrl();
        new ImageRequest(c$$ExternalSyntheticOutline0.m(manager, coverUrl)).into(cover);
        ((PBTextView) binding.this$0).setText(TextUtils.isEmpty(item.getTitle()) ? "未填写标题" : item.getTitle());
        List list = (List) categoryNames.invoke(item);
        // Rows are recycled, so tags from the item bound earlier must be removed before this
        // item's tags are added.
        flexboxLayout.removeAllViews();
        // A row with no tags takes no space.
        flexboxLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        for (String categoryName : (List<String>) list) {
            // Each tag is inflated unattached and added by hand; its layout root is cast straight
            // to PBTextView.
            View tagView = LayoutInflater.from(root.getContext())
                    .inflate(R.layout.item_top_work_category, flexboxLayout, false);
            if (tagView != null) {
                TextView rootView = (PBTextView) tagView;
                rootView.setText(categoryName);
                flexboxLayout.addView(rootView);
                continue;
            }
            PermissionTool$requestPermissions$1$$ExternalSyntheticLambda1.m$1("rootView");
            return;
        }
        // tapping an item only hints that sorting works by long-press dragging
        root.setOnClickListener(new WorkTopSortAdapter$$ExternalSyntheticLambda0((byte) 0));
    }

    public final void setOnDataMoved(Function2<Integer, Integer, Unit> onDataMoved) {
        this.onDataMoved = onDataMoved;
    }

    @Override
    public void dataRemoveAt(int position) {
        // Swipe is not enabled for these rows; a removal would drop the row from the list.
        removeAt(position);
    }

    @Override
    public final void dataMove(int fromPosition, int toPosition) {
        // Ids are read before the swap because afterwards the two positions hold each other's
        // items.
        int fromId = ((WorkDto.TopWorkInfo) getItems().get(fromPosition)).getId();
        int toId = ((WorkDto.TopWorkInfo) getItems().get(toPosition)).getId();
        // swap exchanges only the two positions: a move from 1 to 2 turns [A, B, C] into [A, C,
        // B], and the callback then gets (id of B, id of C).
        Collections.swap(getItems(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        Function2<Integer, Integer, Unit> onDataMoved = this.onDataMoved;
        // With no callback set, the move still happens in the list but nothing else is told.
        if (onDataMoved != null) {
            onDataMoved.invoke(fromId, toId);
        }
    }
}
