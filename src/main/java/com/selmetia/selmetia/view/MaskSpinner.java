/*
 * Drop-down filter panel laid over a parent ViewGroup, in which a mask, a list and a rotating
 * indicator view animate in and out together. The panel's enabled flag works as a lock that is off
 * for the whole of each open or close animation, so calls made mid-animation are ignored. Choosing
 * another filter type while the panel is open queues it, closes, and reopens with the new type
 * when the close animation ends. The Listener fills the shared RecyclerAdapter for a type just
 * before opening, and the adapter is cleared after each close.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.utils.AnimationListenerAdapter;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;

/**
 * 遮罩筛选View
 *
 */
public class MaskSpinner {
    /**
     * Passed unchanged to the RecyclerAdapter constructor.
     */
    private final Object mOuter;
    private final ViewGroup mViewGroup;
    private final Context mContext;
    private final Listener mListener;
    private View mFilterMask;
    private View mFilterPoint;
    private View mFilterView;
    private RecyclerView mFilterList;
    private RecyclerAdapter mAdapter;
    /**
     * Open request waiting for the current close to finish; null when none is queued.
     */
    private JoinAction mJoinAction;
    private int mFilterType;
    /**
     * Cache of seven animations indexed 0 to 6, filled lazily by getAnimation.
     */
    private Animation[] mAnimations;

    public static MaskSpinner attach(Object outer, ViewGroup viewGroup, Listener listener) {
        return new MaskSpinner(outer, viewGroup, listener);
    }

    private MaskSpinner(Object outer, ViewGroup viewGroup, Listener listener) {
        mContext = viewGroup.getContext();
        mListener = listener;
        mViewGroup = viewGroup;
        mOuter = outer;
    }

    public void switchFilterView(int type, View point) {
        // The panel is built lazily on first use.
        if (mFilterView == null) {
            createFilterView();
        }

        // Ignored while an open or close animation is running.
        if (!mFilterView.isEnabled()) return;

        if (mFilterView.getVisibility() != View.VISIBLE) {
            openFilterView(type, point);
        }else {
            // The same type while open simply closes; a different type is queued and opened after
            // the close.
            if (type != mFilterType) {
                mJoinAction = new JoinAction(type, point);
            }
            closeFilterView();
        }
    }

    private void openFilterView(int type, View point) {
        if (!mFilterView.isEnabled()) return;

        if (mFilterView.getVisibility() != View.VISIBLE) {
            mFilterView.setEnabled(false); // 设置不可点
            mFilterType = type;
            mListener.onUpdateFilter(type, mAdapter);  // 更改数据的方法
            mFilterPoint = point;
            // Animation 6 plays first and its end starts animation 0; these listeners are attached
            // only the first time each animation is built, which works because they read fields
            // when they run.
            mFilterList.startAnimation(getAnimation(6,
                    new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mFilterList.startAnimation(getAnimation(0, null));
                        }
                    }));
            mFilterMask.startAnimation(getAnimation(1, null));
            // The indicator animation drives the state: the panel becomes visible at its start and
            // clickable again at its end.
            mFilterPoint.startAnimation(getAnimation(2,
                    new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            mFilterView.setVisibility(View.VISIBLE);  // 设置View可见
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mFilterView.setEnabled(true);  // 设置View可点
                        }
                    }));
        }
    }

    public void closeFilterView() {
        // Requires switchFilterView to have run once, because the panel is only created there.
        if (!mFilterView.isEnabled()) return;

        if (mFilterView.getVisibility() != View.GONE) {
            mFilterView.setEnabled(false);  // 设为不可点
            mFilterList.startAnimation(getAnimation(3, null));
            mFilterMask.startAnimation(getAnimation(4, null));
            mFilterPoint.startAnimation(getAnimation(5,
                    new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Enabling comes before the queued open, because openFilterView
                            // returns at once while the panel is disabled.
                            mFilterView.setVisibility(View.GONE);
                            mFilterPoint.setAnimation(null);
                            mFilterView.setEnabled(true);  // 设置View可点
                            mFilterPoint = null;
                            mAdapter.clear();
                            if (mJoinAction != null) {
                                JoinAction joinAction = mJoinAction;
                                mJoinAction = null;
                                openFilterView(joinAction.type, joinAction.point);
                            }
                        }
                    }));
        }
    }

    // 创建FilterView
    private void createFilterView() {
        // 初始化筛选列表
        mFilterView = LayoutInflater.from(mContext).inflate(R.layout.dialog_filter, mViewGroup, false);
        mFilterList = ((RecyclerView) mFilterView.findViewById(R.id.filter_recycler));
        mFilterList.setLayoutManager(new LinearLayoutManager(mContext));
        // One adapter is created here and reused for every filter type.
        mAdapter = new RecyclerAdapter(mOuter);
        mFilterList.setItemAnimator(null);
        mFilterList.setAdapter(mAdapter);

        // 初始化蒙版
        mFilterMask = mFilterView.findViewById(R.id.filter_mask);
        // Tapping the mask closes the panel, subject to the same animation lock.
        mFilterMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilterView();
            }
        });

        // 添加到父控件中
        mFilterView.setVisibility(View.GONE);
        // Added hidden, so the first switchFilterView call takes the open path.
        mViewGroup.addView(mFilterView);
    }

    // 按序号懒加载并缓存动画, 监听器只在首次创建时设置
    private Animation getAnimation(int animatorEnum, @Nullable Animation.AnimationListener listener) {
        if (mAnimations == null)
            mAnimations = new Animation[7];

        if (mAnimations[animatorEnum] == null) {
            int animatorId = 0;
            switch (animatorEnum) {
                case 0:
                    animatorId = R.anim.translate_y__1_to_0_self;
                    break;
                case 1:
                    animatorId = R.anim.alpha_0_to_1;
                    break;
                case 2:
                    animatorId = R.anim.rotate_0_to_180;
                    break;
                case 3:
                    animatorId = R.anim.translate_y_0_to__1_self;
                    break;
                case 4:
                    animatorId = R.anim.alpha_1_to_0;
                    break;
                case 5:
                    animatorId = R.anim.rotate_180_to_360;
                    break;
                case 6:
                    animatorId = R.anim.translate_y__1_to__1_self;
                    break;
            }
            mAnimations[animatorEnum] = AnimationUtils.loadAnimation(mContext, animatorId);
            mAnimations[animatorEnum].setAnimationListener(listener);
        }
        return mAnimations[animatorEnum];
    }

    /**
     * Pending open request captured when the type changes while the panel is open.
     */
    private static class JoinAction {
        public final View point;
        public final int type;

        private JoinAction(int type, View point) {
            this.point = point;
            this.type = type;
        }
    }

    public interface Listener {
        /**
         * Called with the requested type before each open, so the adapter can be filled for that
         * type.
         */
        void onUpdateFilter(int id, RecyclerAdapter adapter);
    }
}
