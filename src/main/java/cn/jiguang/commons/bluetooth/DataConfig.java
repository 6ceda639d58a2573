/*
 * Holds the collection and report settings for one config id, including the cache lifetime that
 * CacheManager reads through getExpiredTime. It serializes to JSON with short keys.
 */
package cn.jiguang.commons.bluetooth;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataConfig {
    private int backgroundState;
    private int configId;
    private long coolStartCollectDelay;
    private long collectInterval;
    private long expiredTime;
    private int methodFreq;
    private long registerProtectionTime;
    private long reportDelay;
    private long reportInterval;
    private int collectCount;

    public final int getConfigId() {
        return this.configId;
    }

    public final void setConfigId(int configId) {
        this.configId = configId;
    }

    /**
     * Like the other int setters, this widens the value to a long field.
     */
    public final void setCoolStartCollectDelay(int coolStartCollectDelay) {
        this.coolStartCollectDelay = (long)coolStartCollectDelay;
    }

    public final void setReportDelay(int reportDelay) {
        this.reportDelay = (long)reportDelay;
    }

    public final void setCollectInterval(int collectInterval) {
        this.collectInterval = (long)collectInterval;
    }

    public final void setReportInterval(int reportInterval) {
        this.reportInterval = (long)reportInterval;
    }

    public final void setBackgroundState(int backgroundState) {
        this.backgroundState = backgroundState;
    }

    public final void setMethodFreq(int methodFreq) {
        this.methodFreq = methodFreq;
    }

    public final void setRegisterProtectionTime(long registerProtectionTime) {
        this.registerProtectionTime = registerProtectionTime;
    }

    /**
     * CacheManager uses this value only when it is 0 or more; a negative value means the default
     * lifetime applies.
     */
    public final void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public final int getBackgroundState() {
        return this.backgroundState;
    }

    public final int getMethodFreq() {
        return this.methodFreq;
    }

    public final long getExpiredTime() {
        return this.expiredTime;
    }

    /**
     * Returns null if any put throws JSONException.
     */
    public final JSONObject toJson() {
        try {
            // Key mapping: ci configId, sc coolStartCollectDelay, sr reportDelay, bc
            // collectInterval, br reportInterval, bg backgroundState, md methodFreq, rp
            // registerProtectionTime, de expiredTime, scc collectCount.
            return new JSONObject().put("ci", this.configId).put("sc", this.coolStartCollectDelay).put("sr", this.reportDelay).put("bc", this.collectInterval).put("br", this.reportInterval).put("bg", this.backgroundState).put("md", this.methodFreq).put("rp", this.registerProtectionTime).put("de", this.expiredTime).put("scc", this.collectCount);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final String toString() {
        return "JDataConfig{id=" + this.configId + ", coolStartCollectDelay=" + this.coolStartCollectDelay + ", reportDelay=" + this.reportDelay + ", collectInterval=" + this.collectInterval + ", reportInterval=" + this.reportInterval + ", backgroundState=" + this.backgroundState + ", methodFreq=" + this.methodFreq + ", registerProtectionTime=" + this.registerProtectionTime + ", expiredTime=" + this.expiredTime + ", collectCount=" + this.collectCount + '}';
    }

    public final void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public final long getCoolStartCollectDelay() {
        return this.coolStartCollectDelay;
    }

    public final long getReportInterval() {
        return this.reportInterval;
    }

    public final long getCollectInterval() {
        return this.collectInterval;
    }

    public final long getRegisterProtectionTime() {
        return this.registerProtectionTime;
    }

    /**
     * Stored as an int and widened to long on return.
     */
    public final long getCollectCount() {
        return (long) this.collectCount;
    }
}
