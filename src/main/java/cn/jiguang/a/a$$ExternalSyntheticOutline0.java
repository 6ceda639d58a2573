package cn.jiguang.a;

import cn.jpush.android.helper.Logger;

/**
 * Shared steps: a path joined around a value, and the push helpers' failure logs, which put the
 * error after the message.
 */
public final class a$$ExternalSyntheticOutline0 {

    private a$$ExternalSyntheticOutline0() {
    }

    /** first + value + second + third + fourth, left open for more: m(42, "/", "/", "work", "/") is "/42/work/". */
    public static StringBuilder m(Object value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(value).append(second).append(third).append(fourth);
    }

    /** A warning: the message, then the error. */
    public static void m$2(String message, String tag, Throwable throwable) {
        Logger.ww(tag, message + throwable);
    }

    /** A warning: the message begun in builder, then the error. */
    public static void m$3(StringBuilder builder, Throwable throwable, String tag) {
        Logger.ww(tag, builder.append(throwable).toString());
    }

    /** An error: the message, then the error. */
    public static void m$4(String message, String tag, Throwable throwable) {
        Logger.e(tag, message + throwable);
    }

    /** An error: the message begun in builder, then the error. */
    public static void m$4(StringBuilder builder, Throwable throwable, String tag) {
        Logger.e(tag, builder.append(throwable).toString());
    }
}
