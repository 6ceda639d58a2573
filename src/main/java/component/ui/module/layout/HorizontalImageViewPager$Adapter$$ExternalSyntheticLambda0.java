/*
 * Long-click listener for one pager page: it passes the page's position to the pager's current
 * onImageClickListener and reports the long click as consumed.
 */
package component.ui.module.layout;

import android.view.View;

public final class HorizontalImageViewPager$Adapter$$ExternalSyntheticLambda0 implements View.OnLongClickListener {
    public final HorizontalImageViewPager pager;
    public final int position;

    public HorizontalImageViewPager$Adapter$$ExternalSyntheticLambda0(HorizontalImageViewPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    public final boolean onLongClick(View view) {
        this.pager.onImageClickListener.onLongClick(this.position);
        return true;
    }
}
