/*
 * Lets the user pick images from device storage and passes them on according to the mode in the
 * launching intent. Once read-storage permission is held, a cursor loader queries MediaStore for
 * all images, newest first. Its callback drops rows whose file is missing and fills the grid
 * adapter. On the first non-empty load it also groups the images by parent directory into the
 * folders shown in the popup. Each tap on the grid goes to selectImage, which toggles the path in
 * resultList; that selection is kept across folder switches and reapplied to the adapter. Finish
 * then either returns the paths, opens the sorting screen, or (in edit mode) uploads each path
 * with a token fetched at start and returns the remote URLs once the count of recorded uploads
 * reaches the selection size.
 */
package com.selmetia.selmetia.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.ImageFolder;
import com.selmetia.selmetia.entity.LocalImage;
import com.selmetia.selmetia.entity.QiniuToken;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.manager.ImageUploadManager;
import com.selmetia.selmetia.ui.activity.creatework.SortingActivity;
import com.selmetia.selmetia.ui.adapter.GalleryFolderAdapter;
import com.selmetia.selmetia.ui.adapter.GalleryImageAdapter;
import com.selmetia.selmetia.util.PermissionUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.ViewUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取图片地址(工作流程):
 * 1、检测读取SD卡权限
 * 2、获取SD卡图片路径(耗时，用Loader机制加载)
 * 3、记录图片不同路径(文件夹)，保证左上角切换路径时能显示对应图片
 */

public class GalleryActivity extends BaseActivity implements GalleryImageAdapter.Callback {
    private ViewGroup groupImageFolder;
    private TextView tvSelectedCount;
    private TextView tvImageFolder;
    private RecyclerView rvPhoto;

    private ListPopupWindow mFolderPopupWindow;
    private GalleryImageAdapter mPhotoAdapter;
    private GalleryFolderAdapter mFolderAdapter;

    /**
     * Remote URLs collected from successful uploads in edit mode; this list, not the local paths,
     * is returned in that case.
     */
    private ArrayList<String> resultUrlList = new ArrayList<>();
    /**
     * Selected local file paths in the order they were tapped. Duplicates cannot occur because
     * selectImage removes a path that is already present instead of adding it again. In single
     * mode it holds at most one path.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Filled only once, from the first non-empty load. Each folder keeps its images in cursor
     * order.
     */
    private List<ImageFolder> mFolders = new ArrayList<>();
    /**
     * One of the MODE_ constants; it stays MODE_PICK_SINGLE when the intent carries no "Mode"
     * extra.
     */
    private int mMode;
    /**
     * Passed to the image adapter; it is 0 when the extra is absent.
     */
    private int photoNum;
    /**
     * Only used in multi mode: 0 returns the local paths directly, 1 uploads them first and
     * returns URLs.
     */
    int isEdit = 0;
    /**
     * Set asynchronously by requestQiniuUpToken; uploads use whatever value it holds when finish
     * is tapped.
     */
    private String mQiNiuUpToken;
    /**
     * Maps each local path to its uploaded URL, or to "" when the response could not be parsed;
     * its size is the count of recorded uploads.
     */
    private Map<String, String> mPhotoUrls = new HashMap<>();


    /**
     * Only LOADER_ALL is started in this class; the other ids are handled by onCreateLoader.
     */
    private static final int LOADER_ALL = 0;         // 加载所有图片
    private static final int LOADER_DEFAULT = 1;      // 只加载jpeg和png图片
    private static final int LOADER_CATEGORY = 2;    // 按文件夹路径加载
    public static final int MODE_PICK_SINGLE = 0;
    public static final int MODE_PICK_MULTI = 1;
    public static final int MODE_CREATE_WORK = 2;   // 创作作品时将图片传递给创作作品


    /**
     * Results come back under the "Result" extra: a single String path in single mode, or an
     * ArrayList<String> in multi mode.
     */
    public static void startForPick(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("Mode", MODE_PICK_SINGLE);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForPickMulti(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("Mode", MODE_PICK_MULTI);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForPickMulti(Activity activity, int requestCode, int photoNum) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("Mode", MODE_PICK_MULTI);
        intent.putExtra("photoNum", photoNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With isEdit 1, finish uploads the selection and the "Result" list holds remote URLs instead
     * of local paths.
     */
    public static void startForPickMulti(Activity activity, int requestCode, int isEdit, int photoNum) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra("Mode", MODE_PICK_MULTI);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("photoNum", photoNum);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started without a request code: the selection is handed to SortingActivity instead of being
     * returned.
     */
    public static void startForCreateWork(Context context) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("Mode", MODE_CREATE_WORK);
        context.startActivity(intent);
    }

    public static void startForCreateWork(Context context, int photoNum) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("Mode", MODE_CREATE_WORK);
        intent.putExtra("photoNum", photoNum);
        context.startActivity(intent);
    }

    /**
     * The token is requested here when permission is already held. After a later grant,
     * onRequestPermissionsResult calls initData and requests the token.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkPermission()) {
            initData();
            requestQiniuUpToken();
        } else {
            requestPermission();
        }
    }

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        // initWidget reads mMode and photoNum, so they must be filled in before it runs. A null
        // intent leaves single mode and photoNum 0.
        super.getIntentData(intent);

        if (intent != null) {
            mMode = intent.getIntExtra("Mode", MODE_PICK_SINGLE);
            isEdit = intent.getIntExtra("isEdit", 0);
            photoNum = intent.getIntExtra("photoNum", 0);
        }
    }

    private void initData() {
        // initLoader reuses an existing loader with the same id rather than querying again.
        getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.tv_cancel);
        tvSelectedCount = ((TextView) findById(R.id.tv_selected_count));
        tvSelectedCount.setText("0");
        setOnClick(R.id.group_finish);
        groupImageFolder = (ViewGroup) setOnClick(R.id.group_image_folder);
        tvImageFolder = ((TextView) findById(R.id.tv_image_folder));

        mFolderAdapter = new GalleryFolderAdapter(this);
        rvPhoto = (RecyclerView) findById(R.id.rv_photo);
        // Four thumbnails per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvPhoto.setLayoutManager(gridLayoutManager);
        // Adapter type 0 is used for single pick; every other mode gets type 1.
        if (mMode == MODE_PICK_SINGLE) {
            mPhotoAdapter = new GalleryImageAdapter(this, 0);
        } else {
            mPhotoAdapter = new GalleryImageAdapter(this, 1);
        }
        mPhotoAdapter.setListener(this);
        rvPhoto.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setPhotoNum(photoNum);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoaderCallback = null;

        mFolderAdapter = null;
        mPhotoAdapter = null;
        rvPhoto = null;

        mFolders.clear();
        mFolders = null;

        // Frees the bitmaps Glide holds in memory once the grid is gone.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_cancel:
                finish();
                break;
            case R.id.group_image_folder:
                // The popup is built lazily on the first tap and reused afterwards.
                if (mFolderPopupWindow == null) {
                    createPopupFolderList();
                }
                if (mFolderPopupWindow.isShowing()) {
                    mFolderPopupWindow.dismiss();
                } else {
                    mFolderPopupWindow.show();
                    int index = mFolderAdapter.getSelectIndex();
                    // Scrolls so the chosen folder has one row above it: a selected index of 5
                    // shows row 4 at the top, while indices 0 and 1 both show row 0.
                    index = index > 1 ? index - 1 : 0;
                    mFolderPopupWindow.getListView().setSelection(index);
                }
                break;
            case R.id.group_finish:
                if (resultList.size() == 0) {
                    ToastUtil.show("未选择图片");
                } else {
                    if (mMode == MODE_PICK_SINGLE) {
                        Intent intent = new Intent();
                        intent.putExtra("Result", resultList.get(0));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (mMode == MODE_CREATE_WORK) {
                        // The 50-photo cap is checked again here. For example, 51 selected paths
                        // only show the toast, and the screen stays open.
                        if (resultList.size() > 50) {
                            ToastUtil.show("抱歉，移动端单次上传照片最多不能超过50张");
                        } else {
                            Glide.get(this).clearMemory();
                            SortingActivity.start(this, resultList, true);
                            finish();
                        }
                    } else if (mMode == MODE_PICK_MULTI) {
                        if (resultList.size() > 50) {
                            ToastUtil.show("抱歉，移动端单次上传照片最多不能超过50张");
                        } else {
                            if (isEdit == 0) {
                                Intent intent = new Intent();
                                intent.putExtra("Result", resultList);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else if (isEdit == 1) {
                                mProgressDialog = null;
                                // The dialog cannot be cancelled, which keeps the user on this
                                // screen while the uploads run.
                                mProgressDialog = new ProgressDialog(this);
                                mProgressDialog.setMessage("正在上传...");
                                mProgressDialog.setCancelable(false);
                                mProgressDialog.show();
                                startEditWorkWithUploadPhoto();

                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void selectImage(@NonNull LocalImage image) {
        // In single mode, tapping the selected image clears the selection, and tapping any other
        // image replaces it. The two multi modes add or remove the path without a limit; going
        // past 50 only shows a warning in updateSelectedCountText.
        if (mMode == MODE_PICK_SINGLE) {
            if (resultList.contains(image.path)) {
                resultList.remove(image.path);
            } else {
                resultList.clear();
                resultList.add(image.path);
            }
        } else if (mMode == MODE_CREATE_WORK) {
            if (resultList.contains(image.path)) {
                resultList.remove(image.path);
            } else {
                resultList.add(image.path);
            }
        } else if (mMode == MODE_PICK_MULTI) {
            if (resultList.contains(image.path)) {
                resultList.remove(image.path);
            } else {
                resultList.add(image.path);
            }
        }
        updateSelectedCountText(resultList);
    }

    private void updateSelectedCountText(List<String> resultList) {
        Integer count = 0;
        if (resultList != null) {
            count = resultList.size();
        }
        // The warning does not trim the selection; finish enforces the cap.
        if (resultList.size() > 50) {
            ToastUtil.show("抱歉，移动端单次上传照片最多不能超过50张");
        }
        tvSelectedCount.setText(count.toString());
    }

    private void createPopupFolderList() {
        Point point = ViewUtil.getScreenSize(this);
        int width = point.x;
        // The popup is full screen width and 0.618 of the screen height; for example, a
        // 1920-pixel-high screen gives 1186 pixels.
        int height = (int) (point.y * 0.618F);
        mFolderPopupWindow = new ListPopupWindow(this);
        mFolderPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background)));
        mFolderPopupWindow.setAdapter(mFolderAdapter);
        mFolderPopupWindow.setContentWidth(width);
        mFolderPopupWindow.setWidth(width);
        mFolderPopupWindow.setHeight(height);
        mFolderPopupWindow.setAnchorView(groupImageFolder);
        mFolderPopupWindow.setModal(true);
        mFolderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                mFolderAdapter.setSelectIndex(position);
                final int index = position;
                final AdapterView<?> v = parent;
                // The popup is dismissed and the grid switched 100 ms after the tap, on the main
                // thread. Position 0 runs the full MediaStore query again through restartLoader.
                // Any other position shows that folder's cached images without a new query.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFolderPopupWindow.dismiss();
                        if (index == 0) {
                            getSupportLoaderManager().restartLoader(LOADER_ALL, null, mLoaderCallback);
                            tvImageFolder.setText("所有照片");
                        } else {
                            ImageFolder folder = (ImageFolder) v.getAdapter().getItem(index);
                            if (null != folder) {
                                mPhotoAdapter.setData(folder.images);
                                tvImageFolder.setText(folder.name);
                                // Reapplies the existing selection so images chosen in other
                                // folders stay checked here.
                                if (resultList != null && resultList.size() > 0) {
                                    mPhotoAdapter.setDefaultSelected(resultList);
                                }
                            }
                        }
                        // Every switch, including the reload of all photos, resets the grid to the
                        // top.
                        rvPhoto.scrollToPosition(0);
                    }
                }, 100L);
            }
        });
    }


    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // The order matters: code below refers to columns by index (0 path, 1 display name, 2 date
        // added, 3 MIME type, 4 size).
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };

        // Set after the first non-empty load. Restarting LOADER_ALL from the popup reuses this
        // callback object, so the flag keeps the folder list from being built twice.
        private boolean hasFolderGened = false;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // An unknown id returns null.
            CursorLoader cursorLoader = null;
            switch (id) {
                case LOADER_ALL:
                    // All external images, with no filter, newest first by date added.
                    cursorLoader = new CursorLoader(GalleryActivity.this,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_PROJECTION,
                            null, null,
                            IMAGE_PROJECTION[2] + " DESC");
                    break;
                case LOADER_DEFAULT:
                    cursorLoader = new CursorLoader(
                            GalleryActivity.this,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_PROJECTION,
                            IMAGE_PROJECTION[4] + ">0 AND " + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=? ",
                            new String[]{"image/jpeg", "image/png"},
                            IMAGE_PROJECTION[2] + " DESC");
                    break;
                case LOADER_CATEGORY:
                    // Matches any row whose file path contains the "path" string from args, so
                    // args must be non-null and hold that key.
                    cursorLoader = new CursorLoader(GalleryActivity.this,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_PROJECTION,
                            IMAGE_PROJECTION[4] + ">0 AND " + IMAGE_PROJECTION[0] + " like ?",
                            new String[]{"%" + args.getString("path") + "%"},
                            IMAGE_PROJECTION[2] + " DESC");
                    break;
            }
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // An empty result leaves the grid and folders untouched. The cursor is owned and
            // closed by the loader.
            if (data != null) {
                // An empty cursor leaves the grid, the selection and the folders as they were.
                if (data.getCount() > 0) {
                    List<LocalImage> images = new ArrayList<>();
                    // moveToFirst is safe because the count is above 0. A continue inside the
                    // do-while still runs moveToNext, so skipped rows do not stall the loop.
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        // Rows with an empty path, or whose file no longer exists, are left out of
                        // both the grid and the folders.
                        if (!fileExist(path)) {
                            continue;
                        }
                        LocalImage image = null;
                        // Rows without a display name are also skipped: image stays null, so no
                        // folder entry is made for them either.
                        if (!TextUtils.isEmpty(name)) {
                            image = new LocalImage(path, name, dateTime);
                            images.add(image);
                        }
                        if (!hasFolderGened && image != null) {
                            // Images are grouped by parent directory path. Each row does a linear
                            // search over the folders built so far.
                            File folderFile = new File(path).getParentFile();
                            if (folderFile != null && folderFile.exists()) {
                                String fp = folderFile.getPath();
                                ImageFolder f = getFolderByPath(fp);
                                if (f == null) {
                                    ImageFolder folder = new ImageFolder();
                                    folder.name = folderFile.getName();
                                    folder.path = fp;
                                    // Rows arrive newest first, so a folder's cover is its newest
                                    // image.
                                    folder.cover = image;
                                    List<LocalImage> imageList = new ArrayList<>();
                                    imageList.add(image);
                                    folder.images = imageList;
                                    mFolders.add(folder);
                                } else {
                                    f.images.add(image);
                                }
                            }
                        }

                    } while (data.moveToNext());

                    // Replaces the grid contents with the freshly loaded list.
                    mPhotoAdapter.setData(images);

                    if (resultList != null && resultList.size() > 0) {
                        mPhotoAdapter.setDefaultSelected(resultList);
                    }

                    if (!hasFolderGened) {
                        // The folder adapter receives the list only once; later reloads leave it
                        // unchanged.
                        mFolderAdapter.setData(mFolders);
                        hasFolderGened = true;
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }

        private boolean fileExist(String path) {
            // A null or empty path counts as missing.
            if (!TextUtils.isEmpty(path)) {
                return new File(path).exists();
            }
            return false;
        }

        private ImageFolder getFolderByPath(String path) {
            if (mFolders != null) {
                for (ImageFolder folder : mFolders) {
                    // Exact path match; returns null when no folder has that path yet.
                    if (TextUtils.equals(folder.path, path)) {
                        return folder;
                    }
                }
            }
            return null;
        }
    };

    private boolean checkPermission() {
        return PermissionUtil.check(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestPermission() {
        // The request code 11 must match the check in onRequestPermissionsResult.
        PermissionUtil.request(this, Manifest.permission.READ_EXTERNAL_STORAGE, 11);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 11) {
            // A denial does nothing further: no loader starts and no token is requested, so the
            // grid stays empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initData();
                requestQiniuUpToken();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void requestQiniuUpToken() {
        NetworkUtil.post("https://api.photo-service.example/app/qiniu/uptoken", new NetworkCallBack<Result<QiniuToken>>() {
            @Override
            public void onSuccess(Result<QiniuToken> result) {
                // When the result is not a success, the token stays at its previous value.
                if (result.isSuccess()) {
                    mQiNiuUpToken = result.datas.token;
                }
            }
        });
    }

    /**
     * 编辑作品时上传整组照片
     */
    private void startEditWorkWithUploadPhoto() {
        // mPhotoUrls and resultUrlList are cleared so the completion count below starts from zero
        // for each finish tap.
        mPhotoUrls.clear();
        resultUrlList.clear();
        // The uploads are started from a background thread, one call per selected path in
        // selection order. Their completion callbacks arrive later and update the shared map and
        // list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String photoPath : resultList) {
                    uploadPhoto(photoPath);
                }
            }
        }).start();
    }

    private void uploadPhoto(final String photoPath) {
        ImageUploadManager.getInstance().upload(photoPath, mQiNiuUpToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // With no response, an error is shown and the progress dialog closed without
                // recording this path.
                if (response == null) {
                    ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                    dismissProgress();
                } else {
                    try {
                        // The public URL is the fixed base followed by the key returned for the
                        // upload. It is reported through the API, and then recorded both by path
                        // and in the ordered result list.
                        String url = TextUtils.concat("https://img.photo-service.example/", response.getString("key")).toString();
                        API.ask(Selmetia.class).upload(url, 5).subscribe();
                        mPhotoUrls.put(photoPath, url);
                        resultUrlList.add(url);
                    } catch (JSONException e) {
                        // An unparsable response still counts toward completion, but adds no URL.
                        // The returned list can therefore be shorter than the selection.
                        mPhotoUrls.put(photoPath, "");
                        ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                    }

                    // Completion is reached when every selected path has a recorded entry. For
                    // example, with 3 paths, the third recorded callback makes both sizes 3 and
                    // returns the URL list.
                    if (mPhotoUrls.size() == resultList.size()) {
                        ToastUtil.show("上传完毕");
                        Intent intent = new Intent();
                        intent.putExtra("Result", resultUrlList);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

}
