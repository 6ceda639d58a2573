/*
 * Makes each row a center-cropped ImageView sized as a square so that column cells, each with its
 * margin, fill the screen width.
 */
package com.selmetia.selmetia.utils.recycler;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmetia.selmetia.utils.DisplayUtils;

public abstract class SquareImageHolder<T> extends UniversalRecyclerAdapter$Holder<T> {

	private static final int MARGIN = DisplayUtils.dp2px(6);
	protected final int size;

	public SquareImageHolder(ViewGroup parent, int column) {
		this(parent, MARGIN, column);
	}
	public SquareImageHolder(ViewGroup parent, int margin, int column) {
		super(parent, new ImageView(parent.getContext()));
		((ImageView) itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
		// For example, screen width 1080, margin 18 and 3 columns give (1080 - 18*3*2) / 3 = 324.
		size = (DisplayUtils.width - margin * column * 2) / column;

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
		params.setMargins(margin, margin, margin, margin);
		itemView.setLayoutParams(params);
	}
}
