package androidx.recyclerview.widget;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * Stands where the list library keeps its own FastScroller$2 (the fast scroller's scroll
 * listener, which moves the thumb), and keeps that role. The app's editing and chat screens add
 * it to their lists with their activity and a classId: 2 the work editor, 5 the chat, 6 the
 * customer-service chat. Dragging one of those lists hides the soft keyboard.
 */
public final class FastScroller$2 extends RecyclerView.OnScrollListener {
    final Object this$0;
    private final byte classId;

    FastScroller$2(FastScroller scroller) {
        this.this$0 = scroller;
        this.classId = -1;
    }

    public FastScroller$2(Activity activity, byte classId) {
        this.this$0 = activity;
        this.classId = classId;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (classId == -1) return;
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            KeyboardUtils.hideSoftInput((Activity) this$0);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (classId != -1) return;
        ((FastScroller) this$0).updateScrollPosition(recyclerView.computeHorizontalScrollOffset(),
                recyclerView.computeVerticalScrollOffset());
    }
}
