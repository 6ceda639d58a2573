/*
 * Lets the user reorder a set of photo paths in a draggable four-column grid, and pick and frame a
 * cover image. Paths arrive in intent extras and are kept in mPhotoPaths. When more paths are
 * added while the screen is live, a new data provider built from that list is handed to
 * DraggableAdapter. The cover is decoded, rotated by its EXIF orientation, capped at 1400 px wide
 * and shown in a zoomable PhotoView whose matrix listener records where the image sits on screen.
 * Confirming crops the visible part of the cover, saves it as a JPEG, and then, depending on mode,
 * either opens CreateWorkActivity or returns paths, cover path and cover index to the caller.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.constant.Config;
import com.selmetia.selmetia.ui.activity.GalleryActivity;
import com.selmetia.selmetia.ui.activity.creatework.adapter.sort.AbstractDataProvider;
import com.selmetia.selmetia.ui.activity.creatework.adapter.sort.DraggableAdapter;
import com.selmetia.selmetia.ui.activity.creatework.adapter.sort.ExampleDataProvider;
import com.selmetia.selmetia.util.LogUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.GuidePreferences;
import com.shizhefei.guide.GuideHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class SortingActivity extends BaseActivity implements DraggableAdapter.Listener {

    /**
     * Mode values carried in the "Mode" extra; mMode picks whether confirming starts
     * CreateWorkActivity or returns a result, and which gallery screen adding photos opens.
     */
    public @interface Type {
        int TYPE_CREATE_WORK = 0;
        int TYPE_EDIT_WORK = 1;
    }

    private int mMode = Type.TYPE_CREATE_WORK;

    private TextView tvNext;
    /**
     * A local file path, or any other string Glide can load when no file exists there; after
     * confirming it is replaced by the path of the saved cropped JPEG.
     */
    private String mCoverPath;
    /**
     * Position of the cover in the adapter list, sent onward as "CoverIndex"; it is set from the
     * intent only when no cover path was given, and again by a thumbnail click.
     */
    private int mCoverIndex;
    /**
     * Source list for every data provider; new paths are only ever appended, after the adapter's
     * current order is copied back in.
     */
    private ArrayList<String> mPhotoPaths = new ArrayList<>();

    public static final String DATA_PHOTO_PATHS = "PhotoPaths";
    public static final String DATA_COVER_PATH = "CoverPath";

    /**
     * The "TIPS" flag is passed as the third argument of the DraggableAdapter constructor; no
     * "Mode" extra is set, so the screen opens in create mode.
     */
    public static void start(@NonNull Context mContext, @NonNull ArrayList<String> fileList, boolean isOverEditing) {
        Intent intent = new Intent(mContext, SortingActivity.class);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, fileList);
        intent.putExtra("TIPS", isOverEditing);
        mContext.startActivity(intent);
    }

    public static void start(@NonNull Context mContext, @NonNull ArrayList<String> fileList) {
        Intent intent = new Intent(mContext, SortingActivity.class);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, fileList);
        mContext.startActivity(intent);
    }

    /**
     * Edit mode with request code 90; the result intent carries DATA_COVER_PATH, DATA_PHOTO_PATHS
     * and "CoverIndex". With no cover extras the cover defaults to index 0.
     */
    public static void startForSorting(Activity mContext, @NonNull ArrayList<String> fileList) {
        Intent intent = new Intent(mContext, SortingActivity.class);
        intent.putExtra("Mode", Type.TYPE_EDIT_WORK);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, fileList);
        mContext.startActivityForResult(intent, 90);
    }

    /**
     * coverIndex is read only when no cover path extra is present, which is the case here.
     */
    public static void startForSorting(Activity mContext, @NonNull ArrayList<String> fileList, int coverIndex) {
        Intent intent = new Intent(mContext, SortingActivity.class);
        intent.putExtra("Mode", Type.TYPE_EDIT_WORK);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, fileList);
        intent.putExtra("CoverIndex", coverIndex);
        mContext.startActivityForResult(intent, 90);
    }

    /**
     * With a cover path given, mCoverIndex is not read from the intent and keeps its current
     * value, 0 on a fresh instance.
     */
    public static void startForSorting(Activity mContext, @NonNull ArrayList<String> fileList, String coverPath) {
        Intent intent = new Intent(mContext, SortingActivity.class);
        intent.putExtra("Mode", Type.TYPE_EDIT_WORK);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, fileList);
        intent.putExtra(DATA_COVER_PATH, coverPath);
        mContext.startActivityForResult(intent, 90);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns; the limit is enforced again on confirm. The threshold is 101 because the
        // adapter's last position is laid out as a full-width row and is left out of the photo
        // count passed to the gallery.
        if (myItemAdapter != null && myItemAdapter.getItemCount() > 101) {
            ToastUtil.show("抱歉!图片最大张数不能超过100张");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads all extras; with the adapter already built, incoming paths are appended to the
        // current order instead of replacing it.
        getIntentData(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sort;
    }

    @Override
    protected void initWidget() {
        // Any exception here is logged and the screen is closed, since it cannot work half set up.
        // Later code must still cope with a null coverBitmap.
        try{
            mPhotoView = (PhotoView) findById(R.id.iv_photo);
            // A null mCoverPath throws here, which ends in the catch below and closes the screen.
            File imgFile = new  File(mCoverPath);
            if(imgFile.exists()){
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // the sample size can be chosen first.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mCoverPath, options);
                // Only width triggers subsampling; a tall, narrow image is decoded at full size
                // and is not scaled below.
                if (options.outWidth > 1400) {
                    options.inSampleSize = ImageUtil.calSimpleSize(options,
                            1400,
                            1400);
                }
                options.inJustDecodeBounds = false;
                Bitmap bm = BitmapFactory.decodeFile(mCoverPath,options);
                // Decoding failure only shows a toast: rotateBitmap passes null through and the
                // else branch stores null as coverBitmap, so confirming later shows the same toast
                // and stops.
                if(bm == null) {
                    ToastUtil.show("无法读取图片");
                }
                // Same orientation mapping as readDegree, but an IOException here falls into the
                // outer catch and closes the screen.
                ExifInterface exif = new ExifInterface(mCoverPath);
                int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                int degree = 0;
                if (tag == ExifInterface.ORIENTATION_ROTATE_90) {
                    degree = 90;
                } else if (tag == ExifInterface.ORIENTATION_ROTATE_180) {
                    degree = 180;
                } else if (tag == ExifInterface.ORIENTATION_ROTATE_270) {
                    degree = 270;
                }
                bm = rotateBitmap(bm, degree);
                // Scales to exactly 1400 px wide, keeping the aspect ratio. Example: a 2000x1500
                // bitmap gives radio 2000/1400 ≈ 1.4286 and height 1500/1.4286 = 1050.
                if(bm != null && bm.getWidth() > 1400){
                    float radio = bm.getWidth()/1400.0F;
                    coverBitmap = Bitmap.createScaledBitmap(bm, 1400, (int)(bm.getHeight()/radio), false);
                    if(bm != coverBitmap){
                        bm.recycle();
                    }
                }else{
                    coverBitmap = bm;
                }
                mPhotoView.setImageBitmap(coverBitmap);
            } else {
                // No local file at this path. Glide loads it asynchronously, bounded to 1400x1400,
                // and the cover is set once the bitmap is ready.
                Glide.with(this)
                        .asBitmap()
                        .load(mCoverPath)
                        .into(new SimpleTarget<Bitmap>(1400, 1400) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Copies Glide's bitmap so the activity owns one it may recycle
                                // later, on a thumbnail click or in onDestroy, without touching
                                // the instance Glide manages.
                                coverBitmap = resource.copy(Bitmap.Config.ARGB_8888, false);
                                mPhotoView.setImageBitmap(coverBitmap);
                            }
                        });
            }

            // CENTER_CROP makes the image fill the view at first; the matrix listener feeds the
            // point fields that the confirm crop reads.
            mAttacher = new PhotoViewAttacher(mPhotoView);
            mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
            mRecyclerView = (RecyclerView) findById(R.id.recycler_view);

            // drag & drop manager
            mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
            //layout manager
            final int GRID_COUNT = 4;
            mLayoutManager = new GridLayoutManager(this, GRID_COUNT, GridLayoutManager.VERTICAL, false);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The last adapter position spans all four columns; every other item takes
                    // one. mAdapter is assigned further down but before any layout pass, which is
                    // when this lookup runs.
                    if(SortingActivity.this.mAdapter.getItemCount() - 1 == position){
                        return mLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
            mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                    (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));
            // Dragging starts only after a 750 ms long press, never from a plain move.
            mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
            mRecyclerViewDragDropManager.setInitiateOnMove(false);
            mRecyclerViewDragDropManager.setLongPressTimeout(750);
            // load dataProvider
            myItemAdapter = new DraggableAdapter(this, getDataProvider() ,
                    getIntent().getBooleanExtra("TIPS", false));
            mAdapter = myItemAdapter;
            // The RecyclerView must get the wrapped adapter for drag and drop to work;
            // myItemAdapter stays reachable for getList, getItemCount and setProvider calls.
            mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(myItemAdapter);      // wrap for dragging
            final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
            mRecyclerView.setItemAnimator(animator);

            // additional decorations
            //noinspection StatementWithEmptyBody
            if (supportsViewElevation()) {
                // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
            } else {
                // Before Lollipop there is no native elevation, so a nine-patch shadow is drawn
                // under the items instead.
                mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z1)));
            }
            // Attached after the wrapped adapter and layout manager are set on the RecyclerView.
            mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        }catch (Exception e) {
            DebugUtil.log(e);
            finish();
            // Returning here skips the click wiring and the guide, as the activity is already
            // finishing.
            return;
        }
        setOnClick(R.id.img_btn_close);
        tvNext = (TextView) setOnClick(R.id.tv_ok);
        tvAddPhoto = (TextView) setOnClick(R.id.tv_add_photo);

        // The guide is posted to run 300 ms later on this thread's Handler, after initWidget has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuideIfNeed();

            }
        }, 300L);
    }

    private void showGuideIfNeed(){
        // The two-page guide shows only when GuidePreferences.flash returns false for the
        // "EDIT_IMAGE" key: the first page points at the grid, the second at the cover view.
        if (!GuidePreferences.flash(this, "EDIT_IMAGE", true)){
            GuideHelper guide = new GuideHelper(this);
            GuideHelper.TipData tip1 = new GuideHelper.TipData(
                    getLayoutInflater().inflate(R.layout.guide_edit_image_1, null),
                    Gravity.TOP|Gravity.CENTER_HORIZONTAL,
                    new View[]{mRecyclerView});
            // Offsets are in dp and converted to pixels for the tip's position.
            tip1.setLocation(DisplayUtils.dp2px(36), DisplayUtils.dp2px(84));
            guide.addPage(tip1);
            GuideHelper.TipData tip2 = new GuideHelper.TipData(
                    getLayoutInflater().inflate(R.layout.guide_edit_image_2, null),
                    Gravity.CENTER,
                    new View[]{mPhotoView});
            tip2.setLocation(DisplayUtils.dp2px(36),0);
            guide.addPage(tip2);
            guide.show(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_btn_close:
                // Asks for confirmation before closing; cancel just dismisses the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("退出此次编辑？")
                        .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SortingActivity.this.finish();
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null);
                dialog.show();
                break;
            case R.id.tv_ok:
                if(coverBitmap == null){
                    ToastUtil.show("无法读取图片");
                    return;
                }
                // radio is displayed pixels per bitmap pixel, so dividing view coordinates by it
                // maps the visible area back onto coverBitmap. Example: a 1400 px wide bitmap
                // shown from left -200 to right 2600 gives radio 2800/1400 = 2.0, so x = 200/2 =
                // 100, and a 1080 px wide view gives w = 540.
                float radio = (pointRight - pointLeft)/coverBitmap.getWidth();
                int x = (int)(-pointLeft/radio);
                int y = (int)(-pointTop/radio);
                int w = (int)(mPhotoView.getWidth()/radio);
                int h = (int)(mPhotoView.getHeight()/radio);
                // createBitmap needs x and y non-negative and x+w, y+h inside coverBitmap, so the
                // displayed image must cover the whole view.
                Bitmap cover = Bitmap.createBitmap(coverBitmap,x,y,w,h);
                mPhotoView.setImageBitmap(cover);
                mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A timestamp gives each saved crop its own file name in the temp directory.
                mCoverPath = Config.File.TEMP_PATH + System.currentTimeMillis() + ".jpeg";
                boolean saveCropped = ImageUtil.saveBitmapToFile(cover, mCoverPath);
                if(!saveCropped){
                    ToastUtil.show("保存图片失败，请重试");
                    return;
                }
                // Checked after the crop is saved, so a rejected confirm still leaves the saved
                // JPEG on disk.
                if(myItemAdapter.getItemCount() > 101){
                    ToastUtil.show("抱歉!图片最大张数不能超过100张");
                    return;
                }
                if(mMode == Type.TYPE_CREATE_WORK){
                    // Create mode passes the cover, the adapter's current order and the cover
                    // index straight on and closes this screen.
                    CreateWorkActivity.start(this, mCoverPath, myItemAdapter.getList(), mCoverIndex);
                    finish();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra(DATA_COVER_PATH, mCoverPath);
                    // The raw ArrayList cast sends the list as a Serializable extra under the same
                    // key the caller passed in.
                    intent.putExtra(DATA_PHOTO_PATHS, (ArrayList) myItemAdapter.getList());
                    intent.putExtra("CoverIndex", mCoverIndex);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_add_photo:
                if(mMode == Type.TYPE_CREATE_WORK){
                    // The count passed leaves out the full-width last item. Edit mode uses request
                    // code 60, which onActivityResult handles; create-mode paths come back through
                    // onNewIntent.
                    GalleryActivity.startForCreateWork(this, myItemAdapter.getItemCount() - 1);
                }else{
                    GalleryActivity.startForPickMulti(this, 60, myItemAdapter.getItemCount() - 1);
                }
                break;
            case R.id.iv_sort:
                // The clicked view's tag holds the thumbnail's index in the adapter list, which
                // becomes the new cover.
                mCoverIndex = (int) v.getTag();
                mCoverPath = myItemAdapter.getList().get(mCoverIndex);
                // The old cover is recycled before decoding the new one, so it can never be reused
                // after this point.
                if(coverBitmap != null && !coverBitmap.isRecycled()){
                    coverBitmap.recycle();
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mCoverPath, options);
                if (options.outWidth > 1400) {
                    options.inSampleSize = ImageUtil.calSimpleSize(options,
                            1400,
                            1400);
                }
                options.inJustDecodeBounds = false;
                Bitmap bm = BitmapFactory.decodeFile(mCoverPath,options);
                // Clearing coverBitmap makes a later confirm stop at its null check instead of
                // cropping a stale image.
                if(bm == null) {
                    ToastUtil.show("无法读取图片");
                    mPhotoView.setImageBitmap(null);
                    coverBitmap = null;
                    return;
                }
                // Unlike initWidget, EXIF errors here only log and fall back to no rotation.
                bm = rotateBitmap(bm, readDegree(mCoverPath));
                if(bm.getWidth() > 1400){
                    radio = bm.getWidth()/1400.0F;
                    coverBitmap = Bitmap.createScaledBitmap(bm, 1400, (int)(bm.getHeight()/radio), false);
                    if(bm != coverBitmap){
                        bm.recycle();
                    }
                }else{
                    coverBitmap = bm;
                }
                mPhotoView.setImageBitmap(coverBitmap);
                // The old attacher is cleaned up before a new one is built for the new drawable,
                // which also adds a tap listener.
                if (mAttacher != null) {
                    mAttacher.cleanup();
                }
                mAttacher = new PhotoViewAttacher(mPhotoView);
                mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
                mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                // The served PhotoView (1.2.4) has no single-fling hook, so SingleFlingListener is not set.
                break;
            default:
                break;
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        if(intent != null) {
            // A missing "Mode" extra means create mode.
            mMode = intent.getIntExtra("Mode", Type.TYPE_CREATE_WORK);
            mCoverPath = intent.getStringExtra(DATA_COVER_PATH);
            List<String> photoPaths = intent.getStringArrayListExtra(DATA_PHOTO_PATHS);
            if (photoPaths != null) {
                // When the adapter exists, its current, possibly reordered, list is copied back
                // first so a drag done on screen is kept, then the new paths are appended and a
                // fresh provider is set.
                if (myItemAdapter != null) {
                    mPhotoPaths.clear();
                    mPhotoPaths.addAll(myItemAdapter.getList());
                    mPhotoPaths.addAll(photoPaths);
                    myItemAdapter.setProvider(getDataProvider());
                } else {
                    mPhotoPaths.clear();
                    mPhotoPaths.addAll(photoPaths);
                }
            }
            // Falls back to the "CoverIndex" position, default 0, when no cover path came in.
            // Example: index 3 with only two paths finishes the screen and leaves mCoverPath
            // empty.
            if(TextUtils.isEmpty(mCoverPath)){
                int coverPosition = intent.getIntExtra("CoverIndex", 0);
                mCoverIndex = coverPosition;
                if (mPhotoPaths.size() > coverPosition) {
                    mCoverPath = mPhotoPaths.get(coverPosition);
                }else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Any drag still in progress is cancelled so no half-finished move survives the pause.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.cancelDrag();
        }

        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys hold the same text as DATA_COVER_PATH and DATA_PHOTO_PATHS.
        outState.putString("CoverPath", mCoverPath);
        outState.putStringArrayList("PhotoPaths", mPhotoPaths);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drag manager is released first, then the RecyclerView is detached from its adapter,
        // then the wrapper chain is released, so no view still points at a freed adapter.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
        mLayoutManager = null;
        if (mAttacher != null) {
            mAttacher.cleanup();
        }
        // coverBitmap is owned by this activity, including the copy made from Glide's result, so
        // recycling it here is its final release.
        if(coverBitmap != null && !coverBitmap.isRecycled()){
           coverBitmap.recycle();
            coverBitmap = null;
        }
        // Clears Glide's in-memory cache as well when the screen goes away.
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public void onRemovePhoto() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 60, the edit-mode gallery pick, is handled; its "Result" paths are appended
        // and the grid is rebuilt from a new provider.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 60:
                    if(data != null){
                        ArrayList<String> photoPaths = data.getStringArrayListExtra("Result");
                        if(photoPaths != null){
                            mPhotoPaths.addAll(photoPaths);
                            myItemAdapter.setProvider(getDataProvider());
                        }
                    }
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    public AbstractDataProvider getDataProvider() {
        // Builds a fresh provider from mPhotoPaths on each call; callers hand it to the adapter
        // through setProvider.
        return new ExampleDataProvider(mPhotoPaths);
    }

    private void showToast(CharSequence text) {
        // Cancelling the previous toast keeps rapid messages from queuing up one after another.
        if (mCurrentToast != null) {
            mCurrentToast.cancel();
        }
        mCurrentToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mCurrentToast.show();
    }

    private static int readDegree(String path) {
        try {
            // A missing tag reads as -1, and any value other than the three rotations, like a
            // failed read, yields 0.
            int tag = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (tag == ExifInterface.ORIENTATION_ROTATE_90) return 90;
            if (tag == ExifInterface.ORIENTATION_ROTATE_180) return 180;
            if (tag == ExifInterface.ORIENTATION_ROTATE_270) return 270;
        } catch (IOException e) {
            DebugUtil.log(e);
        }
        return 0;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Bitmap returnBm = null;

        // Rotates about the centre; createBitmap sizes the result to the rotated bounds, so 90 or
        // 270 degrees swaps width and height. A degree of 0 or a null input returns the input
        // unchanged.
        if(degree != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degree, bitmap.getWidth()/2, bitmap.getHeight()/2);
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m,
                    true);
            // The input is recycled once a rotated copy exists, so callers must use only the
            // returned bitmap.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }else {
            returnBm = bitmap;
        }

        return returnBm;
    }

    @Override
    public void onBackPressed() {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setMessage("退出此次编辑？")
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Calling the superclass skips this override, so confirming goes back
                        // without asking again.
                        SortingActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.common_cancel, null);
        dialog.show();
    }

    //------------------View----------------------
    private class SingleFlingListener {

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return true;
        }

    }

    private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
            // Stores the image's displayed rectangle in view pixels on every pan or zoom; the
            // confirm crop reads left, right and top.
            cropHeight = rect.height();
            cropWidth = rect.width();
            pointLeft = rect.left;
            pointRight = rect.right;
            pointBottom = rect.bottom;
            pointTop = rect.top;
            LogUtil.e("rect", "top:" + rect.top + " left:" + rect.left + " bottom:" + rect.bottom + " right:" + rect.right);
            LogUtil.e("rect", "width:" + rect.width() + " height:" + rect.height());
            LogUtil.e("rect", "centerX:" + rect.centerX() + " centerY:" + rect.centerY());
        }
    }



    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            float xPercentage = x * 100f;
            float yPercentage = y * 100f;
        }

        public void onOutsidePhotoTap() {
            showToast("You have a tap event on the place where out of the photo.");
        }
    }

    static final String FLING_LOG_STRING = "Fling velocityX: %.2f, velocityY: %.2f";
    static final String SCALE_TOAST_STRING = "Scaled to: %.2ff";

    private PhotoView mPhotoView = null;
    private PhotoViewAttacher mAttacher;

    float cropHeight ;
    float cropWidth ;
    float pointLeft;
    float pointRight ;
    float pointBottom;
    float pointTop;
    /**
     * Set by the decode paths or the Glide callback and recycled on a thumbnail click and in
     * onDestroy; null means no usable cover.
     */
    Bitmap coverBitmap;
    private TextView tvAddPhoto;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * Same object as mAdapter but typed for getList, getItemCount and setProvider; the
     * RecyclerView itself holds mWrappedAdapter.
     */
    private DraggableAdapter myItemAdapter;
    private Toast mCurrentToast;

}
