/*
 * Shows one album's details in a banner and lets the user add it to, or remove it from, a
 * selection kept by the album list screen. initBaseIntent reads the album id and whether it is
 * already chosen. initViewBeforeDataIntent styles the select button and requests the album details
 * on the main thread. It uses mBtnSelected, so bindView must have run first. onDataReceived stores
 * the posted parcel, which the select button later unwraps to reach the list screen's selected and
 * full album lists.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.hjq.toast.Toaster;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.AlbumDetails;
import com.selmetia.selmetia.api.server.Album;
import com.selmetia.selmetia.api.server.Series;
import com.selmetia.selmetia.app.workbench.user.DomainActivity$1;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.pages.series.dialog.SeriesAlbumPaperPreviewDialog;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.app.fragment.BaseDialogFragment;
import component.utilities.android.DataIntent;
import component.utilities.reflect.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Iterator;
import java.util.List;

public class SeriesAlbumActivity extends SelmeTiaActivity implements DataIntent.Listener {

    /**
     * Comes from the "ID" extra and is -1 when absent. It is both the id requested from the server
     * and the key matched against selected albums.
     */
    public int mAlbumId;
    /**
     * Set from the "CHOOSED" extra. It picks the button label and colour, and decides whether a
     * click removes or adds the album.
     */
    public boolean mChoosed;

    public AlbumDetails mAlbumDetails;
    public ConvenientBanner mBanner;
    public PBTextView mTvSeePaper;
    public Button mBtnSelected;

    /**
     * The select button casts this to SeriesAlbumListActivity$AlbumHolder$1, so that is the parcel
     * type it expects.
     */
    public SeriesAlbumActivity$Parcel parcel;

    @Override
    public final void bindView() {
        mBanner = (ConvenientBanner) findViewById(R.id.banner);
        mTvSeePaper = (PBTextView) findViewById(R.id.tv_see_paper);
        mBtnSelected = (Button) findViewById(R.id.btn_selected);
        mTvSeePaper.setOnClickListener(this::onViewClicked);
        mBtnSelected.setOnClickListener(this::onViewClicked);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.series_album_details;
    }

    @Override
    public final String getActivityTitle() {
        return "";
    }

    @Override
    public final void initBaseIntent(Intent intent) {
        // With a null intent the fields keep 0 and false.
        if (intent != null) {
            mAlbumId = intent.getIntExtra("ID", -1);
            mChoosed = intent.getBooleanExtra("CHOOSED", false);
        }
    }

    @Override
    public final void initViewBeforeDataIntent() {
        Toaster.fitNavBottom(findViewById(android.R.id.content));
        mBtnSelected.setText(mChoosed ? "取消选配" : "立即选配");
        // Grey900 marks an album that is already chosen, and colorPrimary marks one that is not
        // yet chosen.
        mBtnSelected.setBackgroundColor(color(mChoosed ? R.color.Grey900 : R.color.colorPrimary));
        // Results are observed on the main thread so the subscriber can touch views.
        API.ask(Album.class).details(mAlbumId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DomainActivity$1(this, this, (byte) 3));
    }

    @Override
    public final void onDataReceived(Object o) {
        SeriesAlbumActivity$Parcel parcel = (SeriesAlbumActivity$Parcel) o;

        // Without a parcel the select button has nothing to update, so the screen closes.
        if (parcel == null) {
            finish();
            return;
        }
        this.parcel = parcel;
    }

    public final void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_see_paper) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Ignored until the details response has filled mAlbumDetails.
            if (mAlbumDetails == null) {
                return;
            }
            List<AlbumDetails.AlbumPrintConfig> printConfigs = mAlbumDetails.tb_album_print_configs;
            BaseDialogFragment dialog = new SeriesAlbumPaperPreviewDialog();
            // The dialog receives the album's print configs through a posted parcel before it is
            // shown.
            DataIntent.post(dialog, new SeriesAlbumPaperPreviewDialog.Parcel(printConfigs));
            dialog.show(fragmentManager, "");
            overridePendingTransition(R.anim.pop_in, R.anim.fade_out);
        } else if (id == R.id.btn_selected) {
            // The parcel is handed over by the album list; its selection is updated in place
            SeriesAlbumListActivity.AlbumHolder holder = ((SeriesAlbumListActivity$AlbumHolder$1) parcel).this$1;
            // Removing the album deletes the first entry with a matching id, refreshes the whole
            // list and stops. The screen finishes even when no entry matched.
            if (mChoosed) {
                Iterator iterator = holder.this$0.mSelectedAlbums.iterator();
                while (iterator.hasNext()) {
                    if (((Series.SeriesDetails.AlbumsBean) iterator.next()).id == mAlbumId) {
                        iterator.remove();
                        holder.this$0.mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                finish();
                return;
            }
            Series.SeriesDetails.AlbumsBean bean = null;
            // There is no break here, so if the id appears twice the last match is kept.
            for (Series.SeriesDetails.AlbumsBean item : (List<Series.SeriesDetails.AlbumsBean>) holder.this$0.mSelectedAlbums) {
                if (item.id == mAlbumId) {
                    bean = item;
                }
            }
            // An album not yet selected gets a fresh bean carrying only its id, appended to the
            // selection.
            if (bean == null) {
                bean = new Series.SeriesDetails.AlbumsBean();
                ObjectUtils.inflaterNullField(bean);
                bean.id = mAlbumId;
                holder.this$0.mSelectedAlbums.add(bean);
            }
            // The cover is copied from the matching entry in mAllAlbums, and only that row is
            // refreshed. If the album sits at index 4, notifyItemChanged(4) runs. With no match
            // the bean keeps no cover and nothing is redrawn.
            for (int i = 0; i < holder.this$0.mAllAlbums.size(); i++) {
                if (((AlbumDetails) holder.this$0.mAllAlbums.get(i)).id == mAlbumId) {
                    bean.cover_url = ((AlbumDetails) holder.this$0.mAllAlbums.get(i)).cover_url;
                    holder.this$0.mAdapter.notifyItemChanged(i);
                    break;
                }
            }
            finish();
        }
    }
}
