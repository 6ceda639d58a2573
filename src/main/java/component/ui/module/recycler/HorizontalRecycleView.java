/*
 * A RecyclerView that, at the start of each touch, asks its parent not to intercept the gesture,
 * so drags inside it stay with the list instead of being taken by a scrolling parent.
 */
package component.ui.module.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecycleView extends RecyclerView {

	public HorizontalRecycleView(@NonNull Context context) {
		super(context);
	}

	public HorizontalRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	final public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// This is sent on ACTION_DOWN so that the parent gives up interception before any move
			// could let it claim the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(event);
	}
}
