/*
 * Declares two tip lookups, one for account details and one for a trade type sent as an int. Each
 * returns text together with an int show flag.
 */
package com.selmetia.selmetia.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Tips {
    class Trade {

        /**
         * text : 由于微信政策调整，暂不支持珠宝交易
         * show : 1
         */

        public String url;
        /**
         * url is filled only when the reply has that key; the sample above covers just text and
         * show.
         */
        public String text;
        public int show;
    }

    class Account {

        /**
         * aliPay : {"show":1,"text":"为了确保给您的付款能顺利到账，请填写准确的支付宝账号和用户名，审核时间为 1-2 个工作日，请耐心等待。"}
         * bank_card : {"show":1,"text":"为了确保给您的付款能顺利到账，请填写准确的银行卡号和用户名，审核时间为 1-2 个工作日，请耐心等待。"}
         */

        public Tip aliPay;
        public Tip bank_card;

        /**
         * Tip is shared by aliPay and bank_card, whose keys keep their mixed spelling exactly as
         * sent.
         */
        public static class Tip {
            /**
             * show : 1
             * text : 为了确保给您的付款能顺利到账，请填写准确的支付宝账号和用户名，审核时间为 1-2 个工作日，请耐心等待。
             */

            public int show;
            public String text;
        }
    }

    @POST("api/p/tips/account/tipinfo")
    Call<API.Response<Account>> account();

    @FormUrlEncoded
    @POST("api/p/tips/trade/tipinfo")
    Call<API.Response<Trade>> trade(@Field("type") int type);
}
