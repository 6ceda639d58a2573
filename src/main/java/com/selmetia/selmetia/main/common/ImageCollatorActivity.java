/*
 * Lets the user reorder, extend and pick a cover for a set of images handed in by a Parcel.
 * start() sends the Parcel through Courier, and onParcelDelivery copies its images and cover,
 * fills a four-column grid and attaches drag reordering. mImages holds the working order and is
 * changed together with the adapter on every move or addition. Tapping an image makes it the
 * cover, and the 完成 menu item gives a copy of the list, with the cover if one was picked, back to
 * the Parcel.
 */
package com.selmetia.selmetia.main.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.base.PBRecyclerActivityNew;
import com.selmetia.selmetia.main.common.bean.PBImage;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片整理：网格里长按拖动排序，点一张设为封面，"添加"从图片选择补充到上限，菜单"完成"交给Parcel
 */
@PBActivityNew.Configuration(title = "整理图片", contentLayout = R.layout.activity_image_collator)
public class ImageCollatorActivity extends PBRecyclerActivityNew implements Courier.Listener<ImageCollatorActivity.Parcel> {

    /**
     * Courier.post builds the Intent that carries the parcel; this activity receives the parcel in
     * onParcelDelivery.
     */
    public static void start(Context context, Parcel parcel) {
        context.startActivity(Courier.post(context, ImageCollatorActivity.class, parcel));
    }

    TextView mTvCover;
    PhotoView mIvCover;

    private Parcel mParcel;
    /**
     * Working copy of the images in display order; this is what 完成 commits.
     */
    private final ArrayList<PBImage> mImages = new ArrayList<>();
    /**
     * Null until a cover is chosen or supplied. Until then, showCover falls back to the first
     * image.
     */
    private PBImage mCover;

    @Override
    protected RecyclerView.LayoutManager obtainLayoutManager() {
        // Four columns, which matches each ImageHolder's side of a quarter of the screen width.
        return new GridLayoutManager(this, 4);
    }

    @Override
    protected RecyclerAdapter obtainRecyclerAdapter() {
        return new RecyclerAdapter(this);
    }

    @Override
    public void onParcelDelivery(Parcel parcel) {
        mParcel = parcel;
        // A parcel with no images starts with an empty grid.
        if (parcel.obtainImages() != null) {
            mImages.addAll(parcel.obtainImages());
        }
        mCover = parcel.obtainCover();
        String prompting = parcel.obtainPrompting();
        mTvCover.setText(prompting == null ? "长按拖动图片排序，点击设为封面" : prompting);
        showCover();
        mAdapter.clear().add(ImageHolder.class, mImages);
        // Dragging works in all four directions. The swipe flags are 0, so swiping is disabled and
        // onSwiped is never called.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                // Both the list and the adapter are updated, so the committed list follows the
                // dragged order.
                int f = from.getAdapterPosition(), t = to.getAdapterPosition();
                Collections.swap(mImages, f, t);
                mAdapter.move(f, t);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(mRecycler);
    }

    private void showCover() {
        // With no chosen cover the first image is shown. With no images at all nothing is loaded.
        PBImage cover = mCover != null ? mCover : (mImages.isEmpty() ? null : mImages.get(0));
        if (cover != null) {
            ImageLoader.iosWorkCover(mIvCover, cover.getPath());
        }
    }

    @Override
    public void onCreateOptionsMenu(PBActivityNew.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 is the one onOptionsItemSelected checks for.
        menu.addText(1, "完成");
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        // Before a parcel is delivered, 完成 does nothing here and the id goes to super.
        if (id == 1 && mParcel != null) {
            // Commits a copy, so later edits on this page do not change the list the parcel
            // received.
            List<PBImage> images = new ArrayList<>(mImages);
            // If an image was tapped as cover, the two-argument onCommit gets it. Otherwise only
            // the list is passed.
            boolean finish = mCover != null ? mParcel.onCommit(mCover, images) : mParcel.onCommit(images);
            // When onCommit returns false the page stays open.
            if (finish) {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(id);
    }

    /**
     * tv_add：从图片选择补充，总数不超过obtainAddLimit
     */
    void onViewClicked() {
        // Without a parcel the limit is 0, so adding is refused at once. With the default limit 9
        // and 6 images, the selector is allowed 3 more.
        final int limit = mParcel == null ? 0 : mParcel.obtainAddLimit();
        if (mImages.size() >= limit) {
            toast("最多" + limit + "张图片");
            return;
        }
        ImageSelectorActivity.start(this, new ImageSelectorActivity.Parcel() {
            @Override
            public int limit() {
                // Computed at call time from the current number of images.
                return limit - mImages.size();
            }

            @Override
            public void onCommit(List<PBImage> images) {
                // New images are appended at the end of both the list and the adapter, starting at
                // the old size.
                int from = mImages.size();
                mImages.addAll(images);
                mAdapter.add(from, ImageHolder.class, images);
                // Refreshes the cover, since the first image may only now exist.
                showCover();
            }
        });
    }

    private class ImageHolder extends RecyclerAdapter.Holder<PBImage> implements android.view.View.OnClickListener {

        /**
         * The cell is an ImageView built in code. Its side is a quarter of the screen width, so a
         * 1080-pixel-wide screen gives 270-pixel squares.
         */
        ImageHolder(ViewGroup parent) {
            super(parent, new ImageView(parent.getContext()));
            int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
            itemView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            ((ImageView) itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, PBImage data) {
            ImageLoader.iosWorkCover((ImageView) itemView, data.getPath());
        }

        @Override
        public void onClick(android.view.View v) {
            // The chosen cover is kept by reference, so it stays the cover after reordering.
            mCover = data;
            showCover();
        }
    }

    /**
     * 整理的内容和结果。onCommit返回true时关闭页面；选过封面时回调带封面的那个
     */
    public static abstract class Parcel {

        public String obtainPrompting() {
            return null;
        }

        public List<PBImage> obtainImages() {
            return null;
        }

        public PBImage obtainCover() {
            return null;
        }

        public int obtainAddLimit() {
            // Default cap on the total number of images, existing ones included.
            return 9;
        }

        public boolean onCommit(List<PBImage> images) {
            return true;
        }

        /**
         * By default the cover is dropped and the one-argument onCommit decides, so a subclass
         * that overrides only that method handles both cases.
         */
        public boolean onCommit(PBImage cover, List<PBImage> images) {
            return onCommit(images);
        }
    }
}
