/*
 * Declares one RxJava call for withdrawal details and the WithdrawalCommission class its payload
 * binds to. The fee fields are doubles, limit_amount is a float and month_withdraw_sum is an int
 * count.
 */
package com.selmetia.selmetia.api2;

import io.reactivex.Observable;

import retrofit2.http.POST;

/**
 * 拍小靛-钱包
 */
public interface Wallet {

    @POST("api/p/withdrawals/getWithDrawalDetails")
    Observable<WithdrawalCommission> withdrawalCommission();

    class WithdrawalCommission {
        public float limit_amount;//提现金额
        public int month_withdraw_sum;//本月提现次数
        public double min_fee;//拍小靛单次收取的最小手续费
        public double alipay_transfer_fee;//拍小靛支付宝收取方案比例
        public double bank_card_transfer_fee;//拍小靛银行卡收取方式比例
    }
}
