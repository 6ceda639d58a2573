/*
 * A dialog parcel whose commit callback shows a fixed success message through a.show and asks the
 * session to refresh user info. The image and remark passed in are not used, and both switch
 * branches do the same thing.
 */
package com.selmetia.selmetia.app.common;

import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.pages.user.info.dialog.UserInfoEditProfileWechatDialog;
import com.selmetia.selmetia.tools.network.upload.bean.BeanImage;

import org.dranetix.openid.a;

public final class ImageSortActivity$2 extends UserInfoEditProfileWechatDialog.Parcel {
    public final byte variant;

    public ImageSortActivity$2(String value, BeanImage image, boolean flag, byte variant) {
        super(value, image, flag);
        this.variant = variant;
    }

    @Override
    public final void onCommit(BeanImage image, String remark) {
        switch (this.variant) {
            case 0:
                a.show("保存成功");
                Session.sSession.updateUserInfo(null);
                return;
            default:
                a.show("保存成功");
                Session.sSession.updateUserInfo(null);
                return;
        }
    }
}
