/*
 * Ends the WeChat login once the server answers. On success it records the event with the helper's
 * mFrom and calls ParseQS.start with the helper's activity. It then adds the current account to
 * AccountStore and finishes that activity. On failure it records the error text and passes it to
 * a.show. Id 0 and every other id run the same code.
 */
package com.selmetia.selmetia.app.start.init;

import com.selmetia.selmetia.api.bean.UserInfo;
import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.base.application.store.AccountStore;
import com.selmetia.selmetia.base.js.OrderDetailObserver;

import org.dranetix.openid.a;

public final class WechatUserInfoObserver extends APIObserver
{
    /**
     * The helper is reached by casting outer.getMsg() to WechatLoginAuthListener, so this observer
     * must be given one that holds such a listener, or every callback throws ClassCastException.
     */
    private final OrderDetailObserver outer;
    private final byte classId;

    public WechatUserInfoObserver(OrderDetailObserver outerObject, byte id)
    {
        classId = id;
        outer = outerObject;
    }

    @Override
    public final void onSuccess(Object data)
    {
        switch (classId)
        {
            case 0:
                UserInfo result = (UserInfo)data;
                com.selmetia.selmetia.api.Fi.with("微信授权登录")
                        .data("msg", "获取用户信息成功")
                        .data("page", ((com.selmetia.selmetia.app.start.init.WechatLoginAuthListener)outer.getMsg()).owner.mFrom)
                        .commit();
                WechatLoginHelper owner = ((com.selmetia.selmetia.app.start.init.WechatLoginAuthListener)outer.getMsg()).owner;
                io.socket.parseqs.ParseQS.start(owner.mActivity);
                // The same tag string is passed as both arguments. The account is stored before
                // the activity is finished, so the store is already updated when the login screen
                // closes.
                AccountStore.getInstance().add(AccountStore.Account.getCurrentAccountInfo("WECHAT_LOGIN_TAG", "WECHAT_LOGIN_TAG"));
                owner.mActivity.finish();
                return;
        }
        UserInfo result = (UserInfo)data;
        com.selmetia.selmetia.api.Fi.with("微信授权登录")
                .data("msg", "获取用户信息成功")
                .data("page", ((com.selmetia.selmetia.app.start.init.WechatLoginAuthListener)outer.getMsg()).owner.mFrom)
                .commit();
        WechatLoginHelper owner = ((com.selmetia.selmetia.app.start.init.WechatLoginAuthListener)outer.getMsg()).owner;
        io.socket.parseqs.ParseQS.start(owner.mActivity);
        AccountStore.getInstance().add(AccountStore.Account.getCurrentAccountInfo("WECHAT_LOGIN_TAG", "WECHAT_LOGIN_TAG"));
        // Only the helper's activity is finished; the listener and helper fields are not cleared
        // here.
        owner.mActivity.finish();
    }

    @Override
    public final void onFailure(String errorMsg)
    {
        // Both branches record the failure first and then hand the raw error text to a.show.
        switch (classId)
        {
            case 0:
                com.selmetia.selmetia.api.Fi.with("微信授权登录失败")
                        .data("error", "获取用户信息失败")
                        .data("msg", errorMsg)
                        .data("page", ((com.selmetia.selmetia.app.start.init.WechatLoginAuthListener)outer.getMsg()).owner.mFrom)
                        .commit();
                a.show(errorMsg);
                return;
        }
        com.selmetia.selmetia.api.Fi.with("微信授权登录失败")
                .data("error", "获取用户信息失败")
                .data("msg", errorMsg)
                .data("page", ((com.selmetia.selmetia.app.start.init.WechatLoginAuthListener)outer.getMsg()).owner.mFrom)
                .commit();
        a.show(errorMsg);
    }

    @Override
    public final boolean discarded() {
        // The answer comes only from the helper's isOverdue(), read through the same cast as the
        // other callbacks; classId makes no difference.
        switch (classId)
        {
            case 0:
                return ((com.selmetia.selmetia.app.start.init.WechatLoginAuthListener)outer.getMsg()).owner.isOverdue();
        };
        return ((com.selmetia.selmetia.app.start.init.WechatLoginAuthListener)outer.getMsg()).owner.isOverdue();
    }
}
