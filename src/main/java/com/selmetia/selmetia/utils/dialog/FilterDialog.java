/*
 * Shows a drop-down filter list inside a given ViewGroup, without a modal window. The panel, with
 * its list and mask, is inflated on first use and kept in that ViewGroup, hidden with GONE.
 * switchFilterView toggles the panel for a filter type and an anchor view. Opening asks the
 * listener to fill the shared adapter and then animates the list, the mask and the anchor; closing
 * runs the reverse animations and clears the adapter. The panel's enabled flag works as a busy
 * lock, false while an open or close animation runs, and requests for another type while open are
 * stored and opened once closing ends.
 */
package com.selmetia.selmetia.utils.dialog;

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
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

/**
 * Non-Modal类的弹出式列表的弹框
 */
public class FilterDialog {

	private final Listener mListener;
	private final Context mContext;
	/**
	 * Passed to UniversalRecyclerAdapter as its first argument when the list is created.
	 */
	private final Object mCreater;
	private final ViewGroup mViewGroup;

	public FilterDialog(Object creater, ViewGroup with, Listener listener) {
		mContext = with.getContext();
		mListener = listener;
		mCreater = creater;
		mViewGroup = with;
	}

	// 筛选
	private int mFilterType;
	private View mFilterPoint;
	private View mFilterView;
	private View mFilterMask;
	private UniversalRecyclerAdapter mAdapter;
	private RecyclerView mFilterList;
	private Animation[] mAnimations;
	/**
	 * Pending open request. It is set when a different type is chosen while the panel is open, and
	 * it is consumed when the close animation ends.
	 */
	private JoinAction mJoinAction;

	private static class JoinAction {
		public final View point;
		public final int type;

		JoinAction(int type, View point) {
			this.point = point;
			this.type = type;
		}
	}

	public void switchFilterView(int type, View point) {
		if (mFilterView == null) {
			createFilterView();
		}
		// While the panel is disabled an animation is running, so the call is dropped rather than
		// queued.
		if (mFilterView.isEnabled()) {
			if (mFilterView.getVisibility() != View.VISIBLE) {
				openFilterView(type, point);
			} else {
				// Choosing the type already shown just closes the panel. Another type is queued so
				// it reopens after the close.
				if (type != mFilterType) {
					mJoinAction = new JoinAction(type, point);
				}
				closeFilterView();
			}
		}
	}

	private void openFilterView(int type, View pointView) {
		if (mFilterView.isEnabled() && mFilterView.getVisibility() != View.VISIBLE) {
			mFilterView.setEnabled(false);
			mFilterType = type;

			// The listener fills the adapter before the animations start, so the list slides in
			// with its items.
			mListener.onUpdateFilter(type, mAdapter);
			mFilterPoint = pointView;

			// 开启动画, 列表-先停在上方
			mFilterList.startAnimation(getAnimation(6, new AnimationListenerAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// 列表本身-滑入
					mFilterList.startAnimation(getAnimation(0, null));
				}
			}));

			// 遮罩-淡入
			mFilterMask.startAnimation(getAnimation(1, null));

			// 筛选按钮-动画
			mFilterPoint.startAnimation(getAnimation(2, new AnimationListenerAdapter() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The panel becomes visible when the anchor starts rotating, and the lock
					// lifts when the rotation ends.
					mFilterView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mFilterView.setEnabled(true);
				}
			}));
		}
	}

	public void closeFilterView() {
		// mFilterView is null until createFilterView has run, and switchFilterView is the method
		// that calls it.
		if (mFilterView.isEnabled() && mFilterView.getVisibility() != View.GONE) {
			mFilterView.setEnabled(false);

			// 列表-移上去
			mFilterList.startAnimation(getAnimation(3, null));

			// 遮罩-淡出
			mFilterMask.startAnimation(getAnimation(4, null));

			// 筛选按钮-动画
			mFilterPoint.startAnimation(getAnimation(5, new AnimationListenerAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					// 复原
					mFilterView.setVisibility(View.GONE);
					// The reset clears the anchor's animation and drops the anchor and the list
					// items. It re-enables the panel before any queued open, because
					// openFilterView needs the flag to be enabled and the panel to be not visible.
					mFilterPoint.setAnimation(null);
					mFilterView.setEnabled(true);
					mFilterPoint = null;
					mAdapter.clear();
					// 如果有连接操作, 那么执行
					if (mJoinAction != null) {
						JoinAction action = mJoinAction;
						mJoinAction = null;
						openFilterView(action.type, action.point);
					}
				}
			}));
		}
	}

	private void createFilterView() {
		// Filter-Dialog
		mFilterView = LayoutInflater.from(mContext).inflate(R.layout.dialog_filter, mViewGroup, false);

		// List
		mFilterList = (RecyclerView) mFilterView.findViewById(R.id.filter_recycler);
		mFilterList.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new UniversalRecyclerAdapter(mCreater, false);
		mFilterList.setItemAnimator(null);               // 防止刷新错乱
		mFilterList.setAdapter(mAdapter);

		// 遮罩层
		mFilterMask = mFilterView.findViewById(R.id.filter_mask);
		// Tapping the mask closes the panel.
		mFilterMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeFilterView();
			}
		});

		// 默认隐藏
		mFilterView.setVisibility(View.GONE);

		mViewGroup.addView(mFilterView);
	}

	/**
	 * Each animation is loaded once per index and cached in a seven-slot array. The listener is
	 * attached only on that first load, so later calls return the cached animation with its first
	 * listener. Indices are fixed by resource: 0 list in, 1 mask fade in, 2 anchor rotate 0 to
	 * 180, 3 list out, 4 mask fade out, 5 anchor rotate 180 to 360, 6 list held above.
	 */
	private Animation getAnimation(int index, @Nullable Animation.AnimationListener listener) {
		if (mAnimations == null) {
			mAnimations = new Animation[7];
		}
		if (mAnimations[index] == null) {
			int id = 0;
			switch (index) {
				case 0:
					id = R.anim.translate_y__1_to_0_self;
					break;
				case 1:
					id = R.anim.alpha_0_to_1;
					break;
				case 2:
					id = R.anim.rotate_0_to_180;
					break;
				case 3:
					id = R.anim.translate_y_0_to__1_self;
					break;
				case 4:
					id = R.anim.alpha_1_to_0;
					break;
				case 5:
					id = R.anim.rotate_180_to_360;
					break;
				case 6:
					id = R.anim.translate_y__1_to__1_self;
					break;
			}
			mAnimations[index] = AnimationUtils.loadAnimation(mContext, id);
			mAnimations[index].setAnimationListener(listener);
		}
		return mAnimations[index];
	}

	public interface Listener {
		void onUpdateFilter(int type, UniversalRecyclerAdapter adapter);
	}
}
