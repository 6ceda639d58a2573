package com.vivo.push.g;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.selmetia.selmetia.api.Fi;
import com.selmetia.selmetia.base.application.Session;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.common.dialog.CommonProgressDialog;
import com.selmetia.selmetia.tools.builtin.user.ext.WechatAppStatus;
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto;

import component.utilities.android.DataIntent;

/**
 * Short steps that many screens repeat: progress and notice dialogs, bitmap loads, event fields,
 * starting a screen, the mini program check and the order state.
 */
public final class c$$ExternalSyntheticOutline0 {

    private c$$ExternalSyntheticOutline0() {
    }

    /** A progress dialog for the manager; the caller sets it up and shows it. */
    public static CommonProgressDialog m(FragmentManager manager) {
        CommonProgressDialog dialog = new CommonProgressDialog();
        dialog.setDefFragmentManager(manager);
        return dialog;
    }

    /** Shows the progress dialog with or without its progress bar, full or small. */
    public static void m(CommonProgressDialog dialog, boolean progressVisible, boolean fullDialog) {
        dialog.setProgressVisible(progressVisible);
        dialog.setFullDialog(fullDialog);
        dialog.showDialog();
    }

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
    public static RequestBuilder<Bitmap> m(RequestManager manager, String url) {
        return manager.asBitmap().load(url);
    }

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
    }
}
