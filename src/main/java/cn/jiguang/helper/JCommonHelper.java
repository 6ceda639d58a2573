/*
 * Turns numbered events sent through ServiceRouter into typed static calls. Getters ask the router
 * for a value, usually through event 14 via getDataById or getDataWithFlag, and check its runtime
 * type. When the reply has the wrong type or a Throwable is thrown, they fall back to a fixed
 * default such as "", "0", false, -1 or null, or to one the caller supplies. Senders pack their
 * arguments into a Bundle, fire an event and drop the reply. initServerConfig registers
 * ServerConfigCallback and then sends event 10, guarded by an AtomicBoolean so that only the first
 * call with a non-empty app key does so. DataCollectorDefaultApi is a lazily built singleton whose
 * persisted flag chooses, per call, between a plain getter and its flagged variant.
 */
package cn.jiguang.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.base.ChannelConstants;
import cn.jiguang.base.ExceptionLogger;
import cn.jiguang.app.AppContextProvider;
import cn.jiguang.commons.router.ActionCallback;
import cn.jiguang.commons.router.ServiceRouter;
import cn.jiguang.config.ConfigStore;
import cn.jiguang.config.ConfigValue;
import cn.jiguang.appinfo.AppKeyProvider;
import cn.jiguang.appinfo.SdkSuffixProvider;
import cn.jiguang.log.Logger2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class JCommonHelper {

    public static String DISABLE_DATA_KEY = "DISABLE_DATA";
    public static String ENABLE_DATA_KEY = "ENABLE_DATA";
    /**
     * These keys are public and not final, so any caller can reassign them. syncChannel reads
     * KEY_CHANNEL each time it runs, so a reassignment changes the key the next Bundle carries.
     */
    public static String KEY_CHANNEL = "KEY_CHANNEL";
    public static String KEY_PLATFORM_REGID = "KEY_PLATFORM_REGID";
    public static String KEY_PLATFORM_TYPE = "KEY_PLATFORM_TYPE";
    /**
     * Flipped to true by the first initServerConfig call that has a non-empty app key. Later calls
     * see true and skip both the callback registration and event 10. A call with an empty key
     * leaves it false, so a later call can still do the work.
     */
    private static AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Asks for data id 1001 without the flag. A String reply, even an empty one, is returned as
     * is, while null or any other type is logged and becomes "". getDataById already turns router
     * failures into null, so the catch here covers what is left, such as building the log text.
     */
    public static String getAndroidId2() {
        try {
            Object dataById = getDataById(1001);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getAndroidId() returned non-String object: " + dataById);

        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getAndroidId: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Same pattern with data id 2001 and no flag. DataCollectorDefaultApi.getBaseBand3 calls this
     * only when its stored flag is true; otherwise it sends the same id with the flag set.
     */
    public static String getBaseBand2() {
        try {
            Object dataWithFlag = getDataById(2001);
            if (dataWithFlag instanceof String) {
                return (String) dataWithFlag;
            }
            Logger2.info("JCommonHelper", "getBaseBand() returned non-String object: " + dataWithFlag);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getBaseBand: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1002 without the flag; a non-String reply or a failure gives "".
     */
    public static String getBrand2() {
        try {
            Object dataById = getDataById(1002);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getBrand() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getBrand: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * One-parameter form of event 14. The router gets the app context from ServiceBridge, a null
     * action, no Bundle and the boxed id as the only param. The reply is returned unchecked, so
     * every caller tests its type. A thrown Throwable is logged and becomes null, which callers
     * cannot tell apart from a null reply.
     */
    public static Object getDataById(int dataId) {
        try {
            return ServiceBridge.invoke(14, null, null, Integer.valueOf(dataId));
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getData: "), th, "JCommonHelper");
            return null;
        }
    }

    /**
     * Same event 14 as getDataById, but with a second Boolean param, so the router receives two
     * params instead of one. The ...Api getters call it with true for ids that also have a plain,
     * unflagged getter. A failure is logged and becomes null.
     */
    public static Object getDataWithFlag(int dataId, boolean flag) {
        try {
            return ServiceBridge.invoke(14, null, null, Integer.valueOf(dataId), Boolean.valueOf(flag));
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getData: "), th, "JCommonHelper");
            return null;
        }
    }

    /**
     * Gives the same result as isConfigEnabled: both pass useUserConfig true and end in
     * isConfigEnable with useRegisterPro true and the last three flags false.
     */
    public static boolean isConfigUserEnabled(int configId) {
        return isConfigEnabledByUser(configId, true);
    }

    /**
     * Fixes useRegisterPro to true and the foreground, frequency and count flags to false, leaving
     * only useUserConfig up to the caller.
     */
    public static boolean isConfigEnabledByUser(int configId, boolean useUserConfig) {
        return isConfigEnable(configId, useUserConfig, true, false, false, false);
    }

    public static boolean isConfigEnabled(int configId) {
        return isConfigEnabledByUser(configId, true);
    }

    /**
     * Differs from isConfigEnabledByUser only in setting useForeground to true.
     */
    public static boolean isConfigEnabledInForeground(int configId, boolean useUserConfig) {
        return isConfigEnable(configId, useUserConfig, true, true, false, false);
    }

    /**
     * Sends the id and the five flags, boxed in parameter order, as the params of event 18, and
     * lets the router decide. For example, configId 5 with (true, true, false, false, false) sends
     * [5, true, true, false, false, false]. Only a Boolean reply counts. Null, another type or any
     * Throwable all return false, so a failure reads as disabled.
     */
    public static boolean isConfigEnable(int configId, boolean useUserConfig, boolean useRegisterPro, boolean useForeground, boolean useMethodFrq, boolean useMethodCount) {
        try {
            // Values are boxed because String.format takes Object varargs: %d needs an Integer and
            // %b a Boolean.
            String format = String.format("Checking isConfigEnable, params: configId=%d, useUserConfig=%b, useRegisterPro=%b, useForeground=%b, useMethodFrq=%b, useMethodCount=%b", Integer.valueOf(configId), Boolean.valueOf(useUserConfig), Boolean.valueOf(useRegisterPro), Boolean.valueOf(useForeground), Boolean.valueOf(useMethodFrq), Boolean.valueOf(useMethodCount));
            Logger2.debug("JCommonHelper", format);

            Object reply = ServiceBridge.invoke(18, null, null, Integer.valueOf(configId), Boolean.valueOf(useUserConfig), Boolean.valueOf(useRegisterPro), Boolean.valueOf(useForeground), Boolean.valueOf(useMethodFrq), Boolean.valueOf(useMethodCount));

            // The instanceof test also rejects null, so the unboxing on return cannot throw.
            if (reply instanceof Boolean) {
                Boolean result = (Boolean) reply;
                Logger2.debug("JCommonHelper", "isConfigEnable result: " + result);
                return result;
            } else {
                Logger2.info("JCommonHelper", "isConfigEnable returned non-Boolean: " + reply);
            }
        } catch (Throwable th) {
            // Unlike the other catches, this logs at info level with only the message and the
            // configId, not through ExceptionLogger.
            Logger2.info("JCommonHelper", String.format("Exception in isConfigEnable (configId=%d): %s", configId, th.getMessage()));
        }
        return false;
    }

    /**
     * Data id 1029 must come back as a JSONObject. A null reply, another type and a failure all
     * return null.
     */
    public static JSONObject getNcidBox2() {
        try {
            Object dataById = getDataById(1029);
            if (dataById instanceof JSONObject) {
                return (JSONObject) dataById;
            }
            Logger2.info("JCommonHelper", "getNcidBox() returned non-JSONObject object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getNcidBox: "), th, "JCommonHelper");
            return null;
        }
        return null;
    }

    /**
     * Event 20 with no params. The List is cast without checking its elements, so a wrong element
     * type only surfaces when the caller reads an entry as a String.
     */
    public static List<String> getAppPackageNames2() {
        try {
            Object reply = ServiceBridge.invoke(20, null, null);
            if (reply instanceof List) {
                return (List) reply;
            }
            Logger2.info("JCommonHelper", "getAppPackageNames() returned non-List object: " + reply);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getAppPackageNames: "), th, "JCommonHelper");
            return null;
        }
        return null;
    }

    /**
     * Data id 1601 without the flag; a non-String reply or a failure gives "".
     */
    public static String getLocalBssid2() {
        try {
            Object dataById = getDataById(1601);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getLocalBssid() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getLocalBssid: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Delegates with z set to false.
     */
    public static List<String> getAppList(int i) {
        return getAppList(false, i);
    }

    /**
     * Sends z and then i as the params of event 22. A null reply, a non-List reply and a failure
     * all return null, and unlike most getters here the first two are not logged.
     */
    public static List<String> getAppList(boolean z, int i) {
        try {
            Object reply = ServiceBridge.invoke(22, null, null, Boolean.valueOf(z), Integer.valueOf(i));
            if (reply == null) {
                return null;
            }
            if (!(reply instanceof List)) {
                return null;
            }
            return (List) reply;
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getAppList: "), th, "JCommonHelper");
        }
        return null;
    }

    /**
     * Event 19 with Boolean.FALSE as its single param. Only a Bundle reply is returned; anything
     * else, or a failure, gives null.
     */
    public static Bundle getGps2() {
        try {
            Object reply = ServiceBridge.invoke(19, null, null, Boolean.FALSE);
            if (reply instanceof Bundle) {
                return (Bundle) reply;
            }
            Logger2.info("JCommonHelper", "getGps() returned non-Bundle object: " + reply);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getGps: "), th, "JCommonHelper");
            return null;
        }
        return null;
    }

    /**
     * Data id 1608 without the flag; a non-String reply or a failure gives "".
     */
    public static String getLocalSsid2() {
        try {
            Object dataById = getDataById(1608);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getLocalSsid() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getLocalSsid: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1011 without the flag. getManufacturerApi2 asks for the same id with the flag set.
     */
    public static String getManufacturer2() {
        try {
            Object dataById = getDataById(1011);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getManufacturer() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getManufacturer: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Flagged form of getManufacturer2. The router receives [1011, true] instead of [1011], so it
     * can answer differently for the same id.
     */
    public static String getManufacturerApi2() {
        try {
            Object dataWithFlag = getDataWithFlag(1011, true);
            if (dataWithFlag instanceof String) {
                return (String) dataWithFlag;
            }
            Logger2.info("JCommonHelper", "getManufacturerApi() returned non-String object: " + dataWithFlag);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getManufacturerApi: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1013 without the flag. getModelApi sends the same id flagged.
     */
    public static String getModel2() {
        try {
            Object dataById = getDataById(1013);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getModel() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getModel: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Flagged form of getModel2: it sends [1013, true] and falls back to "" on a non-String reply
     * or a failure.
     */
    public static String getModelApi() {
        try {
            Object dataWithFlag = getDataWithFlag(1013, true);
            if (dataWithFlag instanceof String) {
                return (String) dataWithFlag;
            }
            Logger2.info("JCommonHelper", "getModel() returned non-String object: " + dataWithFlag);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getModel: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Delegates with getMac false.
     */
    public static JSONObject getDefaultDeviceInfo() {
        return getDeviceInfo2(false);
    }

    /**
     * Event 21 with getMac as its single Boolean param. A JSONObject reply is logged in full at
     * debug level and returned; anything else, or a failure, gives null.
     */
    public static JSONObject getDeviceInfo2(boolean getMac) {
        try {
            Object reply = ServiceBridge.invoke(21, null, null, Boolean.valueOf(getMac));
            if (reply instanceof JSONObject) {
                JSONObject jSONObject = (JSONObject) reply;
                Logger2.debug("JCommonHelper", "getDeviceInfo: " + jSONObject);
                return jSONObject;
            }
            Logger2.info("JCommonHelper", "getDeviceInfo() returned non-JSONObject object: " + reply);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getDeviceInfo: "), th, "JCommonHelper");
            return null;
        }
        return null;
    }

    /**
     * Falls back to "0" rather than "" when data id 1020 gives no String.
     */
    public static String getScreenSize2() {
        try {
            Object dataById = getDataById(1020);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getScreenSize() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getScreenSize: "), th, "JCommonHelper");
        }
        return "0";
    }
    /**
     * Falls back to "0*0" rather than "" when data id 1017 gives no String.
     * DataCollectorDefaultApi.getResolution uses this when its flag is true.
     */
    public static String getResolution() {
        try {
            Object dataById = getDataById(1017);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getResolutione() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getResolutione: "), th, "JCommonHelper");
        }
        return "0*0";
    }

    /**
     * Delegates with an empty default.
     */
    public static String getNetworkOperator2() {
        return getNetworkOperatorOrDefault("");
    }

    /**
     * Data id 1506. The caller's default, even a null one, is returned on any non-String reply or
     * failure.
     */
    public static String getNetworkOperatorOrDefault(String defaultOperator) {
        try {
            Object dataById = getDataById(1506);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getNetworkOperator() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getNetworkOperator: "), th, "JCommonHelper");
        }
        return defaultOperator;
    }

    /**
     * Uses -1 as the fallback. -1 therefore covers not charging, a missing plugged value, a wrong
     * reply type and a failure alike.
     */
    public static int getPluggedStatus() {
        return getChargedStatus2(-1);
    }

    /**
     * Event 27 with no params must reply with a JSONObject. For example,
     * {"isCharging":true,"plugged":2} gives 2, {"isCharging":false,"plugged":2} gives -1, and a
     * null reply with i = 0 gives 0.
     */
    public static int getChargedStatus2(int i) {
        try {
            Object reply = ServiceBridge.invoke(27, null, null);
            if (reply instanceof JSONObject) {
                JSONObject jSONObject = (JSONObject) reply;
                // optBoolean gives false for a missing key, so a reply without isCharging is
                // treated as not charging and returns -1 whatever i is.
                if (!jSONObject.optBoolean("isCharging")) {
                    return -1;
                }
                // When charging, the plugged value is returned, or -1 if it is absent or not a
                // number.
                return jSONObject.optInt("plugged", -1);
            }
            Logger2.info("JCommonHelper", "getChargedStatus() returned non-Integer object: " + reply);
            // Only a non-JSONObject reply or a thrown Throwable falls back to the caller's i.
            return i;
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getChargedStatus: "), th, "JCommonHelper");
            return i;
        }
    }

    /**
     * Data id 1015 without the flag; a non-String reply or a failure gives "".
     */
    public static String getProduct2() {
        try {
            Object dataById = getDataById(1015);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getProduct() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getProduct: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 2500 must come back as a Boolean. Anything else, or a failure, reads as false.
     */
    public static boolean getRootState2() {
        try {
            Object dataById = getDataById(2500);
            if (dataById instanceof Boolean) {
                return ((Boolean) dataById).booleanValue();
            }
            Logger2.info("JCommonHelper", "getRootState() returned non-Boolean object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getRootState: "), th, "JCommonHelper");
        }
        return false;
    }

    /**
     * Data id 1026 without the flag; a non-String reply or a failure gives "".
     */
    public static String getTimeZone2() {
        try {
            Object dataById = getDataById(1026);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getTimeZone() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getTimeZone: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Calls event 14 with id 1022 directly rather than through getDataById, so a router failure is
     * caught here and logged with the "sendAction" text. Null, a non-JSONArray reply and a failure
     * all return null, and the first two are not logged.
     */
    public static JSONArray getActionArray() {
        try {
            Object reply = ServiceBridge.invoke(14, null, null, Integer.valueOf(1022));
            if (reply == null) {
                return null;
            }
            if (!(reply instanceof JSONArray)) {
                return null;
            }
            return (JSONArray) reply;
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in sendAction: "), th, "JCommonHelper");
        }
        return null;
    }

    /**
     * Event 24 with the config id as its single param. A null reply returns null. A reply of
     * another type throws ClassCastException inside the try, which is logged and also returns
     * null.
     */
    public static JSONObject getConfig(int config) {
        try {
            Object reply = ServiceBridge.invoke(24, null, null, Integer.valueOf(config));
            // The cast comes before the debug log, so a wrong-typed reply skips the log line and
            // goes straight to the catch.
            JSONObject jSONObject = (JSONObject) reply;
            Logger2.debug("JCommonHelper", "getConfig: " + reply);
            return jSONObject;
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getConfig: "), th, "JCommonHelper");
        }
        return null;
    }

    /**
     * Delegates with an empty default.
     */
    public static String getFirstBoot2() {
        return getFirstBootOrDefault("");
    }

    /**
     * Data id 1032. The caller's default is returned on any non-String reply or failure.
     */
    public static String getFirstBootOrDefault(String defaultFirstBoot) {
        Object reply;
        try {
            reply = getDataById(1032);
            if (reply instanceof String) {
                return (String) reply;
            }
            Logger2.info("JCommonHelper", "getFirstBoot() returned non-String object: " + reply);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getFirstBoot: "), th, "JCommonHelper");
        }
        return defaultFirstBoot;
    }

    public static long getUnusedLong(String key) {
        return 0;
    }

    /**
     * Reads the long stored under "sc" in the getConfig reply. A null config, a missing key or a
     * non-numeric value all give 0, because optLong defaults to 0. For example, {"sc": 30} gives
     * 30 and {} gives 0.
     */
    public static long getConfigScore(int configId) {
        JSONObject config = getConfig(configId);
        if (config != null) {
            return config.optLong("sc");
        }
        return 0;
    }

    /**
     * Data id 1007 without the flag; a non-String reply or a failure gives "".
     */
    public static String getFingerprint2() {
        try {
            Object dataById = getDataById(1007);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getFingerprint() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getFingerprint: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Delegates with an empty default.
     */
    public static String getImei2() {
        return getImeiOrDefault("");
    }

    /**
     * Data id 2004. The caller's default is returned on any non-String reply or failure.
     */
    public static String getImeiOrDefault(String defaultImei) {
        Object reply;
        try {
            reply = getDataById(2004);
            if (reply instanceof String) {
                return (String) reply;
            }
            Logger2.info("JCommonHelper", "getImei() returned non-String object: " + reply);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getImei: "), th, "JCommonHelper");
        }
        return defaultImei;
    }

    /**
     * Unlike getImei2, takes the default directly and has no no-argument form; it asks for data id
     * 2005.
     */
    public static String getImsi2(String defaultImsi) {
        Object reply;
        try {
            reply = getDataById(2005);
            if (reply instanceof String) {
                return (String) reply;
            }
            Logger2.info("JCommonHelper", "getImsi() returned non-String object: " + reply);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getImsi: "), th, "JCommonHelper");
        }
        return defaultImsi;
    }

    /**
     * Data id 1009 without the flag; a non-String reply or a failure gives "".
     */
    public static String getLanguage2() {
        try {
            Object dataById = getDataById(1009);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getLanguage() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getLanguage: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1010 without the flag; a non-String reply or a failure gives "".
     */
    public static String getMac2() {
        try {
            Object dataById = getDataById(1010);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getMac() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getMac: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1901 without the flag; a non-String reply or a failure gives "".
     */
    public static String getGaid2() {
        try {
            Object dataById = getDataById(1901);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getGaid() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getGaid: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1900 without the flag; a non-String reply or a failure gives "".
     */
    public static String getOaid2() {
        try {
            Object dataById = getDataById(1900);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getOaid() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getOaid: "), th, "JCommonHelper");
        }
        return "";
    }

    /**
     * Data id 1014 without the flag; a non-String reply or a failure gives "".
     */
    public static String getOsVersionName2() {
        try {
            Object dataById = getDataById(1014);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getOsVersionName() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getOsVersionName: "), th, "JCommonHelper");
        }

        return "";
    }

    /**
     * Data id 1504 must come back as a String. Otherwise the caller's defaultValue is returned
     * unchanged.
     */
    public static String getNetworkType(String defaultValue) {
        try {
            Object dataById = getDataById(1504);
            if (dataById instanceof String) {
                return (String) dataById;
            } else {
                Logger2.info("JCommonHelper", "getIntNetworkType() returned non-Integer object: " + dataById);
            }
        } catch (Throwable t) {
            ExceptionLogger.logException(new StringBuilder("Exception in getIntNetworkType: "), t, "JCommonHelper");
        }
        return defaultValue;
    }

    /**
     * Data id 1019 without the flag; a non-String reply or a failure gives "".
     */
    public static String getRomVersion2() {
        try {
            Object dataById = getDataById(1019);
            if (dataById instanceof String) {
                return (String) dataById;
            }
            Logger2.info("JCommonHelper", "getRomVersion() returned non-String object: " + dataById);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getRomVersion: "), th, "JCommonHelper");
        }
        return "";
    }

    public static void ignoreString(String location) {

    }

    /**
     * Packs uid, regId and password under exactly those keys and sends them as the Bundle of event
     * 12, with no params. The reply is ignored and failures are only logged, so the caller cannot
     * tell whether the router accepted them.
     */
    public static void onRegister(long uid, String password, String regId) {
        try {
            Logger2.debug("JCommonHelper", "onRegister");
            Bundle bundle = new Bundle();
            bundle.putLong("uid", uid);
            bundle.putString("regId", regId);
            bundle.putString("password", password);
            ServiceBridge.invoke(12, null, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in onRegister: "), th, "JCommonHelper");
        }
    }

    /**
     * Sends serverTime as the only entry in the Bundle of event 13. The reply is ignored.
     */
    public static void onLogin(long serverTime) {
        try {
            Logger2.debug("JCommonHelper", "onLogin");
            Bundle bundle = new Bundle();
            bundle.putLong("serverTime", serverTime);
            ServiceBridge.invoke(13, null, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in onLogin: "), th, "JCommonHelper");
        }
    }

    /**
     * Forwards the caller's Bundle unchanged as event 16, with no action and no params.
     */
    public static void cm(Bundle bundle) {
        try {
            Logger2.debug("JCommonHelper", "cm");
            ServiceBridge.invoke(16, null, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in cm: "), th, "JCommonHelper");
        }
    }

    /**
     * Forwards the caller's Bundle unchanged as event 15, with no action and no params.
     */
    public static void si(Bundle bundle) {
        try {
            Logger2.debug("JCommonHelper", "si");
            ServiceBridge.invoke(15, null, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in si: "), th, "JCommonHelper");
        }
    }

    /**
     * syncChannel, syncInitState, syncAuthState, syncForegroundState and syncConnectedState all
     * send event 11 with a one-entry Bundle. The key present is all that distinguishes them.
     */
    public static void syncChannel(String channel) {
        try {
            Logger2.debug("JCommonHelper", "syncChannel");
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CHANNEL, channel);
            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in syncChannel: "), th, "JCommonHelper");
        }
    }

    /**
     * Sends event 23 with the caller's context instead of the app context, no Bundle and an empty
     * params array. Unlike initServerConfig it has no once-only guard, so each call sends the
     * event again.
     */
    public static void init(Context context) {
        try {
            ServiceBridge.invokeWithContext(context, 23, null, null, new Object[0]);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in init: "), th, "JCommonHelper");
        }
    }

    /**
     * Sends init_state as event 11. Unlike the other sync methods, a failure here is swallowed
     * without any log.
     */
    public static void syncInitState(int initState) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("init_state", initState);
            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable unused) {
        }
    }

    /**
     * Sends auth as event 11 and writes no debug line before the send.
     */
    public static void syncAuthState(boolean auth) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("auth", auth);
            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in syncAuthState: "), th, "JCommonHelper");
        }
    }

    /**
     * Sends isForeground as event 11.
     */
    public static void syncForegroundState(boolean foreground) {
        try {
            Logger2.debug("JCommonHelper", "syncForegroundState");
            Bundle bundle = new Bundle();
            bundle.putBoolean("isForeground", foreground);
            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in syncForegroundState: "), th, "JCommonHelper");
        }
    }

    /**
     * Sends connected as event 11.
     */
    public static void syncConnectedState(boolean connected) {
        try {
            Logger2.debug("JCommonHelper", "syncConnectedState");
            Bundle bundle = new Bundle();
            bundle.putBoolean("connected", connected);
            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in syncConnectedState: "), th, "JCommonHelper");
        }
    }

    /**
     * Sends the caller's Bundle as event 11 as is, so one call can carry several of the keys the
     * other sync methods set one at a time.
     */
    public static void syncUserConfig(Bundle bundle) {
        try {
            Logger2.debug("JCommonHelper", "syncUserConfig");
            ServiceBridge.invoke(11, null, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in syncUserConfig: "), th, "JCommonHelper");
        }
    }

    /**
     * Reached only from initServerConfig, after the callback is registered. Packs appKey,
     * jversion_name and jversion and sends event 10 through the given context.
     */
    private static void initServerConfigWithKey(Context context, String appKey, String jversion_name, int jversion) {
        try {
            Logger2.debug("JCommonHelper", "initServerConfig imp");
            Bundle bundle = new Bundle();
            bundle.putString("appKey", appKey);
            bundle.putString("jversion_name", jversion_name);
            bundle.putInt("jversion", jversion);
            ServiceBridge.invokeWithContext(context, 10, null, bundle, new Object[0]);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in init: "), th, "JCommonHelper");
        }
    }

    /**
     * A null or empty app key is logged and leaves the guard false, so a later call can still
     * proceed once a key exists. With a key, compareAndSet lets only one caller through, even
     * across threads; every later call returns without doing anything. If registration or the send
     * fails after the flag flips, both failures are only logged and the flag stays true, so no
     * later call retries.
     */
    public static void initServerConfig(Context context) {
        try {
            Logger2.debug("JCommonHelper", "initServerConfig");
            String appKey = AppKeyProvider.getAppKey(context);
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(appKey)) {
                Logger2.info("JCommonHelper", "initServerConfig appKey: " + appKey);
            } else if (initialized.compareAndSet(false, true)) {
                initialized.set(true);
                addCallback(new ServerConfigCallback());
                // The version name and code come from ChannelConstants rather than from the
                // caller.
                initServerConfigWithKey(context, appKey, ChannelConstants.VERSION_NAME, ChannelConstants.VERSION_CODE);
            }
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in initServerConfig: "), th, "JCommonHelper");
        }
    }

    /**
     * A registration failure is only logged, and initServerConfig still goes on to send event 10.
     */
    private static void addCallback(final ActionCallback actionCallback) {
        try {
            ServiceBridge.registerCallback(actionCallback);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in addCallback: "), th, "JCommonHelper");
        }
    }

    /**
     * The only sender here that passes a non-null action string; it sends that action and the
     * Bundle as event 25 and drops the reply.
     */
    public static void sendAction(String action, Bundle bundle) {
        try {
            ServiceBridge.invoke(25, action, bundle);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in sendAction: "), th, "JCommonHelper");
        }
    }

    /**
     * Event 26 with the caller's Bundle. args is passed on as the params array itself, so the
     * router sees the caller's arguments rather than one nested array. The raw reply is returned
     * unchecked, and a failure gives null.
     */
    public static Object sendActionWithArgs(Bundle b, Object... args) {
        try {
            return ServiceBridge.invoke(26, null, b, args);
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in sendAction: "), th, "JCommonHelper");
            return null;
        }
    }

    /**
     * Event 17 with packageName and flags as params. A null reply returns null, and a reply of
     * another type throws ClassCastException, which is caught and turned into null.
     */
    public static PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            return (PackageInfo) ServiceBridge.invoke(17, null, null, packageName, Integer.valueOf(flags));
        } catch (Throwable th) {
            ExceptionLogger.logException(new StringBuilder("Exception in getPackageInfo: "), th, "JCommonHelper");
            return null;
        }
    }

    /**
     * Chooses, per call, between a plain getter and its flagged variant based on configControl.
     * That field starts from a value persisted through ConfigStore and within this class can only
     * be switched on, never off, by enableConfigControl.
     */
    public static class DataCollectorDefaultApi {

        /**
         * Volatile so that the double-checked locking in getInstance publishes a fully built
         * instance to other threads.
         */
        private static volatile DataCollectorDefaultApi instance;

        /**
         * Only the first call's context is used. Later calls get the same instance, and their
         * context argument is ignored.
         */
        public static DataCollectorDefaultApi getInstance(Context context) {
            if (instance == null) {
                synchronized (DataCollectorDefaultApi.class) {
                    if (instance == null) {
                        instance = new DataCollectorDefaultApi(context);
                    }
                }
            }
            return instance;
        }

        private Context context;
        private boolean configControl = false;

        private DataCollectorDefaultApi(Context context) {
            this.context = context;
            // Reads the persisted flag once, at construction. From then on configControl is the
            // in-memory copy used by every getter.
            configControl = ConfigStore.load(this.context, buildConfigFlag(context)).booleanValue();
            Logger2.debug("DataCollectorDefaultApi", "isConfigControl:" + configControl);
        }

        /**
         * Returns early when the flag is already true, avoiding a repeated write. Otherwise it
         * stores true first and then sets the field. Nothing is synchronized, so two threads may
         * both store true, which leaves the same result.
         */
        public void enableConfigControl() {
            Logger2.debug("DataCollectorDefaultApi", "setConfigControl:" + configControl);
            if (configControl == true) {
                return;
            }
            // Reuses the key from buildConfigFlag, so the constructor's next load in a new process
            // reads back this true value.
            ConfigValue<Boolean> flag = buildConfigFlag(context).withValue(true);
            ConfigStore.store(this.context, flag);
            configControl = true;
        }

        /**
         * When the flag is true, getBaseBand2 sends data id 2001 without the flag; when false,
         * getBaseBandApi sends [2001, true]. Both return "" on a non-String reply.
         */
        public String getBaseBand3() {
            if (configControl) {
                return JCommonHelper.getBaseBand2();
            } else {
                Logger2.debug("DataCollectorDefaultApi", "getBaseBandApi:" + configControl);
                return getBaseBandApi();
            }
        }

        /**
         * Flagged request for data id 2001. A non-String reply or a failure gives "".
         */
        private static String getBaseBandApi() {
            try {
                Logger2.debug("DataCollectorDefaultApi", "getBaseBandApi");
                Object dataWithFlag = getDataWithFlag(2001, true);
                if (dataWithFlag instanceof String) {
                    return (String) dataWithFlag;
                }
                Logger2.info("DataCollectorDefaultApi", "getBaseBandApi() returned non-String object: " + dataWithFlag);
            } catch (Throwable th) {
                ExceptionLogger.logException(new StringBuilder("Exception in getBaseBandApi: "), th, "DataCollectorDefaultApi");
            }
            return "";
        }

        /**
         * When the flag is true, getAndroidId2 sends id 1001 plain; when false, getAndroidIdApi
         * sends [1001, true].
         */
        public String getAndroidId3() {
            if (configControl) {
                return getAndroidId2();
            } else {
                return getAndroidIdApi();
            }
        }

        /**
         * Flagged request for data id 1001. A non-String reply or a failure gives "".
         */
        private static String getAndroidIdApi() {
            try {
                Logger2.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object dataWithFlag = getDataWithFlag(1001, true);
                if (dataWithFlag instanceof String) {
                    return (String) dataWithFlag;
                }
                Logger2.info("DataCollectorDefaultApi", "getAndroidIdApi() returned non-String object: " + dataWithFlag);
            } catch (Throwable th) {
                ExceptionLogger.logException(new StringBuilder("Exception in getAndroidIdApi: "), th, "DataCollectorDefaultApi");
            }
            return "";
        }

        /**
         * Flagged request for data id 1017. It shares the "0*0" fallback with
         * JCommonHelper.getResolution, so callers see the same default whichever path runs.
         */
        private static String getResolutionApi() {
            try {
                Logger2.debug("DataCollectorDefaultApi", "getAndroidIdApi");
                Object dataWithFlag = getDataWithFlag(1017, true);
                if (dataWithFlag instanceof String) {
                    return (String) dataWithFlag;
                }
                Logger2.info("DataCollectorDefaultApi", "getResolutioneApi() returned non-String object: " + dataWithFlag);
            } catch (Throwable th) {
                ExceptionLogger.logException(new StringBuilder("Exception in getResolutioneApi: "), th, "DataCollectorDefaultApi");
            }
            return "0*0";
        }

        /**
         * When the flag is true, JCommonHelper.getResolution sends id 1017 plain; when false,
         * getResolutionApi sends [1017, true].
         */
        public String getResolution() {
            if (configControl) {
                return JCommonHelper.getResolution();
            } else {
                Logger2.debug("DataCollectorDefaultApi", "getResolutioneApi:" + configControl);
                return getResolutionApi();
            }
        }

        /**
         * The key is the fixed prefix plus the suffix from SdkSuffixProvider, so each suffix gets
         * its own stored flag. The ConfigValue is built with that key, "load_config" and false as
         * its arguments. The constructor loads through it, and enableConfigControl stores through
         * withValue(true).
         */
        private static ConfigValue<Boolean> buildConfigFlag(Context context) {
            String prefix = "cn.jiguang.sdk.common.core_middle_common_";
            String suffix = SdkSuffixProvider.getSuffix(context);
            String fullKey = prefix + suffix;
            ConfigValue<Boolean> flag = new ConfigValue<>(fullKey, "load_config", false);
            return flag;
        }


        public boolean isConfigControl() {
            return configControl;
        }

    }

    /**
     * Registered by initServerConfig before event 10 goes out, so the router's answer finds it.
     * It only logs what arrives; the core keeps the server config itself.
     */
    static class ServerConfigCallback implements ActionCallback {
        /**
         * Ignores the context and the Bundle; only the id and the action reach the debug log.
         */
        @Override
        public void onAction(Context context, int id, String action, Bundle args) {
            Logger2.debug("JCommonHelper", "server config onAction: " + id + ", action:" + action);
        }
    }

    // Forwards numbered events to the router, with the app context or a given one.
    public static class ServiceBridge {

        /**
         * Uses AppContextProvider's context for every call. A call with no extra arguments passes
         * an empty params array, not null, and the router's reply is returned unchanged.
         */
        public static Object invoke(int id, String action, Bundle args, Object... params) {
            Logger2.debug("JCommonHelper", "onEvent: " + id + ", action:" + action);
            return ServiceRouter.route(AppContextProvider.getContext(), id, action, args, params);
        }

        /**
         * Same as invoke but with the caller's context; init and initServerConfigWithKey use it.
         */
        public static Object invokeWithContext(Context context, int id, String action, Bundle args, Object... params) {
            Logger2.debug("JCommonHelper", "onEvent c: " + id + ", action:" + action);
            return ServiceRouter.route(context, id, action, args, params);
        }

        /**
         * Within this class only addCallback calls it, and only during the once-only path of
         * initServerConfig.
         */
        public static void registerCallback(ActionCallback callback) {
            ServiceRouter.registerCallback(callback);
        }
    }
}
