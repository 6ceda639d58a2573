/*
 * Shows an order invitation to its executor and lets them accept it. onDataReceived takes the
 * order id from DataIntent and requests the order detail. An ExecutorAcceptObserver with classId 0
 * stores the result in mOrderDetailBean and fills the views bound in bindView. The right-hand
 * button then either opens the detail screen for an order already read, or sends
 * updateUnReadPendOrders, whose observer (classId 1) opens the detail and finishes this screen.
 * The view fields are public so that the observer can write to them.
 */
package com.selmetia.selmetia.app.workbench.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.math.MathUtils;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.bean.OrderDetailBean;
import com.selmetia.selmetia.api.server.Order;
import com.selmetia.selmetia.api.server.OrderExecutor;
import com.selmetia.selmetia.base.activity.SelmeTiaActivity;
import com.selmetia.selmetia.pages.order.detail.OrderDetailActivity;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamHelper;
import com.selmetia.selmetia.tools.builtin.team.BuiltinTeamSession;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.android.DataIntent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.dranetix.openid.a;

public class ExecutorAcceptActivity extends SelmeTiaActivity implements DataIntent.Listener {
  /**
   * Stays 0 until onDataReceived gets a non-null id; both button paths send this value.
   */
  public int mOrderId;

  public PBImageView mIvAvatar;
  public TextView mTvTitle;
  public PBTextView mIvPhone;
  public TextView mTvDate;
  public TextView mTvTime;
  public TextView mTvLocation;
  public TextView mTvType;
  public Button mBtnRight;
  public TextView mTvOrderId;
  public TextView mTvInviteInfo;

  public OrderDetailBean mOrderDetailBean;

  @Override
  public int getLayoutRes() {
    return R.layout.executor_accept;
  }

  @Override
  public void bindView() {
    mIvAvatar = findViewById(R.id.iv_avatar);
    mTvTitle = findViewById(R.id.tv_title);
    mIvPhone = findViewById(R.id.iv_phone);
    mTvDate = findViewById(R.id.tv_date);
    mTvTime = findViewById(R.id.tv_time);
    mTvLocation = findViewById(R.id.tv_location);
    mTvType = findViewById(R.id.tv_type);
    mBtnRight = findViewById(R.id.btnRight);
    mTvOrderId = findViewById(R.id.tv_order_id);
    mTvInviteInfo = findViewById(R.id.tv_invite_info);

    mIvPhone.setOnClickListener(v -> onViewClicked(v));
    mBtnRight.setOnClickListener(v -> onViewClicked(v));
  }

  @Override
  public void onDataReceived(Object data) {
    // The cast throws ClassCastException for any payload that is not an Integer; a null payload
    // skips the request and leaves the screen unfilled.
    Integer orderId = ((Integer) data);
    if (orderId != null) {
      mOrderId = orderId;
      // Results are observed on the main thread because the observer writes straight into the
      // views; classId 0 selects its detail-binding branch.
      API.ask(Order.class).getOrderDetail(mOrderId)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ExecutorAcceptObserver(this, (byte) 0));
    }
  }

  public void onViewClicked(View view) {
    int i = view.getId();
    if (i == R.id.iv_phone) {
      // The call only goes ahead when checkIsNoToast returns false for the customer module config.
      if (!BuiltinTeamHelper.checkIsNoToast(BuiltinTeamSession.getConfig().CUSTOMER_MODULE)) {
        // mOrderDetailBean is only assigned in ExecutorAcceptObserver; until the detail has loaded
        // the phone counts as not filled in.
        String phone = mOrderDetailBean == null ? null : mOrderDetailBean.getTb_customer().getPhone();
        if (TextUtils.isEmpty(phone)) {
          a.show("未填写客户电话");
          return;
        }
        MathUtils.callPhone(getSupportFragmentManager(), this, phone);
      }
      return;
    }
    if (i == R.id.btnRight) {
      // Taps that come before the detail has loaded are ignored.
      if (mOrderDetailBean == null) {
        return;
      }
      // For a read order the observer has labelled this button as the detail entry, so it opens
      // OrderDetailActivity for mOrderId; CLEAR_TOP closes any activities stacked above an
      // existing instance.
      if (mOrderDetailBean.is_read == 1) {
        Intent intent = DataIntent.post(this, OrderDetailActivity.class, new OrderDetailActivity.Parcel(mOrderId));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      } else {
        // Otherwise the tap accepts the invitation; classId 1 sends the success to the observer
        // branch that opens the detail and finishes this screen.
        API.ask(OrderExecutor.class).updateUnReadPendOrders(mOrderId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExecutorAcceptObserver(this, (byte) 1));
      }
    }
  }
}
