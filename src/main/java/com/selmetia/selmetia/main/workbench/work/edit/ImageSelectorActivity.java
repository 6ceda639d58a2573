/*
 * Lets the user pick up to a set number of device images, grouped by parent folder, and hands the
 * picked list back to the caller. startForResult packs the limit and any earlier picks, and
 * handleIntent checks them. onCreate asks for storage permission. Once it is granted, a
 * CursorLoader lists image paths newest first and onLoadFinished rebuilds ImageManager, marking
 * paths already picked. The grid and the folder panel (toggled from the title) both read
 * ImageManager, while every ImageHolder adds to or removes from the shared mSelectedImages list,
 * capped at mLimits. The commit button returns that list.
 */
package com.selmetia.selmetia.main.workbench.work.edit;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.EmptyHolder$Bean;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.ui.animation.AnimWrapper;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.recycler.EmptyHolder;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 选择图片Activity
 */
public
class ImageSelectorActivity extends PBRecyclerActivity
    implements LoaderManager.LoaderCallbacks<Cursor> {

  // =================================================================================
  //  Attributes
  // =================================================================================
  private static final String ARG_IMAGES = "IMAGES";
  /**
   * Missing from the intent, this extra reads as -1 in handleIntent and is rejected.
   */
  private static final String ARG_LIMITS = "LIMITS";

  public static final int RESULT_CODE_COMMIT = 1;
  /**
   * Uses the same key as the request extra, so a caller can read the result and pass it straight
   * back into startForResult.
   */
  public static final String RESULT_ARG_IMAGES = ARG_IMAGES;

  /**
   * 选取图片限制
   */
  private int mLimits;

  /**
   * 图片管理器
   */
  private ImageManager mImageManager = new ImageManager();

  /**
   * 选中图片
   */
  private ArrayList<ImageMeta> mSelectedImages;

  /**
   * 标题
   */
  private TextView mTitleView;

  /**
   * 选中图片数量
   */
  private TextView mSelectedNumPoint;

  /**
   * 文件夹分类
   */
  private View mFolderView;

  /**
   * 文件夹RecyclerView
   */
  private RecyclerView mFolderRecycler;


  // ============================================================================
  //  Class Methods
  // ============================================================================

  /**
   * 启动图片选择Activity
   *
   * @param requestCode 请求码
   * @param limits      选取图片数量限制
   * @param images      已经选取的图片
   */
  public static void startForResult(Activity activity,
                                    int requestCode,
                                    @IntRange(from = 0) int limits,
                                    @Nullable ArrayList<ImageMeta> images) {
    // handleIntent rejects a limit below 1, so callers must pass at least 1 even though 0 passes
    // the annotation. images may be null, and that starts with nothing picked.
    Intent intent = new Intent(activity, ImageSelectorActivity.class);
    intent.putExtra(ARG_LIMITS, limits);
    intent.putParcelableArrayListExtra(ARG_IMAGES, images);
    activity.startActivityForResult(intent, requestCode);
  }

  // =================================================================================
  //  Base Activity
  // =================================================================================

  @Override
  public int obtainTitleLayout() {return R.layout.image_selector_title;}

  @Override
  public int obtainLayout() {return R.layout.image_selector;}

  @Override
  protected void handleIntent(Intent intent) {
    //读取图片选择数量限制
    mLimits = intent.getIntExtra(ARG_LIMITS, -1);
    // Both a missing extra (-1) and 0 fail here, so mLimits is at least 1 from here on.
    if (mLimits <= 0) {
      throw new IllegalArgumentException("limit must > 0; limit: " + mLimits);
    }

    //读取已经选择的图片
    mSelectedImages = intent.getParcelableArrayListExtra(ARG_IMAGES);
    if (mSelectedImages == null) {
      mSelectedImages = new ArrayList<ImageMeta>();
    } else {
      // For example, limit 3 with 4 images already picked throws, so the picked count never starts
      // above the cap.
      if (mSelectedImages.size() > mLimits) {
        throw new IllegalArgumentException("selected images size must <= limit; limit:" +
                                           mLimits +
                                           "; size:" + mSelectedImages.size());
      }
      // Copies into a fresh ArrayList, so adding and removing picks works on a list this activity
      // owns.
      mSelectedImages = new ArrayList<ImageMeta>(mSelectedImages);
    }
  }

  @Override
  protected void initView() {
    super.initView();
    mTitleView = (TextView) getTitleView();
    // A title tap reaches onClick, which opens or closes the folder panel.
    mTitleView.setOnClickListener(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loading only starts from the permission callback, so the grid stays empty until access is
    // granted.
    checkPermissions();
  }

  @Override
  public void onCreateOptionsMenu(PBActivity.Menu menu) {
    menu.addText(android.R.id.home, "取消", 1);
    menu.addText(RESULT_CODE_COMMIT, "完成");

    // Count badge. It starts at the number of earlier picks and ImageHolder.onClick updates it on
    // every toggle.
    mSelectedNumPoint = (TextView) menu.addView(R.layout.image_selector_point);
    ViewGroup.LayoutParams params = mSelectedNumPoint.getLayoutParams();
    // Forces a 24dp square whatever size the inflated layout gave it.
    params.width = params.height = DisplayUtils.dp2px(24);
    mSelectedNumPoint.setLayoutParams(params);
    mSelectedNumPoint.setText(String.valueOf(mSelectedImages.size()));
  }

  @Override
  public boolean onOptionsItemSelected(int id) {
    boolean ret = true;
    switch (id) {
      case android.R.id.home: {
        // Cancel asks for confirmation first. Exit then finishes without setting a result, so the
        // caller gets no images.
        ChooseDialog.Builder(this)
            .setTitle("确定退出？")
            .setPositiveButton("取消", null)
            .setNegativeButton("退出", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                finish();
              }
            }).show();
        break;
      }
      case RESULT_CODE_COMMIT: {
        // Committing needs at least one picked image. With none it shows a warning and stays open.
        if (mSelectedImages.isEmpty()) {
          AlertUtil.negative(this, "请选择图片");
        } else {
          finishWithResult(RESULT_CODE_COMMIT, new Intent()
              .putParcelableArrayListExtra(RESULT_ARG_IMAGES, mSelectedImages));
        }
        break;
      }
      default: {
        ret = super.onOptionsItemSelected(id);
        break;
      }
    }
    return ret;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_title: {
        // mFolderView is cleared only when the close animation ends. A tap during that animation
        // therefore starts another close rather than an open.
        if (mFolderView == null) {
          openFolder();
        } else {
          closeFolder();
        }
        break;
      }
      case R.id.frame_folder: {
        closeFolder();
        break;
      }
    }
  }

  // ============================================================================
  //  LoadPicture
  // ============================================================================

  /**
   * 加载图片需要存储权限
   */
  private void checkPermissions() {
    // On grant the loader starts. On refusal an empty-state row explains how to allow access in
    // system settings.
    requestPermissions(new PBActivity.RequestPermissionsListener() {
      @Override
      public void onPermissionsGranted() {
        loadPicture();
      }

      @Override
      public void onPermissionsRefused() {
        AlertUtil.negative(ImageSelectorActivity.this, "请授予拾光盒子存储权限用于读取相册图片");
        mAdapter.addItem(EmptyHolder.class,
                         new EmptyHolder$Bean(R.drawable.img_unhappiness, "无法获取存储权限\n如果您的手机自动拒绝，请到系统设置手动修改。", null));
      }
    }, Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  /**
   * 加载图片
   */
  private void loadPicture() {
    // Loader id 0. initLoader reuses a loader that already exists and delivers its latest cursor
    // again instead of querying anew.
    getLoaderManager().initLoader(0, null, this);
  }

  /**
   * 显示图片
   */
  private void showPicture() {
    // Empty also covers the case where every image sat in a filtered folder such as temp or cache.
    if (mImageManager.isEmpty()) {
      mAdapter.addItem(EmptyHolder.class,
                       new EmptyHolder$Bean(0, "无可显示图片，如果您未授予拾光盒子存储权限，请到系统设置手动修改。", null));
    } else {
      mTitleView.setOnClickListener(this);
      // Four columns, matching ImageHolder's cell width of a quarter of the screen.
      mRecycler.setLayoutManager(new GridLayoutManager(this, 4));
      // Passing null asks ImageManager for all folders merged.
      mAdapter.addItems(mImageManager.getImages(null), ImageHolder.class);
    }
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Only the file path column is read, sorted by DATE_ADDED descending so the newest images come
    // first.
    return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // The loader owns the cursor and delivers it again after a recreate, or a new one when the
    // images change, so the grid is rebuilt and the cursor is left open.
    mImageManager = new ImageManager();
    // Clearing first keeps a second delivery of the cursor from appending duplicate rows.
    mAdapter.clear();
    if (data.moveToFirst()) {
      do {
        String photo = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        // A throwaway ImageMeta probes the picked list. Whether a path counts as picked depends on
        // how ImageMeta compares itself with those entries.
        mImageManager.add(photo, mSelectedImages.contains(new ImageMeta(photo, false)));
      } while (data.moveToNext());
    }
    showPicture();
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {

  }

  // ============================================================================
  //  Folder
  // ============================================================================

  private void openFolder() {
    // Inflates the folder panel over the content area and animates the list's height from 0 to two
    // thirds of the content height.
    final ViewGroup content = (ViewGroup) getContent();
    mFolderView = getLayoutInflater().inflate(R.layout.work_editor_gallery_class,
                                              content, false);
    content.addView(mFolderView);
    mFolderView.setOnClickListener(this);

    mFolderRecycler = (RecyclerView) mFolderView.findViewById(R.id.recycler_folder);
    mFolderRecycler.setLayoutManager(new LinearLayoutManager(this));

    UniversalRecyclerAdapter adapter = new UniversalRecyclerAdapter(this, false);
    // The null item stands for all images: FolderHolder shows it as "全部图片", and getImages(null)
    // merges every folder.
    adapter.addItem(FolderHolder.class, null);
    // Real folders follow in HashMap key order, which is not sorted.
    adapter.addItems(mImageManager.getFolders(), FolderHolder.class);
    mFolderRecycler.setAdapter(adapter);

    int h = content.getHeight();
    // For example, content 1200 px tall gives a panel list 800 px tall.
    ObjectAnimator.ofInt(new AnimWrapper(mFolderRecycler), "height", 0, h * 2 / 3).start();
  }

  private void closeFolder() {
    // Shrinks from the list's current height to 0. Both fields stay set until the animation ends,
    // so onClick still sees the panel as open.
    AnimWrapper wrapper = new AnimWrapper(mFolderRecycler);
    int h = wrapper.getHeight();
    ObjectAnimator animator =
        ObjectAnimator.ofInt(new AnimWrapper(mFolderRecycler), "height", h, 0);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        ViewGroup content = (ViewGroup) getContent();
        // The panel leaves the view tree and the references are dropped only after the shrink
        // finishes, so the animation never runs on a detached view.
        content.removeView(mFolderView);
        mFolderRecycler = null;
        mFolderView = null;
      }
    });
    animator.start();
  }

  // ============================================================================
  //  Holder
  // ============================================================================

  /**
   * 图片Holder
   */
  private
  class ImageHolder extends UniversalRecyclerAdapter$Holder<ImageMeta>
                  implements View.OnClickListener {
    @ID(R.id.iv_photo)
    private ImageView mPhoto;

    @ID(R.id.btn_selected)
    private ToggleButton mSelected;

    public ImageHolder(ViewGroup parent) {
      super(parent, R.layout.work_editor_gallery_image);
      ViewGroup.LayoutParams params = itemView.getLayoutParams();
      // Square cells, a quarter of the screen width each, so four fill one grid row.
      params.width = params.height = DisplayUtils.width / 4;
      itemView.setLayoutParams(params);
      itemView.setOnClickListener(this);
    }

    @Override
    protected void bindData(int position, ImageMeta data) {
      mSelected.setChecked(data.selected);
      Glide.with(ImageSelectorActivity.this)
          .asBitmap()
          .load(data.image)
          .into(mPhoto);
    }

    @Override
    public void onClick(View v) {
      // The toggle updates the row's flag, the check mark, the shared picked list and the badge
      // together, keeping all four in step.
      if (data.selected) {
        data.selected = false;
        mSelected.setChecked(false);
        mSelectedImages.remove(data);
        mSelectedNumPoint.setText(String.valueOf(mSelectedImages.size()));
      } else {
        // For example, with a limit of 3 and 3 already picked, a fourth tap only shows a warning
        // and changes nothing.
        if (mSelectedImages.size() >= mLimits) {
          AlertUtil.negative(ImageSelectorActivity.this, "抱歉，最多可选" + mLimits + "张图片");
        } else {
          data.selected = true;
          mSelected.setChecked(true);
          mSelectedImages.add(data);
          mSelectedNumPoint.setText(String.valueOf(mSelectedImages.size()));
        }
      }
    }
  }

  /**
   * 文件夹Holder
   */
  private
  class FolderHolder extends UniversalRecyclerAdapter$Holder<String>
                  implements View.OnClickListener {
    @ID(R.id.iv_cover)
    private ImageView mCover;

    @ID(R.id.tv_folder_name)
    private TextView mFolderName;

    public FolderHolder(ViewGroup parent) {
      super(parent, R.layout.work_editor_gallery_folder);
      itemView.setOnClickListener(this);
    }

    @Override
    protected void bindData(int position, String s) {
      // data is null for the first row, which yields all images. Every real folder holds at least
      // one image, because a folder's list is created only while its first image is added.
      List<ImageMeta> images = mImageManager.getImages(data);
      Glide.with(ImageSelectorActivity.this)
          .load(images.get(0).image)
          .into(mCover);
      // The label reads like "相册 (12)": mapped name plus image count.
      mFolderName.setText(mapFolderName() + " (" + images.size() + ")");
    }

    @Override
    public void onClick(View v) {
      // Closes the panel, then replaces the grid with that folder's images and shows its name in
      // the title.
      closeFolder();
      mAdapter.clear();
      mTitleView.setText(mapFolderName());
      mAdapter.addItems(mImageManager.getImages(data), ImageHolder.class);
    }

    private String mapFolderName() {
      // Null or empty means all images, and "Camera" and "Screenshots" get Chinese labels. Any
      // other folder name is shown as it is.
      return TextUtils.isEmpty(data) ? "全部图片" :
             TextUtils.equals(data, "Camera") ? "相册" :
             TextUtils.equals(data, "Screenshots") ? "截图" :
             data;
    }
  }

  // ================================================================================
  //  private classes
  // ================================================================================

  /**
   * 管理图片
   */
  private static
  class ImageManager {
    /**
     * Keyed by the parent directory's name only, so same-named directories in different places
     * share one entry.
     */
    HashMap<String, List<ImageMeta>> mImages = new HashMap<>();

    boolean isEmpty() {
      return mImages.isEmpty();
    }

    ArrayList<String> getFolders() {
      Set<String> folders = mImages.keySet();
      return new ArrayList<>(folders);
    }

    /**
     * For a named folder this returns the stored list itself, or null for an unknown name. For
     * null it builds a new merged list.
     */
    List<ImageMeta> getImages(@Nullable String folder) {
      List<ImageMeta> ret;
      if (folder != null) {
        ret = mImages.get(folder);
      } else {
        ret = new ArrayList<>();
        for (List<ImageMeta> items : mImages.values()) {
          ret.addAll(items);
        }
      }
      return ret;
    }

    void add(String image, boolean selected) {
      File file = new File(image);
      // Folder grouping uses only the last path part. For example, /x/DCIM/Camera/a.jpg goes under
      // "Camera".
      String folder = file.getParentFile().getName();
      if (filter(folder)) {
        List<ImageMeta> images = mImages.get(folder);
        if (images == null) {
          images = new ArrayList<>();
          mImages.put(folder, images);
        }
        images.add(new ImageMeta(image, selected));
      }
    }

    /**
     * Drops images whose folder is named exactly "temp" or "cache"; every other folder is kept.
     */
    private boolean filter(String folder) {
      boolean ret;
      switch (folder) {
        case "temp":
        case "cache": {
          ret = false;
          break;
        }
        default:
          ret = true;
      }
      return ret;
    }
  }

}
