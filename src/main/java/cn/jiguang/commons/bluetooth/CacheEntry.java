package cn.jiguang.commons.bluetooth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cache entry: a value with its lifetime (expireTime, in milliseconds) and the time it was stored
 * (updateTime). Stored in preferences as JSON: "e" and "u", plus "v" (the value's text) in the
 * storage form.
 */
public class CacheEntry {
    public Object value;
    public long expireTime;
    public long updateTime;

    public CacheEntry(Object value, long expireTime, long updateTime) {
        update(value, expireTime, updateTime);
    }

    public void update(Object value, long expireTime, long updateTime) {
        this.value = value;
        this.expireTime = expireTime;
        this.updateTime = updateTime;
    }

    public Object getValue() {
        return this.value;
    }

    /** Valid until expireTime milliseconds after updateTime. */
    public boolean isValid() {
        return System.currentTimeMillis() - this.updateTime < this.expireTime;
    }

    /** The times only. */
    public String toMetaString() {
        try {
            return new JSONObject().put("e", this.expireTime).put("u", this.updateTime).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The times and the value's text. */
    public String toStorageString() {
        try {
            JSONObject json = new JSONObject().put("e", this.expireTime).put("u", this.updateTime);
            if (this.value != null) {
                json.put("v", String.valueOf(this.value));
            }
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Reads either form back; the value is null for the meta form. Unparsable text gives null. */
    public static CacheEntry parse(String stored) {
        try {
            JSONObject json = new JSONObject(stored);
            return new CacheEntry(json.has("v") ? json.getString("v") : null, json.getLong("e"), json.getLong("u"));
        } catch (JSONException e) {
            return null;
        }
    }
}
