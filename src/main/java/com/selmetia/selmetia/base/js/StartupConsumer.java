package com.selmetia.selmetia.base.js;

import com.selmetia.selmetia.app.start.LauncherActivity;

import io.reactivex.functions.Consumer;

/**
 * Posted by LauncherRunnable kind 2 once login has finished. kind 1 starts the launcher's
 * countdown timer and asks for the splash ad.
 */
public final class StartupConsumer implements Consumer<Object> {
    public final byte kind;
    public final LauncherActivity activity;

    public StartupConsumer(LauncherActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object data) {
        switch (kind) {
            case 1:
            default:
                // The timer ticks every 100 ms until a deadline passes; the splash may extend
                // both deadlines while it shows.
                activity.startLauncherTimer();
                activity.splash();
                break;
        }
    }
}
