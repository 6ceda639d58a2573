/*
 * Shows the child categories of one parent as rows that can be reordered by dragging, and reports
 * menu taps and completed moves through the three callbacks given at construction. Binding writes
 * the title and a count label, picks a menu or drag icon from isSortMode, and wires the tap area
 * to onMoreOnclick. The drag helper calls dataMove. That method reorders only when sort mode is on
 * and canDrag agrees, then notifies the list and calls onDragMoved.
 */
package com.selmetia.selmetia.pages.work.category.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.dragswipe.listener.DragAndSwipeDataCallback;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.databinding.ItemWorkCategoryChildDragBinding;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.dranetix.openid.a;

public final class WorkCategoryManageChildrenDragAdapter
        extends BaseQuickAdapter<
        WorkCategoryManageChildrenDragAdapter$Item,
        WorkCategoryManageChildrenDragAdapter$VH>
        implements DragAndSwipeDataCallback {
    /**
     * Receives the bound item whenever its tap area is clicked, in sort mode as well as in normal
     * mode.
     */
    public final Function1<WorkCategoryManageChildrenDragAdapter$Item, Unit> onMoreOnclick;
    public final Function0 onDragMoved;
    /**
     * Invoked on each move call while sort mode is on; its result is cast to boolean, so it must
     * return a non-null Boolean.
     */
    public final Function0 canDrag;

    @Nullable
    public WorkCategoryManageDragAdapter.Item parentData = null;

    /**
     * Read only while binding and moving; changing it does not rebind rows, so icons already on
     * screen change only after those rows are bound again.
     */
    public boolean isSortMode = false;

    public WorkCategoryManageChildrenDragAdapter(
            @NonNull final Function1<WorkCategoryManageChildrenDragAdapter$Item, Unit> onMoreOnclick,
            @NonNull final Function0 onDragMoved,
            @NonNull final Function0 canDrag
    ) {
        super();
        this.onMoreOnclick = onMoreOnclick;
        this.onDragMoved = onDragMoved;
        this.canDrag = canDrag;
    }

    @Override
    public void dataRemoveAt(int position) {
        // Swipe is not enabled for these rows; a removal would drop the row from the list.
        removeAt(position);
    }

    @Override
    public void dataMove(final int fromPosition, final int toPosition) {
        // Both conditions are checked on each move call, and canDrag is invoked only when sort
        // mode is on.
        if (this.isSortMode && (boolean) this.canDrag.invoke()) {
            if (
                a.moveCategoryItem(
                    fromPosition,
                    toPosition,
                    this.getItems()
                )
            ) {
                // Notification and onDragMoved happen only when the helper call returns true, so a
                // rejected move leaves both the displayed list and the callback untouched.
                this.notifyItemMoved(fromPosition, toPosition);
                this.onDragMoved.invoke();
            }
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull final WorkCategoryManageChildrenDragAdapter$VH holder,
            final int position, // Ignore.
            @Nullable final WorkCategoryManageChildrenDragAdapter$Item data
    ) {
        if (data == null) {
            return;
        }

        final int publicCount = data.publicCount;
        final ItemWorkCategoryChildDragBinding binding = holder.binding;

        binding.tvTitle.setText(data.name);
        // Example: workCount 0 and publicCount 0 show "(0)"; publicCount 3 and workCount 10 show
        // "(3/10)"; publicCount 2 with workCount 0 shows "(2/0)".
        binding.tvWorkCount.setText(
            "(" + (
                (data.workCount == 0 && publicCount == 0)
                    ? "0"
                    : publicCount + "/" + data.workCount
            ) + ")"
        );
        if (!this.isSortMode) {
            binding.ivMore.setImageDrawable(
                    getContext().getDrawable(
                            R.drawable.ic_category_more
                    )
            );
        } else {
            binding.ivMore.setImageDrawable(
                    getContext().getDrawable(
                            R.drawable.ic_item_drag
                    )
            );
        }

        // The listener is set on every bind, so a recycled holder reports the item it now shows,
        // not the one it showed before.
        binding.ivMoreClickView.setOnClickListener(
                view -> this.onMoreOnclick.invoke(data)
        );
    }

    @NonNull
    @Override
    protected WorkCategoryManageChildrenDragAdapter$VH onCreateViewHolder(
            @NonNull final Context context, // Ignore.
            @NonNull final ViewGroup parent,
            final int viewType // Ignore.
    ) {
        // Every row gets the same holder type, so context and viewType play no part.
        return new WorkCategoryManageChildrenDragAdapter$VH(parent);
    }
}
