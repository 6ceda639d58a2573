/*
 * Lists a work's live images and lets the user switch between sub-albums. onResumeLazy reads
 * work_id and fetches the sub-album list. It shows a horizontal tag strip when there is more than
 * one sub-album, then chains into the image request with sub-album id 0, whose result goes to an
 * OrderDetailObserver built on this fragment. Tapping a tag records it in mCurrentSubAlbumId,
 * recolors the strip and requests that sub-album's images through the same kind of observer.
 * switchShowMode swaps the main recycler between a two-column staggered layout with mFallAdapter
 * and a four-column grid with mNormalAdapter.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.mine.LiveImageBean;
import com.selmetia.selmetia.api.server.MineServer;
import com.selmetia.selmetia.base.js.OrderDetailObserver;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;

import component.ui.app.fragment.BaseLazyFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品图片直播列表
 */
public class PhotoLiveLazyFragment extends BaseLazyFragment {
    /**
     * Checked in onResumeLazy to skip fetching again; onDestroyViewLazy resets it so a new view
     * requests again.
     */
    public boolean isLoaded;
    public RecyclerView mRecycler;
    public LinearLayoutCompat llEmpty;

    /**
     * Read by getMaxThumbImage, which needs it to be non-null.
     */
    public List mLiveImageBeans;
    //瀑布流适配器
    public PhotoLiveLazyFragment$FallAdapter mFallAdapter;
    //普通网格适配器
    public PhotoLiveLazyFragment$FallAdapter mNormalAdapter;

    /*切换的子相册列表*/
    public RecyclerView mRvSubAlbum;
    /*子相册列表切换适配器*/
    public CommonRecyclerAdapter mSubAdapter;
    /*当前选择的相册id*/
    public int mCurrentSubAlbumId = 0;
    public int mWork_id;

    @Override
    public final View getLayoutContent() {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_live_image_list, null, false);
        mRecycler = view.findViewById(R.id.recycler);
        mRvSubAlbum = view.findViewById(R.id.rv_sub_album);
        llEmpty = view.findViewById(R.id.ll_empty);
        return view;
    }

    /**
     * Returns thumbnail URLs for at most the first seven images: 3 images give 3 URLs, 20 images
     * give 7, and an empty list gives an empty result.
     */
    public final ArrayList<String> getMaxThumbImage() {
        ArrayList<String> result = new ArrayList<>();
        final int MAX_IMAGE = 7;
        int max = Math.min(mLiveImageBeans.size(), MAX_IMAGE);
        for (int i = 0; i < max; i++) {
            result.add(((LiveImageBean) mLiveImageBeans.get(i)).getUrl() + "-liveImageThumb");
        }
        return result;
    }

    @Override
    public final void initDataLazy() {
        mRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // A loading adapter fills the list until the image request answers; it is not kept in a
        // field.
        mRecycler.setAdapter(new CommonLoadingRecyclerAdapter(this));
    }

    @Override
    public final void onDestroyViewLazy() {
        if (mRecycler != null) {
            mRecycler.setAdapter(null);
        }
        isLoaded = false;
    }

    @Override
    public final void onResumeLazy() {
        // Nothing is requested without arguments, or once isLoaded is set.
        if (getArguments() == null || isLoaded) return;
        /*取出作品id*/
        mWork_id = getArguments().getInt("work_id", 0);
        // A missing work_id reads as 0 and stops here.
        if (mWork_id == 0) return;
        /*请求子相册列表*/
        API.ask(MineServer.class).getLiveSubAlbumCount(mWork_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //显示切换列表
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object o) {
                        // apply runs on the main thread because observeOn comes before flatMap,
                        // which is what lets it change the views below.
                        List liveImages = (List) o;
                        //子相册多于一个才展示
                        if (liveImages.size() > 1) {
                            mRvSubAlbum.setVisibility(View.VISIBLE);
                            // A fresh adapter is built on each resume that passes the guards, and
                            // SubAlbumHolder.onClick uses this field to redraw the tags.
                            mSubAdapter = new CommonRecyclerAdapter(PhotoLiveLazyFragment.this);
                            mRvSubAlbum.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
                            mRvSubAlbum.setAdapter(mSubAdapter);
                            mSubAdapter.add(liveImages, SubAlbumHolder.class);
                        } else {
                            mRvSubAlbum.setVisibility(View.GONE);
                        }
                        // The third argument is 0 here and the tapped sub-album id in
                        // SubAlbumHolder.onClick, so the first load matches the initial
                        // mCurrentSubAlbumId of 0.
                        return API.ask(MineServer.class).getLiveImages(mWork_id, 1000, 0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //显示直播列表
                .subscribe(new OrderDetailObserver(this));
    }

    //切换布局展示
    public final void switchShowMode(boolean isSpecial) {
        // true gives two staggered columns with the waterfall adapter and false a four-column grid
        // with the normal one; the layout manager and the adapter are swapped together so each
        // adapter's cells match its layout.
        mRecycler.setLayoutManager(isSpecial ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) : new GridLayoutManager(getActivity(), 4));
        mRecycler.setAdapter(isSpecial ? mFallAdapter : mNormalAdapter);
    }

    @Override
    public final String toString() {
        return "图片直播页";
    }

    public class SubAlbumHolder extends CommonRecyclerAdapter.Holder<MineServer.SubAlbumInfo> implements View.OnClickListener {

        /**
         * Set in bindView; bindData uses it without a null check.
         */
        TextView mTvSubAlbumTag;

        public SubAlbumHolder(ViewGroup parent) {
            super(parent, R.layout.item_sub_album);
        }

        @Override
        public void bindData(int index, MineServer.SubAlbumInfo payload) {
            //颜色根据当前选择切换
            mTvSubAlbumTag.setTextColor(getResources().getColor(payload.id == mCurrentSubAlbumId ? R.color.pb_color_live_green : R.color.textContentAssistant));
            // The label is the name followed by the image count in parentheses, so a sub-album
            // named A with 12 images shows A(12).
            mTvSubAlbumTag.setText(String.format("%s(%d)", payload.name, payload.image_count));
            // The listener is set again on every bind; onClick reads data, the bean bound at that
            // moment.
            mTvSubAlbumTag.setOnClickListener(this);
        }

        @Override
        public void bindView(View root) {
            super.bindView(root);
            mTvSubAlbumTag = root.findViewById(R.id.tv_sub_album_tag);
        }

        @Override
        public void onClick(View v) {
            //切换子相册ID
            mCurrentSubAlbumId = data.id;
            // Rebinds every tag so the new selection turns green and the old one reverts, because
            // bindData picks the color by comparing each id with mCurrentSubAlbumId.
            mSubAdapter.notifyDataSetChanged();
            //切换显示
            API.ask(MineServer.class).getLiveImages(mWork_id, 1000, data.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new OrderDetailObserver(PhotoLiveLazyFragment.this));
        }
    }

}
