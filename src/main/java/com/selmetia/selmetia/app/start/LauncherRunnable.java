/*
 * A Runnable whose kind picks a launcher step. Kind 0 starts up: it reloads the token and marks
 * new devices, then decides on a splash for a return to the foreground or logs in on a cold start.
 * Any kind other than 0, 1 or 2 (3 is used) is the 100 ms timer tick, which updates the skip
 * countdown and posts kind 1 once a deadline is met. Kind 1 routes to the next screen, logs an
 * auto-finished splash, opens a clicked splash url and closes the launcher. Kind 2 hands off to
 * StartupConsumer on the main thread after a login path finishes.
 */
package com.selmetia.selmetia.app.start;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.EventTracker;
import com.selmetia.selmetia.api.server.Team;
import com.selmetia.selmetia.app.common.WebViewActivity;
import com.selmetia.selmetia.app.start.init.GuideActivity;
import com.selmetia.selmetia.base.application.PBApplication;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.js.OrderDetailObserver;
import com.selmetia.selmetia.base.js.StartupConsumer;
import com.selmetia.selmetia.base.js.TokenPermissionsFlatMap;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;

import component.utilities.ext.NumberExtKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.socket.parseqs.ParseQS;
import io.socket.utf8.UTF8;

public final class LauncherRunnable implements Runnable {
    public final byte kind;
    public final LauncherActivity activity;

    public LauncherRunnable(LauncherActivity launcherActivity, byte b) {
        this.kind = b;
        this.activity = launcherActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // 清除临时 token 并重新读取 token
                Session session = Session.sSession;
                session.mTemporaryToken = "";
                session.mToken = null;
                session.getToken();
                // The flag defaults to true and is set false at once, so the 新设备 event is sent
                // only while the flag is still unset.
                boolean isNew = (Boolean) UTF8.getWithoutPre(Boolean.TRUE, "TAG-新设备");
                if (isNew) {
                    UTF8.saveWithoutPre(Boolean.FALSE, "TAG-新设备");
                    //上报新设备事件
                    EventTracker.commit("新设备");
                }
                // A launcher that is not the task root was opened over a running app and is
                // treated as a return to the foreground.
                if (!activity.isTaskRoot()) {
                    EventTracker.commit("程序回到前台-安卓");
                    long showTime = (Long) UTF8.get(activity, "SPLASH_SHOW_TIME", System.currentTimeMillis());
                    // 3 hours is 10,800,000 ms; a splash shown within that window is not repeated
                    // and the launcher just closes. With no saved time the default is now, the
                    // difference is about 0, and it closes too.
                    if ((System.currentTimeMillis() - showTime) > 3 * 60 * 60 * 1000) {
                        // Both deadlines are 1500 ms from now; a splash, if one loads, pushes them
                        // further.
                        activity.mMaxShowTime = System.currentTimeMillis() + 1500;
                        activity.mMinShowTime = activity.mMaxShowTime;
                        activity.startLauncherTimer();
                        activity.splash();
                    } else {
                        activity.finish();
                    }
                } else {
                    // On a cold start the deadlines count from PBApplication.START_TIME, so time
                    // already spent starting counts toward the 1500 ms.
                    activity.mMaxShowTime = PBApplication.START_TIME + 1500;
                    activity.mMinShowTime = activity.mMaxShowTime;
                    EventTracker.commit("程序开始运行-安卓");
                    // With the builtin team session enabled, a saved token goes through the Team
                    // permissions call and TokenPermissionsFlatMap instead of a token login;
                    // without a token, startup continues at once.
                    if (BuiltinTeamSession.getInstance().isEnable()) {
                        final LauncherRunnable mCheckSuccess = new LauncherRunnable(activity, (byte) 2);
                        String token = Session.sSession.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            final LauncherLoginObserver permissionAPIObserver = new LauncherLoginObserver(mCheckSuccess);
                            API.ask(Team.class)
                                    .getPermissions()
                                    .flatMap(new TokenPermissionsFlatMap(token, (byte) 1))
                                    .subscribe(permissionAPIObserver);
                        } else {
                            mCheckSuccess.run();
                        }
                    } else {
                        LauncherRunnable launcherRunnable = new LauncherRunnable(activity, (byte) 2);
                        String token = Session.sSession.getToken();
                        if (!TextUtils.isEmpty(token)) {
                            Session.sSession.loginByToken(token)
                                    .subscribe(new OrderDetailObserver(activity, launcherRunnable, (byte) 2));
                        } else {
                            // Without a token the stored phone credentials are tried;
                            // autoLoginByPhone runs kind 2 either at once or when the login
                            // completes.
                            activity.autoLoginByPhone(launcherRunnable);
                        }
                    }
                }
                // Set on every kind-0 path, including those that finish the activity.
                NumberExtKt.running = true;
                return;
            case 1:
                // Only a task-root launcher opens the next screen, ParseQS.start when logged in or
                // GuideActivity otherwise; over a running app it just closes.
                if (activity.isTaskRoot()) {
                    if (LauncherActivity.isLogin()) {
                        ParseQS.start(activity);
                    } else {
                        activity.startActivity(new Intent(activity, GuideActivity.class));
                    }
                }
                if (activity.mSplashAutoFinishId != 0) {
                    // 如果splash自动结束了,进行打点
                    LauncherActivity.launcherLog(activity.mSplashAutoFinishId, 2);
                }
                if (activity.mSplashAction != null
                        && !TextUtils.isEmpty(activity.mSplashAction.url)) {
                    // A splash with is_authorize 0 opens for anyone; otherwise it opens only for a
                    // logged-in user.
                    boolean b = activity.mSplashAction.is_authorize == 0
                            || LauncherActivity.isLogin();
                    if (b) {
                        WebViewActivity.start(activity, activity.mSplashAction.url);
                    }
                }
                activity.finish();
                return;
            case 2:
                Observable
                        .just("some data")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StartupConsumer(activity, (byte) 1));
                return;
            default:
                long now = System.currentTimeMillis();
                if (activity.isSetContentView) {
                    TextView skip = activity.findViewById(R.id.skip);
                    if (skip != null) {
                        // 显示倒计时
                        long time = (activity.mMinShowTime - now) / 1000 + 1;
                        if (time > 0) {
                            skip.setText("跳过 " + time + "s");
                        } else {
                            skip.setText("跳过");
                        }
                    }
                }
                // Closes once the minimum time has passed for a logged-in user, or the maximum
                // time has passed for anyone; skip or click move both back so this is normally met
                // on the next tick.
                boolean b = ((now >= activity.mMinShowTime) && (LauncherActivity.isLogin()))
                        || (now >= activity.mMaxShowTime);
                if (b) {
                    // The closing step is posted to the UI thread as a fresh kind-1 runnable.
                    activity.runOnUiThread(new LauncherRunnable(activity, (byte) 1));
                    return;
                } else {
                    activity.startLauncherTimer();
                    return;
                }
        }
    }

}
