/*
 * Shows a full-screen, non-looping pager of albums that opens at a chosen page, each page showing
 * a cover, a name and a list description. start passes a Parcel to Courier.post and launches the
 * intent it returns. The parcel comes back through onParcelDelivery, which builds the pages from
 * albums() and jumps to position(). The close button and Back share one exit animation.
 */
package com.selmetia.selmetia.main.workbench.series;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api2.bean.AlbumInfo;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.utils.Courier;
import com.selmetia.selmetia.utils.DisplayUtils;

import java.util.List;

@PBActivityNew.Configuration(
        contentLayout = R.layout.series_album_preview,
        toolbarLayout = 0,
        title = "相册预览",
        fullscreen = true)
public class SeriesAlbumPreviewActivity extends PBActivityNew
        implements Courier.Listener<SeriesAlbumPreviewActivity.Parcel> {

    @BindView(R.id.banner)
    ConvenientBanner<AlbumInfo> mBanner;

    /**
     * The caller supplies the list and the start page through a Parcel implementation rather than
     * through separate extras.
     */
    public static void start(Context context, Parcel parcel) {
        context.startActivity(Courier.post(context, SeriesAlbumPreviewActivity.class, parcel));
    }

    @Override
    public void onParcelDelivery(Parcel parcel) {
        // Each holder inflates the item layout once in createView and refills the cached views in
        // UpdateUI as pages are bound.
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new Holder<AlbumInfo>() {

                    private ImageView mIvImage;
                    private TextView mTvTitle;
                    private TextView mTvContent;

                    @Override
                    public View createView(Context context) {
                        View view = getLayoutInflater().inflate(R.layout.series_album_preview_item, mBanner, false);
                        mIvImage = (ImageView) view.findViewById(R.id.iv_image);
                        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
                        mTvContent = (TextView) view.findViewById(R.id.tv_content);
                        return view;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, AlbumInfo data) {
                        // Sized as full display width by 40% of display height, truncated; a
                        // height of 1920 gives 768.
                        loadImageMatchSize(mIvImage, data.cover_url, DisplayUtils.width, (int) (DisplayUtils.height * 0.4f));
                        mTvTitle.setText(data.name);
                        mTvContent.setText(data.list_description);
                    }
                };
            }
        }, parcel.albums());
        // position() indexes into albums(), so a value of 2 opens on the third album.
        mBanner.setcurrentitem(parcel.position());
        // Paging stops at the ends instead of wrapping from the last album back to the first.
        mBanner.setCanLoop(false);
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.empty, R.anim.pop_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.empty, R.anim.pop_out);
    }

    /**
     * Carries the albums to page through and the index of the page to show first.
     */
    public interface Parcel {

        List<AlbumInfo> albums();

        int position();

    }
}
