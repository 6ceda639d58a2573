package com.selmetia.selmetia.app.workbench.user;

import android.app.Activity;

import com.selmetia.selmetia.api.observer.APIObserver;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;

import org.dranetix.openid.a;

/**
 * Answer to a profile change (User.modifyUserInfo) saved from a settings screen: once the server
 * has it, the session reloads the user info and the screen closes.
 */
public final class DomainActivity$SaveOrModify extends SelmeTiaActivity.LoadingActivityObserver<Object> {
    public final Activity screen;

    public DomainActivity$SaveOrModify(SelmeTiaActivity activity, Activity screen) {
        super(activity);
        this.screen = screen;
    }

    @Override
    public void onSuccess(Object value) {
        a.show("保存成功");
        // The screens read the saved values back from the session's user info.
        Session.sSession.updateUserInfo(new APIObserver<Object>() {
        });
        screen.finish();
    }
}
