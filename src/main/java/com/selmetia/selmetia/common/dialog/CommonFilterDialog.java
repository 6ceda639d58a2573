/*
 * Drives an inline filter panel inside a given ViewGroup: a tapped point view rotates, a mask
 * fades and a list slides, while the listener fills a shared adapter for the chosen filter type.
 * switchFilterView inflates the panel lazily and chooses between open, close, or close-then-open
 * for a different type. mFilterView's enabled flag works as an animation lock: open and close
 * clear it, and CommonFilterDialog$1 sets it again when the point rotation ends, so taps in
 * between are ignored. Animations are loaded once into a cache indexed by AnimationIndex, with
 * listeners attached only on first load.
 */
package com.selmetia.selmetia.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior$6;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaListCompatActivity;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.recycler.MaxHeightRecyclerView;

import java.util.HashSet;

public final class CommonFilterDialog {

    public final ViewGroup mViewGroup;
    public final CommonFilterDialog$Listener mListener;
    public final Context mContext;
    public final SelmeTiaListCompatActivity mCreater;
    /**
     * Created on the first switchFilterView; the listener refills it on each open, and it is
     * cleared when closing ends.
     */
    public UniversalRecyclerAdapter mAdapter;

    public View mFilterView;
    public View mFilterMask;
    public View mFilterLayout;
    /**
     * Set on open and reset to null when closing ends, so closeFilterView relies on an earlier
     * open.
     */
    public View mFilterPoint;
    public MaxHeightRecyclerView mFilterList;
    /**
     * Stored as a byte, so a type outside -128 to 127 is truncated (300 becomes 44) and then never
     * equals a later 300 in switchFilterView.
     */
    public byte mFilterType;
    public Animation[] mAnimations;

    /**
     * Open request queued while closing for a different type; the close listener consumes it.
     */
    public BottomSheetBehavior$6 mJoinAction;

    /**
     * Filter types for which the second append option row is shown on open; types not in the set
     * hide it.
     */
    public final HashSet<Integer> option2Flag = new HashSet<>();

    public CommonFilterDialog(SelmeTiaListCompatActivity creater, ViewGroup viewGroup, CommonFilterDialog$Listener listener) {
        this.mContext = viewGroup.getContext();
        this.mListener = listener;
        this.mCreater = creater;
        this.mViewGroup = viewGroup;
    }

    /**
     * Example: with type 1 open, tapping type 1 closes; tapping type 2 queues (point, 2) and
     * closes, and the end of that close opens type 2. While any open or close animation runs, the
     * call does nothing.
     */
    public final void switchFilterView(View currentFilterPoint, int type) {
        // The first call inflates the panel, builds list, adapter and mask, and adds it hidden to
        // mViewGroup; later calls reuse them.
        if (mFilterView == null) {
            mFilterView = LayoutInflater.from(mContext).inflate(R.layout.dialog_filter, mViewGroup, false);
            mFilterLayout = mFilterView.findViewById(R.id.filter_layout);
            mFilterList = mFilterView.findViewById(R.id.filter_recycler);
            mFilterList.setLayoutManager(new CommonFilterDialog$4(this, mContext));

            mAdapter = new UniversalRecyclerAdapter(mCreater, false);
            // Without an item animator, refilling the adapter on each open does not animate rows.
            mFilterList.setItemAnimator(null);
            mFilterList.setAdapter(mAdapter);

            mFilterMask = mFilterView.findViewById(R.id.filter_mask);
            mFilterMask.setOnClickListener(new CommonVipDialog$$ExternalSyntheticLambda2(this, (byte) 8));

            mFilterView.setVisibility(View.GONE);
            mViewGroup.addView(mFilterView);
        }

        if (mFilterView.isEnabled()) {
            if (mFilterView.getVisibility() == View.VISIBLE) {
                if (type == mFilterType) {
                    closeFilterView();
                } else {
                    // 关闭后再打开另一个筛选类型
                    mJoinAction = new BottomSheetBehavior$6(currentFilterPoint, type);
                    closeFilterView();
                }
            } else {
                openFilterView(currentFilterPoint, type);
            }
        }
    }

    public final void openFilterView(View currentFilterPoint, int type) {
        // The view stays GONE until the point rotation starts and stays disabled until it ends,
        // both through CommonFilterDialog$1 id 1.
        if (mFilterView.isEnabled() && mFilterView.getVisibility() != View.VISIBLE) {
            mFilterView.setEnabled(false);

            mFilterType = (byte) type;
            // The listener fills the adapter before any animation starts, so rows are there when
            // the panel appears.
            mListener.onUpdateFilter(type, mAdapter);

            mFilterPoint = currentFilterPoint;
            // The layout plays T_Y__1_TO__1 first; its listener (id 0) then starts T_Y__1_TO_0.
            mFilterLayout.startAnimation(getAnimation(AnimationIndex.T_Y__1_TO__1, new CommonFilterDialog$1(this, (byte) 0)));
            mFilterMask.startAnimation(getAnimation(AnimationIndex.ALPHA_0_TO_1, null));
            mFilterPoint.startAnimation(getAnimation(AnimationIndex.R_0_TO_180, new CommonFilterDialog$1(this, (byte) 1)));

            // The int type is boxed for the Integer set lookup.
            if (option2Flag.contains(type)) {
                mFilterView.findViewById(R.id.ll_append_option2).setVisibility(View.VISIBLE);
            } else {
                mFilterView.findViewById(R.id.ll_append_option2).setVisibility(View.GONE);
            }
        }
    }

    public final void closeFilterView() {
        // After disabling, the slide and fade run out; the point rotation's listener (default id)
        // hides the panel, clears list and point, then opens any queued type.
        if (mFilterView.isEnabled() && mFilterView.getVisibility() != View.GONE) {
            mFilterView.setEnabled(false);

            mFilterLayout.startAnimation(getAnimation(AnimationIndex.T_Y_0_TO__1, null));
            mFilterMask.startAnimation(getAnimation(AnimationIndex.ALPHA_1_TO_0, null));
            mFilterPoint.startAnimation(getAnimation(AnimationIndex.R_180_TO_360, new CommonFilterDialog$1(this, (byte) 2)));
        }
    }

    /**
     * Later calls return the cached instance and ignore the listener argument, so the listener
     * from first load stays attached. Indexes 0 to 6 each have a case, and an index of 7 or more
     * lies outside the array.
     */
    public final Animation getAnimation(int animIndex, CommonFilterDialog$1 listener) {
        if (mAnimations == null) {
            mAnimations = new Animation[AnimationIndex.COUNT];
        }
        if (mAnimations[animIndex] == null) {
            int animationId = 0;
            switch (animIndex) {
                case AnimationIndex.ALPHA_0_TO_1:
                    animationId = R.anim.alpha_0_to_1;
                    break;
                case AnimationIndex.ALPHA_1_TO_0:
                    animationId = R.anim.alpha_1_to_0;
                    break;
                case AnimationIndex.R_0_TO_180:
                    animationId = R.anim.rotate_0_to_180;
                    break;
                case AnimationIndex.R_180_TO_360:
                    animationId = R.anim.rotate_180_to_360;
                    break;
                case AnimationIndex.T_Y__1_TO_0:
                    animationId = R.anim.translate_y__1_to_0_self;
                    break;
                case AnimationIndex.T_Y_0_TO__1:
                    animationId = R.anim.translate_y_0_to__1_self;
                    break;
                case AnimationIndex.T_Y__1_TO__1:
                    animationId = R.anim.translate_y__1_to__1_self;
                    break;
            }
            mAnimations[animIndex] = AnimationUtils.loadAnimation(mContext, animationId);
            // A null listener is allowed and used for the fade and slide-out steps.
            mAnimations[animIndex].setAnimationListener(listener);
        }

        return mAnimations[animIndex];
    }

    /**
     * 显示附加选项
     *
     * @param text          文字，为空则隐藏
     * @param iconLeft      左边显示的图标可以是null
     * @param clickRunnable 点击监听器，可以是null
     */
    public final void showAppendOption(String text, String iconLeft, Runnable clickRunnable) {
        // Reads views from mFilterView, so a prior switchFilterView must have inflated the panel.
        View append = mFilterView.findViewById(R.id.ll_append_option);
        PBTextView textView = mFilterView.findViewById(R.id.tv_append_option);

        // If the row is not in the layout, nothing changes.
        if (append != null) {
            if (text != null) {
                textView.setText(text);
                append.setVisibility(View.VISIBLE);
            } else {
                append.setVisibility(View.GONE);
            }
            // A null icon or click leaves the earlier icon or listener in place, so both persist
            // across calls.
            if (iconLeft != null) {
                textView.setIconLeft(iconLeft);
            }
            if (clickRunnable != null) {
                append.setOnClickListener(new CommonVipDialog$$ExternalSyntheticLambda2(clickRunnable, (byte) 9));
            }
        }
    }

    // 动画缓存索引
    static class AnimationIndex {
        /**
         * Each constant is a slot in mAnimations; COUNT sizes the array and must stay above the
         * largest index.
         */
        public static final int T_Y__1_TO_0 = 0;
        public static final int ALPHA_0_TO_1 = 1;
        public static final int R_0_TO_180 = 2;
        public static final int T_Y_0_TO__1 = 3;
        public static final int ALPHA_1_TO_0 = 4;
        public static final int R_180_TO_360 = 5;
        public static final int T_Y__1_TO__1 = 6;

        public static final int COUNT = 7;
    }

}
