/*
 * Shows one photo-shoot series, fetched by the id passed in the launching Intent, as a recycler
 * list made of a SeriesInfoHolder header row followed by one SeriesSampleHolder row per sample
 * image. requestSeriesDetails runs from initView and again on each onResume; a successful response
 * is stored in mSeries, the list is rebuilt and the toolbar menu is refreshed. The share menu
 * item, the share dialog and the album preview all read that stored mSeries. When the series'
 * photographer is the signed-in user, the bottom bar is shown and the share dialog gains an owner
 * row for listing or unlisting, editing, copying a link to, and deleting the series.
 */
package com.selmetia.selmetia.main.workbench.series;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api2.Selmetia;
import com.selmetia.selmetia.api2.Series;
import com.selmetia.selmetia.api2.bean.AlbumInfo;
import com.selmetia.selmetia.api2.bean.ImageMeta;
import com.selmetia.selmetia.api2.bean.SeriesInfo;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBRecyclerActivityNew;
import com.selmetia.selmetia.main.dialog.NormalDialog;
import com.selmetia.selmetia.main.dialog.ShareListPopupDialog;
import com.selmetia.selmetia.main.my.home.HomeActivity;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.MapBuilder;
import com.selmetia.selmetia.utils.ShareUtils;
import com.selmetia.selmetia.utils.SystemUtils;
import com.selmetia.selmetia.utils.dialog.TipsDialogFragment;
import com.selmetia.selmetia.utils.image.ImageLoader;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.holder.RecyclerImageHolder;
import com.selmetia.selmetia.utils.rxjava.filter.DepthEqualsFilter;
import com.selmetia.selmetia.view.AvatarImageView;
import com.selmetia.selmetia.view.PBTextView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

@PBActivityNew.Configuration(fullscreen = true, overlapToolbar = true, darkStatusText = false, title = "", contentLayout = R.layout.series_details)
public class SeriesDetailsActivity extends PBRecyclerActivityNew {

    public static final String ARG_SERIES_ID = "SERIES_ID";

    /**
     * Callers should open this screen through this helper so the id lands under ARG_SERIES_ID, the
     * key handleIntent reads back.
     */
    public static void start(Context context, int seriesId) {
        context.startActivity(new Intent(context, SeriesDetailsActivity.class).putExtra(ARG_SERIES_ID, seriesId));
    }

    @BindView(R.id.layout_bottom)
    View mLayoutBottom;

    @BindView(R.id.tv_deposit)
    TextView mTvDeposit;

    private int mSeriesId;
    /**
     * A single filter instance is reused for every request this activity makes, so any state it
     * keeps carries over between the initView and onResume calls.
     */
    private DepthEqualsFilter<SeriesInfo> mSeriesFilter = new DepthEqualsFilter<>();
    private SeriesInfo mSeries;

    @Override
    public String toString() {
        return "套系详情";
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra leaves mSeriesId at -1, and that value is still sent to the details,
        // delete and modify requests.
        mSeriesId = intent.getIntExtra(ARG_SERIES_ID, -1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        menu.addIcon(android.R.id.home, R.string.icon_left_1, 2).setTextColor(Color.WHITE);
        // The ellipsis item with id 1 appears only once a series has loaded; invalidateOptionsMenu
        // in onSuccess rebuilds the menu, so showShareDialog never runs while mSeries is null.
        if (mSeries != null) {
            menu.addIcon(1, R.string.icon_ellipsis_1).setTextColor(Color.WHITE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(int itemId) {
        switch (itemId) {
            case 1:
                showShareDialog();
                return true;
            default:
                return super.onOptionsItemSelected(itemId);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getToolbarView().setBackgroundResource(R.drawable.gradient_0);
        getToolbarView().findViewById(R.id.base_divider).setVisibility(View.GONE);

        // This first load is followed by another one from onResume.
        requestSeriesDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestSeriesDetails();
    }

    /**
     * Results pass through mSeriesFilter and are then handled on the main thread. The reload hook
     * reruns this same request when the observer asks for a retry.
     */
    private void requestSeriesDetails() {
        API.ask(Series.class).details(mSeriesId)
                .filter(mSeriesFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecyclerActivityObserver<SeriesInfo>() {
                    @Override
                    public void reload() {
                        requestSeriesDetails();
                    }

                    @Override
                    public void onSuccess(SeriesInfo series) {
                        mSeries = series;
                        // On a repeat load the old rows are cleared without item animations, so
                        // the rebuilt list replaces them instead of animating in. On the first
                        // load the adapter is still empty and this step is skipped.
                        if (!mAdapter.isEmpty()) {
                            mRecycler.setItemAnimator(null);
                            mAdapter.clear();
                        }
                        invalidateOptionsMenu();
                        // Row order matters: the info row is position 0, so the first sample image
                        // is position 1, which SeriesSampleHolder relies on to show its tail view.
                        mAdapter.add(SeriesInfoHolder.class, series);
                        mAdapter.add(SeriesSampleHolder.class, series.tb_series_images);
                        // For example, a deposit of 200 reads "￥ 200", while a hidden deposit
                        // reads "￥ ..." however large it is.
                        mTvDeposit.setText(series.is_hide_deposit == 1 ? "￥ ..." : ("￥ " + series.deposit));

                        // The bar is only made visible here and never hidden again, so it stays up
                        // for the rest of the activity's life once the owner check passes.
                        if (mSeries.photographer.id == PBApplication.user().id) {
                            mLayoutBottom.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showShareDialog() {
        // Title, text, image and link are the same for every share platform, all taken from the
        // stored mSeries and mSeriesId.
        ShareListPopupDialog.show(getSupportFragmentManager(), new ShareListPopupDialog.Parcel() {
            @Override
            public String title(SHARE_MEDIA platform) {
                return mSeries.name;
            }

            @Override
            public String content(SHARE_MEDIA platform) {
                return mSeries.photographer.user_name;
            }

            @Override
            public UMImage media(SHARE_MEDIA platform) {
                return new UMImage(SeriesDetailsActivity.this, mSeries.cover_url);
            }

            @Override
            public String url(SHARE_MEDIA platform) {
                return ShareUtils.seriesUrl(mSeriesId);
            }

            @Override
            protected void personalizedParcelTop(RecyclerAdapter adapter) {
                // Only the owner gets the extra operation row; it is bound to true when is_offline
                // is 1, meaning the series is currently unlisted.
                if (mSeries.photographer.id == PBApplication.user().id) {
                    adapter.addOuter(this);
                    adapter.add(SeriesOperationHolder.class, mSeries.is_offline == 1);
                }
            }

            // One row of owner actions; each click closes the share dialog first, then runs the
            // chosen action.
            class SeriesOperationHolder extends RecyclerAdapter.Holder<Boolean> implements View.OnClickListener {

                private PBTextView mTvOperation;

                public SeriesOperationHolder(ViewGroup parent) {
                    super(parent, R.layout.series_operation);
                    mTvOperation = (PBTextView) itemView.findViewById(R.id.tv_operation);
                    mTvOperation.setOnClickListener(this);
                    itemView.findViewById(R.id.tv_edit).setOnClickListener(this);
                    itemView.findViewById(R.id.tv_copy_url).setOnClickListener(this);
                    itemView.findViewById(R.id.tv_delete).setOnClickListener(this);
                }

                @Override
                protected void bindData(int position, Boolean isOffline) {
                    mTvOperation.setText(isOffline ? "上架套系" : "下架套系");
                    mTvOperation.setIconColor(isOffline ? color(R.color.color_primary) : color(R.color.textContentColor));
                }

                @Override
                public void onClick(View view) {
                    dismiss();
                    switch (view.getId()) {
                        case R.id.tv_operation:
                            operation();
                            break;
                        case R.id.tv_edit:
                            SeriesEditorActivity.start(SeriesDetailsActivity.this, new SeriesEditorActivity.Parcel(mSeries));
                            break;
                        case R.id.tv_copy_url:
                            copyUrl();
                            break;
                        case R.id.tv_delete:
                            delete();
                            break;
                    }
                }

                private void delete() {
                    // Deletion runs only after the user confirms; a success closes this screen
                    // with a message, while a failure shows the server message and keeps the
                    // screen open.
                    NormalDialog.show(getSupportFragmentManager(), new NormalDialog.Parcel("确认删除套系？\n注意此操作不可逆") {
                        @Override
                        public boolean onPositive() {
                            API.ask(Series.class).delete(mSeriesId)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ActivityObserver<Object>() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            finishWithMsg("删除成功");
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            negative(msg);
                                        }
                                    });
                            return true;
                        }
                    });
                }

                /**
                 * The long share link is built first so it can serve as the fallback when the
                 * short-link request fails.
                 */
                private void copyUrl() {
                    final String url = ShareUtils.seriesUrl(mSeriesId);
                    API.ask(Selmetia.class).dwz(url)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ActivityObserver<Selmetia.ShortUrl>() {
                                @Override
                                public void onSuccess(Selmetia.ShortUrl dwz) {
                                    // The copied text wraps the shortened link in a fixed share
                                    // sentence.
                                    SystemUtils.copyToBoard(SeriesDetailsActivity.this, String.format("分享套系 %s（@拾光盒子）", dwz.short_url));
                                }

                                @Override
                                public void onFailure(String msg) {
                                    // If shortening fails, the same sentence is copied with the
                                    // full link, so the clipboard always ends up with a usable
                                    // link.
                                    SystemUtils.copyToBoard(SeriesDetailsActivity.this, String.format("分享套系 %s（@拾光盒子）", url));
                                }

                                @Override
                                public void onComplete(boolean success) {
                                    // The confirmation toast is shown whether or not shortening
                                    // worked, because both paths above copy something.
                                    positive("链接已复制到剪贴板");
                                }
                            });
                }

                private void operation() {
                    // The prompt wording follows the current state, asking whether to list an
                    // unlisted series or to unlist a listed one.
                    NormalDialog.show(getSupportFragmentManager(), new NormalDialog.Parcel(mSeries.is_offline == 1 ? "是否确认上架套系？" : "是否确认下架套系？") {
                        @Override
                        public boolean onPositive() {
                            // 1 - is_offline flips the flag: 0 becomes 1 and 1 becomes 0, and only
                            // that field is sent in the modify map.
                            API.ask(Series.class).modify(mSeriesId, new MapBuilder<String, Object>().put("is_offline", 1 - mSeries.is_offline).get())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new LoadingActivityObserver<Object>() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            // mSeries is not updated after the call, so is_offline
                                            // still holds the old value; an old value of 1 means
                                            // the series was just listed, which selects the
                                            // listing success text.
                                            finishWithMsg(mSeries.is_offline == 1 ? "上架成功" : "下架成功");
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            negative(msg);
                                        }
                                    });
                            return true;
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.btn_book)
    public void onViewClicked() {
        // The bottom bar holding this button is only made visible for the series owner, so the tap
        // explains that owners cannot book their own series and suggests sharing it instead.
        positive("您不能预约您的套系，分享到微信，朋友圈，或其他渠道可以让更多用户查看和预约");
    }

    /**
     * 套系信息 Holder
     */
    class SeriesInfoHolder extends RecyclerAdapter.Holder<SeriesInfo> {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_category)
        PBTextView mTvCategory;
        @BindView(R.id.iv_avatar)
        AvatarImageView mIvAvatar;
        @BindView(R.id.tv_author)
        TextView mTvAuthor;
        @BindView(R.id.tv_info_work_time)
        TextView mTvInfoWorkTime;
        @BindView(R.id.tv_info_photo_num)
        TextView mTvInfoPhotoNum;
        @BindView(R.id.tv_info_give_type)
        TextView mTvInfoGiveType;
        @BindView(R.id.tv_info_modify_num)
        TextView mTvInfoModifyNum;
        @BindView(R.id.tv_info_dress_num)
        TextView mTvInfoDressNum;
        @BindView(R.id.tv_info_provide_album)
        TextView mTvInfoProvideAlbum;
        @BindView(R.id.recycler_album)
        RecyclerView mRecyclerAlbum;
        @BindView(R.id.layout_album)
        LinearLayout mLayoutAlbum;
        @BindView(R.id.tv_product)
        TextView mTvProduct;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_deposit)
        TextView mTvDeposit;
        @BindView(R.id.tv_prompt)
        TextView mTvPrompt;
        /**
         * The album strip's adapter is created lazily on the first bind that needs it and reused
         * on every later bind of this holder.
         */
        private RecyclerAdapter mRecyclerAlbumAdapter;

        public SeriesInfoHolder(ViewGroup parent) {
            super(parent, R.layout.series_details_item_info);
            // The nested horizontal list is kept out of focus so it does not take focus from the
            // outer list.
            mRecyclerAlbum.setFocusableInTouchMode(false);
            mRecyclerAlbum.setFocusable(false);
        }

        @Override
        protected void bindData(int position, SeriesInfo series) {
            // The cover is sized to the full screen width at a 4:3 ratio, for example 1080 px wide
            // gives 810 px high.
            loadImageMatchSize(mIvCover, series.cover_url, DisplayUtils.width, (int) (DisplayUtils.width * 0.75f));
            // A hidden price reads as negotiable for the series' own user_id and as "￥ ..." for
            // anyone else; a shown price of 1500 reads "￥ 1500".
            mTvPrice.setText(series.is_hide_price == 1 ? (series.user_id == PBApplication.user().id ? "价格面议" : "￥ ...") : ("￥ " + series.price));
            mTvTitle.setText(series.name);
            mTvCategory.setText(series.dic_series_category.name);
            ImageLoader.avatar(mIvAvatar, series.photographer.avatar_url, series.photographer.user_name);
            mTvAuthor.setText(series.photographer.user_name);
            mIvAvatar.setVip(series.photographer.is_v == 1);
            mTvInfoWorkTime.setText(String.format("%s拍摄", series.dic_series_work_time.name));
            mTvInfoPhotoNum.setText(String.format("%d张底片", series.photo_num));
            mTvInfoGiveType.setText(series.give_type == 0 ? "精修片全送" : "底片全送");
            mTvInfoModifyNum.setText(String.format("精修%d张", series.modify_num));
            // Zero outfits shows the bring-your-own text, while 3 gives "服装3套".
            mTvInfoDressNum.setText(series.dress_num == 0 ? "服装自备" : String.format("服装%d套", series.dress_num));
            mTvInfoProvideAlbum.setText(series.album_num == 0 ? "不提供相册" : "提供相册");
            mTvDeposit.setText(series.is_hide_deposit == 1 ? (series.user_id == PBApplication.user().id ? "价格面议" : "￥ ...") : ("￥ " + series.deposit));
            // An empty value or the literal "无" falls back to the default product line.
            mTvProduct.setText(!TextUtils.isEmpty(series.other_product) && !"无".equals(series.other_product) ? series.other_product : "一套专属微信相册");
            // The album strip appears only when exactly one album is offered with provide type 2;
            // every other combination hides it.
            if (series.album_num == 1 && series.album_provide_type == 2) {
                if (mRecyclerAlbumAdapter == null) {
                    mRecyclerAlbum.setLayoutManager(new LinearLayoutManager(SeriesDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    mRecyclerAlbum.setAdapter(mRecyclerAlbumAdapter = new RecyclerAdapter(SeriesDetailsActivity.this));
                }
                // Clearing before adding keeps a re-bind, such as the reload from onResume, from
                // stacking a second copy of the albums.
                mRecyclerAlbumAdapter.clear();
                mLayoutAlbum.setVisibility(View.VISIBLE);
                mRecyclerAlbumAdapter.add(SeriesAlbumHolder.class, series.albums);
            } else {
                mLayoutAlbum.setVisibility(View.GONE);
            }
            // An empty description falls back to a fixed shooting tip.
            mTvPrompt.setText(TextUtils.isEmpty(series.description) ? "拍摄前一晚请注意休息，选择晴朗的天气拍摄，效果会更好" : series.description);
        }

        @OnClick({R.id.iv_avatar, R.id.tv_policy})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_avatar:
                    // The avatar opens the home page of the series' user_id, not of the
                    // photographer object shown beside it.
                    HomeActivity.start(SeriesDetailsActivity.this, data.user_id);
                    break;
                case R.id.tv_policy:
                    // Refund type 1 picks the first policy text, and any other value picks the
                    // second.
                    if (data.refund_type == 1) {
                        TipsDialogFragment.show(getSupportFragmentManager(), R.string.tips_series_policy_title, R.string.tips_series_policy_content1);
                    } else {
                        TipsDialogFragment.show(getSupportFragmentManager(), R.string.tips_series_policy_title, R.string.tips_series_policy_content2);
                    }
                    break;
            }
        }
    }

    /**
     * 套系样片 Holder
     */
    class SeriesSampleHolder extends RecyclerAdapter.Holder<ImageMeta> {

        @BindView(R.id.iv_photo)
        ImageView mIvPhoto;
        @BindView(R.id.v_tail)
        View mVTail;

        public SeriesSampleHolder(ViewGroup parent) {
            super(parent, R.layout.series_details_item_sample);
            // The photo always spans the screen width, and loadImageAutoHeight then sets its
            // height from the image.
            mIvPhoto.getLayoutParams().width = DisplayUtils.width;
        }

        @Override
        protected void bindData(int position, ImageMeta image) {
            // Position 1 is the first sample because the info row sits at 0, so only the first
            // sample image shows the tail view.
            mVTail.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            loadImageAutoHeight(mIvPhoto, image.url);
        }
    }

    /**
     * 套系相册 Holder
     */
    private class SeriesAlbumHolder extends RecyclerImageHolder<AlbumInfo> implements View.OnClickListener {

        public SeriesAlbumHolder(ViewGroup parent) {
            super(parent, DisplayUtils.dp2px(142), DisplayUtils.dp2px(107), DisplayUtils.dp2px(5), 0);
            // itemView is the image itself here, so cropping and the click listener apply to the
            // whole cell.
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, AlbumInfo albumsBean) {
            loadImageMatchView(itemView, albumsBean.cover_url);
        }

        @Override
        public void onClick(View view) {
            // The preview gets the full album list from mSeries plus this cell's adapter position,
            // so it can open at the tapped album.
            SeriesAlbumPreviewActivity.start(SeriesDetailsActivity.this, new SeriesAlbumPreviewActivity.Parcel() {
                @Override
                public List<AlbumInfo> albums() {
                    return mSeries.albums;
                }

                @Override
                public int position() {
                    return getAdapterPosition();
                }
            });

            // The custom transition is set right after starting the preview so that it applies to
            // that launch.
            overridePendingTransition(R.anim.pop_in, R.anim.fade_out);
        }
    }

}
