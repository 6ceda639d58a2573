/*
 * Lists background music in categories with sticky headers, and lets the user pick a row or make
 * one the account's default. The fragment asks the server for music groups and flattens them into
 * one list. It then finds the selected row and swaps in a sticky-header adapter over that list.
 * Row holders read the fragment's selected id and default id while binding. Picking a row goes
 * through the base class's changeSelectedMusic. Setting a default calls the server, refreshes the
 * session's user info, redraws the old and new default rows, and then selects the new one.
 */
package com.selmetia.selmetia.app.workbench.work.edit;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Other;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonBottomListDialog;
import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.dranetix.openid.a;

public class BGMusicDefaultFragment extends BGMusicFragment {

    /**
     * Flat list of Other.Music built from the returned groups, in server order. The header adapter
     * reads it by row position, so it has to match the adapter's items one to one.
     */
    public ArrayList mMusicList = new ArrayList();
    /**
     * Id that gets the default tag. It is copied from the session's user info, and onPageVisible
     * compares it with the session to decide whether to reload.
     */
    public int defaultMusicId;
    /**
     * Adapter position of the row last bound with the default tag, or -1 until such a row is
     * bound. Used to redraw that row when the default moves.
     */
    public int lastDefaultMusicIdPosition = -1;

    @Override
    public void initBaseData() {
        // super sets the layout manager and a plain adapter; that adapter is replaced once the
        // music list arrives.
        super.initBaseData();
        defaultMusicId = Session.sSession.getUserInfo().default_music_id;
        API.ask(Other.class)
                .bgMusic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelmeTiaActivity.ActivityObserver<List<Other.Musics>>(this) {
                    @Override
                    public void onSuccess(List<Other.Musics> musicses) {
                        // Groups are appended in order, so rows of one category stay together. The
                        // sticky decoration draws a new header wherever the header id changes
                        // between rows, so a split category would get its header twice.
                        ArrayList musicList = new ArrayList();
                        for (Other.Musics musics : musicses) {
                            musicList.addAll(musics.musics);
                        }
                        BGMusicDefaultFragment.this.mMusicList = musicList;
                        // Runs before the adapter is built, so the stored selected position is the
                        // same index the row holders will be given.
                        initSelectedPosition(BGMusicDefaultFragment.this.mMusicList);
                        // A fresh adapter whose mMusicses is the same list that is added as items,
                        // so getHeaderId(position) and the rows line up.
                        BGMusicDefaultFragment.this.mAdapter = new StickyHeadersUniversalRecyclerAdapter(BGMusicDefaultFragment.this, true);
                        ((StickyHeadersUniversalRecyclerAdapter) BGMusicDefaultFragment.this.mAdapter).mMusicses = BGMusicDefaultFragment.this.mMusicList;
                        ((StickyHeadersUniversalRecyclerAdapter) BGMusicDefaultFragment.this.mAdapter).addItems(BGMusicDefaultFragment.this.mMusicList, MusicHolder.class);
                        BGMusicDefaultFragment.this.mRecycler.setAdapter(BGMusicDefaultFragment.this.mAdapter);
                        // The decoration keeps a reference to this adapter; onPageVisible removes
                        // it before adding one for a new adapter.
                        BGMusicDefaultFragment.this.mRecycler.addItemDecoration(new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) BGMusicDefaultFragment.this.mAdapter));
                    }
                });
    }

    @Override // com.selmetia.selmetia.app.workbench.work.edit.BGMusicFragment
    public void onPageVisible(boolean selected) {
        // Reloads only when the page becomes selected and the session's default id differs from
        // the one last shown. Otherwise the current list is kept.
        if (!selected || this.defaultMusicId == Session.sSession.getUserInfo().default_music_id) {
            return;
        }
        this.defaultMusicId = Session.sSession.getUserInfo().default_music_id;
        // The old rows are cleared at once rather than left on screen while the request runs; the
        // adapter is then replaced when the reply comes.
        this.mAdapter.clear();
        API.ask(Other.class)
                .bgMusic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelmeTiaActivity.ActivityObserver<List<Other.Musics>>(this) {
                    @Override
                    public void onSuccess(List<Other.Musics> musicses) {
                        ArrayList musicList = new ArrayList();
                        for (Other.Musics musics : musicses) {
                            musicList.addAll(musics.musics);
                        }
                        BGMusicDefaultFragment.this.mMusicList = musicList;
                        initSelectedPosition(BGMusicDefaultFragment.this.mMusicList);
                        BGMusicDefaultFragment.this.mAdapter = new StickyHeadersUniversalRecyclerAdapter(BGMusicDefaultFragment.this, true);
                        ((StickyHeadersUniversalRecyclerAdapter) BGMusicDefaultFragment.this.mAdapter).mMusicses = BGMusicDefaultFragment.this.mMusicList;
                        ((StickyHeadersUniversalRecyclerAdapter) BGMusicDefaultFragment.this.mAdapter).addItems(BGMusicDefaultFragment.this.mMusicList, MusicHolder.class);
                        BGMusicDefaultFragment.this.mRecycler.setAdapter(BGMusicDefaultFragment.this.mAdapter);
                        // Walks backwards so that removing an index doesn't shift the ones still
                        // to be checked. Without this, each reload would add another header
                        // decoration tied to a discarded adapter.
                        for (int i = BGMusicDefaultFragment.this.mRecycler.getItemDecorationCount() - 1; i >= 0; i--) {
                            if (BGMusicDefaultFragment.this.mRecycler.getItemDecorationAt(i) instanceof StickyRecyclerHeadersDecoration) {
                                BGMusicDefaultFragment.this.mRecycler.removeItemDecorationAt(i);
                            }
                        }
                        BGMusicDefaultFragment.this.mRecycler.addItemDecoration(new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) BGMusicDefaultFragment.this.mAdapter));
                    }
                });
    }

    @Override
    public String initPageTitle() {
        return "背景音乐";
    }

    /**
     * Sticky header view; the root of its layout is a TextView that shows the category name.
     */
    public static class GroupHolder extends UniversalRecyclerAdapter$Holder<String> {
        private GroupHolder(ViewGroup parent) {
            super(parent, R.layout.bgmusic_item_bg_group);
        }

        @Override // com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder
        public void bindData(int position, String s) {
            ((TextView) this.itemView).setText(s);
        }
    }

    public static final class StickyHeadersUniversalRecyclerAdapter extends UniversalRecyclerAdapter implements StickyRecyclerHeadersAdapter {
        public ArrayList mMusicses;

        public StickyHeadersUniversalRecyclerAdapter(Object service, boolean init) {
            super(service, init);
        }

        @Override // com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
        public final long getHeaderId(int position) {
            // Header ids come from the category name's hash code, so rows with the same name share
            // one header.
            return ((Other.Music) this.mMusicses.get(position)).category_name.hashCode();
        }

        @Override // com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
        public final RecyclerView.ViewHolder onCreateHeaderViewHolder(RecyclerView parent) {
            return new GroupHolder(parent);
        }

        @Override // com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
        public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GroupHolder) holder).bindData(position, ((Other.Music) this.mMusicses.get(position)).category_name);
        }
    }

    /**
     * Inner class, so it can read the fragment's selected id, default id and adapter.
     */
    public class MusicHolder extends UniversalRecyclerAdapter$Holder<Other.Music> {
        private View clRoot;
        private View ivMore;
        private TextView mMusic;
        private ImageView mSelected;
        private TextView mTvDefaultTag;

        public MusicHolder(ViewGroup parent) {
            super(parent, R.layout.bgmusic_item_bg);
        }

        @Override // com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder
        public void bindView(View view) {
            super.bindView(view);
            this.mMusic = (TextView) view.findViewById(R.id.tv_music);
            this.mSelected = (ImageView) view.findViewById(R.id.iv_selected);
            this.mTvDefaultTag = (TextView) view.findViewById(R.id.tv_default_tag);
            this.clRoot = view.findViewById(R.id.cl_select);
            // Tapping the row makes its music the selected one.
            this.clRoot.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    MusicHolder.this.onSelect();
                }
            });
            this.ivMore = view.findViewById(R.id.iv_more);
            this.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    // The more button opens a bottom list with a single entry; tapping it makes
                    // this row's music the account default.
                    CommonBottomListDialog.show(BGMusicDefaultFragment.this.getChildFragmentManager(), new CommonBottomListDialog.Parcel("设为默认") {
                        @Override // com.selmetia.selmetia.common.dialog.CommonBottomListDialog.Parcel
                        public final void onClick(int i) {
                            MusicHolder.this.setDefault();
                        }
                    });
                }
            });
        }

        @Override // com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder
        public void bindData(int position, Other.Music data) {
            // INVISIBLE, so the mark keeps its space and rows don't shift. The default tag
            // below uses GONE.
            this.mSelected.setVisibility(data.id.intValue() != BGMusicDefaultFragment.this.mSelectedMusicId ? View.INVISIBLE : View.VISIBLE);
            this.mMusic.setText(data.name);
            // Binding the default row also records its position, which updateDefaultMusic later
            // needs to redraw it.
            if (BGMusicDefaultFragment.this.defaultMusicId == ((Other.Music) this.data).id) {
                this.mTvDefaultTag.setVisibility(View.VISIBLE);
                // Remember where the default tag is shown so it can be refreshed when the default changes
                BGMusicDefaultFragment.this.lastDefaultMusicIdPosition = position;
            } else {
                this.mTvDefaultTag.setVisibility(View.GONE);
            }
        }

        final void onSelect() {
            // The tick is shown at once. changeSelectedMusic then redraws the previously selected
            // row, which binds with the tick hidden because mSelectedMusicId has already changed.
            this.mSelected.setVisibility(View.VISIBLE);
            BGMusicDefaultFragment.this.changeSelectedMusic(getAdapterPosition(), (Other.Music) this.data);
        }

        /**
         * Sends this row's id as the new default. On success it shows the message and refreshes
         * the session's user info.
         */
        final void setDefault() {
            API.ask(Other.class)
                    .modifyDefaultMusic(((Other.Music) this.data).id.intValue())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SelmeTiaActivity.ActivityObserver<Object>(BGMusicDefaultFragment.this) {
                        @Override
                        public void onSuccess(Object result) {
                            a.show("设置成功");
                            MusicHolder.this.updateDefaultMusic();
                        }
                    });
        }

        private void updateDefaultMusic() {
            // Refreshing the session first makes its default_music_id equal the new
            // defaultMusicId, so onPageVisible does not reload the list for this change.
            Session.sSession.updateUserInfo(new APIObserver<UserInfo>() {
                @Override
                public void onSuccess(UserInfo data) {
                    super.onSuccess(data);
                    BGMusicDefaultFragment.this.defaultMusicId = ((Other.Music) MusicHolder.this.data).id.intValue();
                    // Redraws the old default row, which now binds without the tag, and then this
                    // row. For example, when the default moves from position 2 to 5, rows 2 and 5
                    // are redrawn and 5 is stored.
                    BGMusicDefaultFragment.this.mAdapter.notifyItemChanged(BGMusicDefaultFragment.this.lastDefaultMusicIdPosition);
                    BGMusicDefaultFragment.this.mAdapter.notifyItemChanged(MusicHolder.this.getLayoutPosition());
                    BGMusicDefaultFragment.this.lastDefaultMusicIdPosition = MusicHolder.this.getLayoutPosition();
                    // Making a music the default also selects it.
                    MusicHolder.this.onSelect();
                }
            });
        }
    }
}
