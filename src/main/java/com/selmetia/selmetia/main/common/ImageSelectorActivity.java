/*
 * Lets the user pick up to a caller-set number of local images, optionally filtered by folder and
 * optionally adding a photo taken with the camera, then hands the picks back through a Parcel.
 * onParcelDelivery gets the storage permission and starts a MediaStore cursor load. onLoadFinished
 * fills an ImageManager with the caller's preselected images first and the scanned files after,
 * then builds the folder title and the image grid. ImageManager's selected list and the horizontal
 * selected-strip adapter are kept in the same order, so an index in one is an index in the other.
 * Each InnerImage remembers its grid position so that toggling it can refresh just that row.
 */
package com.selmetia.selmetia.main.common;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.base.PBRecyclerActivityNew;
import com.selmetia.selmetia.main.common.bean.PBImage;
import com.selmetia.selmetia.utils.Cameras;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.RecyclerSquareImageHolder;
import com.selmetia.selmetia.view.MaskSpinner;
import com.selmetia.selmetia.view.PBTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@PBActivityNew.Configuration(
        contentLayout = R.layout.common_image_selector,
        title = "图片选择",
        titleLayout = R.layout.common_image_selector_title)
public class ImageSelectorActivity extends PBRecyclerActivityNew implements LoaderManager.LoaderCallbacks<Cursor>, Courier.Listener<ImageSelectorActivity.Parcel> {

    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.layout_selected)
    FrameLayout mSelectedLayout;

    //title
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_point)
    PBTextView mTvPoint;

    @BindView(R.id.recycler_selected)
    RecyclerView mSelectedRecycler;

    /**
     * Horizontal strip of chosen images; created once by initRecyclerView and kept across folder
     * reloads.
     */
    private RecyclerAdapter mSelectedAdapter;
    /**
     * Only set when the Parcel allows choosing a folder; otherwise it stays null.
     */
    private MaskSpinner mFilterHelper;

    private ImageManager mImageManager;
    private Parcel mParcel;

    @Override
    public void onParcelDelivery(Parcel content) {
        // The parcel and a fresh manager must exist before the loader runs, because every later
        // callback reads them.
        mParcel = content;

        mImageManager = new ImageManager();

        requestPermissions(new RequestPermissionsListener() {
            @Override
            public void onPermissionsGranted() {
                // Loader id 0 is the only loader; onCreateLoader ignores the id.
                getLoaderManager().initLoader(0, null, ImageSelectorActivity.this);
            }

            @Override
            public void onPermissionsRefused() {
                negative("操作需要读取图片\n请授予拾光盒子存储权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * @param content 如果{@link Parcel#chooseFolderAble()}为false，
     *                将显示{@link Parcel#title()}作为标题
     */
    public static void start(Context context, Parcel content) {
        // The intent from Courier.post carries the parcel, which comes back to the new activity in
        // onParcelDelivery.
        context.startActivity(Courier.post(context, ImageSelectorActivity.class, content));
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the file path column is read, and rows come newest first by DATE_ADDED, which sets
        // the order of the all-images list.
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        //先放入置顶图片，加载本地图片时会跳过已置顶的图片
        List<InnerImage> topImages = loadTopImages();


        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                File file = new File(path);
                // Rows whose file no longer exists on disk are dropped, so stale MediaStore
                // entries never reach the grid.
                if (file.exists())
                    mImageManager.putImage(new InnerImage(file));
            } while (cursor.moveToNext());
        }
        loader.cancelLoad();


        // Folders are only complete after the whole cursor has been read, so the title and filter
        // are built here and not earlier.
        loadFolder();

        loadImages(topImages);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    private List<InnerImage> loadTopImages() {
        // Each preselected PBImage is wrapped in a new InnerImage; they go into the top list in
        // their given order, ahead of any camera photo added later.
        List<PBImage> topImages = mParcel.obtainSelectedImages();
        List<InnerImage> innerImages = new ArrayList<>(topImages.size());
        for (PBImage topImage : topImages) {
            innerImages.add(new InnerImage(topImage));
        }
        mImageManager.putTopImages(innerImages);
        return innerImages;
    }


    private void loadFolder() {
        if (mParcel.chooseFolderAble()) {
            //Title
            mTvTitle.setText(mImageManager.getFolders().get(0));
            mTvPoint.setText(R.string.icon_down_1);

            //Filter Helper
            mFilterHelper = MaskSpinner.attach(this, (ViewGroup) getContentView(), new MaskSpinner.Listener() {
                @Override
                public void onUpdateFilter(int id, @NonNull RecyclerAdapter adapter) {
                    // The filter list is filled from the live folder list each time the filter
                    // updates, so folders found later also appear.
                    adapter.add(FolderHolder.class, mImageManager.getFolders());
                }
            });
            View.OnClickListener clickOption = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping either the title or the arrow icon toggles the same filter view, id
                    // 0.
                    mFilterHelper.switchFilterView(0, mTvPoint);
                }
            };
            mTvTitle.setOnClickListener(clickOption);
            mTvPoint.setOnClickListener(clickOption);
        } else {
            mTvTitle.setText(mParcel.title());
        }
    }


    private void loadImages(List<InnerImage> selectedImages) {
        // The grid must be built before the preselected images are selected, since
        // addSelectedImage refreshes the grid row at each image's adapterIndex.
        loadImages(mImageManager.getFolders().get(0));
        for (InnerImage selectedImage : selectedImages) {
            addSelectedImage(selectedImage);
        }
    }


    private void loadImages(String folderName) {

        initRecyclerView();

        // Top images (preselected and camera photos) are put ahead of the folder's own images in
        // every folder view.
        List<InnerImage> innerImages = mImageManager.getImages(folderName, true);

        int adapterIndex = 0;
        int size = 0;

        //放入第一个Item，拍照
        if (mParcel.needCamera()) {
            // The camera tile takes adapter position 0, and the block of first images takes
            // position 1.
            mAdapter.add(CameraHolder.class, adapterIndex++);


            //拍照占一个位置，那此时从Images中获取下标为3的图片就可以了
            InnerImage[] topImages = new InnerImage[4];

            // Up to four images go into one grid item, and they all share adapterIndex 1. For
            // example, with 10 images: position 0 is the camera, position 1 holds images 0 to 3,
            // and images 4 to 9 sit at positions 2 to 7. If there are fewer than four images, the
            // empty slots stay null and ImageHolder hides them.
            size = Math.min(topImages.length, innerImages.size());

            for (int i = 0; i < size; i++) {
                topImages[i] = innerImages.get(i);
                topImages[i].adapterIndex = adapterIndex;
                topImages[i].selected = mImageManager.isSelected(topImages[i]);
            }
            mAdapter.add(TopImageHolder.class, topImages);
            adapterIndex++;
        }

        //此时从Images中获取下标为3的图片没取完就行了
        if (size < innerImages.size()) {
            for (int i = size; i < innerImages.size(); i++) {
                InnerImage innerImage = innerImages.get(i);
                // selected is recomputed from the manager on each reload, so the grid shows the
                // same selection after switching folders.
                innerImage.adapterIndex = adapterIndex;
                innerImage.selected = mImageManager.isSelected(innerImage);
                mAdapter.add(ImageHolder.class, innerImage);
                adapterIndex++;
            }
        }
    }


    private void initRecyclerView() {

        //Clear data
        mAdapter.clear();


        // Item animations are turned off, so each notifyItemChanged redraws the tick at once.
        mRecycler.setItemAnimator(null);
        if (!(mRecycler.getLayoutManager() instanceof GridLayoutManager)) {
            //Recycler
            GridLayoutManager manager = new GridLayoutManager(this, 4);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With the camera on, positions 0 and 1 each take 2 of the 4 columns; every
                    // other item takes one column.
                    return mParcel.needCamera() ? (position < 2 ? 2 : 1) : 1;
                }
            });
            mRecycler.setLayoutManager(manager);

        }

        if (mSelectedAdapter == null) {
            //Selected Recycler
            mSelectedRecycler.setAdapter(mSelectedAdapter = new RecyclerAdapter(this));
            mSelectedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // Drag left or right reorders the strip; swiping is turned off, so items can only be
            // removed with their own remove button.
            ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                    0) {
                @Override
                public boolean isItemViewSwipeEnabled() {
                    return false;
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    int sourceIndex = viewHolder.getAdapterPosition();
                    int targetIndex = target.getAdapterPosition();
                    // The manager list and the adapter are both updated with the same pair of
                    // indexes, so they stay in the same order; the order is also the order passed
                    // to onCommit.
                    mImageManager.swapSelectedImages(sourceIndex, targetIndex);
                    mSelectedAdapter.move(sourceIndex, targetIndex);
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }
            });
            touchHelper.attachToRecyclerView(mSelectedRecycler);
        }

    }


    private boolean addSelectedImage(InnerImage image) {

        // With a limit of 1, a new pick replaces the old one. The strip layout is disabled during
        // the removal so that removeSelectedImage does not start its collapse animation just
        // before this method shows the strip again.
        if (mParcel.limit() == 1 && !mImageManager.getSelectedImages().isEmpty()) {
            mSelectedLayout.setEnabled(false);
            removeSelectedImage(mImageManager.getSelectedImages().get(0));
            mSelectedLayout.setEnabled(true);
        }

        // Once the limit is reached the pick is refused and false is returned; ImageHolder ignores
        // this result, so the tap simply has no effect.
        if (mImageManager.getSelectedImages().size() >= mParcel.limit())
            return false;

        // Picking an image that is already in the list changes nothing but the commit label, and
        // still returns true.
        if (!mImageManager.getSelectedImages().contains(image)) {
            image.selected = true;
            mImageManager.putSelectedImage(image);
            // For any of the first four images this redraws the whole top block at position 1.
            mAdapter.notifyItemChanged(image.adapterIndex);

            mSelectedAdapter.add(SelectedImageHolder.class, image);

            if (!mImageManager.getSelectedImages().isEmpty() && mSelectedLayout.getVisibility() != View.VISIBLE) {
                // The strip grows from 0 to 72dp and is made visible when the animation starts;
                // removeSelectedImage runs the reverse.
                ValueAnimator animator = ValueAnimator.ofInt(0, DisplayUtils.dp2px(72));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mSelectedLayout.setVisibility(View.VISIBLE);
                    }
                });
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mSelectedLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                        mSelectedLayout.requestLayout();
                    }
                });
                animator.start();
            }
        }

        if (mParcel.limit() == 1) {
            mTvCommit.setText("确定");
        } else {
            // For multi-pick the label shows the count and the limit, for example 2 of 9 as "2/9"
            // on a second line.
            mTvCommit.setText("确定\n" + mImageManager.getSelectedImages().size() + "/" + mParcel.limit());
        }

        return true;
    }


    private void removeSelectedImage(InnerImage image) {

        // The position in the manager list is also the position in the strip adapter, so the same
        // index removes the matching strip item.
        int index = mImageManager.getSelectedImages().indexOf(image);

        if (index >= 0) {
            image.selected = false;
            mSelectedAdapter.remove(index);
            mImageManager.removeSelectedImage(image);

            // adapterIndex was set when the image was last placed in the grid; the bound check
            // keeps the refresh inside the current adapter's range after a folder switch has
            // shortened it.
            if (image.adapterIndex < mAdapter.getItemCount())
                mAdapter.notifyItemChanged(image.adapterIndex);

            // Skipped while addSelectedImage has disabled the layout during a single-pick
            // replacement.
            if (mSelectedLayout.isEnabled() && mImageManager.getSelectedImages().isEmpty() && mSelectedLayout.getVisibility() != View.GONE) {
                ValueAnimator animator = ValueAnimator.ofInt(DisplayUtils.dp2px(72), 0);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mSelectedLayout.setVisibility(View.GONE);
                    }
                });
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mSelectedLayout.getLayoutParams().height = (int) animation.getAnimatedValue();
                        mSelectedLayout.requestLayout();
                    }
                });
                animator.start();
            }
        }
        if (mParcel.limit() == 1) {
            mTvCommit.setText("确定");
        } else {
            mTvCommit.setText("确定\n" + mImageManager.getSelectedImages().size() + "/" + mParcel.limit());
        }
    }


    @OnClick(R.id.tv_commit)
    public void onViewClicked() {

        List<InnerImage> innerImages = mImageManager.getSelectedImages();
        List<PBImage> targets = new ArrayList<>();
        for (InnerImage innerImage : innerImages) {
            // Each InnerImage is passed as a PBImage, in the same order as the selected strip.
            targets.add(innerImage);
        }

        mParcel.onCommit(targets);
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel callback runs after the default back handling.
        mParcel.onCancel();
    }


    class FolderHolder extends RecyclerAdapter.Holder<String> implements View.OnClickListener {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_folder_name)
        TextView mTvFolderName;

        public FolderHolder(ViewGroup parent) {
            super(parent, R.layout.common_image_selector_filter_item_folder);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int index, String data) {
            // Top images are left out here, so the count and cover show only that folder's own
            // scanned images.
            List<InnerImage> images = mImageManager.getImages(data, false);
            if (images.isEmpty())
                mIvCover.setImageDrawable(null);
            else
                loadImageMatchView(mIvCover, images.get(0).getPath());
            mTvFolderName.setText(data + "(" + images.size() + ")");
        }

        @Override
        public void onClick(View v) {
            mFilterHelper.closeFilterView();
            // The folder name shown in the title is later read back by the camera callback to
            // reload the same folder.
            mTvTitle.setText(data);
            loadImages(data);
        }
    }


    private class TopImageHolder extends RecyclerAdapter.Holder<InnerImage[]> {


        private ImageHolder[] mImageHolder;

        public TopImageHolder(ViewGroup parent) {
            super(parent, R.layout.common_image_selector_item_image_top);
            // One ImageHolder is made for each child view of the row layout, so each child has its
            // own bound views and click handling.
            mImageHolder = new ImageHolder[4];
            for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
                //构建对应的RecyclerHolder，以绑定控件
                mImageHolder[i] = new ImageHolder(parent, ((ViewGroup) itemView).getChildAt(i));
            }
        }

        @Override
        protected boolean bindDataAble(int index, InnerImage[] data, boolean isRebind) {
            // Returns true for every bind, rebinds included.
            return true;
        }

        @Override
        protected void bindData(int index, InnerImage[] data) {
            int size = Math.min(mImageHolder.length, data.length);
            for (int i = 0; i < size; i++) {
                mImageHolder[i].bindData(index, data[i]);
                // setData stores the slot's image so its click handler acts on that image; a null
                // slot has no data, so its clicks are ignored.
                mImageHolder[i].setData(data[i]);
            }
        }
    }


    private class CameraHolder extends RecyclerAdapter.Holder<Object> implements View.OnClickListener {


        public CameraHolder(ViewGroup parent) {
            super(parent, R.layout.common_image_selector_item_camera);
            // Square tile half the usable width, for example (1080 - 6 * 12) / 2 = 504 for a width
            // of 1080 and a padding of 12.
            int width = (DisplayUtils.width - parent.getPaddingStart() * 6) / 2;
            itemView.getLayoutParams().width = width;
            itemView.getLayoutParams().height = width;
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int index, Object data) {
        }

        @Override
        public void onClick(View v) {
            requestPermissions(new RequestPermissionsListener() {
                @Override
                public void onPermissionsGranted() {
                    try {
                        Cameras.takePhoto(ImageSelectorActivity.this, new Cameras.Listener() {
                            @Override
                            public void onCommit(final File file) {
                                // The new photo goes to the front of the top list and then the
                                // grid is rebuilt, so it shows up in the first block whichever
                                // folder is open.
                                mImageManager.putTopImage(new InnerImage(file));
                                //重新加载图片列表；不可选择文件夹时标题不是文件夹名
                                loadImages(mParcel.chooseFolderAble()
                                        ? mTvTitle.getText().toString()
                                        : mImageManager.getFolders().get(0));
                            }
                        });
                    } catch (IOException e) {
                        // On IOException the message is shown to the user and the exception is
                        // logged.
                        negative(e.getMessage());
                        DebugUtil.log(e, true);
                    }
                }

                @Override
                public void onPermissionsRefused() {
                    neutral("操作需要拍摄和保存图片\n请授予拾光盒子相机和存储权限");
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


    }


    class ImageHolder extends RecyclerSquareImageHolder<InnerImage> {

        @BindView(R.id.tv_selected)
        PBTextView mTvSelected;


        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.common_image_selector_item_image, DisplayUtils.width);
        }

        ImageHolder(ViewGroup parent, View itemView) {
            super(parent, itemView, DisplayUtils.width);
        }

        @Override
        protected boolean bindDataAble(int index, InnerImage data, boolean isRebind) {
            return true;
        }

        @Override
        protected void bindData(int index, InnerImage data) {
            // Null marks an empty slot in the top block and hides that cell.
            if (data == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                loadImageMatchView(mImageView, data.getPath());

                // A background colour of 0 leaves the tick without a fill when the image is not
                // selected.
                mTvSelected.setBgColor(data.selected ? color(R.color.color_primary) : 0);
                mTvSelected.setText(data.selected ? string(R.string.icon_cbx_3) : string(R.string.icon_cbx_2));
            }
        }

        void setData(InnerImage data) {
            this.data = data;
        }


        @OnClick({R.id.image, R.id.tv_selected})
        public void onViewClicked(View view) {
            if (this.data != null)
                switch (view.getId()) {
                    case R.id.image:
                    case R.id.tv_selected:
                        // Taps on either the image or its tick toggle the selection, based on the
                        // image's selected flag.
                        if (this.data.selected)
                            removeSelectedImage(this.data);
                        else
                            addSelectedImage(this.data);
                        break;
                }
        }
    }


    class SelectedImageHolder extends RecyclerSquareImageHolder<InnerImage> {

        public SelectedImageHolder(ViewGroup parent) {
            super(parent, R.layout.common_image_selector_selected_image, parent.getLayoutParams().height);
        }

        @Override
        protected void bindData(int index, InnerImage data) {
            loadImageMatchView(mImageView, data.getPath());
        }

        @OnClick({R.id.image, R.id.tv_remove})
        public void onViewClicked(View view) {
            // Only the remove button does anything; a tap on the image itself is ignored.
            switch (view.getId()) {
                case R.id.tv_remove:
                    removeSelectedImage(data);
                    break;
            }
        }
    }


    /**
     * Caller-supplied options with defaults: single pick, no camera tile, folder choice on,
     * nothing preselected. Only onCommit must be implemented.
     */
    public static abstract class Parcel {


        public String title() {
            return "选择图片";
        }

        public int limit() {
            return 1;
        }

        @NonNull
        public List<PBImage> obtainSelectedImages() {
            return Collections.emptyList();
        }

        public abstract void onCommit(List<PBImage> images);

        public void onCancel() {
        }

        public boolean needCamera() {
            return false;
        }

        public boolean chooseFolderAble() {
            return true;
        }

    }

    private static class InnerImage extends PBImage {
        /**
         * Grid position of the row that shows this image; shared by all four images in the top
         * block.
         */
        private transient int adapterIndex;
        /**
         * Copy of whether the manager's selected list holds this image, read when a grid row is
         * bound.
         */
        private transient boolean selected;

        InnerImage(File file) {
            super(file);
        }

        InnerImage(PBImage copy) {
            super(copy);
        }

    }

    private static class ImageManager {

        /**
         * Images keyed by the name of their parent directory, in the order they were put.
         * Directories with the same name in different places end up under one key.
         */
        private Map<String, Set<InnerImage>> mImages;

        /** Every stored image in the order it was put, newest first as the query returns them. */
        private Set<InnerImage> mAllImages;

        private List<InnerImage> mSelectedImages;

        private List<InnerImage> mTopImages;

        /**
         * Folder labels for the filter; index 0 is the all-images label, followed by directory
         * names in the order they were first seen.
         */
        private List<String> mFolders;

        ImageManager() {
            this.mImages = new LinkedHashMap<>();
            this.mAllImages = new LinkedHashSet<>();
            this.mSelectedImages = new ArrayList<>();
            this.mTopImages = new ArrayList<>();
            this.mFolders = new ArrayList<>();

            this.mFolders.add("全部图片");
        }


        List<String> getFolders() {
            return mFolders;
        }

        List<InnerImage> getImages(@Nullable String folder, boolean includeTop) {

            List<InnerImage> images;

            if (includeTop)
                images = new ArrayList<>(mTopImages);
            else
                images = new ArrayList<>();

            if ("全部图片".equals(folder)) {
                images.addAll(mAllImages);
            } else {
                images.addAll(mImages.get(folder));
            }

            return images;
        }

        void putTopImage(InnerImage image) {
            mTopImages.add(0, image);
        }

        void putTopImages(List<InnerImage> images) {
            mTopImages.addAll(0, images);
        }

        void putImage(InnerImage image) {
            DebugUtil.log("ImageManager#putImage @ %s,%s",mTopImages,image);
            // Images equal to a top image are skipped, so a preselected or camera image appears
            // once, at the front, and not again in its folder.
            if (!mTopImages.contains(image)) {

                File file = image.getLocalPath();

                // An image with no local file is grouped under a null key, which also gets added
                // as a folder entry.
                String key = file == null ? null : file.getParentFile().getName();

                Set<InnerImage> images = mImages.get(key);

                if (images == null) {
                    mFolders.add(key);
                    images = new LinkedHashSet<>();
                    mImages.put(key, images);
                }

                images.add(image);
                mAllImages.add(image);
            }

        }

        List<InnerImage> getSelectedImages() {
            return mSelectedImages;
        }

        void putSelectedImage(InnerImage image) {
            // No duplicate check is done here; addSelectedImage checks contains before calling it.
            mSelectedImages.add(image);
        }

        boolean isSelected(InnerImage image) {
            return mSelectedImages.contains(image);
        }

        void removeSelectedImage(InnerImage image) {
            mSelectedImages.remove(image);
        }

        void swapSelectedImages(int sourceIndex, int targetIndex) {
            Collections.swap(mSelectedImages, sourceIndex, targetIndex);
        }


    }

}
