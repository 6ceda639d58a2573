/*
 * Loads images into ImageViews through Glide and handles a few bitmap and file tasks around them.
 * The load overloads take a URL, File or drawable resource, show a loading placeholder, optionally
 * fix the decode size, and center crop or fit center; URL forms do nothing for a null or empty
 * URL, and the Glide call in every load, loadCutToCircle and the two pause/resume forms that take
 * a tag is wrapped in a try block whose exceptions are swallowed, or has nothing to catch. Circle
 * and avatar loaders apply CircleTransform sized to the smaller layout side, and avatar falls back
 * to a colored letter drawable. The rest writes a bitmap as JPEG, names a temp photo file, asks
 * the media scanner to index a file, and picks a power-of-two decode sample size.
 */
package com.selmetia.selmetia.util.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.constant.Config;
import com.selmetia.selmetia.utils.DebugUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {

    /**
     * Tag passed by the one-argument pause and resume.
     */
    public static String DEFAULT_TAG = "DefaultTag";


    /**
     * Background colors for letter avatars, taken in turn through avatarColorIndex.
     */
    private static final int[] avatarColors = { 0xFF59C6F8, 0xFF65CCCB, 0xFFAEA2D7, 0xFF66C37B };
    /**
     * Shared by all avatar calls and incremented each time a letter avatar is built, so the color
     * follows call order, not the name.
     */
    private static int avatarColorIndex = 0;

    public static void pause(Context context) {
        pause(context, DEFAULT_TAG);
    }

    public static void pause(Context context, String tag) {
        // The tag is not read; the call only obtains Glide's request manager for this context.
        Glide.with(context);
    }

    public static void resume(Context context) {
        resume(context, DEFAULT_TAG);
    }

    public static void resume(Context context, String tag) {
        // As in pause, the tag is not read and only Glide.with is called.
        Glide.with(context);
    }

    /**
     * center crop
     *
     * @param imgUrl
     * @param imgView
     */
    public static void load(String imgUrl, ImageView imgView) {
        load(imgView.getContext(), imgUrl, imgView);
    }

    /**
     * keep aspect ratio, fit center when loadType is "fitCenter", otherwise center crop
     *
     * @param imgUrl
     * @param imgView
     * @param loadType
     */
    public static void load(String imgUrl, ImageView imgView, String loadType) {
        // equals is called on loadType outside any try, so it must not be null; any value other
        // than "fitCenter" takes the center-crop path.
        if (loadType.equals("fitCenter")) {
            load(imgView.getContext(), imgUrl, imgView, loadType);
        } else {
            load(imgView.getContext(), imgUrl, imgView);
        }
    }

    /**
     * center crop
     *
     * @param context can be activity
     * @param imgUrl
     * @param imgView
     */
    public static void load(Context context, String imgUrl, ImageView imgView) {

        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                // The empty catch leaves the view unchanged when Glide throws, as it does for a
                // destroyed activity.
                Glide.with(context).asBitmap().load(imgUrl).placeholder(R.drawable.pic_loading_large).centerCrop().into(imgView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * no crop, fit center
     *
     * @param context can be activity
     * @param imgUrl
     * @param imgView
     */
    public static void load(Context context, String imgUrl, ImageView imgView, String loadType) {
        // loadType only selects this overload; the body does not read it and always fits center
        // with animation turned off.
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                Glide.with(context).asBitmap().load(imgUrl).placeholder(R.drawable.pic_loading_large).fitCenter().dontAnimate().into(imgView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * center crop
     *
     * @param imgUrl
     * @param imgView
     */
    public static void load(String imgUrl, ImageView imgView, int width, int height) {
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                // override fixes the decode size in pixels instead of using the view's measured
                // size.
                Glide.with(imgView.getContext()).asBitmap().load(imgUrl).placeholder(R.drawable.pic_loading_large).override(width, height).centerCrop().into(imgView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * center crop
     *
     * @param context can be activity
     * @param imgUrl
     * @param imgView
     */
    public static void load(Context context, String imgUrl, ImageView imgView, int width, int height) {
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                Glide.with(context).asBitmap().load(imgUrl).placeholder(R.drawable.pic_loading_large).override(width, height).centerCrop().into(imgView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * fit center when loadType is "fitCenter", otherwise center crop
     *
     * @param context can be activity
     * @param imgUrl
     * @param imgView
     */
    public static void load(Context context, String imgUrl, ImageView imgView, int width, int height, String loadType) {
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                // This check sits inside the try, so a null loadType ends in the empty catch and
                // nothing loads; "fitCenter" fits, anything else crops.
                if (loadType.equals("fitCenter")) {
                    Glide.with(context).asBitmap().load(imgUrl).placeholder(R.drawable.pic_loading_large).override(width, height).fitCenter().into(imgView);
                } else {
                    Glide.with(context).asBitmap().load(imgUrl).placeholder(R.drawable.pic_loading_large).override(width, height).centerCrop().into(imgView);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * center crop
     *
     * @param imgFile
     * @param imgView
     */
    public static void load(File imgFile, ImageView imgView) {
        load(imgView.getContext(), imgFile, imgView);
    }

    /**
     * center crop
     *
     * @param context can be activity
     * @param imgFile
     * @param imgView
     */
    public static void load(Context context, File imgFile, ImageView imgView) {
        // File loads have no emptiness check; the File goes to Glide as given.
        try {
            Glide.with(context).asBitmap().load(imgFile).placeholder(R.drawable.pic_loading_large).centerCrop().into(imgView);
        } catch (Exception e) {
        }
    }

    /**
     * center crop
     *
     * @param imgFile
     * @param imgView
     */
    public static void load(File imgFile, ImageView imgView, int width, int height) {
        load(imgView.getContext(), imgFile, imgView, width, height);
    }

    /**
     * center crop
     *
     * @param context can be activity
     * @param imgFile
     * @param imgView
     */
    public static void load(Context context, File imgFile, ImageView imgView, int width, int height) {
        try {
            Glide.with(context).asBitmap().load(imgFile).placeholder(R.drawable.pic_loading_large).centerCrop().override(width, height).into(imgView);
        } catch (Exception e) {
        }
    }

    public static void load(@DrawableRes int resId, ImageView imgView) {
        try {
            // Resource ids have no check either; any int is passed to Glide.
            Glide.with(imgView.getContext()).asBitmap().load(resId).placeholder(R.drawable.pic_loading_large).centerCrop().into(imgView);
        } catch (Exception e) {
        }
    }

    /**
     * cutToCircle
     *
     * @param imgUrl
     * @param imgView
     */
    @SuppressWarnings({"SuspiciousNameCombination"})
    public static void loadCutToCircle(String imgUrl, ImageView imgView) {
        if (!TextUtils.isEmpty(imgUrl)) {
            int width = imgView.getLayoutParams().width;
            int height = imgView.getLayoutParams().height;
            // The smaller layout side sets a square decode size: a 120 x 80 layout gives 80 x 80.
            // When either side is zero or negative, as match_parent and wrap_content are, no
            // override is set and Glide sizes from the view.
            int wh = Math.min(width, height);
            try {
                if (wh > 0) {
                    Glide.with(imgView.getContext()).load(imgUrl).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(imgView.getContext())).override(wh, wh).into(imgView);
                } else {
                    Glide.with(imgView.getContext()).load(imgUrl).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(imgView.getContext())).into(imgView);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * cutToCircle
     *
     * @param imgRes
     * @param imgView
     */
    @SuppressWarnings({"SuspiciousNameCombination"})
    public static void loadCutToCircle(@DrawableRes int imgRes, ImageView imgView) {
        int width = imgView.getLayoutParams().width;
        int height = imgView.getLayoutParams().height;
        int wh = Math.min(width, height);
        try {
            if (wh > 0) {
                Glide.with(imgView.getContext()).load(imgRes).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(imgView.getContext())).override(wh, wh).into(imgView);
            } else {
                Glide.with(imgView.getContext()).load(imgRes).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(imgView.getContext())).into(imgView);
            }
        } catch (Exception e) {
        }

    }

    /**
     * @param context can be activity
     * @param imgUrl
     * @param imgView
     */
    public static void loadCutToCircle(Context context, String imgUrl, ImageView imgView) {
        if (!TextUtils.isEmpty(imgUrl)) {
            try {
                // No size override here; the context passed in need not be the view's own.
                Glide.with(context).load(imgUrl).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(context)).into(imgView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * cutToCircle
     *
     * @param context can be activity
     * @param imgFile
     * @param imgView
     */
    public static void loadCutToCircle(Context context, File imgFile, ImageView imgView) {
        try {
            Glide.with(context).load(imgFile).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(context)).into(imgView);
        } catch (Exception e) {
        }
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        boolean result = false;
        // An existing file is never overwritten; the method returns false for it.
        File desFile = new File(filePath);
        if (!desFile.exists()) {
            try {
                // The directory is everything before the last '/', so the path must contain one:
                // "a/b/c.jpg" gives "a/b".
                String destinationDirectoryPath = filePath.substring(0, filePath.lastIndexOf("/"));
                File destinationDirectory = new File(destinationDirectoryPath);
                if (destinationDirectory.exists() || destinationDirectory.mkdirs()) {
                    // createNewFile returns false if a file appeared after the exists check, which
                    // leaves result false.
                    if (desFile.createNewFile()) {
                        FileOutputStream out = new FileOutputStream(desFile);
                        // JPEG at quality 90; true is returned only when compress reports success
                        // and no IOException was thrown on the way.
                        boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                        result = compressed;
                    }
                }
            } catch (FileNotFoundException e) {
                DebugUtil.log(e);
            } catch (IOException e) {
                DebugUtil.log(e);
            }
        }

        return result;
    }

    public static String createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name is "Photo_" plus the current local date and time; createTempFile adds a unique
        // number between this prefix and ".jpg".
        String imageFileName = "Photo_" + timeStamp;
        // Throws IOException when the temp directory does not exist or cannot be written.
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */new File(Config.File.TEMP_PATH)/* directory */);

        return image.getAbsolutePath();
    }

    public static void galleryAddPic(Context context, File photoFile) {
        // The broadcast asks the media scanner to index the file so gallery apps list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photoFile);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static int calSimpleSize(@NonNull BitmapFactory.Options options, int dst) {
        return calSimpleSize(options, dst, dst);
    }

    public static int calSimpleSize(@NonNull BitmapFactory.Options options, int dstWidth, int dstHeight) {
        int inSimpleSize = 1;

        // options must already hold the raw size in outWidth and outHeight, as a decode with
        // inJustDecodeBounds fills them.
        final int rawWith = options.outWidth;
        final int rawHeight = options.outHeight;

        // Sampling applies only when both sides exceed the target, and the smaller ratio is used
        // so neither side drops below it: 1000 x 800 to 200 x 200 gives ratios 5 and 4, min 4,
        // sample size 4.
        if (rawWith > dstWidth && rawHeight > dstHeight) {
            final float ratioWidth = (float) rawWith / dstWidth;
            final float ratioHeight = (float) rawHeight / dstHeight;
            inSimpleSize = roundPowerOf2((int) Math.min(ratioWidth, ratioHeight));
        }

        return inSimpleSize;
    }

    /**
     * Rounds down to a power of two: for 5 the shifts give 5, 2, 1, so s stops at 2 and 4 is
     * returned; 0 and 1 both give 1.
     */
    public static int roundPowerOf2(int x) {
        int s;
        for (s = 0; (x >> s) > 1; s++) ;
        return 1 << s;
    }

    public static void avatar(Activity activity, ImageView imgView, String imgUrl, String imgName) {
        if (imgView == null) return;
        // Smaller layout side, negative when either side is match_parent or wrap_content.
        int imgSize = Math.min(imgView.getLayoutParams().width, imgView.getLayoutParams().height);
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgSize > 0) {
                Glide.with(activity).load(imgUrl).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(imgView.getContext())).override(imgSize, imgSize).into(imgView);
            } else {
                Glide.with(activity).load(imgUrl).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(imgView.getContext())).into(imgView);
            }
        } else {
            if (!TextUtils.isEmpty(imgName)) {
                // Font size is a third of the avatar side, 96 px giving 32, or -1 when the size is
                // unknown; the round drawable shows the name's first character.
                TextDrawable drawable = TextDrawable.builder().beginConfig()
                        .fontSize(imgSize > 0 ? imgSize / 3 : -1)
                        .endConfig().buildRound(imgName.substring(0, 1), avatarColors[avatarColorIndex++ % avatarColors.length]);
                imgView.setImageDrawable(drawable);
            } else {
                // Neither a URL nor a name: the default avatar icon is shown.
                imgView.setImageResource(R.drawable.icon_avatar_default);
            }
        }
    }

    /**
     * Same behavior as the Activity version, with Glide requests tied to the Fragment's activity
     * (this Glide takes only AndroidX fragments).
     */
    public static void avatar(Fragment fragment, ImageView imgView, String imgUrl, String imgName) {
        // getActivity() gives null while the fragment is not attached, so call this only while it
        // is attached.
        if (imgView == null) return;
        int imgSize = Math.min(imgView.getLayoutParams().width, imgView.getLayoutParams().height);
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgSize > 0) {
                Glide.with(fragment.getActivity()).load(imgUrl).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(imgView.getContext())).override(imgSize, imgSize).into(imgView);
            } else {
                Glide.with(fragment.getActivity()).load(imgUrl).placeholder(R.drawable.icon_avatar_default).transform(new CircleTransform(imgView.getContext())).into(imgView);
            }
        } else {
            if (!TextUtils.isEmpty(imgName)) {
                TextDrawable drawable = TextDrawable.builder().beginConfig()
                        .fontSize(imgSize > 0 ? imgSize / 3 : -1)
                        .endConfig().buildRound(imgName.substring(0, 1), avatarColors[avatarColorIndex++ % avatarColors.length]);
                imgView.setImageDrawable(drawable);
            } else {
                imgView.setImageResource(R.drawable.icon_avatar_default);
            }
        }
    }
}
