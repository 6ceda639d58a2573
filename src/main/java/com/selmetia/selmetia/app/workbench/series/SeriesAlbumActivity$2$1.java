/*
 * Builds and fills each page of the album details banner. createView inflates
 * series_album_details_item and keeps its photo, title, price and content views in fields, so it
 * must run before UpdateUI on the same holder. UpdateUI reads the owning SeriesAlbumActivity
 * through creator.cache and needs its mAlbumDetails to be set already. Position 0 shows the album
 * cover, name, price and subtitle. Every later position shows one description page.
 */
package com.selmetia.selmetia.app.workbench.series;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.AlbumDetails;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule;

import component.ui.util.IcoMoon;

public final class SeriesAlbumActivity$2$1 implements Holder {

    public ImageView mIvPhoto;
    public TextView mTvContent;
    public TextView mTvPrice;
    public TextView mTvTitle;
    // Holder creator; its cache is the owning activity
    public final ModelCache creator;

    public SeriesAlbumActivity$2$1(ModelCache creator) {
        this.creator = creator;
    }

    @Override
    public final View createView(Context context) {
        SeriesAlbumActivity activity = (SeriesAlbumActivity) creator.cache;
        // The banner is passed as parent with attachToRoot false, so the item gets the banner's
        // layout params while the banner adds the view itself.
        View view = activity.getLayoutInflater().inflate(R.layout.series_album_details_item, activity.mBanner, false);
        mIvPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        return view;
    }

    @Override
    public final void UpdateUI(Context context, int position, Object o) {
        SeriesAlbumActivity activity = (SeriesAlbumActivity) creator.cache;
        // Page 0 is the album summary. Position n above 0 maps to dic_album_descpages index n - 1,
        // so position 3 shows page index 2.
        if (position == 0) {
            RequestManager manager = Glide.with(mIvPhoto);
            String coverUrl = activity.mAlbumDetails.cover_url;
            // A missing cover URL stays null instead of being resolved, and the normal placeholder
            // is set on the request either way.
            String url = coverUrl != null ? IcoMoon.resolveUrl(coverUrl, null) : null;
            ImageRequest request = new ImageRequest(manager.load(url));
            request.placeholder(SelmeTiaGlideModule.Companion.getNORMAL_PLACEHOLDER());
            request.fitToTarget(null, null);
            request.into(mIvPhoto);
            mTvTitle.setText(activity.mAlbumDetails.name);
            // The price is prefixed with the yuan sign and a space, so price_range "99-199" shows
            // as "¥ 99-199".
            mTvPrice.setText("¥ " + activity.mAlbumDetails.price_range);
            // Makes the price visible again after the GONE set in the description branch, in case
            // this holder showed a description page before.
            mTvPrice.setVisibility(View.VISIBLE);
            mTvContent.setText(activity.mAlbumDetails.sub_title);
        } else {
            mTvPrice.setVisibility(View.GONE);
            // Description pages have no price, so the price view is hidden above before the page
            // is read.
            AlbumDetails.DicAlbumDescPage page = activity.mAlbumDetails.dic_album_descpages.get(position - 1);
            RequestManager manager = Glide.with(mIvPhoto);
            String image = page.image;
            String url = image != null ? IcoMoon.resolveUrl(image, null) : null;
            ImageRequest request = new ImageRequest(manager.load(url));
            request.placeholder(SelmeTiaGlideModule.Companion.getNORMAL_PLACEHOLDER());
            request.fitToTarget(null, null);
            request.into(mIvPhoto);
            mTvTitle.setText(page.title);
            mTvContent.setText(page.description);
        }
    }

}
