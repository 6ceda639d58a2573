// Stand-in for the Umeng social SDK's entry point (com.umeng.socialize.UMShareAPI).
// Sign-in answers at once with a plain local result of the fields the app reads;
// sharing goes through the system share sheet (ShareAction).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private final Context context;
    // Platforms signed in during this run.
    private final Set<SHARE_MEDIA> authorized = new HashSet<>();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI(context);
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    /**
     * Succeeds at once and synchronously, with no app switch or network, calling onStart then
     * onComplete with made-up values, where the SDK hands off to the platform app and answers
     * later.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.add(platform);
        if (listener == null) return;
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, result(platform));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.add(platform);
        if (listener == null) return;
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, result(platform));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
        if (listener == null) return;
        listener.onStart(platform);
        listener.onComplete(platform, UMAuthListener.ACTION_DELETE, new HashMap<String, String>());
    }

    public void doShare(Activity activity, ShareAction action, UMShareListener listener) {
        action.send(listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    // The plain sign-in result: the keys the app reads after a sign-in.
    private Map<String, String> result(SHARE_MEDIA platform) {
        // Every platform gets the same fixed name and empty avatar URLs, and each id is just the
        // platform name behind a prefix.
        String id = "local-" + platform.getName();
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("accessToken", id + "-token");
        data.put("access_token", id + "-token");
        data.put("name", "本机用户");
        data.put("iconurl", "");
        data.put("profile_image_url", "");
        return data;
    }
}
