/*
 * Settings screen for the work watermark switch. initBaseData requests the watermark config, and
 * WatermarkConfigObserver fills mHasWatermark, sets the switch and then attaches this activity as
 * its listener. Each toggle goes through onCheckedChanged, which either confirms with a dialog
 * before calling modify or reverts the switch. setWatermarkSample shows either the user's sample
 * through WatermarkSampleObserver or a faded bundled image.
 */
package com.selmetia.selmetia.app.workbench.work;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.server.User;
import com.selmetia.selmetia.app.poster.work.ModifyWatermarkObserver;
import com.selmetia.selmetia.app.setting.act.ConfirmDialogParcel;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.base.application.SessionFlatMap;
import com.selmetia.selmetia.common.dialog.CommonDialog;
import com.selmetia.selmetia.tools.image.ImageRequest;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class WorkWatermarkSettingActivity extends SelmeTiaActivity implements CompoundButton.OnCheckedChangeListener, DataIntent.Listener {

    /**
     * Public so the observers can set and read these views from their callbacks.
     */
    public Switch mSwWatermark;
    public ImageView mIvWatermarkSample;

    public Runnable mCallback;
    /**
     * Set only by WatermarkConfigObserver; true when the config list is non-empty.
     */
    public boolean mHasWatermark;

    @Override public final void bindView() {
        mSwWatermark = findViewById(R.id.sw_watermark);
        mIvWatermarkSample = findViewById(R.id.iv_watermark_sample);
    }

    @Override public final int getLayoutRes() {
        return R.layout.activity_work_watermark_setting;
    }

    /**
     * Results are observed on the main thread because the observer touches views.
     */
    @Override public final void initBaseData() {
        API.ask(User.class)
                .getUserWatermarkConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WatermarkConfigObserver(this));
    }

    /**
     * The data must be a Runnable or null, otherwise the cast throws ClassCastException.
     */
    @Override public final void onDataReceived(Object pData) {
        mCallback = (Runnable) pData;
    }

    @Override public final void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
        // Turning on asks for confirmation only when a watermark exists; with none, an
        // informational dialog is shown and the switch is forced back off.
        if (pIsChecked) {
            if (mHasWatermark) CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel(""){
                @Override public final String obtainContent() { return "设置后，将在新上传客片时生效（不含直播），是否确认？"; }
                @Override public final String obtainTitle() { return "通用设置"; }
                @Override public final void onPositive() { modify(true); }
                @Override public final void onNegative() {
                    // Revert the switch without triggering the listener again
                    mSwWatermark.setOnCheckedChangeListener(null);
                    mSwWatermark.setChecked(false);
                    mSwWatermark.setOnCheckedChangeListener(WorkWatermarkSettingActivity.this);
                }
            });
            else {
                CommonDialog.show(getSupportFragmentManager(), new ConfirmDialogParcel("", "知道了", null, (byte) 2));
                // The listener is detached around setChecked(false) so the revert does not
                // re-enter onCheckedChanged and open another dialog.
                mSwWatermark.setOnCheckedChangeListener(null);
                mSwWatermark.setChecked(false);
                mSwWatermark.setOnCheckedChangeListener(this);
            }
        }
        else CommonDialog.show(getSupportFragmentManager(), new CommonDialog.Parcel(""){
            @Override public final String obtainContent() { return "设置后，将在新上传客片时生效（不含直播），是否确认？"; }
            @Override public final String obtainTitle() { return "通用设置"; }
            @Override public final void onPositive() { modify(false); }
            @Override public final void onNegative() {
                mSwWatermark.setOnCheckedChangeListener(null);
                mSwWatermark.setChecked(true);
                mSwWatermark.setOnCheckedChangeListener(WorkWatermarkSettingActivity.this);
            }
        });
    }

    /**
     * Sends the flag as an integer, for example isSet true gives {"is_open_work_watermark": 1},
     * and hands the response to ModifyWatermarkObserver together with isSet.
     */
    public final void modify(boolean isSet) {
        User user = API.ask(User.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_open_work_watermark", isSet ? 1 : 0);
        user.modifyOpenWorkWaterMark(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModifyWatermarkObserver((byte) 3, this, isSet));
    }

    /**
     * When isSetting is true, the config is fetched again and passed through SessionFlatMap, and
     * the first sample is shown. Otherwise the bundled drawable is loaded as a bitmap at half
     * opacity.
     */
    public final void setWatermarkSample(boolean isSetting) {
        if (isSetting) API.ask(User.class)
                .getUserWatermarkConfig()
                .flatMap(new SessionFlatMap((byte) 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WatermarkSampleObserver(this));
        else {
            new ImageRequest(Glide.with(this).asBitmap().load(R.drawable.img_watermark_sample)).into(mIvWatermarkSample);
            mIvWatermarkSample.setAlpha(0.5f);
        }
    }
}
