package androidx.tracing;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import com.selmetia.selmetia.api.bean.ScheduleInfo;

import com.selmetia.selmetia.tools.view.ClickSpanTool$ClickOption;
import com.selmetia.selmetia.utils.image.OnExportListener;

import org.joda.time.LocalDate;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's text helpers: HTML with tappable links (parse), colour blending, shortened text,
 * the listener of the running long-photo export, and the emoji font config (create).
 * This class stands in the place of the tracing library's Trace, so it keeps the library's
 * section and counter methods, which go to android.os.Trace.
 */
public final class Trace {

    /** Told once when the running long-photo export ends; cleared after that. */
    public static OnExportListener mListener;

    private Trace() {
    }

    // ---- the tracing library's members ----

    public static boolean isEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return android.os.Trace.isEnabled();
        }
        return false;
    }

    /** The app's trace tag is always on from Android 10; nothing to do. */
    public static void forceEnableAppTracing() {
    }

    public static void beginSection(@NonNull String label) {
        android.os.Trace.beginSection(label);
    }

    public static void endSection() {
        android.os.Trace.endSection();
    }

    public static void beginAsyncSection(@NonNull String methodName, int cookie) {
        if (Build.VERSION.SDK_INT >= 29) {
            android.os.Trace.beginAsyncSection(methodName, cookie);
        }
    }

    public static void endAsyncSection(@NonNull String methodName, int cookie) {
        if (Build.VERSION.SDK_INT >= 29) {
            android.os.Trace.endAsyncSection(methodName, cookie);
        }
    }

    public static void setCounter(@NonNull String counterName, int counterValue) {
        if (Build.VERSION.SDK_INT >= 29) {
            android.os.Trace.setCounter(counterName, counterValue);
        }
    }

    // ---- the app's members ----

    /**
     * Whether the account is in the server's group B of the new-user guide test (api/p/programme/test).
     * Its callers then skip the one-time guides of the workbench, works, orders and schedule.
     */
    public static boolean is2() {
        return com.selmetia.selmetia.api.server.Test.Group.B();
    }

    /**
     * The HTML as styled text in which each {@code <a href='key'>} runs the option under that key
     * when tapped, drawn in the option's colour (and underlined when it says so). A link whose key
     * has no option stays plain text. The TextView needs LinkMovementMethod for the taps.
     */
    public static Spanned parse(String html, Map<String, ?> options) {
        Spanned parsed = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder builder = new SpannableStringBuilder(parsed);
        for (URLSpan urlSpan : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            builder.removeSpan(urlSpan);
            Object option = options == null ? null : options.get(urlSpan.getURL());
            if (option instanceof ClickSpanTool$ClickOption) {
                ClickSpanTool$ClickOption clickOption = (ClickSpanTool$ClickOption) option;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (clickOption.runnable != null) {
                            clickOption.runnable.run();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (clickOption.color != 0) {
                            ds.setColor(clickOption.color);
                        }
                        ds.setUnderlineText(clickOption.underline);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** The colour fraction of the way from start to end, each ARGB channel apart. */
    public static int eval(int startColor, float fraction, int endColor) {
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;
        return (startA + (int) (fraction * (endA - startA))) << 24
                | (startR + (int) (fraction * (endR - startR))) << 16
                | (startG + (int) (fraction * (endG - startG))) << 8
                | (startB + (int) (fraction * (endB - startB)));
    }

    /** The text cut to max characters with "..." after it when it is longer; null gives "". */
    public static String getOmissionText(int max, String text) {
        if (text == null) return "";
        if (text.length() <= max) return text;
        return text.substring(0, max) + "...";
    }

    /** The emoji font config of the device's font provider, or null when there is none. */
    public static FontRequestEmojiCompatConfig create(Context context) {
        return DefaultEmojiCompatConfig.create(context);
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
    /** How a picked schedule date stands: free, not yet opened, or already full. */
    public enum DateConfirmation { FREE, NOT_OPEN, FULL }

    /**
     * The standing of the picked schedule's date. The order's own original date is always free;
     * otherwise an open count of 0 is not yet opened, and as many confirmed as opened is full.
     */
    public static DateConfirmation dateConfirmation(ScheduleInfo schedule, LocalDate originalDate) {
        if (originalDate != null && schedule.schedule_date != null
                && schedule.schedule_date.startsWith(originalDate.toString()))
            return DateConfirmation.FREE;
        if (schedule.open_count <= 0) return DateConfirmation.NOT_OPEN;
        if (schedule.confirm_count != null && schedule.confirm_count >= schedule.open_count)
            return DateConfirmation.FULL;
        return DateConfirmation.FREE;
    }
}
