/*
 * Reacts to the camera-permission request that comes before scanning, choosing the follow-up by
 * classId. With classId 0 it opens CaptureActivity with TYPE 525 and sends the returned text to
 * CaptureConfirmActivity when it matches BuiltinQrTool.QR_REGEX, and to CaptureResultActivity
 * otherwise. Any other classId sends the text to scanCreateWork. The text is read from the bundle
 * that CaptureActivityHandler puts under the result extra.
 */
package com.selmetia.selmetia.app.common.qrcode.utils;

import android.app.Activity;
import android.content.Intent;

import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Other;
import com.selmetia.selmetia.app.common.qrcode.CaptureActivity;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$10;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.tools.builtin.misc.BuiltinQrTool;
import com.selmetia.selmetia.tools.permission.RequestPermissionsListener;

import component.utilities.android.DataIntent;

import android.os.BaseBundle;

import org.dranetix.openid.a;

public final class CaptureConfirmPermissionListener implements RequestPermissionsListener {
    // The main screen, or the work manage screen's "+" menu
    public final SelmeTiaActivity activity;
    /**
     * 0 selects the login-confirm flow; every other value selects the work-creation flow.
     */
    public final byte classId;

    public CaptureConfirmPermissionListener(SelmeTiaActivity activity, byte b) {
        this.classId = b;
        this.activity = activity;
    }

    @Override
    public final void onPermissionsGranted() {
        switch (classId) {
            case 0:
                Intent intent = new Intent(activity, CaptureActivity.class);
                intent.putExtra("TYPE", 525);
                activity.startActivityForResult(intent, (resultCode, data)
                        -> {
                    // A cancelled scan or missing data does nothing; the text is read from the
                    // result key of the result bundle.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        BaseBundle res = data.getBundleExtra("result");

                        if (res != null) {
                            String qrResult = res.getString("result");
                            if (qrResult != null && BuiltinQrTool.QR_REGEX.matches(qrResult)) {
                                CaptureConfirmActivity.Parcel parcel = new CaptureConfirmActivity.Parcel();
                                parcel.qrcode_decode = qrResult;
                                // The parcel is posted through DataIntent, the channel that
                                // CaptureConfirmActivity.onDataReceived listens on.
                                activity.startActivity(DataIntent.post(activity, CaptureConfirmActivity.class, parcel));
                            } else {
                                // Text that does not match the pattern goes to the result screen
                                // with an empty parcel.
                                CaptureResultActivity.Parcel parcel = new CaptureResultActivity.Parcel();
                                activity.startActivity(DataIntent.post(activity, CaptureResultActivity.class, parcel));
                            }
                        }
                    }
                });
                break;
            default:
                activity.startActivityForResult(new Intent(activity, CaptureActivity.class), (resultCode, data)
                        -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        BaseBundle res = data.getBundleExtra("result");
                        if (res != null) {
                            String qrResult = res.getString("result");
                            if (qrResult != null) {
                                // The work-creation request carries only the scanned text and the
                                // session token; the response goes to the
                                // TeamAccountEditActivity$10 subscriber built with the activity
                                // and code 29.
                                API.ask(Other.class).scanCreateWork(qrResult, Session.sSession.getToken())
                                        .subscribe(new TeamAccountEditActivity$10(activity, (byte) 29));
                            }
                        }
                    }
                });
        }
    }

    @Override
    public final void onPermissionsRefused() {
        switch (classId) {
            case 0:
                // Both classId branches show the same camera-permission warning.
                a.showWarn("操作需要扫描二维码，请授予示例应用相机权限");
                break;
            default:
                a.showWarn("操作需要扫描二维码，请授予示例应用相机权限");
        }
    }
}
