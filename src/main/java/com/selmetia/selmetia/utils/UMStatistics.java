/*
 * Sends Umeng analytics events named click or share. Each event carries an attribute map whose
 * first entry has the caller's source name as its key and the given value, followed by any extra
 * key-value pairs.
 */
package com.selmetia.selmetia.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class UMStatistics {

    public final Context context;
    public final String from;

    public UMStatistics(Context context, String from) {
        this.context = context;
        this.from = from;
    }

    public final void click(String value, Object... keyValue) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(from, value);
        // Pairs are read two at a time and a trailing unpaired item is dropped, so for (a, 1, b)
        // only a=1 is added; a key equal to from replaces the first entry.
        for (int i = 0; i + 1 < keyValue.length; i += 2) {
            attributes.put(keyValue[i].toString(), keyValue[i + 1].toString());
        }
        MobclickAgent.onEvent(context, "click", attributes);
    }

    /**
     * Records a share, with the same pairs as click.
     */
    public final void share(String value, Object... keyValue) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(from, value);
        for (int i = 0; i + 1 < keyValue.length; i += 2) {
            attributes.put(keyValue[i].toString(), keyValue[i + 1].toString());
        }
        MobclickAgent.onEvent(context, "share", attributes);
    }
}
