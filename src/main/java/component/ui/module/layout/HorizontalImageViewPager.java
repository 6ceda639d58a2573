/*
 * A ViewPager that always shows images through its own adapter. Callers set imageInflater and
 * length, and the adapter then builds one PhotoView per page and routes presses to
 * onImageClickListener. setAdapter is overridden to do nothing, so the adapter installed by the
 * constructor stays in place.
 */
package component.ui.module.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

final public class HorizontalImageViewPager extends ViewPager {

	/**
	 * Page count that the adapter reports, but only once imageInflater is non-null.
	 */
	public int length;
	// Until a screen sets its own, clicks on an image do nothing.
	public HorizontalImageViewPager$ClickListener onImageClickListener = new HorizontalImageViewPager$ClickListener() {
		@Override
		public void onClick() {
		}

		@Override
		public void onLongClick(int position) {
		}
	};
	public HorizontalImageViewPager$ImageInflater imageInflater;
	public final HorizontalImageViewPager$Adapter adapter = new HorizontalImageViewPager$Adapter(this);


	public HorizontalImageViewPager(@NonNull Context context) {
		this(context, null);
	}

	public HorizontalImageViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		// This calls super directly because this class's own setAdapter ignores its argument.
		super.setAdapter(adapter);
	}

	// The pager always uses its own adapter
	@Override
	public void setAdapter(@Nullable PagerAdapter adapter) {
	}

	public final void setOnImageClick(@NonNull HorizontalImageViewPager$ClickListener listener) {
		this.onImageClickListener = listener;
	}

}
