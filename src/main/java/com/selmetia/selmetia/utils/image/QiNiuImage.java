/*
 * Builds resized image URLs and loads them into ImageViews with Glide. parse appends an imageView2
 * query to any http or https path, carrying the mode, the shared output format and quality, and
 * the requested width and height. Every loading method sends its URL through parse. autoHeight
 * fetches by width and then sets the view's height from the picture's aspect ratio. matchSize
 * requests a given size in TAILOR mode, and avatar shows a circular picture, a round initial, or a
 * default icon. The format and quality set here apply to every later parse call.
 */
package com.selmetia.selmetia.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.util.image.CircleTransform;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.glide.GlideHolderDrawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class QiNiuImage {

    /**
     * Mode number written after imageView2/ in the URL.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({QiNiuMode.TAILOR, QiNiuMode.FIXED})
    public @interface QiNiuMode {
        int TAILOR = 1;
        int FIXED = 2;
    }

    /**
     * Extension written after format/ in the URL; WEBP is the default.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Format.WEBP, Format.JPG, Format.PNG})
    public @interface Format {
        String WEBP = "webp";
        String JPG = "jpg";
        String PNG = "png";
    }

    /**
     * parse fills this in order: source path, mode, format, quality, width, height. With the
     * defaults, mode TAILOR, width 200 and height -5, the result is
     * path?imageView2/1/format/webp/q/75/w/200/h/0.
     */
    private final static String QI_NIU_PATH = "%s?imageView2/%d/format/%s/q/%d/w/%d/h/%d";

    /**
     * Decoded once, when the class loads, from the application's resources and shared by every
     * request. Each load wraps them in its own GlideHolderDrawable for the loading and failure
     * states.
     */
    public static Bitmap placeholder = BitmapFactory.decodeResource(MyApplication.getApp().getResources(), R.drawable.image_loadding);
    public static Bitmap errorholder = BitmapFactory.decodeResource(MyApplication.getApp().getResources(), R.drawable.image_failure);

    /**
     * Process-wide settings read by every parse call, so changing them affects all URLs built
     * afterwards.
     */
    private static @QiNiuImage.Format String format = Format.WEBP;
    private static int quality = 75;

    public static void format(@QiNiuImage.Format String f) {
        format = f;
    }

    /**
     * The 0 to 100 range is only checked by lint through the annotation; any int is stored and
     * written after q/.
     */
    public static void quality(@IntRange(from = 0L, to = 100L) int q) {
        quality = q;
    }

    /**
     * Paths that do not start with http, such as local files, pass through unchanged; https also
     * matches. Negative sizes become 0, including the -1 and -2 that layout params use for match
     * and wrap. path must not be null, which the callers ensure by checking that it is not empty
     * first.
     */
    public static String parse(String path, @QiNiuMode int mode, int widthDP, int heightDP) {
        String url = path.startsWith("http") ? String.format(Locale.getDefault(), QI_NIU_PATH,
                path,
                mode,
                format,
                quality,
                widthDP < 0 ? 0 : widthDP,
                heightDP < 0 ? 0 : heightDP) : path;
        DebugUtil.log("QiNiuImage#parse @ %s", url);
        return url;
    }

    public static void autoHeight(Context context, ImageView imageView, String src) {
        autoHeight(context, imageView, src, null);
    }

    public static void autoHeight(Context context, ImageView imageView, String src, RequestListener<Drawable> listener) {
        // Does nothing when context or view is missing or src is empty. The view must already have
        // layout params, because their width sets the requested width; height 0 leaves the height
        // to the aspect ratio.
        if (null != context && null != imageView && !TextUtils.isEmpty(src)) {
            Glide.with(imageView.getContext())
                    .load(parse(src, QiNiuMode.FIXED, imageView.getLayoutParams().width, 0))
                    .placeholder(new GlideHolderDrawable(imageView, placeholder))
                    .error(new GlideHolderDrawable(imageView, errorholder))
                    .listener(listener)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new DrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                            // Scales height by the same factor as width. A 1080-wide view and an
                            // 800x600 image give 1080 / 800 * 600 = 810. The 1F forces float
                            // division, because int division would truncate 1080 / 800 to 1.
                            // A match or wrap layout width falls back to the view's measured width.
                            int w = view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth();
                            if (w > 0) {
                                view.getLayoutParams().height = (int) (1F * w / resource.getIntrinsicWidth() * resource.getIntrinsicHeight());
                            }
                            // Hands the resource to the standard target, which sets it on the view
                            // and runs the cross-fade; without this call the image would never
                            // show.
                            super.onResourceReady(resource, animation);
                        }
                    });
        }
    }

    public static void matchSize(Context context, ImageView imageView, String src, int widthDP, int heightDP) {
        matchSize(context, imageView, src, widthDP, heightDP, null);
    }

    public static void matchSize(Context context, ImageView imageView, String src, int widthDP, int heightDP, RequestListener<Drawable> listener) {
        // Requests widthDP by heightDP in TAILOR mode and lets Glide put the result into the view
        // without touching its layout params.
        if (null != context && null != imageView && !TextUtils.isEmpty(src)) {
            Glide.with(imageView.getContext())
                    .load(parse(src, QiNiuMode.TAILOR, widthDP, heightDP))
                    .placeholder(new GlideHolderDrawable(imageView, placeholder))
                    .error(new GlideHolderDrawable(imageView, errorholder))
                    .listener(listener)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }
    }

    public static void avatar(Context context, ImageView imageView, String aKa, String src) {
        avatar(context, imageView, aKa, src, null);
    }

    public static void avatar(Context context, ImageView imageView, String aKa, String src, RequestListener<Drawable> listener) {
        if (null != context && null != imageView) {
            // The smaller layout dimension sets a square size. A match or wrap dimension is
            // negative, so aS is not positive. A 120 by 80 view gives aS 80.
            int aS = Math.min(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
            if (!TextUtils.isEmpty(src)) {
                // With a known size, the URL asks for aS by aS and Glide decodes to that size
                // before the circle transform. Otherwise the URL sizes are 0 and Glide takes the
                // size from the view.
                if (aS > 0) {
                    Glide.with(imageView.getContext()).load(parse(src, QiNiuMode.TAILOR, aS, aS))
                            .placeholder(R.drawable.icon_avatar_default)
                            .transform(new CircleTransform(context))
                            .override(aS, aS)
                            .listener(listener)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);
                } else {
                    Glide.with(imageView.getContext()).load(parse(src, QiNiuMode.TAILOR, 0, 0))
                            .placeholder(R.drawable.icon_avatar_default)
                            .transform(new CircleTransform(context))
                            .listener(listener)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);
                }
            } else if (!TextUtils.isEmpty(aKa)) {
                // Without a picture, the first character of aKa is drawn on a round TextDrawable.
                // The font size is a third of aS (26 for aS 80), or -1 when the size is unknown.
                // The color is the name's hash modulo the four entries, so the same name always
                // gets the same color.
                TextDrawable icon = TextDrawable.builder()
                        .beginConfig()
                        .fontSize(aS > 0 ? aS / 3 : -1)
                        .endConfig()
                        .buildRound(aKa.substring(0, 1), AVATAR_COLORS[Math.abs(aKa.hashCode()) % AVATAR_COLORS.length]);
                imageView.setImageDrawable(icon);
            } else {
                imageView.setImageResource(R.drawable.icon_avatar_default);
            }

        }
    }

    /**
     * Background colors for the initial avatar, indexed by the name's hash.
     */
    private final static int[] AVATAR_COLORS = {-10893576, -10105653, -5332265, -10042501,};

}
