package cn.jiguang.commons.bluetooth;

import java.util.List;

/**
 * Bulk cache write: run on the executor, it puts a list in ListCache or other data in the id's
 * file, then stores the entry's times in preferences, where CacheManager checks them.
 */
public class BulkCacheEntry implements Runnable {
    private int id;
    private Object data;
    private long expireTime;
    private long updateTime;

    public BulkCacheEntry(byte marker) {
    }

    public void setData(int id, Object data, long expireTime, long updateTime) {
        this.id = id;
        this.data = data;
        this.expireTime = expireTime;
        this.updateTime = updateTime;
    }

    @Override
    public void run() {
        try {
            if (this.data instanceof List) {
                ListCache.put(this.id, (List) this.data);
            } else {
                CacheFiles.writeFile(CacheFiles.getPath(this.id), String.valueOf(this.data));
            }
            PreferenceStore.getInstance().putString(String.valueOf(this.id), new CacheEntry(null, this.expireTime, this.updateTime).toMetaString());
        } catch (Throwable th) {
            Logger.logException("BulkCacheEntry", "bulk write err:" + this.id + ":", th);
        }
    }
}
