/*
 * Two-level cache of API responses keyed by request URL: an in-process map whose entries expire
 * after ten idle minutes, and a Realm table that stores each response as Gson JSON. Every static
 * entry point except the private gc is synchronized on the class, so the map and the sweep clock
 * are read and written under one lock; gc runs only from inside toMemory. clear empties both
 * levels.
 */
package com.selmetia.selmetia.api;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.selmetia.selmetia.realm.Key;
import com.selmetia.selmetia.utils.DebugUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class APICache extends RealmObject {

	/**
	 * A sweep runs at most once per minute, and it drops any entry left unused for more than ten
	 * minutes.
	 */
	private static final int CLEAR_CYCLE = 60 * 1000;
	private static final int CACHE_TIME = 10 * 60 * 1000;

	@PrimaryKey @Key
	public String url;
	public String response;

	private static final Gson GSON = new Gson();
	private static HashMap<String, API.Response> cache = new HashMap<>();

	private static long nextClearTime = System.currentTimeMillis() + CLEAR_CYCLE;

	public APICache() {
	}

	private APICache(String url, String response) {
		this.response = response;
		this.url = url;
	}

	/**
	 * copyToRealmOrUpdate replaces any row that has the same url primary key; if the write or the
	 * commit throws, the finally block cancels the open transaction before closing the instance.
	 */
	static synchronized void toDisk(String url, final API.Response type) {
		if (url != null) {
			final Realm realm = Realm.getDefaultInstance();
			try {
				realm.beginTransaction();
				realm.copyToRealmOrUpdate(new APICache(url, GSON.toJson(type)));
				realm.commitTransaction();
			} finally {
				if (realm.isInTransaction()) {
					realm.cancelTransaction();
				}
				realm.close();
			}
		}
	}

	/**
	 * Returns null for a null url or a missing row; the stored JSON is parsed with the caller's
	 * Type, so generic response types keep their element types.
	 */
	@Nullable
	static synchronized <T extends API.Response> T fromDisk(final String url, final Type type) {
		if (url != null) {
			final Realm realm = Realm.getDefaultInstance();
			try {
				final APICache cached = realm.where(APICache.class).equalTo("url", url).findFirst();
				if (cached != null) {
					return GSON.fromJson(cached.response, type);
				}
			} finally {
				realm.close();
			}
		}
		return null;
	}

	/**
	 * Returns null for a null url or a miss; the unchecked cast trusts the caller to ask for the
	 * type that was stored under that URL.
	 */
	@Nullable
	static synchronized <T extends API.Response> T fromMemory(String url) {
		if (url != null) {
			final API.Response it = cache.get(url);
			if (it != null) {
				// A hit refreshes the timestamp, so an entry that is read at least once every ten
				// minutes is never swept.
				it.update = System.currentTimeMillis();
				//noinspection unchecked
				return (T) it;
			}
		}
		return null;
	}

	static synchronized void toMemory(String url, API.Response type) {
		if (url != null) {
			type.update = System.currentTimeMillis();
			cache.put(url, type);
		}
		// Sweeping is triggered only from here, even when url is null, so eviction moves forward
		// on writes and not on reads.
		gc();
	}

	private static void gc() {
		final long time = System.currentTimeMillis();
		if (time > nextClearTime) {
			DebugUtil.log("APICache#GC");
			final Iterator<Map.Entry<String, API.Response>> iterator = cache.entrySet().iterator();
			while (iterator.hasNext()) {
				final Map.Entry<String, API.Response> entry = iterator.next();
				// Example: an entry touched at 0 ms and swept at 660000 ms gives 660000 − 0 >
				// 600000, so it is removed.
				if (time - entry.getValue().update > CACHE_TIME) {
					DebugUtil.log("APICache#clear @ %s", entry.getKey());
					iterator.remove();
				}
			}
			nextClearTime = time + CLEAR_CYCLE;
		}
	}

	public static synchronized void clear() {
		cache.clear();
		final Realm realm = Realm.getDefaultInstance();
		try {
			realm.beginTransaction();
			realm.delete(APICache.class);
			realm.commitTransaction();
		} finally {
			if (realm.isInTransaction()) {
				realm.cancelTransaction();
			}
			realm.close();
		}
	}
}
