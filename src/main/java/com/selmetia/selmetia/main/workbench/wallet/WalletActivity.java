/*
 * Shows the user's wallet (balance figures, withdrawal count, verification and payout-account
 * status, and a ZMXY score) and routes taps to the withdrawal, verification, payout-setting and
 * detail screens. Two POST requests, user details and wallet, are fired on creation, on every
 * resume and on pull-to-refresh. Their callbacks store the results in mUserDetails and mWallet,
 * also push them to MyApplication, and switch to the UI thread to fill the views. The ZMXY config
 * and score are fetched once in initWidget. Most click handling waits for mUserDetails, and
 * PBApplication.user().zmxy_is_auth == 1 short-cuts the verification branches throughout.
 */
package com.selmetia.selmetia.main.workbench.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.UserAction;
import com.selmetia.selmetia.api.ZMXY;
import com.selmetia.selmetia.base.PBApplication;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.entity.Wallet;
import com.selmetia.selmetia.main.guide.WalletGuideFragment;
import com.selmetia.selmetia.main.workbench.wallet.zmxy.ZMXYActivity;
import com.selmetia.selmetia.ui.activity.wallet.VerifyActivity;
import com.selmetia.selmetia.ui.activity.wallet.WalletPayMethodsActivity;
import com.selmetia.selmetia.ui.activity.wallet.WalletWithdrawRecordActivity;
import com.selmetia.selmetia.ui.activity.wallet.WalletWithdrawSettingActivity;
import com.selmetia.selmetia.util.GetUserActionUtil;
import com.selmetia.selmetia.util.ResourceUtil;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.image.IconFontUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import com.selmetia.selmetia.utils.dialog.ChooseDialog;

import java.util.Locale;

public class WalletActivity extends BaseActivity {

    /**
     * These are stored under the "walletGuide" preference key. A missing key reads as 0, which is
     * SHOW_GUIDE, so a first launch shows the guide.
     */
    private static final int SHOW_GUIDE = 0;
    private static final int DONT_SHOW_GUIDE = 1;
    /**
     * Set by either user-details callback and null until one succeeds. While it is null, onClick
     * ignores every button but close, and checkRequest falls back to the copy held by
     * MyApplication.
     */
    private UserDetails mUserDetails;
    /**
     * Latest wallet response. While it is null, loadWallet leaves the amount views as they are and
     * only stops the refresh spinner.
     */
    private Wallet mWallet;
    /**
     * Views
     */
    private TextView tvIsVerify;
    private TextView tvIsSetWithdraw;
    private TextView tvWalletBalance;
    private TextView tvPartWithdrawals;
    private TextView tvLineRevenue;
    private TextView tvWithdrawNum;
    private TextView tvFirst;
    private TextView tvSecond;
    private SwipeRefreshLayout srWallet;
    private TextView tvWithdrawDetail;
    private TextView mMzmxy;

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These calls only start network requests, and their results reach views later through
        // runOnUiThread. onResume fires the same requests again, so a fresh launch requests each
        // endpoint more than once.
        requestData();
        checkWalletGuide();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initWidget() {

        TextView ibInfo = (TextView) findViewById(R.id.ib_info);

        IconFontUtil.font2Icon(this, ibInfo);

        setOnClick(R.id.ib_info);
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_detailed);
        setOnClick(R.id.tv_withdraw_detail);
        setOnClick(R.id.group_withdrawals);
        setOnClick(R.id.group_verify);
        setOnClick(R.id.rl_zmxy);
        // The verification status text is shown in the view with id tv_date.
        tvIsVerify = (TextView) findById(R.id.tv_date);
        setOnClick(R.id.group_withdraw_setting);
        tvIsSetWithdraw = (TextView) findById(R.id.tv_is_set_withdraw);
        tvWalletBalance = (TextView) findById(R.id.tv_wallet_balance);
        tvPartWithdrawals = (TextView) findById(R.id.tv_part_withdrawals);
        tvLineRevenue = (TextView) findById(R.id.tv_line_revenue);
        tvWithdrawNum = (TextView) findById(R.id.tv_withdraw_num);
        tvFirst = (TextView) findById(R.id.tv_first);
        tvSecond = (TextView) findById(R.id.tv_second);
        tvWithdrawDetail = (TextView) findById(R.id.tv_withdraw_detail);

        srWallet = (SwipeRefreshLayout) findById(R.id.sr_wallet);
        srWallet.setColorSchemeColors(ResourceUtil.getColor(this, R.color.colorPrimary));
        // Pull-to-refresh reloads both details and wallet. The spinner is cleared only in
        // loadWallet, so it keeps spinning until a wallet request succeeds.
        srWallet.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserDetails();
                getUserWalletFromServer();
            }
        });

        mMzmxy = (TextView) findById(R.id.tv_content);

        final TextView tip = (TextView) findById(R.id.tv_tip);

        // Replaces the literal "999" in the tip text with the score from the config call. This
        // runs once per activity; after the replacement the text no longer contains "999". Each
        // callback reports itself overdue once the activity is destroyed.
        API.ask(ZMXY.class).config().enqueue(new API.CallBack<ZMXY.Score>(){

            @Override
            public boolean isOverdue() {
                return isDestroyed();
            }

            @Override
            public void onSuccess(boolean modify, ZMXY.Score score) throws Exception {
                tip.setText(tip.getText().toString().replace("999", String.valueOf(score.score)));
            }
        });

        if(PBApplication.user().zmxy_is_auth == 1){

            // Only an authorized user's score is fetched. The score string is parsed with
            // Integer.parseInt: for example "742" is stored as 742 on the shared user object and
            // shown. Non-numeric text throws NumberFormatException out of onSuccess.
            API.ask(ZMXY.class).score(null,PBApplication.user().id).enqueue(new API.CallBack<ZMXY.Score>(){

                @Override
                public boolean isOverdue() {
                    return isDestroyed();
                }

                @Override
                public void onSuccess(boolean modify, ZMXY.Score score) throws Exception {
                    PBApplication.user().zmxy_score = Integer.parseInt(score.score);
                    mMzmxy.setText(String.valueOf(PBApplication.user().zmxy_score));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Every button except the close button does nothing until user details have loaded.
        if (mUserDetails != null || v.getId() == R.id.ib_close) {
            switch (v.getId()) {
                case R.id.ib_close:
                    finish();
                    break;
                case R.id.ib_info:
                    GetUserActionUtil.getUserAction("【我的钱包】点击灯泡");
                    WalletGuideFragment.show(getSupportFragmentManager());
                    break;
                case R.id.tv_detailed:
                    com.selmetia.selmetia.ui.activity.wallet.WalletDetailActivity.show(this);
                    break;
                case R.id.group_withdrawals:
                    GetUserActionUtil.getUserAction("【我的钱包】点击提现");
                    // An authorized user skips every prompt. A withdrawType above 0 opens the
                    // withdrawal screen (passing 71 as given); 0 or less opens payout-account
                    // setup first.
                    if(PBApplication.user().zmxy_is_auth == 1){

                        if (mUserDetails.withdrawType > 0) {
                            WalletWithdrawsActivity.start(this,71);
                        } else {
                            WalletWithdrawSettingActivity.start(this);
                        }
                    }else{

                        // checkRequest is true only when isVerify is outside {0, 1, 3}, for
                        // example 2. In that case the dialog's negative button still continues to
                        // withdrawal. Otherwise the dialog's negative button does nothing, and
                        // only its positive button leads on, to ZMXY authorization. For isVerify
                        // 1, checkRequest also toasts an under-review message before that dialog
                        // appears.
                        if((checkRequest() && mUserDetails != null)){

                            ChooseDialog.Builder(this).setTitle("提示").setContent("完成芝麻信用认证可对未完成拍摄订单的定金提前提现，是否认证？").setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (mUserDetails.withdrawType > 0) {

                                        WalletWithdrawsActivity.start(WalletActivity.this,71);
                                    } else {
                                        WalletWithdrawSettingActivity.start(WalletActivity.this);
                                    }
                                }
                            }).setPositiveButton("去认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ZMXYActivity.start(WalletActivity.this);
                                }
                            }).show();

                        }else{

                            ChooseDialog.Builder(this).setTitle("提示").setContent("完成芝麻信用认证才可以提现，是否认证？").setNegativeButton("取消", null).setPositiveButton("去认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ZMXYActivity.start(WalletActivity.this);
                                }
                            }).show();
                        }
                    }

                    break;
                case R.id.tv_withdraw_detail:
                    GetUserActionUtil.getUserAction("【我的钱包】点击明细");
                    WalletWithdrawRecordActivity.start(this);
                    break;
                case R.id.group_verify:

                    // Authorized users only get a toast. Everyone else opens VerifyActivity with
                    // their current isVerify state.
                    if(PBApplication.user().zmxy_is_auth == 1){

                        Toast.makeText(this,"实名认证已通过",Toast.LENGTH_SHORT).show();
                    }else{

                        if (mUserDetails != null) {
                            GetUserActionUtil.getUserAction("【我的钱包】点击实名认证");
                            VerifyActivity.start(this, mUserDetails.isVerify);
                        }
                    }
                    break;
                case R.id.rl_zmxy:

                    UserAction.add("【我的钱包】点击芝麻信用");
                    ZMXYActivity.start(this);
                  break;
                case R.id.group_withdraw_setting:
                    // A withdrawType above 0 opens the list of payment methods; otherwise the user
                    // is sent to set up a payout account.
                    if (mUserDetails != null) {
                        GetUserActionUtil.getUserAction("【我的钱包】点击收款账户设置");
                        if (mUserDetails.withdrawType > 0) {
                            WalletPayMethodsActivity.start(this);
                        } else {
                            WalletWithdrawSettingActivity.start(this);
                        }
                    }
                    break;
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Shows the spinner on every resume. loadWallet clears it when the wallet request below
        // succeeds.
        srWallet.setRefreshing(true);
        loadUserDetails();
        getUserWalletFromServer();
        // Shows the score already held on the shared user object, or the unverified label. For an
        // authorized user, the score request started in initWidget overwrites this when it
        // returns.
        mMzmxy.setText(PBApplication.user().zmxy_is_auth == 1 ? String.valueOf(PBApplication.user().zmxy_score):"未认证");
    }

    /**
     * Unlike requestUserDetails, this assigns result.datas even when it is null. A successful
     * response with no data therefore clears mUserDetails, and the runnable then only reveals the
     * layout.
     */
    private void loadUserDetails() {
        NetworkUtil.post("https://api.photo-app.example/api/p/user/details", new NetworkCallBack<Result<UserDetails>>() {
            @Override
            public void onSuccess(Result<UserDetails> result) {
                if (result.isSuccess()) {
                    UserDetails userDetails = result.datas;
                    MyApplication.setUserDetails(userDetails);
                    mUserDetails = userDetails;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The main layout becomes visible after the first successful details
                            // response, whether or not it carried data.
                            findById(R.id.layout_ll).setVisibility(View.VISIBLE);
                            if (mUserDetails != null) {

                                // ZMXY authorization overrides the server's isVerify and always
                                // shows the verified label.
                                if(PBApplication.user().zmxy_is_auth == 1){

                                    tvIsVerify.setText("已认证");
                                }else{

                                    // For isVerify 0, 1 and 3, this sets the matching label,
                                    // replaces the first line with a no-withdrawal message and
                                    // hides the second line, the count and the record link. Case 2
                                    // changes only the label. Any other value leaves every view as
                                    // it was.
                                    switch (mUserDetails.isVerify) {
                                        case 0:
                                            tvIsVerify.setText("未认证");
                                            tvFirst.setText("暂无提现申请");
                                            tvSecond.setVisibility(View.GONE);
                                            tvWithdrawNum.setVisibility(View.GONE);
                                            tvWithdrawDetail.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            tvIsVerify.setText("审核中");
                                            tvFirst.setText("暂无提现申请");
                                            tvSecond.setVisibility(View.GONE);
                                            tvWithdrawNum.setVisibility(View.GONE);
                                            tvWithdrawDetail.setVisibility(View.GONE);
                                            break;
                                        case 2:
                                            tvIsVerify.setText("已认证");
                                            break;
                                        case 3:
                                            tvIsVerify.setText("认证失败");
                                            tvFirst.setText("暂无提现申请");
                                            tvSecond.setVisibility(View.GONE);
                                            tvWithdrawNum.setVisibility(View.GONE);
                                            tvWithdrawDetail.setVisibility(View.GONE);
                                            break;
                                    }
                                }

                                if(tvIsSetWithdraw != null){

                                    // Only exactly 0 shows the not-set label; any other value,
                                    // including a negative one, shows set.
                                    if (mUserDetails.withdrawType == 0) {
                                        tvIsSetWithdraw.setText("未设置");
                                    } else {
                                        tvIsSetWithdraw.setText("已设置");
                                    }
                                }

                            }
                        }
                    });

                } else {
                    // On a failed response the server's message is shown as a toast, and
                    // mUserDetails keeps its previous value.
                    ToastUtil.show(result.message);
                }
            }
        });
    }

    /**
     * Each amount is formatted with two decimals in the default locale. For example, 1234.5
     * becomes "1234.50", or "1234,50" in a locale that uses a decimal comma. newFinishIncome fills
     * the balance view, accountBalance the withdrawals view, and offlineIncome the offline revenue
     * view.
     */
    private void loadWallet() {
        if (mWallet != null) {

            String balanceString = String.format(Locale.getDefault(), "%.2f", mWallet.newFinishIncome);
            String withdrawalsString = String.format(Locale.getDefault(), "%.2f", mWallet.accountBalance);
            String offlineString = String.format(Locale.getDefault(), "%.2f", mWallet.offlineIncome);
            tvWalletBalance.setText(balanceString);
            tvPartWithdrawals.setText(withdrawalsString);
            tvLineRevenue.setText(offlineString);

            if (mWallet.withdrawList != null) {
                // The count is the number of entries in withdrawList, and a missing list shows
                // "0".
                tvWithdrawNum.setText("" + mWallet.withdrawList.size());
            } else {
                tvWithdrawNum.setText("0");
            }
        }
        // Runs whether or not a wallet was loaded, so a successful response with no data still
        // ends the refresh.
        srWallet.setRefreshing(false);
    }



    private void requestData() {
        requestUserDetails();
        getUserWalletFromServer();
    }

    /**
     * Stores the details only when the response carries data. It then calls loadUserDetails on the
     * UI thread, which posts the same endpoint again and does the view updates.
     */
    private void requestUserDetails() {
        NetworkUtil.post("https://api.photo-app.example/api/p/user/details", new NetworkCallBack<Result<UserDetails>>() {
            @Override
            public void onSuccess(Result<UserDetails> result) {
                if (result.isSuccess()) {
                    UserDetails userDetails = result.datas;
                    if (userDetails != null) {
                        mUserDetails = userDetails;
                        MyApplication.setUserDetails(userDetails);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadUserDetails();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Falls back to MyApplication's stored details when none have loaded here. It returns false
     * for isVerify 0, 1 or 3 and true for any other value; for example, 2 returns true. Only state
     * 1 also shows a toast.
     */
    private boolean checkRequest() {
        boolean canRequest;

        if(mUserDetails == null){
            mUserDetails = MyApplication.getUserDetails();
        }

        switch (mUserDetails.isVerify) {
            case 1:
                ToastUtil.show("您提交的认证信息正在审核中");
                canRequest = false;
                break;
            case 0:
            case 3:
                canRequest = false;
                break;
            default:
                canRequest = true;
                break;
        }

        return canRequest;
    }

    /**
     * On success, result.datas is stored even when null, and is also handed to MyApplication. A
     * NullPointerException raised while filling views in loadWallet is logged instead of
     * propagating.
     */
    private void getUserWalletFromServer() {
        NetworkUtil.post("https://api.photo-app.example/api/p/user/wallet/v3", new NetworkCallBack<Result<Wallet>>() {
            @Override
            public void onSuccess(Result<Wallet> result) {
                if (result.isSuccess()) {
                    mWallet = result.datas;
                    MyApplication.setWallet(mWallet);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loadWallet();
                            } catch (NullPointerException e) {
                                DebugUtil.log(e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The flag is written before the dialog is shown, so the guide appears only once for as long
     * as the preference is kept, even if the activity closes before the dialog is dismissed.
     */
    private void checkWalletGuide() {

        SharedPreferences sharedPreferences = getSharedPreferences("walletGuide", Context.MODE_PRIVATE);
        int needCheck = sharedPreferences.getInt("walletGuide", 0);

        if (needCheck == SHOW_GUIDE) {
            SharedPreferences.Editor editor = getSharedPreferences("walletGuide", Context.MODE_PRIVATE).edit();
            editor.putInt("walletGuide", DONT_SHOW_GUIDE);
            editor.apply();
            showWalletGuide();
        }
    }

    /**
     * The guide dialog has two close controls, the icon-font view and the button, and both just
     * dismiss it.
     */
    private void showWalletGuide() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_wallet_guide, null);
        final Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(contentView);

        TextView ivClose = (TextView) contentView.findViewById(R.id.iv_close);
        IconFontUtil.font2Icon(this, ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
