package com.vivo.push.g;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto;

import component.utilities.android.DataIntent;

/**
 * Shared steps that many screens repeat: opening a screen, the progress and notice dialogs, a
 * bitmap request, a tracking event with one value, and the order fields that must be present.
 */
public final class c$$ExternalSyntheticOutline0 {

    private c$$ExternalSyntheticOutline0() {
    }

    /** Fails with the value as its message; the caller never goes on after it. */
    public static void m(Object message) {
        throw new IllegalStateException(String.valueOf(message));
    }

    /** A new progress dialog; the caller sets its fragment manager and flags. */
    public static CommonProgressDialog m(FragmentManager fragmentManager) {
        return new CommonProgressDialog();
    }

    /** Shows the dialog with the spinner shown or hidden, full or compact. */
    public static void m(CommonProgressDialog dialog, boolean progressVisible, boolean fullDialog) {
        dialog.setProgressVisible(progressVisible);
        dialog.setFullDialog(fullDialog);
        dialog.show();
    }

    /** Shows a CommonDialog holding the parcel under the tag. */
    public static void m(CommonDialog.Parcel parcel, FragmentManager fragmentManager, String tag) {
        CommonDialog dialog = new CommonDialog();
        DataIntent.post(dialog, parcel);
        dialog.show(fragmentManager, tag);
    }

    /** Glide's manager for the view. */
    public static RequestManager m(View view) {
        return Glide.with(view);
    }

    /** Loads the address as a bitmap. */
    public static RequestBuilder<Bitmap> m(RequestManager manager, String url) {
        return manager.asBitmap().load(url);
    }

    /** Sends the tracking event with one value under the key. */
    public static void m(int value, Fi fi, String key) {
        fi.data(key, value).commit();
    }

    /** Opens the screen of the class. */
    public static void m(Context context, Class<?> target) {
        context.startActivity(new Intent(context, target));
    }

    /** Whether the user's mini program is registered and released, so it can be shared. */
    public static boolean m(Session session) {
        return UserInfoExtKt.wechatAppStatus(session.getUserInfo()).isUsable();
    }

    /** The order's state; a missing state throws. */
    public static int m(OrderDto.OrderDetail order) {
        Integer state = order.getState();
        state.getClass();
        return state.intValue();
    }

    /** The order's id; a missing id throws. */
    public static int m$1(OrderDto.OrderDetail order) {
        Integer id = order.getId();
        id.getClass();
        return id.intValue();
    }
}
