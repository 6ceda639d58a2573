package androidx.core.os;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.model.ModelCache;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.manager.CommonVipDialogManager;
import com.selmetia.selmetia.common.dialog.manager.enums.Entrance;
import com.selmetia.selmetia.common.dialog.manager.enums.VipRequireType;

import component.utilities.android.TextSpanUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The app's VIP gate (requireVip and the two dialogs, through CommonVipDialogManager), the paths
 * of the mini program's pages, coloured text spans, the ViewPager2 drag slop and the profile check.
 * This class stands in the place of the core library's BundleCompat, so it also keeps the
 * library's typed Parcelable getters that the library's own code calls.
 */
public final class BundleCompat {

    private BundleCompat() {
    }

    // ---- the core library's members ----

    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T> T getParcelable(Bundle in, String key, Class<T> clazz) {
        // The typed getter is used from 34 on: the one of 33 has a bug with the class check.
        if (Build.VERSION.SDK_INT >= 34) {
            return in.getParcelable(key, clazz);
        }
        Parcelable parcelable = in.getParcelable(key);
        return clazz.isInstance(parcelable) ? (T) parcelable : null;
    }

    @SuppressWarnings("deprecation")
    public static Parcelable[] getParcelableArray(Bundle in, String key, Class<? extends Parcelable> clazz) {
        if (Build.VERSION.SDK_INT >= 34) {
            return in.getParcelableArray(key, clazz);
        }
        return in.getParcelableArray(key);
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T> ArrayList<T> getParcelableArrayList(Bundle in, String key, Class<? extends T> clazz) {
        if (Build.VERSION.SDK_INT >= 34) {
            return (ArrayList<T>) in.getParcelableArrayList(key, clazz);
        }
        return (ArrayList<T>) in.getParcelableArrayList(key);
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public static <T> SparseArray<T> getSparseParcelableArray(Bundle in, String key, Class<? extends T> clazz) {
        if (Build.VERSION.SDK_INT >= 34) {
            return (SparseArray<T>) in.getSparseParcelableArray(key, clazz);
        }
        return (SparseArray<T>) in.getSparseParcelableArray(key);
    }

    // ---- VIP ----

    /** True when the account's VIP tier is enough; otherwise the open or upgrade dialog shows. */
    public static boolean requireVip(Context context, FragmentManager manager, ModelCache content, Entrance entrance) {
        return CommonVipDialogManager.requireVip(context, manager, content, entrance);
    }

    public static boolean requireVip(Context context, FragmentManager manager, VipRequireType requireType, Entrance entrance) {
        return CommonVipDialogManager.requireVip(context, manager, requireType, entrance);
    }

    /** Any VIP tier will do. */
    public static boolean requireVip(Context context, FragmentManager manager, Entrance entrance) {
        return CommonVipDialogManager.requireVip(context, manager, VipRequireType.Any, entrance);
    }

    public static void showUpgradeDialog(Context context, FragmentManager manager, ModelCache content, Entrance entrance) {
        CommonVipDialogManager.showUpgradeDialog(context, manager, content, entrance);
    }

    public static void showSubscribeDialog(Context context, FragmentManager manager, ModelCache content, Entrance entrance) {
        CommonVipDialogManager.showSubscribeDialog(context, manager, content, entrance);
    }

    // ---- mini program pages ----

    /**
     * The path of a mini program page with its query. lite is true when the shared mini program
     * opens it (BuiltinUserWechatAppTool.smartOpen): that one serves every studio, so the studio's
     * uuid goes with the query; the studio's own mini program needs no uuid.
     * format([("workId", "7")], true, "u1", "pages/live/details") gives
     * "pages/live/details?workId=7&uuid=u1&share_from_app=1".
     */
    public static String format(List<? extends Pair<String, ?>> params, boolean lite, String uuid, String path) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Pair<String, ?> param : params) {
                append(query, param.getFirst(), param.getSecond());
            }
        }
        if (lite && !TextUtils.isEmpty(uuid)) {
            append(query, "uuid", uuid);
        }
        append(query, "share_from_app", 1);
        return path + "?" + query;
    }

    private static void append(StringBuilder query, String key, Object value) {
        if (value == null) return;
        if (query.length() > 0) query.append('&');
        query.append(key).append('=').append(value);
    }

    private static String sessionUuid() {
        UserInfo userInfo = Session.sSession.getUserInfo();
        return userInfo == null ? null : userInfo.uuid;
    }

    /** The home page of the studio with that uuid; visitor and fromTask add their flags. */
    public static String index(String uuid, boolean lite, boolean visitor, boolean fromTask) {
        List<Pair<String, ?>> params = new ArrayList<>();
        if (visitor) params.add(new Pair<>("visitor", 1));
        if (fromTask) params.add(new Pair<>("from_task", 1));
        return format(params, lite, uuid, "pages/index/index");
    }

    public static String seriesDetail(int seriesId, boolean lite) {
        List<Pair<String, ?>> params = new ArrayList<>();
        params.add(new Pair<>("seriesId", seriesId));
        return format(params, lite, sessionUuid(), "pages/series/seriesdetails");
    }

    public static String workDetail(int workId, boolean lite) {
        List<Pair<String, ?>> params = new ArrayList<>();
        params.add(new Pair<>("workId", workId));
        return format(params, lite, sessionUuid(), "pages/work/details");
    }

    /** The page where customers write an evaluation of the studio. */
    public static String userEvaluate(boolean lite) {
        return format(null, lite, sessionUuid(), "pages/evaluate/user");
    }

    public static String questionPreview(int questionId, boolean lite) {
        List<Pair<String, ?>> params = new ArrayList<>();
        params.add(new Pair<>("questionId", questionId));
        return format(params, lite, sessionUuid(), "pages/question/preview");
    }

    // ---- text, views, profile ----

    /** The text with each config's range in its text and background colours. */
    public static SpannableString parseFontColor(String text, TextSpanUtils.FontColorConfig... configs) {
        SpannableString spannable = new SpannableString(text);
        for (TextSpanUtils.FontColorConfig config : configs) {
            int start = Math.max(0, config.start);
            int end = Math.min(text.length(), config.end);
            if (start >= end) continue;
            spannable.setSpan(new ForegroundColorSpan(config.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new BackgroundColorSpan(config.backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * A swipe must go four times as far before the pager takes it: the inner RecyclerView's touch
     * slop is raised, so a sideways scroll inside a page stays with the page.
     */
    public static void reduceDragSensitivity(ViewPager2 viewPager) {
        View child = viewPager.getChildAt(0);
        if (!(child instanceof RecyclerView)) return;
        try {
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(child);
            touchSlopField.set(child, touchSlop * 4);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /** The profile is complete once it has an avatar and a name. */
    public static boolean isProfileComplete() {
        UserInfo userInfo = Session.sSession.getUserInfo();
        return userInfo != null && !TextUtils.isEmpty(userInfo.avatar_url == null ? null : userInfo.avatar_url.trim())
                && !TextUtils.isEmpty(userInfo.user_name == null ? null : userInfo.user_name.trim());
    }
}
