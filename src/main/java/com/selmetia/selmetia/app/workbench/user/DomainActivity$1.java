package com.selmetia.selmetia.app.workbench.user;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.api.bean.AlbumDetails;
import com.selmetia.selmetia.api.observer.LoadingObserver;
import com.selmetia.selmetia.app.team.CommonConfirmParcel;
import com.selmetia.selmetia.app.workbench.series.SeriesAlbumActivity;
import com.selmetia.selmetia.common.dialog.CommonDialog;

import java.util.Arrays;

/**
 * A request made with a loading dialog over val$activity. kind 1: the account cancel application
 * was logged, so the "已提交申请" notice shows (its "联系客服" button opens customer service for
 * val$activity); kind 3: an album's details for the series album screen, whose title shows the
 * album name and whose banner shows the cover and the description pages.
 */
public final class DomainActivity$1 extends LoadingObserver<Object> {
    public final /* synthetic */ Object val$activity;
    private final byte kind;

    public DomainActivity$1(FragmentActivity activity, Object owner, byte kind) {
        super(activity);
        this.val$activity = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object data) {
        switch (this.kind) {
            case 1:
                CommonDialog.show(((FragmentActivity) this.val$activity).getSupportFragmentManager(),
                        new CommonConfirmParcel(this));
                return;
            case 3: {
                SeriesAlbumActivity activity = (SeriesAlbumActivity) this.val$activity;
                AlbumDetails details = (AlbumDetails) data;
                activity.mAlbumDetails = details;
                activity.setTitle(details.name);
                // One page for the cover, then one per description page.
                activity.mBanner.setPages(new ModelCache(activity, (byte) 15),
                        Arrays.asList(new Object[details.dic_album_descpages.size() + 1]));
                return;
            }
            default:
                super.onSuccess(data);
        }
    }
}
