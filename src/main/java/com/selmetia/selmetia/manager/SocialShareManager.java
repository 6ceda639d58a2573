/*
 * Holds one shared instance, created on first request.
 */
package com.selmetia.selmetia.manager;

/**
 * 社会化分享与授权的入口，分享或授权前先取一次实例。
 */
public class SocialShareManager {

    private static volatile SocialShareManager sInstance;

    private SocialShareManager() {
    }

    /**
     * Double-checked locking on a volatile field gives every caller the same instance.
     */
    public static SocialShareManager getInstance() {
        if (sInstance == null) {
            synchronized (SocialShareManager.class) {
                if (sInstance == null) {
                    sInstance = new SocialShareManager();
                }
            }
        }
        return sInstance;
    }
}
