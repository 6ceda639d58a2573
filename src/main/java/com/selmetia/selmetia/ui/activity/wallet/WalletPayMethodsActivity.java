/*
 * Shows which withdrawal account the user currently has, an Alipay account or a bank card, and
 * lets them edit it or switch to the other method. The user details are fetched again on every
 * resume, stored in MyApplication and kept in mUserDetails, so changes saved in the Alipay or
 * bank-card screens show up on return. WalletCreditActivity also reads that stored copy when it
 * fills in its form. A bottom popup, built once on first use and then reused, offers the two
 * account screens and a cancel option.
 */
package com.selmetia.selmetia.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.ViewUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.utils.DebugUtil;

public class WalletPayMethodsActivity extends BaseActivity {

    private TextView tvAccount;
    private TextView tvAccountNum;
    /**
     * Stays null until the first successful details load; until then, tapping the info row does
     * nothing.
     */
    private UserDetails mUserDetails;
    private PopupWindow popupWindow;
    private View groupRoot;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletPayMethodsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_payment_method;
    }

    @Override
    protected void initWidget() {
        setOnClick(R.id.ib_close);
        setOnClick(R.id.tv_change_method);
        groupRoot = findById(R.id.group_root);
        tvAccount = findById(R.id.tv_account_type);
        tvAccountNum = findById(R.id.tv_account_number);
        setOnClick(R.id.rl_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not just once on create, refreshes the account shown after
        // returning from an edit screen.
        loadUserDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.rl_info:
                if (mUserDetails != null)
                    switch (mUserDetails.withdrawType) {
                        case 1:
                            WalletAlipayActivity.start(this);
                            break;
                        case 3:
                            WalletCreditActivity.start(this);
                            break;
                    }
                break;
            case R.id.tv_change_method:
                showPopupWindows();
                break;
        }
    }

    private void loadUserDetails() {
        NetworkUtil.post("https://api.app.example/api/p/user/details", new NetworkCallBack<Result<UserDetails>>() {
            @Override
            public void onSuccess(Result<UserDetails> userDetailsResult) {
                if(userDetailsResult.isSuccess()){
                    UserDetails userDetails = userDetailsResult.datas;
                    // Storing the result application-wide makes it the data that
                    // WalletCreditActivity uses to prefill its fields.
                    MyApplication.setUserDetails(userDetails);
                    mUserDetails = userDetails;
                    // The view updates are posted with runOnUiThread so they run on the main
                    // thread, whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mUserDetails != null && tvAccount != null && tvAccountNum != null) {
                                    // Only types 1 and 3 change the labels; for any other type the
                                    // views keep their previous text.
                                    switch (mUserDetails.withdrawType) {
                                        case 1:
                                            tvAccount.setText("支付宝账户");
                                            tvAccountNum.setText(mUserDetails.alipayAccount);
                                            break;
                                        case 3:
                                            tvAccount.setText("银行卡账户");
                                            tvAccountNum.setText(mUserDetails.bankCard);
                                            break;
                                    }
                                }
                            } catch (NullPointerException e) {
                                DebugUtil.log(e);
                            }
                        }
                    });
                } else {
                    ToastUtil.show(userDetailsResult.message);
                }

            }
        });
    }


    /**弹窗*/
    private void showPopupWindows(){

        // The popup is inflated on first use only, and later calls show the same instance again.
        if(popupWindow == null){
            initPopupWindows();
        }
        // Anchored to the bottom of the root view at zero offset.
        popupWindow.showAtLocation(groupRoot,Gravity.BOTTOM,0,0);
    }

    /**初始化弹窗*/
    private void initPopupWindows(){

        View contentView = LayoutInflater.from(this).inflate(R.layout.window_choose_withdraw_type,null);
        contentView.findViewById(R.id.tv_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletAlipayActivity.start(WalletPayMethodsActivity.this);
                // Each option starts its screen first and then dismisses the popup, if it is still
                // showing.
                if(popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_bank_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletCreditActivity.start(WalletPayMethodsActivity.this);
                if(popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(contentView);
        // Focusable, so the popup takes input while it is open.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width, with a fixed height of 154 dp converted to pixels plus one pixel.
        popupWindow.setHeight(ViewUtil.dp2px(154)+1);
        popupWindow.setAnimationStyle(R.style.Animation_CustomPopup);
    }
}
