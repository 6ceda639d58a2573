/*
 * Keeps the open DialogPlus in a static field and orders dialogs by polling with a Handler every
 * 100 ms. show dismisses a dialog from the same context, and waitDialogDismiss polls until the
 * dismiss listener clears the field. show2 then creates and records the new dialog, passes it to
 * the caller's listener, and polls until it is not showing before calling show on it.
 */
package com.selmetia.selmetia.utils.dialog;

import android.os.Handler;

import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnDismissListener;

/**
 * Shows at most one dialog at a time: a dialog shown in the same context as the current one
 * dismisses it and waits until it is gone before showing.
 */

public class BaseDialog {

    private static DialogPlus dialog;

    public static void show(DialogPlusBuilder builder) {
        show(builder, null);
    }

    public static void show(DialogPlusBuilder builder, final OnCreatedListener listener) {
        // A dialog from another context is left open, and show2 simply overwrites the field.
        if (dialog != null && dialog.getHolderView().getContext() == builder.getContext()) {
            dialog.dismiss();
            waitDialogDismiss(builder, listener);
        } else
            show2(builder, listener);
    }

    private static void waitDialogDismiss(final DialogPlusBuilder builder, final OnCreatedListener listener) {
        // new Handler() binds to the calling thread's Looper, so these calls must come from a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null)
                    waitDialogDismiss(builder, listener);
                else
                    show2(builder, listener);
            }
        }, 100);
    }

    private static void show2(DialogPlusBuilder builder, final OnCreatedListener listener) {
        dialog = builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // The field is cleared only by the recorded dialog, so a late dismiss of an older
                // dialog cannot clear a newer one.
                if (BaseDialog.dialog == dialog)
                    BaseDialog.dialog = null;
            }
        }).create();
        if (listener != null)
            listener.onCreated(dialog);

        waitDialogDetachFromContext(dialog);
    }


    private static void waitDialogDetachFromContext(final DialogPlus dialog) {
        if (dialog.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitDialogDetachFromContext(dialog);
                }
            }, 100);
        } else
            dialog.show();
    }

    public interface OnCreatedListener {
        void onCreated(DialogPlus dialog);
    }






}
