/*
 * Screen for editing how one work plays back: orientation, gyroscope rotation, fitting to the
 * screen, and an effect type (none or one named effect). Starting values arrive as Intent extras
 * through start() and are shown in the switches, the radio group and the effect rows. Each user
 * change updates a field and, when the work id is nonzero, is posted to the server straight away
 * as a single-field modification. Closing by the close button, the save button or the back key
 * returns all four current values to the caller with RESULT_OK, under the same extra names that
 * start() uses.
 */
package com.selmetia.selmetia.ui.activity.creatework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements both checked-change listener types, so one onCheckedChanged handles the two switches
 * and the other handles the orientation radio group.
 */
public class PlayModeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener {

    private RadioGroup chooseOrientation;
    private Switch setIsRotate;
    private Switch setPlayAdaptiveScreen;
    private RadioButton landscapeButton;
    private RadioButton portraitButton;
    private ImageButton cancel;
    private int orientation;//作品播放时的物理方向：0-竖屏，1-横屏
    private int isRotate;//作品播放时手机陀螺仪操控：1-陀螺仪在播放 0-陀螺仪不生效
    private int playAdaptiveScreen;//播放时自适应屏幕：1-自动适应手机屏幕 0-不自动适应

    /**
     * Id of the work being edited. A value of 0, which is the default when the extra is absent,
     * stops saveInstance from sending anything, so changes then travel back only through the
     * result Intent.
     */
    private int workId;
    private ImageView ivNone,ivSunshine;
    private int effectType;//0:无特效，1:阳光下午,...
    private LinearLayout llSunShine,llNone,hidden;
    private TextView tvNone,tvSunshine;


    /**
     * Launches the screen for a result under request code 21, so the caller's onActivityResult
     * receives the extras set by setResultSelectedPlayMode. The extra names here must match the
     * ones read in getIntentData.
     */
    public static void start(Activity activity, int workId, int orientation, int isRotate, int playAdaptiveScreen,
                             int effectType){
        Intent intent=new Intent(activity,PlayModeActivity.class);
        intent.putExtra("WorkId",workId);
        intent.putExtra("Orientation",orientation);
        intent.putExtra("IsRotate",isRotate);
        intent.putExtra("PlayAdaptiveScreen",playAdaptiveScreen);
        intent.putExtra("EffectType",effectType);
        activity.startActivityForResult(intent,21);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_mode;
    }

    @Override
    protected void initWidget() {
        chooseOrientation = findById(R.id.set_orien);
        setIsRotate = findById(R.id.sw_auto_spin);
        setPlayAdaptiveScreen = findById(R.id.sw_full_screen);
        landscapeButton = findById(R.id.set_landscape);
        portraitButton = findById(R.id.set_portrait);
        cancel = findById(R.id.img_btn_close);
        ivNone = findById(R.id.set_none);
        ivSunshine = findById(R.id.set_sunshine_afternoon);
        llNone = findById(R.id.ll_set_none);
        llSunShine = findById(R.id.ll_set_sunshine_afternoon);

        tvNone = findById(R.id.tv_none);
        tvSunshine = findById(R.id.tv_sunshine);
        setOnClick(R.id.set_none);
        setOnClick(R.id.set_sunshine_afternoon);
        setOnClick(R.id.btn_save);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fills the setting fields from the Intent before super.onCreate runs, so they already
        // hold their launch values before any widget code reads them.
        getIntentData(getIntent());
        super.onCreate(savedInstanceState);
        // The widgets used from here on are the fields that initWidget assigns. The rotate switch
        // is on only when isRotate is 1.
        setIsRotate.setChecked(isreally(isRotate));
        // The full-screen switch is inverted: it shows checked when playAdaptiveScreen is 0. This
        // matches onCheckedChanged, which stores 0 when the switch is checked and 1 when it is
        // unchecked.
        setPlayAdaptiveScreen.setChecked(playAdaptiveScreen==0);
        landscapeButton.setChecked(orientation == 1);
        portraitButton.setChecked(orientation == 0);
        // Highlights the selected effect row with the primary text colour and an outlined
        // background, and gives the other row dark text and no background. An effectType other
        // than 0 or 1 highlights neither row.
        tvNone.setTextColor(effectType==0?getResources().getColor(R.color.colorPrimary):getResources().getColor(R.color.textDark));
        tvSunshine.setTextColor(effectType==1?getResources().getColor(R.color.colorPrimary):getResources().getColor(R.color.textDark));
        llNone.setBackground(effectType==0?getResources().getDrawable(R.drawable.rectangle_primary_2dp):null);
        llSunShine.setBackground(effectType==1?getResources().getDrawable(R.drawable.rectangle_primary_2dp):null);

        // Listeners are attached only after the initial checked states are set. As a result, those
        // setChecked calls do not reach onCheckedChanged and do not post unchanged values to the
        // server.
        chooseOrientation.setOnCheckedChangeListener(this);
        setIsRotate.setOnCheckedChangeListener(this);
        setPlayAdaptiveScreen.setOnCheckedChangeListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Maps 1 to true and every other value, including 0 and out-of-range values, to false.
     */
    private boolean isreally(int set){
        switch (set){
            case 1:
                return true;
            case 0:
                return  false;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Close and save fall through to the same branch. Both return the current values and
            // finish, so closing keeps the changes made on this screen.
            case R.id.img_btn_close:
            case R.id.btn_save:
                setResultSelectedPlayMode(orientation, isRotate, playAdaptiveScreen,effectType);
                finish();
                break;
            case R.id.set_none:
                // Selecting an effect updates the field, posts it under effect_type, and swaps the
                // highlight in the same way onCreate sets it.
                effectType=0;
                saveInstance("effect_type",effectType);
                tvNone.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvSunshine.setTextColor(getResources().getColor(R.color.textDark));
                llNone.setBackground(getResources().getDrawable(R.drawable.rectangle_primary_2dp));
                llSunShine.setBackground(null);
                break;
            case R.id.set_sunshine_afternoon:
                effectType=1;
                saveInstance("effect_type",effectType);
                tvNone.setTextColor(getResources().getColor(R.color.textDark));
                tvSunshine.setTextColor(getResources().getColor(R.color.colorPrimary));
                llNone.setBackground(null);
                llSunShine.setBackground(getResources().getDrawable(R.drawable.rectangle_primary_2dp));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back also returns the current values as RESULT_OK rather than cancelling, so the caller
        // gets a result however the screen is left.
        setResultSelectedPlayMode(orientation, isRotate, playAdaptiveScreen,effectType);
        finish();
    }

    /**
     * The parameters shadow the fields of the same names. Every caller passes the fields
     * themselves, so the result carries the current state.
     */
    private void setResultSelectedPlayMode(int orientation, int isRotate, int playAdaptiveScreen,int effectType) {
        Intent intent = new Intent();
        intent.putExtra("Orientation", orientation);
        intent.putExtra("IsRotate", isRotate);
        intent.putExtra("PlayAdaptiveScreen", playAdaptiveScreen);
        intent.putExtra("EffectType",effectType);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void getIntentData(@Nullable Intent intent) {
        if(intent != null){
            // Missing extras fall back to workId 0 (no server updates), landscape orientation,
            // rotation off, adaptive screen 1 and no effect.
            workId = intent.getIntExtra("WorkId", 0);
            orientation = intent.getIntExtra("Orientation", 1);
            isRotate = intent.getIntExtra("IsRotate", 0);
            playAdaptiveScreen = intent.getIntExtra("PlayAdaptiveScreen", 1);
            effectType = intent.getIntExtra("EffectType",0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.sw_auto_spin:
                // Rotate switch: checked maps to 1 and unchecked maps to 0, the reverse of the
                // full-screen switch below.
                isRotate = isChecked ? 1 : 0;
                saveInstance("is_rotate",isRotate);
                break;
            case R.id.sw_full_screen:
                playAdaptiveScreen = isChecked ? 0 : 1;
                saveInstance("play_adaptive_screen",playAdaptiveScreen);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()){
            case R.id.set_orien:
                // The selected button's text turns opaque red and the other turns black. A
                // checkedId that matches neither button leaves orientation unchanged, but the
                // current value is still posted below.
                if(checkedId == landscapeButton.getId()){
                    orientation = 1;
                    landscapeButton.setTextColor(0xFFFF4141);
                    portraitButton.setTextColor(Color.BLACK);
                }else if(checkedId == portraitButton.getId()){
                    orientation = 0;
                    landscapeButton.setTextColor(Color.BLACK);
                    portraitButton.setTextColor(0xFFFF4141);
                }
                // Orientation is stored on the server under the key play_mode, not under
                // orientation.
                saveInstance("play_mode",orientation);
                break;
            default:
                break;
        }
    }

    //作品修改
    private void saveInstance(String key,int value){
        // Sends one field at a time as a JSON object holding the work id and the given key. For
        // example, turning rotation on for work 42 posts id 42 and is_rotate 1. With workId 0,
        // nothing is sent.
        if(workId!=0){
            Map<String,Object> args=new HashMap<>();
            args.put("id",workId);
            args.put(key,value);
            
            NetworkUtil.post("https://api.sample-app.example/api/p/user/work/modify/v2", new Gson().toJson(args), new NetworkCallBack<Result<Object>>() {
                @Override
                public void onSuccess(Result<Object> result) {
                    // Only a reply that reports failure is shown to the user, as a toast of its
                    // datas. The local field keeps the new value either way, since nothing here
                    // reverts it.
                    if (!result.isSuccess()) {
                        ToastUtil.show(result.datas.toString());
                    }
                }
            });
        }
    }

}
