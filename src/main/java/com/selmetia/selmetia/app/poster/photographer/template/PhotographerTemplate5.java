/*
 * Photographer template with nine image slots. Slots 4 to 8 are bound, filled and edited as
 * PosterImageView, in addition to the base slots 0 to 3, and edit clicks on other views fall back
 * to the base handling. The avatar is loaded without the base avatar styling.
 */
package com.selmetia.selmetia.app.poster.photographer.template;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.app.poster.common.view.PosterImageView;
import com.selmetia.selmetia.app.poster.photographer.PhotographerPosterActivity;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

public final class PhotographerTemplate5 extends PhotographerTemplate {
    public PosterImageView mIvImage4;
    public PosterImageView mIvImage5;
    public PosterImageView mIvImage6;
    public PosterImageView mIvImage7;
    public PosterImageView mIvImage8;

    public PhotographerTemplate5(int cover, int layout, PhotographerPosterActivity activity) {
        super(cover, layout, activity);
    }

    @Override
    public final void bindView(View rootView) {
        super.bindView(rootView);
        // A missing id leaves the field null, and initPhotographerImage then skips that slot.
        this.mIvImage4 = rootView.findViewById(R.id.iv_image_4);
        this.mIvImage5 = rootView.findViewById(R.id.iv_image_5);
        this.mIvImage6 = rootView.findViewById(R.id.iv_image_6);
        this.mIvImage7 = rootView.findViewById(R.id.iv_image_7);
        this.mIvImage8 = rootView.findViewById(R.id.iv_image_8);
    }

    /**
     * The layout must contain iv_avatar. Unlike the base method there is no null check, and
     * getClass() throws NullPointerException on a null view. The avatar loads untransformed and
     * capped at 540 by 960, without asAvatar.
     */
    @Override
    public final void initPhotographerAvatar(ImageView imageView, UserInfo userInfo) {
        imageView.getClass();
        RequestManager with = Glide.with(imageView);
        with.getClass();
        ImageRequest imageRequest = new ImageRequest(
                c$$ExternalSyntheticOutline0.m(with, userInfo.avatar_url));
        imageRequest.request.dontTransform();
        imageRequest.override(540, 960);
        imageRequest.into(imageView);
    }

    @Override
    public final void initView(View rootView, UserInfo userInfo, QrCodeType qrCodeType) {
        // The base fill runs first, so slots 0 to 3 and the text are set. Slots 4 to 8 show a
        // cover only when covers has more entries than the slot index; otherwise they show a saved
        // image or the default cover.
        super.initView(rootView, userInfo, qrCodeType);
        initPhotographerImage(this.mIvImage4, userInfo, 4);
        initPhotographerImage(this.mIvImage5, userInfo, 5);
        initPhotographerImage(this.mIvImage6, userInfo, 6);
        initPhotographerImage(this.mIvImage7, userInfo, 7);
        initPhotographerImage(this.mIvImage8, userInfo, 8);
    }

    @Override
    public final void onEditViewClick(View view) {
        // Only the ids for slots 4 to 8 are handled here. Every other id, including slots 0 to 3
        // and the text fields, goes to the base method.
        int id = view.getId();
        if (id == R.id.iv_image_4) {
            editPhotographerImage(this.mIvImage4, 4);
        } else if (id == R.id.iv_image_5) {
            editPhotographerImage(this.mIvImage5, 5);
        } else if (id == R.id.iv_image_6) {
            editPhotographerImage(this.mIvImage6, 6);
        } else if (id == R.id.iv_image_7) {
            editPhotographerImage(this.mIvImage7, 7);
        } else if (id == R.id.iv_image_8) {
            editPhotographerImage(this.mIvImage8, 8);
        } else {
            super.onEditViewClick(view);
        }
    }
}
