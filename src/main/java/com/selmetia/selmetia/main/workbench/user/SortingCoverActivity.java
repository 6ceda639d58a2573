/*
 * Lets the user reorder, remove and add photos in a four-column drag-and-drop grid, then returns
 * the final list as the "Result" extra. The list starts from the launch intent, is copied into
 * mPhotoUrls and wrapped in a fresh data provider whenever it changes. An upload token is
 * requested at creation, and picked gallery images are uploaded with it. When every upload has
 * called back, the new image URLs are appended after the current order and the grid is rebuilt.
 * The static requestCode set by start decides whether the eight-photo limit is enforced on
 * confirm.
 */
package com.selmetia.selmetia.main.workbench.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.QiniuToken;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.manager.ImageUploadManager;
import com.selmetia.selmetia.ui.activity.GalleryActivity;
import com.selmetia.selmetia.ui.activity.creatework.adapter.sort.AbstractDataProvider;
import com.selmetia.selmetia.ui.activity.creatework.adapter.sort.DraggableAdapter;
import com.selmetia.selmetia.ui.activity.creatework.adapter.sort.ExampleDataProvider;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置工程封面
 * 设置工程详情照片
 */
public class SortingCoverActivity extends BaseActivity implements DraggableAdapter.Listener {
    public static final String DATA_PHOTO_PATHS = "PhotoPaths";
    /**
     * Static, so it is shared by every instance and keeps the value from the most recent start
     * call; onClick reads it instead of the result code the caller will see.
     */
    private static int requestCode;

    public static void start(@NonNull Activity activity, @NonNull ArrayList<String> recycleViewPhotoPaths, int requestCode) {
        Intent intent = new Intent(activity, SortingCoverActivity.class);
        intent.putStringArrayListExtra(DATA_PHOTO_PATHS, recycleViewPhotoPaths);
        activity.startActivityForResult(intent, requestCode);
        // Assigned after startActivityForResult returns, so code running before this line still
        // sees the previous caller's value.
        SortingCoverActivity.requestCode = requestCode;
    }

    private TextView tvTitle;

    /**
     * Working copy of the photo URLs that backs every new data provider; it is re-synced from the
     * adapter before the gallery opens so drag and remove edits are not lost.
     */
    private ArrayList<String> mPhotoUrls = new ArrayList<>();
    /**
     * Local paths still awaiting an upload callback; each callback removes its own path, and an
     * empty list marks the batch as done.
     */
    private List<String> mPaddingUploads = new ArrayList<>();

    private String mQiNiuUpToken;
    private DraggableAdapter myItemAdapter;
    private GridLayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Started first so the token request is already in flight by the time the user can pick
        // photos.
        requestQiniuUpToken();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getIntentData(Intent intent) {
        if (intent == null) return;
        List<String> photoUrls = intent.getStringArrayListExtra(DATA_PHOTO_PATHS);
        if (photoUrls == null) return;
        // Before the grid exists the intent list simply replaces mPhotoUrls; once the adapter
        // exists, the new paths are appended after its current order and a new provider is
        // installed.
        if (myItemAdapter == null) {
            mPhotoUrls.clear();
            mPhotoUrls.addAll(photoUrls);
        } else {
            mPhotoUrls.clear();
            mPhotoUrls.addAll(myItemAdapter.getList());
            mPhotoUrls.addAll(photoUrls);
            //noinspection unchecked
            myItemAdapter.setProvider(getDataProvider());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sort_cover;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_btn_close:
                finish();
                break;
            case R.id.tv_ok:
                // Only the launch code 64 enforces the limit; with nine or more photos a toast is
                // shown and the screen stays open.
                if (requestCode == 64) {
                    if (myItemAdapter.getList().size() > 8) {
                        ToastUtil.show("最大套系详情照片数量不能多于8张");
                        break;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Result", myItemAdapter.getList());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Result", myItemAdapter.getList());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_add_photo:
                // Copies the adapter's current order back into mPhotoUrls so uploads finishing
                // later are appended to what the user now sees.
                mPhotoUrls.clear();
                mPhotoUrls.addAll(myItemAdapter.getList());
                GalleryActivity.startForPickMulti(this, 63);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are dropped here, so even requests not handled below never reach the
        // superclass.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 63:
                if (data == null) return;
                // Replaces any earlier pending list, so each gallery pick starts its own upload
                // batch.
                mPaddingUploads.clear();
                mPaddingUploads.addAll(data.getStringArrayListExtra("Result"));
                requestUploadCover();
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initWidget() {
        try {
            tvTitle = (TextView) findById(R.id.tv_title);
            tvTitle.setText(String.format(Locale.getDefault(), "%d张照片", mPhotoUrls.size()));

            mRecyclerView = (RecyclerView) findById(R.id.recycler_view);
            //noinspection SuspiciousNameCombination
            mLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The last adapter position fills the whole row and every other cell takes one
                    // of the four columns; with 5 items, position 4 spans 4 columns.
                    return (mAdapter.getItemCount() - 1 == position) ? mLayoutManager.getSpanCount() : 1;
                }
            });

            // drag & drop manager
            mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
            mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                    (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));
            // Dragging starts only after a 750 ms long press, not on finger movement, so ordinary
            // scrolling is left alone.
            mRecyclerViewDragDropManager.setInitiateOnMove(false);
            mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
            mRecyclerViewDragDropManager.setLongPressTimeout(750);

            // adapter
            myItemAdapter = new DraggableAdapter(this, getDataProvider());
            mAdapter = myItemAdapter;
            // The drag manager needs its own wrapper around the adapter, and that wrapper, not
            // myItemAdapter, is what the RecyclerView is given.
            mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(myItemAdapter);      // wrap for dragging
            GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();

            // Lastly, set LayoutManager, Adapter and ItemAnimator to the RecyclerView
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
            mRecyclerView.setItemAnimator(animator);

            if (!supportsViewElevation()) {
                // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
                mRecyclerView.addItemDecoration(new ItemShadowDecorator(
                        (NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z1)));
            }

            mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        } catch (Exception e) {
            DebugUtil.log(e);
        }
        setOnClick(R.id.img_btn_close);
        setOnClick(R.id.tv_ok);
        setOnClick(R.id.tv_add_photo);
    }

    @Override
    public void onPause() {
        // Ends any drag in progress so it does not carry on while the activity is paused.
        if (mRecyclerViewDragDropManager != null) mRecyclerViewDragDropManager.cancelDrag();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the working list under the same key the launch intent uses.
        outState.putStringArrayList(DATA_PHOTO_PATHS, mPhotoUrls);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Released in order: the drag manager first, then the RecyclerView's animator and adapter,
        // then the wrapper chain, so no view still points at a released adapter.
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
    }

    @NonNull
    public AbstractDataProvider getDataProvider() {
        // Builds a new provider over the shared mPhotoUrls list, so the adapter shows whatever
        // that list holds at the moment of the call.
        return new ExampleDataProvider(mPhotoUrls);
    }

    private boolean supportsViewElevation() {
        // API 21 and later draw item shadows natively; earlier versions get the
        // ItemShadowDecorator in initWidget.
        return (Build.VERSION.SDK_INT >= 21);
    }

    private void requestQiniuUpToken() {
        String url = "https://api.sample.example/service/qiniu/uptoken";
        NetworkUtil.post(url, new NetworkCallBack<Result<QiniuToken>>() {
            @Override
            public void onSuccess(Result<QiniuToken> result) {
                if (result.isSuccess()) {
                    // The token is kept only when the result reports success; otherwise
                    // mQiNiuUpToken keeps its previous value.
                    mQiNiuUpToken = result.datas.token;
                }
            }
        });
    }

    private void requestUploadCover() {
        showProgress("正在上传……");
        // Collects URLs in the order uploads finish, which may differ from the order the photos
        // were picked.
        final List<String> newUrls = new ArrayList<>();
        for (final String path : mPaddingUploads) {
            ImageUploadManager.getInstance().upload(path, mQiNiuUpToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A missing response shows the network error and dismisses progress, yet the
                    // path is still removed, so the batch can still reach its end.
                    if (response == null) {
                        ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        dismissProgress();
                        mPaddingUploads.remove(path);
                    } else {
                        try {
                            String resultKey = response.getString("key");
                            String url = TextUtils.concat("https://img.sample.example/", resultKey).toString();
                            newUrls.add(url);
                            // Also registers each uploaded URL with the backend via upload(url,
                            // 5); the returned stream is subscribed with no handlers.
                            API.ask(Selmetia.class).upload(url, 5).subscribe();
                        } catch (JSONException e) {
                            ToastUtil.show(NetworkUtil.DEFAULT_NET_ERROR_MSG);
                        } finally {
                            mPaddingUploads.remove(path);
                        }
                    }
                    // Runs only in the callback that empties the pending list, so the grid is
                    // rebuilt once per batch, not once per photo.
                    if (mPaddingUploads.size() == 0) {
                        // mWrappedAdapter is cleared in onDestroy, so a callback that arrives
                        // after destruction stops here without touching views or progress.
                        if (myItemAdapter == null || mWrappedAdapter == null) return;
                        dismissProgress();
                        mPhotoUrls.addAll(newUrls);
                        //noinspection unchecked
                        myItemAdapter.setProvider(getDataProvider());
                        myItemAdapter.notifyDataSetChanged();
                        mWrappedAdapter.notifyDataSetChanged();
                        tvTitle.setText(String.format(Locale.getDefault(), "%d张照片", mPhotoUrls.size()));
                    }
                }
            });
        }
    }

    @Override
    public void onRemovePhoto() {
        // Counts the adapter's items minus one, leaving out the trailing full-row item.
        tvTitle.setText(String.format(Locale.getDefault(), "%d张照片", mAdapter.getItemCount() - 1));
    }
}
