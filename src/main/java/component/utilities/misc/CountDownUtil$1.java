/*
 * Runs a countdown that reports to one of two listener kinds, fixed by classId at construction: a
 * CountDownUtil$OnCountDownListener, which gets the remaining time split into days, hours, minutes
 * and seconds on each tick, or a ChangeBindPhoneActivity, whose mTvGetCode text shows the seconds
 * left. Each kind ends through its own finish or stop call.
 */
package component.utilities.misc;

import android.os.CountDownTimer;

import com.selmetia.selmetia.app.setting.act.ChangeBindPhoneActivity;

public final class CountDownUtil$1 extends CountDownTimer {
    // 0: listener is a CountDownUtil$OnCountDownListener, 1: listener is a ChangeBindPhoneActivity
    public final byte classId;
    public final Object listener;

    /**
     * Two-minute countdown that ticks once per second, used for the activity's resend label.
     */
    public CountDownUtil$1(ChangeBindPhoneActivity activity) {
        super(120000L, 1000L);
        this.classId = 1;
        this.listener = activity;
    }

    /**
     * The duration comes from the caller, while ticks stay at 1000 ms.
     */
    public CountDownUtil$1(CountDownUtil util, long millisInFuture, CountDownUtil$OnCountDownListener listener) {
        super(millisInFuture, 1000L);
        this.classId = 0;
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
        byte by = this.classId;
        Object obj = this.listener;
        switch (by) {
            case 0:
                CountDownUtil$OnCountDownListener onCountDownListener = (CountDownUtil$OnCountDownListener) obj;
                onCountDownListener.onFinish();
                return;
            // Any classId other than 0 takes this branch, and the constructors set only 0 or 1.
            default:
                ChangeBindPhoneActivity changeBindPhoneActivity = (ChangeBindPhoneActivity) obj;
                changeBindPhoneActivity.stopCountDown();
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        byte b = this.classId;
        Object obj = this.listener;
        switch (b) {
            case 0:
                CountDownUtil$OnCountDownListener onCountDownListener = (CountDownUtil$OnCountDownListener) obj;
                // Worked example: 90061000 ms gives 90061 s, then day 1, hour (90061 - 86400) /
                // 3600 = 1, minute (3661 - 3600) / 60 = 1 and second 1.
                long second = millisUntilFinished / 1000;
                long day = second / 86400;
                long hour = (second - (86400 * day)) / 3600;
                long minute = ((second - (((24 * 60) * 60) * day)) - ((60 * 60) * hour)) / 60;
                long s = ((second - (((24 * 60) * 60) * day)) - ((60 * 60) * hour)) - (60 * minute);
                CountDownUtil$Time time = new CountDownUtil$Time();
                time.day = day;
                time.hour = hour;
                time.minute = minute;
                time.second = s;
                onCountDownListener.onTick(time);
                return;
            default:
                ChangeBindPhoneActivity changeBindPhoneActivity = (ChangeBindPhoneActivity) obj;
                // A destroyed activity stops the countdown instead of having its view written to.
                if (changeBindPhoneActivity.isDestroyed()) {
                    changeBindPhoneActivity.stopCountDown();
                    return;
                } else {
                    // Integer division truncates, so 59500 ms left shows 59.
                    changeBindPhoneActivity.mTvGetCode.setText(String.format("%d秒后重发", millisUntilFinished / 1000));
                    return;
                }
        }
    }
}
