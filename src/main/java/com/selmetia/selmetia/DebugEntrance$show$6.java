/*
 * A dialog list row that labels itself with the title given at construction and, on a tap, copies
 * the session's push token to the clipboard.
 */
package com.selmetia.selmetia;

import android.widget.TextView;

import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.utils.SystemUtils;

import org.dranetix.openid.a;

/**
 * The debug menu row that copies the push ID of this device.
 */
public final class DebugEntrance$show$6 extends com.selmetia.selmetia.common.dialog.CommonBottomListDialog.Item {

    final String title;

    public DebugEntrance$show$6(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(TextView view) {
        view.setText(title);
    }

    @Override
    public void onClick(TextView view) {
        // The follow-up call runs only when copyToBoard returns true, so a failed copy passes with
        // no notice.
        if (SystemUtils.copyToBoard(view.getContext(), Session.sSession.getPushToken())) {
            a.show("已复制");
        }
    }
}
