/*
 * Lets the user pick albums for a series: it loads every album into the list and marks the ones
 * already chosen. Tapping a row remembers that album and opens its details page. That page's
 * choose and unchoose events then update the chosen list here, and each change redraws the rows
 * and posts a copy of the list as an UpdateAlbums event.
 */
package com.selmetia.selmetia.main.workbench.series;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Album;
import com.selmetia.selmetia.api.Series;
import com.selmetia.selmetia.base.PBRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.utils.Event;
import com.selmetia.selmetia.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 套系的相册选配：列出可选相册，已选的标出；点开相册选配或取消选配后，把套系的相册列表以UpdateAlbums发给套系编辑页
 */
@Title("相册选配")
public class SeriesAlbumListActivity extends PBRecyclerActivity {

    private static final String ARG_ALBUMS = "ALBUMS";

    /**
     * Always passes an ArrayList, copied from the caller's list or empty for null, so initView can
     * read it back as a Serializable extra and the caller's list is never changed here.
     */
    public static void start(Context context, List<Series.SeriesDetails.AlbumsBean> albums) {
        context.startActivity(new Intent(context, SeriesAlbumListActivity.class)
                .putExtra(ARG_ALBUMS, albums == null ? new ArrayList<>() : new ArrayList<>(albums)));
    }

    private ArrayList<Series.SeriesDetails.AlbumsBean> mChosen;
    /**
     * 正在选配的相册，选配结果(AlbumConfigBean)不带名称和封面，从这里取
     */
    private Album.AlbumBean mOpened;

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        super.initView();
        // If the extra is missing, the screen starts with nothing chosen rather than failing on a
        // null list.
        mChosen = (ArrayList<Series.SeriesDetails.AlbumsBean>) getIntent().getSerializableExtra(ARG_ALBUMS);
        if (mChosen == null) {
            mChosen = new ArrayList<>();
        }
        requestAlbums();
    }

    private void requestAlbums() {
        API.ask(Album.class).list().enqueue(new RecyclerActivityCallBack<List<Album.AlbumBean>>() {
            @Override
            public void onSuccess(boolean isNew, List<Album.AlbumBean> albums) throws Exception {
                // Each successful load replaces all rows, so a reload never shows an album twice.
                mAdapter.clear();
                mAdapter.addItems(albums, AlbumHolder.class);
            }

            @Override
            public void reload() {
                // A reload repeats the same request with a new callback.
                requestAlbums();
            }
        });
    }

    /**
     * Linear search by album id: returns the position in mChosen, or -1 when that album is not
     * chosen.
     */
    private int indexOfChosen(int albumId) {
        for (int i = 0; i < mChosen.size(); i++) {
            if (mChosen.get(i).id == albumId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 相册详情页选配了一种配置(event_type 4)
     */
    @Subscribe
    public void onAlbumChoose(Album.AlbumConfigBean config) {
        // Other event types of this payload are ignored here.
        if (config.event_type != 4) {
            return;
        }
        Series.SeriesDetails.AlbumsBean album = new Series.SeriesDetails.AlbumsBean();
        album.id = config.album_id;
        album.suit_id = config.album_suit_config_id;
        album.size_id = config.album_size_config_id;
        // Name and cover are copied only when the event is for the album opened from this list;
        // otherwise those fields stay unset.
        if (mOpened != null && mOpened.id == config.album_id) {
            album.name = mOpened.name;
            album.cover_url = mOpened.cover_url;
        }
        // Replacing an existing entry keeps at most one entry per album id, so choosing a new size
        // or suit for album 7 overwrites its earlier entry.
        int index = indexOfChosen(album.id);
        if (index >= 0) {
            mChosen.set(index, album);
        } else {
            mChosen.add(album);
        }
        onChosenChanged();
    }

    @Subscribe
    public void onAlbumUnchoose(SeriesAlbumActivity.UnchooseEvent event) {
        // An unchoose for an album that is not in the list changes nothing and posts no event.
        int index = indexOfChosen(event.id);
        if (index >= 0) {
            mChosen.remove(index);
            onChosenChanged();
        }
    }

    private void onChosenChanged() {
        mAdapter.notifyDataSetChanged();
        // A copy is posted, so later changes to mChosen do not alter a list that a receiver
        // already holds.
        EventBus.getDefault().post(new UpdateAlbums(new ArrayList<>(mChosen)));
    }

    public static class UpdateAlbums extends Event {
        public final List<Series.SeriesDetails.AlbumsBean> albums;

        public UpdateAlbums(List<Series.SeriesDetails.AlbumsBean> albums) {
            this.albums = albums;
        }
    }

    private class AlbumHolder extends UniversalRecyclerAdapter$Holder<Album.AlbumBean> implements View.OnClickListener {

        private final ImageView mIvCover;
        private final TextView mTvName;
        private final TextView mTvState;

        public AlbumHolder(ViewGroup parent) {
            super(parent, R.layout.series_album_list_item);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvName = itemView.findViewById(R.id.tv_title);
            mTvState = itemView.findViewById(R.id.tv_state);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(int pos, Album.AlbumBean data) {
            ImageLoader.iosWorkCover(mIvCover, data.cover_url);
            mTvName.setText(data.name);
            // The label is worked out again on every bind, which is why onChosenChanged redraws
            // all rows.
            mTvState.setText(indexOfChosen(data.id) >= 0 ? "已选配" : "");
        }

        @Override
        public void onClick(View v) {
            // This must be set before the details page opens, so that a later choose event can
            // fill in this album's name and cover.
            mOpened = data;
            SeriesAlbumActivity.start(SeriesAlbumListActivity.this, data.id, indexOfChosen(data.id) >= 0);
        }
    }
}
