/*
 * Lets the user enter or edit a bank card as the withdrawal account and submits it to the server.
 * The form is prefilled from the application-wide user details, and a prefix lookup on the card
 * number fills in the bank name and decides whether the branch-area and branch-name rows are
 * shown. Those rows' visibility then drives both validation in checkParams and which fields
 * requestSetWithdrawAccount sends. On a successful submit the screen returns RESULT_OK, so a
 * caller using the request-code start can react to the saved account.
 */
package com.selmetia.selmetia.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Tips;
import com.selmetia.selmetia.common.BaseActivity;
import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.entity.Result;
import com.selmetia.selmetia.entity.UserDetails;
import com.selmetia.selmetia.manager.BankManager;
import com.selmetia.selmetia.ui.widget.androidpicker.AddressInitTask;
import com.selmetia.selmetia.ui.widget.androidpicker.picker.AddressPicker;
import com.selmetia.selmetia.util.ToastUtil;
import com.selmetia.selmetia.util.network.NetworkCallBack;
import com.selmetia.selmetia.util.network.NetworkUtil;
import com.selmetia.selmetia.util.network.OkHttpUtil;
import com.selmetia.selmetia.utils.DebugUtil;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WalletCreditActivity extends BaseActivity {

    private EditText etBankCard;
    private EditText etBank;
    private EditText etTrueName;
    private EditText etBankName;
    private TextView tvBankArea;
    private RelativeLayout groupBankArea;
    private RelativeLayout groupBankName;
    private BankManager bankManager;
    /**
     * Result values for checkNeedDetails; only NEED_DETAILS reveals the branch area and branch
     * name rows.
     */
    private final int NO_NEED_DETAILS = 0;
    private final int NEED_DETAILS = 1;

    /**
     * Snapshot from MyApplication taken in initWidget and used only to prefill the form; the
     * submitted values come from the views, not from this object.
     */
    private UserDetails mUserDetails;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletCreditActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Use this variant when the caller needs RESULT_OK back after a successful submit; the plain
     * start discards the result.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WalletCreditActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_credit_card;
    }

    @Override
    protected void initWidget() {
        mUserDetails = MyApplication.getUserDetails();
        setOnClick(R.id.tv_submit);
        setOnClick(R.id.ib_close);
        final TextView tv_payment_tip = findById(R.id.tv_payment_tip);
        // The tip text is replaced only when the server's show flag equals 1; otherwise the
        // layout's own text stays.
        API.ask(Tips.class).account().enqueue(new API.CallBack<Tips.Account>() {
            @Override
            public boolean isOverdue() {
                // Reports the callback as stale once the activity is destroyed, so the result is
                // not applied to a dead view.
                return isDestroyed();
            }

            @Override
            public void onSuccess(boolean modify, Tips.Account result) throws Exception {
                if (result.bank_card.show == 1) {
                    tv_payment_tip.setText(result.bank_card.text);
                }
            }

        });
        etBankCard = findById(R.id.et_bank_card);
        etBank = findById(R.id.et_bank);
        etTrueName = findById(R.id.et_true_name);
        tvBankArea = findById(R.id.tv_bank_area);
        etBankName = findById(R.id.et_bank_name);
        groupBankArea = findById(R.id.group_bank_area);
        groupBankName = findById(R.id.group_bank_name);
        etBank.setText(mUserDetails.bankName);
        etBankCard.setText(mUserDetails.bankCard);
        etTrueName.setText(mUserDetails.cardName);
        // An empty stored location gets placeholder text in grey; checkParams treats that exact
        // placeholder as "not filled".
        if (TextUtils.isEmpty(mUserDetails.bankLocation)) {
            tvBankArea.setText("请填写");
            tvBankArea.setTextColor(getResources().getColor(R.color.textGrey));
        }
        else {
            tvBankArea.setText(mUserDetails.bankLocation);
            tvBankArea.setTextColor(getResources().getColor(R.color.textDark));
        }
        etBankName.setText(mUserDetails.bankBranchName);
        bankManager = BankManager.getInstance();
        // The watcher is attached after the card text is prefilled, so setting the stored number
        // here does not trigger it; the initial lookup comes from onCreate instead.
        etBankCard.addTextChangedListener(textWatcher);
        setOnClick(R.id.tv_bank_area);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the prefix lookup once for the prefilled card number; it reads etBankCard, so the
        // widgets found in initWidget must already be set.
        checkNeedDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.tv_submit:
                if (checkParams()) {
                    requestSetWithdrawAccount();
                }
                break;
            case R.id.tv_bank_area:
                onAddressPicker();
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires whenever the length is at least 10, so typing, editing and pasting a full
            // number all rerun the lookup.
            if (etBankCard.getText().length() >= 10)
                checkNeedDetails();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private boolean checkParams() {
        // The bank, card number and name are always required. The branch name and area are
        // required only while either branch row is visible, and the area counts as missing while
        // it still shows either placeholder string.
        if (TextUtils.isEmpty(etBank.getText())
                || TextUtils.isEmpty(etBankCard.getText())
                || TextUtils.isEmpty(etTrueName.getText())
                || ((groupBankName.getVisibility() == View.VISIBLE
                || groupBankArea.getVisibility() == View.VISIBLE)
                && (TextUtils.isEmpty(etBankName.getText())
                || tvBankArea.getText().toString().equals("请选择")
                || tvBankArea.getText().toString().equals("请填写")))) {
            ToastUtil.show("请填写完整信息");
            return false;
        } else return true;
    }

    //提交银行卡信息
    private void requestSetWithdrawAccount() {
        Map<String, Object> map = new HashMap<>();
        // Type 3 is the bank-card method; WalletPayMethodsActivity shows the bank card and opens
        // this screen for that same value.
        map.put("withdraw_type", 3);
        map.put("bank_name", etBank.getText().toString());
        map.put("bank_card", etBankCard.getText().toString());
        map.put("card_name", etTrueName.getText().toString());

        // Hidden branch rows are sent as empty strings rather than their current text, so a stale
        // area or branch name is cleared on the server side.
        if (groupBankName.getVisibility() == View.VISIBLE
                || groupBankArea.getVisibility() == View.VISIBLE) {
            map.put("bank_location", tvBankArea.getText().toString());
            map.put("bank_branch_name", etBankName.getText().toString());
        } else {
            map.put("bank_location", "");
            map.put("bank_branch_name", "");
        }
        RequestBody body = RequestBody.create(OkHttpUtil.JSON, new Gson().toJson(map));
        NetworkUtil.post("https://api.app.example/api/p/user/modify", body, new NetworkCallBack<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                // Only a successful result closes the screen; on failure the form stays open with
                // its input intact.
                if(objectResult.isSuccess()){
                    ToastUtil.show("提交成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }


    private void checkNeedDetails() {
        String bankName5 = "";
        String bankName6 = "";
        String bankName8 = "";
        // Fewer than 10 characters leaves the bank name and row visibility as they were.
        if (etBankCard.getText().length() >= 10) {
            int totalDigit = 0;
            try {
                // Spaces are removed before slicing, so "6222 0212 3456" yields the keys "62220",
                // "622202" and "62220212".
                String key5 = etBankCard.getText().toString().replace(" ", "").subSequence(0, 5).toString();
                String key6 = etBankCard.getText().toString().replace(" ", "").subSequence(0, 6).toString();
                String key8 = etBankCard.getText().toString().replace(" ", "").subSequence(0, 8).toString();
                bankName5 = bankManager.getBankName(key5);
                bankName6 = bankManager.getBankName(key6);
                bankName8 = bankManager.getBankName(key8);
                // The three lookup results are joined end to end in 5, 6, 8 order to form the
                // displayed bank name.
                String bankName = bankName5 + bankName6 + bankName8;
                etBank.setText(bankName);
                totalDigit = bankManager.getIsNeedDetails(key5)
                        + bankManager.getIsNeedDetails(key6)
                        + bankManager.getIsNeedDetails(key8);

                int isNeedDetails;
                // The branch rows appear only when the three lookups add up to at least 3; for
                // example, each returning 1 gives 3 and shows them, while any smaller sum hides
                // them.
                if (totalDigit >= 3) {
                    isNeedDetails = NEED_DETAILS;
                } else {
                    isNeedDetails = NO_NEED_DETAILS;
                }

                if (isNeedDetails == NEED_DETAILS) {
                    groupBankArea.setVisibility(View.VISIBLE);
                    groupBankName.setVisibility(View.VISIBLE);
                } else {
                    groupBankArea.setVisibility(View.GONE);
                    groupBankName.setVisibility(View.GONE);
                }
            } catch (NumberFormatException e) {
                DebugUtil.log(e);
            }
        }
    }

    public void onAddressPicker() {
        AddressInitTask task = new AddressInitTask(WalletCreditActivity.this) {
            @Override
            protected void onPostExecute(ArrayList<AddressPicker.Province> addressPicker) {
                super.onPostExecute(addressPicker);
                // An empty province list means the address data could not be loaded, so a toast is
                // shown instead of the picker.
                if (addressPicker.size() > 0) {
                    AddressPicker picker = new AddressPicker(WalletCreditActivity.this, addressPicker);
                    picker.setHideCounty(false);
                    // The preselected item matches the arguments given to the task below.
                    picker.setSelectedItem("北京", "北京", "东城");
                    picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                        @Override
                        public void onAddressPicked(String province, String city, String county, int provinceId, int cityId, int countyId) {
                            // Picking an address replaces the placeholder with "province city
                            // county" in dark text, which lets checkParams accept the area.
                            tvBankArea.setText(province + " " + city + " " +county);
                            tvBankArea.setTextColor(getResources().getColor(R.color.textDark));
                        }
                    });
                    picker.show();
                } else {
                    ToastUtil.show("数据初始化失败");
                }
            }
        };
        task.execute("北京", "北京", "东城");
    }


}
