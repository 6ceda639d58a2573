/*
 * Encodes and decodes strings as GBK bytes, falling back to the platform default charset when GBK
 * is unsupported, and formats a millisecond duration as minutes and seconds.
 */
package com.selmetia.selmetia.utils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class Texts {

    private static final String CHARSET = "GBK";

    /**
     * Counts encoded bytes, not characters.
     */
    public static int length(String text) {
        return data(text).length;
    }

    public static byte[] data(String text) {
        try {
            return text.getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    public static String parse(byte[] data, int dataLength) {
        try {
            return new String(data, 0, dataLength, CHARSET);
        } catch (UnsupportedEncodingException e) {
            return new String(data, 0, dataLength);
        }
    }

    private static long MINUTE = 60 * 1000;
    public static String formatDuration(long duration) {
        // 125000 ms gives 125000 / 60000 = 2 and 5000 / 1000 = 5, so "02:05"; minutes do not wrap
        // at 60.
        return String.format(Locale.getDefault(), "%02d:%02d",
                duration / MINUTE, duration % MINUTE / 1000);
    }
}
