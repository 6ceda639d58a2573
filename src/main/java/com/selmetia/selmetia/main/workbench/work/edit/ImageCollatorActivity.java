/*
 * Lets the user reorder and remove images from a list of ImageMeta items, pick a cover from them,
 * and return the result to the caller. startForResult packs the cover, limit and list into the
 * intent. handleIntent checks them and falls back to the first image as cover, and initView then
 * shows the cover and fills the four-column grid from mImages. mImages and the adapter are kept in
 * step by hand on drag, removal and reselection, so each change touches both. The confirm menu
 * item returns mCover and mImages with RESULT_CODE_COMMIT, while the up button asks before
 * leaving.
 */
package com.selmetia.selmetia.main.workbench.work.edit;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;

import uk.co.senab.photoview.PhotoView;

public class ImageCollatorActivity extends PBRecyclerActivity {

    public static final String ARG_LIMITS = "LIMITS";
    public static final String ARG_IMAGES = "IMAGES";
    public static final String ARG_COVER = "COVER";
    /**
     * Request code for ImageSelectorActivity; onActivityResult acts only on this code, and then
     * only on result code 1.
     */
    public static final int REQUEST_CODE_SELECTOR = 1;
    public static final int RESULT_CODE_COMMIT = 1;
    public static final String RESULT_ARG_IMAGES = "IMAGES";
    public static final String RESULT_ARG_COVER = "COVER";

    /**
     * cover may be null, in which case handleIntent uses the first image; limits must be above
     * zero and images must be non-empty and no longer than limits, or handleIntent throws.
     */
    public static void startForResult(Activity from, int requestCode, @Nullable ImageMeta cover, @IntRange(from = 0) int limits, @NonNull ArrayList<ImageMeta> images) {
        Intent intent = new Intent(from, ImageCollatorActivity.class);
        intent.putExtra(ARG_COVER, cover);
        intent.putExtra(ARG_LIMITS, limits);
        intent.putParcelableArrayListExtra(ARG_IMAGES, images);
        from.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.iv_cover)
    PhotoView mIvCover;

    /**
     * Shown cover, set in handleIntent and afterwards only by updateCover; it keeps its old value
     * when the last image is removed.
     */
    private ImageMeta mCover;
    private int mLimits;
    /**
     * Backing list in grid order; the adapter holds the same items, and every edit must change
     * both at the same index.
     */
    private ArrayList<ImageMeta> mImages;

    @Override
    public int obtainLayout() {
        return R.layout.work_edit_sort_fragment;
    }

    @Override
    public String obtainTitle() {
        return "编辑作品";
    }

    @Override
    public RecyclerView.LayoutManager obtainLayoutManager() {
        return new GridLayoutManager(this, 4);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // -1 is the default when the extra is missing, so an absent limit also fails the check
        // below.
        mLimits = intent.getIntExtra(ARG_LIMITS, -1);
        if (mLimits <= 0) {
            throw new IllegalArgumentException("limit must > 0; limit: " + mLimits);
        }
        mImages = intent.getParcelableArrayListExtra(ARG_IMAGES);
        if (mImages == null || mImages.isEmpty()) {
            throw new IllegalArgumentException("images must not null");
        }
        if (mImages.size() > mLimits) {
            throw new IllegalArgumentException("selected images size must <= limit; limit:" + mLimits + "; size:" + mImages.size());
        }
        // A null or missing cover falls back to the first image, which exists because the list was
        // checked as non-empty above.
        mCover = intent.getParcelableExtra(ARG_COVER);
        if (mCover == null) {
            mCover = mImages.get(0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        updateCover(mCover);
        mAdapter.addItems(mImages, ImageHolder.class);
        dragSetting();
    }

    private void dragSetting() {
        // Dragging works in all four directions to reorder cells; swiping is disabled, so onSwiped
        // is never expected to do anything.
        ItemTouchHelper helper = new ItemTouchHelper(
                new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        int pos1 = viewHolder.getAdapterPosition();
                        int pos2 = target.getAdapterPosition();
                        // Swaps the list entries before moving the adapter item so both show the
                        // same order; dragging the item at 2 onto 3 swaps those two entries.
                        Collections.swap(mImages, pos1, pos2);
                        mAdapter.move(pos1, pos2);
                        return true;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                    }

                    @Override
                    public boolean isItemViewSwipeEnabled() {
                        return false;
                    }
                });
        helper.attachToRecyclerView(mRecycler);
    }

    @Override
    public void onCreateOptionsMenu(PBActivity.Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Id 1 is the confirm action handled in onOptionsItemSelected.
        menu.addText(1, "确定");
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        boolean handled = true;
        switch (id) {
            case 1: {
                // Removals can empty the list; the result is then refused with an alert.
                if (mImages.isEmpty()) {
                    AlertUtil.negative(this, "图片不能为空");
                } else {
                    finishWithResult(RESULT_CODE_COMMIT, new Intent()
                            .putExtra(RESULT_ARG_COVER, mCover)
                            .putParcelableArrayListExtra(RESULT_ARG_IMAGES, mImages));
                }
                break;
            }
            case android.R.id.home: {
                // The up button asks for confirmation first; only the negative button finishes,
                // and the positive button has no listener.
                ChooseDialog.Builder(this)
                        .setTitle("确定退出？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .show();
                break;
            }
            default: {
                handled = super.onOptionsItemSelected(id);
            }
        }
        return handled;
    }

    private void updateCover(ImageMeta image) {
        mCover = image;
        // Glide loads the cover asynchronously, so the view changes when the bitmap arrives, not
        // when this method returns.
        mCover.with(this).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                int width = resource.getWidth();
                // Bitmaps wider than the screen are scaled to screen width with height kept in
                // proportion: 2160x1440 on a 1080-wide screen becomes 1080x720. Multiplying before
                // dividing keeps integer precision.
                if (width > DisplayUtils.width) {
                    resource = Bitmap.createScaledBitmap(resource, DisplayUtils.width, resource.getHeight() * DisplayUtils.width / width, false);
                }
                mIvCover.setImageBitmap(resource);
            }
        });
    }

    @OnClick(R.id.rl_image)
    public void onViewClicked() {
        // Hands the current limit and list to the selector; its reply arrives in onActivityResult.
        ImageSelectorActivity.startForResult(this, REQUEST_CODE_SELECTOR, mLimits, mImages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECTOR: {
                switch (resultCode) {
                    case 1: {
                        // Result code 1 replaces the list outright and rebuilds the grid from it;
                        // mCover is left unchanged.
                        mImages = data.getParcelableArrayListExtra("IMAGES");
                        mAdapter.clear();
                        mAdapter.addItems(mImages, ImageHolder.class);
                        break;
                    }
                }
                break;
            }
        }
    }

    private class ImageHolder extends UniversalRecyclerAdapter$Holder<ImageMeta> implements View.OnClickListener {

        @ID(R.id.iv_image)
        private ImageView mImage;
        @ID(R.id.iv_remove)
        private ImageView mRemove;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.work_edit_sort_image);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Square cells a quarter of the screen wide, matching the four-column grid.
            params.width = params.height = DisplayUtils.width / 4;
            itemView.setLayoutParams(params);
            // The holder listens to both the whole cell and the remove icon, telling them apart by
            // view id in onClick.
            itemView.setOnClickListener(this);
            mRemove.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, ImageMeta data) {
            data.with(ImageCollatorActivity.this)
                    .into(mImage);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_remove: {
                    int position = getAdapterPosition();
                    // Removes from the adapter and the list at the same position so the two stay
                    // aligned.
                    mAdapter.removeItem(position);
                    ImageMeta removed = mImages.remove(position);
                    // A removed cover is replaced by the first remaining image.
                    if (removed.equals(mCover)) {
                        if (mImages.isEmpty()) {
                            // With no images left the cover view is cleared, while mCover still
                            // refers to the removed item.
                            mIvCover.setImageDrawable(null);
                        } else {
                            updateCover(mImages.get(0));
                        }
                    }
                    break;
                }
                default: {
                    // Tapping the cell anywhere but the remove icon makes its bound item the
                    // cover.
                    updateCover(data);
                }
            }
        }
    }
}
