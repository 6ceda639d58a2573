package cn.jiguang.commons.bluetooth;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache keyed by integer id. Values live in a ConcurrentHashMap backed by preference strings or
 * files. Expiry metadata sits in preferences under String.valueOf(id).
 */
public final class CacheManager {
    private CacheStorage cacheStore;
    private final ConcurrentHashMap<Integer, CacheEntry> memoryCache;

    /**
     * The storage type picks the target: 0, 1 and unknown types go to memory and preferences, 2 to
     * a bulk task on the executor, 3 and 4 to memory only. All errors are logged, never thrown.
     */
    public final void updateCache(int i, Object obj) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            int storageType = CacheTypes.getStorageType(i);
            // Uses the config expiry when it is zero or more, otherwise the store default.
            long expiredTime = getExpiredTime(i, this.cacheStore.defaultExpireTime);
            if (storageType == 0) {
                updateMemoryAndPrefs(i, obj, expiredTime, currentTimeMillis);
                return;
            }
            // For ids 1100 and 1110 the list itself lives in ListCache. With type 2 they first get
            // a null-valued entry carrying only the times, in memory and in preferences.
            if (i == 1100 || i == 1110) {
                if (storageType == 2) {
                    CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(i));
                    if (cacheEntry != null) {
                        cacheEntry.update(null, expiredTime, currentTimeMillis);
                    } else {
                        this.memoryCache.put(Integer.valueOf(i), new CacheEntry(null, expiredTime, currentTimeMillis));
                    }
                    PreferenceStore.getInstance().putString(String.valueOf(i), new CacheEntry(null, expiredTime, currentTimeMillis).toMetaString());
                }
            }
            if (storageType == 1) {
                updateMemoryAndPrefs(i, obj, expiredTime, currentTimeMillis);
            } else if (storageType == 2) {
                try {
                    BulkCacheEntry bulkCacheEntry = new BulkCacheEntry((byte) 0);
                    bulkCacheEntry.setData(i, obj, expiredTime, currentTimeMillis);
                    // A rejected submit is only logged. Nothing is stored for this id by this
                    // call.
                    if (!TaskExecutor.getInstance().submit(bulkCacheEntry, CollectType.DEVICE_INFO)) {
                        Logger.warn("CacheManager", "set bulk submit failed: cid=" + i);
                    }
                } catch (Throwable th) {
                    Logger.warn("CacheManager", "set bulk err: cid=" + i + ":" + th.getMessage());
                }
            } else if (storageType == 3 || storageType == 4) {
                updateMemory(i, obj, expiredTime, currentTimeMillis);
            } else {
                // Any other storage type is kept in memory and preferences.
                updateMemoryAndPrefs(i, obj, expiredTime, currentTimeMillis);
            }
        } catch (Throwable th2) {
            Logger.logException("CacheManager", "update cache err:" + i + ":", th2);
        }
    }

    /**
     * Returns null when missing, expired or empty. An expired entry is removed, and for 1100 and
     * 1110 its ListCache list is cleared too.
     */
    public final Object getFromMemory(int i) {
        try {
            CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(i));
            if (cacheEntry != null && cacheEntry.isValid()) {
                Object value;
                // For 1100 and 1110 the entry holds only times, so the value comes from ListCache.
                if (1100 != i && 1110 != i) {
                    value = cacheEntry.getValue();
                } else {
                    value = ListCache.getList(i);
                }
                if (!ObjectUtils2.isNotEmpty(value)) {
                    return null;
                }
                Logger.debug("CacheManager", "get:" + i + ":mem");
                return value;
            }
            if (cacheEntry != null && !cacheEntry.isValid()) {
                this.memoryCache.remove(Integer.valueOf(i));
                if (1100 == i || 1110 == i) {
                    ListCache.clear(String.valueOf(i));
                }
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "mem err:" + i + ":", th);
        }
        return null;
    }

    /**
     * An absent, unparsable or expired preferences entry is removed. A valid but empty value is
     * kept in preferences but not put into memory.
     */
    public final Object getFromPrefs(int i) {
        try {
            CacheEntry entry = readFromPrefs(String.valueOf(i));
            if (entry == null || !entry.isValid()) {
                PreferenceStore.getInstance().remove(String.valueOf(i));
            } else {
                Object value = entry.getValue();
                if (ObjectUtils2.isNotEmpty(value)) {
                    this.memoryCache.put(Integer.valueOf(i), entry);
                    Logger.debug("CacheManager", "get:" + i + ":sp");
                    return value;
                }
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "sp err:" + i + ":", th);
        }
        return null;
    }

    /**
     * For 1100 and 1110, validity comes from the preferences metadata and the data from ListCache.
     * The memory entry is refreshed with the stored times and a null value.
     */
    public final Object getCache(int i) {
        try {
            Object readFileCache;
            if (i == 1100 || i == 1110) {
                CacheEntry entry = readFromPrefs(String.valueOf(i));
                if (entry == null || !entry.isValid()) {
                    Logger.warn("CacheManager", "al expired:" + i);
                    ListCache.clear(String.valueOf(i));
                    readFileCache = null;
                } else {
                    List list = ListCache.getList(i);
                    if (list == null || list.isEmpty()) {
                        String str = "c:";
                        Logger.warn("CacheManager", new StringBuilder(str).append(i).append(", al=").append(list == null ? "null" : "empty").toString());
                        readFileCache = null;
                    } else {
                        CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(i));
                        if (cacheEntry != null) {
                            cacheEntry.update(null, entry.expireTime, entry.updateTime);
                        } else {
                            this.memoryCache.put(Integer.valueOf(i), new CacheEntry(null, entry.expireTime, entry.updateTime));
                        }
                        Logger.debug("CacheManager", "al valid:" + i + ":" + list.size());
                        readFileCache = list;
                    }
                }
            } else {
                readFileCache = readFileCache(i);
            }
            if (readFileCache != null) {
                Logger.debug("CacheManager", "get:" + i + ":file");
            } else {
                Logger.debug("CacheManager", "miss:" + i + ":file");
            }
            return readFileCache;
        } catch (Throwable th) {
            Logger.logException("CacheManager", "file err:" + i + ":", th);
            return null;
        }
    }

    /**
     * File content counts only while its preferences entry is valid. When the entry has expired,
     * both the file and the key are deleted. An empty file returns null and leaves the preferences
     * untouched.
     */
    private Object readFileCache(int i) {
        try {
            String path = CacheFiles.getPath(i);
            String content = CacheFiles.readFile(path);
            if (TextUtils.isEmpty(content)) {
                Logger.debug("CacheManager", "file empty:" + i);
                return null;
            }
            CacheEntry entry = readFromPrefs(String.valueOf(i));
            if (entry == null || !entry.isValid()) {
                CacheFiles.delete(path);
                PreferenceStore.getInstance().remove(String.valueOf(i));
                Logger.debug("CacheManager", "file expired:" + i);
                return null;
            }
            CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(i));
            if (cacheEntry != null) {
                cacheEntry.update(content, entry.expireTime, entry.updateTime);
            } else {
                this.memoryCache.put(Integer.valueOf(i), new CacheEntry(content, entry.expireTime, entry.updateTime));
            }
            Logger.debug("CacheManager", "file valid:" + i);
            return content;
        } catch (Throwable th) {
            Logger.logException("CacheManager", "file cache err:" + i + ":", th);
            return null;
        }
    }

    private static CacheEntry readFromPrefs(String str) {
        CacheEntry cacheEntry = null;
        try {
            String stored = PreferenceStore.getInstance().getString(str, null);
            if (!TextUtils.isEmpty(stored)) {
                cacheEntry = CacheEntry.parse(stored);
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "read sp err:" + str + ":", th);
        }
        return cacheEntry;
    }

    /**
     * Returns defaultTime when there is no config, the value is negative, or the lookup throws.
     */
    private static long getExpiredTime(int i, long defaultTime) {
        try {
            DataConfig config = ConfigCenter.getInstance().getConfig(i);
            if (config != null) {
                long expiredTime = config.getExpiredTime();
                if (expiredTime >= 0) {
                    return expiredTime;
                }
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "exp err:" + i, th);
        }
        return defaultTime;
    }

    public static CacheManager getInstance() {
        return CacheManagerHolder.getInstance();
    }

    private CacheManager() {
        this.cacheStore = new CacheStorage();
        this.memoryCache = new ConcurrentHashMap<>();
    }

    public CacheManager(byte marker) {
        this();
    }

    /**
     * Returns the live map, so changes made through it change the cache.
     */
    public static ConcurrentHashMap getMemoryCache(CacheManager manager) {
        return manager.memoryCache;
    }

    private void updateMemoryAndPrefs(int i, Object obj, long expireTime, long updateTime) {
        try {
            CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(i));
            if (cacheEntry != null) {
                cacheEntry.update(obj, expireTime, updateTime);
            } else {
                cacheEntry = new CacheEntry(obj, expireTime, updateTime);
                this.memoryCache.put(Integer.valueOf(i), cacheEntry);
            }
            // Persists the same entry held in memory, so both levels end with equal value and
            // times.
            PreferenceStore.getInstance().putString(String.valueOf(i), cacheEntry.toStorageString());
        } catch (Throwable th) {
            Logger.logException("CacheManager", "sp+mem update err:" + i + ":", th);
        }
    }

    private void updateMemory(int i, Object obj, long expireTime, long updateTime) {
        try {
            CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(i));
            if (cacheEntry != null) {
                cacheEntry.update(obj, expireTime, updateTime);
            } else {
                CacheEntry newEntry = new CacheEntry(obj, expireTime, updateTime);
                this.memoryCache.put(Integer.valueOf(i), newEntry);
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "mem update err:" + i + ":", th);
        }
    }

    /**
     * Returns the entry whether or not it has expired. May be null.
     */
    public final CacheEntry getEntry(int i) {
        return this.memoryCache.get(Integer.valueOf(i));
    }
}
