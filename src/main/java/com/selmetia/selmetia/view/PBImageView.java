/*
 * An ImageView that loads plain images, avatars, drawable resources and server paths through a
 * lazily created ImageLoader built on Glide. Every load path runs its request through
 * applyConfigs, which adds any placeholder, error image and transformations stored in the fields,
 * and then targets this view. Images described by a BeanImage prefer the local uri, then the
 * server path, and clear the view when neither is present.
 */
package com.selmetia.selmetia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.image.ImageLoader;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.image.SelmeTiaGlideModule;
import com.selmetia.selmetia.tools.image.TextAvatarDrawable;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import java.util.Objects;

public class PBImageView extends AppCompatImageView {

    public Drawable mPlaceholderDrawable;
    public Integer mPlaceholderRes;
    public Integer mErrorholderRes;
    public Transformation[] mTransformations;
    public ImageLoader mImageLoader;

    public PBImageView(Context context) {
        this(context, null);
    }

    public PBImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A scaleType written in the layout is kept; otherwise the view defaults to CENTER_CROP.
        boolean userSet = false;
        if (attrs != null) {
            int numOfAttrs = attrs.getAttributeCount();
            for (int i = 0; i < numOfAttrs; i++) {
                if (("scaleType").equals(attrs.getAttributeName(i))) {
                    userSet = true;
                    break;
                }
            }
        }

        if (!userSet) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    private ImageLoader getImageLoader() {
        // Created on first use and reused for later loads from this view.
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(Objects.requireNonNull(Glide.with(this)));
        }
        return mImageLoader;
    }

    public final ImageRequest applyConfigs(ImageRequest request) {
        // The resource placeholder is applied before the drawable one, so when both are set the
        // drawable comes from the later call.
        if (mPlaceholderRes != null) request.placeholder(mPlaceholderRes);
        if (mPlaceholderDrawable != null) request.placeholder(mPlaceholderDrawable);
        if (mErrorholderRes != null) request.error(mErrorholderRes);
        if (mTransformations != null) request.transform(mTransformations);
        return request;
    }

    public final void avatar(BeanImage image) {
        if (image.hasUri()) {
            Uri uri = image.uri;
            ImageRequest request = getImageLoader().load(uri);
            applyConfigs(request);
            // A uri avatar is requested without a name, the same as a server path passed to
            // avatar(String, String) with a null name.
            request.asAvatar(null);
            request.into(this);
        } else if (image.hasServerPath()) {
            avatar(image.serverPath, null);
        } else {
            setImageDrawable(null);
        }
    }

    public final void load(BeanImage image) {
        if (image.hasUri()) {
            Uri uri = image.uri;
            ImageRequest request = getImageLoader().load(uri);
            applyConfigs(request);
            request.into(this);
        } else if (image.hasServerPath()) {
            // Server paths load with both caches enabled.
            load(image.serverPath, true);
        } else {
            setImageDrawable(null);
        }
    }

    public void setPlaceholder(Drawable drawable) {
        // Only stored; it takes effect on the next load call.
        mPlaceholderDrawable = drawable;
    }

    public final void textName(int nameLimit, int textSize, String avatarUrl,
                               String avatarName, String backgroundColor) {
        // Without a background color, the method returns without loading anything.
        if (TextUtils.isEmpty(backgroundColor)) return;
        if (backgroundColor.contains("#")) backgroundColor = backgroundColor.replace("#", "");
        // Expand short "rgb" colors to "rrggbb".
        if (backgroundColor.length() == 3) {
            String firstChar = String.valueOf(backgroundColor.charAt(0));
            String secChar = String.valueOf(backgroundColor.charAt(1));
            String thirdChar = String.valueOf(backgroundColor.charAt(2));
            // For example "f0a" becomes "ff00aa" and then "#ff00aa" before parsing;
            // Color.parseColor throws IllegalArgumentException on text it cannot parse.
            backgroundColor = firstChar + firstChar +
                    secChar + secChar +
                    thirdChar + thirdChar;
        }
        backgroundColor = "#" + backgroundColor;
        int bg = Color.parseColor(backgroundColor);
        ImageRequest request = getImageLoader().load(avatarUrl);
        applyConfigs(request);
        // The circle crop and the module's avatar placeholder are set on the Glide builder after
        // applyConfigs, so they come last in the chain.
        request.request = (RequestBuilder) ((RequestBuilder) request.request.transform(new CircleCrop())).placeholder(SelmeTiaGlideModule.Companion.getAVATAR_PLACEHOLDER());
        // With no name, the error image is the default avatar icon; otherwise it is a text avatar
        // of the first nameLimit characters, e.g. "Alexander" with a limit of 2 shows "Al", drawn
        // on the parsed color at the given text size.
        if (avatarName == null || avatarName.length() == 0) {
            request.error(R.drawable.icon_avatar_default);
        } else {
            TextAvatarDrawable textAvatarDrawable =
                    new TextAvatarDrawable(avatarName
                            .substring(0, Math.min(avatarName.length(), nameLimit)));
            textAvatarDrawable.textSizeProportion = 0.0F;
            textAvatarDrawable.textSize = textSize;
            textAvatarDrawable.invalidateSelf();
            textAvatarDrawable.backgroundColor = bg;
            textAvatarDrawable.invalidateSelf();
            request.error(textAvatarDrawable);
        }
        request.into(this);
    }

    public final void load(String url, boolean useCache) {
        // With useCache false, the request skips both the disk cache and the memory cache.
        ImageRequest request = getImageLoader().load(url);
        ((RequestBuilder) request.request.diskCacheStrategy(useCache ?
                DiskCacheStrategy.AUTOMATIC : DiskCacheStrategy.NONE))
                .skipMemoryCache(!useCache);
        applyConfigs(request);
        request.into(this);
    }

    public final void avatar(String url, String name) {
        ImageRequest request = getImageLoader().load(url);
        applyConfigs(request);
        request.asAvatar(name);
        request.into(this);
    }

    public final void load(int resId) {
        ImageLoader imageLoader = getImageLoader();
        // The request is built as a Bitmap load directly from the loader's request manager and
        // wrapped in an ImageRequest, so applyConfigs can still apply.
        RequestBuilder builder = imageLoader.requests.asBitmap();
        // load(Integer) applies the resource theme and signature
        ImageRequest request = new ImageRequest(Objects.requireNonNull(builder.load(resId)));
        applyConfigs(request);
        request.into(this);
    }
}
