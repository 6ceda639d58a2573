/*
 * Shows a non-cancelable progress dialog with a wheel, a percentage and an optional message, and
 * lets the caller update or close it. The static show builds the view and passes the builder to
 * BaseDialog.show, and the DialogPlus instance arrives later through the created callback. The
 * dismiss flag bridges that gap: dismiss() or the cancel button sets it, update then stops
 * touching the views, and a dialog created after the flag was set is closed right away.
 */
package com.selmetia.selmetia.utils.dialog;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.FloatRange;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.gihub.com.pnikosis.materialishprogress.ProgressWheel;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlus;
import com.selmetia.selmetia.gihub.dialogplus.DialogPlusBuilder;
import com.selmetia.selmetia.gihub.dialogplus.OnClickListener;
import com.selmetia.selmetia.gihub.dialogplus.ViewHolder;
import com.selmetia.selmetia.utils.DebugUtil;

import java.util.Locale;

public class ProgressDialog {

    private Context context;
    private ProgressWheel mPWProgress;
    private TextView mTVProgress;
    private TextView mTVContent;
    private DialogPlus mDialog;
    private OnCancelListener mOnCancelListener;
    /**
     * True once dismiss() or the cancel button ran; never reset to false.
     */
    private boolean dismiss;

    /**
     * Views are bound inside the private show, so the returned instance is ready for content,
     * update and spin.
     */
    public static ProgressDialog show(Context context) {
        return new ProgressDialog(context).show();
    }

    private ProgressDialog(Context context) {
        this.context = context;
    }

    public ProgressDialog content(String content) {
        // null hides the message row; any other text shows it again.
        if (content == null) {
            mTVContent.setVisibility(View.GONE);
        } else {
            mTVContent.setVisibility(View.VISIBLE);
            mTVContent.setText(content);
        }
        return this;
    }

    public void update(@FloatRange(from = 0f, to = 1f) float progress) {
        if (!dismiss) {
            mPWProgress.setProgress(progress);
            // Percentage with one decimal, e.g. 0.456 gives "45.6%"; the fixed locale keeps a dot
            // as the decimal separator.
            mTVProgress.setText(String.format(Locale.CHINA, "%.1f%%", progress * 100));
        }
    }

    public boolean isDismiss() {
        return dismiss;
    }

    public ProgressDialog spin() {
        mPWProgress.spin();
        // Clears the percentage while the wheel spins without a value.
        mTVProgress.setText("");
        return this;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void dismiss() {
        dismiss = true;
        // mDialog is null until onCreated runs, so an early dismiss only sets the flag and
        // onCreated closes the dialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private ProgressDialog show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        mPWProgress = (ProgressWheel) view.findViewById(R.id.pb_progress);
        mTVProgress = (TextView) view.findViewById(R.id.tv_progress);
        mTVContent = (TextView) view.findViewById(R.id.tv_content);

        //show
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(view));
        builder.setContentBackgroundResource(R.color.transparent);
        builder.setInAnimation(R.anim.dialog_in);
        builder.setGravity(Gravity.CENTER);
        builder.setCancelable(false);
        builder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.btn_cancel:
                        // The flag is set before the listener runs, so updates made from it or
                        // afterwards are ignored.
                        dismiss = true;
                        if (mOnCancelListener != null) {
                            mOnCancelListener.onCancel();
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
        BaseDialog.show(builder, new BaseDialog.OnCreatedListener() {
            @Override
            public void onCreated(final DialogPlus dialog) {
                DebugUtil.log("ProgressDialog#onCreated @ %s", "????????????????????????????????????????????" + dismiss);
                // dismissed before the dialog was created: close it once it is up
                if (dismiss) {
                    // The dismiss is posted to the current thread's looper, so it runs after
                    // onCreated returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Stored only when the dialog is still wanted, so a later dismiss() can close
                    // it.
                    mDialog = dialog;
                }
            }
        });
        return this;
    }

    /**
     * Own no-argument cancel callback, fired only by the cancel button.
     */
    public interface OnCancelListener {
        void onCancel();
    }
}
