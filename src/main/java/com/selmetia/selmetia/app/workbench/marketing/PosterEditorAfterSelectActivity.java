/*
 * Poster editing screen. It receives a PosterParcel holding the template JSON, series and storage
 * map, and builds the poster view from them into a ZoomLayout. Two buttons switch image-edit and
 * text-edit modes, and the two modes exclude each other. A horizontal strip lists template
 * thumbnails from the Marketing API. Tapping a thumbnail fetches that template through
 * PosterManager, replaces mPoster and rebuilds the view. The preview action passes the current
 * JSON, series and storage map to SharePosterAfterEditActivity.
 */
package com.selmetia.selmetia.app.workbench.marketing;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager$1;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.server.Marketing;
import com.selmetia.selmetia.app.workbench.marketing.parcel.PosterParcel;
import com.selmetia.selmetia.app.workbench.marketing.poster.IPosterEditAble;
import com.selmetia.selmetia.app.workbench.marketing.poster.IPosterEditAble.Type;
import com.selmetia.selmetia.app.workbench.marketing.poster.PosterData;
import com.selmetia.selmetia.app.workbench.marketing.poster.PosterManager;
import com.selmetia.selmetia.app.workbench.series.SeriesDetailsRetryItem;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty3Holder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmpty3Holder$Bean;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.layout.ZoomLayout;

import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.android.DataIntent;
import component.utilities.log.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dranetix.openid.a;

public class PosterEditorAfterSelectActivity extends SelmeTiaActivity implements DataIntent.Listener, IPosterEditAble.EditHandler {
    public ZoomLayout mViewZoom;
    public PBTextView mActionEditPhoto;
    public PBTextView mActionEditText;

    public RecyclerView mRecycler;

    /**
     * Holds either a single placeholder or retry row, or the template thumbnails.
     */
    public final CommonRecyclerAdapter mAdapter = new CommonRecyclerAdapter(this);

    /**
     * Template JSON that loadPoster parses. It is set from the parcel and replaced after each
     * successful template switch.
     */
    public String mPoster;
    /**
     * Attached to every PosterData built in loadPoster and sent to the preview. It is never null
     * after onDataReceived.
     */
    public Map mPosterStorage;
    /**
     * The current template's id. Each thumbnail compares its own id with this to decide whether to
     * show the check mark.
     */
    public int mPosterId;
    public List<Marketing.PosterTemplatePreview> mPosterTemplatePreviews;
    public View mPosterView;
    /**
     * The two flags are changed only by the setters, so the button animation and the poster view's
     * mode stay in step.
     */
    public boolean mIsImageEditMode = false;
    public boolean mIsTextEditMode = false;
    public SeriesInfo mSeries;

    /**
     * Set to true after a template switch succeeds.
     */
    public boolean mTagOfChangePoster; // 是否修改过模板

    @Override
    public String getActivityTitle() {
        return "编辑海报";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_editor_poster_after_selected;
    }

    @Override
    public void bindView() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        mViewZoom = (ZoomLayout) findViewById(R.id.view_zoom);
        mActionEditPhoto = (PBTextView) findViewById(R.id.action_edit_photo);
        mActionEditText = (PBTextView) findViewById(R.id.action_edit_text);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mActionEditPhoto.setOnClickListener(v -> {
            onViewClicked(v);
        });

        mActionEditText.setOnClickListener(v -> {
            onViewClicked(v);
        });
    }

    @Override
    public void initViewBeforeDataIntent() {
        // 返回键回调
        getOnBackPressedDispatcher().addCallback(this, new FragmentManager$1(this, (byte) 11));

        // select by horizontal linear layout
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecycler.setAdapter(mAdapter);
        // The thumbnail strip starts loading here, separately from the poster data that arrives
        // later through onDataReceived.
        requestPosterTemplate();
    }

    /**
     * Tapping one button first turns off the other mode, then toggles its own mode, so at most one
     * mode is on through these buttons.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.action_edit_photo) {
            setTextEditMode(false);
            setImageEditMode(!mIsImageEditMode);
        } else if (id == R.id.action_edit_text) {
            setImageEditMode(false);
            setTextEditMode(!mIsTextEditMode);
        }
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        menu.left(SelmeTiaConstantActivity.OPTION_ITEM_LEFT_1, getText(R.string.icon_left_1));
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1, "预览");
    }

    @Override
    public void onOptionsItemSelected(int optionId) {
        // The preview receives the same JSON, series and storage map the editor is using, so it
        // shows the edited state.
        if (optionId == SelmeTiaConstantActivity.OPTION_ITEM_RIGHT_1) {
            // 去预览
            startActivity(DataIntent.post(this, SharePosterAfterEditActivity.class, new PosterParcel(1, mPoster, mSeries, mPosterStorage)));
        } else if (optionId == SelmeTiaConstantActivity.OPTION_ITEM_LEFT_1) {
            // 返回
            onBackPressed();
        }
    }

    /**
     * If the mode already has the requested value the call does nothing, so repeated calls do not
     * restart the flip. The flip turns the button edge-on at 90°, jumps to -90°, and turns back to
     * 0°. The label is read from the field when the first half ends, so it shows the newest value.
     */
    public void setImageEditMode(boolean edit) {
        if (mIsImageEditMode != edit) {
            mIsImageEditMode = edit;
            mActionEditPhoto.animate().rotationY(90).withEndAction(() -> {
                mActionEditPhoto.setRotationY(-90);
                mActionEditPhoto.animate().rotationY(0).start();
                mActionEditPhoto.setText(mIsImageEditMode ? "完成" : "换图片");
            }).start();

            // 照片
            if (mPosterView instanceof IPosterEditAble)
                ((IPosterEditAble) mPosterView).dispatchEditMode(edit, IPosterEditAble.Type.IMAGE);
        }
    }

    /**
     * Mirrors setImageEditMode for text: same no-op check, the same flip, and the "换文字"/"完成"
     * labels.
     */
    public void setTextEditMode(boolean edit) {
        if (mIsTextEditMode != edit) {
            mIsTextEditMode = edit;
            mActionEditText.animate().rotationY(90).withEndAction(() -> {
                mActionEditText.setRotationY(-90);
                mActionEditText.animate().rotationY(0).start();
                mActionEditText.setText(mIsTextEditMode ? "完成" : "换文字");
            }).start();

            // 文字编辑模式
            if (mPosterView instanceof IPosterEditAble)
                ((IPosterEditAble) mPosterView).dispatchEditMode(edit, IPosterEditAble.Type.TEXT);
        }
    }

    /**
     * Rebuilds the poster view from scratch out of mPoster, the shared storage map and the series.
     * Every template load and every switch comes through here.
     */
    public void loadPoster() {
        // 加入模板
        mViewZoom.removeAllViews();
        PosterData posterData = new Gson().fromJson(mPoster, PosterData.class);
        posterData.storage(mPosterStorage);
        posterData.setSeries(mSeries);
        try {
            // The poster is always built on a fixed 1080×1920 px canvas, whatever the screen size.
            mPosterView = posterData.parse(this, new ViewGroup.LayoutParams(1080, 1920));
            if (mPosterView instanceof IPosterEditAble)
                ((IPosterEditAble) mPosterView).setEditHandler(this);
            // The new view is registered as this activity's edit handler before it is shown.
            mViewZoom.addView(mPosterView);
        } catch (Exception e) {
            LogUtils.exception(e);
            a.show("加载海报模板失败");
        }

        // 默认照片编辑模式
        if (mPosterView instanceof IPosterEditAble)
            ((IPosterEditAble) mPosterView).dispatchEditMode(true, IPosterEditAble.Type.IMAGE);

        // 默认文字编辑模式
        if (mPosterView instanceof IPosterEditAble)
            ((IPosterEditAble) mPosterView).dispatchEditMode(true, IPosterEditAble.Type.TEXT);
    }

    @Override
    public void onDataReceived(Object object) {
        // A null storage map from the parcel is replaced with an empty HashMap, so loadPoster and
        // the preview always get a map.
        PosterParcel posterParcel = (PosterParcel) object;
        this.mPosterId = posterParcel.mId;
        this.mPoster = posterParcel.mPoster;
        this.mSeries = posterParcel.mSeries;

        if (posterParcel.mPosterStorage != null) {
            this.mPosterStorage = posterParcel.mPosterStorage;
        } else {
            this.mPosterStorage = new HashMap<>();
        }

        // 加载海报
        loadPoster();
    }

    public void requestPosterTemplate() {
        // clear() returns the adapter, so the list is emptied and the loading row added in one
        // chain while the request runs.
        mAdapter.clear().add(CommonEmpty3Holder.class, new CommonEmpty3Holder$Bean("正在加载模板"));

        API.ask(Marketing.class)
                .posterTemplatePreview()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelmeTiaActivity.ActivityObserver(this, (byte) 0) {

                    @Override
                    public void onFailure(String e) {
                        // On failure the list becomes a single retry row built with this activity.
                        mAdapter.clear().add(CommonEmpty3Holder.class, new SeriesDetailsRetryItem(PosterEditorAfterSelectActivity.this));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // On success the placeholder is replaced by one thumbnail per returned
                        // template, in the order they came.
                        mPosterTemplatePreviews = (List<Marketing.PosterTemplatePreview>) o;

                        // 单行列表
                        mAdapter.clear().add(mPosterTemplatePreviews, ThumbnailHolder.class);
                    }
                });
    }

    /**
     * One template thumbnail. Tapping it switches the editor to that template.
     */
    public class ThumbnailHolder extends CommonRecyclerAdapter.Holder<Marketing.PosterTemplatePreview> implements View.OnClickListener {
        /**
         * The payload sent after a successful switch, used to refresh the check marks.
         */
        static final int PAYLOAD_THUMBNAIL = 1;

        private PBImageView mIvThumbnail;

        private PBTextView mTvIsCheck;

        public ThumbnailHolder(ViewGroup parent) {
            super(parent, R.layout.marketing_series_poster_editor_item_thumbnail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            mIvThumbnail = (PBImageView) view.findViewById(R.id.iv_thumbnail);
            mTvIsCheck = (PBTextView) view.findViewById(R.id.tv_is_check);
        }

        @Override
        public void bindData(int adapterPosition, Marketing.PosterTemplatePreview data, Object payloads) {
            // Which parts rebind depends on check() applied to the payloads. The selection refresh
            // below passes PAYLOAD_THUMBNAIL.
            if (check(payloads)) {
                // 缩略图
                mIvThumbnail.load(data.thumbnail_url, true);
            }

            if (check(payloads, PAYLOAD_THUMBNAIL)) {
                // Only the row whose id equals mPosterId is shown as checked; for example, with
                // mPosterId 7 only template 7 shows the mark.
                mTvIsCheck.setVisibility(mPosterId == data.id ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // 对比传递ID，接口请求海报
            if (mPosterId != this.data.id) {
                // The old id is kept so a failed request can restore it.
                final int previousPosterId = mPosterId;
                mPosterId = this.data.id;
                // Both edit modes are closed before the switch, which resets the two button
                // labels.
                setTextEditMode(false);// 关闭文字编辑
                setImageEditMode(false); // 关闭照片编辑
                PosterManager.getInstance().request(mPosterId).subscribe(new SelmeTiaActivity.LoadingActivityObserver(PosterEditorAfterSelectActivity.this) {

                    @Override
                    public void onFailure(String e) {
                        // The check marks were not refreshed before the request, so restoring the
                        // id is enough to undo the selection.
                        mPosterId = previousPosterId;
                        a.show(e);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        String value = (String) o;

                        // 更新选中状态
                        mAdapter.notifyItemRangeChanged(0, mAdapter.mItems.size(), PAYLOAD_THUMBNAIL);

                        // 更换模板
                        mTagOfChangePoster = true;
                        // The fetched template JSON replaces mPoster, and loadPoster rebuilds the
                        // poster view from it.
                        mPoster = value;
                        loadPoster();
                    }
                });
            }
        }
    }
}
