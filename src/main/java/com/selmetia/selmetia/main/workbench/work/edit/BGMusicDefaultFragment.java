/*
 * Shows the server's background music catalogue as one flat list under sticky category headers,
 * with a check mark on the row whose id matches the selected id. The grouped response is flattened
 * in order, and the selected row's index is recorded. A custom adapter that keeps the same flat
 * list answers header queries by row index. A row click marks the row at once and reports the
 * track through the base class's changeSelectedMusic.
 */
package com.selmetia.selmetia.main.workbench.work.edit;
import com.selmetia.selmetia.utils.recycler.ID;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Other;
import com.selmetia.selmetia.base.PBFragment;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

public class BGMusicDefaultFragment extends BGMusicFragment {

    /**
     * The id is stored in the fragment's arguments by the base class and read back in onCreate.
     */
    public static BGMusicDefaultFragment newInstance(int selectedMusicId) {
        return newInstance(selectedMusicId, new BGMusicDefaultFragment());
    }

    @Override
    public String initPageTitle() {
        return "背景音乐";
    }

    @Override
    public void initView() {
        super.initView();

        API.ask(Other.class).bgMusic().enqueue(new PBFragment.FragmentCallBack<List<Other.Musics>>() {
            @Override
            public void onSuccess(boolean modify, List<Other.Musics> bgMusicses) throws Exception {

                // 遍历出所有的音乐
                List<Other.Music> list = new ArrayList<>();
                // Appending group by group keeps each category's tracks contiguous, which the
                // header decoration needs to draw one header per run of rows.
                for(Other.Musics m : bgMusicses){
                    list.addAll(m.musics);
                }

                // 初始化 ------------------------------------------------------------------------------
                initSelectedPosition(list);
                // The adapter gets the same list the rows are built from, so row i and
                // mMusicses.get(i) are the same track.
                mAdapter = new StickyHeadersUniversalRecyclerAdapter(BGMusicDefaultFragment.this, list);
                mAdapter.addItems(list, MusicHolder.class);

                mRecycler.setAdapter(mAdapter);
                // The decoration asks the adapter for a header id per row and starts a new header
                // where consecutive ids differ.
                mRecycler.addItemDecoration(new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) mAdapter));
            }
        });
    }

    private static class StickyHeadersUniversalRecyclerAdapter extends UniversalRecyclerAdapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        private List<Other.Music> mMusicses;

        private StickyHeadersUniversalRecyclerAdapter(Object itemParent, List<Other.Music> musicses) {
            super(itemParent, false);
            // 获取所有的音乐 ---------------------------------------------------------
            mMusicses = musicses;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows in the same category return the same id and so share one header; three tracks
            // in one category give three equal ids and a single header above them.
            return mMusicses.get(position).category_name.hashCode();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(RecyclerView parent) {
            // Headers are plain group rows whose root view is the TextView filled in bindData.
            return new GroupHolder( parent);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GroupHolder) holder).bindData(position, mMusicses.get(position).category_name);
        }
    }

    private static class GroupHolder extends UniversalRecyclerAdapter$Holder<String> {
        private GroupHolder(ViewGroup parent) {
            super(parent, R.layout.bgmusic_item_bg_group);
        }

        @Override
        protected void bindData(int position, String s) {
            ((TextView) itemView).setText(s);
        }
    }

    private class MusicHolder extends UniversalRecyclerAdapter$Holder<Other.Music> implements View.OnClickListener {
        @ID(R.id.tv_music)
        private TextView mMusic;
        @ID(R.id.iv_selected)
        private ImageView mSelected;

        public MusicHolder(ViewGroup parent) {
            super(parent, R.layout.bgmusic_item_bg);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int position, Other.Music bean) {
            // Redrawn on every bind, so a notifyItemChanged on the previously selected row clears
            // its mark once the selected id has changed.
            mSelected.setVisibility(bean.id == getSelectedMusicId() ? View.VISIBLE : View.INVISIBLE);
            mMusic.setText(bean.name);
        }

        @Override
        public void onClick(View v) {
            // The mark shows at once; the old row is cleared by the notify inside
            // changeSelectedMusic.
            mSelected.setVisibility(View.VISIBLE);
            // getAdapterPosition gives the row's current index, which becomes the new
            // mSelectedMusicPosition.
            changeSelectedMusic(getAdapterPosition(), data);
        }
    }

}
