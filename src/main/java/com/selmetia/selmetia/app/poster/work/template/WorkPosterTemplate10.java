/*
 * Poster template that puts each work image into its slot and loads the same image, blurred, into
 * a cover background. The list size is remembered so the QR caption can quote the photo count.
 * Images beyond the list are taken from values stored under "image" plus the index, or else a
 * default cover drawable is shown. Replacing an image reloads both the slot and the blur from its
 * server path.
 */
package com.selmetia.selmetia.app.poster.work.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleKt$$ExternalSyntheticOutline0;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.app.poster.PosterTemplate.QrCodeType;
import com.selmetia.selmetia.app.poster.work.WorkPosterActivity;
import com.selmetia.selmetia.app.workbench.work.live.Live2ScreenActivityTarget;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;
import com.vivo.push.g.c$$ExternalSyntheticOutline0;

import java.util.List;

public class WorkPosterTemplate10 extends WorkPosterTemplate {

    /**
     * Background view that WorkPosterTemplate10BlurTarget fills with a blurred copy of a work
     * image.
     */
    public ImageView mIvCoverBlur;
    /**
     * Set only in initWorkImage and read by initQrInfo, so the caption shows 0 if no image has
     * been initialised yet.
     */
    public int mImageCount;

    public WorkPosterTemplate10(int width, int height, WorkPosterActivity activity) {
        super(width, height, activity);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        mIvCoverBlur = view.findViewById(R.id.iv_cover_blur);
    }


    @Override
    public void initWorkImage(ImageView imageView, List<String> images, int index) {
        // Every call overwrites the count with the size of the same list, so the order of calls
        // does not change it.
        mImageCount = images.size();
        // With 3 images, indices 0 to 2 load from the list, while index 5 falls back to a stored
        // value or the default cover.
        if (index < images.size()) {
            // Each in-range call starts a new blur load into the single background view.
            RequestManager blurManager = Glide.with(mIvCoverBlur);
            String blurImage = get(BundleKt$$ExternalSyntheticOutline0.m(index, "image"), images.get(index));
            new ImageRequest(c$$ExternalSyntheticOutline0.m(blurManager, blurImage))
                    .into(new WorkPosterTemplate10BlurTarget(this, (byte) 0));
            // get returns the value stored under this key or, failing that, the list entry passed
            // as the default.
            String image = get("image" + index, images.get(index));
            RequestBuilder builder = Glide.with(imageView).asBitmap().load(image);
            builder.into(new Live2ScreenActivityTarget(imageView, (byte) 1));
        } else {
            String cacheImages = get("image" + index, null);
            if (cacheImages == null) {
                imageView.setImageResource(R.drawable.bg_user_page_cover);
            } else {
                RequestManager manager = Glide.with(imageView);
                ImageRequest request = new ImageRequest(c$$ExternalSyntheticOutline0.m(manager, cacheImages));
                // Decodes the stored image at 540 by 960, and dontTransform skips any
                // transformations on the request.
                request.override(540, 960);
                request.request.dontTransform();
                request.into(imageView);
            }
        }
    }

    @Override
    public void initQrInfo(TextView qrInfo, QrCodeType type) {
        if (qrInfo != null) {
            // Ordinals 0 and 1 both show the photo count; for example, 9 images read "扫码查看9张照片".
            // Other ordinals leave the text unchanged, and a null view is skipped.
            switch (type.ordinal()) {
                case 1:
                    qrInfo.setText(String.format("扫码查看%d张照片", mImageCount));
                    break;
                case 2:
                    qrInfo.setText("扫码播放MV");
                    break;
                case 3:
                    qrInfo.setText("扫码联系工作室");
                    break;
                case 0:
                    qrInfo.setText(String.format("扫码查看%d张照片", mImageCount));
                    break;
            }
        }
    }
    @Override
    public void onImageChanged(ImageView imageView, BeanImage image) {
        // Loads the replacement from serverPath into both the blur background (target kind 1) and
        // the slot; mImageCount is not changed.
        RequestManager blurManager = Glide.with(mIvCoverBlur);
        new ImageRequest(c$$ExternalSyntheticOutline0.m(blurManager, image.serverPath))
                .into(new WorkPosterTemplate10BlurTarget(this, (byte) 1));
        RequestBuilder builder = Glide.with(imageView).asBitmap().load(image.serverPath);
        builder.into(new Live2ScreenActivityTarget(imageView, (byte) 1));
    }
}
