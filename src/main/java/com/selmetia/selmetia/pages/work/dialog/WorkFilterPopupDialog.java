/*
 * Shows a full-width dropdown of work filter options and reports which one is picked. The
 * constructor wires the parts together: a row tap goes through Adapter.selectOption to the
 * constructor's lambda, which passes the option to the caller's onSelected and then dismisses.
 * Tapping the mask, touching outside, pressing back or detaching the anchor also close the popup.
 * Every close ends in the dismiss listener, which unhooks the anchor listener and runs onDismiss.
 * This class never shows the popup or submits options; popup and adapter are public fields.
 */
package com.selmetia.selmetia.pages.work.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.databinding.DialogFilterBinding;
import com.selmetia.selmetia.databinding.WorkManageFilterBinding;
import com.selmetia.selmetia.pages.work.WorkManageActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WorkFilterPopupDialog {

    public final DialogFilterBinding binding;
    public final PopupWindow popup;

    public final View anchor;
    public final ImageView arrow;

    public final Adapter adapter;
    public final WorkFilterPopupController.OptionSelectedListener onSelected;

    public WorkFilterPopupDialog(WorkManageActivity activity, View anchor, ImageView dropdown, WorkFilterPopupController.OptionSelectedListener onSelected, Runnable onDismiss) {
        this.anchor = anchor;
        this.arrow = dropdown;
        this.onSelected = onSelected;
        this.binding = DialogFilterBinding.inflate(LayoutInflater.from(activity));

        // The last argument makes the popup focusable, so the back key and outside taps reach it;
        // width matches the parent and height wraps the list.
        PopupWindow popup = new PopupWindow((View) binding.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setElevation(0);
        popup.setAnimationStyle(0);
        // A transparent background plus outside-touchable lets a tap beyond the content dismiss
        // the popup without any visible frame.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        this.popup = popup;

        // Function1 comes from Kotlin and must return Unit. The pick is forwarded before dismiss,
        // so onSelected runs while the popup is still showing.
        adapter = new Adapter(option -> {
            onSelected.onSelected(option);
            dismiss();
            return Unit.INSTANCE;
        });
        ((RecyclerView) binding.filterRecycler).setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) binding.filterRecycler).setItemAnimator(null);
        ((RecyclerView) binding.filterRecycler).setAdapter(adapter);

        ((View) binding.filterMask).setOnClickListener(v -> dismiss());

        // When the anchor leaves its window, the popup is closed so it does not outlive the view
        // it hangs from.
        View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                popup.dismiss();
            }
        };
        // Runs on every dismissal: item pick, mask tap, outside touch, back key or anchor detach.
        // The anchor's detach listener goes with the popup, so a closed popup is not kept.
        popup.setOnDismissListener(() -> {
            anchor.removeOnAttachStateChangeListener(detachListener);
            onDismiss.run();
        });
        anchor.addOnAttachStateChangeListener(detachListener);
    }

    public void dismiss() {
        popup.dismiss();
    }

    /**
     * Highlights the option whose id equals selectedId. Since selectedId starts at 0, an option
     * with id 0 shows as selected before any pick.
     */
    public static final class Adapter extends BaseQuickAdapter<WorkFilterPopupController.Option, Adapter.VH> {

        public int selectedId;
        public Function1<WorkFilterPopupController.Option, Unit> onSelected;

        public Adapter(Function1<WorkFilterPopupController.Option, Unit> onSelected) {
            // Starts with an empty list; the items come with submitList.
            super(new ArrayList<>());
            this.onSelected = onSelected;
        }

        @SuppressLint("NotifyDataSetChanged")
        private void selectOption(WorkFilterPopupController.Option option) {
            selectedId = option.id;
            // Rebinds every row, so the old highlight clears and the new one appears; the callback
            // runs after, with the list already showing the pick.
            notifyDataSetChanged();
            if (onSelected != null)
                onSelected.invoke(option);
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position, WorkFilterPopupController.Option item) {
            if (item == null)
                return;

            WorkManageFilterBinding binding = holder.binding;
            binding.tvName.setText(item.title);
            // The colour is chosen by comparing ids only: for example, with selectedId 3, only
            // rows whose option id is 3 get the highlight colour.
            binding.tvName.setTextColor(item.id == selectedId ? 0xfff47175 : 0xff666666);

            binding.ivOption.setVisibility(View.GONE);

            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows.
            binding.getRoot().setOnClickListener(v -> selectOption(item));
        }

        public static final class VH extends RecyclerView.ViewHolder {

            public final WorkManageFilterBinding binding;

            public VH(ViewGroup parent) {
                // Inflated against parent to get its layout params but not attached; RecyclerView
                // adds the view itself.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.work_manage_filter, parent, false));
                // bind receives itemView cast to FrameLayout, so the root of work_manage_filter
                // must be a FrameLayout or the cast fails.
                binding = WorkManageFilterBinding.bind((FrameLayout) itemView);
            }
        }
    }
}
