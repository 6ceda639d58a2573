/*
 * Edits a series' album settings. A switch sets whether an album is included (album_num), two
 * radios set who provides it (album_provide_type 2 or 1), and a horizontal list shows an add cell
 * followed by one cover per album. onDataReceived takes the SeriesInfo from the posted parcel and
 * calls updateAlbum, which redraws everything from mSeriesInfo. onCheckedChanged writes each user
 * change back into mSeriesInfo and redraws again. The add cell opens the album list with JSON
 * copies of the albums, and an album cell opens the preview.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.AlbumInfo;
import com.selmetia.selmetia.api.bean.SeriesInfo;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.app.team.AccountDifferenceComparator;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.common.view.recyler.adapter.CommonRecyclerAdapter;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;
import component.utilities.android.DisplayUtils;
import component.utilities.reflect.ObjectUtils;
import component.utilities.reflect.ObjectUtils$1;

import java.util.ArrayList;
import java.util.List;

public class SeriesAlbumEditorActivity extends SelmeTiaActivity
        implements
        DataIntent.Listener,
        CompoundButton.OnCheckedChangeListener {

    public Switch mSwcAlbum;
    public RadioButton mRdoAlbum0;
    public RadioButton mRdoAlbum1;
    public RecyclerView mRecyclerAlbum;
    public LinearLayout mLayoutAlbum;
    public TextView mTvAlbumTips;

    public CommonRecyclerAdapter mAlbumAdapter;

    public SeriesAlbumEditorActivity$Parcel parcel;
    /**
     * This is the same object as parcel.series, so every toggle here changes the SeriesInfo held
     * by the parcel's sender.
     */
    public SeriesInfo mSeriesInfo;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_series_album_editor;
    }

    @Override
    public final void bindView() {
        mSwcAlbum = (Switch) findViewById(R.id.swc_album);
        mRdoAlbum0 = (RadioButton) findViewById(R.id.rdo_album_0);
        mRdoAlbum1 = (RadioButton) findViewById(R.id.rdo_album_1);
        mRecyclerAlbum = (RecyclerView) findViewById(R.id.recycler_album);
        mLayoutAlbum = (LinearLayout) findViewById(R.id.layout_album);
        mTvAlbumTips = (TextView) findViewById(R.id.tv_album_tips);
        mTvAlbumTips.setOnClickListener(new SeriesEditorActivity$$ExternalSyntheticLambda1(this, (byte) 6));
    }

    @Override
    public final void onDataReceived(Object data) {
        SeriesAlbumEditorActivity$Parcel parcel = (SeriesAlbumEditorActivity$Parcel) data;

        // A missing parcel leaves no series to edit, so the screen closes.
        if (parcel == null) {
            finish();
            return;
        }

        this.parcel = parcel;
        // The back-press callback is registered only after a non-null parcel arrives, and it is
        // tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new SeriesEditorActivity$2(this, (byte) 1));
        // fromHtml turns the font tag into a coloured span on the trailing link text.
        mTvAlbumTips.setText(Html.fromHtml("* 可自行提供相册，或在拍摄完成后选购由晨星工坊提供的相册印刷服务。<font color='#F47175'>查看系统相册 ></font>"));

        mSeriesInfo = parcel.series;
        updateAlbum();

    }

    public final void updateAlbum() {
        // Listeners are detached so the setChecked calls below do not reach onCheckedChanged,
        // which calls updateAlbum and would otherwise recurse.
        mSwcAlbum.setOnCheckedChangeListener(null);
        mRdoAlbum0.setOnCheckedChangeListener(null);
        mRdoAlbum1.setOnCheckedChangeListener(null);

        // The switch is on for any nonzero album_num, but the layout shows only for exactly 1.
        // With album_num 2 the switch is on and the layout is hidden.
        mSwcAlbum.setChecked(mSeriesInfo.album_num != 0);
        mLayoutAlbum.setVisibility(mSeriesInfo.album_num == 1 ? View.VISIBLE : View.GONE);
        mRecyclerAlbum.setVisibility(mSeriesInfo.album_provide_type == 2 ? View.VISIBLE : View.GONE);

        // Type 2 checks rdo_album_0 and type 1 checks rdo_album_1. Any other value leaves both
        // radios unchecked.
        mRdoAlbum0.setChecked(mSeriesInfo.album_provide_type == 2);
        mRdoAlbum1.setChecked(mSeriesInfo.album_provide_type == 1);
        // The adapter and its horizontal layout manager are created only on the first call.
        if (mAlbumAdapter == null) {
            mAlbumAdapter = new CommonRecyclerAdapter(this);
            mRecyclerAlbum.setAdapter(mAlbumAdapter);
            mRecyclerAlbum.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
        // The list is rebuilt with the add cell first, then one AlbumHolder per album. That fixed
        // first cell is why the preview parcel subtracts 1 from the adapter position.
        mAlbumAdapter.beginTransaction();
        mAlbumAdapter.clear()
                .add(AddAlbumHolder.class, 0)
                .add(mSeriesInfo.albums, AlbumHolder.class)
                .commitTransaction(new AccountDifferenceComparator((byte) 1, AlbumHolder.class));

        // Listeners are reattached only after every control reflects mSeriesInfo.
        mSwcAlbum.setOnCheckedChangeListener(this);
        mRdoAlbum0.setOnCheckedChangeListener(this);
        mRdoAlbum1.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.swc_album) {
            mSeriesInfo.album_num = isChecked ? 1 : 0;
        } else if (id == R.id.rdo_album_0) {
            mSeriesInfo.album_provide_type = isChecked ? 2 : 1;
        } else if (id == R.id.rdo_album_1) {
            mSeriesInfo.album_provide_type = isChecked ? 1 : 2;
        }
        // Every change is redrawn at once, which also shows or hides the layout and the recycler.
        updateAlbum();
    }

    /**
     * Leading cell of the album row, drawn as a bordered add icon, which opens the album list.
     */
    public class AddAlbumHolder extends CommonRecyclerAdapter.Holder implements View.OnClickListener {

        /** The editor screen this cell belongs to. */
        public final SeriesAlbumEditorActivity activity() {
            return SeriesAlbumEditorActivity.this;
        }

        public AddAlbumHolder(ViewGroup viewGroup) {
            super(new PBTextView(viewGroup.getContext()));
            // It uses the same 54x38dp size and 3dp side margins as the album cells.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DisplayUtils.dp2px(54), DisplayUtils.dp2px(38));
            params.setMargins(DisplayUtils.dp2px(3), 0, DisplayUtils.dp2px(3), 0);
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(this);
            PBTextView itemView = (PBTextView) this.itemView;
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(R.string.icon_add_2);
            itemView.mBorderColor = color(R.color.Grey500);
            itemView.mBorderSize = 1;
            // The border fields are assigned directly, and invalidateStyle is called after them.
            itemView.invalidateStyle();
        }

        @Override
        public void bindData(int position, Object o) {
        }

        @Override
        public void onClick(View view) {
            SeriesAlbumEditorActivity activity = SeriesAlbumEditorActivity.this;
            List<AlbumInfo> albums = activity.mSeriesInfo.albums;
            // Copy the current albums into the list screen's bean type via JSON
            Gson gson = ObjectUtils.gson;
            List selectedAlbums = (List) gson.fromJson(gson.toJson(albums),
                    new ObjectUtils$1(Series.SeriesDetails.AlbumsBean.class));
            SeriesAlbumEditorActivity$AddAlbumHolder$1 parcel = new SeriesAlbumEditorActivity$AddAlbumHolder$1(this);
            Intent intent = DataIntent.post(activity, SeriesAlbumListActivity.class, parcel);
            // The copied selection is sent under the "ALBUMS" extra together with the parcel.
            intent.putExtra("ALBUMS", new ArrayList(selectedAlbums));
            activity.startActivity(intent);
        }

    }

    /**
     * One cell per album, showing its cover and opening the preview when tapped.
     */
    public class AlbumHolder extends CommonRecyclerAdapter.Holder<AlbumInfo> implements View.OnClickListener {

        public AlbumHolder(ViewGroup viewGroup) {
            super(new ImageView(viewGroup.getContext()));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DisplayUtils.dp2px(54), DisplayUtils.dp2px(38));
            params.setMargins(DisplayUtils.dp2px(3), 0, DisplayUtils.dp2px(3), 0);
            itemView.setLayoutParams(params);
            itemView.setOnClickListener(this);
        }

        // Enclosing activity, read by the preview parcel
        SeriesAlbumEditorActivity activity() {
            return SeriesAlbumEditorActivity.this;
        }

        @Override
        public void bindData(int position, AlbumInfo model) {
            // Glide is bound to the activity. Unlike the banner pages, no placeholder is set.
            RequestManager manager = Glide.with(SeriesAlbumEditorActivity.this);
            new ImageRequest(manager.load(model.cover_url))
                    .into((ImageView) itemView);
        }

        @Override
        public void onClick(View view) {
            // The parcel wraps this holder, so the preview reads the current album list and this
            // cell's current position.
            Intent intent = DataIntent.post(SeriesAlbumEditorActivity.this, SeriesAlbumPreviewActivity.class,
                    new SeriesAlbumEditorActivity$AlbumHolder$1(this));
            SeriesAlbumEditorActivity.this.startActivity(intent);
            SeriesAlbumEditorActivity.this.overridePendingTransition(R.anim.pop_in, R.anim.fade_out);
        }

    }

}
