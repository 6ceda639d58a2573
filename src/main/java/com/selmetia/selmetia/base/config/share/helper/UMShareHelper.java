/*
 * Connects the share SDK's callbacks to the app's Emitter. ShareListener creates and shows the
 * emitter's dialog in onStart. When the share succeeds, fails or is cancelled, it dismisses that
 * dialog and reports to the emitter. mDialog is the state shared between the start and the end
 * callbacks.
 */
package com.selmetia.selmetia.base.config.share.helper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.socket.emitter.Emitter;

/**
 * 友盟分享辅助
 */
public final class UMShareHelper {

    /**
     * Private, so the class only groups the nested listener.
     */
    private UMShareHelper() {
    }

    /**
     * Passes the share result on to the app's listener: while sharing it shows the listener's
     * dialog, then reports success or failure, and completion in every case. A null listener
     * shows nothing and hears nothing.
     */
    public static class ShareListener implements UMShareListener {

        public final FragmentActivity mActivity;
        public final Emitter mListener;
        private DialogFragment mDialog;

        public ShareListener(FragmentActivity activity, Emitter listener) {
            mActivity = activity;
            mListener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (mListener == null) return;
            mDialog = mListener.createDialog();
            // createDialog may return null, and nothing is shown over an activity that is
            // finishing.
            if (mDialog != null && !mActivity.isFinishing()) {
                mDialog.show(mActivity.getSupportFragmentManager(), "");
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissDialog();
            if (mListener == null) return;
            mListener.onSuccess();
            mListener.onComplete();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissDialog();
            if (mListener == null) return;
            mListener.onFailure();
            mListener.onComplete();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissDialog();
            if (mListener == null) return;
            // A cancel counts as neither success nor failure; only completion is reported.
            mListener.onComplete();
        }

        private void dismissDialog() {
            if (mDialog != null) {
                // The dialog can close even after the activity has saved its state; nulling it
                // makes a repeated end callback dismiss nothing.
                mDialog.dismissAllowingStateLoss();
                mDialog = null;
            }
        }
    }
}
