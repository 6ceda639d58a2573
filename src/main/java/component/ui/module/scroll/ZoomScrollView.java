/*
 * A ScrollView that stretches the first child of its content, used as a header, when the user
 * drags down while already at the top, then animates the header back when the finger lifts.
 * onFinishInflate finds the header and onSizeChanged records its base size. onTouchEvent turns the
 * drag distance into extra width for setZoom, and an animator runs that extra width back to zero.
 */
package component.ui.module.scroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ZoomScrollView extends ScrollView {

	/**
	 * Finger y, in pixels, where the current pull started; the drag distance is measured from
	 * here.
	 */
	public int mLastPosition = 0;
	public View mHeadView;
	/**
	 * Header size at the last size change; setZoom scales from these base values.
	 */
	public int mHeadViewWidth;
	public int mHeadViewHeight;

	public boolean mIsPulling;

	public final float mScale = 2.4f;  // 缩放的最大值
	public final float mScaleRatio = 0.8f;  // 缩放比例，用于放大手机操作而影响的效果。
	/**
	 * Milliseconds of return animation per pixel of extra width.
	 */
	public final float mRecycleRatio = 0.25f;

	public ZoomScrollView(Context context) {
		super(context);
	}

	public ZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Grows the header by scale pixels in width and by the same factor in height, and shifts it
	 * left by half the growth so it stays centred. Example: a 400x200 base with scale 200 gives
	 * factor 1.5, a size of 600x300 and a left margin of -100. A factor above mScale (2.4) is
	 * ignored, so the last size stays. The header needs MarginLayoutParams and a nonzero base
	 * width.
	 */
	final void setZoom(float scale) {
		int width = (int) (this.mHeadViewWidth + scale);
		float f = (this.mHeadViewWidth + scale) / (mHeadViewWidth * 1.0F);
		if (f > mScale) {
			return;
		}
		ViewGroup.LayoutParams layoutParams = this.mHeadView.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = (int) (this.mHeadViewHeight * f);
		ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams;
		layoutParams2.setMargins(-(width - this.mHeadViewWidth) / 2, 0, 0, 0);
		this.mHeadView.setLayoutParams(layoutParams2);
	}

	public final void onFinishInflate() {
		super.onFinishInflate();
		// 处理滚动代码
		setOverScrollMode(OVER_SCROLL_NEVER); // 取消越界滚动效果
		View contentView = getChildAt(0);
		if (contentView != null && contentView instanceof ViewGroup) {
			ViewGroup contentGroup = (ViewGroup) contentView;
			this.mHeadView = contentGroup.getChildAt(0);
		}
	}

	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mHeadView != null) {
			this.mHeadViewWidth = mHeadView.getMeasuredWidth();
			this.mHeadViewHeight = mHeadView.getMeasuredHeight();
		}
	}

	public final boolean onTouchEvent(MotionEvent event) {
		if (this.mHeadView == null) {
			return super.onTouchEvent(event);
		}
		boolean touchEvent = false;
		switch (event.getAction()) {

			case MotionEvent.ACTION_MOVE: {
				if (!mIsPulling) {
					// 当ScrollView完全显示，获取最开始的位置
					if (getScrollY() != 0) {
						break;
					} else {
						this.mLastPosition = (int) event.getY();
					}
				}

				// 比例*操作等级
				int distance = (int) ((event.getY() - mLastPosition) * mScaleRatio);

				// An upward drag falls back to normal scrolling; mIsPulling stays set until the
				// finger lifts or the gesture is cancelled.
				if (distance >= 0) {
					mIsPulling = true;
					setZoom(distance);
					touchEvent = true;
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				// This runs on every lift or cancel, even without a pull. With no extra width, the
				// animator simply sets the header back to its base size.
				mIsPulling = false;
				// 恢复到最初形状
				int currentWidth = this.mHeadView.getMeasuredWidth() - this.mHeadViewWidth;
				// Example: 200 pixels of extra width times 0.25 gives a 50 ms return animation.
				int recycleTime = (int) (currentWidth * mRecycleRatio);
				ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentWidth, 0).setDuration((long)
						recycleTime); // recycleTime是回弹距离*比例，比例即为延迟效果
				valueAnimator.addUpdateListener((value) ->
						setZoom((float) value.getAnimatedValue())
				);
				valueAnimator.start();
				break;
			}

			default:
				break;
		}
		if (touchEvent)
			return true;
		return super.onTouchEvent(event);
	}
}
