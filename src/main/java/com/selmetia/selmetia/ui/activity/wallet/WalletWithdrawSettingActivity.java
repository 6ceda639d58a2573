/*
 * Lets the user pick a payout method, Alipay or bank card, each opening its own setup screen with
 * request code 70; when that screen returns RESULT_OK for code 70, this one closes too. A guide
 * overlay is shown until the user taps it once, tracked by the FirstEnterWithdrawSetting flag in
 * the use-record preferences.
 */
package com.selmetia.selmetia.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.util.SharedPreferencesUtil;

public class WalletWithdrawSettingActivity extends BaseActivity{


    private final static String TITLE = "收款方式";

    public static void start(Context context){
        Intent intent = new Intent(context, WalletWithdrawSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdraw_setting;
    }

    @Override
    protected void initWidget() {
        TextView tvTitle = (TextView)findById(R.id.tv_title);
        // The fixed title is applied only when the layout provides a tv_title view.
        if(tvTitle != null){
            tvTitle.setText(TITLE);
        }

        setOnClick(R.id.img_btn_back);
        setOnClick(R.id.group_alipay);
        setOnClick(R.id.group_bank_card);

        // 获取用户记录,判断是否第一次进入
        boolean showGuide = SharedPreferencesUtil.getUseRecord().getBoolean("FirstEnterWithdrawSetting", true);

        // The flag defaults to true, so the guide shows on the first visit and on every visit
        // until saveUseRecord has stored false.
        if (showGuide){
            // 是第一次进入收款方式页面,则显示引导页
            final ViewGroup groupGuide = (ViewGroup) findById(R.id.group_guide);
            if(groupGuide != null){
                groupGuide.setVisibility(View.VISIBLE);
                // A tap anywhere on the guide persists the flag first and then hides the overlay.
                groupGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveUseRecord();
                        groupGuide.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_back:
                finish();
                break;
            case R.id.group_alipay:
                // Both setup screens share request code 70, so onActivityResult closes this screen
                // after either one completes with RESULT_OK.
                WalletAlipayActivity.start(this,70);
                break;
            case R.id.group_bank_card:
                WalletCreditActivity.start(this, 70);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are examined: code 70 closes this screen, and other codes are
        // passed to super.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 70:
                    finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    private void saveUseRecord(){
        SharedPreferences.Editor editor = SharedPreferencesUtil.getUseRecordEdit();
        editor.putBoolean("FirstEnterWithdrawSetting", false);
        // commit writes synchronously, so the flag is stored before the guide is hidden.
        editor.commit();
    }
}
