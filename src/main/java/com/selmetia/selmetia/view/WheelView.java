/*
 * Turns a ListView into a picker wheel. The adapter pads the data with mOffset blank rows above
 * and below it, and sizes every row at a 1/(2*offset+1) share of the view height, so the item of
 * data index i sits in the middle band whenever row i is at the top. onScroll recolors the
 * centered row. When scrolling goes idle, the list snaps to the nearest row and then reports the
 * selection. setData fades the rows out, swaps the list after 150 ms and moves to a pending index,
 * and linkage chains a child wheel that takes its List or Map from mLinkageData, keyed by this
 * wheel's selected item.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selmetia.selmetia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WheelView<T> extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Milliseconds used for snaps, taps, scrollTo and the delay in linkageMoveTo.
	 */
	public static final int SCROLL_DURATION = 300;
	private Paint paint = new Paint();
	/**
	 * Data index of the centered item; because of the padding rows it equals the adapter position
	 * of the top visible row.
	 */
	private int mSelectedPosition = -1;
	/**
	 * Last index passed to the typed listener, so an idle state on the same item is not reported
	 * twice; set back to -1 when new data arrives.
	 */
	private int mCallbackPosition = -1;
	private int mOffset;
	private int mItemHeight;
	private int mWidth;
	private int mHeight;
	private int mSelectedTextColor;
	private int mNormalTextColor;
	private float mTextSize;
	private TextView mSelectedTv;
	private Adapter mAdapter = new Adapter();
	private GestureDetector mGestureDetector;
	private OnScrollListener<T> mOnScrollListener;
	private ItemInflater<T> mItemInflater = new DefaultItemInflater<>();
	private List<T> mData = new ArrayList<>();
	private WheelView<?> mLinkageChild;
	/**
	 * Data index to move to on the next setData; -1 means no pending move.
	 */
	private int mDelayMoveTo = -1;
	/**
	 * Maps each item of this wheel to the child wheel's data, which is either a List or a nested
	 * Map.
	 */
	private Map<T, ?> mLinkageData;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
		mOffset = typedArray.getInteger(R.styleable.WheelView_offset, 1);
		paint.setColor(typedArray.getColor(R.styleable.WheelView_lineColor, 0xFF83CDE6));
		mSelectedTextColor = typedArray.getColor(R.styleable.WheelView_selectedTextColor, 0xFF03A9F4);
		mNormalTextColor = typedArray.getColor(R.styleable.WheelView_normalTextColor, 0xFF9E9E9E);
		// The size is read in pixels and then divided by scaledDensity, because
		// TextView.setTextSize(float) takes sp; for example, the default of 14 sp at scaledDensity
		// 2 is 28 px and goes back to 14.
		mTextSize = typedArray.getDimensionPixelSize(R.styleable.WheelView_android_textSize, (int) (14 * getResources().getDisplayMetrics().scaledDensity));
		mTextSize /= getResources().getDisplayMetrics().scaledDensity;
		typedArray.recycle();

		setDivider(null);
		setAdapter(mAdapter);
		// Goes to super because this class's own one-argument override ignores its argument.
		super.setOnScrollListener(this);
		setVerticalScrollBarEnabled(false);
		// Line stroke is one dp wide.
		paint.setStrokeWidth(getResources().getDisplayMetrics().density);
		// Only in the layout editor preview, fills the wheel with the integers 0..offset so that
		// rows are visible.
		if (isInEditMode()) {
			for (int i = 0; i < mOffset + 1; i++) {
				mData.add((T) (Integer) i);
			}
		}

		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// y/itemHeight is the tapped row counted from the top; subtracting mOffset gives
				// its distance from the center, plus one if the top row is partly scrolled away.
				// With offset 1, row height 100, aligned rows and a tap at y=250, this gives
				// 2-1+0=1, the item below the center.
				final int offsetPosition = (int) (e.getY() / mItemHeight) - mOffset + (getFirstVisibleViewOffset() == 0 ? 0 : 1);
				int targetPosition = getFirstVisiblePosition() + offsetPosition;
				// Taps above the center scroll over a longer 600 ms.
				final int scrollDuration = offsetPosition < 0 ? 600 : SCROLL_DURATION;
				// Posted so the scroll starts after the current touch event has been handled.
				post(new Runnable() {
					@Override
					public void run() {
						smoothScrollToPositionFromTop(targetPosition, 0, scrollDuration);
					}
				});
				return super.onSingleTapUp(e);
			}
		});
	}

	public WheelView(Context context) {
		this(context, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector only watches, so the list still receives every event and scrolls normally.
		mGestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
		// Row height depends on view height, so it is recomputed whenever the height changes.
		if (h != oldh) {
			setOffset(mOffset);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			final int firstVisibleViewOffset = getFirstVisibleViewOffset();
			// mHeight - mItemHeight*(2*offset+1) is the pixels left over by the integer division
			// in setOffset, so a misalignment within that remainder counts as aligned rather than
			// being snapped.
			if (firstVisibleViewOffset != 0 && mItemHeight - firstVisibleViewOffset > mHeight - mItemHeight * (mOffset + mOffset + 1)) {
				// snap to the nearest item
				post(new Runnable() {
					@Override
					public void run() {
						// Negative off means the top row is less than half hidden, so the list
						// scrolls back to it; otherwise it scrolls to the next row. With row
						// height 100 and 20 px hidden, off is -30 and the duration is
						// 300*(1-0.6)=120 ms.
						float off = firstVisibleViewOffset - 0.5f * mItemHeight;
						int duration = (int) (SCROLL_DURATION * (1 - Math.abs(off) / (0.5f * mItemHeight)));
						if (off < 0) {
							smoothScrollToPositionFromTop(getFirstVisiblePosition(), 0, duration);
						} else {
							smoothScrollToPositionFromTop(getFirstVisiblePosition() + 1, 0, duration);
						}
					}
				});
			} else {
				// Aligned: pick the centered index, and notify only when it changed and lies
				// inside the data.
				final int visibleIndex = getFirstVisibleViewOffset() > 0.5 * mItemHeight ? 1 : 0;
				mSelectedPosition = getFirstVisiblePosition() + visibleIndex;
				if (mOnScrollListener != null && mCallbackPosition != mSelectedPosition && mSelectedPosition < mData.size()) {
					mCallbackPosition = mSelectedPosition;
					mOnScrollListener.onScroll(getFirstVisiblePosition() + visibleIndex, mData.get(mSelectedPosition));
				}
			}
		}
	}

	@Override protected void onDraw(Canvas canvas) {
		// Two lines bracket the middle band, at offset*itemHeight and one row lower, across the
		// middle two thirds of the width.
		canvas.drawLine(mWidth / 6, mItemHeight * mOffset, mWidth * 5 / 6, mItemHeight * mOffset, paint);
		canvas.drawLine(mWidth / 6, mItemHeight * mOffset + mItemHeight, mWidth * 5 / 6, mItemHeight * mOffset + mItemHeight, paint);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Skips until the adapter holds more than the padding rows, that is, until there is data.
		if (totalItemCount > mOffset + mOffset) {
			int visibleIndex = getFirstVisibleViewOffset() > 0.5 * mItemHeight ? 1 : 0;
			int position = firstVisibleItem + visibleIndex;
			if (mSelectedPosition != position) {
				mSelectedPosition = position;
				// Among the visible children, index mOffset plus visibleIndex is the centered row.
				setSelectedTextView((TextView) getChildAt(mOffset + visibleIndex));
			}
		}
	}

	private int getFirstVisibleViewOffset() {
		// The first child's top is zero or negative, so its absolute value is how many pixels of
		// that row are scrolled off.
		return getChildAt(0) != null ? Math.abs(getChildAt(0).getTop()) : 0;
	}


	public void setData(final List<T> data, int position) {
		// An out-of-range position is ignored and no pending move is set.
		if (position >= 0 && position < data.size()) {
			mDelayMoveTo = position;
		}
		setData(data);
	}

	public void setData(final List<T> data) {
		if (data == null || data.isEmpty()) {
			// Empty data clears the child, which in turn clears its own child.
			if (mLinkageChild != null) {
				mLinkageChild.setData((Map) null);
			}
		} else {
			if (mLinkageChild != null) {
				if (mLinkageData != null) {
					Object linkedData;
					// The child gets the linked data of the item that is about to be selected, not
					// of the current one.
					if (mDelayMoveTo != -1) {
						linkedData = mLinkageData.get(data.get(mDelayMoveTo));
					} else {
						linkedData = mLinkageData.get(data.get(0));
					}
					if (linkedData instanceof List) {
						mLinkageChild.setData(((List) linkedData));
					} else {
						mLinkageChild.setData((Map) linkedData);
					}
				} else {
					mLinkageChild.setData((Map) null);
				}
			}
		}

		// Same contents: no reload, only the pending move.
		if (mData.equals(data)) {
			if (mDelayMoveTo != -1) {
				moveTo(mDelayMoveTo);
				mDelayMoveTo = -1;
			}
		} else {
			// Fades the rows out, then swaps the data once the 150 ms fade is over.
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).animate().alpha(0).setDuration(150).start();
			}
			postDelayed(new Runnable() {
				@Override
				public void run() {
					mData.clear();
					if (data != null) {
						mData.addAll(data);
					}
					mAdapter.notifyDataSetInvalidated();
					// Reset so that the next idle state reports the item even if its index is
					// unchanged.
					mCallbackPosition = -1;
					mSelectedPosition = -1;
					if (mDelayMoveTo != -1) {
						moveTo(mDelayMoveTo);
						mDelayMoveTo = -1;
					} else {
						moveTo(0);
					}
				}
			}, 150);
		}
	}
	/**
	 * Keys become this wheel's items, in the map's key iteration order.
	 */
	public void setData(Map<T, ?> data) {
		mLinkageData = data;
		if (data == null) {
			setData((List<T>) null);
		} else {
			setData(new ArrayList<>(data.keySet()));
		}
	}

	/**
	 * Installs its own typed listener, so calling setOnScrollListener afterwards replaces the
	 * linkage callback.
	 */
	@SuppressWarnings("unchecked") public <D> WheelView<D> linkage(WheelView<D> child) {
		mLinkageChild = child;
		setOnScrollListener(new OnScrollListener<T>() {
			@Override
			public void onScroll(int position, T key) {
				if (mLinkageChild != null) {
					if (mLinkageData != null) {
						Object linkedData = mLinkageData.get(key);
						if (linkedData instanceof List) {
							mLinkageChild.setData(((List) linkedData));
						} else {
							mLinkageChild.setData((Map) linkedData);
						}
					} else {
						mLinkageChild.setData((Map) null);
					}
				}
			}
		});
		return child;
	}

	// scroll events are consumed internally; use the typed listener instead
	@Deprecated @Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
	}

	public void setOnScrollListener(OnScrollListener<T> onScrollListener) {
		mOnScrollListener = onScrollListener;
	}

	public void setItemInflater(ItemInflater<T> itemInflater) {
		mItemInflater = itemInflater;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Index is computed from the scroll offset, not read from mSelectedPosition.
	 */
	@Override
	public T getSelectedItem() {
		return mData.get(getSelectedPosition());
	}

	public int getSelectedPosition() {
		int firstVisiblePosition = getFirstVisiblePosition();
		return firstVisiblePosition + (getFirstVisibleViewOffset() > 0.5 * mItemHeight ? 1 : 0);
	}

	/**
	 * Scrolling the row to the top centers the data item at that index, because of the padding
	 * rows.
	 */
	public void scrollTo(int position) {
		smoothScrollToPositionFromTop(position, 0, SCROLL_DURATION);
	}

	public void moveTo(int position) {
		setSelection(position);
	}

	/**
	 * After SCROLL_DURATION, sets position[0] as this wheel's pending index, position[1] as the
	 * child's, and so on down the chain; rerunning setData on the same list then moves this wheel
	 * and pushes linked data to the child, whose own setData uses its pending index.
	 */
	public void linkageMoveTo(final int... position) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				linkageMoveToInner(0, position);
				setData(mData);
			}
		}, SCROLL_DURATION);
	}

	private void linkageMoveToInner(int index, int... position) {
		// Entries beyond the depth of the chain are ignored; a short array leaves the deeper
		// wheels without a pending move.
		if (position.length > index) {
			mDelayMoveTo = position[index];
			if (mLinkageChild != null) {
				mLinkageChild.linkageMoveToInner(index + 1, position);
			}
		}
	}

	public void setOffset(int offset) {
		mOffset = offset;
		if (mHeight != 0) {
			// For example, height 500 with offset 2 gives five rows of 100 px; any remainder is
			// left unused.
			mItemHeight = mHeight / (offset * 2 + 1);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setLineColor(int lineColor) {
		paint.setColor(lineColor);
		invalidate();
	}

	public void setSelectedTextColor(int focusTextColor) {
		mSelectedTextColor = focusTextColor;
		if (mSelectedTv != null) {
			mSelectedTv.setTextColor(focusTextColor);
		}
	}

	public void setNormalTextColor(int normalTextColor) {
		mNormalTextColor = normalTextColor;
		mAdapter.notifyDataSetChanged();
	}

	public void setTextSize(int textSize) {
		mTextSize = textSize;
		mAdapter.notifyDataSetChanged();
	}

	private void setSelectedTextView(TextView tv) {
		if (mSelectedTv != null) {
			setTextColor(mSelectedTv, mNormalTextColor);
		}
		mSelectedTv = tv;
		setTextColor(tv, mSelectedTextColor);
	}

	private static void setTextColor(TextView tv, int color) {
		// Skips setTextColor when the color is already current.
		if (tv.getCurrentTextColor() != color) {
			tv.setTextColor(color);
		}
	}

	private class Adapter extends BaseAdapter {
		@Override public int getCount() {
			// Data rows plus mOffset blank rows at each end.
			return mOffset + mOffset + mData.size();
		}

		@Override public Object getItem(int position) {
			return null;
		}

		@Override public long getItemId(int position) {
			return 0;
		}

		@Override public boolean isEnabled(int position) {
			// Rows are disabled, so the list never selects them; taps go through the gesture
			// detector instead.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) convertView;
			if (tv == null) {
				tv = new TextView(parent.getContext());
				tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
				tv.setGravity(Gravity.CENTER);
				// New rows start transparent and fade in further down.
				tv.setAlpha(0);
			}
			// Reused rows also get the current height, so a change made by setOffset reaches them.
			tv.getLayoutParams().height = mItemHeight;
			if (tv.getTextSize() != mTextSize) {
				tv.setTextSize(mTextSize);
			}
			// Highlights the row whose data index is the selected one.
			if (position - mOffset == mSelectedPosition) {
				setSelectedTextView(tv);
			} else {
				WheelView.setTextColor(tv, mNormalTextColor);
			}
			// the first and last mOffset rows are empty padding
			if (position < mOffset || position >= mOffset + mData.size()) {
				tv.setText("");
			} else {
				tv.setText(mItemInflater.inflater(mData.get(position - mOffset)));
			}
			if (tv.getAlpha() != 1) {
				tv.animate().alpha(1).setDuration(150).start();
			}
			return tv;
		}
	}

	public interface OnScrollListener<D> {
		void onScroll(int position, D item);
	}

	public interface ItemInflater<D> {
		/**
		 * Returns the text shown for an item.
		 */
		String inflater(D i);
	}

	private static class DefaultItemInflater<T> implements ItemInflater<T> {

		@Override public String inflater(T i) {
			// Default text is the item's toString.
			return i.toString();
		}
	}
}
