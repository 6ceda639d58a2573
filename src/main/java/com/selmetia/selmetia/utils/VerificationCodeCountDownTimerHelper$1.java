/*
 * Runs the verification-code countdown for a shared list of text views. Each tick writes the
 * seconds left on every view. The finish gives each disabled view back the text and background
 * saved in its ViewInfo tag, enables it again, then clears the shared views and timer. When no
 * views are left, a tick stops the timer early.
 */
package com.selmetia.selmetia.utils;

import android.os.CountDownTimer;

import com.selmetia.selmetia.view.PBTextView;
import com.qiniu.android.utils.MD5;

import java.util.ArrayList;

public final class VerificationCodeCountDownTimerHelper$1 extends CountDownTimer {

    public VerificationCodeCountDownTimerHelper$1(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        ArrayList<PBTextView> views = MD5.views();
        if (!views.isEmpty()) {
            for (PBTextView view : views) {
                // Integer division rounds down, so 59500 ms left shows 59.
                view.setText(String.format("%d秒后重试", millisUntilFinished / 1000));
            }
        } else {
            MD5.timer.cancel();
            // cancel alone does not call onFinish, so it is called here to restore the views and
            // clear the shared state.
            onFinish();
        }
    }

    @Override
    public void onFinish() {
        ArrayList<PBTextView> views = MD5.views();
        for (PBTextView view : views) {
            if (!view.isEnabled()) {
                VerificationCodeCountDownTimerHelper$ViewInfo tag = (VerificationCodeCountDownTimerHelper$ViewInfo) view.getTag();
                view.setBgColor(tag.color);
                view.setText(tag.text);
                view.setEnabled(true);
            }
        }
        MD5.views = null;
        MD5.timer = null;
    }
}
