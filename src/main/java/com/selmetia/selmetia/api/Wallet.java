/*
 * Declares one POST with an empty body that returns a WalletBean of balance and income figures.
 */
package com.selmetia.selmetia.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface Wallet {
    class WalletBean {

        /**
         * account_balance : 97013.14
         * offline_income : 8022
         * online_income : 36
         * expect_income : 6070
         * finish_income : 1031684
         * new_finish_income : 6672
         * withdraw_list : []
         */

        public float account_balance;
        /**
         * The income fields are int, so a fractional JSON value fails the parse; only
         * account_balance accepts a fraction.
         */
        public int offline_income;
        public int online_income;
        public int expect_income;
        public int finish_income;
        public int new_finish_income;
        public List<?> withdraw_list;
    }

    @POST("api/p/user/wallet/v3")
    Call<API.Response<WalletBean>> wallet();
}
