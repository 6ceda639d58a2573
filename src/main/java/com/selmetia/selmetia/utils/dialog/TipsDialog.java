/*
 * Static helpers for showing tip dialogs. Two show overloads build a DialogPlus around a content
 * view and pass the builder to BaseDialog.show, and the vip helpers fill in a layout and go
 * through the first of them. The show(Context, View) and hide pair works apart from those: it
 * manages one plain Dialog kept in a static field, so only the latest such dialog is tracked and
 * hide affects only that one. TipsOnClickListener lets a caller see the inflated view, decide per
 * view id whether a click closes the dialog, and receive the click after it closes.
 */
package com.selmetia.selmetia.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.app.common.ui.activity.MyVipActivity;
import com.selmetia.selmetia.ui.activity.ShareAppActivity;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.utils.DisplayUtils;

public class TipsDialog {

    /**
     * Holds only the dialog made by show(Context, View). hide() and the next call of that method
     * read it, and hide() sets it back to null.
     */
    private static Dialog dialog;

    /**
     * With a null listener every reported click closes the dialog. With a listener, a click on a
     * view without an id (-1) is ignored. A click on any other view closes the dialog only when
     * dismiss(id) returns true, and the default TipsOnClickListener returns true for every id.
     */
    public static void show(View view, final TipsOnClickListener listener) {

        DialogPlusBuilder builder = DialogPlus.newDialog(view.getContext());
        builder.setInAnimation(R.anim.dialog_fade_down);
        builder.setContentHolder(new ViewHolder(view));
        builder.setGravity(Gravity.CENTER);
        builder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                // Clicks are only delivered to the listener when they dismiss the dialog
                if (listener == null || (view.getId() != -1 && listener.dismiss(view.getId()))) {
                    // The dialog is dismissed before onClick runs, so anything the listener opens
                    // comes after this dialog is asked to close.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(view.getId());
                    }
                }
            }
        });
        BaseDialog.show(builder);
    }

    /**
     * Fills the tips layout with two string resources and sizes its root from DisplayUtils.width
     * and height. Every click the DialogPlus reports closes it.
     */
    public static void show(Context context, @StringRes int resTitle, @StringRes int resContent) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(context.getString(resTitle));
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(context.getString(resContent));

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtils.width, DisplayUtils.height);
        contentView.setLayoutParams(layoutParams);

        DialogPlusBuilder builder = DialogPlus.newDialog(contentView.getContext());
        builder.setInAnimation(R.anim.dialog_scale_in);
        builder.setOutAnimation(R.anim.dialog_scale_out);
        builder.setContentHolder(new ViewHolder(contentView));
        builder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                dialog.dismiss();
            }
        });
        BaseDialog.show(builder);
    }

    /**
     * A dialog from an earlier call is dismissed before the field is replaced, so only the newest
     * one is kept. A tap on the passed view, or a cancel, ends in hide(), which dismisses the
     * dialog and clears the field.
     */
    public static void show(Context context, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        dialog = new Dialog(context, R.style.dialog_fade);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hide();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when the field is already null, so extra calls after the dialog has closed have
     * no effect.
     */
    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Same as the four-argument form, but with no caller listener.
     */
    public static void vip(final Context context, String btn, String msg) {
        vip(context, btn, msg, null);
    }

    /**
     * Inflates the VIP prompt and lets the caller adjust it through onViewCreated before the icon
     * and both texts are set. It then shows the prompt through show(View, listener).
     */
    public static void vip(final Context context, String btn, String msg, @Nullable final TipsOnClickListener listener) {
        final View root = LayoutInflater.from(context).inflate(R.layout.dialog_none_vip, null);
        if (listener != null) {
            listener.onViewCreated(root);
        }
        IconFontUtil.font2Icon(root.findViewById(R.id.icon_close));
        ((TextView) root.findViewById(R.id.tv_msg)).setText(msg);
        ((TextView) root.findViewById(R.id.tv_btn)).setText(btn);
        // Only the four ids listed in dismiss close the dialog, and the caller's own dismiss() is
        // never asked, so the caller's onClick receives only those ids. For example, a tap on
        // tv_btn closes the dialog, starts MyVipActivity with the fixed address and 0, then
        // forwards tv_btn to the caller. A tap on tv_msg does nothing.
        TipsDialog.show(root, new TipsOnClickListener() {
            @Override
            public void onClick(int viewId) {
                switch (viewId) {
                    case R.id.tv_btn:
                        MyVipActivity.start(context, "https://inner.app.example/vip/v2/center?" + MyApplication.getWebUrlEnd(), 0);
                        break;
                    case R.id.tv_invite:
                        ShareAppActivity.start(context);
                        break;
                    default:
                        break;
                }
                if (listener != null) {
                    listener.onClick(viewId);
                }
            }

            @Override
            public boolean dismiss(int id) {
                switch (id) {
                    case R.id.background:
                    case R.id.tv_btn:
                    case R.id.tv_invite:
                    case R.id.icon_close:
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Every hook has a default: onViewCreated and onClick do nothing, and dismiss returns true, so
     * a subclass overrides only what it needs.
     */
    public static abstract class TipsOnClickListener {

        public void onViewCreated(View contentView) {

        }

        public void onClick(int id) {

        }

        public boolean dismiss(int id) {
            return true;
        }
    }
}
