/*
 * Shows one order to a collaborator. Each refresh loads the order details by id and replaces the
 * list with a single text row listing the series, time, place, photographer and announcement. The
 * left button asks for confirmation and then quits the collaboration, closing the screen on
 * success. The right button opens a dial dialog with the photographer's number. Both buttons do
 * nothing until the first load has set mDetails.
 */
package com.selmetia.selmetia.main.workbench.order;

import com.selmetia.selmetia.utils.recycler.UniversalRecyclerAdapter$Holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.selmetia.selmetia.R;
import com.selmetia.selmetia.api.API;
import com.selmetia.selmetia.api.Order;
import com.selmetia.selmetia.api.Participator;
import com.selmetia.selmetia.base.PBSwipeRefreshRecyclerActivity;
import com.selmetia.selmetia.base.annotation.Layout;
import com.selmetia.selmetia.base.annotation.Title;
import com.selmetia.selmetia.main.dialog.NormalDialog;
import com.selmetia.selmetia.manager.DialogManager;

/**
 * 协作人看到的订单详情：订单信息和摄影师的协作公告，底部左边退出协作，右边联系摄影师
 */
@Layout(R.layout.order_detail_participator)
@Title("订单详情")
public class OrderDetailParticipatorActivity extends PBSwipeRefreshRecyclerActivity implements View.OnClickListener {

    private static final String ARG_ORDER_ID = "ORDER_ID";

    public static void start(Context context, int orderId) {
        context.startActivity(new Intent(context, OrderDetailParticipatorActivity.class).putExtra(ARG_ORDER_ID, orderId));
    }

    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_rigth)
    Button mBtnRigth;

    private int mOrderId;
    /**
     * Null until a refresh succeeds; onClick relies on this to ignore taps before then.
     */
    private Order.Details mDetails;

    @Override
    protected void initView() {
        // The id defaults to 0 when the extra is missing.
        mOrderId = getIntent().getIntExtra(ARG_ORDER_ID, 0);
        mBtnLeft.setText("退出协作");
        mBtnRigth.setText("联系摄影师");
        mBtnLeft.setOnClickListener(this);
        mBtnRigth.setOnClickListener(this);
        refresh();
    }

    @Override
    public void onRefresh() {
        API.ask(Participator.class).orderDetails(mOrderId).enqueue(new RefreshActivityCallBack<Order.Details>() {
            @Override
            public void onSuccess(boolean isNew, Order.Details details) throws Exception {
                mDetails = details;
                // Cleared first so repeated refreshes keep exactly one detail row.
                mAdapter.clear();
                mAdapter.addItem(DetailsHolder.class, details);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons need the loaded order.
        if (mDetails == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left:
                NormalDialog.show(getSupportFragmentManager(), new NormalDialog.Parcel("确认退出协作？") {
                    @Override
                    public boolean onPositive() {
                        // The quit request is sent only after the user confirms in the dialog.
                        API.ask(Participator.class).quit(mOrderId).enqueue(new ActivityCallBack<Object>() {
                            @Override
                            public void onSuccess(boolean success, Object data) throws Exception {
                                toast("已退出协作");
                                // The screen closes only when the quit request succeeds.
                                finish();
                            }
                        });
                        // Returned right after the request is sent, without waiting for its reply.
                        return true;
                    }
                });
                break;
            case R.id.btn_rigth:
                // Without a photographer no dial dialog is shown.
                if (mDetails.photographer != null) {
                    DialogManager.showDialDialog(this, mDetails.photographer.contact_number);
                }
                break;
        }
    }

    /**
     * Null or empty text shows as "无", so no label is followed by a blank.
     */
    private static String text(String s) {
        return TextUtils.isEmpty(s) ? "无" : s;
    }

    private static class DetailsHolder extends UniversalRecyclerAdapter$Holder<Order.Details> {

        private final TextView mTvInfo;

        public DetailsHolder(ViewGroup parent) {
            super(parent, R.layout.order_detail_participator_item);
            mTvInfo = itemView.findViewById(R.id.tv_info);
        }

        @Override
        protected void bindData(int pos, Order.Details data) {
            // Lines are joined with '\n'. For example, a series "A" with an empty time gives
            // "套系：A" then "拍摄时间：无".
            StringBuilder info = new StringBuilder();
            info.append("套系：").append(text(data.series_name)).append('\n');
            info.append("拍摄时间：").append(text(data.execute_time)).append('\n');
            info.append("拍摄地点：").append(text(data.execute_address)).append('\n');
            // The photographer line is left out entirely when the order has none.
            if (data.photographer != null) {
                info.append("摄影师：").append(text(data.photographer.user_name)).append('\n');
            }
            // The announcement is the last line, so it has no trailing newline.
            info.append("协作公告：").append(text(data.participate_announcement));
            mTvInfo.setText(info);
        }
    }
}
