package io.socket.parseqs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.selmetia.selmetia.pages.user.info.UserInfoCompleteActivity;

/**
 * The app's navigation and small value helpers: H5 page addresses (url), the main screen
 * (start), the system browser (openExternal), and the server's 0/1 flags.
 * An instance is also a viewer's animation agent (OverAnimationAgent, GuideAnimationAgent): how
 * the stage and the content of a Viewer appear; the base shows them without animation.
 * This class stands in the place of the socket client's query-string helper, so it also keeps
 * encode and decode, which the socket client calls.
 */
public class ParseQS {

    /** The host of the app's own H5 pages. */
    public static final String H5_HOST = "https://inner.app.example";

    private static final String MAIN_ACTIVITY = "com.selmetia.selmetia.pages.main.MainActivity";

    private static final String COMPLETE_ACTIVITY = "com.selmetia.selmetia.pages.user.info.UserInfoCompleteActivity";

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public ParseQS() {
    }

    /** Shows the viewer's stage and content; subclasses animate them. */
    public void overrideShowAnimation(View stageView, View contentView) {
    }

    /**
     * Hides the viewer's stage and content; the base runs endAction at once, subclasses animate
     * first.
     */
    public void overrideHideAnimation(View stageView, View contentView, Runnable endAction) {
        endAction.run();
    }

    /**
     * Joins the parts into a page address. A path gets the app's H5 host in front; a full
     * address (http or https) is kept as it is. Example: url("/play/", "42") gives
     * "https://inner.app.example/play/42".
     */
    public static String url(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        String joined = builder.toString();
        if (joined.startsWith("http://") || joined.startsWith("https://")) {
            return joined;
        }
        if (!joined.startsWith("/")) {
            joined = "/" + joined;
        }
        return H5_HOST + joined;
    }

    /**
     * Opens the main screen, clearing the screens above it; after a registration, the profile
     * completion, which goes on to the main screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, UserInfoCompleteActivity.showAfterRegistration ? COMPLETE_ACTIVITY : MAIN_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the address in the system browser; does nothing when no app can open it. */
    public static void openExternal(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /** A server flag is true when it is 1. */
    public static boolean isTrue(Integer flag) {
        return flag != null && flag == 1;
    }

    public static boolean isTrue(Boolean flag) {
        return flag != null && flag;
    }

    /** A server flag is false when it is missing or not 1. */
    public static boolean isFalse(Integer flag) {
        return !isTrue(flag);
    }

    public static boolean isFalse(Boolean flag) {
        return !isTrue(flag);
    }

    /** The number, or 0 when it is missing. */
    public static int fill0(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * The number in Chinese numerals, for 0 to 99: 1 gives "一", 10 gives "十", 12 gives "十二",
     * 20 gives "二十". Other numbers stay in Arabic digits.
     */
    public static String toChineseNumStr(int number) {
        if (number < 0 || number > 99) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }

    // The socket client's query-string helpers.

    public static String encode(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(encodeURIComponent(entry.getKey())).append("=")
                    .append(encodeURIComponent(entry.getValue()));
        }
        return query.toString();
    }

    public static Map<String, String> decode(String qs) {
        Map<String, String> qry = new HashMap<>();
        for (String pair : qs.split("&")) {
            String[] parts = pair.split("=");
            qry.put(decodeURIComponent(parts[0]), parts.length > 1 ? decodeURIComponent(parts[1]) : "");
        }
        return qry;
    }

    private static String encodeURIComponent(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8")
                    .replace("+", "%20")
                    .replace("%21", "!")
                    .replace("%27", "'")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String decodeURIComponent(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
