/*
 * Base for data collectors. A collect call builds a CollectRequest for the collector's tag and
 * hands it to TaskExecutor, either at once or after a delay that CollectPolicy derives from the
 * tag's mode and interval. Static helpers keep the last report and business times per tag in
 * preferences.
 */
package cn.jiguang.commons.bluetooth;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class Collector {
    /**
     * Hook called after collection; the default does nothing.
     */
    public void onCollectDone(boolean isCollectAllType, JSONObject extra) {
    }

    public abstract void setEnabled(boolean enabled);

    public abstract String getTag();

    /**
     * Any failure while building or scheduling is logged at debug level and dropped, so collection
     * is silently skipped.
     */
    private void scheduleCollect(CollectType collectType, boolean forced, JSONObject extra) {
        try {
            String tag = getTag();
            scheduleTask(tag, collectType, buildTask(tag, forced, extra));
        } catch (Throwable th) {
            Logger.debug("JCommon", "schedule collect failed, err:" + th);
        }
    }

    private void scheduleTask(String tag, CollectType collectType, Runnable runnable) {
        try {
            int mode = CollectPolicy.getInstance().getMode(tag);
            long interval = CollectPolicy.getInstance().getInterval(tag);
            long delay = CollectPolicy.getInstance().getDelay(tag, mode, interval);
            // A delay of zero or less submits at once; a positive delay wraps the request in a
            // CollectTask scheduled in milliseconds.
            if (delay <= 0) {
                TaskExecutor.getInstance().submit(runnable, collectType);
            } else {
                TaskExecutor executor = TaskExecutor.getInstance();
                Runnable collectTask = new CollectTask(this, runnable, collectType);
                executor.schedule(collectTask, delay, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable th) {
            Logger.debug("JCommon", "schedule task failed, tag:" + tag + ", err:" + th);
        }
    }

    private CollectRequest buildTask(String tag, boolean forced, JSONObject extra) {
        return new CollectRequest(this, tag, extra, forced);
    }

    /**
     * Not forced and without extra data.
     */
    public final void collect(CollectType collectType) {
        scheduleCollect(collectType, false, null);
    }

    public final void collectForced(CollectType collectType) {
        scheduleCollect(collectType, true, null);
    }

    /**
     * Always forced, and carries extra data through to the request.
     */
    public final void collectWithExtra(CollectType collectType, JSONObject extra) {
        scheduleCollect(collectType, true, extra);
    }

    /**
     * Stored under the tag plus "_rlt" as the current time in milliseconds.
     */
    public static void setLastReportTime(String tag) {
        try {
            PreferenceStore.getInstance().putLong(tag + "_rlt", System.currentTimeMillis());
        } catch (Throwable th) {
            Logger.debug("JCommon", "set last report time failed: " + th);
        }
    }

    /**
     * Returns 0 when no time was ever recorded or when reading fails.
     */
    public static long getLastReportTime(String tag) {
        long time = 0;
        try {
            time = PreferenceStore.getInstance().getLong(tag + "_rlt", 0);
        } catch (Throwable th) {
            Logger.debug("JCommon", "get last report time failed: " + th);
        }
        return time;
    }

    /**
     * Stored under the tag plus "_blt", kept apart from the report time.
     */
    public static void recordBizTime(String tag) {
        try {
            PreferenceStore.getInstance().putLong(tag + "_blt", System.currentTimeMillis());
        } catch (Throwable th) {
            Logger.debug("JCommon", "record biz time failed: " + th);
        }
    }

    public static long getLastBizTime(String tag) {
        long time = 0;
        try {
            time = PreferenceStore.getInstance().getLong(tag + "_blt", 0);
        } catch (Throwable th) {
            Logger.debug("JCommon", "get last biz time failed: " + th);
        }
        return time;
    }
}
