/*
 * Reads SIM identifiers, operator, network generation and cell data through one lazily cached
 * TelephonyManager and never lets an exception escape to the caller. Failures come back as "",
 * "Unknown", null or an empty array, and each is logged or reported. Identifier reads go through
 * checkedTelephonyManager, which needs READ_PHONE_STATE and can refuse on API 29+. getSimInfo
 * drives the per-slot path: it checks two CollectPolicy flags, asks getSimSlotCount for the number
 * of slots, then calls getImei and getImsi for each index from 0.
 */
package cn.jiguang.commons.bluetooth;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jiguang.app.AppContextProvider;
import cn.jiguang.core.ErrorLog;
import cn.jiguang.log.Logger2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TelephonyUtils {
    /**
     * Written by getTelephonyManager on each uncached lookup and reused by every method. A null
     * result is stored as null too, so the lookup is simply retried on the next call.
     */
    private static TelephonyManager cachedTelephonyManager;

    /**
     * Returns the subscriber ID for a slot, or "" when the manager is missing, the SDK is 29+,
     * READ_PHONE_STATE is absent, or the read fails. A null from the platform also becomes "", so
     * this never returns null.
     */
    public static String getImsi(int slotIndex) {
        String imsi = "";
        TelephonyManager tm = checkedTelephonyManager("imsi", true);
        if (tm == null) {
            return imsi;
        }
        try {
            try {
                String subscriberId;
                // Slot 0 uses the public no-argument getter; other slots call getSubscriberId(int)
                // by reflection, and a result that isn't a String counts as empty.
                if (slotIndex == 0) {
                    subscriberId = tm.getSubscriberId();
                    imsi = subscriberId;
                    if (TextUtils.isEmpty(subscriberId)) {
                        Logger2.warn("TelephonyUtils", "imsi:empty:slot" + slotIndex + ":api22_telephonyManager_getSubscriberId");
                    } else {
                        Logger2.info("TelephonyUtils", "imsi:success:slot" + slotIndex + ":api22_telephonyManager_getSubscriberId");
                    }
                } else {
                    Object result = ReflectUtils.invokeMethod(tm, "getSubscriberId", new Object[]{Integer.valueOf(slotIndex)}, new Class[]{Integer.TYPE});
                    subscriberId = result instanceof String ? (String) result : "";
                    if (TextUtils.isEmpty(subscriberId)) {
                        Logger2.warn("TelephonyUtils", "imsi:empty:slot" + slotIndex + ":api22_telephonyManager_getSubscriberId_slot");
                        imsi = "";
                    } else {
                        imsi = subscriberId;
                        Logger2.info("TelephonyUtils", "imsi:success:slot" + slotIndex + ":api22_telephonyManager_getSubscriberId_slot");
                    }
                }
            } catch (SecurityException e) {
                // These inner catches only log. imsi keeps whatever was assigned before the throw,
                // and the empty check below decides the result.
                Logger2.warn("TelephonyUtils", "imsi:telephonyManager:security:err:slot" + slotIndex + ":" + e.getMessage());
            } catch (Throwable e) {
                Logger2.warn("TelephonyUtils", "imsi:telephonyManager:err:slot" + slotIndex + ":" + e.getMessage());
            }
            if (TextUtils.isEmpty(imsi)) {
                Logger2.warn("TelephonyUtils", "imsi:final:empty:slot" + slotIndex);
                return "";
            }
            // Only the trimmed length is logged, never the value itself.
            Logger2.info("TelephonyUtils", "imsi:final:success:slot" + slotIndex + ":length:" + imsi.trim().length());
            return imsi;
        } catch (Throwable e) {
            ErrorLog.logSlotError(new StringBuilder("imsi:err:slot").append(slotIndex).append(":"), e, "TelephonyUtils");
            return "";
        }
    }

    /**
     * getImei(int) exists only from API 26, and below that the NoSuchMethodError is caught as a
     * Throwable and gives "". Because the manager is refused on API 29+, real reads happen only on
     * API 26 to 28.
     */
    public static String getImei(int slotIndex) {
        String imei = "";
        TelephonyManager tm = checkedTelephonyManager("imei", true);
        if (tm == null) {
            return imei;
        }
        try {
            imei = tm.getImei(slotIndex);
            if (TextUtils.isEmpty(imei)) {
                Logger2.warn("TelephonyUtils", "imei:empty:slot" + slotIndex + ":api26_getImei");
            } else {
                Logger2.info("TelephonyUtils", "imei:success:slot" + slotIndex + ":api26_getImei");
            }
            return imei != null ? imei : "";
        } catch (Throwable e) {
            ErrorLog.logSlotError(new StringBuilder("imei:err:slot").append(slotIndex).append(":"), e, "TelephonyUtils");
            return "";
        }
    }

    public static String getNetworkOperatorName() {
        String networkOperatorName;
        try {
            TelephonyManager tm = getTelephonyManager();
            if (tm == null) {
                Logger2.warn("TelephonyUtils", "tm:null");
                return "";
            }
            // A null name and any throw both give "", so the caller always gets a non-null string.
            networkOperatorName = tm.getNetworkOperatorName();
            if (networkOperatorName == null) {
                networkOperatorName = "";
            }
            return networkOperatorName;
        } catch (Throwable e) {
            ErrorLog.logError(new StringBuilder("op:name:err:"), e, "TelephonyUtils");
            return "";
        }
    }

    public static String getNetworkOperator() {
        String operator;
        try {
            TelephonyManager tm = getTelephonyManager();
            if (tm == null) {
                Logger2.warn("TelephonyUtils", "tm:null");
                return "";
            }
            // Unlike the identifier readers, the operator getters check no permission and have no
            // SDK cutoff.
            operator = tm.getNetworkOperator();
            if (operator == null) {
                operator = "";
            }
            return operator;
        } catch (Throwable e) {
            ErrorLog.logError(new StringBuilder("op:err:"), e, "TelephonyUtils");
            return "";
        }
    }

    /**
     * Maps getNetworkType to a generation label. Every other path, including a missing
     * READ_PHONE_STATE, gives "Unknown" rather than null.
     */
    public static String getNetworkGeneration() {
        try {
            TelephonyManager tm = getTelephonyManager();
            if (tm == null) {
                Logger2.warn("TelephonyUtils", "tm:null");
                return "Unknown";
            } else if (PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE")) {
                switch (tm.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    // Raw codes 16 to 20 are matched by value: 16 counts as 2G, 17 as 3G, 18 joins
                    // LTE as 4G, and 20 is 5G. 19 and any other code fall to "Unknown".
                    case 16:
                        return "2G";
                    case 17:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 18:
                        return "4G";
                    case 20:
                        return "5G";
                    default:
                        return "Unknown";
                }
            } else {
                Logger2.warn("TelephonyUtils", "perm:denied:read_phone");
                return "Unknown";
            }
        } catch (SecurityException e) {
            Logger2.warn("TelephonyUtils", "net:err:security:" + e.getMessage());
            return "Unknown";
        } catch (Throwable e) {
            ErrorLog.logError(new StringBuilder("net:err:"), e, "TelephonyUtils");
            return "Unknown";
        }
    }

    /**
     * Returns null, never an empty list, when the manager is missing, location permission is
     * absent or the call throws, and each of these reports a numeric code through ErrorReporter2.
     * A null from getAllCellInfo is passed through and logged as count 0.
     */
    public static List<CellInfo> getCellInfo() {
        List<CellInfo> cellInfo = null;
        try {
            TelephonyManager tm = getTelephonyManager();
            if (tm == null) {
                Logger2.warn("TelephonyUtils", "tm:null");
                ErrorReporter2.getInstance().report(Integer.valueOf(3020));
            } else if (PermissionUtils.hasLocationPermission()) {
                cellInfo = tm.getAllCellInfo();
                Logger2.info("TelephonyUtils", "cell:count:" + (cellInfo != null ? cellInfo.size() : 0));
            } else {
                Logger2.warn("TelephonyUtils", "perm:denied:location");
                ErrorReporter2.getInstance().report(Integer.valueOf(3018));
            }
            return cellInfo;
        } catch (SecurityException e) {
            Logger2.warn("TelephonyUtils", "cell:err:security:" + e.getMessage());
            ErrorReporter2.getInstance().report(Integer.valueOf(3002));
            return null;
        } catch (Throwable e) {
            Logger2.warn("TelephonyUtils", "cell:err:" + e.getMessage());
            ErrorReporter2.getInstance().report(Integer.valueOf(3002));
            return null;
        }
    }

    /**
     * Returns null on SDK 31+ without touching the manager. Below that it needs READ_PHONE_STATE
     * but has no API 29 cutoff. A reflective result that isn't a List fails the cast and ends as
     * null through the Throwable catch.
     */
    public static List<NeighboringCellInfo> getNeighboringCells() {
        try {
            if (Build.VERSION.SDK_INT >= 31) {
                return null;
            }
            TelephonyManager tm = checkedTelephonyManager("ncell", false);
            if (tm == null) {
                return null;
            }
            return (List) ReflectUtils.invokeMethod(tm, "getNeighboringCellInfo", null, null);
        } catch (SecurityException e) {
            Logger2.warn("TelephonyUtils", "ncell:err:security:" + e.getMessage());
            return null;
        } catch (Throwable e) {
            ErrorLog.logError(new StringBuilder("ncell:err:"), e, "TelephonyUtils");
            return null;
        }
    }

    /**
     * Builds one JSON object per kept slot with imei and imsi keys. With both collection flags off
     * it returns an empty array without touching telephony at all.
     */
    public static JSONArray getSimInfo() {
        int i = 0;
        JSONArray simArray = new JSONArray();
        try {
            String imei;
            String imsi;
            boolean imeiCollectEnabled = CollectPolicy.getInstance().isEnabled(2004, false);
            boolean imsiCollectEnabled = CollectPolicy.getInstance().isEnabled(2005, false);
            if (!imeiCollectEnabled) {
                if (!imsiCollectEnabled) {
                    return simArray;
                }
            }
            // A count of 0 means the manager or READ_PHONE_STATE was missing in getSimSlotCount,
            // or that it threw unexpectedly.
            int count = getSimSlotCount();
            if (count <= 0) {
                Logger2.warn("TelephonyUtils", "sl count <= 0 ");
                return simArray;
            }
            while (i < count) {
                JSONObject simObj = new JSONObject();
                if (imeiCollectEnabled) {
                    imei = getImei(i);
                } else {
                    imei = "";
                }
                if (imsiCollectEnabled) {
                    imsi = getImsi(i);
                } else {
                    imsi = "";
                }
                // A slot is kept when either value is non-empty, and a disabled value is written
                // as "". Example: two slots with only IMEI enabled, where slot 0 has an IMEI and
                // slot 1 has none, give a one-element array whose imsi is "".
                if (!(TextUtils.isEmpty(imei) && TextUtils.isEmpty(imsi))) {
                    simObj.put("imei", imei);
                    simObj.put("imsi", imsi);
                    simArray.put(simObj);
                }
                i++;
            }
            return simArray;
        } catch (Throwable e) {
            ErrorLog.logError(new StringBuilder("siminfo:err:"), e, "TelephonyUtils");
            // Entries added before the throw are kept, so the returned array may be partial.
            return simArray;
        }
    }

    /**
     * If the context or service lookup throws, the error is logged and null is returned; the cache
     * field is left as it was.
     */
    private static TelephonyManager getTelephonyManager() {
        try {
            TelephonyManager tm = cachedTelephonyManager;
            if (tm != null) {
                return tm;
            }
            tm = (TelephonyManager) AppContextProvider.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            cachedTelephonyManager = tm;
            return tm;
        } catch (Throwable e) {
            ErrorLog.logError(new StringBuilder("tm:err:init:"), e, "TelephonyUtils");
            return null;
        }
    }

    /**
     * Tries getPhoneCount and then getSimCount, both by reflection, and takes the first positive
     * Integer; if neither gives one it assumes 1. For example, getPhoneCount returning 2 gives 2
     * without trying getSimCount. It returns 0 only when the manager or READ_PHONE_STATE is
     * missing or something unexpected throws.
     */
    private static int getSimSlotCount() {
        int i = 0;
        try {
            // With api29Restricted false the empty step name never reaches a log message, since it
            // is used only in the API 29 reason.
            TelephonyManager tm = checkedTelephonyManager("", false);
            if (tm == null) {
                return 0;
            }
            int slotCount = 0;
            try {
                Object result = ReflectUtils.invokeMethod(tm, "getPhoneCount", null, null);
                if (result instanceof Integer) {
                    slotCount = ((Integer) result).intValue();
                }
            } catch (Throwable e) {
                Logger2.warn("TelephonyUtils", "sim:slot:reflection:err:" + e.getMessage());
            }
            if (slotCount > 0) {
                Logger2.info("TelephonyUtils", "sim:slot:reflection:" + slotCount);
                return slotCount;
            }
            try {
                Object result = ReflectUtils.invokeMethod(tm, "getSimCount", null, null);
                if (result instanceof Integer) {
                    i = ((Integer) result).intValue();
                }
            } catch (Throwable e) {
                Logger2.warn("TelephonyUtils", "sim:slot:simcount:err:" + e.getMessage());
            }
            if (i > 0) {
                Logger2.info("TelephonyUtils", "sim:slot:simcount:" + i);
                return i;
            }
            Logger2.info("TelephonyUtils", "sim:slot:default:1");
            return 1;
        } catch (Throwable e) {
            ErrorLog.logError(new StringBuilder("sim:slot:err:"), e, "TelephonyUtils");
            return 0;
        }
    }

    /**
     * Checks run in a fixed order: null manager, then the API 29 restriction, then the permission.
     * A restricted caller on API 29+ therefore gets null even when it holds READ_PHONE_STATE. Each
     * refusal logs its reason once and returns null.
     */
    private static TelephonyManager checkedTelephonyManager(String step, boolean api29Restricted) {
        String reason;
        TelephonyManager tm = getTelephonyManager();
        if (tm == null) {
            reason = "tm:null";
        } else if (api29Restricted && Build.VERSION.SDK_INT >= 29) {
            reason = step + ":restricted:api29+";
        } else if (PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE")) {
            return tm;
        } else {
            reason = "perm:denied:read_phone";
        }
        Logger2.warn("TelephonyUtils", reason);
        return null;
    }
}
