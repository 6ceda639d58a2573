/*
 * Declares Retrofit POST endpoints for wallet balances, trade history, withdrawable orders,
 * withdrawal requests and records. Each call returns an RxJava Observable of a bean that Gson
 * fills from the response. The personal and customer trade lists share TradeInfo, whose alternate
 * JSON keys let one class read both responses. Withdrawal records also format their fee-rate
 * strings as percentages for display.
 */
package com.selmetia.selmetia.api.server;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Wallet {

  /**
   * Returns the WalletBean summary of balances, account state, banner and audit details in one
   * response.
   */
  @POST("api/p/user/wallet/sft/v2")
  Observable<WalletBean> wallet();

  /**
   * Sends the params map as the JSON body, so paging or filter keys are whatever the caller puts
   * in it.
   */
  @POST("api/p/user/trade/personal/list/v4")
  Observable<List<TradeInfo>> getWalletTrade(
      @Body Map<String, Object> params);

  /**
   * Reads the same TradeInfo groups as getWalletTrade, but the sums arrive under the reserve_sum
   * and consume_sum keys.
   */
  @POST("api/p/customer/wallet/trades")
  Observable<List<TradeInfo>> getStoreTrade(
      @Body Map<String, Object> params);

  @POST("api/p/user/trade/canWithDraw/list")
  Observable<List<CanWithdrawInfo>> getCanWithdrawList();

  /**
   * FormUrlEncoded is needed because the arguments are sent as Field form parameters rather than a
   * JSON body.
   */
  @FormUrlEncoded
  @POST("api/p/user/trade/withdraw/v5")
  Observable<Object> withdraw(@Field("amount") double amount,
                              @Field("isWithDrawSft") int isWithDrawSft);

  /**
   * Reuses CanWithdrawInfo to list the entries behind the single withdrawal whose id is passed.
   */
  @FormUrlEncoded
  @POST("api/p/withdraw/list/details")
  Observable<List<CanWithdrawInfo>> getWithdrawDetailsList(@Field("id") int id);

  @POST("api/p/user/withdraw/listV2")
  Observable<List<WithdrawRecord>> getWithdrawRecord();

  @POST("api/p/wechat/mch/account/data")
  Observable<SftData> getSftData();

  @POST("api/p/customer/wallet/amount")
  Observable<WalletAmount> getWalletAmount();

  /**
   * Returns flat TradesBean rows, with no TradeInfo grouping, for whatever matches the keyword.
   */
  @FormUrlEncoded
  @POST("api/p/user/trade/search")
  Observable<List<TradeInfo.TradesBean>> getTradeResult(@Field("keyword") String keyword);

  /**
   * Holds one group of trades with two sums. The neutral names left_value and right_value let one
   * class serve both trade endpoints.
   */
  class TradeInfo {

    public int group_id;
    public String name;
    public int sum;
    /**
     * Gson fills this from online_sum, or from reserve_sum when the response uses that key
     * instead.
     */
    @SerializedName(value = "online_sum", alternate = {"reserve_sum"})
    public double left_value;
    @SerializedName(value = "offline_sum", alternate = {"consume_sum"})
    public double right_value;
    public List<TradesBean> trades;

    public static class TradesBean {

      public double amount;
      public int id;
      public String title;
      public int trade_type;
      public int group_id;
      public double fee;
      /**
       * Accepts trade_time or createdAt, so rows from either endpoint carry a time string.
       */
      @SerializedName(value = "trade_time", alternate = {"createdAt"})
      public String trade_time;
      public int order_id;
      public String external_state;
      public GroupBuyInfo group_order_info;
      /**
       * Read from is_offline_trade or from type, depending on which key the response carries.
       */
      @SerializedName(value = "is_offline_trade", alternate = {"type"})
      public int status_type;
      public CustomerBean customer;
      public String team_account_name;

      public static class GroupBuyInfo {

        public int group_buy_id;
        public int group_buy_state;
      }

      public static class CustomerBean {

        public int id;
        public String name;
      }
    }
  }

  class CanWithdrawInfo {

    public int order_id;
    public double amount;
    public double fee;
    public String title;
    public Customer customer;
    public String createdAt;
    public int sft_trade_last_time;
    public int is_sft_trade;

    public static class Customer {

      public int id;
      public String name;
    }
  }

  class SftData {

    public int organization_type;
  }

  class WithdrawRecord {

    public int id;
    public String transfer_time;
    public String want_time;
    public String createdAt;
    public int trade_state;//1是提现失败
    public double acc_amount;
    public String acoount_name;
    public String account_number;
    public String error_msg;
    public double bank_fee;
    public double wx_fee;
    public String bank_fee_rate;
    public String wx_fee_rate;
    public int withdraw_type;
    public ErrorHelp error_help;
    public boolean is_sft_completed_setting;

    /**
     * Parses the rate string as a fraction and scales it to percent with the default locale's
     * number format. For example, "0.006" gives "0.6%" in an English locale. A null or non-numeric
     * string throws from Double.parseDouble.
     */
    public String getBankFeeRateText() {
      return NumberFormat.getInstance()
          .format(Double.parseDouble(bank_fee_rate) * 100) + "%";
    }

    /**
     * Works the same way as getBankFeeRateText, using wx_fee_rate.
     */
    public String getWxFeeRateText() {
      return NumberFormat.getInstance()
          .format(Double.parseDouble(wx_fee_rate) * 100) + "%";
    }

    public static class ErrorHelp {

      public String title;
      public String btn_text;
      public String btn_link;
    }
  }

  /**
   * Balances are floats, and several flags arrive as int values rather than booleans.
   */
  class WalletBean {

    public float account_balance;
    public String account_bank;
    public String account_number;
    public int is_enable_sys;
    public int is_enable_sft;
    public boolean isFrozen180;
    public float sftBalance;
    public float new_finish_income;
    public float offline_income;
    public float sft_new_finish_income;
    public int violation_status;
    public ViolationErrInfo violation_err_info;
    public int sft_step_code;
    public int is_only_use_sysacc;
    public boolean is_show_warn_sign_sft;
    public int withdraw_crash_num;
    public boolean withdraw_cashout;
    public TopBanner top_banner;
    public int pending_complaint_num;
    public List<AuditDetail> audit_detail;
    public List<?> withdraw_list;

    public static class ViolationErrInfo {

      public String btn_text;
      public String title;
      public String desc;
      public String err_res_text;
      public String err_text;
      public String err_static_text;
      public String btn_url;
    }

    public static class AuditDetail {

      public String reject_reason;
    }

    public static class TopBanner {

      public String btn_text;
      public String url;
      public String banner_text;
      /** What a tap on the banner text does; may be absent. */
      public Action action;

      /**
       * Holds two strings that describe what a banner tap does.
       */
      public static class Action {

        public String type;
        public String action;
      }
    }

  }

  /**
   * Holds the single amount returned by getWalletAmount.
   */
  class WalletAmount {

    public double amount;
  }

}
