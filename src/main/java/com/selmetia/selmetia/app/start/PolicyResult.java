/*
 * Pairs the launcher with its kind-0 startup runnable; onCreate hands it to the policy dialog
 * before showing it.
 */
package com.selmetia.selmetia.app.start;

public final class PolicyResult {
    public final LauncherActivity activity;
    public final LauncherRunnable onAgree;

    public PolicyResult(LauncherActivity launcherActivity, LauncherRunnable launcherRunnable) {
        this.activity = launcherActivity;
        this.onAgree = launcherRunnable;
    }

}
