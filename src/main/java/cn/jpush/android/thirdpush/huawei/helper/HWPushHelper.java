/*
 * Decides whether this device should use Huawei push. It also resolves the Huawei app id and
 * fetches a push token in the background. Tokens, notification clicks and numeric error codes are
 * passed to the core through JThirdPlatFormInterface.doAction. Support detection runs at most once
 * through initialize, which isSupported and setConfig both call, and the result is cached in
 * static fields. Manifest meta-data is also cached after the first read. requestToken resolves the
 * app id, uses tryStartTokenRequest to block overlapping or rapid repeat requests, then hands a
 * TokenTask to the core executor or a new thread; the task clears the in-flight flag when it ends.
 */
package cn.jpush.android.thirdpush.huawei.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.init.AutoInitHelper;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class HWPushHelper {
    private static final String TAG = "HWPushHelper";

    /**
     * Cached once non-empty; after that getAppId returns it directly, so a later setConfig bundle
     * never replaces it.
     */
    private static String appId = "";
    /**
     * Cached once non-empty; while it stays empty, each getVendorVersion call reads meta-data
     * again.
     */
    private static String vendorVersion = "";
    /**
     * Matches every non-digit character, so replacing the matches leaves only the digits of an
     * exception message.
     */
    private static String nonDigitPattern = "[^0-9]";
    /**
     * Bundle from setConfig; its HW_APPID entry is tried before the AGConnect config and the
     * manifest meta-data.
     */
    private static Bundle config;
    private static boolean initialized;
    private static boolean supported;
    /**
     * In-flight flag, read and written only inside methods synchronized on the class.
     */
    private static boolean tokenRequesting;
    /**
     * Elapsed-realtime milliseconds of the last accepted start; zero means no request has started
     * yet.
     */
    private static long lastTokenRequestTime;
    private static String lastTokenRequestAppId;
    /**
     * Null until the first read of hw_check_app_installed; after that it holds the parsed result.
     */
    private static Boolean appInstalledCheck;
    /**
     * Manifest meta-data bundle, cached after the first successful fetch; if it is null it is
     * fetched again on the next call.
     */
    private static Bundle metaData;

    /**
     * A named unit of work for the core's executor or a plain thread: run calls execute.
     */
    public abstract static class PushTask implements Runnable {
        protected String name;

        public abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }

    /**
     * Fetches the HCM token for one app id; requestToken runs it on the core executor or a plain
     * thread, and it reports the outcome as an exception code.
     */
    public static class TokenTask extends PushTask{

        Context context;
        boolean needReport;
        String appId;

        public TokenTask(Context context, boolean needReport, String appId) {
            this.context = context;
            this.name = "TokenTask";
            this.needReport = needReport;
            this.appId = appId;
        }

        @Override
        public void execute() {
            try {
                if (null == context) {
                    Logger.d(TAG, "context is null");
                    return;
                }
                Logger.ki(TAG, "get huawei appId:" + appId);
                String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                Logger.ki(TAG, "get huawei token:" + token);
                Logger.ki(TAG, "isNeedReport:" + needReport);
                // "0" is reported whenever getToken returns without throwing, even when the token
                // is empty.
                reportException(context, "0");
                // The token is forwarded only when the caller asked for reporting and it is
                // non-empty; the calling code never sees it directly.
                if (needReport && !TextUtils.isEmpty(token)) {
                    sendToken(context, token);
                }
            } catch (Throwable e) {
                // The code is the digits of the message, e.g. "ab12c3" gives "123"; a message
                // without digits, or a null one, gives "" and nothing is reported.
                String msg = getErrorMessage(e);
                if (!TextUtils.isEmpty(msg)) {
                    reportException(context, msg);
                }
                Logger.kw(TAG, "get huawei token error:" + e.getMessage());
            } finally {
                // Clears the in-flight flag on every outcome so later requests can start; the 3000
                // ms throttle in tryStartTokenRequest still applies.
                finishTokenRequest();
            }
        }
    }

    /**
     * Acts only when appKey is non-empty: the data string of the notification's intent URI becomes
     * the "data" payload of a doAction call whose action is appKey.
     */
    public static void handlePushMessage(Context context, RemoteMessage.Notification p, String appKey) {
        try {
            if (p == null) {
                Logger.d(TAG, "notification is null");
                return;
            }
            String uri;
            Intent intent;
            if (!TextUtils.isEmpty(appKey)) {
                uri = p.getIntentUri();
                if (TextUtils.isEmpty(uri)) {
                    Logger.ww(TAG, "intentUri is null");
                    return;
                }
                Logger.dd(TAG, "intentUri is :" + uri);
                // A malformed URI throws here and is caught below, so nothing is sent.
                intent = Intent.parseUri(uri, 0);
                // The payload is read from this copy, taken before the category, component and
                // selector changes below.
                Intent openIntent = new Intent(intent);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                String content = openIntent.getDataString();
                if (TextUtils.isEmpty(content)) {
                    Logger.ww(TAG, "content is null");
                    return;
                }
                Bundle bundle = new Bundle();
                // Platform byte 2 matches what getRomType returns.
                bundle.putByte("platform", (byte) 2);
                bundle.putInt("noti_id", p.getNotifyId());
                bundle.putString("data", content);
                JThirdPlatFormInterface.doAction(context, appKey, bundle);
            }
        } catch (Throwable e) {
            Logger.e(TAG, "doHWPushMessage error:" + e);
        }
    }

    /**
     * Admits a token request only if none is running and the same app id was not accepted in the
     * last 3000 ms. Example: accepted at 10000 ms and finished, a retry at 12500 is refused (2500
     * < 3000), one at 13000 is admitted. A different app id skips the time check.
     */
    private static synchronized boolean tryStartTokenRequest(String requestAppId) {
        long now = SystemClock.elapsedRealtime();
        if (tokenRequesting) {
            Logger.d(TAG, "huawei token request is running, skip");
            return false;
        }
        if (TextUtils.equals(lastTokenRequestAppId, requestAppId)
                && lastTokenRequestTime > 0
                && now - lastTokenRequestTime < 3000) {
            Logger.d(TAG, "huawei token request too frequent, skip");
            return false;
        }
        // The time is stamped at acceptance, not at completion, so a slow fetch counts toward the
        // 3000 ms window.
        tokenRequesting = true;
        lastTokenRequestTime = now;
        lastTokenRequestAppId = requestAppId;
        return true;
    }

    public static void finishTokenRequest() {
        resetTokenRequesting();
    }


    /**
     * Sources in order: the cached value, config HW_APPID, AGConnect "client/app_id", then
     * manifest com.huawei.hms.client.appid. Only the config value is written to preferences.
     * Returns null for a null context with nothing cached, and empty or null if every source
     * fails.
     */
    public static String getAppId(Context context) {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        if (context == null) {
            Logger.ww(TAG, "getAppID error " + "context was null");
            return null;
        }
        if (null != config) {
            appId = config.getString("HW_APPID");
            Logger.d(TAG, "use config data, app_id: " + appId);
            saveAppIdToPrefs(context);
        }
        if (TextUtils.isEmpty(appId)) {
            appId = getAppIdFromConfig(context);
            if (TextUtils.isEmpty(appId)) {
                appId = getAppIdFromMeta(context);
            }
        }
        return appId;
    }

    /**
     * Only the exact meta-data value "false" turns the HMS availability check off; a missing key
     * or any other value keeps it on.
     */
    private static synchronized boolean isAppInstalledCheckEnabled(Context context) {
        if (null != appInstalledCheck) {
            return appInstalledCheck;
        }
        appInstalledCheck = true;
        String cfgValue = getMetaData(context, "hw_check_app_installed");
        Logger.ii(TAG, "getCheckAppInstalled metaData:" + cfgValue);//不用判断是否包空，当为不存在的时候为空
        if ("false".equals(cfgValue)) {
            appInstalledCheck = false;
        }
        return appInstalledCheck;
    }

    /**
     * Always 2, whatever the context.
     */
    public static byte getRomType(Context context) {
        return 2;
    }

    /**
     * Keeps the text after the first colon of the push service meta-data, e.g. "a:b" gives "b". A
     * missing key yields "" with no index 1, so the exception is caught and "" is returned.
     */
    public static String getVendorVersion(Context context) {
        if (!TextUtils.isEmpty(vendorVersion)) {
            return vendorVersion;
        }
        try {
            vendorVersion = String.valueOf(getMetaData(context, "com.huawei.hms.client.service.name:push")).split(":")[1];
        } catch (Throwable e) {
            Logger.e(TAG, "get huawei version from meta error:" + e);
        }
        return vendorVersion;
    }

    /**
     * 1 when Huawei push is unsupported, 2 when supported; this triggers initialize if it has not
     * run.
     */
    public static int getVoipStatus(Context context){
        if (!isSupported(context)){
            return 1;
        }
        return 2;
    }

    /**
     * If context is null, initialized stays false, so a later call with a context can still run
     * detection.
     */
    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            Logger.d(TAG, "context is null");
            return;
        }
        supported = checkHuaweiSupport(context);
        Logger.kd(TAG, (supported ? "support " : "not support ") + "huawei");
        initialized = true;
    }

    /**
     * Hashes appkey plus the core and JPush version ints, and compares the result with the stored
     * hash. The first call stores it and returns false. A changed hash is stored and returns true
     * once. An empty hash returns true without storing. Example: appkey "k" with versions 1 and 2
     * hashes "k12"; moving to 3 hashes "k13", which differs, so true.
     */
    public static boolean shouldClearThirdPushFlag(Context context) {
        String appkey = JCoreHelper.getAppKey(context);
        if (TextUtils.isEmpty(appkey)) {
            Logger.ii(TAG, "jpush appkey is empty,need not clear plugin rid");
            return false;
        }

        String value = Sp.get(context, Key.ThirdPush_ClearFlag());
        StringBuilder valueBuilder = new StringBuilder(appkey);
        String hashValue;
        valueBuilder.append(JCoreHelper.getJCoreSDKVersionInt());
        valueBuilder.append(JCoreHelper.getJPushSDKVersionInt());
        hashValue = JThirdPlatFormInterface.toHash(valueBuilder.toString());

        if (TextUtils.isEmpty(value)) {
            Sp.set(context, Key.ThirdPush_ClearFlag().set(hashValue));
            return false;
        } else  if (TextUtils.isEmpty(hashValue)) {
            return true;
        } else if (!TextUtils.equals(value, hashValue)) {
            Sp.set(context, Key.ThirdPush_ClearFlag().set(hashValue));
            return true;
        }
        return false;
    }

    public static boolean isSupported(Context context) {
        initialize(context);
        return supported;
    }

    /**
     * "huawei" devices, and "honor" devices without Honor push whose EMUI property names MagicUI
     * or MagicOS, need EMUI 4.1 or newer, HMS and a manifest service. Other listed vendors,
     * including remaining honor devices, get false. Unlisted vendors pass without the EMUI check
     * but are reported as j10003. A null or empty manufacturer gives false.
     */
    private static boolean checkHuaweiSupport(Context context) {
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
            manufacturer = manufacturer.toLowerCase();
        } catch (Throwable e){
            Logger.e(TAG, "get manufacturer error:" + e);
        }
        if (!TextUtils.isEmpty(manufacturer)) {
            if (("huawei".equals(manufacturer)) || ("honor".equals(manufacturer) && !isHonorSupported(context) && isEmotionUi())){
                boolean result = checkEmuiVersion() && checkHmsAvailable(context) && checkService(context);
                if (result) {
                    // Every path that returns true turns off HMS automatic initialization.
                    AutoInitHelper.setAutoInitEnabled(context, false);
                }
                return result;
            }else if (TextUtils.equals(manufacturer, "meizu") || TextUtils.equals(manufacturer, "honor") || TextUtils.equals(manufacturer, "oppo") || TextUtils.equals(manufacturer, "realme")
                    || TextUtils.equals(manufacturer, "oneplus") || TextUtils.equals(manufacturer, "vivo") || TextUtils.equals(manufacturer, "xiaomi") || TextUtils.equals(manufacturer, "blackshark")){
                return false;
            }

            if (!isHonorSupported(context) && checkHmsAvailable(context) && checkService(context)){
                AutoInitHelper.setAutoInitEnabled(context, false);
                sendException(context, "j10003", "hw: " + manufacturer);
                return true;
            }
        }
        return false;
    }

    /**
     * True only when ro.build.version.emui contains "magicui" or "magicos", ignoring case.
     */
    private static boolean isEmotionUi() {
        String name = getSystemProperty("ro.build.version.emui");
        Logger.kd(TAG, "isEmotionOs name:" + name);
        if (!TextUtils.isEmpty(name)) {
            String lowerCaseName = name.toLowerCase();
            if (lowerCaseName.contains("magicui") || lowerCaseName.contains("magicos")) {
                Logger.kd(TAG, "isEmotionOs true");
                return true;
            }
        }
        return false;
    }

    /**
     * Calls getInstance and checkSupportHonorPush(Context) by reflection; any failure, such as a
     * missing class or a null result, counts as unsupported.
     */
    private static boolean isHonorSupported(Context context) {
        boolean isSupport = false;
        try {
            HonorPushClient instance = HonorPushClient.a;
            Object client = HonorPushClient.class.getMethod("getInstance").invoke(null);
            Class<?>[] getCarrierParameterType = { Context.class};
            Boolean isSupportHonor = (Boolean) HonorPushClient.class.getMethod("checkSupportHonorPush", getCarrierParameterType)
                    .invoke(client, context);
            isSupport = isSupportHonor.booleanValue();
            Logger.d(TAG, "isSupportHonorPush =" + isSupport);
        } catch (Throwable throwable) {
            Logger.e(TAG, " isSupportHonorPush error:" + throwable);
        }
        return isSupport;
    }


    /**
     * Reads "client/app_id" from the AGConnect services config; any failure gives "".
     */
    private static String getAppIdFromConfig(Context context) {
        String value = "";
        try {
            value = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
            Logger.kd(TAG, "get huawei appId from json:" + value);
        } catch (Throwable e) {
            Logger.kw(TAG, "get huawei appId from json error:" + e);
        }
        return value;
    }

    /**
     * Removes an "appid=" prefix, so "appid=123" becomes "123"; values without the prefix are
     * returned unchanged.
     */
    private static String getAppIdFromMeta(Context context) {
        String value = "";
        try {
            value = getMetaData(context, "com.huawei.hms.client.appid");
            if (!TextUtils.isEmpty(value) && value.startsWith("appid=")) {
                value = value.replace("appid=", "");
            }
        } catch (Throwable e) {
            Logger.e(TAG, "get huawei appId from meta error:" + e);
        }
        Logger.kd(TAG, "get huawei appId from meta - " + "com.huawei.hms.client.appid" + " value:" + value);
        return value;
    }

    /**
     * Writes the config app id to the "push_config_huawei" preferences under the HMS app id
     * meta-data key; apply commits asynchronously.
     */
    private static void saveAppIdToPrefs(Context context) {
        if (!TextUtils.isEmpty(appId)) {
            SharedPreferences sp = context.getSharedPreferences("push_config_huawei", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor edit = sp.edit();
                if (edit != null) {
                    edit.putString("com.huawei.hms.client.appid", appId);
                    edit.apply();
                    Logger.d(TAG, "update appkey config success");
                }
            }
        }
    }


    /**
     * Forwards the token with platform 2 and the current voip status; failures are logged and
     * dropped.
     */
    public static void sendToken(Context context, String token) {
        try{
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putByte("platform", (byte) 2);
            bundle.putInt("voip_status", getVoipStatus(context));
            JThirdPlatFormInterface.doAction(context, "action_rregister_ttoken", bundle);
        } catch (Throwable e) {
            Logger.e(TAG, "sendToken error:" + e.getMessage());
        }
    }

    public static void reportException(Context context, String msg){
        reportExceptionCode(context, msg);
    }

    /**
     * The pattern is compiled on every call; a null message throws inside and yields "".
     */
    private static String stripNonDigits(Throwable msg) {
        try {
            Pattern p = Pattern.compile(nonDigitPattern);
            return p.matcher(msg.getMessage()).replaceAll("").trim();
        } catch (Throwable e){
            return "";
        }
    }

    public static String getErrorMessage(Throwable msg){
        return stripNonDigits(msg);
    }

    private static void reportExceptionCode(Context context, String errorCode){
        sendException(context, errorCode, "");
    }

    /**
     * Sends the code plus a JSON extra carrying rom type "2", plugin version, vendor version and
     * free text; any failure is dropped silently.
     */
    private static void sendException(Context context, String errorCode, String extra){
        try{
            Bundle bundle = new Bundle();
            bundle.putString("code", errorCode);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("rom_type", String.valueOf(getRomType(context)));
            jSONObject.put("plugin_sdk_ver", "6.2.1");
            jSONObject.put("vendor_sdk_ver", HWPushHelper.getVendorVersion(context));
            jSONObject.put("extra", extra);
            bundle.putString("extra", jSONObject.toString());
            JThirdPlatFormInterface.doAction(context, "action_send_exception", bundle);
        } catch (Throwable e){
        }
    }

    //检测是否满足SDK要求的最低的EMUI版本
    private static boolean checkEmuiVersion() {
        try {
            // Example: "EmotionUI_10.1.0" becomes "10.1.0", which compares above "4.1", so the
            // check passes. A value left non-numeric, such as "magicui_4.0", makes parseLong
            // throw, so compareVersion falls back to lexical order, and "m" sorts after "4".
            String curVersionName = getSystemPropertyWithDefault("ro.build.version.emui", "");
            Logger.i(TAG, "get EMUI version is:" + curVersionName);
            if (!TextUtils.isEmpty(curVersionName)) {
                curVersionName = curVersionName.toLowerCase().replace("emotionui_", "");
                return compareVersion(curVersionName, "4.1") >= 0;
            }
        } catch (Throwable e) {
            Logger.e(TAG, " getEMUIVersion error:" + e);
        }
        return false;
    }

    /**
     * Splits on "." or "_", pads the shorter array with nulls counted as 0, and compares part by
     * part as numbers. "4.1" and "4.1.0" compare equal; "10.1" against "4.1" gives 1. Any parse
     * failure falls back to String.compareTo.
     */
    private static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        try {
            String[] version1Array = version1.split("[._]");
            String[] version2Array = version2.split("[._]");
            if (version1Array.length > version2Array.length) {
                version2Array = Arrays.copyOf(version2Array, version1Array.length);
            } else if (version1Array.length < version2Array.length) {
                version1Array = Arrays.copyOf(version1Array, version2Array.length);
            }

            long diff;
            for (int i = 0; i < version1Array.length; i++) {
                diff = (TextUtils.isEmpty(version1Array[i]) ? 0 : Long.parseLong(version1Array[i]))
                        - (TextUtils.isEmpty(version2Array[i]) ? 0 : Long.parseLong(version2Array[i]));
                if (diff > 0) {
                    return 1;
                } else if (diff < 0) {
                    return -1;
                }
            }
            return 0;
        } catch (Throwable throwable) {
            return version1.compareTo(version2);
        }
    }

    //检测manifest中是否有继承自huawei的PushService的<service>
    private static boolean checkService(Context context) {
        // Needs an enabled service in this package whose class is HmsMessageService or a subclass
        // of it.
        try{
            ServiceInfo serviceInfo = findService(context, context.getPackageName(), HmsMessageService.class);
            if (null != serviceInfo) {
                Logger.dd(TAG, "found service:" + serviceInfo.name);
                return true;
            } else {
                Logger.ww(TAG, "AndroidManifest.xml missing service extends huawei's PushService");
                return false;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "checkService error:" + e);
            return false;
        }
		
    }

    private static String getSystemProperty(String key){
        return readSystemProperty(key, "");
    }

    private static String getSystemPropertyWithDefault(String key, String defaultValue){
        return readSystemProperty(key, defaultValue);
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) by reflection and returns the
     * default if the reflection fails.
     */
    private static String readSystemProperty(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getMethod = cls.getDeclaredMethod("get", String.class, String.class);
            return (String) getMethod.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            Logger.e(TAG, "getSystemProperty reflection error:" + e);
        }
        return defaultValue;
    }

    /**
     * Returns the first enabled declared service whose class can be loaded, without being
     * initialized, through cls's class loader and is assignable to cls. Classes that fail to load
     * are skipped. Invalid arguments give null.
     */
    private static ServiceInfo findService(Context context, String packageName, Class<?> cls){
        if (null != context && !TextUtils.isEmpty(packageName) && null != cls) {
            try{
                PackageInfo packageInfo = JCoreHelper.getPackageInfo(context, packageName, PackageManager.GET_SERVICES);
                if (null != packageInfo){
                    ServiceInfo[] serviceInfos = packageInfo.services;
                    if (null != serviceInfos && serviceInfos.length != 0) {
                        for( ServiceInfo s:serviceInfos){
                            try {
                                // The false flag loads the class without running its static
                                // initializers.
                                Class<?> sc = Class.forName(s.name, false, cls.getClassLoader());
                                if (cls.isAssignableFrom(sc) && s.enabled){
                                    return s;
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.e(TAG, "getReceiver error:" + e);
            }
        } else {
            Logger.w(TAG, "Action - hasComponent, invalid param, context:" + context + ",packageName:" + packageName + ",cls:" + cls);
        }
        return null;
    }

    /**
     * Returns null only when ApplicationInfo is null. A missing key or an error gives "".
     * Non-string values are turned into text, e.g. an integer 123 gives "123".
     */
    private static String getMetaData(Context context, String name) {
        try {
            if(null == metaData) {
                ApplicationInfo application = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null==application){
                    Logger.w(TAG, "metadata: Can not get metaData from ApplicationInfo");
                    return null;
                } else {
                    metaData = application.metaData;
                }
            }
            if (null != metaData) {
                Object value = metaData.get(name);
                if (null != value) {
                    return String.valueOf(value);
                }
            } else {
                Logger.w(TAG, "NO meta data defined in manifest.");
            }
        } catch (Throwable e) {
            Logger.e(TAG, "get " + " meta error:" + e);
        }
        return "";
    }

    /**
     * The bundle is read only by getAppId, and only while no app id is cached; detection then runs
     * if it has not already.
     */
    public static void setConfig(Context context, Bundle b) {
        config = b;
        initialize(context);
    }

    /**
     * Always returns null. The token reaches the core through sendToken inside TokenTask. The core
     * executor is used when the core version int is at least 238 and the JPush one at least 366;
     * otherwise a new thread runs the task.
     */
    public static String requestToken(Context context, boolean needReport) {
        boolean started = false;
        try {
            if (context == null) {
                Logger.d(TAG, "context is null");
                return null;
            }
            String appId = getAppId(context);
            if (TextUtils.isEmpty(appId)) {
                Logger.w(TAG, "huawei appId is empty, skip get token");
                return null;
            }
            if (!tryStartTokenRequest(appId)) {
                return null;
            }
            started = true;
            if (JCoreHelper.getJCoreSDKVersionInt() >= 238
                    && JCoreHelper.getJPushSDKVersionInt() >= 366) {
                JCoreHelper.futureExecutor(context.getApplicationContext(), new TokenTask(context, needReport, appId));
            } else {
                new Thread(new TokenTask(context, needReport, appId)).start();
            }
        } catch (Throwable e) {
            // The flag is reset only if this call set it; a request refused by the gate must not
            // clear another request's flag.
            if (started) {
                resetTokenRequesting();
            }
            Logger.e(TAG, "get token error:" + e.getMessage());
        }
        return null;
    }

    private static synchronized void resetTokenRequesting() {
        tokenRequesting = false;
    }

    /**
     * With the installed-app check turned off, this returns true without querying HMS. Otherwise
     * only a result of 0 counts as available. A throwable such as a missing class gives false.
     */
    private static boolean checkHmsAvailable(Context context) {
        try {
            if (isAppInstalledCheckEnabled(context)){
                int result = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
                if (result == 0){
                    return true;
                } else {
                    return false;
                }
            } else {
                Logger.ww(TAG, "checkAppInstalled is false");
            }
            return true;
        } catch (Throwable exception) {
            Logger.ee(TAG, "Please check *.jar files your project depends on, can't load class - " + "com.huawei.hms.api.HuaweiApiAvailability"+ " \nerror:" + exception);
            Logger.e(TAG, "Please check *.jar files your project depends on.", exception);
            return false;
        }
    }
}
