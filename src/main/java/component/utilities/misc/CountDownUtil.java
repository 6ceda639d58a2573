/*
 * Wraps a countdown timer for callers. create builds the timer from the total duration and the
 * listener, ticking every 1000 ms, and start must then be called before any tick or finish
 * callback arrives.
 */
package component.utilities.misc;

import androidx.annotation.NonNull;

public final class CountDownUtil {

    public CountDownUtil$1 timer;

    @NonNull
    public static CountDownUtil create(final long millisInFuture,
                                       @NonNull final CountDownUtil$OnCountDownListener listener) {
        final CountDownUtil countDownUtil = new CountDownUtil();
        countDownUtil.timer = new CountDownUtil$1(countDownUtil, millisInFuture, listener);
        return countDownUtil;
    }

    public final void start() {
        timer.start();
    }

}
