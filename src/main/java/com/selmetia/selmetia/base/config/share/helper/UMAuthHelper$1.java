/*
 * Receives the outcome of a Umeng platform authorization. On success it chains a platform
 * user-info request for the same media. A cancel dismisses the progress dialog stored in the
 * callback's directory field, and an error is passed to the callback's onError. The constructor
 * captures the API and activity so that onComplete can issue that follow-up request.
 */
package com.selmetia.selmetia.base.config.share.helper;

import android.app.Activity;

import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.pages.user.info.UserInfoActivity14;
import com.qiniu.android.http.dns.DnsCacheFile;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public final class UMAuthHelper$1 implements UMAuthListener {

    public final UMShareAPI umShareAPI;

    public final Activity activity;

    public final DnsCacheFile callback;

    public UMAuthHelper$1(UMShareAPI umShareAPI, Activity activity, DnsCacheFile callback) {
        this.umShareAPI = umShareAPI;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onCancel(SHARE_MEDIA share_media, int i) {
        ((CommonProgressDialog)this.callback.directory).dismiss();
    }

    @Override
    public final void onComplete(SHARE_MEDIA share_media, int i, Map map) {
        // The new listener wraps the same callback, so it receives the profile result. The
        // authorization data map is ignored.
        UserInfoActivity14 listener = new UserInfoActivity14(this.callback,(byte) 1);
        this.umShareAPI.getPlatformInfo(this.activity, share_media, listener);
    }

    @Override
    public final void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        this.callback.onError(throwable);
    }

    @Override
    public final void onStart(SHARE_MEDIA share_media) {

    }
}
