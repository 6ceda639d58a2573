/*
 * Asks the user to confirm a scanned login code. The code arrives as a Parcel through DataIntent
 * before the buttons are used. Confirming sends it with the session token and user id to the
 * loginByScan endpoint, and cancelling closes the screen.
 */
package com.selmetia.selmetia.app.common.qrcode.utils;

import android.view.View;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.Selmetia;
import com.selmetia.selmetia.app.team.TeamAccountEditActivity$9;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.Session;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CaptureConfirmActivity extends SelmeTiaActivity implements DataIntent.Listener {

    public View mTvConfirm;
    public View mTvCancel;

    public Parcel mParcel;

    @Override
    public final int getLayoutRes() {
        return R.layout.activity_capture_confirm;
    }

    @Override
    public final void bindView() {
        mTvConfirm = findViewById(R.id.tv_confirm);
        mTvCancel = findViewById(R.id.tv_cancel);

        mTvConfirm.setOnClickListener(view -> onViewClicked(view));
        mTvCancel.setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public final void onDataReceived(Object data) {
        // Set on DataIntent delivery; the confirm branch of onViewClicked reads qrcode_decode from
        // it, so it relies on this having run first.
        mParcel = (Parcel) data;
    }

    public final void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // The response is observed on the main thread and handed to the
            // TeamAccountEditActivity$9 subscriber built with this activity and code 2.
            API.ask(Selmetia.class)
                    .scan("api/p/user/scan/loginByScan", mParcel.qrcode_decode, Session.sSession.getToken(), Session.sSession.getUserInfo().id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TeamAccountEditActivity$9(this, (byte) 2));
        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    public static final class Parcel {
        public String qrcode_decode;
    }

}
