/*
 * Handles both results ExecutorAcceptActivity subscribes to, choosing a branch by classId. For the
 * detail load it keeps the bean on the activity and writes customer, date, time, place, series,
 * inviter and button label into the activity's views. After acceptance it opens the order detail
 * in a new task and closes the activity.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.selmetia.selmetia.api.bean.OrderDetailBean;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;

import component.utilities.date.CalendarUtil;

import java.util.Date;
import java.util.Locale;

import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;

import org.dranetix.openid.a;

/**
 * Observer for loading the order detail (classId 0) and for accepting the order (any other classId).
 */
final class ExecutorAcceptObserver extends SelmeTiaActivity.LoadingActivityObserver {
  private final ExecutorAcceptActivity activity;
  /**
   * 0 for the detail request and 1 for the accept request, as passed by ExecutorAcceptActivity.
   */
  private final byte classId;

  @Override
  public void onSuccess(Object result) {
    switch(classId) {
      case 0:
        OrderDetailBean orderDetail = (OrderDetailBean)result;
        // Stored before the views are filled so the activity's click handlers can read the phone
        // and is_read.
        this.activity.mOrderDetailBean = orderDetail;
        this.activity.mIvAvatar.avatar("", orderDetail.getTb_customer().getName());
        this.activity.mTvTitle.setText(orderDetail.getTb_customer().getName());
        this.activity.mTvOrderId.setText(String.valueOf(orderDetail.getId()));
        // Parsed once so the date and time views both come from the same instant.
        Date executeDate = CalendarUtil.parse(orderDetail.getExecute_time());
        this.activity.mTvDate.setText(DateFormat.format("yyyy-MM-dd", executeDate));
        this.activity.mTvTime.setText(DateFormat.format("HH:mm:ss", executeDate));
        // An empty or null address shows a fixed placeholder instead.
        this.activity.mTvLocation.setText(TextUtils.isEmpty(orderDetail.getExecute_address()) ? "未填写拍摄地点" : orderDetail.getExecute_address());
        this.activity.mTvType.setText(orderDetail.getSeries_name());
        TextView mTvInviteInfo = this.activity.mTvInviteInfo;
        Locale locale = Locale.CHINA;
        // Only the inviter's name sits inside the font tag, so Html.fromHtml colours just the
        // name; a null pend_account_name is appended as the text "null".
        mTvInviteInfo.setText(Html.fromHtml("来自<font color=#F47175>" + orderDetail.pend_account_name + "</font>的邀请"));
        // The label follows the same is_read test the activity's button handler uses, so the text
        // matches the action taken.
        this.activity.mBtnRight.setText(orderDetail.is_read == 1 ? "订单详情" : "同意");
        break;
      // Reached for every classId other than 0; the result value is not read.
      default:
        a.show("已同意该订单");
        OrderDetailActivity.startNewTask(this.activity, this.activity.mOrderId);
        this.activity.finish();
        break;
    }
  }

  ExecutorAcceptObserver(ExecutorAcceptActivity activity, byte classId) {
    // The activity goes to LoadingActivityObserver and is also kept here for view access.
    super(activity);
    this.classId = classId;
    this.activity = activity;
  }
}
