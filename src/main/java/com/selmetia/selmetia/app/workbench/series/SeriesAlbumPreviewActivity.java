/*
 * Shows a list of albums as a non-looping banner opened at a given position, and closes on back or
 * on the close button; the list and the position arrive as the DataIntent parcel.
 */
package com.selmetia.selmetia.app.workbench.series;

import androidx.activity.OnBackPressedCallback;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import component.utilities.android.DataIntent;

import java.util.List;

/**
 * 说            明：套系相册预览
 */
public class SeriesAlbumPreviewActivity extends SelmeTiaActivity implements DataIntent.Listener {

    private ConvenientBanner mBanner;

    @Override
    public int getLayoutRes() {
        return R.layout.series_album_preview;
    }

    @Override
    public void onDataReceived(Object object) {
        Parcel parcel = (Parcel) object;
        // Pages and start position both come from the parcel, so mBanner must already be bound by
        // bindView.
        mBanner.setPages(new ModelCache(this, (byte) 16), parcel.albums());
        mBanner.setcurrentitem(parcel.position());
        mBanner.setCanLoop(false);
    }

    @Override
    public void bindView() {
        // Back only finishes this screen; the callback is tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });
        mBanner = (ConvenientBanner) findViewById(R.id.banner);
        findViewById(R.id.tv_close).setOnClickListener(view -> finish());
    }

    @Override
    public String getActivityTitle() {
        return "相册预览";
    }

    public interface Parcel {

        /**
         * 相册list
         */
        List albums();

        /**
         * 目前预览的相册position
         */
        int position();
    }
}
