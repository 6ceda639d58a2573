/*
 * Receives the UMeng callbacks for the two WeChat login steps of a WechatLoginHelper, and classId
 * chooses which step a listener serves. A listener with any id other than 0 handles the
 * authorization. When that completes, it asks the SDK for the WeChat platform info and passes the
 * helper's cached id-0 listener, which is created once and stored in mGetPlatformInfoListener. The
 * id-0 listener takes that result and sends the returned map, with the push token and
 * UTF8.getAndroidID(), to the account server's WeChat login. Error and cancel in either step
 * dismiss the helper's progress with a message.
 */
package com.selmetia.selmetia.app.start.init;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.base.js.OrderDetailObserver;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.socket.utf8.UTF8;

import java.util.Map;

public final class WechatLoginAuthListener implements UMAuthListener
{
    /**
     * Public because the observers further down the chain reach the helper's activity and mFrom
     * through it.
     */
    public final WechatLoginHelper owner;
    private final byte classId;

    public WechatLoginAuthListener(WechatLoginHelper host, byte id)
    {
        classId = id;
        owner = host;
    }

    @Override
    public final void onStart(SHARE_MEDIA platform)
    {
        // Neither step needs any work when it starts.
        switch (classId)
        {
            case 0:
                return;
        };
    }

    @Override
    public final void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data)
    {
        switch (classId)
        {
            case 0:
                WechatLoginHelper owner = this.owner;
                String mFrom = owner.mFrom;
                // A null map means no platform data came back, so the server is not called and the
                // progress is dismissed with a message.
                if (data != null)
                {
                    String token = com.selmetia.selmetia.base.application.Session.sSession.getPushToken();
                    String uuid = UTF8.getAndroidID();
                    com.selmetia.selmetia.api.Fi.with("微信授权登录").data("msg", "授权成功")
                            .data(data)
                            .data("page", mFrom)
                            .commit();
                    // The server's answer is observed on the main thread by an OrderDetailObserver
                    // built with this listener, the same map and id 5.
                    API.ask(com.selmetia.selmetia.api.server.Account.class).loginByWechat(token, uuid, 1, data,
                            "2", "4.3.7")
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new OrderDetailObserver(this, data, (byte)5));
                } else
                {
                    owner.dismissProgressController("无法获取登录信息");
                    com.selmetia.selmetia.api.Fi.with("微信授权登录失败")
                            .data("error", "无法获取微信数据")
                            .data("page", mFrom)
                            .commit();
                }
                return;
        }
        // Reached by every id except 0, that is, the authorization step.
        WechatLoginHelper owner = this.owner;
        WechatLoginAuthListener mGetPlatformInfoListener = owner.mGetPlatformInfoListener;
        // Repeated logins through the same helper reuse one id-0 listener instead of creating a
        // new one each time.
        if (mGetPlatformInfoListener == null)
        {
            mGetPlatformInfoListener = owner.mGetPlatformInfoListener = new com.selmetia.selmetia.app.start.init.WechatLoginAuthListener(owner, (byte)0);
        }
        // The profile result arrives in the id-0 branch of onComplete above.
        owner.mUMShareAPI.getPlatformInfo(owner.mActivity, SHARE_MEDIA.WEIXIN, mGetPlatformInfoListener);
    }

    @Override
    public final void onError(SHARE_MEDIA platform, int action, Throwable msg)
    {
        switch (classId)
        {
            // The error label ends in 1 for the platform-info step and in 2 for the authorization
            // step; that label is the only difference between the two branches.
            case 0:
                WechatLoginHelper owner = this.owner;
                owner.dismissProgressController("授权失败");
                String error = msg.toString();
                com.selmetia.selmetia.api.Fi.with("微信授权登录失败")
                        .data("error", "授权失败1")
                        .data("msg", error)
                        .data("page", owner.mFrom)
                        .commit();
                return;
        }
        WechatLoginHelper owner = this.owner;
        owner.dismissProgressController("授权失败");
        String error = msg.toString();
        com.selmetia.selmetia.api.Fi.with("微信授权登录失败")
                .data("error", "授权失败2")
                .data("msg", error)
                .data("page", owner.mFrom)
                .commit();
    }

    @Override
    public final void onCancel(SHARE_MEDIA platform, int action)
    {
        switch (classId)
        {
            // As in onError, the label suffix 1 or 2 tells which step was cancelled.
            case 0:
                WechatLoginHelper owner = this.owner;
                owner.dismissProgressController("授权取消");
                com.selmetia.selmetia.api.Fi.with("微信授权登录失败")
                        .data("error", "授权取消1")
                        .data("page", owner.mFrom)
                        .commit();
                return;
        }
        WechatLoginHelper owner = this.owner;
        owner.dismissProgressController("授权取消");
        com.selmetia.selmetia.api.Fi.with("微信授权登录失败")
                .data("error", "授权取消2")
                .data("page", owner.mFrom)
                .commit();
    }
}
