/*
 * A RecyclerView with a capped height. The constructor reads maxHeight from XML, and onMeasure
 * replaces the parent's height spec with an AT_MOST spec of that value whenever the value is
 * positive.
 */
package component.ui.module.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.component.ui.R;

/**
 * 带有最大高度的RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {

	/**
	 * 最大高度值
	 */
	public int mMaxHeight = 0;

	public MaxHeightRecyclerView(@NonNull Context context) {
		super(context);
	}

	public MaxHeightRecyclerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRecyclerView);
		// getLayoutDimension also accepts match_parent (-1) and wrap_content (-2). Those negative
		// values, like the default 0, leave the cap off.
		mMaxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
		typedArray.recycle();
	}


	@Override
	public final void onMeasure(int widthSpec, int heightSpec) {
		int mHeightSpec = heightSpec;
		// Example: a maxHeight of 300px turns any incoming height spec, even EXACTLY 500, into
		// AT_MOST 300, so the list measures at most 300 pixels tall.
		if (mMaxHeight > 0) {
				/*
				AT_MOST意味着有个最大值，最多只能达到这个值，即不会超过这个值。

				EXACTLY意味着是一个精确值，当明确了定义View的大小（比如100dp）或是填充父窗体(match_parent)，就是这个属性。

				UNSPECIFIED是未指定尺寸，这种情况不多，一般都是父控件是AdapterView，通过measure方法传入的模式。
				*/
			mHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthSpec, mHeightSpec);
	}
}
