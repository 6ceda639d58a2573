package com.hjq.toast;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.selmetia.selmetia.base.config.share.helper.UMShareHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.socket.emitter.Emitter;

/**
 * App helpers: the navigation bar inset, sharing (links, images, mini programs), the default
 * avatars, cache folders and small text helpers.
 */
public final class Toaster {

    /** Number of default avatars: avatar/1.png to avatar/15.png. */
    private static final int AVATAR_COUNT = 15;

    /** The mini program that a share opens when the caller names none. */
    private static final String MINI_PROGRAM_USER_NAME = "gh_000000000000";

    private Toaster() {
    }

    /**
     * Keeps the view's content above the navigation bar: its bottom padding grows by the bar's
     * height, on top of the padding it was laid out with.
     */
    public static void fitNavBottom(View view) {
        final int paddingBottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), paddingBottom + nav.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Shares a web page with its title, description and cover address. */
    public static void shareLink(FragmentActivity activity, SHARE_MEDIA platform, String title, String description,
                                 String coverUrl, String link, Emitter listener) {
        shareLink(activity, platform, new UMImage(activity, coverUrl), title, description, link, listener);
    }

    /** Shares a web page with its title, description and cover. */
    public static void shareLink(FragmentActivity activity, SHARE_MEDIA platform, UMImage cover, String title,
                                 String description, String link, Emitter listener) {
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(cover);
        share(activity, new ShareAction(activity).setPlatform(platform).withMedia(web), listener);
    }

    /** Shares an image, with a caption when text is not null. */
    public static void shareImage(FragmentActivity activity, SHARE_MEDIA platform, UMImage image, String text,
                                  Emitter listener) {
        ShareAction action = new ShareAction(activity).setPlatform(platform).withMedia(image);
        if (text != null) {
            action.withText(text);
        }
        share(activity, action, listener);
    }

    /**
     * Shares a page of the app's mini program to WeChat, with its cover address; webUrl is the
     * page that opens where the mini program can't.
     */
    public static void shareMin(FragmentActivity activity, String title, String description, String coverUrl,
                                String path, String webUrl, Emitter listener) {
        shareMin(activity, SHARE_MEDIA.WEIXIN, webUrl, new UMImage(activity, coverUrl), title, description, path,
                MINI_PROGRAM_USER_NAME, listener);
    }

    /**
     * Shares the page at path of the mini program userName. The web page webUrl is what opens
     * where the mini program can't.
     */
    public static void shareMin(FragmentActivity activity, SHARE_MEDIA platform, String webUrl, UMImage cover,
                                String title, String description, String path, String userName, Emitter listener) {
        UMMin min = new UMMin(webUrl);
        min.setTitle(title);
        min.setDescription(description);
        min.setThumb(cover);
        min.setPath(path);
        min.setUserName(userName);
        share(activity, new ShareAction(activity).setPlatform(platform).withMedia(min), listener);
    }

    private static void share(FragmentActivity activity, ShareAction action, Emitter listener) {
        UMShareAPI.get(activity).doShare(activity, action, new UMShareHelper.ShareListener(activity, listener));
    }

    /** Whether the platform's app is installed. */
    public static boolean isInstall(FragmentActivity activity, SHARE_MEDIA platform) {
        return UMShareAPI.get(activity).isInstall(activity, platform);
    }

    /** One of the default avatars, picked by the number: avatar(0) and avatar(15) are both 1.png. */
    public static String avatar(int index) {
        return "https://static.cdn.example/avatar/" + (Math.abs(index % AVATAR_COUNT) + 1) + ".png";
    }

    /** Total size in bytes of the files under the folder; 0 for null or a missing folder. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) return 0;
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /** Deletes the folder with everything in it. Returns false if something stayed. */
    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDir(file);
                }
            }
        }
        return dir.delete();
    }

    /** Shows the text in the color resource. */
    public static void setColoredText(TextView view, String text, int colorRes) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), colorRes)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    /** "1,0,1" becomes {1, 0, 1}. */
    public static Integer[] str2arr(String text) {
        String[] parts = text.split(",");
        Integer[] values = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
