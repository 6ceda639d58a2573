/*
 * Caches values under integer ids in a memory map, in preferences and in files, and each entry
 * carries an expire time and an update time. updateCache picks the store from
 * CacheTypes.getStorageType and the lifetime from the id's DataConfig. Reads go through
 * getFromMemory, getFromPrefs and getCache; each one drops expired entries, and the last two copy
 * valid entries back into the memory map. Ids 1100 and 1110 are special: their values live in
 * ListCache, and memory and preferences hold only a value-less entry whose times decide validity.
 * Preference keys are the id written in decimal.
 */
package cn.jiguang.commons.bluetooth;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
    /**
     * Supplies defaultExpireTime, the lifetime used when the id has no usable DataConfig.
     */
    private CacheStorage cacheStore;
    /**
     * Keyed by cache id; a ConcurrentHashMap so reads and writes from different threads do not
     * corrupt the map.
     */
    private final ConcurrentHashMap<Integer, CacheEntry> memoryCache;

    /**
     * Writes one value under its id; all failures are logged and swallowed, so callers never see
     * an exception.
     */
    public final void updateCache(int cacheId, Object value) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            int storageType = CacheTypes.getStorageType(cacheId);
            long expiredTime = getExpiredTime(cacheId, this.cacheStore.defaultExpireTime);
            // Type 0 always goes to memory and preferences and skips the list-id handling below.
            if (storageType == 0) {
                updateMemoryAndPrefs(cacheId, value, expiredTime, currentTimeMillis);
                return;
            }
            // For list ids stored in bulk, memory and preferences get a value-less entry that only
            // records the times, and the data itself goes through the bulk task below.
            if (cacheId == 1100 || cacheId == 1110) {
                if (storageType == 2) {
                    CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(cacheId));
                    if (cacheEntry != null) {
                        cacheEntry.update(null, expiredTime, currentTimeMillis);
                    } else {
                        this.memoryCache.put(Integer.valueOf(cacheId), new CacheEntry(null, expiredTime, currentTimeMillis));
                    }
                    // toMetaString stores only the timing of the entry, which getCache later reads
                    // to decide whether the list is still valid.
                    PreferenceStore.getInstance().putString(String.valueOf(cacheId), new CacheEntry(null, expiredTime, currentTimeMillis).toMetaString());
                }
            }
            if (storageType == 1) {
                updateMemoryAndPrefs(cacheId, value, expiredTime, currentTimeMillis);
            } else if (storageType == 2) {
                try {
                    // The bulk write runs asynchronously on TaskExecutor under DEVICE_INFO, so the
                    // value may not be stored yet when updateCache returns.
                    BulkCacheEntry bulkCacheEntry = new BulkCacheEntry((byte) 0);
                    bulkCacheEntry.setData(cacheId, value, expiredTime, currentTimeMillis);
                    if (!TaskExecutor.getInstance().submit(bulkCacheEntry, CollectType.DEVICE_INFO)) {
                        Logger.warn("CacheManager", "set bulk submit failed: cid=" + cacheId);
                    }
                } catch (Throwable th) {
                    Logger.warn("CacheManager", "set bulk err: cid=" + cacheId + ":" + th.getMessage());
                }
            } else if (storageType == 3 || storageType == 4) {
                updateMemory(cacheId, value, expiredTime, currentTimeMillis);
            } else {
                // Any other storage type is kept in memory and preferences.
                updateMemoryAndPrefs(cacheId, value, expiredTime, currentTimeMillis);
            }
        } catch (Throwable th2) {
            Logger.logException("CacheManager", "update cache err:" + cacheId + ":", th2);
        }
    }

    /**
     * Returns null on a miss, on an expired entry, or when ObjectUtils2.isNotEmpty rejects the
     * value; an expired entry is also removed from the map.
     */
    public final Object getFromMemory(int cacheId) {
        try {
            CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(cacheId));
            if (cacheEntry != null && cacheEntry.isValid()) {
                Object value;
                // List ids keep a null value in their entry, so the real data is fetched from
                // ListCache.
                if (1100 != cacheId && 1110 != cacheId) {
                    value = cacheEntry.getValue();
                } else {
                    value = ListCache.getList(cacheId);
                }
                if (!ObjectUtils2.isNotEmpty(value)) {
                    return null;
                }
                Logger.debug("CacheManager", "get:" + cacheId + ":mem");
                return value;
            }
            // An expired entry is evicted here, and for list ids the list is cleared too, so later
            // reads do not return stale data.
            if (cacheEntry != null && !cacheEntry.isValid()) {
                this.memoryCache.remove(Integer.valueOf(cacheId));
                if (1100 == cacheId || 1110 == cacheId) {
                    ListCache.clear(String.valueOf(cacheId));
                }
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "mem err:" + cacheId + ":", th);
        }
        return null;
    }

    /**
     * A missing or expired preference is deleted; a valid, non-empty one is copied into memory so
     * the next getFromMemory hits. A valid but empty value is left in place and null is returned.
     */
    public final Object getFromPrefs(int cacheId) {
        try {
            CacheEntry entry = readFromPrefs(String.valueOf(cacheId));
            if (entry == null || !entry.isValid()) {
                PreferenceStore.getInstance().remove(String.valueOf(cacheId));
            } else {
                Object value = entry.getValue();
                if (ObjectUtils2.isNotEmpty(value)) {
                    this.memoryCache.put(Integer.valueOf(cacheId), entry);
                    Logger.debug("CacheManager", "get:" + cacheId + ":sp");
                    return value;
                }
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "sp err:" + cacheId + ":", th);
        }
        return null;
    }

    /**
     * Reads the slowest layer. List ids are checked against their preference times and read from
     * ListCache; all other ids are read from the cache file.
     */
    public final Object getCache(int cacheId) {
        try {
            Object readFileCache;
            if (cacheId == 1100 || cacheId == 1110) {
                CacheEntry entry = readFromPrefs(String.valueOf(cacheId));
                // Expired or missing timing makes the list stale, so it is cleared even if
                // ListCache still holds items.
                if (entry == null || !entry.isValid()) {
                    Logger.warn("CacheManager", "al expired:" + cacheId);
                    ListCache.clear(String.valueOf(cacheId));
                    readFileCache = null;
                } else {
                    List list = ListCache.getList(cacheId);
                    if (list == null || list.isEmpty()) {
                        Logger.warn("CacheManager", new StringBuilder("c:").append(cacheId).append(", al=").append(list == null ? "null" : "empty").toString());
                        readFileCache = null;
                    } else {
                        // The memory entry gets the preference times but a null value, which
                        // matches how getFromMemory reads list ids.
                        CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(cacheId));
                        if (cacheEntry != null) {
                            cacheEntry.update(null, entry.expireTime, entry.updateTime);
                        } else {
                            this.memoryCache.put(Integer.valueOf(cacheId), new CacheEntry(null, entry.expireTime, entry.updateTime));
                        }
                        Logger.debug("CacheManager", "al valid:" + cacheId + ":" + list.size());
                        readFileCache = list;
                    }
                }
            } else {
                readFileCache = readFileCache(cacheId);
            }
            if (readFileCache != null) {
                Logger.debug("CacheManager", "get:" + cacheId + ":file");
            } else {
                Logger.debug("CacheManager", "miss:" + cacheId + ":file");
            }
            return readFileCache;
        } catch (Throwable th) {
            Logger.logException("CacheManager", "file err:" + cacheId + ":", th);
            return null;
        }
    }

    /**
     * File content is valid only while the preference entry for the same id is valid; the
     * preference supplies the times, and the file supplies the value.
     */
    private Object readFileCache(int cacheId) {
        try {
            String path = CacheFiles.getPath(cacheId);
            String content = CacheFiles.readFile(path);
            // An empty file returns null without touching the preference entry.
            if (TextUtils.isEmpty(content)) {
                Logger.debug("CacheManager", "file empty:" + cacheId);
                return null;
            }
            CacheEntry entry = readFromPrefs(String.valueOf(cacheId));
            // Expiry removes both the file and its preference key so the two stay consistent.
            if (entry == null || !entry.isValid()) {
                CacheFiles.delete(path);
                PreferenceStore.getInstance().remove(String.valueOf(cacheId));
                Logger.debug("CacheManager", "file expired:" + cacheId);
                return null;
            }
            CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(cacheId));
            if (cacheEntry != null) {
                cacheEntry.update(content, entry.expireTime, entry.updateTime);
            } else {
                this.memoryCache.put(Integer.valueOf(cacheId), new CacheEntry(content, entry.expireTime, entry.updateTime));
            }
            Logger.debug("CacheManager", "file valid:" + cacheId);
            return content;
        } catch (Throwable th) {
            Logger.logException("CacheManager", "file cache err:" + cacheId + ":", th);
            return null;
        }
    }

    /**
     * Returns null when the key is absent, the stored string is empty, or parsing throws.
     */
    private static CacheEntry readFromPrefs(String key) {
        CacheEntry cacheEntry = null;
        try {
            String stored = PreferenceStore.getInstance().getString(key, null);
            if (!TextUtils.isEmpty(stored)) {
                cacheEntry = CacheEntry.parse(stored);
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "read sp err:" + key + ":", th);
        }
        return cacheEntry;
    }

    /**
     * A configured value of 0 or more wins; a negative value, a missing config or an error falls
     * back to defaultTime. For example, -1 yields the default, while 0 is used as is.
     */
    private static long getExpiredTime(int cacheId, long defaultTime) {
        try {
            DataConfig config = ConfigCenter.getInstance().getConfig(cacheId);
            if (config != null) {
                long expiredTime = config.getExpiredTime();
                if (expiredTime >= 0) {
                    return expiredTime;
                }
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "exp err:" + cacheId, th);
        }
        return defaultTime;
    }

    /**
     * The instance is held by CacheManagerHolder, so every caller shares one memory map.
     */
    public static CacheManager getInstance() {
        return CacheManagerHolder.getInstance();
    }

    private CacheManager() {
        this.cacheStore = new CacheStorage();
        this.memoryCache = new ConcurrentHashMap<>();
    }

    /**
     * The byte argument is ignored; it only delegates to the private constructor.
     */
    public CacheManager(byte marker) {
        this();
    }

    /**
     * Returns the live map itself, so changes made through it affect the manager.
     */
    public static ConcurrentHashMap getMemoryCache(CacheManager manager) {
        return manager.memoryCache;
    }

    /**
     * The entry is updated in place when present, so holders of the old reference see the new
     * value; the same entry is then written to preferences.
     */
    private void updateMemoryAndPrefs(int cacheId, Object value, long expireTime, long updateTime) {
        try {
            CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(cacheId));
            if (cacheEntry != null) {
                cacheEntry.update(value, expireTime, updateTime);
            } else {
                cacheEntry = new CacheEntry(value, expireTime, updateTime);
                this.memoryCache.put(Integer.valueOf(cacheId), cacheEntry);
            }
            PreferenceStore.getInstance().putString(String.valueOf(cacheId), cacheEntry.toStorageString());
        } catch (Throwable th) {
            Logger.logException("CacheManager", "sp+mem update err:" + cacheId + ":", th);
        }
    }

    /**
     * Same as updateMemoryAndPrefs but without any preference write.
     */
    private void updateMemory(int cacheId, Object value, long expireTime, long updateTime) {
        try {
            CacheEntry cacheEntry = this.memoryCache.get(Integer.valueOf(cacheId));
            if (cacheEntry != null) {
                cacheEntry.update(value, expireTime, updateTime);
            } else {
                CacheEntry newEntry = new CacheEntry(value, expireTime, updateTime);
                this.memoryCache.put(Integer.valueOf(cacheId), newEntry);
            }
        } catch (Throwable th) {
            Logger.logException("CacheManager", "mem update err:" + cacheId + ":", th);
        }
    }

    /**
     * Unlike getFromMemory, this does no expiry check and returns the raw entry or null.
     */
    public final CacheEntry getEntry(int cacheId) {
        return this.memoryCache.get(Integer.valueOf(cacheId));
    }
}
