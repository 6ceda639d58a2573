/*
 * Keeps a button's text and background color so the countdown's onFinish can restore them when it
 * enables the view again.
 */
package com.selmetia.selmetia.utils;

public final class VerificationCodeCountDownTimerHelper$ViewInfo {

    public final CharSequence text;
    public final int color;

    public VerificationCodeCountDownTimerHelper$ViewInfo(int color, CharSequence text) {
        this.text = text;
        this.color = color;
    }
}
