/*
 * Shows a cover photo in a zoomable PhotoView above a four-column grid of photo paths that the
 * user reorders by long-press dragging, then crops the cover to what the view shows and saves it
 * as a JPEG. Paths arrive through intent extras in getIntentData, live in mPhotoPaths, and are
 * wrapped in a fresh data provider whenever that list changes. MatrixChangeListener keeps
 * pointLeft, pointRight and pointTop current, and the OK click uses them to map view pixels back
 * to bitmap pixels. A click on an iv_sort view starts SaveBitmapTask, which downloads the tagged
 * image on a worker thread; SaveBitmapHandler then decodes it on the main thread into coverBitmap.
 * In edit mode the OK click returns the cover path, ordered paths and cover index to the caller.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.selmetia.selmetia.ui.activity.creatework.adapter.sort.DraggableEditAdapter;
import com.selmetia.selmetia.ui.activity.creatework.adapter.sort.ExampleDataProvider;
import com.selmetia.selmetia.util.LogUtil;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.ImageUtil;
import com.selmetia.selmetia.utils.DebugUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 照片编辑界面
 */

public class EditSortingActivity extends BaseActivity {
    /**
     * Extra keys shared by the launching intent and by the result intent built in onClick.
     */
    public static final String DATA_PHOTO_PATHS = "PhotoPaths";
    public static final String DATA_COVER_PATH = "CoverPath";
    /**
     * Only message code SaveBitmapTask sends and SaveBitmapHandler handles.
     */
    private static final int MESSAGE_SAVED_BITMAP = 100;
    /**
     * Most recent download thread, kept so a newer click or onDestroy can interrupt it;
     * SaveBitmapHandler drops messages once onDestroy has set it to null.
     */
    private SaveBitmapTask task;

    static final String FLING_LOG_STRING = "Fling velocityX: %.2f, velocityY: %.2f";
    static final String SCALE_TOAST_STRING = "Scaled to: %.2ff";

    private PhotoView mPhotoView;
    private PhotoViewAttacher mAttacher;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.Adapter mWrappedAdapter;
    private String mCoverPath;
    /**
     * Image URL taken from the clicked iv_sort view's tag and read by SaveBitmapTask on its worker
     * thread.
     */
    private String mCoverPathUrl;
    /**
     * Read from the "CoverIndex" extra and sent back unchanged in the edit-mode result.
     */
    private int mCoverIndex;

    /**
     * Holds the two int modes stored under the "Mode" extra.
     */
    public @interface Type {
        int TYPE_CREATE_WORK = 0;
        int TYPE_EDIT_WORK = 1;
    }

    /**
     * Create mode is the default when the intent carries no "Mode" extra.
     */
    private int mMode = Type.TYPE_CREATE_WORK;
    /**
     * Backing list for every provider built by getDataProvider; it is also written to the saved
     * instance state under DATA_PHOTO_PATHS.
     */
    private ArrayList<String> mPhotoPaths = new ArrayList<>();

    private TextView tvAddPhoto;
    private DraggableEditAdapter myItemAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private GridLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private TextView tvNext;
    private Toast mCurrentToast;

    /**
     * Opens in create mode with no cover path, so the cover starts empty and OK finishes without a
     * result.
     */
    public static void start(@NonNull Context context, @NonNull ArrayList<String> photoPaths) {
        Intent intent = new Intent(context, EditSortingActivity.class);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, photoPaths);
        context.startActivity(intent);
    }

    /**
     * Edit mode with request code 91; the caller receives the cover path, ordered paths and cover
     * index when the user confirms with OK.
     */
    public static void startForSorting(Activity activity, @NonNull ArrayList<String> photoPaths) {
        Intent intent = new Intent(activity, EditSortingActivity.class);
        intent.putExtra("Mode", Type.TYPE_EDIT_WORK);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, photoPaths);
        activity.startActivityForResult(intent, 91);
    }

    /**
     * Same as above, and the cover index is passed back unchanged in the result.
     */
    public static void startForSorting(Activity activity, @NonNull ArrayList<String> photoPaths, int coverIndex) {
        Intent intent = new Intent(activity, EditSortingActivity.class);
        intent.putExtra("Mode", Type.TYPE_EDIT_WORK);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, photoPaths);
        intent.putExtra("CoverIndex", coverIndex);
        activity.startActivityForResult(intent, 91);
    }

    /**
     * Same as above, and initWidget decodes the given cover file into the PhotoView.
     */
    public static void startForSorting(Activity activity, @NonNull ArrayList<String> photoPaths, String coverPath) {
        Intent intent = new Intent(activity, EditSortingActivity.class);
        intent.putExtra("Mode", Type.TYPE_EDIT_WORK);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, photoPaths);
        intent.putExtra(DATA_COVER_PATH, coverPath);
        activity.startActivityForResult(intent, 91);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A new intent merges its paths after the grid's current order; see getIntentData.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_sorting;
    }

    /**
     * Reads mCoverPath and mPhotoPaths, so both must be filled before this runs for the cover and
     * grid to show them.
     */
    @Override
    protected void initWidget() {
        try {
            mPhotoView = findById(R.id.iv_photo);
            File file = new File(mCoverPath == null ? "" : mCoverPath);
            // A non-empty cover path is decoded from the file; an empty or missing one leaves the
            // cover unset.
            if (mCoverPath != null && !mCoverPath.equals("")) {
                BitmapFactory.Options op = new BitmapFactory.Options();
                //设置inJustDecodeBounds为true后，decodeFile并不分配空间，但是可计算出原始图片的长度和宽度
                op.inJustDecodeBounds = true;
                Bitmap bmp = BitmapFactory.decodeFile(mCoverPath, op);

                // The first decode only reads the size; a source wider than 1400 px gets
                // ImageUtil's sample size, so the second decode loads a reduced bitmap.
                if (op.outWidth > 1400) {
                    op.inSampleSize = ImageUtil.calSimpleSize(op, 1400, 1400);
                }
                op.inJustDecodeBounds = false;
                bmp = BitmapFactory.decodeFile(mCoverPath, op);
                if (null == bmp) {
                    ToastUtil.show("无法读取图片");
                    return;
                }
                // 判断图片方向
                ExifInterface exif = new ExifInterface(mCoverPath);
                // With no orientation tag the default -1 matches no branch, so degree stays 0 and
                // rotateBitmap returns the bitmap as is.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                int degree = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    degree = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    degree = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    degree = 270;
                }
                // 图片旋转
                bmp = rotateBitmap(bmp, degree);
                // Caps the width at 1400 and keeps the aspect ratio, e.g. 2800x2100 gives radio
                // 2.0 and a 1400x1050 cover.
                int widthOrg = bmp.getWidth();
                if (widthOrg > 1400) {
                    float radio = widthOrg / 1400.0f;
                    coverBitmap = Bitmap.createScaledBitmap(bmp, 1400, (int) (bmp.getHeight() / radio), false);
                    // The source is recycled only when createScaledBitmap produced a new object,
                    // so the bitmap being shown is never recycled.
                    if (bmp != coverBitmap) {
                        bmp.recycle();
                    }
                } else {
                    coverBitmap = bmp;
                }
                mPhotoView.setImageBitmap(coverBitmap);
            } else {
                // With no cover, coverBitmap stays null and the OK click only shows the read-error
                // toast.
                coverBitmap = null;
                mPhotoView.setImageBitmap(coverBitmap);
            }
            // Attaches the PhotoView to an PhotoViewAttacher, which takes care of all of the zooming functionality.
            mAttacher = new PhotoViewAttacher(mPhotoView);
            // 设置图片缩放
            mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // This listener keeps the point fields in step with zoom and pan, and the OK crop
            // depends on them.
            mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
            mAttacher.setOnPhotoTapListener(new PhotoTapListener());
            // The served PhotoView (1.2.4) has no single-fling hook, so SingleFlingListener is not set.

            //item的Recycler View开发
            mRecyclerView = findById(R.id.recycler_view);
            // Four columns; the span lookup below gives the last adapter position the full row,
            // e.g. with 9 items position 8 spans all 4.
            mLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (mAdapter.getItemCount() - 1 == position) ? mLayoutManager.getSpanCount() : 1;
                }
            });
            // Dragging starts only after a 750 ms long press, not on a plain move.
            mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
            final NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(this, R
                    .drawable.material_shadow_z3);
            mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(drawable);
            mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
            mRecyclerViewDragDropManager.setInitiateOnMove(false);
            mRecyclerViewDragDropManager.setLongPressTimeout(750);
            myItemAdapter = new DraggableEditAdapter(this, getDataProvider());
            mAdapter = myItemAdapter;
            mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(myItemAdapter);      // wrap for dragging
            final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
            mRecyclerView.setItemAnimator(animator);
            if (!supportsViewElevation()) {
                // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
                mRecyclerView.addItemDecoration(
                        new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable
                                .material_shadow_z1)));
            }
            // Attached after the wrapped adapter and animator are set on the RecyclerView.
            mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        } catch (Exception e) {
            // Any failure during setup is only logged, and the click listeners below are still
            // registered.
            DebugUtil.log(e);
        }

        setOnClick(R.id.img_btn_close);
        tvNext = setOnClick(R.id.tv_ok);
        tvAddPhoto = setOnClick(R.id.tv_add_photo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_btn_close:
                // Asks before closing; finish runs only on the positive button.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("退出照片编辑？")
                        .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null);
                builder.show();
                break;
            case R.id.tv_ok:
                if (null == coverBitmap) {
                    ToastUtil.show("无法读取图片");
                    break;
                }
                // Converts view pixels to bitmap pixels; e.g. pointLeft -200, pointRight 1800 and
                // a 1000 px wide bitmap give ratio 2.0, so x = 100 and a 1080 px wide view gives w
                // = 540.
                float ratio = (pointRight - pointLeft) / coverBitmap.getWidth();
                int x = (int) (-pointLeft / ratio);
                int y = (int) (-pointTop / ratio);
                int w = (int) (mPhotoView.getWidth() / ratio);
                int h = (int) (mPhotoView.getHeight() / ratio);
                // Bitmap.createBitmap rejects a rectangle that reaches outside coverBitmap, so the
                // crop relies on the image covering the whole view.
                Bitmap bitmap = Bitmap.createBitmap(coverBitmap, x, y, w, h);
                mPhotoView.setImageBitmap(bitmap);
                mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A timestamped name gives each save its own file in the temp folder.
                mCoverPath = Config.File.TEMP_PATH + System.currentTimeMillis() + ".jpeg";
                if (ImageUtil.saveBitmapToFile(bitmap, mCoverPath)) {
                    // The count is checked only after the file is written; above 101 the activity
                    // stays open.
                    if (myItemAdapter.getItemCount() > 101) {
                        ToastUtil.show("抱歉!编辑图片的最大张数不能超过100张。");
                        break;
                    }
                    // Create mode finishes without setting a result.
                    if (mMode == Type.TYPE_CREATE_WORK) {
                        finish();
                    } else {
                        Intent data = new Intent();
                        data.putExtra(EditSortingActivity.DATA_COVER_PATH, mCoverPath);
                        // getList reflects the order the user dragged the items into.
                        data.putExtra(EditSortingActivity.DATA_PHOTO_PATHS, myItemAdapter.getList());
                        data.putExtra("CoverIndex", mCoverIndex);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } else {
                    ToastUtil.show("保存图片失败，请重试");
                }
                break;
            case R.id.tv_add_photo:
                if (mMode == Type.TYPE_CREATE_WORK) {
                    GalleryActivity.startForCreateWork(this);
                } else {
                    try {
                        // Snapshots the current order so that paths picked in the gallery are
                        // appended after it in onActivityResult.
                        mPhotoPaths.clear();
                        mPhotoPaths.addAll(myItemAdapter.getList());
                        // Request code 60 matches the case handled in onActivityResult.
                        GalleryActivity.startForPickMulti(this, 60, 1, myItemAdapter.getItemCount() - 1);
                    } catch (Exception e) {
                        DebugUtil.log(e);
                        ToastUtil.show("无法添加照片");
                    }
                }
                break;
            case R.id.iv_sort:
                // The tag is expected to hold the image URL that SaveBitmapTask downloads.
                mCoverPathUrl = (String) v.getTag();
                saveBitmapToFile();
                break;
            default:
        }
    }

    /**
     * Without write permission it only requests both storage permissions with code 11, and nothing
     * is downloaded on that call.
     */
    private void saveBitmapToFile() {
        if (!PermissionUtil.check(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] perm = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                    .READ_EXTERNAL_STORAGE};
            PermissionUtil.request(this, perm, 11);
        } else {
            // Created once on the main thread, so handleMessage runs there, and reused by later
            // downloads.
            if (mHandler == null) {
                mHandler = new SaveBitmapHandler(this);
            }
            // A new dialog is shown for each download; the worker thread dismisses it when it
            // finishes or fails.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中……");
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            // Interrupts the previous download, so only the newest thread is normally left to post
            // a result.
            if (task != null) {
                task.interrupt();
            }
            task = new SaveBitmapTask(this);
            task.start();
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        if (null != intent) {
            mMode = intent.getIntExtra("Mode", Type.TYPE_CREATE_WORK);
            mCoverPath = intent.getStringExtra(DATA_COVER_PATH);
            mCoverIndex = intent.getIntExtra("CoverIndex", mCoverIndex);
            ArrayList<String> photoPaths = intent.getStringArrayListExtra(DATA_PHOTO_PATHS);
            if (photoPaths != null) {
                if (null != myItemAdapter) {
                    mPhotoPaths.clear();
                    mPhotoPaths.addAll(myItemAdapter.getList());
                    mPhotoPaths.addAll(photoPaths);
                    // A fresh provider over the merged list refreshes the grid.
                    myItemAdapter.setProvider(getDataProvider());
                } else {
                    mPhotoPaths.clear();
                    mPhotoPaths.addAll(photoPaths);
                }
            }
        }
    }


    @Override
    public void onPause() {
        // Ends any drag in progress before the activity leaves the foreground.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.cancelDrag();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the list under the same key the launching intent uses.
        outState.putStringArrayList(DATA_PHOTO_PATHS, mPhotoPaths);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Releases the drag manager, then detaches and releases the wrapped adapter. Nulling task
        // and clearing the handler queue make any late download result get ignored.
        super.onDestroy();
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
        if (task != null) {
            task.interrupt();
            task = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mAdapter = null;
        mLayoutManager = null;

        if (null != mAttacher) {
            mAttacher.cleanup();
        }
        // The cover is recycled last, after the attacher is cleaned up.
        if (null != coverBitmap && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are used; code 60 comes from the add-photo button in edit mode.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 60:
                    if (null != data) {
                        ArrayList<String> paths = data.getStringArrayListExtra("Result");
                        if (paths != null) {
                            // Picked paths from the "Result" extra are appended after the snapshot
                            // taken before the gallery opened.
                            mPhotoPaths.addAll(paths);
                            myItemAdapter.setProvider(getDataProvider());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Lollipop and later draw view elevation natively, so the shadow decorator is added only below
     * it.
     */
    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Each call wraps the shared mPhotoPaths list in a new provider.
     */
    public AbstractDataProvider getDataProvider() {
        return new ExampleDataProvider(mPhotoPaths);
    }

    /**
     * Cancels the previous toast so quick repeats replace it instead of queueing.
     */
    private void showToast(CharSequence text) {
        if (null != mCurrentToast) {
            mCurrentToast.cancel();
        }
        mCurrentToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mCurrentToast.show();
    }

    /**
     * Rotates the bitmap around its center and recycles the original when a new one is created.
     */
    public static Bitmap rotateBitmap(Bitmap origin, int degrees) {
        // Zero degrees or a null bitmap returns the input untouched and not recycled.
        if (degrees == 0 || null == origin) {
            return origin;
        }
        Matrix m = new Matrix();
        // Rotates about the centre; with filtering on, createBitmap sizes the result to the
        // rotated bounds, so a 90-degree turn of 400x300 yields 300x400.
        m.setRotate(degrees, origin.getWidth() / 2, origin.getHeight() / 2);
        Bitmap bmp = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), m, true);
        // The source is recycled, so callers must use only the returned bitmap afterwards.
        if (origin != null) {
            origin.recycle();
        }
        return bmp;
    }

    private Handler mHandler;
    /**
     * Bitmap shown in the PhotoView and cropped on OK; it is recycled when a download replaces it
     * and in onDestroy.
     */
    Bitmap coverBitmap;
    /**
     * Edges of the displayed image in view pixels, as last reported by MatrixChangeListener.
     */
    float pointLeft, pointRight, pointTop, pointBottom;

    protected class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            float xPercentage = x * 100f;
            float yPercentage = y * 100f;
        }

        /**
         * Shows a short toast through showToast, replacing any toast already visible.
         */
        public void onOutsidePhotoTap() {
            showToast("You have a tap event on the place where out of the photo.");
        }
    }

    float cropWidth;
    float cropHeight;

    protected class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
            // The rect holds the image bounds in view coordinates after the current zoom and pan,
            // so left and top go negative when the image is panned past the view's edge.
            cropHeight = rect.height();
            cropWidth = rect.width();
            pointLeft = rect.left;
            pointRight = rect.right;
            pointBottom = rect.bottom;
            pointTop = rect.top;
            LogUtil.e("rect", "top:" + rect.top + " " +
                    "left:" + rect.left + " " +
                    "bottom:" + rect.bottom + " " +
                    "right:" + rect.right);
            LogUtil.e("rect", "width:" + rect.width() + " " +
                    "height:" + rect.height());
            LogUtil.e("rect", "centerX:" + rect.centerX() + " " +
                    "centerY:" + rect.centerY());

        }
    }

    private class SingleFlingListener {

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        // Same confirmation as the close button; the default back behaviour runs only on the
        // positive button.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("退出照片编辑？")
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EditSortingActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.common_cancel, null);
        builder.show();
    }


    /**
     * Worker thread that downloads the tagged image and then posts MESSAGE_SAVED_BITMAP to
     * mHandler.
     */
    private class SaveBitmapTask extends Thread {
        private Context context;

        public SaveBitmapTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            // A null or empty URL skips the download, but the message is still sent.
            if (null != mCoverPathUrl && !mCoverPathUrl.equals("")) {
                try {
                    // Glide's submit().get() blocks until the bitmap, at most 1400x1400, is ready,
                    // so this call must stay off the main thread; an interrupt makes it throw.
                    Bitmap bitmap = Glide.with(context).asBitmap().load(mCoverPathUrl + "-iosWorkDetailBody").submit(1400, 1400).get();
                    // The name is the URL's last segment, slash included, e.g. ".../abc" gives
                    // TEMP_PATH + "/abc.jpeg"; a URL with no slash makes substring(-1) throw and
                    // lands in the catch.
                    String path = Config.File.TEMP_PATH + mCoverPathUrl.substring(mCoverPathUrl.lastIndexOf("/")) + ".jpeg";
                    if (!ImageUtil.saveBitmapToFile(bitmap, path)) {
                        throw new IllegalStateException("Cover not saved");
                    }
                    // Written on the worker thread before the message is sent, so the handler
                    // reads the new path.
                    mCoverPath = path;
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    DebugUtil.log(e);
                    // On any failure the dialog is dismissed and no message is sent, so the
                    // current cover stays as it is.
                    mProgressDialog.dismiss();
                    return;
                }
            }
            // Sent after a successful download or when there is no URL, so the handler reloads
            // whatever mCoverPath holds at that point.
            mHandler.sendEmptyMessage(MESSAGE_SAVED_BITMAP);
        }
    }

    private class SaveBitmapHandler extends Handler {
        /**
         * A weak reference lets the activity be garbage-collected while a message is still queued.
         */
        private final WeakReference<EditSortingActivity> mActivities;

        public SaveBitmapHandler(EditSortingActivity activity) {
            mActivities = new WeakReference<EditSortingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditSortingActivity act = mActivities.get();
            // Stops if the activity has been collected or onDestroy has already cleared task.
            if (null == act || null == act.task) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_SAVED_BITMAP:
                    ImageUtil.load(act.mCoverPath, act.mPhotoView);
                    // The old cover is recycled before the new file is decoded.
                    if (null != act.coverBitmap && !act.coverBitmap.isRecycled()) {
                        act.coverBitmap.recycle();
                    }
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    //设置inJustDecodeBounds为true后，decodeFile并不分配空间，但是可计算出原始图片的长度和宽度
                    op.inJustDecodeBounds = true;
                    Bitmap bmp = BitmapFactory.decodeFile(act.mCoverPath, op);

                    // Same bounds-then-sample decode as initWidget; no EXIF rotation is applied on
                    // this path.
                    if (op.outWidth > 1400) {
                        op.inSampleSize = ImageUtil.calSimpleSize(op, 1400, 1400);
                    }
                    op.inJustDecodeBounds = false;
                    bmp = BitmapFactory.decodeFile(act.mCoverPath, op);
                    // A failed decode clears the cover, so a later OK click shows the read-error
                    // toast instead of cropping.
                    if (null == bmp) {
                        ToastUtil.show("无法读取图片");
                        act.coverBitmap = null;
                        act.mPhotoView.setImageBitmap(null);
                        return;
                    }
                    int widthOrg = bmp.getWidth();
                    if (widthOrg > 1400) {
                        float radio = widthOrg / 1400.0f;
                        act.coverBitmap = Bitmap.createScaledBitmap(bmp, 1400, (int) (bmp.getHeight() / radio), false);
                        if (bmp != act.coverBitmap) {
                            bmp.recycle();
                        }
                    } else {
                        act.coverBitmap = bmp;
                    }
                    act.mPhotoView.setImageBitmap(act.coverBitmap);
                    // A new attacher wraps the view so the matrix listener reports the new image's
                    // bounds for the next crop.
                    act.mAttacher = new PhotoViewAttacher(act.mPhotoView);
                    act.mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    act.mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
                    act.mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                    // The served PhotoView (1.2.4) has no single-fling hook, so SingleFlingListener is not set.
                    break;
            }
        }
    }
}
