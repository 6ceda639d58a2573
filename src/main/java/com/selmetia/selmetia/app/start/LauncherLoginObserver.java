/*
 * Observes login-type calls, and its onComplete runs the given runnable after the base handling,
 * so startup continues after success or failure. Kind 0, used after phone login, starts the Test
 * call on success and swallows failures. Kind 1 leaves success and failure to APIObserver.
 */
package com.selmetia.selmetia.app.start;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.Test;

public final class LauncherLoginObserver extends APIObserver {
    public final byte kind;
    public final LauncherRunnable onFinish;

    public LauncherLoginObserver(LauncherActivity launcherActivity, LauncherRunnable launcherRunnable) {
        this.kind = (byte) 0;
        this.onFinish = launcherRunnable;
    }

    @Override
    public void onCreate() {
        switch (kind) {
            case 0:
                super.onCreate();
                return;
            default:
                super.onCreate();
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                UserInfo userInfo = (UserInfo) obj;
                // The login result is not read; success only triggers the Test call, whose group
                // LauncherConsumer kind 0 stores in Test.Group.group.
                API.ask(Test.class)
                        .test()
                        .subscribe(new LauncherConsumer((byte) 0));
                return;
            default:
                super.onSuccess(obj);
                return;
        }
    }

    @Override
    public final void onComplete(boolean success) {
        switch (kind) {
            case 0:
                super.onComplete(success);
                this.onFinish.run();
                return;
            default:
                super.onComplete(success);
                this.onFinish.run();
                return;
        }
    }

    @Override
    public void onFailure(String message) {
        switch (kind) {
            case 0:
                // Kind 0 returns without the base failure handling, so a failed automatic login is
                // not reported here.
                return;
            default:
                super.onFailure(message);
                return;
        }
    }

    /**
     * Kind 1, used for the team-permission check, lets APIObserver handle success and failure.
     */
    public LauncherLoginObserver(LauncherRunnable launcherRunnable) {
        this.kind = (byte) 1;
        this.onFinish = launcherRunnable;
    }
}
