/*
 * Runs the app's launch screen. Once the privacy policy is accepted, it starts the startup step in
 * LauncherRunnable. That step restores the session, logs in and decides whether to fetch a splash
 * ad. A fetched splash is cached on disk and shown with a skip countdown. A 100 ms timer closes
 * the screen once a deadline is met, then routes to the next screen and opens a clicked ad's url.
 * The two deadline fields are shared state that LauncherRunnable sets, the splash extends, and
 * skip or click pull back.
 */
package com.selmetia.selmetia.app.start;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView$1;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.WeakReference;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.qrcode.QRCodeWriter$$ExternalSyntheticBUOutline0;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.EventTracker;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.api.server.AdvertLog;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.base.application.PBApplication;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.application.SessionFlatMap;
import com.selmetia.selmetia.pages.user.policy.dialog.PolicyAugmentDialog;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.socket.utf8.UTF8;

import java.io.File;
import java.util.Hashtable;

public class LauncherActivity extends AppCompatActivity {
    /**
     * Absolute deadline in System.currentTimeMillis() milliseconds after which the screen may
     * close if the user is logged in; LauncherRunnable sets it, a shown splash pushes it later and
     * skip or click pull it back.
     */
    public long mMinShowTime;
    /**
     * Absolute deadline after which the screen closes whether or not anyone is logged in; every
     * change here moves it by the same amount as mMinShowTime.
     */
    public long mMaxShowTime;
    /**
     * Id of the splash on show; while non-zero, closing the screen logs action 2 for it, so skip
     * and click reset it to 0 to avoid a second log.
     */
    public int mSplashAutoFinishId;
    /**
     * Splash the user tapped; when its url is non-empty, the closing step opens that url.
     */
    public Selmetia.Splash mSplashAction;
    /**
     * Set once the splash layout is inflated, telling the timer tick that a skip view exists to
     * update.
     */
    public boolean isSetContentView = false;

    /**
     * A positive user id counts as logged in; 0 or a negative id means no session.
     */
    public static boolean isLogin() {
        return Session.sSession.getUserInfo().id > 0;
    }

    /**
     * Action codes as used here: 0 skip, 1 click, 2 auto finish. The user id sent is 0 when nobody
     * is logged in. The call is subscribed with no handlers, so nothing waits for its result.
     */
    public static void launcherLog(int advertID, int action) {
        int userId = isLogin() ? Session.sSession.getUserInfo().id : 0;
        API.ask(AdvertLog.class).launcherSplashLog(userId, advertID, action).subscribe();
    }

    public final void autoLoginByPhone(final LauncherRunnable onFinish) {
        String phone = Session.sSession.getPhone();
        Session session = Session.sSession;
        // 内存中没有时从本地存储读取
        if (TextUtils.isEmpty(session.mPassword)) {
            // The value read is kept in the session field, so the stored read only happens while
            // the field is empty.
            session.mPassword = (String) UTF8.getWithoutPre("", "SESSION_PASSWORD");
        }
        String password = session.mPassword;
        if (TextUtils.isEmpty(session.mAreaCode)) {
            session.mAreaCode = (String) UTF8.getWithoutPre("", "SESSION_AREA_CODE");
        }
        String areaCode = session.mAreaCode;
        //noinspection ConstantConditions
        if (TextUtils.isEmpty(phone) ||
                TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(areaCode)) {
            // Missing any one of phone, password or area code skips the login call and continues
            // startup at once, just as the observer would after a login.
            onFinish.run();
            return;
        }
        // LauncherLoginObserver runs onFinish when the call completes, whether the login succeeded
        // or failed, so startup always moves on.
        Session.sSession.loginByPhone(phone, password, areaCode)
                .subscribe(new LauncherLoginObserver(this, onFinish));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The decor view is held in this wrapper's delegate and passed back, with the window, to
        // build the object that sets bar appearance.
        WeakReference decorView = new WeakReference(window.getDecorView());
        // 按系统版本创建 insets 控制器
        int sdk = Build.VERSION.SDK_INT;
        WeakReference windowInsetsController;
        // Every level gets the window's insets controller (WeakReference with window and view).
        if (sdk >= 35) {
            windowInsetsController = new WeakReference(window, (View) decorView.delegate);
        } else if (sdk >= 30) {
            windowInsetsController = new WeakReference(window, (View) decorView.delegate);
        } else {
            windowInsetsController = new WeakReference(window, (View) decorView.delegate);
        }
        windowInsetsController.setAppearanceLightStatusBars(true);
        windowInsetsController.setAppearanceLightNavigationBars(true);
        // Kind 0 is the startup step (token reload, login, splash decision); it runs right away
        // here or is handed to the policy dialog.
        final LauncherRunnable mCanStart = new LauncherRunnable(this, (byte) 0);
        SharedPreferences sp = getSharedPreferences("PB_POLICY", Context.MODE_PRIVATE);
        // POLICY_CHECK_KEY defaults to false, so a fresh install always sees the dialog first and
        // the startup runnable does not run on this path.
        if (!sp.getBoolean("POLICY_CHECK_KEY", false)) {
            // 之前未同意过协议
            FragmentManager fragmentManager = getSupportFragmentManager();
            PolicyResult result = new PolicyResult(this, mCanStart);
            PolicyAugmentDialog dialog = new PolicyAugmentDialog();
            // The dialog receives the PolicyResult through DataIntent.post before show(), pairing
            // it with the pending startup runnable.
            DataIntent.post(dialog, result);
            dialog.show(fragmentManager, "");
        } else {
            // 之前同意过协议
            Application application = getApplication();
            // 初始化SDK
            if (application instanceof PBApplication) {
                ((PBApplication) application).initSdk();
            }
            // Reached only when the policy was already accepted, after initSdk for a
            // PBApplication.
            mCanStart.run();
        }
    }

    /**
     * Fetches splashes and maps each through LauncherFunction kind 0, which attaches a cached or
     * freshly downloaded image file; results are filtered and shown on the main thread. The
     * CardView$1 instance supplies the cache directory and the url-to-file table that the map step
     * fills and onComplete reads. If it cannot be built, no splash is fetched and the screen
     * closes on its existing deadlines.
     */
    public final void splash() {
        final CardView$1 splashCacheManage;
        try {
            splashCacheManage = new CardView$1(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        API.<Selmetia>ask(Selmetia.class)
                .splash()
                .flatMap(new SessionFlatMap((byte) 1))
                .map(new LauncherFunction(this, splashCacheManage, (byte) 0))
                .filter(new QRCodeWriter$$ExternalSyntheticBUOutline0((byte) 10))
                .filter(new QRCodeWriter$$ExternalSyntheticBUOutline0((byte) 11))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new APIObserver<Selmetia.Splash>() {
                    // Only the first splash that has a file is displayed; later emissions are
                    // ignored.
                    private boolean mHasGet;
                    // When the splash appeared, sent again with any click event.
                    private long mShowTime;

                    @Override
                    public void onCreate() {
                        super.onCreate();
                    }

                    @Override
                    public void onSuccess(Selmetia.Splash splash) {
                        final String imageUrl = splash.img;
                        // A null file means the image could not be cached, so that splash is
                        // skipped.
                        if (!mHasGet && splash.file != null) {
                            mHasGet = true;
                            // Extends both deadlines so the splash stays up for its full duration,
                            // making mMinShowTime the later of itself and now plus duration.
                            // Example: duration 3000 with the deadline 1000 ms away adds 2000,
                            // landing on now + 3000. If the deadline passed 500 ms ago, 3500 is
                            // added, again landing on now + 3000.
                            long duration = Math.max(0, splash.duration - (mMinShowTime - System.currentTimeMillis()));
                            mMinShowTime += duration;
                            mMaxShowTime += duration;
                            setContentView(R.layout.launcher);
                            isSetContentView = true;

                            final View mask = findViewById(R.id.mask);
                            final AppCompatImageView imageView = findViewById(R.id.iv);
                            View skip = findViewById(R.id.skip);

                            final Selmetia.Splash finalSplash = splash;
                            mSplashAutoFinishId = splash.id;
                            skip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    launcherLog(finalSplash.id, 0);
                                    // Moves both deadlines back 32767 ms, which puts them in the
                                    // past unless they were further ahead, so the next timer tick
                                    // closes the screen.
                                    mMinShowTime = mMinShowTime - 32767L;
                                    mMaxShowTime = mMaxShowTime - 32767L;
                                    // Clearing the id stops the closing step from also logging an
                                    // auto finish.
                                    mSplashAutoFinishId = 0;
                                }
                            });
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    launcherLog(finalSplash.id, 1);
                                    mMinShowTime = mMinShowTime - 32767L;
                                    mMaxShowTime = mMaxShowTime - 32767L;
                                    mSplashAutoFinishId = 0;
                                    // Remembered so the closing step opens this splash's url,
                                    // subject to its is_authorize check.
                                    mSplashAction = finalSplash;
                                    EventTracker.with("点击闪屏广告")
                                            .data("start_time", PBApplication.START_TIME)
                                            .data("show_time", mShowTime)
                                            .data("click_time", System.currentTimeMillis())
                                            .commit();
                                }
                            });
                            Glide.with(LauncherActivity.this)
                                    .load(splash.file)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Recording the display time lets a later return to
                                            // the foreground skip the splash for three hours.
                                            UTF8.save(LauncherActivity.this, "SPLASH_SHOW_TIME", System.currentTimeMillis());
                                            mask.animate()
                                                    .alpha(1)
                                                    .start();
                                            // Returning false lets Glide still put the drawable
                                            // into the image view.
                                            return false;
                                        }
                                    })
                                    .into(imageView);
                            mShowTime = System.currentTimeMillis();
                            //展示闪屏广告埋点
                            EventTracker.with("显示闪屏广告")
                                    .data("start_time", PBApplication.START_TIME)
                                    .data("show_time", mShowTime)
                                    .commit();
                        }
                    }

                    @Override
                    public void onComplete(boolean has) {
                        super.onComplete(has);
                        // Files in the cache directory not registered during this fetch are
                        // deleted.
                        for (File f : ((File) splashCacheManage.this$0).listFiles()) {
                            if (!((Hashtable) splashCacheManage.mCardBackground).containsValue(f)) {
                                f.delete();
                            }
                        }
                        // With no splash shown, saving Long.MAX_VALUE makes now minus it negative.
                        // The three-hour test on the next foreground return then fails and the
                        // launcher closes at once.
                        if (!mHasGet) {
                            UTF8.save(LauncherActivity.this, "SPLASH_SHOW_TIME", Long.MAX_VALUE);
                        }
                    }
                });
    }

    /**
     * Created lazily; the no-argument Handler posts to the looper of the thread that first starts
     * the timer.
     */
    public Handler mHandler;
    /**
     * A single kind-3 tick, reused for every post.
     */
    public LauncherRunnable mRunnable;

    public final void startLauncherTimer() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        if (mRunnable == null) {
            mRunnable = new LauncherRunnable(this, (byte) 3);
        }
        // Each tick either closes the screen or calls this again, so the check repeats every 100
        // ms until a deadline is met.
        mHandler.postDelayed(mRunnable, 100);
    }

}
