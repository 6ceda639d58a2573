package com.google.zxing.qrcode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.pages.series.poster.adapter.SeriesPosterAdapter;
import com.selmetia.selmetia.tools.network.api.announcement.dto.SysArticleDto;

import component.utilities.android.DisplayUtils;

import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * A shared callback told apart by kind. Kind 16 makes the plaza banner's pages: each article's
 * cover, center-cropped at the screen's width and 135 dp high. Kind 27 gives the series poster
 * list's row type: the ordinal of the item's type, as the poster screen registers its holders
 * under those ordinals. Kinds 10 and 11 filter the launcher's splash ads: 10 keeps an ad whose
 * time window (start_time to end_time, in seconds) holds now, 11 one whose image file is ready.
 */
public final class QRCodeWriter$$ExternalSyntheticBUOutline0 implements BaseMultiItemAdapter.OnItemViewTypeListener,
        CBViewHolderCreator, Predicate<Selmetia.Splash> {

    public final byte kind;

    public QRCodeWriter$$ExternalSyntheticBUOutline0(byte kind) {
        this.kind = kind;
    }

    @Override
    public int onItemViewType(int position, List list) {
        return ((SeriesPosterAdapter.Item) list.get(position)).getType().ordinal();
    }

    @Override
    public Object createHolder() {
        return new Holder<SysArticleDto>() {
            private ImageView mImageView;

            @Override
            public View createView(Context context) {
                mImageView = new ImageView(context);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return mImageView;
            }

            @Override
            public void UpdateUI(Context context, int position, SysArticleDto data) {
                Glide.with(context)
                        .load(data.getCover_url())
                        .override(DisplayUtils.width, DisplayUtils.dp2px(135))
                        .centerCrop()
                        .into(mImageView);
            }
        };
    }

    @Override
    public boolean test(Selmetia.Splash splash) {
        if (kind == 10) {
            long now = System.currentTimeMillis() / 1000L;
            return splash.start_time <= now && now <= splash.end_time;
        }
        return splash.file != null;
    }
}
