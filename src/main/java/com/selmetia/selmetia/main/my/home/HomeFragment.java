/*
 * Shows a photographer's profile page in a swipe-refresh recycler: row 0 is a header with covers,
 * avatar, counts, a follow button and contact badges, and row 1 switches between works, services
 * and evaluations through a three-tab indicator. requestPhotographerInfo fetches the details,
 * passes them through a DepthEqualsFilter, stores them in mPhotographerInfo, rebuilds row 0 and
 * then calls showContent to rebuild row 1 for the tab held in mShowType. Evaluations are fetched
 * only when that tab is first shown, through a load-more row, and are then cached in
 * mEvaluationInfo. The inner holders read the fragment's shared fields directly, and
 * UserInfoFragment receives the same info object through Courier. The header also drives cover
 * upload, follow toggling, sharing and a QR-code intro card.
 */
package com.selmetia.selmetia.main.my.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Selmetia;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.api.api.p.User;
import com.selmetia.selmetia.api2.Evaluation;
import com.selmetia.selmetia.api2.Photographer;
import com.selmetia.selmetia.api2.bean.EvaluationInfo;
import com.selmetia.selmetia.api2.bean.ImageMeta;
import com.selmetia.selmetia.api2.bean.PhotographerInfo;
import com.selmetia.selmetia.api2.bean.SeriesMeta;
import com.selmetia.selmetia.api2.bean.WorkMeta;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.base.PBDialogFragment;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.base.PBSwipeRecyclerLazyFragment;
import com.selmetia.selmetia.entity.Cover;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.main.common.ImageSelectorActivity;
import com.selmetia.selmetia.main.common.bean.PBImage;
import com.selmetia.selmetia.main.workbench.series.SeriesDetailsActivity;
import com.selmetia.selmetia.main.workbench.user.EditUserDetailsActivity;
import com.selmetia.selmetia.main.workbench.work.WorkDetailsActivity;
import com.selmetia.selmetia.manager.CategoryManager;
import com.selmetia.selmetia.manager.DialogManager;
import com.selmetia.selmetia.ui.activity.PreviewEditActivity;
import com.selmetia.selmetia.util.CalendarUtil;
import com.selmetia.selmetia.util.StringUtil;
import com.selmetia.selmetia.util.image.QRCodeUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.AlertUtil;
import com.selmetia.selmetia.utils.BundleBuilder;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.Dates;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.Storages;
import com.selmetia.selmetia.utils.Switchs;
import com.selmetia.selmetia.utils.SystemUtils;
import com.selmetia.selmetia.utils.Views;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;
import com.selmetia.selmetia.utils.dialog.ProgressDialog;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.selmetia.selmetia.utils.dialog.TipsDialog;
import com.selmetia.selmetia.utils.glide.GlideHolderDrawable;
import com.selmetia.selmetia.utils.glide.GlideRoundTransform;
import com.selmetia.selmetia.utils.image.ImageUploader;
import com.selmetia.selmetia.utils.image.QiNiuImage;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.RecyclerEmptyHolder;
import com.selmetia.selmetia.utils.recycler.RecyclerLoadmoreHolder;
import com.selmetia.selmetia.utils.rxjava.filter.DepthEqualsFilter;
import com.selmetia.selmetia.view.AvatarImageView;
import com.selmetia.selmetia.view.GradientTextView;
import com.selmetia.selmetia.view.ImageBanner;
import com.selmetia.selmetia.view.PBTextView;
import com.selmetia.selmetia.view.SimpleRatingBar;
import com.selmetia.selmetia.view.navigator.title.ScaleTransitionPagerTitleView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 个人主页
 */

public class HomeFragment extends PBSwipeRecyclerLazyFragment {

    /**
     * Bundle key under which newInstance stores the photographer id and from which handleArguments
     * reads it back.
     */
    public static final String ARG_PHOTOGRAPHER_ID = "PHOTOGRAPHER_ID";

    /**
     * Puts the id into the arguments instead of a field, so handleArguments can read it again when
     * the fragment is re-created from its arguments.
     */
    public static HomeFragment newInstance(int photographer_id) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new BundleBuilder().put(ARG_PHOTOGRAPHER_ID, photographer_id).builder());
        return fragment;
    }

    /**
     * Id of the photographer whose page is shown; it falls back to the logged-in user's id, so an
     * argument-less fragment shows the viewer's own page.
     */
    private int mPhotographerId;

    /**
     * One filter per request stream. A null field means the next request builds a fresh filter, so
     * that request's first result is never dropped as a repeat.
     */
    private DepthEqualsFilter<PhotographerInfo> mPhotographerInfoFilter;
    private DepthEqualsFilter<List<EvaluationInfo>> mEvaluationInfoFilter;

    /**
     * Latest fetched details; null until the first success. showContent and the holders
     * dereference it, so they only run after requestPhotographerInfo has succeeded.
     */
    private PhotographerInfo mPhotographerInfo;
    /**
     * Cached evaluations. Null means not fetched yet and makes showContent insert a load-more row;
     * an empty list means fetched with no entries.
     */
    private List<EvaluationInfo> mEvaluationInfo;

    @Override
    protected void handleArguments(Bundle arguments) {
        // With no bundle, or with a bundle that lacks the key, the current user's id is used;
        // newInstance(42) yields 42.
        mPhotographerId = arguments == null ? PBApplication.user().id : arguments.getInt(ARG_PHOTOGRAPHER_ID, PBApplication.user().id);
    }

    @Override
    protected void onLazyResume() {
        // Re-requests on every lazy resume; an unchanged response is held back by the filter, so
        // the rows are not rebound.
        requestPhotographerInfo();
    }

    @Override
    public String toString() {
        // The fixed label is returned in place of any object state.
        return "主页";
    }

    @Override
    protected void onPreShow() {
        // loadContent runs before the request is issued; the same request also runs from
        // onLazyResume and onRefresh.
        loadContent();
        requestPhotographerInfo();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-requests only the photographer details; a cached mEvaluationInfo is
        // kept and shown again by showContent.
        requestPhotographerInfo();
    }

    private void requestPhotographerInfo() {
        // Only while the content is initialised and the adapter reports loading are both filters
        // dropped. The next request then gets a fresh filter that lets a result equal to the last
        // one through, so onSuccess is reached.
        if (isInitContent() && mAdapter.isLoading()) {
            // 重新加载时清空过滤器，相同的数据也会再次下发
            mPhotographerInfoFilter = null;
            mEvaluationInfoFilter = null;
        }

        // The filter expression builds and stores a filter on first use and reuses it afterwards,
        // so a later response equal to the stored one never reaches onSuccess.
        API.ask(Photographer.class).details(mPhotographerId)
                .filter(mPhotographerInfoFilter == null ? mPhotographerInfoFilter = new DepthEqualsFilter<>() : mPhotographerInfoFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SwipeRecyclerFragmentObserver<PhotographerInfo>() {
                    @Override
                    public void onSuccess(PhotographerInfo photographerInfo) {
                        // Only a host activity implementing TitleCallback receives the user name;
                        // any other host is left untouched.
                        if (mActivity instanceof TitleCallback)
                            ((TitleCallback) mActivity).updateTitle(photographerInfo.user_name);

                        // Row 0 is the header. The assignment caches the info before showContent,
                        // which reads it, runs on the next line.
                        mAdapter.addOrChange(0, HeadHolder.class, mPhotographerInfo = photographerInfo);
                        // Rebuilds row 1 for the tab already selected, without scrolling, so a
                        // refresh keeps the user on the same tab.
                        showContent(mShowType, false);
                    }
                });
    }

    /**
     * Currently selected tab. It starts at WORK, is rewritten by each showContent call, and
     * preselects the indicator when a header holder is built.
     */
    @ShowType
    private int mShowType = ShowType.WORK;

    /**
     * Source-only int constants whose values equal the indicator's tab indices 0, 1 and 2, so a
     * tapped index is passed straight to showContent.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ShowType {
        int WORK = 0;
        int SERIES = 1;
        int EVALUATION = 2;
    }

    /**
     * 显示其他信息
     *
     * @param showType 显示信息请参考 {@link ShowType}
     */
    private void showContent(int showType, boolean isJumpSelected) {
        // Stored before switching so that later rebuilds after a fetch reuse the same tab.
        mShowType = showType;
        switch (mShowType) {
            case ShowType.WORK:
                // An empty works list becomes a single 88dp placeholder row at position 1 rather
                // than an empty list.
                if (mPhotographerInfo.works.isEmpty()) {
                    mAdapter.addOrChange(1, RecyclerEmptyHolder.class, Collections.singletonList(new RecyclerEmptyHolder.Bean("暂无作品").height(DisplayUtils.dp2px(88))));
                } else {
                    mAdapter.addOrChange(1, WorkHolder.class, mPhotographerInfo.works);
                }
                // Only a tab tap passes true. The 100ms delay lets the new rows lay out before
                // scrolling by the first attached child's bottom minus 48dp. With that bottom at
                // 900px and 48dp equal to 144px at 3x density, the list scrolls 756px.
                if (isJumpSelected){
                    mRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecycler.smoothScrollBy(0, mRecycler.getChildAt(0).getBottom() - DisplayUtils.dp2px(48));
                        }
                    }, 100);
                }
                break;

            case ShowType.SERIES:
                // The series are copied into a new list before being handed to the adapter.
                List<SeriesMeta> series = new ArrayList<>();
                for (SeriesMeta seriesMeta : mPhotographerInfo.series) {
                    series.add(seriesMeta);
                }
                if (series.isEmpty()) {
                    mAdapter.addOrChange(1, RecyclerEmptyHolder.class, Collections.singletonList(new RecyclerEmptyHolder.Bean("暂无服务").height(DisplayUtils.dp2px(88))));
                } else {
                    mAdapter.addOrChange(1, SeriesHolder.class, series);
                }
                if (isJumpSelected){
                    mRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecycler.smoothScrollBy(0, mRecycler.getChildAt(0).getBottom() - DisplayUtils.dp2px(48));
                        }
                    }, 100);
                }
                break;

            case ShowType.EVALUATION:
                // Nothing is cached yet, so a load-more row is placed at position 1 and its
                // listener performs the fetch.
                if (mEvaluationInfo == null) {
                    mAdapter.addOrChange(1, RecyclerLoadmoreHolder.class, Collections.singletonList(new RecyclerLoadmoreHolder.Manager<>(mAdapter, 0, new RecyclerLoadmoreHolder.Listener() {
                        @Override
                        public void onLoadmore(RecyclerLoadmoreHolder.Manager manager, int page, int size) {

                            // The request is keyed by the fetched photographer's id; the page and
                            // size passed to onLoadmore are not sent.
                            API.ask(Evaluation.class).user(mPhotographerInfo.id)
                                    .filter(mEvaluationInfoFilter == null ? new DepthEqualsFilter<>() : mEvaluationInfoFilter)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new PBFragment.FragmentObserver<List<EvaluationInfo>>() {
                                        @Override
                                        public void onSuccess(List<EvaluationInfo> data) {
                                            // The manager puts EvaluateHolder rows at position 1,
                                            // and the same list is cached so later tab switches
                                            // skip the network.
                                            manager.onSuccess(1, EvaluateHolder.class, mEvaluationInfo = data);

                                            // After the manager has bound the rows, an empty
                                            // result replaces them with an 88dp "no comments"
                                            // placeholder.
                                            if (mEvaluationInfo.isEmpty()) {
                                                mAdapter.addOrChange(1, RecyclerEmptyHolder.class, Collections.singletonList(new RecyclerEmptyHolder.Bean("暂无评论").height(DisplayUtils.dp2px(88))));
                                            }
                                        }

                                        @Override
                                        public void onFailure(String errorMsg) {
                                            // Failure handling is left to the load-more manager;
                                            // mEvaluationInfo stays null, so the next showContent
                                            // builds a new load-more row.
                                            manager.onFailure();
                                        }

                                        @Override
                                        public void onComplete(boolean show) {
                                            // The jump scroll waits for onComplete so the fetched
                                            // rows exist before the offset is measured.
                                            if (isJumpSelected) {
                                                mRecycler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mRecycler.smoothScrollBy(0, mRecycler.getChildAt(0).getBottom() - DisplayUtils.dp2px(48));
                                                    }
                                                }, 100);
                                            }
                                        }
                                    });
                        }
                    })));

                } else {
                    // Cached path: no request is made, and an empty cache shows the placeholder.
                    if (mEvaluationInfo.isEmpty()) {
                        mAdapter.addOrChange(1, RecyclerEmptyHolder.class, Collections.singletonList(new RecyclerEmptyHolder.Bean("暂无评论").height(DisplayUtils.dp2px(88))));
                    } else {
                        mAdapter.addOrChange(1, EvaluateHolder.class, mEvaluationInfo);
                    }
                }
                break;
        }
    }

    /**
     * 头部详情信息
     */
    class HeadHolder extends RecyclerAdapter.Holder<PhotographerInfo> implements OnBannerListener {

        /**
         * Icon colours for the contact badges on the viewer's own page: ENABLE marks a filled-in
         * item, UNABLE marks one still missing.
         */
        private static final int COLOR_ENABLE = 0xFF5C5C5C;
        private static final int COLOR_UNABLE = 0xFFE1E1E1;

        /**
         * Views bound by ButterKnife from the header layout inflated in the constructor.
         */
        @BindView(R.id.ib_banner)
        ImageBanner mIbBanner;
        @BindView(R.id.iv_share)
        ImageView mIvShare;

        @BindView(R.id.iv_auth_avatar_top)
        AvatarImageView mIvAuthAvatarTop;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.iv_intro)
        ImageView mIvIntro;

        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_like)
        PBTextView mTvLike;
        @BindView(R.id.tv_order)
        PBTextView mTvOrder;
        @BindView(R.id.point)
        View mPoint;
        @BindView(R.id.tv_follow)
        PBTextView mTvFollow;

        @BindView(R.id.tv_description)
        GradientTextView mTvDescription;

        @BindView(R.id.tv_phone)
        PBTextView mTvPhone;
        @BindView(R.id.tv_verify)
        PBTextView mTvVerify;
        @BindView(R.id.tv_weibo)
        PBTextView mTvWeibo;

        @BindView(R.id.layout_tags)
        LinearLayout mLayoutTags;

        @BindView(R.id.layout_info)
        LinearLayout mLayoutInfo;
        @BindView(R.id.indicator)
        MagicIndicator mIndicator;
        @BindView(R.id.divider)
        View mDivider;
        @BindView(R.id.layout_divider)
        FrameLayout mLayoutDivider;


        /**
         * No ViewPager is attached, so this helper moves the indicator only when
         * handlePageSelected is called on a tab tap or at creation.
         */
        private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

        /**
         * The indicator is built once per holder, not on every bind, and preselects the current
         * mShowType.
         */
        public HeadHolder(ViewGroup parent) {
            super(parent, R.layout.main_my_home_item_head);
            initMagicIndicator(parent.getContext());
        }

        /**
         * Rebinds every header view from the info. Recycled holders keep earlier listeners and
         * backgrounds, so each branch below resets what the other branch sets.
         */
        @Override
        protected void bindData(int position, PhotographerInfo data) {

            // 封面列表
            if (data.covers.isEmpty()) {
                // With no covers the banner gets a default background and becomes tappable, asking
                // whether to upload covers.
                mIbBanner.setBackgroundResource(R.drawable.bg_user_page_cover);
                mIbBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChooseDialog.Builder(mActivity)
                                .setTitle("提示")
                                .setContent("您还未上传封面作品，是否上传")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("上传", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Confirming opens the image selector; nothing happens if
                                        // the dialog is cancelled.
                                        uploadCovers();
                                    }

                                    // Lets the user pick at most 8 images, camera included, then
                                    // uploads them, saves them as covers and refreshes the page.
                                    private void uploadCovers() {
                                        ImageSelectorActivity.start(mActivity, new ImageSelectorActivity.Parcel() {
                                            @Override
                                            public boolean needCamera() {
                                                return true;
                                            }

                                            @Override
                                            public int limit() {
                                                return 8;
                                            }

                                            @Override
                                            public void onCommit(List<PBImage> images) {
                                                // Committing an empty selection does nothing, so no
                                                // dialog or request is started.
                                                if (!images.isEmpty()) {

                                                    final List<String> list = new ArrayList<>();

                                                    for (PBImage image : images) {
                                                        // The uploader receives local file paths taken from
                                                        // each image's local URI.
                                                        list.add(image.getLocalPath().getPath());
                                                    }

                                                    // The dialog spins until the uploader reports
                                                    // progress.
                                                    final ProgressDialog dialog = ProgressDialog.show(mActivity);
                                                    dialog.spin();

                                                    ImageUploader.getInstance().upload(list, new ImageUploader.ProgressListener() {
                                                        @Override
                                                        public void update(int index, double percent) {
                                                            // The percent comes in as a double and is narrowed
                                                            // to float; the text shows the uploader's index over
                                                            // the total, for example (2/5) for index 2 of five
                                                            // images.
                                                            dialog.update((float) percent);
                                                            dialog.content(String.format("正在上传封面（%d/%d）", index, list.size()));
                                                        }

                                                        @Override
                                                        public void complete(List<String> list) {
                                                            // The uploader's result holds the uploaded URLs;
                                                            // each becomes a Cover for the modify request.
                                                            List<Cover> covers = new ArrayList<>();
                                                            for (String url : list) {
                                                                covers.add(new Cover(url));
                                                            }
                                                            modifyUserInfo(dialog, covers);
                                                        }

                                                        private void modifyUserInfo(final ProgressDialog dialog, List<Cover> covers) {
                                                            // Posts a JSON body with a single covers key holding
                                                            // the new cover list.
                                                            Map<String, Object> args = new HashMap<>();
                                                            args.put("covers", covers);
                                                            NetworkUtil.post("https://api.photostudio.example/api/p/user/modify", new Gson().toJson(args), new NetworkCallBack<Result<Object>>() {

                                                                @Override
                                                                public void onSuccess(Result<Object> result) {
                                                                    // After the save, the user details are fetched again
                                                                    // so the application-wide user's covers match the
                                                                    // server. The dialog is dismissed and the page
                                                                    // refreshed whether that fetch succeeds or fails.
                                                                    API.ask(User.class)
                                                                            .details()
                                                                            .enqueue(new API.CallBack<User.Details>() {
                                                                                @Override
                                                                                public void onSuccess(boolean cache, User.Details data) throws Exception {
                                                                                    PBApplication.user().covers = data.covers;
                                                                                    dialog.dismiss();
                                                                                    refresh();
                                                                                }

                                                                                @Override
                                                                                public void onFailure(String errorMsg) {
                                                                                    dialog.dismiss();
                                                                                    refresh();
                                                                                }
                                                                            });
                                                                }

                                                                @Override
                                                                public void onError(String error) {
                                                                    // If saving the covers fails, no refresh is done;
                                                                    // only an alert is shown.
                                                                    dialog.dismiss();
                                                                    AlertUtil.negative(mActivity, "上传失败，请重试");
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void failure(String error) {
                                                            // An upload failure shows the uploader's own error
                                                            // text.
                                                            dialog.dismiss();
                                                            AlertUtil.negative(mActivity, error);
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }
                                }).show();
                    }
                });
            } else {
                // With covers present, the empty-state click handler and default background are
                // cleared so a recycled holder does not keep them.
                mIbBanner.setOnClickListener(null);
                mIbBanner.setBackground(null);
            }

            // Each cover loads at screen width by the banner's layout height.
            mIbBanner.setImages(
                    new ImageBanner.ImageLoader<ImageMeta>() {
                        @Override
                        public void displayImage(Context context, ImageView imageView, ImageMeta imageMeta) {
                            loadImageMatchSize(imageView, imageMeta.url, DisplayUtils.width, mIbBanner.getLayoutParams().height);
                        }
                    }, data.covers);
            // The holder itself handles banner taps through OnBannerClick.
            mIbBanner.setOnBannerListener(this);

            // An is_v value of 1 marks the avatar as a verified account.
            loadAvatarImage(mIvAuthAvatarTop, data.user_name, data.is_v == 1, data.avatar_url);

            mTvUserName.setText(data.user_name);
            Views.setTextOrDefault(mTvLocation, data.location, "未填写地址");
            Views.setNumberOrGone(mTvLike, data.work_like_count);
            Views.setNumberOrGone(mTvOrder, data.order_count);
            // The separator dot is visible when at least one of the like and order counts is
            // visible.
            mPoint.setVisibility(mTvLike.getVisibility() == View.VISIBLE || mTvOrder.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            // The follow button is hidden on the viewer's own page.
            if (data.id == PBApplication.user().id) {
                mTvFollow.setVisibility(View.GONE);
            } else {
                mTvFollow.setVisibility(View.VISIBLE);
                // An is_follow of 0 gives an outlined Follow button with an add icon; any other
                // value gives a filled primary Followed button.
                if (data.is_follow == 0) {
                    mTvFollow.setIconLeft(text(R.string.icon_add));
                    mTvFollow.setTextColor(color(R.color.textContentColor));
                    mTvFollow.setIconColor(color(R.color.textContentColor));
                    mTvFollow.setBgColor(0);
                    mTvFollow.setText("关注");
                    mTvFollow.setBorderSize(1);
                } else {
                    mTvFollow.setIconLeft(null);
                    mTvFollow.setBorderSize(0);
                    mTvFollow.setText("已关注");
                    mTvFollow.setTextColor(Color.WHITE);
                    mTvFollow.setBgColor(color(R.color.color_primary));
                }
            }
            if (TextUtils.isEmpty(data.description)) {
                mTvDescription.setText(R.string.default_description);
            } else {
                mTvDescription.setText(data.description);
            }

            // Contact badges appear only on the viewer's own page, coloured by whether each item
            // is set up.
            if (data.id == PBApplication.user().id) {

                // Phone counts as set up only when shown and non-empty, and only is_verify equal
                // to 2 counts as verified. The phone badge colours its icon background, while the
                // other two colour the icon itself.
                mTvPhone.setIconBg(data.is_show_phone == 1 && !TextUtils.isEmpty(data.phone) ? COLOR_ENABLE : COLOR_UNABLE);
                mTvWeibo.setIconColor(data.is_binding_weibo == 1 ? COLOR_ENABLE : COLOR_UNABLE);
                mTvVerify.setIconColor(data.is_verify == 2 ? COLOR_ENABLE : COLOR_UNABLE);

                mLayoutTags.setVisibility(View.VISIBLE);
            } else {
                mLayoutTags.setVisibility(View.GONE);
            }
        }

        /**
         * Builds a three-tab navigator whose tab taps move the indicator and rebuild row 1, then
         * preselects mShowType.
         */
        private void initMagicIndicator(final Context context) {
            final CommonNavigator commonNavigator = new CommonNavigator(context);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 3;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    // The title is chosen by index from the three labels: works, services and
                    // evaluations.
                    simplePagerTitleView.setText(Switchs.get(index, null, "作品", "服务", "评价"));
                    simplePagerTitleView.setTextSize(14);
                    simplePagerTitleView.setMinWidth(DisplayUtils.dp2px(60));
                    simplePagerTitleView.setNormalColor(color(R.color.Grey400));
                    simplePagerTitleView.setSelectedColor(color(R.color.Grey900));
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The indicator animates to the tapped tab, then showContent rebuilds
                            // row 1 and asks for the jump scroll.
                            mFragmentContainerHelper.handlePageSelected(index, true);
                            showContent(index, true);
                        }
                    });
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // The line under the selected tab is 24dp wide and 1dp high, offset 3dp from
                    // the bottom, with accelerating start and decelerating end motion.
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(1.3f));
                    indicator.setYOffset(UIUtil.dip2px(context, 3));
                    indicator.setLineHeight(UIUtil.dip2px(context, 1));
                    indicator.setLineWidth(UIUtil.dip2px(context, 24));
                    indicator.setColors(color(R.color.Grey900));
                    return indicator;
                }
            });
            mIndicator.setNavigator(commonNavigator);

            // Adjust mode spreads the three tabs over the whole width instead of letting them
            // scroll.
            commonNavigator.setAdjustMode(true);
            mFragmentContainerHelper.attachMagicIndicator(mIndicator);
            // Without this call a rebuilt header would show the first tab even when another tab's
            // content is displayed.
            mFragmentContainerHelper.handlePageSelected(mShowType);
        }

        @Override
        protected void onViewAttachedToWindow() {
            Log.d(HomeFragment.this.TAG, "onViewAttachedToWindow: ");
            // The banner cycles only while the header is attached and stops when it scrolls out or
            // is recycled.
            mIbBanner.start();
        }

        @Override
        protected void onViewDetachedFromWindow() {
            Log.d(HomeFragment.this.TAG, "onViewDetachedFromWindow: ");
            mIbBanner.stop();
        }

        /**
         * One handler serves every clickable header view, switching on the view id.
         */
        @OnClick({R.id.tv_description, R.id.iv_intro, R.id.tv_weibo, R.id.tv_phone, R.id.tv_verify, R.id.iv_share, R.id.iv_auth_avatar_top, R.id.tv_follow})
        public void onViewClicked(View view) {
            switch (view.getId()) {

                // Only the page owner can open profile editing from the avatar.
                case R.id.iv_auth_avatar_top:
                    // 本人时开启编辑个人信息
                    if (data.id == PBApplication.user().id) {
                        EditUserDetailsActivity.start(mActivity);
                    }
                    break;

                case R.id.tv_description:
                    // The parcel returns mPhotographerInfo when asked, so the dialog gets the
                    // fragment's current info rather than a snapshot.
                    UserInfoFragment.start(getChildFragmentManager(), new UserInfoFragment.Parcel() {
                        @Override
                        public PhotographerInfo photographer() {
                            return mPhotographerInfo;
                        }
                    });
                    break;

                case R.id.iv_intro:
                    showIntro();
                    break;

                case R.id.iv_share:
                    // The share tap is logged before the dialog opens.
                    UserAction.add("【主页】点击分享");
                    share();
                    break;

                case R.id.tv_follow:
                    changeFollow();
                    break;

                // The three badges share a tips dialog showing the avatar and a status line chosen
                // by which badge was tapped.
                case R.id.tv_weibo:
                case R.id.tv_phone:
                case R.id.tv_verify:
                    View v = mActivity.getLayoutInflater().inflate(R.layout.main_my_home_intro_dialog, null);
                    ImageView iv_avatar = (ImageView) v.findViewById(R.id.iv_avatar);
                    TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
                    loadAvatarImage(iv_avatar, data.user_name, data.avatar_url);
                    switch (view.getId()) {
                        case R.id.tv_weibo:
                            if (data.is_binding_weibo == 0) {
                                tv_content.setText("未绑定微博");
                            } else {
                                // The weibo name is coloured red inside the label.
                                tv_content.setText(StringUtil.changeTextColor("微博名:" + data.weibo_name, data.weibo_name, color(R.color.Red500)));
                            }
                            break;

                        case R.id.tv_phone:
                            if (data.is_show_phone == 1 && !TextUtils.isEmpty(data.phone)) {
                                // A visible phone number opens the dial dialog, and the return
                                // skips the tips dialog.
                                DialogManager.showDialDialog(mActivity, data.phone);
                                return;
                            } else {
                                tv_content.setText("未绑定电话");
                            }
                            break;

                        case R.id.tv_verify:
                            if (data.is_verify == 2) {
                                tv_content.setText("已通过实名认证");
                            } else {
                                tv_content.setText("未进行实名认证");
                            }
                            break;
                    }
                    TipsDialog.show(v, null);
                    break;
            }
        }

        /**
         * Flips the button's look at once, based on the current is_follow, then sends follow or
         * unfollow. The stored flag changes only when the request succeeds.
         */
        private void changeFollow() {
            if (data.is_follow == 1) {
                mTvFollow.setIconLeft(text(R.string.icon_add));
                mTvFollow.setTextColor(color(R.color.textContentColor));
                mTvFollow.setIconColor(color(R.color.textContentColor));
                mTvFollow.setBgColor(0);
                mTvFollow.setText("关注");
                mTvFollow.setBorderSize(1);
            } else {
                mTvFollow.setIconLeft(null);
                mTvFollow.setBorderSize(0);
                mTvFollow.setText("已关注");
                mTvFollow.setTextColor(Color.WHITE);
                mTvFollow.setBgColor(color(R.color.color_primary));
                mTvFollow.setGravity(Gravity.CENTER);
            }

            Map<String, Object> args = new HashMap<>();
            // The body carries the target user's id under uid; the endpoint is chosen from the
            // flag before it changes.
            args.put("uid", data.id);
            NetworkUtil.post(data.is_follow == 1 ? "https://api.photostudio.example/api/p/user/plaza/unfollow" : "https://api.photostudio.example/api/p/user/plaza/follow", new Gson().toJson(args), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    // 1 minus the flag switches between 0 and 1, so 0 becomes 1 and 1 becomes 0.
                    data.is_follow = 1 - data.is_follow;
                }
            });
        }

        /**
         * Opens the share sheet with the copy-link layout. Title, text and image come from
         * mPhotographerInfo, and the image is null when there is no avatar.
         */
        private void share() {
            ShareDialog.show(mActivity, new ShareDialog.ShareBean() {
                @Override
                public int getContentView() {
                    return R.layout.dialog_share_copyurl;
                }

                @Override
                public String getTitle(SHARE_MEDIA platform) {
                    return mPhotographerInfo.user_name;
                }

                @Override
                public String getText(SHARE_MEDIA platform) {
                    return mPhotographerInfo.description;
                }

                @Override
                public String getUrl(SHARE_MEDIA platform) {
                    String url = "https://customer.photostudio.example/plaza/photographer/" + mPhotographerInfo.id;
                    // WeChat chat and moments get a WeChat OAuth authorize URL whose redirect
                    // carries the photographer id; other platforms get the plain page URL.
                    return platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE ?
                            TextUtils.concat("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http%3A%2F%2Fcustomer.photostudio.example%2Fplaza%2Fphotographer%2F", String.valueOf(mPhotographerInfo.id), "&response_type=code&scope=snsapi_base&state=#wechat_redirect").toString()
                            : url;
                }

                @Override
                public UMImage getMedia(SHARE_MEDIA platform) {
                    return TextUtils.isEmpty(mPhotographerInfo.avatar_url) ? null : new UMImage(getActivity(), mPhotographerInfo.avatar_url);
                }

                @Override
                public boolean onClick(DialogPlus dialog, View view) {
                    // Only the copy-link button is handled here; the return value tells the dialog
                    // whether this click was handled.
                    boolean isClickEvent = false;
                    switch (view.getId()) {
                        case R.id.share_copyurl: {
                            isClickEvent = true;
                            dialog.dismiss();

                            // The page URL is shortened before copying. If shortening fails, the
                            // long URL is copied in the same message template.
                            final String url = "http://customer.photostudio.example/plaza/photographer/" + mPhotographerInfo.id;
                            API.ask(Selmetia.class)
                                    .shortURL(url)
                                    .enqueue(new API.CallBack<Selmetia.ShortURL>() {
                                        @Override
                                        public boolean isOverdue() {
                                            // Marks the callback stale once the fragment has no
                                            // activity.
                                            return getActivity() == null;
                                        }

                                        @Override
                                        public void onFailure(String errorMsg) {
                                            SystemUtils.copyToBoard(getActivity(), String.format("分享首页 %s（@影像工坊）", url));
                                            AlertUtil.positive(getActivity(), "链接已复制到剪贴板");
                                        }

                                        @Override
                                        public void onSuccess(boolean cache, Selmetia.ShortURL data) throws Exception {
                                            SystemUtils.copyToBoard(getActivity(), String.format("分享首页 %s（@影像工坊）", data.short_url));
                                            AlertUtil.positive(getActivity(), "链接已复制到剪贴板");
                                        }
                                    });
                        }
                        break;
                    }
                    return isClickEvent;
                }
            });
        }

        /**
         * Builds the intro card: name, location, personal domain, first cover and QR code, shown
         * in a centred DialogPlus whose download button saves the card.
         */
        public void showIntro() {

            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.window_intro_self, null);
            ((TextView) contentView.findViewById(R.id.tv_photo_name)).setText(mPhotographerInfo.user_name);
            TextView tvLocation = (TextView) contentView.findViewById(R.id.tv_location);
            Views.setTextOrGone(tvLocation, mPhotographerInfo.location);
            TextView tvOwnUrl = (TextView) contentView.findViewById(R.id.tv_own_url);
            // A top-level domain takes priority; otherwise the subdomain gets the base domain
            // appended; with neither, the row is hidden.
            if (!TextUtils.isEmpty(mPhotographerInfo.homepage_top_domain)) {
                tvOwnUrl.setText(mPhotographerInfo.homepage_top_domain);
            } else if (!TextUtils.isEmpty(mPhotographerInfo.homepage_domain)) {
                tvOwnUrl.setText(mPhotographerInfo.homepage_domain + ".photostudio.example");
            } else {
                tvOwnUrl.setVisibility(View.GONE);
            }
            final ImageView imgCover = (ImageView) contentView.findViewById(R.id.img_self_intro); // 封面
            final ImageView imgQrCode = (ImageView) contentView.findViewById(R.id.iv_qr_code); // 二维码

            // Without covers the default cover drawable is loaded through the same crop-and-round
            // chain, so both cases look alike.
            if (mPhotographerInfo.covers.isEmpty()) {
                Glide.with(mActivity)
                        .load(R.drawable.bg_user_page_cover)
                        .transform(new BitmapTransformation[]{new CenterCrop(), new GlideRoundTransform(mActivity, DisplayUtils.dp2px(5), DisplayUtils.dp2px(5), 0, 0)})
                        .placeholder(new GlideHolderDrawable(imgCover, QiNiuImage.placeholder))
                        .error(new GlideHolderDrawable(imgCover, QiNiuImage.errorholder))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgCover);
            } else {
                Glide.with(mActivity)
                        .load(QiNiuImage.parse(mPhotographerInfo.covers.get(0).url, 1, imgCover.getLayoutParams().width, imgCover.getLayoutParams().height))
                        .transform(new BitmapTransformation[]{new CenterCrop(), new GlideRoundTransform(mActivity, DisplayUtils.dp2px(5), DisplayUtils.dp2px(5), 0, 0)})
                        .placeholder(new GlideHolderDrawable(imgCover, QiNiuImage.placeholder))
                        .error(new GlideHolderDrawable(imgCover, QiNiuImage.errorholder))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgCover);
            }

            // The QR code is written to a cache file on the io scheduler, decoded into a bitmap,
            // and set on the main thread.
            Observable
                    .just("http://customer.photostudio.example/plaza/photographer/" + mPhotographerInfo.id)
                    .map(new Function<String, Bitmap>() {
                        @Override
                        public Bitmap apply(@NonNull String s) throws Exception {
                            File file = Storages.cacheImage();
                            // The QR image is 200 by 200 and encodes the photographer's page URL.
                            QRCodeUtil.createQRImage(s, 200, 200, null, file.toString());
                            Bitmap bitmap = BitmapFactory.decodeFile(file.toString(), new BitmapFactory.Options());
                            // The temporary file is deleted at once.
                            // The decoded bitmap no longer depends on it.
                            file.delete();
                            return bitmap;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(@NonNull Bitmap bitmap) throws Exception {
                            imgQrCode.setImageBitmap(bitmap);
                        }
                    });

            DialogPlus.newDialog(getActivity())
                    .setContentHolder(new com.selmetia.selmetia.gihub.dialogplus.ViewHolder(contentView))
                    .setContentBackgroundResource(R.color.transparent)
                    .setInAnimation(R.anim.dialog_fade_down)
                    .setGravity(Gravity.CENTER)
                    .setOnClickListener(new com.selmetia.selmetia.gihub.dialogplus.OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            // Every click dismisses the card; the download button then also saves
                            // it from the holder view.
                            dialog.dismiss();
                            switch (view.getId()) {
                                case R.id.iv_download:
                                    saveIntro(dialog.getHolderView());
                                    break;
                            }
                        }

                        private void saveIntro(final View view) {
                            // Saving needs write-storage permission; a refusal only shows an
                            // alert.
                            requestPermissions(new PBActivity.RequestPermissionsListener() {
                                @Override
                                public void onPermissionsGranted() {
                                    LinearLayout QDImage = (LinearLayout) view.findViewById(R.id.ll_qdimage);
                                    // The drawing cache is enabled only for the capture and
                                    // disabled again afterwards, whether saving succeeded or
                                    // failed.
                                    QDImage.setDrawingCacheEnabled(true);
                                    Bitmap image = QDImage.getDrawingCache();

                                    // The PNG file is created under a fixed folder name with a
                                    // generated unique file name.
                                    File file = Storages.createFile("我的二维码", Storages.createUniqueName(), "png");
                                    try {
                                        Storages.saveBitmap(image, file, Bitmap.CompressFormat.PNG);
                                        AlertUtil.positive(getActivity(), "图片已保存到系统相册");
                                    } catch (Exception err) {
                                        DebugUtil.log(err, true);
                                        AlertUtil.negative(mActivity, "图片保存失败");
                                    }

                                    QDImage.setDrawingCacheEnabled(false);
                                }

                                @Override
                                public void onPermissionsRefused() {
                                    AlertUtil.negative(mActivity, "未获取存储权限,无法存储照片");
                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    })
                    .create().show();
        }

        @Override
        public void OnBannerClick(Object item, int position) {
            // The preview gets every cover URL and starts at the tapped one. Editing is allowed
            // only on the viewer's own page.
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < mPhotographerInfo.covers.size(); i++) {
                list.add(mPhotographerInfo.covers.get(i).url);
            }
            PreviewEditActivity.start(mActivity, list, position, data.id == PBApplication.user().id);
        }
    }

    /**
     * 作品
     */
    class WorkHolder extends RecyclerAdapter.Holder<WorkMeta> implements View.OnClickListener {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_pic_count)
        TextView mTvPicCount;
        @BindView(R.id.tv_read_count)
        PBTextView mTvReadCount;
        @BindView(R.id.tv_msg_count)
        PBTextView mTvMsgCount;
        @BindView(R.id.tv_date)
        TextView mTvDate;

        /**
         * The whole row opens the work's details.
         */
        public WorkHolder(ViewGroup parent) {
            super(parent, R.layout.main_my_home_item_work);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, WorkMeta data) {
            // The cover loads at screen width by the image view's layout height.
            loadImageMatchSize(mIvCover, data.cover_url, DisplayUtils.width, mIvCover.getLayoutParams().height);
            mTvTitle.setText(data.title);
            mTvPicCount.setText(String.valueOf(data.image_count));

            Views.setNumberOrGone(mTvReadCount, data.read_count);
            Views.setNumberOrGone(mTvMsgCount, data.h5_evaluation_count);
            // The creation time is parsed by CalendarUtil and shown as year-month-day.
            mTvDate.setText(DateFormat.format("yyyy-MM-dd", CalendarUtil.parse(data.createdAt)));
        }

        @Override
        public void onClick(View v) {
            // The page owner's id is passed with the work id.
            WorkDetailsActivity.start(mActivity, mPhotographerId, data.id);
        }
    }

    /**
     * 服务
     */
    class SeriesHolder extends RecyclerAdapter.Holder<SeriesMeta> implements View.OnClickListener {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_price)
        TextView mTvPrice;

        /**
         * The whole row opens the service's details.
         */
        public SeriesHolder(ViewGroup parent) {
            super(parent, R.layout.main_my_home_item_series);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, SeriesMeta data) {
            loadImageMatchSize(mIvCover, data.cover_url, DisplayUtils.width, mIvCover.getLayoutParams().height);

            mTvTitle.setText(data.name);
            // The line combines category name, number of retouched photos and shooting-time name;
            // category Wedding, 30 and 2 hours gives "Wedding   |   30张精修   |   2 hours拍摄".
            mTvContent.setText(String.format(Locale.CHINA, "%s   |   %d张精修   |   %s拍摄", CategoryManager.getInstance().getCategoryName(data.category_id), data.modify_num, data.dic_series_work_time.name));
            // An is_hide_price of 1 replaces the price with the negotiable-price text.
            if (data.is_hide_price == 1) {
                mTvPrice.setText("￥价格面议");
            } else {
                mTvPrice.setText("￥" + data.price);
            }
        }

        @Override
        public void onClick(View v) {
            SeriesDetailsActivity.start(mActivity, data.id);
            // The tap is logged with the photographer id and the service id.
            UserAction.add("【主页】点击某服务", "id", mPhotographerInfo.id, "sid", data.id);
        }
    }

    /**
     * 评价
     */
    class EvaluateHolder extends RecyclerAdapter.Holder<EvaluationInfo> {

        @BindView(R.id.iv_avatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.star)
        SimpleRatingBar mStar;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public EvaluateHolder(ViewGroup parent) {
            super(parent, R.layout.main_my_home_item_evaluate);
        }

        @Override
        protected void bindData(int position, EvaluationInfo data) {
            // Reviewer name and avatar come from the nested customer object.
            loadAvatarImage(mIvAvatar, data.tb_wx_customer.nickname, data.tb_wx_customer.avatar_url);
            mTvName.setText(data.tb_wx_customer.nickname);
            mStar.setRating(data.score);
            // An empty review text shows a default line.
            mTvContent.setText(TextUtils.isEmpty(data.text) ? "用户未输入评论" : data.text);

            // Dates are parsed here with Dates.parse, not the CalendarUtil used by WorkHolder.
            mTvDate.setText(DateFormat.format("yyyy年MM月dd日", Dates.parse(data.createdAt)));
        }

    }

    /**
     * 查看详细整体信息
     */
    @PBDialogFragment.Configuration(
            layout = R.layout.main_my_home_fragment_user_info,
            animations = R.style.animations_popup_in_drop_out,
            fitsSystemWindows = false
    )
    public static class UserInfoFragment extends PBDialogFragment implements Courier.Listener<UserInfoFragment.Parcel> {

        /**
         * Courier attaches the parcel to the new fragment, and the dialog is shown with an empty
         * tag.
         */
        public static void start(FragmentManager fragmentManager, Parcel parcel) {
            Courier.post(new UserInfoFragment(), parcel)
                    .show(fragmentManager, "");
        }

        /**
         * Supplies the photographer info when the parcel is delivered.
         */
        public interface Parcel {
            PhotographerInfo photographer();
        }

        @BindView(R.id.root)
        View mRoot;
        @BindView(R.id.ib_banner)
        ImageBanner mIbBanner;
        @BindView(R.id.iv_auth_avatar_top)
        AvatarImageView mIvAuthAvatarTop;
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_like)
        PBTextView mTvLike;
        @BindView(R.id.tv_order)
        PBTextView mTvOrder;
        @BindView(R.id.point)
        View mPoint;
        @BindView(R.id.tv_description)
        TextView mTvDescription;
        @BindView(R.id.tv_domain)
        TextView mTvDomain;

        /**
         * Taps on the root or on the banner close the dialog; the domain text opens in a browser.
         */
        @Override
        public void initView(Bundle savedInstanceState) {
            mTvDomain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent().setAction(Intent.ACTION_VIEW).setData(Uri.parse(String.format("https://%s", mTvDomain.getText()))));
                }
            });
            mIbBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object item, int position) {
                    dismiss();
                }
            });
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        /**
         * Fills the views from the delivered info, following HeadHolder's header binding.
         */
        @Override
        public void onParcelDelivery(Parcel parcel) {

            PhotographerInfo photographer = parcel.photographer();
            // Both branches are set so the background matches whether covers exist.
            if (photographer.covers.isEmpty()) {
                mIbBanner.setBackgroundResource(R.drawable.bg_user_page_cover);
            } else {
                mIbBanner.setBackground(null);
            }

            mIbBanner.setImages(
                    new ImageBanner.ImageLoader<ImageMeta>() {
                        @Override
                        public void displayImage(Context context, ImageView imageView, ImageMeta imageMeta) {
                            // Covers load through QiNiuImage.matchSize at screen width by the
                            // banner's height.
                            QiNiuImage.matchSize(mActivity, imageView, imageMeta.url, DisplayUtils.width, mIbBanner.getLayoutParams().height);
                        }
                    }, photographer.covers);

            QiNiuImage.avatar(mActivity, mIvAuthAvatarTop, photographer.user_name, photographer.avatar_url);
            // The verified mark is set separately from the avatar load, using the same is_v rule
            // as the header.
            mIvAuthAvatarTop.setVip(photographer.is_v == 1);

            mTvUserName.setText(photographer.user_name);
            Views.setTextOrDefault(mTvLocation, photographer.location, "未填写地址");
            Views.setNumberOrGone(mTvLike, photographer.work_like_count);
            Views.setNumberOrGone(mTvOrder, photographer.order_count);
            mPoint.setVisibility(mTvLike.getVisibility() == View.VISIBLE || mTvOrder.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

            if (TextUtils.isEmpty(photographer.description)) {
                mTvDescription.setText(R.string.default_description);
            } else {
                mTvDescription.setText(photographer.description);
            }

            // Same domain priority as the intro card: top-level domain, then subdomain plus base
            // domain, otherwise hidden.
            if (!TextUtils.isEmpty(photographer.homepage_top_domain)) {
                mTvDomain.setText(photographer.homepage_top_domain);
            } else if (!TextUtils.isEmpty(photographer.homepage_domain)) {
                mTvDomain.setText(String.format("%s.photostudio.example", photographer.homepage_domain));
            } else {
                mTvDomain.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Implemented by a host activity to receive the photographer's user name after each successful
     * details fetch.
     */
    public interface TitleCallback {
        void updateTitle(String title);
    }
}
