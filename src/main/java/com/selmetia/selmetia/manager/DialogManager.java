package com.selmetia.selmetia.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialogs that the older screens share.
 */
public class DialogManager {

    /**
     * Asks before calling the number; on yes the dialer opens with it. Nothing happens for an empty
     * number.
     */
    public static void showDialDialog(final Context context, final String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("拨打电话 " + phone + " ?")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ignored) {
                        // no dialer on the device
                    }
                })
                .show();
    }
}
