/*
 * Builds one debug menu row from id: onCreate sets the row's label and onClick runs the matching
 * action, so both switches use the same id mapping. Any id outside 0 to 3 falls to the Android ID
 * row.
 */
package com.selmetia.selmetia;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.main.common.ImageSelectorActivity;
import com.selmetia.selmetia.utils.SystemUtils;

import org.dranetix.openid.a;

import io.socket.utf8.UTF8;

/**
 * One row of the debug menu opened from the about page. id picks the row: 0 opens the work
 * editor, 1 the image selector test flow, 2 to 4 copy the device token, the login token and the
 * Android ID.
 */
public final class DebugEntrance$show$1 extends com.selmetia.selmetia.common.dialog.CommonBottomListDialog.Item {

    /**
     * Used both to start the other screens and as the context for clipboard copies.
     */
    final FragmentActivity activity;
    final byte id;

    public DebugEntrance$show$1(FragmentActivity activity, byte id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onCreate(TextView view) {
        // Labels must stay in step with onClick. For example, id 3 shows the login token label,
        // and a click copies Session's token.
        switch (id) {
            case 0:
                view.setText("作品编辑");
                return;
            case 1:
                view.setText("图片选择");
                return;
            case 2:
                view.setText("复制设备 Token");
                return;
            case 3:
                view.setText("复制登录 Token");
                return;
            default:
                view.setText("复制 Android ID");
        }
    }

    @Override
    public void onClick(TextView view) {
        switch (id) {
            case 0:
                DebugEntrance.test(activity);
                return;
            case 1:
                ImageSelectorActivity.start(activity, new DebugSelectorParcel(activity));
                return;
            case 2:
                copy(Session.sSession.getDeviceToken());
                return;
            case 3:
                copy(Session.sSession.getToken());
                return;
            default:
                copy(UTF8.getAndroidID());
        }
    }

    /**
     * The confirmation toast appears only when copyToBoard reports success. On failure nothing is
     * shown.
     */
    void copy(String text) {
        if (SystemUtils.copyToBoard(activity, text)) {
            a.show("已复制");
        }
    }
}
