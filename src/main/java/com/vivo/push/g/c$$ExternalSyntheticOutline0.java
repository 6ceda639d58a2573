package com.vivo.push.g;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
<<<<<<< HEAD
import android.widget.ImageView;
=======
import android.view.View;
>>>>>>> p1c

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
<<<<<<< HEAD
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppStatus;
=======
import com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt;
>>>>>>> p1c
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto;

import component.utilities.android.DataIntent;

/**
<<<<<<< HEAD
 * Short steps that many screens repeat: progress and notice dialogs, bitmap loads, event fields,
 * starting a screen, the mini program check and the order state.
=======
 * Shared steps that many screens repeat: opening a screen, the progress and notice dialogs, a
 * bitmap request, a tracking event with one value, and the order fields that must be present.
>>>>>>> p1c
 */
public final class c$$ExternalSyntheticOutline0 {

    private c$$ExternalSyntheticOutline0() {
    }

<<<<<<< HEAD
    /** A progress dialog for the manager; the caller sets it up and shows it. */
    public static CommonProgressDialog m(FragmentManager manager) {
        CommonProgressDialog dialog = new CommonProgressDialog();
        dialog.setDefFragmentManager(manager);
        return dialog;
    }

    /** Shows the progress dialog with or without its progress bar, full or small. */
=======
    /** Fails with the value as its message; the caller never goes on after it. */
    public static void m(Object message) {
        throw new IllegalStateException(String.valueOf(message));
    }

    /** A new progress dialog; the caller sets its fragment manager and flags. */
    public static CommonProgressDialog m(FragmentManager fragmentManager) {
        return new CommonProgressDialog();
    }

    /** Shows the dialog with the spinner shown or hidden, full or compact. */
>>>>>>> p1c
    public static void m(CommonProgressDialog dialog, boolean progressVisible, boolean fullDialog) {
        dialog.setProgressVisible(progressVisible);
        dialog.setFullDialog(fullDialog);
        dialog.showDialog();
    }

<<<<<<< HEAD
    /** Shows a notice dialog with the parcel. */
    public static void m(CommonDialog.Parcel parcel, FragmentManager manager, String tag) {
        CommonDialog dialog = new CommonDialog();
        DataIntent.post(dialog, parcel);
        dialog.show(manager, tag);
    }

    public static RequestManager m(ImageView view) {
        return Glide.with(view);
    }

    /** The image at url, loaded as a bitmap. */
=======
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
>>>>>>> p1c
    public static RequestBuilder<Bitmap> m(RequestManager manager, String url) {
        return manager.asBitmap().load(url);
    }

<<<<<<< HEAD
    /** Records the event with the id under key. */
    public static void m(int id, Fi fi, String key) {
        fi.data(key, id).commit();
    }

    public static void m(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    /** Whether the user's mini program is registered. */
    public static boolean m(Session session) {
        return com.selmetia.selmetia.tools.builtin.user.ext.UserInfoExtKt.wechatAppStatus(session.getUserInfo()) != WechatAppStatus.Unregistered;
    }

    /** The order's state, e.g. 3100 and above once it is closed. */
    public static int m(OrderDto.OrderDetail order) {
        return order.getState();
=======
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
>>>>>>> p1c
    }
}
