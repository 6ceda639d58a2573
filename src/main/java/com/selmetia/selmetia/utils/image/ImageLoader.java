/*
 * Wraps Glide for the app's image loading in two styles. Static helpers load a bitmap into an
 * ImageView from a URL with a fixed style suffix appended. avatar picks between a circular network
 * image, a round letter drawable and a default icon. The fluent instance, made by with(), collects
 * URL, size, Qiniu mode, scale type and placeholder. get() then turns these into an imageView2
 * query URL and a Glide request with a cross-fade, and into() starts it.
 */
package com.selmetia.selmetia.utils.image;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Glide;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.util.image.CircleTransform;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.Locale;

/**
 * 图片加载统一封装类
 */

public class ImageLoader {
    // 加载前显示的图片
    public static final int placeholder = R.drawable.pic_loading_large;

    /**
     * Null views and empty URLs are ignored; the suffix is appended directly, so "a.jpg" becomes
     * "a.jpg-iosWorkCover".
     */
    public static void iosWorkCover(ImageView view, String src) {
        if (view != null && !TextUtils.isEmpty(src)) {
            Glide.with(view.getContext())
                    .asBitmap()
                    .load(src + "-iosWorkCover")
                    .placeholder(R.drawable.pic_loading_large)
                    .into(view);
        }
    }

    public static void iosWorkDetailBodyFitCenter(ImageView view, String src) {
        if (view != null && !TextUtils.isEmpty(src)) {
            Glide.with(view.getContext())
                    .asBitmap()
                    .load(src + "-iosWorkDetailBodyFitCenter")
                    .placeholder(R.drawable.pic_loading_large)
                    .fitCenter()
                    .into(view);
        }
    }

    public static void iosWorkFavorImgThumb(ImageView view, String src) {
        if (view != null && !TextUtils.isEmpty(src)) {
            Glide.with(view.getContext())
                    .asBitmap()
                    .load(src + "-iosWorkFavorImgThumb")
                    .placeholder(R.drawable.pic_loading_large)
                    .into(view);
        }
    }

    public static void iosOrderPhotoPreview(ImageView view, String src) {
        if (view != null && !TextUtils.isEmpty(src)) {
            Glide.with(view.getContext())
                    .asBitmap()
                    .load(src + "-iosOrderPhotoPreview")
                    .placeholder(R.drawable.pic_loading_large)
                    .into(view);
        }
    }

    /**
     * override makes Glide decode at w by h instead of at the view's size.
     */
    public static void iosWorkDetailBody(ImageView view, String src, int w, int h) {
        if (view != null && !TextUtils.isEmpty(src)) {
            Glide.with(view.getContext())
                    .asBitmap()
                    .load(src + "-iosWorkDetailBody")
                    .placeholder(R.drawable.pic_loading_large)
                    .override(w, h)
                    .into(view);
        }
    }

    public static void avatar(ImageView view, String src, String name) {
        if (view != null) {
            // Needs layout params to be set. MATCH_PARENT and WRAP_CONTENT are negative, so size
            // then stays at or below zero and the request below gets no override.
            int size = Math.min(view.getLayoutParams().width, view.getLayoutParams().height);

            if (!TextUtils.isEmpty(src)) {
                if (size > 0) {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(src)
                            .placeholder(R.drawable.icon_avatar_default)
                            .transform(new CircleTransform(view.getContext()))
                            .override(size, size)
                            .into(view);
                } else {
                    Glide.with(view.getContext())
                            .asBitmap()
                            .load(src)
                            .placeholder(R.drawable.icon_avatar_default)
                            .transform(new CircleTransform(view.getContext()))
                            .into(view);
                }
            } else if (!TextUtils.isEmpty(name)) {
                // Uses the first character of the name, with the font at a third of the size, or
                // -1 when the size is unknown.
                view.setImageDrawable(TextDrawable.builder().beginConfig()
                        .fontSize(size > 0 ? size / 3 : -1)
                        .endConfig().buildRound(name.substring(0, 1),
                                avatarColors[avatarColorIndex++ % avatarColors.length]));
            } else {
                view.setImageResource(R.drawable.icon_avatar_default);
            }
        }
    }
    /**
     * Shared by all avatar calls and advanced by each letter avatar, so successive letter avatars
     * cycle through the four colors: 0, 1, 2, 3, then 0 again.
     */
    private static int avatarColorIndex = 0;
    private static final int[] avatarColors = {0xff59c6f8, 0xff65cccb, 0xffaea2d7, 0xff66c37b};

    public static final int SCALE_TYPE_CENTER_CROP = 1;
    public static final int SCALE_TYPE_FIT_CENTER  = 2;

    public static final int QINIU_MODE_TAILOR = 1;
    public static final int QINIU_MODE_FIXED  = 2;

    /**
     * Filled by ensure, in order, with URL, mode, width and height.
     */
    public static final String URL = "%s?imageView2/%d/w/%d/h/%d";

    public static ImageLoader with(Context context) {
        RequestManager requestManager = Glide.with(context);
        return new ImageLoader(requestManager);
    }

    public static ImageLoader with(Fragment fragment) {
        // Bound to the fragment's activity: this Glide takes only the AndroidX fragment type.
        RequestManager requestManager = Glide.with(fragment.getActivity());
        return new ImageLoader(requestManager);
    }

    private final RequestManager mRequestManager;

    /**
     * Defaults: tailor mode, center-crop, the large loading placeholder, and 0 for width and
     * height until a size call sets them.
     */
    private int mMode = QINIU_MODE_TAILOR;

    private int mPlaceholder = R.drawable.pic_loading_large;
    private int mWidth;
    private int mHeight;
    private int mScaleType = SCALE_TYPE_CENTER_CROP;
    private String mUrl;

    private ImageLoader(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    public ImageLoader load(String src) {
        mUrl = src;
        return this;
    }

    public ImageLoader size(int side) {
        mWidth = side;
        mHeight = side;
        return this;
    }

    public ImageLoader size(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only positive sizes are kept; MATCH_PARENT or WRAP_CONTENT become 0.
        mWidth = lp.width > 0 ? lp.width : 0;
        mHeight = lp.height > 0 ? lp.height : 0;
        return this;
    }

    public ImageLoader size(int w, int h) {
        mWidth = w;
        mHeight = h;
        return this;
    }

    public ImageLoader size(ViewGroup.LayoutParams lp) {
        // Copied as is; get clamps negative values to 0.
        mWidth = lp.width;
        mHeight = lp.height;
        return this;
    }

    public ImageLoader width(int width) {
        mWidth = width;
        return this;
    }

    public ImageLoader height(int height) {
        mHeight = height;
        return this;
    }

    public ImageLoader scale(int type) {
        mScaleType = type;
        return this;
    }

    /**
     * Private, so callers switch mode through mode(int).
     */
    private ImageLoader tailor() {
        mMode = QINIU_MODE_TAILOR;
        return this;
    }

    private ImageLoader fixed() {
        mMode = QINIU_MODE_FIXED;
        return this;
    }

    public ImageLoader mode(int mode) {
        mMode = mode;
        return this;
    }

    public ImageLoader placeholder(@DrawableRes int resId) {
        mPlaceholder = resId;
        return this;
    }

    /**
     * Each call builds a fresh request from the current fields, so the same loader can be changed
     * and used again.
     */
    public RequestBuilder<Drawable> get() {
        // Negative sizes become 0 before formatting.
        int w = mWidth < 0 ? 0 : mWidth;
        int h = mHeight < 0 ? 0 : mHeight;
        String url = ensure(mUrl, mMode, w, h);

        RequestBuilder<Drawable> builder = mRequestManager
                .load(url)
                .placeholder(mPlaceholder);

        // Any other scale type adds no transform.
        switch (mScaleType) {
            case SCALE_TYPE_CENTER_CROP:
                builder = builder.centerCrop();
                break;
            case SCALE_TYPE_FIT_CENTER:
                builder = builder.fitCenter();
                break;
        }

        DebugUtil.log("ImageLoader#get @ %s", url);

        return builder.transition(DrawableTransitionOptions.withCrossFade());
    }

    public static String ensure(String url, int mode, int w, int h) {
        // For example, ensure("a.jpg", 1, 200, 100) gives "a.jpg?imageView2/1/w/200/h/100". A
        // fixed locale keeps the numbers formatted the same on every device.
        return String.format(Locale.CHINA, URL, url, mode, w, h);
    }

    /**
     * Builds the request with get and starts it into the view.
     */
    public void into(ImageView viewById) {
        get().into(viewById);
    }
}
