/*
 * Builds the discovery feed in one RecyclerView adapter, filled as a chain that starts in
 * onPreShow. Articles are requested first. If addOrChange places them in slot 0, handpicked works
 * are requested for slot 1. If those are placed, a load-more row is added, which pages further
 * works into slot 2 through onLoadmore. Each slot has its own holder: a looping banner of
 * articles, a horizontal strip of handpicks, and one card per work. Clicks open an article's web
 * page, a work's details or a photographer's home screen, and taps on work cards are also logged.
 */
package com.selmetia.selmetia.main.my.plaza;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Plaza;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.api.Work;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.base.PBRecyclerLazyFragment;
import com.selmetia.selmetia.main.common.WebViewActivity;
import com.selmetia.selmetia.main.my.home.HomeActivity;
import com.selmetia.selmetia.main.workbench.work.WorkDetailsActivity;
import com.selmetia.selmetia.utils.DisplayUtils;
import com.selmetia.selmetia.utils.Views;
import com.selmetia.selmetia.utils.recycler.RecyclerAdapter;
import com.selmetia.selmetia.utils.recycler.RecyclerLoadmoreHolder;
import com.selmetia.selmetia.view.AvatarImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 发现
 */
public class PlazaFragment extends PBRecyclerLazyFragment implements RecyclerLoadmoreHolder.Listener {

    @Override
    public String toString() {
        return "发现";
    }

    @Override
    protected void onPreShow() {
        loadContent();
        requestArticles();
    }

    /**
     * First link of the chain: handpicks are requested only when addOrChange returns true, so the
     * rest of the feed waits for the articles.
     */
    private void requestArticles() {
        API.ask(Plaza.class).sysArticles()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecyclerFragmentObserver<List<Plaza.SysArticle>>() {
                    @Override
                    public void reload() {
                        // Retrying repeats this request.
                        requestArticles();
                    }

                    @Override
                    public void onSuccess(List<Plaza.SysArticle> articles) {
                        if (mAdapter.addOrChange(0, ArticleHolder.class, articles)) {
                            requestHandpicks();
                        }
                    }
                });
    }

    /**
     * Second link: the load-more row is added only when addOrChange for slot 1 returns true, so
     * paging starts only after the handpicks are placed.
     */
    private void requestHandpicks() {
        API.ask(Work.class).handpicksWorks(-1, 110000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecyclerFragmentObserver<List<Work.Info>>() {
                    @Override
                    public void reload() {
                        // A retry here restarts from the article request, not from the handpicks
                        // request.
                        requestArticles();
                    }

                    @Override
                    public void onSuccess(List<Work.Info> tops) {
                        if (mAdapter.addOrChange(1, HandpicksHolder.class, tops)) {
                            // The manager gets 10 and this fragment as its listener, so its page
                            // requests arrive in onLoadmore.
                            mAdapter.add(RecyclerLoadmoreHolder.class,
                                    new RecyclerLoadmoreHolder.Manager(mAdapter, 10, PlazaFragment.this));
                        }
                    }
                });
    }

    @Override
    public void onLoadmore(final RecyclerLoadmoreHolder.Manager manager, int page, int size) {
        // take(1) ends the stream after the first list, so each page reports to the manager only
        // once. Success puts the works into slot 2 as WorkHolder rows, and failure calls
        // manager.onFailure.
        API.ask(Work.class).findWorks(-1, page, size)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PBFragment.FragmentObserver<List<Work.Info>>() {
                    @Override
                    public void onSuccess(List<Work.Info> works) {
                        manager.onSuccess(2, WorkHolder.class, works);
                    }

                    @Override
                    public void onFailure(String msg) {
                        manager.onFailure();
                    }
                });
    }

    /**
     * Slot 0 row: shows the article list as a looping banner that turns on its own only while the
     * row is attached to the window.
     */
    class ArticleHolder extends RecyclerAdapter.Holder<List<Plaza.SysArticle>> implements OnItemClickListener {

        @BindView(R.id.banner)
        ConvenientBanner<Plaza.SysArticle> mBanner;

        public ArticleHolder(ViewGroup parent) {
            super(parent, R.layout.plaza_article);
            mBanner.setOnItemClickListener(this);
            mBanner.setCanLoop(true);
        }

        @Override
        protected void bindData(int position, List<Plaza.SysArticle> articles) {
            // Each bind gives the banner a new page factory. Every page is a center-cropped
            // ImageView, with its image loaded at screen width by 135dp.
            mBanner.setPages(new CBViewHolderCreator() {
                @Override
                public com.bigkoo.convenientbanner.holder.Holder<Plaza.SysArticle> createHolder() {
                    return new com.bigkoo.convenientbanner.holder.Holder<Plaza.SysArticle>() {
                        private ImageView mImageView;

                        @Override
                        public View createView(Context context) {
                            mImageView = new ImageView(context);
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return mImageView;
                        }

                        @Override
                        public void UpdateUI(Context context, int position, Plaza.SysArticle data) {
                            loadImageMatchSize(mImageView,
                                    data.cover_url,
                                    DisplayUtils.width,
                                    DisplayUtils.dp2px(135));
                        }
                    };
                }
            }, articles);
        }

        @Override
        protected void onViewAttachedToWindow() {
            // Pages turn every 3000 ms while the row is attached; stopping on detach keeps an
            // off-screen banner from cycling.
            mBanner.startTurning(3000);
        }

        @Override
        protected void onViewDetachedFromWindow() {
            mBanner.stopTurning();
        }

        @Override
        public void onItemClick(int position) {
            // position indexes the bound article list. The article's content field is opened as
            // the page URL, under the article's title.
            final Plaza.SysArticle article = data.get(position);
            WebViewActivity.start(getActivity(), new WebViewActivity.WebViewProvider() {
                @Override
                public String getTitle() {
                    return article.title;
                }

                @Override
                public String getUrl() {
                    return article.content;
                }
            });

        }
    }

    /**
     * Slot 1 row: a horizontal nested RecyclerView whose adapter is created once per holder and
     * reused on every bind.
     */
    class HandpicksHolder extends RecyclerAdapter.Holder<List<Work.Info>> {

        @BindView(R.id.recycler_top)
        RecyclerView mRecyclerTop;

        private final RecyclerAdapter mTopAdapter;

        public HandpicksHolder(ViewGroup parent) {
            super(parent, R.layout.main_my_plaza_item_handpicks);
            mTopAdapter = new RecyclerAdapter(PlazaFragment.this);
            mRecyclerTop.setAdapter(mTopAdapter);
            mRecyclerTop.setLayoutManager(new LinearLayoutManager(parent.getContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false));
            // With no item animator, the clear-and-add on each bind swaps the items without
            // animating them.
            mRecyclerTop.setItemAnimator(null);
        }

        @Override
        protected void bindData(int position, List<Work.Info> tops) {
            // Clearing first makes each bind replace the earlier handpicks instead of adding to
            // them.
            mTopAdapter.clear().add(HandpickHolder.class, tops);
        }
    }

    /**
     * One handpicked work. The item view itself is the ImageView, so it is cast directly when the
     * cover loads, and a tap opens the work's details.
     */
    private class HandpickHolder extends RecyclerAdapter.Holder<Work.Info> implements View.OnClickListener {

        public HandpickHolder(ViewGroup parent) {
            super(parent, R.layout.main_my_plaza_item_handpick);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Work.Info top) {
            loadImageMatchView((ImageView) itemView, top.cover_url);
        }

        @Override
        public void onClick(View v) {
            // Identifies the work by its photographer's id and its own id, both taken from the
            // bound data.
            WorkDetailsActivity.start(getActivity(),
                    data.photographer.id,
                    data.id);
        }
    }

    /**
     * Slot 2 card for a paged work. The avatar and the rest of the card share one click handler,
     * which tells them apart by view id.
     */
    class WorkHolder extends RecyclerAdapter.Holder<Work.Info> implements View.OnClickListener {

        @BindView(R.id.iv_cover)
        ImageView mIvCover;
        @BindView(R.id.iv_avatar)
        AvatarImageView mIvAvatar;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_read_count)
        TextView mTvReadCount;
        @BindView(R.id.tv_like_count)
        TextView mTvLikeCount;
        @BindView(R.id.tv_order)
        TextView mTvOrder;

        public WorkHolder(ViewGroup parent) {
            super(parent, R.layout.main_my_plaza_item_work);
            itemView.setOnClickListener(this);
            mIvAvatar.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Work.Info work) {
            // The cover is requested at screen width minus 16dp and at the height set in the
            // layout.
            loadImageMatchSize(mIvCover, work.cover_url, DisplayUtils.width - DisplayUtils.dp2px(16),
                    mIvCover.getLayoutParams().height);
            // An is_v of 1 becomes true; any other value is passed as false.
            loadAvatarImage(mIvAvatar,
                    work.photographer.user_name,
                    work.photographer.is_v == 1,
                    work.photographer.avatar_url);
            mTvTitle.setText(work.title);
            mTvReadCount.setText(String.valueOf(work.read_count));
            mTvLikeCount.setText(String.valueOf(work.favor_count));
            Views.setNumberOrGone(mTvOrder, work.photographer.order_count);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A tap on the avatar opens the photographer's home screen and is logged. Any
                // other tap, including one on the card, opens the work's details and is logged
                // both to statistics and as a user action.
                case R.id.iv_avatar:
                    HomeActivity.start(mActivity, data.photographer.id);
                    statistics().click("发现页点击摄影师", "id", data.photographer.id);
                    break;
                default:
                    WorkDetailsActivity.start(mActivity,
                            data.photographer.id,
                            data.id);
                    statistics().click("发现页点击作品",
                            "owner_id", data.photographer.id,
                            "wid", data.id);
                    UserAction.add("发现页查看某个作品", "owner_id", data.photographer.id, "wid", data.id);
                    break;
            }
        }
    }
}
