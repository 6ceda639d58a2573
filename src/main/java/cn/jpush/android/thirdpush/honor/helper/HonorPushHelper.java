/*
 * Gets a push token from HonorPushClient and passes it, with a VoIP support status, to the host
 * push layer through JThirdPlatFormInterface.doAction. register stores the config bundle, runs the
 * one-time device check in detectSupport, and initializes the client once an app id resolves.
 * fetchToken then runs a TokenTask off the caller's thread; it calls requestToken and retries
 * after one-second main-thread delays while the client reports that it is not initialized. A
 * received token goes through sendTokenAsync to dispatchVoipStatus, which queries VoIP support,
 * caches the status in Sp and calls sendToken, sometimes after one delayed recheck. All state is
 * static and shared by the whole process.
 */
package cn.jpush.android.thirdpush.honor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

import org.json.JSONObject;

/**
 * Every member is static, so the app id, metadata, config bundle and the support and init flags
 * are shared by all callers in the process.
 */
public abstract class HonorPushHelper {

    private static final String TAG = "HonorPushHelper";
    /**
     * Reported as plugin_sdk_ver in every exception bundle built by reportException.
     */
    private static final String PLUGIN_SDK_VERSION = "6.2.1";
    /**
     * saveAppId writes the resolved app id into this private preferences file under
     * CACHE_APP_ID_KEY.
     */
    private static final String CACHE_APP_ID_FILE_NAME = "com.honor.push_preferences.appconfig_v1";
    private static final String CACHE_APP_ID_KEY = "hihonor_app_id";
    /**
     * Platform tag placed in token bundles and used to build the Sp key for the cached VoIP
     * status.
     */
    private static final byte HONOR = 7;

    /**
     * Cached app id; getAppId reloads it only while it is empty, so a failed lookup is tried again
     * on the next call.
     */
    private static String appId = "";
    /**
     * Manifest metadata, fetched once by getMetaString; it stays null, and is fetched again on
     * later calls, while the manifest has none.
     */
    private static Bundle metaData;
    /**
     * Set by register before it resolves the app id, so that loadAppId checks HONOR_APPID in this
     * bundle before the manifest.
     */
    private static Bundle configBundle;
    /**
     * True only when detectSupport found both client support and an enabled HonorMessageService
     * subclass in the manifest.
     */
    private static boolean supported;
    /**
     * Marks that detectSupport has run, whatever its result, so the device check happens at most
     * once per process.
     */
    private static boolean initialized;
    /**
     * Guarded by the class lock in initSdk; it is set only after init returns, so an init that
     * throws is tried again on the next call.
     */
    private static boolean sdkInitialized;
    private static String sdkVersion;

    /**
     * Returns the first declared and enabled service of the package whose class is clazz or a
     * subclass of it, or null when none matches or the lookup fails.
     */
    private static ServiceInfo findServiceInfo(Context context, String packageName, Class clazz) {
        if (context == null || TextUtils.isEmpty(packageName) || clazz == null) {
            Logger.w(TAG, "Action - hasComponent, invalid param, context:" + context + ",packageName:" + packageName + "" + clazz);
            return null;
        }

        try {
            PackageInfo packageInfo = JCoreHelper.getPackageInfo(context, packageName, PackageManager.GET_SERVICES);

            if (packageInfo == null || packageInfo.services == null || packageInfo.services.length == 0) {
                return null;
            }
            for (ServiceInfo service : packageInfo.services) {
                try {
                    // Loads without running static initializers, through clazz's loader, so the
                    // subclass check sees the same class definition.
                    Class<?> serviceClass = Class.forName(service.name, false, clazz.getClassLoader());
                    if (clazz.isAssignableFrom(serviceClass)) {
                        if (service.enabled) {
                            return service;
                        }
                    }
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
            Logger.e(TAG, "getReceiver error:", e);
        }

        return null;
    }

    /**
     * Returns 7 whatever the context, including null.
     */
    public static byte getPlatformId(Context context) {
        return HONOR;
    }

    /**
     * Asks the client for a token asynchronously; the result never comes back from this method and
     * reaches callers only through sendTokenAsync or a failure report.
     */
    private static void requestToken(final Context context, final boolean needReport, final int retryCount) {
        try {
            if (context == null) {
                Logger.d(TAG, "context is null");
                return;
            }

            // Makes sure the client is initialized before the token request; a later call does
            // nothing because of sdkInitialized.
            initSdk(context);

            HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    Logger.ki(TAG, "get honor token success:" + token);
                    Logger.ki(TAG, "isNeedReport:" + needReport);
                    // A non-empty token with needReport false is only logged; nothing is sent.
                    if (needReport && !TextUtils.isEmpty(token)) {
                        sendTokenAsync(context, token);
                    }
                    if (TextUtils.isEmpty(token)) {
                        notifyFailure(context, "");
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    Logger.ki(TAG, "get honor token onFailure code=" + code + " msg=" + message + ", retryCount=" + retryCount);
                    // Retries only the not-initialized error, and only while retryCount is below
                    // 3: attempts with counts 0, 1, 2 and 3 run, so at most four requests are made
                    // before the code is reported.
                    if (code == HMS_NOT_INITIALIZED && retryCount < 3) {
                        scheduleRetry(context, needReport, retryCount + 1);
                        return;
                    }
                    notifyFailure(context, String.valueOf(code));
                }
            });
        } catch (Throwable t) {
            // An exception thrown here is only logged; unlike the callback paths it sends no
            // failure report.
            Logger.kw(TAG, "request honor token error:" + t.getMessage());
        }
    }

    private static void retryRequestToken(final Context context, final boolean needReport, final int retryCount) {
        try {
            Logger.d(TAG, "retry honor token after sdk not initialized, retryCount=" + retryCount);
            // The delay runs on the main looper, but requestToken only starts the client's
            // asynchronous request, so the retry does not wait for the result there.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestTokenWithRetry(context, needReport, retryCount);
                }
            }, 1000);
        } catch (Throwable t) {
            Logger.kw(TAG, "retry honor token error:" + t.getMessage());
            // Reports the not-initialized code directly when the retry cannot be scheduled, which
            // ends the retry chain.
            reportFailure(context, String.valueOf(HMS_NOT_INITIALIZED));
        }
    }

    /**
     * Always returns null; the token arrives later through requestToken's callback. Without an app
     * id it returns at once and reports no failure.
     */
    public static String fetchToken(final Context context, boolean needReport) {
        try {
            if (context == null) {
                Logger.d(TAG, "context is null");
                return null;
            }

            if (TextUtils.isEmpty(getAppId(context))) {
                return null;
            }

            // Newer core and push versions get the shared executor with the application context;
            // older ones fall back to a new plain thread that runs the same task.
            if (JCoreHelper.getJCoreSDKVersionInt() >= 238 && JCoreHelper.getJPushSDKVersionInt() >= 366) {
                final TokenTask task = new TokenTask(context, needReport);
                JCoreHelper.futureExecutor(context.getApplicationContext(), task);
            } else {
                new Thread(new TokenTask(context, needReport)).start();
            }
        } catch (Throwable t) {
            Logger.kw(TAG, "get token error:" + t.getMessage());
        }

        return null;
    }

    /**
     * Returns the cached id when set, otherwise resolves it through loadAppId; once non-empty,
     * later config bundles are no longer read.
     */
    public static String getAppId(Context context) {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }

        if (context == null) {
            Logger.ww(TAG, "getAppID error context was null");
            return null;
        }

        appId = loadAppId(context);

        return appId;
    }

    /**
     * Prefers HONOR_APPID from configBundle, which is also saved to preferences, and falls back to
     * the com.hihonor.push.app_id metadata, which is not saved.
     */
    private static String loadAppId(Context context) {
        String value = "";
        try {
            if (configBundle != null) {
                value = configBundle.getString("HONOR_APPID");
                if (!TextUtils.isEmpty(value)) {
                    appId = value;
                    // Strips the appid= prefix, so a configured value of appid=12345 is cached and
                    // saved as 12345; replace removes every occurrence, not just the leading one.
                    if (appId.startsWith("appid=")) {
                        appId = appId.replace("appid=", "");
                    }
                    Logger.d(TAG, "use config data, appid: " + appId);

                    //将appId刷新到hihonor_app_id字段里
                    saveAppId(context);

                    return appId;
                }
            }

            // getMetaString gives an empty string when the key is absent, and null when no
            // ApplicationInfo is returned.
            value = getMetaString(context, "com.hihonor.push.app_id");

            if (!TextUtils.isEmpty(value)) {
                if (value.startsWith("appid=")) {
                    value = value.replace("appid=", "");
                }
            }
        } catch (Throwable t) {
            Logger.e("HonorPushHelper", "get honor appId from meta error:", t);
        }

        Logger.kd(TAG, "get honor appId from meta - com.hihonor.push.app_id value:" + value);

        return value;
    }

    /**
     * Writes nothing while appId is empty; apply saves asynchronously.
     */
    private static void saveAppId(Context context) {
        if (!TextUtils.isEmpty(appId)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(CACHE_APP_ID_FILE_NAME, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putString(CACHE_APP_ID_KEY, appId);
                    editor.apply();
                    Logger.d(TAG, "update appkey config success");
                }
            }
        }
    }

    /**
     * Non-string metadata values are turned into text, so an integer entry 12345 comes back as
     * "12345"; a missing key or a failure gives an empty string.
     */
    private static String getMetaString(Context context, String key) {
        try {
            if (metaData == null) {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (null == ai) {
                    Logger.w(TAG, "metadata: Can not get metaData from ApplicationInfo");
                    return null;
                }
                metaData = ai.metaData;
            }
            if (null != metaData) {
                Object value = metaData.get(key);

                if (null != value) {
                    return String.valueOf(value);
                }
            } else {
                Logger.w(TAG, "NO meta data defined in manifest.");
            }
        } catch (Throwable t) {
            Logger.e(TAG, "get  meta error:", t);
        }
        return "";
    }

    /**
     * Devices that fail detectSupport always get 1, the same value as
     * SUPPORTED_STATUS_UNSUPPORTED; otherwise the status last stored by saveVoipStatus is read
     * from Sp.
     */
    public static int getVoipStatus(Context context) {
        if (!isVoipSupported(context)) {
            return 1;
        }
        return Sp.get(context, Key.VoipStatus(HONOR));
    }

    /**
     * Caches only a non-empty result, so a missing metadata entry is looked up again on each call.
     */
    public static String getSdkVersion(Context context) {
        if (!TextUtils.isEmpty(sdkVersion)) {
            return sdkVersion;
        }

        try {
            sdkVersion = getMetaString(context, "com.hihonor.push.sdk_version");
        } catch (Throwable t) {
            Logger.e("HonorPushHelper", "get honor version from meta error:", t);
        }

        return sdkVersion;
    }

    /**
     * Synchronized with initialized, so concurrent first calls run the check once. A null context
     * returns before the flag is set, so a later call with a context still runs it.
     */
    public static synchronized void detectSupport(Context context) {
        if (initialized) {
            return;
        }

        if (context == null) {
            Logger.d(TAG, "context is null");
            return;
        }

        String brand = "";

        try {
            brand = Build.MANUFACTURER;
        } catch (Throwable t) {
            Logger.ww(TAG, "get manufacturer error:" + t);
        }

        if (isHonorSupported(context)) {
            supported = true;
            // A supported client on a device whose manufacturer is not honor, in any letter case,
            // is reported with the manufacturer string in the extra field.
            if (!"honor".equalsIgnoreCase(brand)) {
                reportException(context, "", "" + brand);
            }
        }

        Logger.kd(TAG, (supported ? "support " : "not support ") + "honor");

        initialized = true;
    }

    /**
     * Returns true when the app key or either SDK version has changed since the stored hash; the
     * first call only stores the hash and returns false.
     */
    public static boolean needClearRid(Context context) {
        String jpushAppKey = JCoreHelper.getAppKey(context);
        if (TextUtils.isEmpty(jpushAppKey)) {
            Logger.ii(TAG, "jpush appkey is empty,need not clear plugin rid");
            return false;
        }

        String cacheHistoryData = Sp.get(context, Key.ThirdPush_ClearFlag());

        // Example: app key abc with versions 240 and 370 gives abc240370, whose hash is compared
        // with the stored flag.
        String infoNew = jpushAppKey + JCoreHelper.getJCoreSDKVersionInt() + JCoreHelper.getJPushSDKVersionInt();
        String hashNew = JThirdPlatFormInterface.toHash(infoNew);

        if (TextUtils.isEmpty(cacheHistoryData)) {
            Sp.set(context, Key.ThirdPush_ClearFlag().set(hashNew));
            return false;
        } else {
            // An empty hash with a stored flag asks for a clear but leaves the stored flag
            // unchanged.
            if (TextUtils.isEmpty(hashNew)) {
                return true;
            }

            if (!TextUtils.equals(cacheHistoryData, hashNew)) {
                Sp.set(context, Key.ThirdPush_ClearFlag().set(hashNew));
                return true;
            }

            return false;
        }
    }

    public static boolean isVoipSupported(Context context) {
        detectSupport(context);
        return supported;
    }

    /**
     * Gives SUPPORTED_STATUS_UNKNOWN when initialization or the query throws, so the caller keeps
     * the cached status and writes nothing.
     */
    private static int queryVoipSupport(Context context) {
        try {
            initSdk(context);
            return querySupportStatus();
        } catch (Throwable t) {
            Logger.w(TAG, "detect honor VoIP support status error:" + t.getMessage() + ", use cached status");
        }
        return SUPPORTED_STATUS_UNKNOWN;
    }

    /**
     * Times the blocking isPushSupport call. For example, false after 9500 ms gives 0 (unknown),
     * while false after 200 ms gives 1 (unsupported); true gives 2 at any duration.
     */
    private static int querySupportStatus() {
        long start = SystemClock.elapsedRealtime();
        boolean supported = HonorPushClient.getInstance().isPushSupport(PUSH_SERVICE_TYPE_VOIP);
        long duration = SystemClock.elapsedRealtime() - start;
        if (supported) {
            return SUPPORTED_STATUS_SUPPORTED;
        }
        // 耗时过长视为未知结果
        if (duration >= 9_000) {
            Logger.w(TAG, "honor VoIP support query timeout, duration=" + duration);
            return SUPPORTED_STATUS_UNKNOWN;
        }
        return SUPPORTED_STATUS_UNSUPPORTED;
    }

    /**
     * Returns the status it stored, so the caller can store and send it in one expression.
     */
    private static int saveVoipStatus(Context context, int supportStatus) {
        Sp.set(context, Key.VoipStatus(HONOR).set(supportStatus));
        Logger.kd(TAG, "honor VoIP support status: " + supportStatus);
        return supportStatus;
    }

    /**
     * The first pass, from sendTokenAsync with needReport false, postpones an unsupported result
     * to one delayed recheck. That recheck calls back in with needReport true, so it never
     * schedules another.
     */
    private static void dispatchVoipStatus(Context context, String token, boolean needReport) {
        int cachedStatus = getVoipStatus(context);
        int supportStatus = queryVoipSupport(context);
        if (supportStatus == SUPPORTED_STATUS_UNKNOWN) {
            // 查询结果未知：使用已缓存状态，本次不写缓存。
            sendToken(context, token, cachedStatus);
            return;
        }
        // Example: cached 2 and query 1 on the first pass; nothing is written yet, and the recheck
        // runs only if Sp still holds 2 after the delay.
        if (supportStatus == SUPPORTED_STATUS_UNSUPPORTED && !needReport) {
            // 先使用已缓存状态，延迟确认。
            scheduleStatusCheck(context, token, cachedStatus);
            return;
        }
        // 查询后校验，避免旧结果覆盖已刷新的状态。
        if (needReport && getVoipStatus(context) != cachedStatus) {
            Logger.d(TAG, "skip stale honor VoIP unsupported result");
            return;
        }
        sendToken(context, token, saveVoipStatus(context, supportStatus));
    }

    /**
     * expectedStatus is the status cached before the first query; VoipStatusTask compares against
     * it to find out whether another result was stored meanwhile.
     */
    private static void scheduleStatusCheck(final Context context, final String token, final int expectedStatus) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // 延迟后交给后台执行器确认，阻塞的支持查询不在主线程上运行。
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Uses the context given to the scheduler; from sendTokenAsync this is already
                    // the application context.
                    JCoreHelper.futureExecutor(context, new VoipStatusTask(context, expectedStatus, token));
                }
            }, STATUS_CONFIRM_DELAY_MS);
        } catch (Throwable t) {
            Logger.w(TAG, "schedule honor VoIP status confirmation error:" + t.getMessage());
            // 调度失败时使用已缓存状态。
            sendToken(context, token, getVoipStatus(context));
        }
    }

    /**
     * Packs token, platform and voip_status into a bundle for the host action; errors are logged
     * and the token is dropped.
     */
    public static void sendToken(Context context, String token, int voipStatus) {
        try {
            Bundle b = new Bundle();
            b.putString("token", token);
            b.putByte("platform", HONOR);
            b.putInt("voip_status", voipStatus);
            JThirdPlatFormInterface.doAction(context, "action_rregister_ttoken", b);
        } catch (Throwable t) {
            Logger.e(TAG, "sendToken error:", t);
        }
    }

    /**
     * Runs on the core executor because dispatchVoipStatus calls the blocking support query; a
     * null context, or one without an application context, drops the token with a warning.
     */
    public static void sendTokenAsync(final Context context, final String token) {
        Context appContext = context == null ? null : context.getApplicationContext();
        if (appContext == null) {
            Logger.w(TAG, "sendToken skipped: context was null");
            return;
        }
        JCoreHelper.futureExecutor(appContext, new HonorTask("HonorVoipSupportTask") {
            @Override
            public void execute() {
                // Passes needReport false so an unsupported result gets the delayed recheck before
                // it is stored.
                dispatchStatus(appContext, token, false);
            }
        });
    }

    public static void notifyFailure(Context context, String code) {
        reportFailure(context, code);
    }

    /**
     * Entry point for the VoIP status flow; needReport true skips the delayed recheck of an
     * unsupported result.
     */
    public static void dispatchStatus(Context context, String token, boolean needReport) {
        dispatchVoipStatus(context, token, needReport);
    }

    // 未初始化错误码
    private static final int HMS_NOT_INITIALIZED = 8001005;

    // isPushSupport 查询的服务类型
    private static final int PUSH_SERVICE_TYPE_VOIP = 2;

    /**
     * Status codes stored in Sp and sent as voip_status: 0 means the query gave no usable answer,
     * 1 unsupported, 2 supported.
     */
    static final int SUPPORTED_STATUS_UNSUPPORTED = 1;
    static final int SUPPORTED_STATUS_SUPPORTED = 2;
    static final int SUPPORTED_STATUS_UNKNOWN = 0;

    /**
     * Delay before an unsupported result is checked again through VoipStatusTask.
     */
    private static final long STATUS_CONFIRM_DELAY_MS = 1000;

    /**
     * A named unit of work for the core's executor, a plain thread or a handler: run calls
     * execute.
     */
    public abstract static class HonorTask implements Runnable {
        /**
         * Set by a constructor or, as TokenTask does, assigned directly; run never reads it.
         */
        protected String name;

        public HonorTask() {
        }

        public HonorTask(String name) {
            this.name = name;
        }

        public abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }

    /**
     * The delayed check of an unsupported VoIP result. When the cached status is no longer the one
     * seen at scheduling, a newer result has been stored and this check is dropped; otherwise the
     * support is queried again and reported.
     */
    private static class VoipStatusTask extends HonorTask {
        final Context context;
        final int expectedStatus;
        final String token;

        VoipStatusTask(Context context, int expectedStatus, String token) {
            super("HonorVoipStatusTask");
            this.context = context;
            this.expectedStatus = expectedStatus;
            this.token = token;
        }

        @Override
        public void execute() {
            if (getVoipStatus(context) != expectedStatus) {
                Logger.d(TAG, "skip honor VoIP status confirmation: status changed");
                return;
            }
            dispatchVoipStatus(context, token, true);
        }
    }

    /**
     * Starts the token request with retry count 0, on whatever thread runs it.
     */
    public static class TokenTask extends HonorTask {
        Context context;
        boolean needReport;

        public TokenTask(Context context, boolean needReport) {
            this.context = context;
            name = "HonorTokenTask";
            this.needReport = needReport;
        }

        @Override
        public void execute() {
            requestTokenWithRetry(context, needReport, 0);
        }
    }

    /**
     * Requires both the client's own support check and an enabled HonorMessageService subclass
     * declared in the manifest; any throwable, such as a missing client class, counts as
     * unsupported.
     */
    private static boolean isHonorSupported(Context context) {
        try {
            boolean isSupport = HonorPushClient.getInstance().checkSupportHonorPush(context);
            Logger.d(TAG, "isSupport=" + isSupport);
            if (isSupport) {
                return checkService(context);
            } else {
                return false;
            }
        } catch (Throwable t) {
            String error = "Please check *.jar files your project depends on, can't load class - com.hihonor.push.sdk.HonorInstanceId \n"
                    + "error:" + t;
            Logger.ee(TAG, error);
            Logger.ww(TAG, "Please check *.jar files your project depends on." + t);
        }

        return false;
    }

    /**
     * Looks only at the app's own package; a missing or disabled service makes the device count as
     * unsupported.
     */
    private static boolean checkService(Context context) {
        try {
            ServiceInfo service = findServiceInfo(context, context.getPackageName(), HonorMessageService.class);
            if (service != null) {
                Logger.dd(TAG, "found service:" + service.name);
                return true;
            } else {
                Logger.ww(TAG, "AndroidManifest.xml missing service extends honor's PushService");
            }
        } catch (Throwable t) {
            Logger.ee(TAG, "checkService error:" + t);
        }

        return false;
    }

    /**
     * Init runs at most once even when register, requestToken and queryVoipSupport race, because
     * the flag is checked and set under the class lock.
     */
    private static void initSdk(Context context) {
        synchronized (HonorPushHelper.class) {
            if (sdkInitialized) {
                return;
            }

            HonorPushClient.getInstance().init(context, false);
            sdkInitialized = true;
            Logger.d(TAG, "honor sdk init finished");
        }
    }

    /**
     * configBundle is set first so getAppId can read HONOR_APPID from it. An empty app id, or any
     * throwable, sends a failure report with an empty code, and in those cases the client is not
     * initialized.
     */
    public static void register(Context context, Bundle bundle) {
        try {
            configBundle = bundle;
            detectSupport(context);

            if (TextUtils.isEmpty(getAppId(context))) {
                reportFailure(context, "");
                Logger.ke(TAG, "honor sdk  appid was empty,please check your manifest config");
                return;
            }

            initSdk(context);
        } catch (Throwable throwable) {
            reportFailure(context, "");
            Logger.e(TAG, "#unexpected - register error:", throwable);
        }
    }

    private static void reportFailure(Context context, String errorCode) {
        reportException(context, errorCode, "");
    }

    /**
     * Sends the error code and a JSON extra holding plugin and vendor SDK versions plus the given
     * extra text; any failure while building or sending is ignored.
     */
    private static void reportException(Context context, String errorCode, String requestId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("code", errorCode);

            JSONObject extJson = new JSONObject();
            extJson.put("", String.valueOf(HONOR));
            extJson.put("plugin_sdk_ver", PLUGIN_SDK_VERSION);
            String sdkVersion = getSdkVersion(context);
            extJson.put("vendor_sdk_ver", sdkVersion);
            extJson.put("extra", requestId);
            bundle.putString("extra", extJson.toString());

            JThirdPlatFormInterface.doAction(context, "action_send_exception", bundle);
        } catch (Throwable t) {
        }
    }

    /**
     * Public entry used by TokenTask and the delayed retry; retryCount counts retries already
     * made.
     */
    public static void requestTokenWithRetry(Context context, boolean needReport, int retryCount) {
        requestToken(context, needReport, retryCount);
    }

    /**
     * Public entry used by the token callback to queue the next attempt after one second.
     */
    public static void scheduleRetry(Context context, boolean needReport, int retryCount) {
        retryRequestToken(context, needReport, retryCount);
    }

}
