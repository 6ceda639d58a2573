/*
 * Lists background music entries grouped under category headers, marks the selected entry, and on
 * tap posts event 106 through EventManager with the entry's id and URL. A row shows a header when
 * it is the first row or its category name differs from the row above, so the list must already be
 * ordered by category for each header to appear once. Each item view is tagged with one of the
 * three sticky constants and carries its category name as content description.
 */
package com.selmetia.selmetia.ui.activity.creatework.adapter.music;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.entity.WorkBgMusic;
import com.selmetia.selmetia.event.EventManager;

import java.util.List;

public class MusicBackgroundAdapter extends RecyclerView.Adapter<MusicBackgroundAdapter.MusicBackgroundHolder> {

    /**
     * Tag values set on item views: the first row, a row that starts a new category, and a row
     * inside the current category.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;

    private Context mContext;
    private List<WorkBgMusic> mMusics;
    private int mSelectedMusicId;

    public MusicBackgroundAdapter(Context context, List<WorkBgMusic> musics, Integer selectedMusicId) {
        mContext = context;
        mMusics = musics;
        mSelectedMusicId = selectedMusicId;
    }

    @Override
    public MusicBackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.recycler_item_bgmusic, parent, false);
        return new MusicBackgroundHolder(itemView);
    }

    /**
     * Only stores the id; the check mark moves once the rows are bound again.
     */
    public void setSelectedMusic(int id) {
        mSelectedMusicId = id;
    }

    @Override
    public void onBindViewHolder(MusicBackgroundHolder holder, final int position) {
        final WorkBgMusic music = mMusics.get(position);
        holder.tvMusic.setText(music.name);
        if (music.getId() == mSelectedMusicId) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else
            holder.ivSelected.setVisibility(View.GONE);

        holder.groupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the selection used by later binds; no notify call is made here, so
                // visible rows keep their marks until rebound.
                mSelectedMusicId = music.getId();
                Bundle bundle = new Bundle();
                bundle.putInt("MusicId", music.getId());
                bundle.putString("MusicUrl", music.url);
                EventManager.getInstance().post(106, bundle);
            }
        });

        // Example with categories A, A, B: position 0 gets FIRST_STICKY_VIEW, position 1 matches
        // the row above and gets NONE_STICKY_VIEW, position 2 differs and gets HAS_STICKY_VIEW.
        if (position == 0) {
            holder.tvStickyHeader.setVisibility(View.VISIBLE);
            holder.tvStickyHeader.setText(music.categoryName);
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else if (!TextUtils.equals(music.categoryName, mMusics.get(position - 1).categoryName)) {
            holder.tvStickyHeader.setVisibility(View.VISIBLE);
            holder.tvStickyHeader.setText(music.categoryName);
            holder.itemView.setTag(HAS_STICKY_VIEW);
        } else {
            holder.tvStickyHeader.setVisibility(View.GONE);
            holder.itemView.setTag(NONE_STICKY_VIEW);
        }
        // Set on every row, including those without a visible header, so each view exposes its
        // category name.
        holder.itemView.setContentDescription(music.categoryName);
    }

    @Override
    public int getItemCount() {
        return mMusics != null ? mMusics.size() : 0;
    }

    public class MusicBackgroundHolder extends RecyclerView.ViewHolder {

        private TextView tvMusic;
        private ImageView ivSelected;
        private ViewGroup groupRoot;
        private TextView tvStickyHeader;

        public MusicBackgroundHolder(View itemView) {
            super(itemView);
            tvStickyHeader = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            groupRoot = (ViewGroup) itemView.findViewById(R.id.group_root);
            tvMusic = (TextView) itemView.findViewById(R.id.tv_music);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
