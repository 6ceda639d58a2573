/*
 * Bridges the Xiaomi push SDK into JPush using static members only. A one-time check, kept in
 * static flags, decides whether the device maker matches and whether MiPush is usable. register
 * loads the vendor app id and key, from the first API bundle or else the manifest, then registers
 * with MiPushClient. Token reporting first works out a VoIP status code (0 detection error, 1
 * unsupported, 2 supported), caches it in Sp, retries unsupported results on the main looper, and
 * sends the token through JThirdPlatFormInterface.doAction. Incoming messages,
 * channel-subscription results and exception reports are also forwarded through doAction.
 */
package cn.jpush.android.thirdpush.xiaomi.helper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jiguang.a.a$$ExternalSyntheticOutline0;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.SubscribeRemindManager;
import com.xiaomi.mipush.sdk.api.MiPushSdk;

import java.lang.reflect.Method;
import java.util.ArrayList;

import okio.Buffer$$ExternalSyntheticBUOutline0;

import org.json.JSONObject;

/**
 * Every member is static, so the fields below are shared by all callers in the process and keep
 * their values between calls.
 */
public abstract class XMPushHelper {

    /**
     * Lowercased once when the class loads, so the comparison in initVoipSupport against the
     * lowercased Build.MANUFACTURER ignores case; it also prefixes some log messages.
     */
    public static final String MANUFACTURER_NAME = "".toLowerCase();

    /**
     * Set by register only while still null, so the first non-null bundle passed in wins and later
     * bundles are ignored; loadPushConfig prefers it over manifest meta-data.
     */
    private static Bundle sPushConfig;

    /**
     * Once true, initVoipSupport returns at once, so sSupported is worked out at most once per
     * process, whether the result was positive or negative.
     */
    private static boolean sInitSupported = false;

    private static boolean sSupported = false;

    /**
     * Filled by loadPushConfig and reset to null when missing or too short; getAppId and getAppKey
     * reload it lazily while it is empty.
     */
    private static String appId = null;

    private static String appKey = null;

    /**
     * Checks once whether this device can use the Xiaomi push SDK.
     */
    public static synchronized void initVoipSupport(Context context) {
        if (sInitSupported) {
            return;
        }

        // Returning before sInitSupported is set lets a later call with a real context still run
        // the detection.
        if (context == null) {
            Logger.d("XMPushHelper", "context is null");
            return;
        }

        // If reading the manufacturer throws, the empty default makes the isEmpty test below fail,
        // so support stays false.
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
        } catch (Throwable throwable) {
            Logger.ww("XMPushHelper", "get MANUFACTURER failed - error:" + throwable);
        }

        // Support needs a maker match (MANUFACTURER_NAME or "blackshark") and a usable MiPush
        // setup; because && short-circuits, the MiPush classes are only touched on matching
        // devices.
        if (!TextUtils.isEmpty(manufacturer) &&
                (TextUtils.equals(MANUFACTURER_NAME, manufacturer.toLowerCase()) ||
                        TextUtils.equals("blackshark",manufacturer.toLowerCase())) && isMiPushUsable(context)) {
            sSupported = true;
        }

        Logger.kd("XMPushHelper", (sSupported ? "support " : "not support ") + MANUFACTURER_NAME);

        sInitSupported = true;
    }

    /**
     * Reports the cached device and SDK check from initVoipSupport, running it first if needed;
     * getVoipStatus uses this as its gate.
     */
    public static boolean isVoipSupported(Context context) {
        initVoipSupport(context);
        return sSupported;
    }

    private static boolean isMiPushUsable(Context context){
        boolean usable = false;
        // Catching Throwable also covers linkage errors when the MiPush classes are absent from
        // the app, and in that case the method returns false.
        try {
            if (shouldUseMiuiPush(context)) {
                usable = hasPushReceiver(context);
            } else {
                Logger.kd("XMPushHelper", "should not Use MIUIPush");
            }
        } catch (Throwable throwable) {
            Logger.ke("XMPushHelper", "Please check *.jar files your project depends on, "
                    + "can't load class - com.xiaomi.mipush.sdk.MiPushClient \nerror:" + throwable);
            Buffer$$ExternalSyntheticBUOutline0.m("Please check *.jar files your project depends on.", throwable);
        }
        return usable;
    }

    private static boolean shouldUseMiuiPush(Context context){
        return MiPushClient.shouldUseMIUIPush(context);
    }

    /**
     * Scans the receivers declared by the package and returns the first enabled one whose class is
     * target or a subclass of it. It returns null for bad parameters, for a package with no
     * receivers, or when the lookup throws.
     */
    private static ActivityInfo findEnabledReceiver(Context context, String packageName, Class target) {
        if (null == context || TextUtils.isEmpty(packageName) || null == target) {
            Logger.w("XMPushHelper", "Action - hasComponent, invalid param" + ","
                    + "context:" + context + "," + "packageName:" + packageName + "" + target);
            return null;
        }

        ActivityInfo ai = null;

        try {
            PackageInfo pi = JCoreHelper.getPackageInfo(context, packageName, PackageManager.GET_RECEIVERS);
            if(pi == null || pi.receivers == null || pi.receivers.length == 0){
                return null;
            }
            ActivityInfo[] components = pi.receivers;

            for (ActivityInfo component : components) {
                try {
                    // Loading with initialize=false through target's class loader checks the type
                    // without running the receiver's static initializers. A class that fails to
                    // load is skipped by the inner catch, so one bad entry does not stop the scan.
                    if (target.isAssignableFrom(Class.forName(component.name, false, target.getClassLoader()))
                            && component.enabled) {
                        ai = component;
                        break;
                    }
                } catch (Throwable e) {
                    // ignore
                }
            }

        } catch (Throwable e) {
            a$$ExternalSyntheticOutline0.m$4("getReceiver error:", "XMPushHelper", e);
        }
        return ai;
    }

    /**
     * True only when the app's own manifest declares an enabled receiver extending the MiPush
     * PushMessageReceiver.
     */
    private static boolean hasPushReceiver(Context context) {
        String pkg = context.getPackageName();
        ActivityInfo ai = findEnabledReceiver(context, pkg, PushMessageReceiver.class);
        if (ai != null) {
            Logger.d("XMPushHelper", "found receiver:" + ai.name);
            return true;
        } else {
            Logger.ww("XMPushHelper", "AndroidManifest.xml missing receiver extends xiaomi's PushMessageReceiver");
        }

        return false;
    }

    /**
     * Always 1 and ignores context; the same value is used as "platform" and "jg_platform" in the
     * bundles below and as the VoIP status key.
     */
    public static byte getPlatform(Context context) {
        return 1;
    }

    /**
     * The order is: support check, store config, load id and key, abort with an exception report
     * if either is empty, registerPush, then enablePush unless JPush is stopped. Errors are
     * reported and logged, never thrown, and sSupported is not consulted here.
     */
    public static void register(Context context, Bundle config) {
        initVoipSupport(context);

        try {
            // A null config leaves the field null, so a later call can still supply one.
            if (sPushConfig == null) {
                sPushConfig = config;
            }

            loadPushConfig(context);

            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
                reportException(context, "");
                Logger.ke("XMPushHelper", "xiaomi sdk appkey or appid was empty,please check your manifest config");
                return;
            }

            MiPushClient.registerPush(context, appId, appKey);
            // Push is only enabled on the MiPush side when JPush itself is not stopped.
            boolean isJpushStopped = isJPushStopped(context);
            if (!isJpushStopped){
                MiPushClient.enablePush(context);
            }

        } catch (Throwable throwable) {
            reportException(context, "");
            Logger.e("XMPushHelper", "#unexpected - register error:", throwable);
        }
    }

    /**
     * Calls JPushInterface.isPushStopped(Context) through reflection. Any failure, including a
     * missing method, returns false, so push is treated as running and register goes on to
     * enablePush.
     */
    private static boolean isJPushStopped(Context context){
        try {
            Method method = JPushInterface.class.getDeclaredMethod("isPushStopped", new Class[]{Context.class});
            Object[] args = new Object[]{context};
            String permissionPostfix = JPushInterface.PUSH_MESSAGE_PERMISSION_POSTFIX;
            boolean enablePush = (Boolean) method.invoke(JPushInterface.class, args);
            Logger.ki("XMPushHelper", " isPushStopped:" + enablePush);
            return enablePush;
        } catch (Throwable throwable) {
            Logger.e("XMPushHelper", " isSupportHonorPush error:" + throwable);
            return false;
        }
    }

    /**
     * Always goes through updateVoipStatus; isReceiveMessage false lets an unsupported result be
     * rechecked later, while true settles it at once.
     */
    public static void reportToken(final Context context, String token, boolean isReceiveMessage) {
        updateVoipStatus(context, token, isReceiveMessage);
    }

    /**
     * Reports the token on the JCore executor using the application context.
     */
    public static void sendTokenAsync(Context context, final String token) {
        final Context appContext;
        if (context == null) {
            appContext = null;
        } else {
            appContext = context.getApplicationContext();
        }
        // Both a null context and a null application context end here, so nothing is queued.
        if (appContext == null) {
            Logger.w("XMPushHelper", "sendToken skipped: context was null");
            return;
        }
        JCoreHelper.futureExecutor(appContext, "XMPushHelper", new Runnable() {
            @Override
            public void run() {
                // Passes false, so an unsupported result from this path is confirmed by delayed
                // rechecks before it is cached.
                reportToken(appContext, token, false);
            }
        });
    }

    public static String getAppId(Context context) {
        if (TextUtils.isEmpty(appId)) {
            // loadPushConfig rewrites both fields, so this call can also refresh appKey; with
            // config still missing, each call rereads it.
            loadPushConfig(context);
        }
        return appId;
    }

    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            loadPushConfig(context);
        }
        return appKey;
    }

    public static void clearAllNotifications(Context context){
        Logger.d("XMPushHelper", "clearAllNotification ");
        MiPushClient.clearNotification(context);
    }
    public static void clearNotification(Context context, int notificationID){
        Logger.d("XMPushHelper", "clearNotification ,notificationID:" + notificationID);
        MiPushClient.clearNotification(context, notificationID);
    }

    /**
     * Returns true when the stored config hash changed, meaning the plugin rid should be cleared.
     */
    public static boolean shouldClearPluginRid(Context context){
        // These locals shadow the static fields; the getters reload config when the fields are
        // empty.
        String appKey = getAppKey(context);
        String appId = getAppId(context);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.ii("XMPushHelper", MANUFACTURER_NAME + "appkey or appid is empty,need not clear plugin rid");
            return false;
        }
        String jpushAppKey = JCoreHelper.getAppKey(context);
        if (TextUtils.isEmpty(jpushAppKey)) {
            Logger.ii("XMPushHelper", "jpush appkey is empty,need not clear plugin rid");
            return false;
        }
        // The hash covers the vendor key and id, the JPush appkey and both SDK version numbers, so
        // a change in any of them changes it.
        String hash = JThirdPlatFormInterface.toHash(appKey + appId +
                jpushAppKey + JCoreHelper.getJCoreSDKVersionInt() + JCoreHelper.getJPushSDKVersionInt());

        String clearFlag = Sp.get(context, Key.ThirdPush_ClearFlag());
        // First run only stores the hash and returns false. Example: the stored hash was built
        // with key K1; the app now ships K2, so the hashes differ, the new one is stored and true
        // is returned, and the next call returns false.
        if (TextUtils.isEmpty(clearFlag)) {
            Sp.set(context, Key.ThirdPush_ClearFlag().set(hash));
        } else {
            // With a stored flag but an empty hash, true is returned and nothing is stored, so
            // every such call returns true.
            if (TextUtils.isEmpty(hash)) {
                return true;
            } else {
                if (!TextUtils.equals(clearFlag, hash)) {
                    Sp.set(context, Key.ThirdPush_ClearFlag().set(hash));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * detectVoipStatus relies on this value too: an empty id means registration has not yet
     * succeeded.
     */
    public static String getRegistrationId(Context context) {
        return MiPushClient.getRegId(context);
    }

    private static void loadPushConfig(Context context) {
        if (context == null) {
            Logger.w("XMPushHelper", "context was null");
            return;
        }

        try {
            // Config passed through the API takes precedence over manifest meta-data
            try {
                // When an API bundle exists, the fields are overwritten from it on every call.
                if (sPushConfig != null) {
                    appKey = sPushConfig.getString("");
                    appId = sPushConfig.getString("");
                } else {
                    // Without api config the manifest is read afresh, so the prefix is stripped once
                    appKey = null;
                    appId = null;
                    Logger.d("XMPushHelper", "NO push  config from api.");
                }
            } catch (Throwable throwable) {
                Logger.d("XMPushHelper", "load push data defined from api error=" + throwable);
            }

            // The manifest is only read when both values are empty; if the bundle supplies just
            // one, the other stays empty and is nulled by the checks below.
            if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(appKey)) {
                ApplicationInfo ai = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                // The early returns here skip the length checks and the final logging and leave
                // the fields as they were just set.
                if (null == ai) {
                    Logger.w("XMPushHelper", "metadata: Can not get metaData from ApplicationInfo");
                    return;
                }

                Bundle metaData = ai.metaData;

                if (null == metaData) {
                    Logger.d("XMPushHelper", "NO meta data defined in manifest.");
                    return;
                }

                appKey = metaData.getString("");
                appId = metaData.getString("");

                Logger.d("XMPushHelper", "use manifest push config");
            } else {
                Logger.d("XMPushHelper", "use api push config");
            }

            // Values of three characters or fewer count as undefined; longer ones lose their first
            // three characters, so an 8-character value keeps its last 5.
            if (TextUtils.isEmpty(appKey) || appKey.length() <= 3) {
                Logger.w("XMPushHelper", "metadata: XIAOMI_APPKEY - not defined in manifest");
                appKey = null;
            } else {
                if (appKey.startsWith("")) {
                    appKey = appKey.substring(3, appKey.length());
                }
            }

            if (TextUtils.isEmpty(appId) || appId.length() <= 3) {
                Logger.w("XMPushHelper", "metadata: XIAOMI_APPID - not defined in manifest");
                appId = null;
            } else {
                if (appId.startsWith("")) {
                    appId = appId.substring(3, appId.length());
                }
            }
        } catch (Throwable throwable) {
            // Also catches PackageManager.NameNotFoundException from getApplicationInfo; the
            // fields may then be left partly updated.
            a$$ExternalSyntheticOutline0.m$2("load plugin sdk config info error:", "XMPushHelper", throwable);
        }

        Logger.kd("XMPushHelper", "XIAOMI_APPKEY value:" + appKey);
        Logger.kd("XMPushHelper", "XIAOMI_APPID value:" + appId);
    }

    /**
     * oldStatus is read before detection. Status 0 sends the cached status without caching. Status
     * 1 without a received message schedules a recheck and sends nothing now. Every other result,
     * including a cached value returned before registration, is cached and sent.
     */
    private static void updateVoipStatus(final Context context, final String resId,
                                         final boolean recvMessage) {
        final int oldStatus = getVoipStatus(context);
        int newStatus = detectVoipStatus(context);
        if (newStatus == 0) {
            sendToken(context, resId, oldStatus);
        } else if (newStatus == 1 && !recvMessage) {
            // Unsupported may be a transient result, confirm it later
            scheduleVoipCheck(context, resId, oldStatus);
        } else {
            // Re-reading the cache catches a value stored meanwhile by another path, such as
            // VoipStatusTask caching 2, so the older unsupported result is dropped rather than
            // overwriting it.
            if (recvMessage && getVoipStatus(context) != oldStatus) {
                Logger.d("XMPushHelper", "skip stale xiaomi VoIP unsupported result");
                return;
            }
            newStatus = cacheVoipStatus(context, newStatus);
            sendToken(context, resId, newStatus);
        }
    }

    // Returns 2 if VoIP is supported, 1 if not, 0 on detection error
    private static int detectVoipStatus(Context context) {
        final int oldStatus = getVoipStatus(context);
        try {
            // Before registration succeeds, the cached status is returned unchanged, and callers
            // treat it like a fresh result.
            if (TextUtils.isEmpty(MiPushClient.getRegId(context))) {
                Logger.d("XMPushHelper", "xiaomi VoIP detection skipped before register success, cachedStatus=" + oldStatus);
                return oldStatus;
            }
            MiPushSdk miPushSdk = MiPushSdk.getInstance();
            if (!miPushSdk.isSupport(context)) {
                return 1;
            }
            // A supported SDK still needs the capability check to pass for this constant flag;
            // otherwise the result is 1.
            return miPushSdk.isPushSupport(524288)
                    ? 2 : 1;
        } catch (Throwable throwable) {
            Logger.w("XMPushHelper", "detect xiaomi VoIP support status error:"
                    + throwable.getMessage() + ", use cachedStatus=" + oldStatus);
            return 0;
        }
    }

    private static void scheduleVoipCheck(final Context context, final String resId, final int oldStatus) {
        try {
            // The first recheck runs 1000 ms later on the main thread; if posting fails, the
            // cached status is sent at once so the token is still reported.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new VoipStatusTask(context, oldStatus, resId), 1000);
        } catch (Throwable throwable) {
            Logger.w("XMPushHelper", "schedule xiaomi VoIP status confirmation error:" + throwable.getMessage());
            sendToken(context, resId, getVoipStatus(context));
        }
    }

    public static int getVoipStatus(Context context) {
        // Devices that failed initVoipSupport always read as 1, whatever is stored; otherwise the
        // stored value for platform 1 is returned.
        if (!isVoipSupported(context)) {
            return 1;
        } else {
            return Sp.get(context, Key.VoipStatus((byte) 1));
        }
    }

    /**
     * Returns its argument so a caller can cache and reuse the value in one expression, as
     * updateVoipStatus does.
     */
    private static int cacheVoipStatus(Context context, int status) {
        Sp.set(context, Key.VoipStatus((byte) 1).set(status));

        Logger.kd("XMPushHelper", "" + status);

        return status;
    }

    /**
     * supp is sent as "voip_status" together with the token and platform 1; a failure in building
     * or dispatching is only logged.
     */
    public static void sendToken(final Context context, String token, int supp) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putByte("platform", (byte) 1);
            bundle.putInt("voip_status", supp);

            JThirdPlatFormInterface.doAction(context, "action_rregister_ttoken", bundle);
        } catch (Throwable e) {
            a$$ExternalSyntheticOutline0.m$4(new StringBuilder("sendToken error:"), e, "XMPushHelper");
        }
    }

    /**
     * msg becomes the "code" entry and the plugin SDK version goes into the JSON "extra" string;
     * any failure is silently dropped, so reporting never interrupts the caller.
     */
    public static void reportException(Context context, String msg) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("code", msg);
            JSONObject data = new JSONObject();
            data.put("", String.valueOf(1));
            data.put("plugin_sdk_ver", "6.2.1");
            data.put("vendor_sdk_ver", "");
            bundle.putString("extra", data.toString());
            JThirdPlatFormInterface.doAction(context, "action_send_exception", bundle);
        } catch (Throwable e) {
        }
    }

    // Re-checks VoIP support after registration, giving up after three unsupported results
    private static class VoipStatusTask implements Runnable {

        /**
         * Static, shared by every task instance and never reset, so the three-attempt limit counts
         * runs across the whole process, not per scheduled check.
         */
        private static int CHECK_COUNT = 0;

        private final Context context;
        private final String resId;
        private final int oldStatus;

        /**
         * The parameter order (context, oldStatus, resId) differs from the field order; callers
         * must pass oldStatus second.
         */
        VoipStatusTask(Context context, int oldStatus, String resId) {
            this.context = context;
            this.oldStatus = oldStatus;
            this.resId = resId;
        }

        @Override
        public void run() {
            // Counting starts before detection, so the first run is 1. Trace with three
            // unsupported results: run 1 and run 2 repost, run 3 reaches 3 and caches and sends 1,
            // about 3 seconds after scheduling.
            ++CHECK_COUNT;
            int newStatus = detectVoipStatus(context);
            Logger.kd("XMPushHelper", "second check SDLoggerVoip status, newStatus:" + newStatus
                    + " ,oldStatus:" + oldStatus + " ,CHECK_COUNT:" + CHECK_COUNT);
            // A supported result ends the retries at once and is cached; a detection error sends
            // oldStatus without caching it.
            if (newStatus == 2) {
                cacheVoipStatus(context, newStatus);
                sendToken(context, resId, newStatus);
            } else if (newStatus == 0) {
                sendToken(context, resId, oldStatus);
            } else {
                if (CHECK_COUNT >= 3) {
                    cacheVoipStatus(context, 1);
                    sendToken(context, resId, 1);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The same instance is reposted, so it keeps the original oldStatus and resId.
                    handler.postDelayed(this, 1000);
                }
            }
        }
    }

    public static void subscribeChannels(final Context context, ArrayList<String> pkgs) {
        try {
            Logger.d("XMPushHelper", "requestSubscribeChannel channelIds=" + pkgs);
            // The SDK callback forwards its code and bundle through onSubscribeResult.
            MiPushClient.requestSubscribeChannel(context, pkgs, new SubscribeRemindManager.Callback() {
                @Override
                public void onResult(int code, Bundle bundle) {
                    Logger.d("XMPushHelper", "requestSubscribeChannel onResult code=" + code);
                    onSubscribeResult(context, code, bundle);
                }
            });
        } catch (Throwable throwable) {
            a$$ExternalSyntheticOutline0.m$3(new StringBuilder("requestSubscribeChannel failed:"), throwable, "XMPushHelper");
            // When the request itself throws, the failure is reported with code Integer.MIN_VALUE
            // and no bundle.
            sendSubscribeResultAction(context, Integer.MIN_VALUE, null);
        }
    }

    public static void onSubscribeResult(Context context, int code, Bundle bundle) {
        sendSubscribeResultAction(context, code, bundle);
    }

    private static void sendSubscribeResultAction(final Context context, int code, Bundle bundle) {
        try {
            // A bundle from the SDK is changed in place: the code and platform 1 are added before
            // it is passed on.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("jg_subscribe_code", code);
            bundle.putInt("jg_platform", 1);
            JThirdPlatFormInterface.doAction(context, "action_subscribe_channel_result", bundle);
        } catch (Throwable throwable) {
            a$$ExternalSyntheticOutline0.m$3(new StringBuilder("sendSubscribeResult failed:"), throwable, "XMPushHelper");
        }
    }

    /**
     * Forwards a MiPush message to JPush under the given action.
     */
    public static void handleMiPushMessage(final Context context, final MiPushMessage miPushMessage, final String action) {
        try {
            // A null message is only logged. With an empty action the message is logged but not
            // forwarded.
            if (miPushMessage == null) {
                Logger.d("XMPushHelper", "miPushMessage is null");
                return;
            }
            Logger.d("XMPushHelper", "MiPushMessage:" + miPushMessage);
            if (!TextUtils.isEmpty(action)) {
                Bundle bundle = new Bundle();
                // Content, message id and notify id are copied into the bundle under the keys
                // doAction expects, along with platform 1.
                bundle.putString("data", miPushMessage.getContent());
                bundle.putString("msg_id", miPushMessage.getMessageId());
                bundle.putInt("noti_id", miPushMessage.getNotifyId());
                bundle.putByte("platform", (byte) 1);
                JThirdPlatFormInterface.doAction(context, action, bundle);
            }
        } catch (Throwable throwable) {
            a$$ExternalSyntheticOutline0.m$4(new StringBuilder("doMiPushMessage error:"), throwable, "XMPushHelper");
        }
    }
}
