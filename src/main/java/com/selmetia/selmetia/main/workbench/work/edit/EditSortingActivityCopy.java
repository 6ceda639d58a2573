/*
 * Lets the user crop a cover photo and reorder a grid of photo paths by long-press drag, then
 * return the results. getIntentData fills the mode, cover path, cover index and mPhotoPaths from
 * the intent, and initWidget relies on those values when it decodes the cover and builds the grid.
 * MatrixChangeListener records where the photo is drawn in the view, and the ok button turns those
 * bounds into a crop of coverBitmap that is saved as a temporary JPEG. Tapping a sort item starts
 * SaveBitmapTask on a worker thread to fetch and save that image. SaveBitmapHandler then
 * re-decodes it on the main thread and rebuilds the PhotoViewAttacher.
 */
package com.selmetia.selmetia.main.workbench.work.edit;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 调整作品
 */
public class EditSortingActivityCopy extends BaseActivity {

    //图片路径数据key值
    public static final String DATA_PHOTO_PATHS = "PhotoPaths";
    //封面路径数据key值
    public static final String DATA_COVER_PATH = "CoverPath";

    static final String FLING_LOG_STRING = "Fling velocityX: %.2f, velocityY: %.2f";
    static final String SCALE_TOAST_STRING = "Scaled to: %.2ff";

    /**
     * Created lazily by saveBitmapToFile; carries MESSAGE_SAVED_BITMAP from the worker thread back
     * to the main thread.
     */
    private Handler mHandler;

    /**
     * The current download thread. Each new request interrupts and replaces it, and onDestroy sets
     * it to null so the handler drops any late message.
     */
    private com.selmetia.selmetia.main.workbench.work.edit.EditSortingActivityCopy.SaveBitmapTask task;
    private static final int MESSAGE_SAVED_BITMAP = 100;

    /**
     * Defaults to create mode. It decides whether ok finishes without a result and which gallery
     * launcher the add-photo button uses.
     */
    private int mMode = Type.TYPE_CREATE_WORK;
    //图片路径
    private ArrayList<String> mPhotoPaths = new ArrayList<>();
    //封面路径
    private String mCoverPath;
    /**
     * Taken from the tapped item's tag and read by SaveBitmapTask on its worker thread.
     */
    private String mCoverPathUrl;
    /**
     * Read from the intent and returned in the edit-mode result; nothing in this class changes it.
     */
    private int mCoverIndex;
    private PhotoView mPhotoView;
    private TextView tvNext,tvAddPhoto;
    private PhotoViewAttacher mAttacher;
    private Toast mCurrentToast;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * The same object as myItemAdapter; the span lookup reads its item count.
     */
    private RecyclerView.Adapter mAdapter;
    private DraggableEditAdapter myItemAdapter;
    /**
     * The drag-drop manager's wrapper around myItemAdapter. The RecyclerView holds this wrapper,
     * and onDestroy releases it.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;

    /**
     * Decoded cover, capped at 1400 px wide. The ok button crops from this bitmap, so the scale
     * math there assumes PhotoView is showing exactly this bitmap.
     */
    Bitmap coverBitmap;

    // Displayed photo bounds, updated by MatrixChangeListener
    float cropHeight;
    float cropWidth;
    float pointBottom;
    /**
     * Edges of the displayed image in view coordinates. Left and top turn negative when the image
     * is zoomed or panned past the view's left and top edges.
     */
    float pointLeft;
    float pointRight;
    float pointTop;

    /**
     * Create mode: no Mode extra is put, so getIntentData falls back to TYPE_CREATE_WORK, and no
     * result is requested.
     */
    public static void start(@NonNull Context context, @NonNull ArrayList<String> paths){
        Intent intent = new Intent(context, EditSortingActivityCopy.class);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, paths);
        context.startActivity(intent);
    }

    /**
     * Edit mode with request code 91. No cover path is sent, so initWidget skips decoding and
     * coverBitmap stays null until a sort item is tapped.
     */
    public static void startForSorting(Activity activity, @NonNull ArrayList<String> paths){
        Intent intent = new Intent(activity, EditSortingActivityCopy.class);
        intent.putExtra("Mode", Type.TYPE_EDIT_WORK);
        intent.putStringArrayListExtra(EditSortingActivityCopy.DATA_PHOTO_PATHS, paths);
        activity.startActivityForResult(intent, 91);
    }

    /**
     * Adds CoverIndex, which comes back unchanged in the result.
     */
    public static void startForSorting(Activity activity, @NonNull ArrayList<String> paths, int coverIndex){
        Intent intent = new Intent(activity, EditSortingActivityCopy.class);
        intent.putExtra("Mode", Type.TYPE_EDIT_WORK);
        intent.putStringArrayListExtra(EditSortingActivityCopy.DATA_PHOTO_PATHS, paths);
        intent.putExtra("CoverIndex",coverIndex);
        activity.startActivityForResult(intent, 91);
    }

    /**
     * Sends a local cover file that initWidget decodes, rotates and shows.
     */
    public static void startForSorting(Activity activity, @NonNull ArrayList<String> paths, String coverPath){
        Intent intent = new Intent(activity, EditSortingActivityCopy.class);
        intent.putExtra("Mode", Type.TYPE_EDIT_WORK);
        intent.putStringArrayListExtra(EditSortingActivityCopy.DATA_PHOTO_PATHS, paths);
        intent.putExtra(DATA_COVER_PATH, coverPath);
        activity.startActivityForResult(intent, 91);
    }

    /**
     * On reuse, getIntentData appends the new paths to the adapter's current order and replaces
     * mCoverPath, but the cover image is not decoded again here.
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
     * Registers the click targets, decodes the cover if a path was given, attaches zoom and pan to
     * it, and builds the draggable four-column grid.
     */
    @Override
    protected void initWidget() {
        setOnClick(R.id.img_btn_close);
        tvNext = (TextView) setOnClick(R.id.tv_ok);
        tvAddPhoto = (TextView) setOnClick(R.id.tv_add_photo);
        try{
            mPhotoView = (PhotoView) findById(R.id.iv_photo);

            // Two-pass decode: the first pass reads only the dimensions, the second decodes with a
            // sample size.
            if (mCoverPath != null && !mCoverPath.equals("")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mCoverPath, options);
                // The sample size is computed only when the width exceeds 1400, so a narrow but
                // very tall image is decoded at full size.
                if (options.outWidth > 1400){
                    options.inSampleSize = ImageUtil.calSimpleSize(options, 1400, 1400);
                }

                options.inJustDecodeBounds = false;
                Bitmap bm = BitmapFactory.decodeFile(mCoverPath, options);
                if (null == bm){
                    ToastUtil.show("无法读取图片");
                    // Returning here leaves initWidget altogether, so the grid is not built; the
                    // close, ok and add-photo click handlers were already registered at the start.
                    return;
                }
                // A missing orientation tag gives -1, which leaves degrees at 0; rotateBitmap then
                // returns the same bitmap.
                ExifInterface exifInterface = new ExifInterface(mCoverPath);
                int exif = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                int degrees = 0;
                if(exif == ExifInterface.ORIENTATION_ROTATE_90){
                    degrees = 90;
                }else if(exif == ExifInterface.ORIENTATION_ROTATE_180){
                    degrees = 180;
                }else if(exif == ExifInterface.ORIENTATION_ROTATE_270){
                    degrees = 270;
                }
                bm = rotateBitmap(bm, degrees);
                // Example: a 2000x1500 bitmap gives radio 2000/1400 ≈ 1.4286, so the scaled copy
                // is 1400 x (1500/1.4286) = 1400x1050.
                if (bm.getWidth() > 1400){
                    float radio = (float)bm.getWidth() / 1400.0f;
                    coverBitmap = Bitmap.createScaledBitmap(bm, 1400, (int) ((float)bm.getHeight() / radio), false);
                    // Recycles the source only when scaling produced a different object, so the
                    // bitmap about to be shown is never recycled.
                    if (bm != coverBitmap){
                        bm.recycle();
                    }
                }else{
                    coverBitmap = bm;
                }
                mPhotoView.setImageBitmap(coverBitmap);
            }else if (mCoverPath != null && !mCoverPath.equals("")) {
                ImageUtil.load(mCoverPath, mPhotoView);
                coverBitmap = Glide.with(this)
                        .asBitmap()
                        .load(mCoverPath)
                        .into(1400, 1400)
                        .get();
                mPhotoView.setImageBitmap(coverBitmap);
            }

            // CENTER_CROP fills the view. The matrix listener fires on every zoom or pan and keeps
            // the point fields current for the ok button.
            mAttacher = new PhotoViewAttacher(mPhotoView);
            mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
            mAttacher.setOnPhotoTapListener(new PhotoTapListener());
            mAttacher.setOnSingleFlingListener(new SingleFlingListener());

            //initialize recycler view
            mRecyclerView = (RecyclerView) findById(R.id.recycler_view);

            // With four columns, the span lookup gives the last adapter item a full row (span 4)
            // and every other item one column.
            mLayoutManager = new GridLayoutManager(this,4,GridLayoutManager.VERTICAL,false);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // mAdapter is assigned further down, before the adapter is attached, so it is
                    // set by the time layout asks for spans.
                    return mAdapter.getItemCount() - 1 == position ? mLayoutManager.getSpanCount() : 1;
                }
            });
            //initialize recycler view end

            //create a DragDrop manager
            mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
            // Shadow drawn under the item while it is being dragged.
            mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                    (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));
            // Start dragging after long press
            mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
            // A drag starts only after a 750 ms long press; finger movement alone never starts
            // one.
            mRecyclerViewDragDropManager.setInitiateOnMove(false);
            mRecyclerViewDragDropManager.setLongPressTimeout(750);
            //use a draggable adapter
            myItemAdapter = new DraggableEditAdapter(this, getDataProvider());
            mAdapter = myItemAdapter;
            // The RecyclerView must get the wrapped adapter, not myItemAdapter, so the drag-drop
            // manager can handle moves.
            mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(myItemAdapter);
            final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mWrappedAdapter);
            mRecyclerView.setItemAnimator(animator);
            //add ItemShadowDecorator
            if (!supportsViewElevation()) {
                // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
                mRecyclerView.addItemDecoration(
                        new ItemShadowDecorator(
                                (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z1)));
            }
            // Called after the adapter, layout manager and animator are set on the view.
            mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        }catch (Exception e){
            DebugUtil.log(e);
            ToastUtil.show("无法读取图片");
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Closing asks for confirmation first.
            case R.id.img_btn_close:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("退出此次编辑？")
                        .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null);
                builder.show();
                break;
            case R.id.tv_ok:
                // coverBitmap is null when no cover path was given and no sort item has been
                // tapped yet, or after a failed reload.
                if (coverBitmap == null){
                    ToastUtil.show("无法读取图片");
                    break;
                }
                // Maps view coordinates back to bitmap pixels. Example: a 1400-wide bitmap shown
                // 2800 px wide with pointLeft -700 and pointTop -300 gives scale 2, offset
                // (350,150), and for a 1080x1080 view a 540x540 region.
                float scale = (pointRight - pointLeft) / coverBitmap.getWidth();
                int offsetX = (int) (-pointLeft / scale);
                int offsetY = (int) (-pointTop / scale);
                int width = (int) (mPhotoView.getWidth() / scale);
                int height = (int) (mPhotoView.getHeight() / scale);
                // Bitmap.createBitmap requires the region to lie inside coverBitmap, so this
                // relies on the displayed image covering the whole view.
                Bitmap cropBitmap = Bitmap.createBitmap(coverBitmap, offsetX, offsetY, width, height);
                mPhotoView.setImageBitmap(cropBitmap);
                mPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each press writes a new file named from the current time, and mCoverPath now
                // points to the crop.
                mCoverPath = Config.File.TEMP_PATH + System.currentTimeMillis() + ".jpeg";
                if (ImageUtil.saveBitmapToFile(cropBitmap, mCoverPath)){
                    if (myItemAdapter.getItemCount() > 101){
                        ToastUtil.show("抱歉!编辑图片的最大张数不能超过100张。");
                        return;
                    }
                    // Create mode finishes with no result. Edit mode returns the crop path, the
                    // list in its dragged order, and the cover index.
                    if (mMode == Type.TYPE_CREATE_WORK){
                        finish();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra(DATA_COVER_PATH, mCoverPath);
                        intent.putExtra(DATA_PHOTO_PATHS, myItemAdapter.getList());
                        intent.putExtra("CoverIndex",mCoverIndex);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }else {
                    ToastUtil.show("保存图片失败，请重试");
                }

                break;
            // Create mode opens the gallery in its create-work flow; edit mode opens multi-pick.
            case R.id.tv_add_photo:
                if (mMode == Type.TYPE_CREATE_WORK) {
                    GalleryActivity.startForCreateWork(this);
                } else {
                    try {
                        // Copies the current dragged order into mPhotoPaths first, so picked
                        // photos are appended to that order in onActivityResult.
                        mPhotoPaths.clear();
                        mPhotoPaths.addAll(myItemAdapter.getList());
                        // Request code 60 ties this pick to the branch in onActivityResult.
                        GalleryActivity.startForPickMulti(this, 60, 1, myItemAdapter.getItemCount() - 1);
                    } catch (Exception e) {
                        DebugUtil.log(e);
                        ToastUtil.show("无法添加照片");
                    }
                }
                break;
            // The tapped item's tag holds the image URL to use as the new cover.
            case R.id.iv_sort:
                mCoverPathUrl = (String) view.getTag();
                saveBitmapToFile();
                break;
        }
    }

    /**
     * Without write permission it only requests permissions (code 11) and returns; the download
     * starts on a later call once permission is granted.
     */
    private void saveBitmapToFile() {
        if (!PermissionUtil.check(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            PermissionUtil.request(this, permissions, 11);
        } else {
            if (mHandler == null){
                mHandler = new SaveBitmapHandler(this);
            }
            // SaveBitmapTask dismisses this dialog on both success and failure.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中……");
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
            if (task != null){
                task.interrupt();
            }
            task = new SaveBitmapTask(this);
            task.start();
        }
    }

    /**
     * Plain int constants for mMode and the Mode extra.
     */
    public @interface Type {
        int TYPE_CREATE_WORK = 0;
        int TYPE_EDIT_WORK = 1;
    }

    /**
     * Mode defaults to create; CoverIndex keeps its current value when absent. With an adapter
     * present, paths are appended: adapter [a,b] and intent [c] give [a,b,c]. Before the adapter
     * exists, they replace the list.
     */
    @Override
    protected void getIntentData(Intent intent) {
        if (intent != null){
            mMode = intent.getIntExtra("Mode", Type.TYPE_CREATE_WORK);
            mCoverPath = intent.getStringExtra(DATA_COVER_PATH);
            mCoverIndex = intent.getIntExtra("CoverIndex", mCoverIndex);
            List<String> paths = intent.getStringArrayListExtra(DATA_PHOTO_PATHS);
            if (paths != null){
                if(myItemAdapter != null){
                    mPhotoPaths.clear();
                    mPhotoPaths.addAll(myItemAdapter.getList());
                    mPhotoPaths.addAll(paths);
                    myItemAdapter.setProvider(getDataProvider());
                }else {
                    mPhotoPaths.clear();
                    mPhotoPaths.addAll(paths);
                }
            }
        }
    }

    /**
     * Cancels any drag in progress so it does not outlive the pause.
     */
    @Override
    public void onPause() {
        if (mRecyclerViewDragDropManager != null){
            mRecyclerViewDragDropManager.cancelDrag();
        }
        super.onPause();
    }

    /**
     * mPhotoPaths is refreshed from the adapter only before adding photos and on a new intent, so
     * drags made since then are not in the saved list.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList(DATA_PHOTO_PATHS, mPhotoPaths);
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases the drag manager, detaches the adapter, and releases the wrapper. It then drops the
     * task and pending messages, cleans up the attacher, and recycles the cover.
     */
    @Override
    protected void onDestroy() {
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

        // With task null, SaveBitmapHandler ignores a message that arrives later.
        if (task != null){
            task.interrupt();
            task = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mAdapter = null;
        mLayoutManager = null;

        if (mAttacher != null) {
            mAttacher.cleanup();
        }
        if (coverBitmap != null && !coverBitmap.isRecycled()){

            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    /**
     * Appends the paths from the "Result" extra of pick request 60, then gives the adapter a new
     * provider so the grid shows them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 60:
                    if (data != null){
                        ArrayList<String> paths = data.getStringArrayListExtra("Result");
                        if (paths != null){
                            mPhotoPaths.addAll(paths);
                            myItemAdapter.setProvider(getDataProvider());
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the photo's display rectangle into the activity's fields on every matrix change; the
     * ok button reads them for the crop.
     */
    protected class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {

            cropHeight = rect.height();
            cropWidth = rect.width();
            pointLeft = rect.left;
            pointRight = rect.right;
            pointBottom = rect.bottom;
            pointTop = rect.top;
            LogUtil.e("rect","top:"+ rect.top + " left:"+ rect.left+ " bottom:"+rect.bottom + " right:"+rect.right);
            LogUtil.e("rect","width:"+ rect.width() + " height:"+ rect.height());
            LogUtil.e("rect","centerX:"+ rect.centerX() + " centerY:"+ rect.centerY());

        }
    }

    /**
     * Outside taps show a toast through showToast.
     */
    protected class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            float xPercentage = x * 100f;
            float yPercentage = y * 100f;

        }

        @Override
        public void onOutsidePhotoTap() {
            showToast("You have a tap event on the place where out of the photo.");
        }
    }

    /**
     * Returning true consumes every single fling.
     */
    private class SingleFlingListener implements PhotoViewAttacher.OnSingleFlingListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }

    /**
     * Lollipop and later draw shadows natively; older versions get ItemShadowDecorator.
     */
    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Each call wraps the current mPhotoPaths in a new provider, so setProvider shows whatever the
     * list holds at that moment.
     */
    public AbstractDataProvider getDataProvider() {
        return new ExampleDataProvider(mPhotoPaths);
    }

    /**
     * Cancels the previous toast so quick repeats replace it instead of queuing.
     */
    private void showToast(CharSequence text) {
        if (mCurrentToast != null) {
            mCurrentToast.cancel();
        }

        mCurrentToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mCurrentToast.show();
    }

    /**
     * Rotates about the centre with filtering, so 90 and 270 swap width and height. When it
     * rotates, the input is recycled and callers must use only the return value. A zero angle or
     * null input returns the input unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        Bitmap rotaBitmap = bitmap;
        if(rotateDegree != 0 && bitmap != null){
            Matrix matrix = new Matrix();
            matrix.setRotate(rotateDegree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            rotaBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != null){
                bitmap.recycle();
            }
        }

        return rotaBitmap;
    }

    /**
     * Asks for confirmation; only the positive button calls the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("退出此次编辑？")
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditSortingActivityCopy.super.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.common_cancel, null);
        builder.show();
    }

    /**
     * Runs on the main thread after SaveBitmapTask. It reads the activity through a weak reference
     * and stops when that is cleared or task is null.
     */
    private class SaveBitmapHandler extends Handler{
        private final WeakReference<EditSortingActivityCopy> mActivities;
        public SaveBitmapHandler(EditSortingActivityCopy activity){
            mActivities = new WeakReference<EditSortingActivityCopy>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EditSortingActivityCopy activity = mActivities.get();
            if (activity == null || activity.task == null) {
                return;
            }
            switch (msg.what){
                case MESSAGE_SAVED_BITMAP:
                    ImageUtil.load(activity.mCoverPath, activity.mPhotoView);
                    // Recycles the old cover before decoding the new file, so two full-size covers
                    // are not held at once.
                    if (activity.coverBitmap != null && !activity.coverBitmap.isRecycled()){
                        activity.coverBitmap.recycle();
                    }

                    // Same two-pass decode and 1400 px width cap as initWidget, without the EXIF
                    // rotation.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(activity.mCoverPath, options);
                    if (options.outWidth > 1400){
                        options.inSampleSize = ImageUtil.calSimpleSize(options, 1400, 1400);
                    }

                    options.inJustDecodeBounds = false;
                    Bitmap bm = BitmapFactory.decodeFile(activity.mCoverPath, options);
                    // Clearing coverBitmap makes a later ok press show the unreadable-image toast
                    // instead of cropping.
                    if (bm == null){
                        activity.coverBitmap = null;
                        activity.mPhotoView.setImageBitmap(null);
                        ToastUtil.show("无法读取图片");
                        return;
                    }
                    if (bm.getWidth() > 1400){
                        float radio = (float)bm.getWidth() / 1400.0f;
                        activity.coverBitmap = Bitmap.createScaledBitmap(bm, 1400, (int) ((float)bm.getHeight() / radio), false);
                        if (bm != activity.coverBitmap){
                            bm.recycle();
                        }
                    }else{
                        activity.coverBitmap = bm;
                    }

                    activity.mPhotoView.setImageBitmap(activity.coverBitmap);
                    // The old attacher is cleaned up and a new one is set up, so bounds reported
                    // from here on match the new bitmap.
                    if (activity.mAttacher != null) {
                        activity.mAttacher.cleanup();
                    }
                    activity.mAttacher = new PhotoViewAttacher(activity.mPhotoView);
                    activity.mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    activity.mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
                    activity.mAttacher.setOnPhotoTapListener(new PhotoTapListener());
                    activity.mAttacher.setOnSingleFlingListener(new SingleFlingListener());
                    break;
            }
        }
    }

    /**
     * Runs on its own thread because Glide's get() blocks until the bitmap is loaded. The empty
     * message is sent after a saved load or when the URL is empty; a failed load or save only
     * dismisses the progress dialog.
     */
    private class SaveBitmapTask extends Thread{
        /**
         * The activity, used as the Glide context.
         */
        private Context context;
        public SaveBitmapTask(Context context){
            this.context = context;
        }
        @Override
        public void run() {
            super.run();
            // An empty URL skips the download, and the handler then re-decodes the current
            // mCoverPath.
            if (mCoverPathUrl != null && !mCoverPathUrl.equals("")){
                try {
                    // get() blocks this thread until loading finishes; the fixed suffix is
                    // appended to the URL as is.
                    Bitmap bitmap = Glide.with(context)
                            .asBitmap()
                            .load(mCoverPathUrl + "-iosWorkDetailBody")
                            .into(1400, 1400)
                            .get();
                    // substring keeps the last slash, so ".../abc" becomes TEMP_PATH +
                    // "/abc.jpeg", and the same URL always overwrites the same file.
                    String path = Config.File.TEMP_PATH + mCoverPathUrl.substring(mCoverPathUrl.lastIndexOf("/")) + ".jpeg";
                    if (!ImageUtil.saveBitmapToFile(bitmap, path)) {
                        throw new IllegalStateException("Cover not saved");
                    }
                    // Written on this worker thread and read by the handler on the main thread
                    // after the message below.
                    mCoverPath = path;
                    mProgressDialog.dismiss();
                }catch (Exception e){
                    DebugUtil.log(e);
                    mProgressDialog.dismiss();
                    return;
                }
            }
            // Reached only after a successful save or with an empty URL; any failure returns
            // earlier without sending the message.
            mHandler.sendEmptyMessage(MESSAGE_SAVED_BITMAP);
        }
    }
}
