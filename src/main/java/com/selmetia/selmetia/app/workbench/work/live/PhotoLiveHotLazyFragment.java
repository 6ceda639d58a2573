/*
 * Shows a work's popular live images as a full-width vertical list and labels the first three with
 * a rank. initDataLazy puts a loading adapter on the recycler. onResumeLazy reads work_id from the
 * arguments, asks MineServer for the hot images and, on the main thread, replaces the adapter's
 * rows with either one empty-state row or one Holder per image. isLoaded stops later resumes from
 * fetching again once a non-empty list has shown, and onDestroyViewLazy detaches the adapter and
 * clears the flag so a recreated view loads again. Tapping a row opens a preview dialog for that
 * image.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder$Bean;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.mine.LiveImageBean;
import com.selmetia.selmetia.api.server.MineServer;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;
import com.selmetia.selmetia.pages.photolive.dialog.PhotoLiveImagePreviewDialog;
import com.selmetia.selmetia.tools.image.ImageRequest;

import component.ui.app.fragment.BaseLazyFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class PhotoLiveHotLazyFragment extends BaseLazyFragment {

    /**
     * Set only after a non-empty result is shown, so an empty result or a request that never
     * succeeds lets the next resume ask again.
     */
    public boolean isLoaded;

    /*更新列表控件*/
    public RecyclerView mRecycler;

    /*后台请求中显示的列表*/
    public CommonLoadingRecyclerAdapter mAdapter;

    /**
     * Read from the arguments on resume; each Holder reads it again when its row is tapped, to
     * pass it to the preview dialog.
     */
    public int mWork_id;

    @Override
    public final View getLayoutContent() {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_recycler, null, false);
        // Cached because initDataLazy and the request callback both use it without a null check,
        // so getLayoutContent must run before them.
        mRecycler = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public final void initDataLazy() {
        mRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // onSuccess later clears and refills this adapter, so it must exist before a response
        // arrives.
        mAdapter = new CommonLoadingRecyclerAdapter(this);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public final void onDestroyViewLazy() {
        if (mRecycler != null) {
            mRecycler.setAdapter(null);
        }
        // Cleared so that the next onResumeLazy on a fresh view requests the list again instead of
        // leaving the loading adapter in place.
        isLoaded = false;
    }

    @Override
    public final void onResumeLazy() {
        if (getArguments() != null && !isLoaded) {
            /*间隔进入会再次请求*/
            mWork_id = getArguments().getInt("work_id", 0);
            // A missing work_id reads as 0 and skips the request, leaving the loading adapter
            // showing.
            if (mWork_id != 0) {
                /*请求图片直播热门列表*/
                API.ask(MineServer.class).getLiveHotImages(mWork_id, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        /*展示*/
                        .subscribe(new SelmeTiaActivity.ActivityObserver(this, (byte) 2) {
                            @Override
                            public void onSuccess(Object o) {
                                List liveImageBeans = (List) o;
                                // An empty reply shows a single empty-state row with the
                                // no-content text and leaves isLoaded false.
                                if (liveImageBeans.isEmpty()) {
                                    mAdapter.clear(false);
                                    mAdapter.add(CommonEmptyHolder.class, new CommonEmptyHolder$Bean("暂无内容"));
                                } else {
                                    mRecycler.setLayoutManager(new LinearLayoutManager(PhotoLiveHotLazyFragment.this.getContext()));
                                    mAdapter.clear(false);
                                    // The adapter was just cleared, so each LiveImageBean becomes
                                    // one Holder row numbered from 0, and that index drives the
                                    // rank label in bindData.
                                    mAdapter.add(liveImageBeans, PhotoLiveHotLazyFragment.Holder.class);
                                    isLoaded = true;
                                }
                            }
                        });
            }
        }
    }

    @Override
    public final String toString() {
        return "图片直播热门页";
    }

    public class Holder extends CommonRecyclerAdapter.Holder<LiveImageBean> implements View.OnClickListener {

        private ImageView mIvLivePhotoReact;
        private TextView mTvImageRank;

        public Holder(ViewGroup parent) {
            super(parent, R.layout.item_photo_live_hot);
            // One listener per holder; the click reads whichever bean is bound at that moment, so
            // it does not need resetting when the view is recycled.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindView(View root) {
            mIvLivePhotoReact = root.findViewById(R.id.iv_live_photo_react);
            mTvImageRank = root.findViewById(R.id.tv_image_rank);
        }

        @Override
        public void bindData(int index, LiveImageBean bean, Object payload) {
            // Sizes the image to the full screen width and keeps its aspect ratio: on a 1080-pixel
            // screen a 2000x1500 image gets height 1080 / 2000 * 1500 = 810, and the float cast
            // keeps 1080 / 2000 from truncating to 0.
            ViewGroup.LayoutParams LayoutParams = mIvLivePhotoReact.getLayoutParams();
            LayoutParams.width = component.utilities.android.DisplayUtils.width;
            float realHeight = bean.getHeight();
            LayoutParams.height = (int) ((float) component.utilities.android.DisplayUtils.width / bean.getWidth() * realHeight);
            mIvLivePhotoReact.setLayoutParams(LayoutParams);

            //加载图片
            new ImageRequest(Glide.with(PhotoLiveHotLazyFragment.this.getActivity()).load(bean.getUrl() + "-liveImageHD")).into(mIvLivePhotoReact);

            //展示排名标签
            if (index < 3) {
                // Only positions 0 to 2 get a label, and it is shown one-based, so index 2 reads
                // NO.3.
                mTvImageRank.setVisibility(View.VISIBLE);
                mTvImageRank.setText(String.format("NO.%d", index + 1));
            } else {
                // Hidden explicitly because a recycled view may still show the label from an
                // earlier top-three row.
                mTvImageRank.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // data is the bean last bound to this holder; the preview gets the work id, the image
            // id, the HD image URL and the comment count.
            PhotoLiveImagePreviewDialog.show(
                    PhotoLiveHotLazyFragment.this.getActivity().getSupportFragmentManager(),
                    new PhotoLiveImagePreviewDialog.ImageBean(mWork_id, data.getId(), data.getUrl() + "-liveImageHD", data.getComment_count())
            );
        }
    }
}
