package com.selmetia.selmetia.main.common.other;

import android.content.Context;
import android.content.Intent;

import com.selmetia.selmetia.pages.message.kll.KllActivity;

/**
 * 联系客服 for the older screens (settings, print, web pages and their JS bridge): opens the
 * in-app customer service chat, the same one the current web container's service button opens.
 */
public final class MeiQiaKeFu {

    private MeiQiaKeFu() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, KllActivity.class);
        // The JS bridge may hold an application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
