/*
 * Builds Glide bitmap requests and wraps each builder in an ImageRequest for the caller to
 * configure further. A BeanImage is loaded from its local URI when it has one. Otherwise it is
 * loaded from its server path, resolved with IcoMoon.resolveUrl and the given preset, and failing
 * both, as an empty request that skips the disk cache. loadIcon adds a circle crop, the avatar
 * placeholder and an error image. The error image is a text avatar of the first character when
 * fallback text is given, or an empty-image icon when it is not.
 */
package com.selmetia.selmetia.tools.image;

import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import component.ui.util.IcoMoon;

public final class ImageLoader {
    public final RequestManager requests;

    public ImageLoader(RequestManager requests) {
        this.requests = requests;
    }

    public final ImageRequest load(BeanImage image, ImageUrlPreset preset) {
        // A local URI wins over a server path when both are present.
        if (image.hasUri()) {
            return load(image.uri);
        }
        if (image.hasServerPath()) {
            String serverPath = image.serverPath;
            return load(serverPath != null ? IcoMoon.resolveUrl(serverPath, preset) : null);
        }
        RequestBuilder request = this.requests.asBitmap().load((Object) null).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
        return new ImageRequest(request, true);
    }

    public final ImageRequest loadIcon(String serverPath, String fallbackText) {
        ImageRequest request = load(serverPath != null && serverPath.length() != 0 ? IcoMoon.resolveUrl(serverPath, ImageUrlPreset.ICON) : "");
        request.fitToTarget(null, null);
        request.request = (RequestBuilder) ((RequestBuilder) request.request.transform(new CircleCrop())).placeholder(SelmeTiaGlideModule.Companion.getAVATAR_PLACEHOLDER());
        if (fallbackText == null || fallbackText.length() == 0) {
            request.error(R.drawable.icon_empty_image);
        } else {
            // Show the first character on a color picked from the text's hash
            String firstChar = fallbackText.substring(0, 1);
            TextAvatarDrawable avatar = new TextAvatarDrawable(firstChar);
            // Example: the fallback text "A" hashes to 65, and 65 % 4 = 1 picks the second of the
            // four colours.
            avatar.backgroundColor = TextAvatarDrawable.AVATAR_COLORS[Math.abs(fallbackText.hashCode()) % TextAvatarDrawable.AVATAR_COLORS.length];
            // backgroundColor is a plain field, so the drawable is invalidated by hand after it
            // changes.
            avatar.invalidateSelf();
            request.error(avatar);
        }
        return request;
    }

    public final ImageRequest load(Uri url) {
        RequestBuilder builder = this.requests.asBitmap();
        // Only android.resource URIs get the resource theme and signature applied (load(Uri)
        // does it).
        RequestBuilder request = builder.load(url);
        return new ImageRequest(request);
    }

    public final ImageRequest load(String url) {
        RequestBuilder request = this.requests.asBitmap().load(url);
        return new ImageRequest(request);
    }
}
