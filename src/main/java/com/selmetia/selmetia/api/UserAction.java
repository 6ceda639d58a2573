package com.selmetia.selmetia.api;

/**
 * Records a user action as a tracking event, with optional key/value pairs, e.g.
 * add("【作品详情】点击编辑作品", "work_id", 42).
 */
public final class UserAction {

    private UserAction() {
    }

    public static void add(String event, Object... keyValues) {
        Fi fi = Fi.with(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            fi.data(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        fi.commit();
    }
}
