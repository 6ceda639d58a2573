/*
 * Lets the user pick albums for a series: it loads every album from the server into a two-column
 * grid and marks those whose id appears in the list passed as the ALBUMS extra. The selection
 * lives in mSelectedAlbums, which the cells read and edit directly and which the album screen
 * changes through the parcel each cell sends it. The editor's holder arrives as the DataIntent
 * parcel. When the user confirms or goes home, the selection is written back into that editor's
 * series and this screen closes.
 */
package com.selmetia.selmetia.app.workbench.series;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.AlbumDetails;
import com.selmetia.selmetia.api.bean.AlbumInfo;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.server.Album;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.activity.SelmeTiaConstantActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.util.IcoMoon;
import component.ui.widget.toolbar.ToolbarView;
import component.ui.widget.toolbar.ToolbarView$Menu;
import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.reflect.ObjectUtils;
import component.utilities.reflect.ObjectUtils$1;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Iterator;
import java.util.List;
import component.ui.widget.toolbar.ToolbarView$Menu;

/**
 * 说            明：选择相关 列表
 */
public class SeriesAlbumListActivity extends SelmeTiaActivity implements DataIntent.Listener {
    /**
     * 已选择的相册
     */
    List mSelectedAlbums;
    /**
     * 所有相册
     */
    List mAllAlbums;

    private RecyclerView mRecycler;
    UniversalRecyclerAdapter mAdapter;
    /**
     * Set by onDataReceived. onOptionsItemSelected casts it to reach the editor, so the selection
     * can only be committed once it is non-null.
     */
    private Parcel parcel;


    @Override
    public int getLayoutRes() {
        return R.layout.layout_recycler_new;
    }

    @Override
    public void initBaseIntent(Intent intent) {
        // The extra is read only when an intent exists; cells later iterate this list, so it must
        // hold a list before the grid binds.
        if (null != intent)
            mSelectedAlbums = (List) intent.getSerializableExtra("ALBUMS");
    }

    @Override
    public void onOptionsItemSelected(int id) {
        // Home and the confirm button both commit the selection; any other id does nothing, with
        // no call to super.
        if (id == android.R.id.home || id == SelmeTiaConstantActivity.OPTION_ITEM_1) {
            // copy the selection into the editor's series as AlbumInfo list
            SeriesAlbumEditorActivity.AddAlbumHolder holder = ((SeriesAlbumEditorActivity$AddAlbumHolder$1) parcel).holder;
            SeriesInfo seriesInfo = holder.activity().mSeriesInfo;
            Gson gson = ObjectUtils.gson;
            // Serializing to JSON and parsing back turns each selected element into an AlbumInfo
            // by matching field names, so fields AlbumInfo lacks are dropped.
            seriesInfo.albums = (List) gson.fromJson(gson.toJson(mSelectedAlbums), new ObjectUtils$1(AlbumInfo.class));
            // The editor refreshes its album display from the new list before this screen
            // finishes.
            holder.activity().updateAlbum();
            finish();
        }
    }

    @Override
    public void onDataReceived(Object object) {
        Parcel parcel = (Parcel) object;
        // Without an editor parcel there is nowhere to return the selection, so the screen closes
        // at once.
        if (null == parcel) {
            finish();
            return;
        }
        this.parcel = parcel;
    }

    @Override
    public void onCreateOptionsMenu(ToolbarView$Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.right(SelmeTiaConstantActivity.OPTION_ITEM_1, "确认");
    }

    @Override
    public void bindView() {
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
    }

    @Override
    public void initViewBeforeDataIntent() {
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        // Two columns match the cell width that AlbumHolder computes, which is half the screen
        // less the margins.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        mAdapter = new UniversalRecyclerAdapter(this, true);
        mRecycler.setAdapter(mAdapter);
        // The list is fetched once per creation and observed on the main thread, since onSuccess
        // changes the adapter.
        API.ask(Album.class)
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityObserver<List>(this) {
                    @Override
                    public void onSuccess(List o) {
                        // Every returned album becomes an AlbumHolder cell; the same list is kept
                        // in mAllAlbums.
                        mAdapter.addItems(mAllAlbums = o, AlbumHolder.class);
                    }

                    // A failed request leaves the grid empty and shows no message.
                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

    @Override
    public String getActivityTitle() {
        return "相册列表";
    }

    @Override
    public void onDestroy() {
        // 释放资源
        mRecycler.setAdapter(null);
        super.onDestroy();
    }


    /**
     * Grid cell for one AlbumDetails, showing its cover, its name and a badge whose look depends
     * on whether the album is in mSelectedAlbums.
     */
    public class AlbumHolder extends UniversalRecyclerAdapter$Holder<AlbumDetails> {
        // The list screen, as the album screen reaches it through this cell
        public final SeriesAlbumListActivity this$0 = SeriesAlbumListActivity.this;


        private ImageView mIvCover;
        private TextView mTvTitle;
        private PBTextView mTvState;

        public AlbumHolder(ViewGroup parent) {
            super(parent, R.layout.series_album_list_item);
            // Cell width is half the screen less four margins, two per cell. Example: a 1080 px
            // screen and a 9 px margin give (1080 − 36) / 2 = 522 px, with 9 px on every side.
            int margin = DisplayUtils.dp2px(3f);
            int width = DisplayUtils.width - margin * 4;
            width /= 2;
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            itemView.setLayoutParams(lp);
            // The cover is made square at the cell width. mIvCover has to be set by bindView
            // before this line runs.
            mIvCover.getLayoutParams().width = lp.width;
            mIvCover.getLayoutParams().height = lp.width;
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvState = (PBTextView) itemView.findViewById(R.id.tv_state);
            // The badge and the cover share one handler, which tells them apart by view id.
            itemView.findViewById(R.id.tv_state).setOnClickListener(this::onViewClicked);
            itemView.findViewById(R.id.iv_cover).setOnClickListener(this::onViewClicked);
        }

        @Override
        public void bindData(int position, AlbumDetails data) {
            RequestManager manager = Glide.with(mIvCover);
            String coverUrl = data.cover_url;
            // A null cover_url is passed to Glide as a null model instead of being resolved.
            ImageRequest request = new ImageRequest(manager.load(coverUrl != null ? IcoMoon.resolveUrl(coverUrl, null) : null));
            request.placeholder(SelmeTiaGlideModule.Companion.getNORMAL_PLACEHOLDER());
            request.fitToTarget(null, null);
            request.into(mIvCover);

            mTvTitle.setText(data.name);
            // Chosen cells get a filled primary-colour badge with no border, and the others get a
            // transparent badge with a black border of size 1. invalidateStyle applies the new
            // background and border fields.
            boolean choosed = isSelected();
            if (choosed) {
                mTvState.setBgColor(color(R.color.colorPrimary));
                mTvState.setTextColor(Color.WHITE);
                mTvState.mBorderColor = Color.TRANSPARENT;
                mTvState.mBorderSize = 0;
                mTvState.invalidateStyle();
                mTvState.setText("已选配");
            } else {
                mTvState.setBgColor(Color.TRANSPARENT);
                mTvState.setTextColor(color(R.color.textContentColor));
                mTvState.mBorderColor = Color.BLACK;
                mTvState.mBorderSize = 1;
                mTvState.invalidateStyle();
                mTvState.setText("选配相册");
            }
        }

        /**
         * 是否已选择该相册
         */
        private boolean isSelected() {
            boolean choosed = false;
            // Albums are matched by id only, and the loop stops at the first hit.
            for (Series.SeriesDetails.AlbumsBean selectedAlbum : (List<Series.SeriesDetails.AlbumsBean>) mSelectedAlbums) {
                if (selectedAlbum.id == data.id) {
                    choosed = true;
                    break;
                }
            }
            return choosed;
        }

        public void onViewClicked(View view) {
            int id = view.getId();
            // Tapping the badge of a chosen album only unselects it: the first entry with the same
            // id is removed, the cell is redrawn, and nothing opens.
            if (id == R.id.tv_state) {
                Iterator iterator = mSelectedAlbums.iterator();
                while (iterator.hasNext()) {
                    Series.SeriesDetails.AlbumsBean selectedAlbum = (Series.SeriesDetails.AlbumsBean) iterator.next();
                    if (selectedAlbum.id == data.id) {
                        iterator.remove();
                        mAdapter.notifyItemChanged(getAdapterPosition());
                        return;
                    }
                }
            }

            // Any other tap, on the cover or on the badge of an unchosen album, opens the album
            // screen and passes the current chosen state.
            if (id == R.id.tv_state || id == R.id.iv_cover) {
                Context context = SeriesAlbumListActivity.this;
                int albumId = data.id;
                boolean choosed = isSelected();
                // The parcel carries this cell, whose list the album screen updates when the album
                // is chosen there; the album is identified by the ID extra.
                Intent intent = DataIntent.post(context, SeriesAlbumActivity.class, new SeriesAlbumListActivity$AlbumHolder$1(this));
                intent.putExtra("ID", albumId);
                intent.putExtra("CHOOSED", choosed);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 通信
     */
    public interface Parcel {
    }
}
