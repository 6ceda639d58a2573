/*
 * Shows a WeChat-binding screen whose only added behavior is a toolbar share icon. Tapping the
 * icon logs a user action and opens a share dialog with a fixed title, text, logo image and link,
 * and the link carries the current user's id.
 */
package com.selmetia.selmetia.main.todo.task;

import android.content.Context;
import android.content.Intent;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.base.PBActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.utils.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

@Layout(R.layout.activity_bind_wx)
@Title("绑定微信")
public class BindWxActivity extends PBActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindWxActivity.class));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 1 must match the case in onOptionsItemSelected; changing one without the other
        // leaves the icon doing nothing.
        menu.addIcon(1, R.string.icon_share);
    }

    @Override
    public boolean onOptionsItemSelected(int id) {
        switch (id) {
            case 1:
                UserAction.add("【绑定微信服务】任务点击分享按钮");
                // Every getter ignores its SHARE_MEDIA argument, so each platform receives the
                // same title, text, image and link.
                ShareDialog.show(this, new ShareDialog.ShareBean() {
                    @Override
                    public int getShareMedia() {
                        return 3;
                    }

                    @Override
                    public String getTitle(SHARE_MEDIA type) {
                        return "关注拾光盒子摄影师端微信服务号";
                    }

                    @Override
                    public String getText(SHARE_MEDIA type) {
                        return "点击进入关注拾光盒子摄影师端微信服务号";
                    }

                    @Override
                    public UMImage getMedia(SHARE_MEDIA type) {
                        return new UMImage(BindWxActivity.this, R.drawable.icon_logo_white);
                    }

                    @Override
                    public String getUrl(SHARE_MEDIA type) {
                        // The id is read from MyApplication.getUserDetails() each time the link is
                        // requested, not captured when the menu was built.
                        return "https://inner.app.example/bindWechat?id=" + MyApplication.getUserDetails().getId();
                    }
                });
                // Returning true marks the click as handled; any other id falls through to the
                // base class.
                return true;
            default:
                return super.onOptionsItemSelected(id);
        }
    }

}
