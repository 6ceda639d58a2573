/*
 * Decides once per process whether the vendor push service can run on this device, loads the three
 * vendor credentials, registers with HeytapPushManager, and reports tokens or failures to the
 * JPush core through JThirdPlatFormInterface.doAction. All state is static. isSupported,
 * getVoipStatus and register call init first, so the device check runs lazily on first use.
 * register keeps the first bundle it receives in apiBundle before calling loadConfig, so
 * credentials passed at registration win over manifest metadata from then on. shouldClearRegId
 * hashes the credentials and SDK versions and compares the result with a persisted value to detect
 * configuration changes.
 */
package cn.jpush.android.thirdpush.oppo.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.service.OPushCallback;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * OPPO 推送助手
 */
public abstract class OPushHelper {

    /**
     * Log tag shared by every message in this class.
     */
    private static String TAG = "OPushHelper";

    /**
     * Set by register only while it is still null, so a later bundle never replaces an earlier
     * non-null one; loadConfig reads from it before looking at the manifest.
     */
    private static Bundle apiBundle = null;

    //默认第三方参数
    private static String appKey = null;
    /**
     * Cached credentials with their three-character prefix removed; null when missing, or when
     * three characters or shorter.
     */
    private static String appId = null;
    private static String appSecret = null;

    //配置参数KEY
    private static String KEY_APPKEY = "OPPO_APPKEY";
    /**
     * The same keys are looked up in the API bundle and in the manifest meta-data.
     */
    private static String KEY_APPID = "OPPO_APPID";
    private static String KEY_APPSECRET = "OPPO_APPSECRET";

    /**
     * Becomes true after init runs with a non-null context, so the device check and
     * HeytapPushManager.init run at most once.
     */
    private static boolean initialized = false;

    /**
     * Stays false unless every check in isSupportOPush passes: manufacturer, library support and
     * manifest service.
     */
    private static boolean supported = false;

    /**
     * Application context captured by init from the first non-null context it receives.
     */
    public static Context appContext;

    /**
     * Returns the first enabled service the package declares whose class loads through clzz's
     * class loader and is clzz or a subtype of it. Returns null on invalid arguments, on no match,
     * or on any error.
     */
    private static ServiceInfo findServiceInfo(Context mContext, final String packageName,
                                               Class clzz) {
        try {
            if (mContext == null || TextUtils.isEmpty(packageName) || clzz == null) {
                Logger.w(TAG, "Action - hasComponent, invalid param, context:" + mContext
                        + ",packageName:" + packageName + "" + clzz);
                return null;
            }

            PackageInfo pkg = JCoreHelper.getPackageInfo(mContext, packageName, PackageManager.GET_SERVICES);
            if (pkg != null && pkg.services != null) {
                ServiceInfo[] serviceInfos = pkg.services;
                for (ServiceInfo info : serviceInfos) {
                    try {
                        // Passing false for initialize loads the class without running its static
                        // initializers, and the empty catch skips entries that fail to load so the
                        // scan goes on.
                        Class cls = Class.forName(info.name, false,
                                clzz.getClassLoader());

                        if (clzz.isAssignableFrom(cls) && info.enabled) {
                            return info;
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
            Logger.w(TAG, "getReceiver error:" + e);
        }

        return null;
    }

    private static boolean hasPushService(Context context) {
        // Push is only treated as supported when the app declares a service extending
        // CompatibleDataMessageCallbackService.
        ServiceInfo serviceInfo = findServiceInfo(context, context.getPackageName(), CompatibleDataMessageCallbackService.class);
        if (serviceInfo != null) {
            Logger.d(TAG, "found service:" + serviceInfo.name);
            return true;
        } else {
            Logger.ww(TAG, "AndroidManifest.xml missing service extends oppo's PushService");
            return false;
        }
    }

    public static void clearNotifications(Context ctx) {
        Logger.d(TAG, "clearAllNotification ");
        HeytapPushManager.clearNotifications();

    }

    /**
     * Each getter calls loadConfig only while its cached value is empty, so a missing value is
     * re-read on every call.
     */
    public static String getAppId(Context ctx) {
        if (TextUtils.isEmpty(appId)) {
            loadConfig(ctx);
        }
        return appId;
    }

    private static String getAppSecret(Context ctx) {
        if (TextUtils.isEmpty(appSecret)) {
            loadConfig(ctx);
        }
        return appSecret;
    }

    public static String getAppKey(Context ctx) {
        if (TextUtils.isEmpty(appKey)) {
            loadConfig(ctx);
        }
        return appKey;
    }

    // OPPO 平台编号
    public static byte getPlatform(Context context){
        // The same value goes into the token bundle built by sendTokenInfo.
        return 4;
    }

    public static String getRegId(Context context) {
        return HeytapPushManager.getRegisterID();
    }

    // 0: 检测失败, 1: 不支持, 2: 支持
    public static int getVoipStatus(Context ctx){
        // An unsupported device reports 1 without querying the library; only an exception from
        // isSupportCallkit yields 0.
        if (!isSupported(ctx)) {
            return 1;
        }
        boolean supportStatus;
        try {
            supportStatus = HeytapPushManager.isSupportCallkit(ctx);
            Logger.kd(TAG, "OPPO VoIP support status: "+supportStatus);
        } catch (Throwable e) {
            Logger.w(TAG, "getVoipSupportStatus error: "+e);
            return 0;
        }
        return supportStatus ? 2 : 1;
    }

    public static void init(Context ctx) {
        // Repeat calls return at once, so the support result is computed only once.
        if (initialized) {
            return;
        }

        // A null context returns before initialized is set, so a later call with a real context
        // still runs the check.
        if (ctx == null) {
            Logger.d(TAG, "context is null");
            return;
        }

        appContext= ctx.getApplicationContext();



        if (isSupportOPush(ctx)) {
            supported = true;
        }

        Logger.kd(TAG, (supported ? "support " : "not support ") + "OPPO");

        initialized = true;
    }

    /**
     * OPPO Rid 
     * @param ctx
     * @return true rid 应该清空，
     */
    public static boolean shouldClearRegId(Context ctx) {
        String appkey = OPushHelper.getAppKey(ctx);
        String appid = OPushHelper.getAppId(ctx);
        String appsecret = OPushHelper.getAppSecret(ctx);

        // Without complete vendor credentials there is nothing to compare, so the stored
        // registration id is kept.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) || TextUtils.isEmpty(appsecret)) {
            Logger.ii(TAG, "OPPOappkey \u3001 appid  or appSecret is empty,need not clear plugin rid");
            return false;
        }

        String jappkey = JCoreHelper.getAppKey(ctx);

        //jpush 未初始化
        if (TextUtils.isEmpty(jappkey)) {
            Logger.ii(TAG, "jpush appkey is empty,need not clear plugin rid");
            return false;
        }

        // The hash covers the three credentials, the JPush appkey and both SDK version ints. On
        // first launch nothing is stored, so the hash is saved and false returned. Later, if for
        // example appSecret changes, the hashes differ, the new hash is saved and true returned;
        // the next call matches and returns false.
        String savedHash = Sp.get(ctx, Key.ThirdPush_ClearFlag());
        String hash = JThirdPlatFormInterface.toHash(appkey + appid + appsecret + jappkey
                + JCoreHelper.getJCoreSDKVersionInt() + JCoreHelper.getJPushSDKVersionInt());

        //第一次启动保存，不能清空
    if (TextUtils.isEmpty(savedHash)){
        Sp.set(ctx, Key.ThirdPush_ClearFlag().set(hash));
        return false;
    }
        // An empty hash from toHash counts as a reason to clear, and the stored value is not
        // updated.
        if (TextUtils.isEmpty(hash)) {
            return true;
        }

        //参数不等
        if (!TextUtils.equals(savedHash, hash)){
            Sp.set(ctx, Key.ThirdPush_ClearFlag().set(hash));
            return true;
        }
        return false;
    }

    /**
     * 判断push推送状态
     *
     * @param ctx
     */
    public static boolean isPushStopped(Context ctx) {
        boolean isStop = false;
        try {
            // The method is found by reflection and invoked as a static method, so the receiver
            // argument is ignored; any failure leaves the result false.
            Method mGetAppKeyAndLog = JPushInterface.class.getDeclaredMethod("isPushStopped", Context.class);
            isStop = (boolean) mGetAppKeyAndLog.invoke(JPushInterface.class, ctx);
            Logger.ki(TAG, " isPushStopped:" + isStop);
            return isStop;
        } catch (Throwable e) {
            Logger.e(TAG, " isSupportHonorPush error:" + e);
        }
        return isStop;
    }

    public static boolean isSupported(Context ctx) {
        // Runs init so the support flag is computed before it is read.
        init(ctx);
        return supported;
    }

    private static void loadConfig(Context context) {
        if (context == null) {
            Logger.w(TAG, "context was null");
            return;
        }

        try {
            // Bundle values replace the caches. Without a bundle the caches are reset to null so
            // the manifest is read below.
            if (apiBundle != null) {
                appKey = apiBundle.getString(KEY_APPKEY);
                appId = apiBundle.getString(KEY_APPID);
                appSecret = apiBundle.getString(KEY_APPSECRET);

            } else {
                // 没有接口配置时重新读取工程配置，前缀只去一次
                appKey = null;
                appId = null;
                appSecret = null;
                Logger.d(TAG, "NO push  config from api.");
            }
        } catch (Throwable e) {
            Logger.d(TAG, "load push data defined from api error=" + e);
        }

        //加载工程配置
        try {

            // Manifest metadata is used only when all three values are empty, so a bundle
            // supplying any one of them blocks the manifest fallback for the other two.
            if (TextUtils.isEmpty(appSecret) && TextUtils.isEmpty(appKey) && TextUtils.isEmpty(appId)) {

                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                if (appInfo == null) {
                    Logger.w(TAG, "metadata: Can not get metaData from ApplicationInfo");
                    return;
                }
                Bundle metaData = appInfo.metaData;
                if (metaData == null){

                    Logger.d(TAG, "NO meta data defined in manifest.");
                    return;
                }

                appKey = metaData.getString(KEY_APPKEY);
                appId = metaData.getString(KEY_APPID);
                appSecret = metaData.getString(KEY_APPSECRET);
                Logger.d(TAG, "use manifest push config");
            }else{
                Logger.d(TAG, "use api push config");
            }

            // 去掉配置值的 3 位前缀
            if (!TextUtils.isEmpty(appKey) && appKey.length() > 3) {
                if (appKey.startsWith("")) {
                    appKey = appKey.substring(3, appKey.length());
                }
            } else {
                Logger.w(TAG, "metadata: " + KEY_APPKEY + " - not defined in manifest");
                appKey = null;
            }

            if (!TextUtils.isEmpty(appId) && appId.length() > 3) {
                if (appId.startsWith("")) {
                    appId = appId.substring(3, appId.length());
                }
            } else {
                Logger.w(TAG, "metadata: " + KEY_APPID + " - not defined in manifest");
                appId = null;
            }

            if (!TextUtils.isEmpty(appSecret) && appSecret.length() > 3) {
                if (appSecret.startsWith("")) {
                    appSecret = appSecret.substring(3, appSecret.length());
                }
            } else {
                Logger.w(TAG, "metadata: " + KEY_APPSECRET + " - not defined in manifest");
                appSecret = null;
            }


        } catch (Throwable e) {
            Logger.d(TAG, "load plugin sdk config info error:" + e);
        }

        // Logs the final values whichever source supplied them.
        Logger.kd(TAG, KEY_APPKEY + " value:" + appKey);
        Logger.kd(TAG, KEY_APPID + " value:" + appId);
        Logger.kd(TAG, KEY_APPSECRET + " value:" + appSecret);


    }

    /**
     * 第三方不用返回值，只为了消息传递
     *
     * @param context
     * @param regId
     */
    public static void sendToken(Context context, String regId) {
        // getVoipStatus may run init, so calling this first also triggers the support check.
        sendTokenInfo(context, regId,getVoipStatus(context));
    }

    public static String getSdkVersion() {
        try {
            return HeytapPushManager.getSDKVersionName();
        } catch (Throwable e) {
            // An empty version is reported when the library call fails, for example when its
            // classes are absent.
            return "" ;
        }
    }

    private static boolean isSupportOPush(Context context) {
        // The manufacturer is upper-cased and compared with three fixed brand values; any other
        // device returns false without touching the vendor library.
        String brand = Build.MANUFACTURER.toUpperCase();
        if (TextUtils.isEmpty(brand)) {
            return false;
        }

        if (TextUtils.equals(brand, "OPPO") || TextUtils.equals(brand, "REALME") || TextUtils.equals(brand, "ONEPLUS")) {
            try {
                // The library is initialised before isSupportPush is queried.
                HeytapPushManager.init(context, true);

                if (!HeytapPushManager.isSupportPush(context)) {
                    Logger.dd(TAG, "should not Use OPush");
                    return false;
                }

                return hasPushService(context);
            } catch (Throwable e) {
                // Catching Throwable also covers missing library classes; the error is logged and
                // the method falls through to false.
                Logger.ke(TAG, "Please check *.jar files your project depends on, can't load class - com.heytap.msp.push.HeytapPushManager " + "\nerror:" + e);
                Logger.ke(TAG, "Please check *.jar files your project depends on.", e);
            }
        }
        return false;
    }

    public static void register(Context ctx,Bundle bundle){
        // init runs first, but its support result is not checked before registering.
        init(ctx);
        try{
            if (apiBundle == null) {
                apiBundle = bundle;
            }
            loadConfig(ctx);


            // If any credential is missing, the core receives an exception report and no
            // registration is attempted.
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                sendException(ctx,"");
                Logger.ke(TAG, "oppo sdk appkey \u3001appid appSecret or was empty,please check your manifest config");
                return;
            }

            // Registration results are delivered asynchronously to the OPushCallback instance.
            HeytapPushManager.register(ctx, appKey, appSecret, new OPushCallback());
            HeytapPushManager.getPushStatus();
        }catch (Throwable e){
            sendException(ctx,"");
            Logger.ke(TAG,"#unexpected - register error:",e);
        }

    }

    public static void sendException(Context ctx,String errorCode){
        try {
            // Builds a bundle with the error code and a JSON extra holding the platform code and
            // the plugin and vendor SDK versions; any failure while building or sending it is
            // swallowed.
            Bundle bundle = new Bundle();
            bundle.putString("code", errorCode);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("",String.valueOf(4));

            jsonObject.put("plugin_sdk_ver", "6.2.1");
            jsonObject.put("vendor_sdk_ver", getSdkVersion() );

            bundle.putString("extra",jsonObject.toString());
            JThirdPlatFormInterface.doAction(ctx, "action_send_exception", bundle);
        } catch (Throwable ex) {

        }
    }

    public static void sendTokenInfo(Context context, String regId, int voipStatus) {
        try {
            // Packs the token, the platform byte and the VoIP status (0, 1 or 2 from
            // getVoipStatus) for the core; errors are only logged.
            Bundle bundle = new Bundle();
            bundle.putString("token", regId);
            bundle.putByte("platform", getPlatform(context));
            bundle.putInt("voip_status" , voipStatus);
            JThirdPlatFormInterface.doAction(context, "action_rregister_ttoken", bundle);

        } catch (Throwable e) {
            Logger.w(TAG, "sendToken error:" + e);
        }
    }
}
