/*
 * Loads a work's live images once per view, sorts them by the chosen time and lays them out on a
 * 4-column grid as a time line split into half-hour groups. onResumeLazy reads the arguments and
 * fetches the list; on success it rebuilds the adapter with a date header before each group, the
 * image items, and a trailing end item. mPositionMap records the positions of headers and the end
 * item so the span lookup can stretch them across a full row. isLoaded stops repeat fetches on
 * later resumes until onDestroyViewLazy resets it along with the map.
 */
package com.selmetia.selmetia.app.workbench.work.live;

import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder$Bean;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.mine.LiveImageBean;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.MineServer;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonEmptyHolder;
import com.selmetia.selmetia.common.view.recyler.adapter.holder.CommonLoadingRecyclerAdapter;
import com.selmetia.selmetia.pages.photolive.dialog.PhotoLiveImagePreviewDialog;
import com.selmetia.selmetia.tools.image.ImageRequest;

import component.ui.app.fragment.BaseLazyFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// 日期线 TAB 展示
public class PhotoLiveDateLineLazyFragment extends BaseLazyFragment {

    /**
     * Time of the image that opened the current group; each following image's half-hour slot is
     * compared with this one's.
     */
    public long mLastDatePoint;

    public RecyclerView mRecycler;
    public CommonLoadingRecyclerAdapter mAdapter;

    /**
     * Raw map from adapter position (boxed Integer) to a group's opening time; only its keys are
     * read, by the span lookup.
     */
    public final HashMap mPositionMap = new HashMap();

    /**
     * Set only after a non-empty result is laid out, so an empty result or a failed request is
     * fetched again on the next resume.
     */
    public boolean isLoaded;

    // 作品 id
    public int mWork_id;

    @Override
    public final View getLayoutContent() {
        View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_recycler, null, false);
        mRecycler = contentView.findViewById(R.id.recycler);
        return contentView;
    }

    @Override
    public final void initDataLazy() {
        // Starts as a single-column list; onSuccess swaps in the 4-column grid once the items and
        // header positions are known.
        mRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
        mRecycler.setAdapter(mAdapter = new CommonLoadingRecyclerAdapter(this));
    }

    @Override
    public final void onResumeLazy() {
        Bundle bundle = getArguments();
        // Missing boolean arguments read as false, and a missing work_id reads as 0, which skips
        // the request entirely.
        if (bundle != null && (!isLoaded)) {
            mWork_id = bundle.getInt("work_id", 0);
            boolean sortByCreateTime = bundle.getBoolean("sort_by_create_time");
            boolean isDesc = bundle.getBoolean("isDesc");

            if (mWork_id != 0) {
                API.ask(MineServer.class)
                        .getLiveImages(mWork_id,1000,0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new APIObserver<List<LiveImageBean>>() {
                            // True once the fragment has lost its view or activity; onSuccess
                            // touches mAdapter, mRecycler and getActivity(), which need both.
                            @Override public final boolean discarded() {
                                return PhotoLiveDateLineLazyFragment.this.getView() == null
                                        || PhotoLiveDateLineLazyFragment.this.getActivity() == null;
                            }

                            @SuppressWarnings("ConstantConditions")
                            @Override public final void onSuccess(List<LiveImageBean> result) {

                                // An empty list shows a single empty-state row, still in the
                                // linear layout, and leaves isLoaded false.
                                if (result.isEmpty()) {
                                    mAdapter.clear(false);
                                    mAdapter.add_3(CommonEmptyHolder.class, new CommonEmptyHolder$Bean("暂无内容"));
                                    return;
                                }

                                mAdapter.clear(false);
                                mPositionMap.clear();
                                final boolean finalSortByCreateTime = sortByCreateTime;
                                final boolean finalIsDesc = isDesc;
                                // Long.compare avoids the overflow that subtracting two timestamps
                                // could hit; descending order just swaps the arguments.
                                Collections.sort(result, new Comparator<LiveImageBean>() {
                                    @Override
                                    public int compare(LiveImageBean o1, LiveImageBean o2) {
                                        long v01 = o1.getShotTimeLong(finalSortByCreateTime);
                                        long v02 = o2.getShotTimeLong(finalSortByCreateTime);

                                        return finalIsDesc
                                                ? Long.compare(v02, v01)
                                                : Long.compare(v01, v02);
                                    }
                                });

                                // The first image always opens a group, and its header is keyed as
                                // position 0, which relies on clear(false) leaving the list empty.
                                mLastDatePoint = result.get(0).getShotTimeLong(finalSortByCreateTime);
                                mPositionMap.put(0, mLastDatePoint);
                                // The header names the slot holding the time: for an image at
                                // 10:10, pointFormat(t - 30 min) gives 10:00 and pointFormat(t)
                                // gives 10:30, so the text is the date with 10:00, then ~10:30;
                                // substring(11) drops "yyyy.MM.dd ".
                                mAdapter.add_3(PointHolder.class,pointFormat(mLastDatePoint - (60 * 30 * 1000)) + "~" + pointFormat(mLastDatePoint).substring(11));
                                mAdapter.add_3(Holder.class,result.get(0));
                                for (int i = 1; i < result.size(); i++) {

                                    // A new row starts when the image falls in a different
                                    // half-hour slot than the current group, so each image stays
                                    // inside the bounds of its label.
                                    if (!pointFormat(result.get(i).getShotTimeLong(finalSortByCreateTime)).equals(pointFormat(mLastDatePoint))) {
                                        mLastDatePoint = result.get(i).getShotTimeLong(finalSortByCreateTime);
                                        mAdapter.add_3(PointHolder.class,pointFormat(mLastDatePoint - (60 * 30 * 1000)) + "~" + pointFormat(mLastDatePoint).substring(11) );
                                        // size() - 1 is the index of the header just added, which
                                        // is the position the span lookup will later be asked
                                        // about.
                                        mPositionMap.put(mAdapter.mItems.size() - 1, mLastDatePoint); // 放一个点位在列表里
                                    }
                                    mAdapter.add_3(Holder.class,result.get(i));
                                }
                                mAdapter.add_3(EndHolder.class,"");// 补充间距

                                // The end item's position is added too, so it also spans all 4
                                // columns; its value is simply the last group's time.
                                mPositionMap.put(mAdapter.mItems.size() - 1, mLastDatePoint); // 放一个点位在列表里

                                // Built only now because the lookup needs mPositionMap filled:
                                // headers and the end item take all 4 spans and each image takes
                                // 1, so images wrap four per row under their header.
                                GridLayoutManager grd = new GridLayoutManager(getActivity(), 4);
                                grd.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        // 点位和结尾占满一整行
                                        return mPositionMap.containsKey(position) ? 4 : 1;
                                    }
                                });
                                mRecycler.setLayoutManager(grd);
                                isLoaded = true;
                            }

                        });
            }
        }
    }

    @Override
    public final void onDestroyViewLazy() {
        // Clearing isLoaded and the map here makes the first onResumeLazy after the view is
        // rebuilt fetch and lay everything out again from scratch.
        if (mRecycler != null) {
            mRecycler.setAdapter(null);
        }
        isLoaded = false;
        mPositionMap.clear();
    }

    @SuppressWarnings("SimpleDateFormat")
    public static String pointFormat(long time) {
        DateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        long diff = time + (60 * 30 * 1000);
        diff = diff - (diff % (60 * 30 * 1000));
        return format.format(new Date(diff));
    }

    public class PointHolder extends CommonRecyclerAdapter.Holder<String> {

        public PointHolder(ViewGroup parent) {
            super(parent, R.layout.item_photo_live_date_line);
        }

        private TextView      mTvDateLine;
        private ImageView       mIvDateLinePoint;
        private ImageView       mIvDateLinePointTop;

        @Override
        public void bindView(View converView) {
            mTvDateLine = converView.findViewById(R.id.tv_date_line);
            mIvDateLinePoint = converView.findViewById(R.id.iv_date_line_point);
            mIvDateLinePointTop = converView.findViewById(R.id.iv_date_line_point_top);
        }

        @Override
        public void bindData(int position,String data, Object primaryData) {
            mTvDateLine.setText(data);
            // Only the header at list position 0 shows the top marker; every later header shows
            // the regular point instead.
            mIvDateLinePoint.setVisibility( position != 0 ? View.VISIBLE : View.GONE );
            mIvDateLinePointTop.setVisibility( position == 0 ? View.VISIBLE : View.GONE );
        }
    }

    public class Holder extends CommonRecyclerAdapter.Holder<LiveImageBean> implements View.OnClickListener{

        public Holder(ViewGroup parent) {
            super(parent, R.layout.item_photo_live_react);
            itemView.setOnClickListener(this);
        }

        private ImageView mIvLivePhotoReact;

        @Override
        public void bindView(View converView) {
            mIvLivePhotoReact = converView.findViewById(R.id.iv_live_photo_react);
        }

        @Override
        public void bindData(int i, LiveImageBean data, Object primaryData) {

            new ImageRequest(Glide.with(getActivity())
                    .load(data.getUrl() + "-liveImageThumb"))
                    .into(mIvLivePhotoReact);
        }

        @Override
        public void onClick(View v) {
            // Opens the preview for the image bound to this holder, with the fragment's work id,
            // the image id, its comment count and the base URL plus "-liveImageHD", where the
            // thumbnail above uses "-liveImageThumb".
            PhotoLiveImagePreviewDialog.show(getActivity().getSupportFragmentManager(),
                    new PhotoLiveImagePreviewDialog.ImageBean(mWork_id, data.getId(), data.getUrl() + "-liveImageHD", data.getComment_count())
            );
        }

    }

    public class EndHolder extends CommonRecyclerAdapter.Holder<String> {

        public EndHolder(ViewGroup parent) {
            super(parent, R.layout.item_photo_live_end);
        }

        @Override
        public void bindView(View converView) {
        }
    }

    @Override
    public final String toString() {
        return "图片直播时间线";
    }

}
