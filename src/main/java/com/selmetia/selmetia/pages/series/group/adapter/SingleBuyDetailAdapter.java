/*
 * Binds single-buy orders into the same DialogFilterBinding row layout used for group buys.
 * onCreateViewHolder creates a VH per row. onBindViewHolder fills in a title, a line with the
 * state and date, a payment label chosen from the schedule order state, and a one-avatar strip for
 * the order's customer, and it hides the auto-fill badge and the filter mask. A null item returns
 * early and leaves the row as it was.
 */
package com.selmetia.selmetia.pages.series.group.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ViewUtilsApi19;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.selmetia.selmetia.databinding.DialogFilterBinding;
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto;
import com.selmetia.selmetia.tools.network.api.order.dto.OrderDto;
import com.selmetia.selmetia.view.AvatarsGroup;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.date.DateUtils2;

import java.util.ArrayList;

/**
 * Rows hold OrderDto.OrderListItem items; there is one customer per row instead of a list of group
 * members.
 */
public final class SingleBuyDetailAdapter extends BaseQuickAdapter<OrderDto.OrderListItem, RecyclerView.ViewHolder> {
    /**
     * The differ config is not used; the list starts empty.
     */
    public SingleBuyDetailAdapter(AsyncDifferConfig asyncDifferConfig) {
        super();
    }

    /**
     * The holder is cast to VH, so it must come from this adapter's onCreateViewHolder.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, OrderDto.OrderListItem orderListItem) {
        VH vh = (VH) viewHolder;
        vh.getClass();
        if (orderListItem == null) {
            return;
        }
        DialogFilterBinding binding = vh.binding;
        AppCompatTextView titleView = (AppCompatTextView) binding.llAppendOption2;
        PBTextView statusView = (PBTextView) binding.tvAppendOption2;
        // The title uses the order name first, then the customer's name, then an empty string.
        String orderName = orderListItem.getOrderName();
        if (orderName == null) {
            CustomerDto.CustomerInfo customerInfo = orderListItem.getCustomerInfo();
            if (customerInfo != null) {
                orderName = customerInfo.getName();
            } else {
                orderName = null;
            }
            orderName = orderName == null ? "" : orderName;
        }
        titleView.setText(orderName);
        AppCompatTextView infoView = (AppCompatTextView) binding.llAppendOption;
        StringBuilder sb = new StringBuilder();
        // State text is built only when both state and schedule order state are present; otherwise
        // the line starts straight with the separator and then the date.
        sb.append((orderListItem.getState() == null || orderListItem.getScheduleOrderState() == null) ? "" : ViewUtilsApi19.state(orderListItem.getState().intValue(), orderListItem.getScheduleOrderState().intValue()));
        sb.append("  |  ");
        sb.append(DateFormat.format("yyyy-MM-dd", DateUtils2.parse(orderListItem.getCreateTime())));
        infoView.setText(sb.toString());
        Integer scheduleOrderState = orderListItem.getScheduleOrderState();
        // Visibility is reset first because a recycled row may have had the label hidden by the
        // last branch below.
        statusView.setVisibility(View.VISIBLE);
        // Schedule states 2 and 112 show the paid-in-full label, 0, 1 and 111 the deposit-paid
        // label, and 10 and 11 the unpaid label; null or any other value hides the label, and the
        // three colors match those used by GroupBuyDetailAdapter.
        if ((scheduleOrderState == null || scheduleOrderState.intValue() != 2) && (scheduleOrderState == null || scheduleOrderState.intValue() != 112)) {
            if ((scheduleOrderState == null || scheduleOrderState.intValue() != 0) && ((scheduleOrderState == null || scheduleOrderState.intValue() != 1) && (scheduleOrderState == null || scheduleOrderState.intValue() != 111))) {
                if ((scheduleOrderState != null && scheduleOrderState.intValue() == 10) || (scheduleOrderState != null && scheduleOrderState.intValue() == 11)) {
                    statusView.setText("未付款");
                    statusView.setTextColor(-757387);
                    statusView.setBorderColor(-757387);
                } else {
                    statusView.setVisibility(View.GONE);
                }
            } else {
                statusView.setText("已付定金");
                statusView.setTextColor(-10042501);
                statusView.setBorderColor(-10042501);
            }
        } else {
            statusView.setText("已付全款");
            statusView.setTextColor(-5592406);
            statusView.setBorderColor(-5592406);
        }
        ((PBTextView) binding.tvAppendOption).setVisibility(View.GONE);
        ((View) binding.filterMask).setVisibility(View.GONE);
        ArrayList<AvatarsGroup.Account> avatars = new ArrayList<>();
        CustomerDto.CustomerInfo customerInfo2 = orderListItem.getCustomerInfo();
        String avatarUrl;
        if (customerInfo2 == null || (avatarUrl = customerInfo2.getAvatarUrl()) == null) {
            avatarUrl = "";
        }
        CustomerDto.CustomerInfo customerInfo3 = orderListItem.getCustomerInfo();
        String nickname = "";
        if (customerInfo3 != null) {
            String customerNickname = customerInfo3.getNickname();
            if (customerNickname != null) {
                nickname = customerNickname;
            }
        }
        // Exactly one avatar is always added; with no customer it still appears, with an empty URL
        // and nickname, and both trailing values are 0.
        avatars.add(new AvatarsGroup.Account(avatarUrl, nickname, 0, 0));
        ((AvatarsGroup) binding.filterRecycler).setAvatars(avatars);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        // Only the parent is used; a null parent throws NullPointerException.
        viewGroup.getClass();
        return new VH(viewGroup);
    }

    /**
     * Same holder shape as in GroupBuyDetailAdapter, which keeps the inflated binding for
     * onBindViewHolder.
     */
    public static final class VH extends RecyclerView.ViewHolder {
        public final DialogFilterBinding binding;

        public VH(ViewGroup parent) {
            this(DialogFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
        }

        private VH(DialogFilterBinding binding) {
            // The binding root, cast to ConstraintLayout, becomes the holder's itemView.
            super((ConstraintLayout) binding.rootView);
            this.binding = binding;
        }
    }
}
