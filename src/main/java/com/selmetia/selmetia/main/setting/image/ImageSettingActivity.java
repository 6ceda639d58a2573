/*
 * Image-loading settings screen: a switch shows or hides the settings panel, radio buttons pick an
 * output format, and two seek bars pick a compression quality. Each choice is passed straight to a
 * static QiNiuImage setter. Views and click routing come from the @BindView and @OnClick
 * annotations. initView then registers this activity as the listener on both seek bars, so it
 * needs the bound fields to be set first.
 */
package com.selmetia.selmetia.main.setting.image;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.base.PBActivityNew;
import com.selmetia.selmetia.utils.image.QiNiuImage;

@PBActivityNew.Configuration(contentLayout = R.layout.image_setting, title = "图片加载设置")
public class ImageSettingActivity extends PBActivityNew implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.swc)
    Switch mSwc;
    @BindView(R.id.layout_setting)
    LinearLayout mLayoutSetting;
    @BindView(R.id.tv_data)
    TextView mTvData;
    @BindView(R.id.rdo_data_0)
    RadioButton mRdoData0;
    @BindView(R.id.rdo_data_1)
    RadioButton mRdoData1;
    @BindView(R.id.sb_data)
    SeekBar mSbData;
    @BindView(R.id.tv_wifi)
    TextView mTvWifi;
    @BindView(R.id.rdo_wifi_0)
    RadioButton mRdoWifi0;
    @BindView(R.id.rdo_wifi_1)
    RadioButton mRdoWifi1;
    @BindView(R.id.sb_wifi)
    SeekBar mSbWifi;

    /**
     * Starts the screen with a plain intent and no extras, so the activity needs no launch
     * arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ImageSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mSbData.setOnSeekBarChangeListener(this);
        mSbWifi.setOnSeekBarChangeListener(this);
    }

    @OnClick({R.id.swc, R.id.rdo_data_0, R.id.rdo_data_1, R.id.rdo_wifi_0, R.id.rdo_wifi_1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.swc:
                // Reads the switch's checked state at click time. GONE takes the panel out of the
                // layout, so its space collapses instead of staying blank.
                mLayoutSetting.setVisibility(mSwc.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.rdo_data_0:
                // The data pair and the wifi pair pass the same two values to the same
                // QiNiuImage.format call, so the format comes from whichever of the four buttons
                // was clicked last.
                QiNiuImage.format("webp");
                break;
            case R.id.rdo_data_1:
                QiNiuImage.format("png");
                break;
            case R.id.rdo_wifi_0:
                QiNiuImage.format("webp");
                break;
            case R.id.rdo_wifi_1:
                QiNiuImage.format("png");
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user pass this guard, so a setProgress call from code changes neither
        // the label nor QiNiuImage. For example, dragging sb_data to 75 shows "压缩质量：75%" and calls
        // quality(75).
        if (fromUser) {
            switch (seekBar.getId()) {
                case R.id.sb_data:
                    mTvData.setText("压缩质量：" + progress + "%");
                    QiNiuImage.quality(progress);
                    break;
                case R.id.sb_wifi:
                    mTvWifi.setText("压缩质量：" + progress + "%");
                    QiNiuImage.quality(progress);
                    break;
            }
        }
    }

    /**
     * Empty because only progress changes matter here; the listener interface still requires both
     * touch callbacks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
