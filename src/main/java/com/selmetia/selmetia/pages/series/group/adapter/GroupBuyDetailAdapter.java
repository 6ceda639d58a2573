/*
 * Binds group-buy orders into RecyclerView rows built from a DialogFilterBinding layout.
 * onCreateViewHolder wraps a fresh inflated binding in a VH. onBindViewHolder then fills that
 * holder with a title and start date, a status label whose text and color depend on the group-buy
 * status code, an auto-fill badge, and an avatar strip with one entry per order that has a
 * positive id. A null item returns early, so the recycled row keeps whatever it showed before.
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

import com.chad.library.adapter4.BaseQuickAdapter;
import com.selmetia.selmetia.databinding.DialogFilterBinding;
import com.selmetia.selmetia.tools.network.api.series.dto.GroupBuyDto;
import com.selmetia.selmetia.view.AvatarsGroup;
import com.selmetia.selmetia.view.PBTextView;

import component.utilities.date.DateUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Rows hold GroupBuyDto.OrderForGroupBuy items and reach their views through the binding fields of
 * VH.
 */
public final class GroupBuyDetailAdapter extends BaseQuickAdapter<GroupBuyDto.OrderForGroupBuy, RecyclerView.ViewHolder> {
    /**
     * The differ config is not used; the list starts empty.
     */
    public GroupBuyDetailAdapter(AsyncDifferConfig asyncDifferConfig) {
        super();
    }

    /**
     * The holder is cast to VH, so it must come from this adapter's onCreateViewHolder; any other
     * holder type throws ClassCastException.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, GroupBuyDto.OrderForGroupBuy orderForGroupBuy) {
        String statusText;
        VH vh = (VH) viewHolder;
        // Throws NullPointerException when the holder is null.
        vh.getClass();
        if (orderForGroupBuy == null) {
            return;
        }
        DialogFilterBinding binding = vh.binding;
        List<GroupBuyDto.TbOrdersBean> tbOrders = orderForGroupBuy.getTbOrders();
        // With no orders, the date view is cleared in this branch.
        if (tbOrders == null || tbOrders.isEmpty()) {
            ((AppCompatTextView) binding.llAppendOption2).setText("订单已删除");
            ((AppCompatTextView) binding.llAppendOption).setText("");
        } else {
            ((AppCompatTextView) binding.llAppendOption2).setText(orderForGroupBuy.getGroupName());
            AppCompatTextView dateView = (AppCompatTextView) binding.llAppendOption;
            // The creation time string is parsed by DateUtils2 and shown as year, month and day
            // only, so the time of day is dropped.
            Object[] formatArgs = {DateFormat.format("yyyy-MM-dd", DateUtils2.parse(orderForGroupBuy.getCreatedAt()))};
            dateView.setText(String.format("发起拼团时间：%s", Arrays.copyOf(formatArgs, formatArgs.length)));
        }
        // Status text mapping: codes 1 and 4 share one label, codes 2 and 3 each get their own,
        // and null or any other code gives an empty label.
        Integer groupBuyStatus = orderForGroupBuy.getGroupBuyStatus();
        if (groupBuyStatus == null || groupBuyStatus.intValue() != 1) {
            Integer groupBuyStatus2 = orderForGroupBuy.getGroupBuyStatus();
            if (groupBuyStatus2 == null || groupBuyStatus2.intValue() != 4) {
                Integer groupBuyStatus3 = orderForGroupBuy.getGroupBuyStatus();
                if (groupBuyStatus3 == null || groupBuyStatus3.intValue() != 2) {
                    Integer groupBuyStatus4 = orderForGroupBuy.getGroupBuyStatus();
                    if (groupBuyStatus4 == null || groupBuyStatus4.intValue() != 3) {
                        statusText = "";
                    } else {
                        statusText = "拼团失败";
                    }
                } else {
                    statusText = "已拼";
                }
            } else {
                statusText = "拼团中";
            }
        } else {
            statusText = "拼团中";
        }
        PBTextView statusView = (PBTextView) binding.tvAppendOption2;
        statusView.setText(statusText);
        int color;
        // Color uses the same codes but has only three outcomes: 1 and 4 share a color, 2 has its
        // own, and 3, null and every other code fall to the default color.
        Integer groupBuyStatus5 = orderForGroupBuy.getGroupBuyStatus();
        if (groupBuyStatus5 == null || groupBuyStatus5.intValue() != 1) {
            Integer groupBuyStatus6 = orderForGroupBuy.getGroupBuyStatus();
            if (groupBuyStatus6 == null || groupBuyStatus6.intValue() != 4) {
                Integer groupBuyStatus7 = orderForGroupBuy.getGroupBuyStatus();
                if (groupBuyStatus7 == null || groupBuyStatus7.intValue() != 2) {
                    color = -5592406;
                } else {
                    color = -757387;
                }
            } else {
                color = -10042501;
            }
        } else {
            color = -10042501;
        }
        statusView.setTextColor(color);
        // The border takes the same color as the text so the outline matches the label.
        statusView.setBorderColor(color);
        PBTextView autoFillView = (PBTextView) binding.tvAppendOption;
        Integer autoFillGroup = orderForGroupBuy.isAutoFillGroup();
        // Visible only when the flag is exactly 1.
        autoFillView.setVisibility((autoFillGroup != null && autoFillGroup.intValue() == 1) ? View.VISIBLE : View.GONE);
        ArrayList<AvatarsGroup.Account> avatars = new ArrayList<>();
        List<GroupBuyDto.TbOrdersBean> tbOrders2 = orderForGroupBuy.getTbOrders();
        // A null order list becomes an empty list, so the loop runs zero times and setAvatars
        // receives an empty list.
        if (tbOrders2 == null) {
            tbOrders2 = EmptyList.INSTANCE;
        }
        for (GroupBuyDto.TbOrdersBean tbOrdersBean : tbOrders2) {
            Integer id = tbOrdersBean.getId();
            // Orders with a null or non-positive id are skipped, so the strip can be shorter than
            // the order list; for example, ids 5, null, 0, 7 give two avatars.
            if ((id != null ? id.intValue() : 0) > 0) {
                GroupBuyDto.TbCustomerBean tbCustomer = tbOrdersBean.getTbCustomer();
                String avatarUrl;
                // A missing customer or a missing avatar URL falls back to an empty string, and
                // the nickname below does the same.
                if (tbCustomer == null || (avatarUrl = tbCustomer.getAvatarUrl()) == null) {
                    avatarUrl = "";
                }
                GroupBuyDto.TbCustomerBean tbCustomer2 = tbOrdersBean.getTbCustomer();
                String nickname;
                if (tbCustomer2 == null || (nickname = tbCustomer2.getNickname()) == null) {
                    nickname = "";
                }
                // Passes the order's paying state through, and the last argument is always 0.
                avatars.add(new AvatarsGroup.Account(avatarUrl, nickname, tbOrdersBean.getPayingState(), 0));
            }
        }
        ((AvatarsGroup) binding.filterRecycler).setAvatars(avatars);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        // Only the parent is used; the context argument and viewType are ignored, and a null
        // parent throws NullPointerException.
        viewGroup.getClass();
        return new VH(viewGroup);
    }

    /**
     * Keeps the inflated binding so onBindViewHolder can reach the row's views directly.
     */
    public static final class VH extends RecyclerView.ViewHolder {
        public final DialogFilterBinding binding;

        public VH(ViewGroup parent) {
            // Inflates with the parent's context so the layout resolves against the list's theme.
            this(DialogFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
        }

        private VH(DialogFilterBinding binding) {
            // The binding root, cast to ConstraintLayout, becomes the holder's itemView.
            super((ConstraintLayout) binding.rootView);
            this.binding = binding;
        }
    }
}
