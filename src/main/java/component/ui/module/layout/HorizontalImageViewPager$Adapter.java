/*
 * Supplies the pages of HorizontalImageViewPager. The page count comes from the pager's length
 * field. Each page is a new PhotoView that the pager's imageInflater fills and that is wired to
 * the pager's click listeners. Pages are built afresh on each instantiateItem call and simply
 * removed from the container when destroyed.
 */
package component.ui.module.layout;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.yalantis.ucrop.UCropActivity$$ExternalSyntheticLambda1;

// Pager adapter that shows one zoomable image per page
public final class HorizontalImageViewPager$Adapter extends PagerAdapter {
    public final HorizontalImageViewPager pager;

    public HorizontalImageViewPager$Adapter(HorizontalImageViewPager pager) {
        this.pager = pager;
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public final int getCount() {
        // With no inflater set, the pager reports zero pages, so no page is built while
        // imageInflater is null.
        if (this.pager.imageInflater == null) {
            return 0;
        }
        return this.pager.length;
    }

    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every page is treated as
        // gone and rebuilt through instantiateItem.
        return -2;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final Object instantiateItem(ViewGroup container, int position) {
        // 使用PhotoView查看大图，带双指缩放的功能
        PhotoView image = new PhotoView(this.pager.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 绑定图片数据
        this.pager.imageInflater.inflater(position, image);
        container.addView(image);
        // Each page gets its own listener holding its position. The listener reads
        // onImageClickListener only when the click happens, so a listener set later still applies
        // to existing pages.
        image.setOnLongClickListener(new HorizontalImageViewPager$Adapter$$ExternalSyntheticLambda0(this.pager, position));
        image.setOnClickListener(new UCropActivity$$ExternalSyntheticLambda1(this.pager, position));
        return image;
    }

    public final boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, because instantiateItem returns the PhotoView it
        // added.
        return view == object;
    }
}
