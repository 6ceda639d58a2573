/*
 * Shows customer records in the management list: avatar and name, a gender icon, the order count,
 * the phone or a placeholder, a member-level badge, a marker view and a channel icon.
 * onCreateViewHolder creates a CustomerAdapter$VH per row, and onBindViewHolder fills its binding
 * from one CustomerInfo. Every optional part sets its visibility on both branches, so a recycled
 * row does not keep the previous customer's state. Clicks go to the constructor's callback with
 * the clicked view's id and the row's item.
 */
package com.selmetia.selmetia.pages.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.selmetia.selmetia.R;
import com.selmetia.selmetia.tools.image.ImageRequest;
import com.selmetia.selmetia.tools.network.api.customer.dto.CustomerDto;
import com.selmetia.selmetia.view.PBImageView;
import com.selmetia.selmetia.view.PBTextView;

import component.ui.module.image.RoundImageView;
import component.utilities.date.DateUtils2;
import component.utilities.ext.NumberExtKt;

import io.socket.parseqs.ParseQS;

import java.util.Objects;
import java.util.Optional;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CustomerAdapter extends BaseQuickAdapter<CustomerDto.CustomerInfo, CustomerAdapter$VH> {

    public CustomerAdapter(final Function2<Integer, CustomerDto.CustomerInfo, Unit> onItemClick) {
        // getItem(pos) is read at click time, so the callback receives the item at that position
        // in the current list.
        setOnItemClickListener((adapter, v, pos) -> onItemClick.invoke(v.getId(), getItem(pos)));
    }

    @NonNull
    @Override
    public final CustomerAdapter$VH onCreateViewHolder(@NonNull final Context context, @NonNull final ViewGroup parent, final int viewType) {
        return new CustomerAdapter$VH(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull final CustomerAdapter$VH vh, final int position, @Nullable final CustomerDto.CustomerInfo item) {
        // A null item returns early, so the row keeps whatever it showed from its last bind.
        if (item == null) return;

        // A null name becomes an empty string, so neither the avatar call nor setText receives
        // null.
        final String name = Optional.ofNullable(item.getName()).orElse("");

        ((PBImageView) vh.binding.layoutNewVisitorCount).avatar(item.getAvatarUrl(), name);

        ((AppCompatTextView) vh.binding.tvNewVisitorCount).setText(name);
        // A null gender hides the icon; 1 shows the male icon, and any other value, such as 0 or
        // 2, shows the female one.
        if (item.getGender() == null) {
            ((AppCompatImageView) vh.binding.llVisitorTips).setVisibility(View.GONE);
        } else {
            ((AppCompatImageView) vh.binding.llVisitorTips).setVisibility(View.VISIBLE);
            if (Objects.equals(item.getGender(), 1)) {
                ((AppCompatImageView) vh.binding.llVisitorTips).setImageResource(R.drawable.ic_gender_male);
            } else {
                ((AppCompatImageView) vh.binding.llVisitorTips).setImageResource(R.drawable.ic_gender_female);
            }
        }

        // A missing count shows as 0. For example, 3 produces HTML in which only the number 3 is
        // wrapped in the coloured font tag.
        final int orderCount = Optional.ofNullable(item.getOrderCount()).orElse(0);
        ((AppCompatTextView) vh.binding.tvVisitorTips).setText(Html.fromHtml("订单：<font color='#F47175'>" + orderCount + "</font>"));

        ((PBTextView) vh.binding.tvVisitorBack).setText(Optional.ofNullable(item.getPhone()).map(s -> s.length() == 0 ? "未填写手机号" : s).orElse("未填写手机号"));

        final @Nullable CustomerDto.MemberLevel memberLevel = item.getMemberLevel();
        final boolean exp;
        // A null level, a null levelId or a levelId of 0 hides the whole level group.
        if (memberLevel == null || memberLevel.getLevelId() == null) {
            ((LinearLayoutCompat) vh.binding.tvVisitorSetting).setVisibility(View.GONE);
        } else if (Objects.equals(memberLevel.getLevelId(), 0)) {
            ((LinearLayoutCompat) vh.binding.tvVisitorSetting).setVisibility(View.GONE);
        } else {
            // A negative distance means the membership expiry time has already passed.
            exp = DateUtils2.distance(DateUtils2.parse(Optional.ofNullable(item.getMemberExpireTime()).orElse("")), DateUtils2.Unit.SECOND) < 0;
            ((LinearLayoutCompat) vh.binding.tvVisitorSetting).setVisibility(View.VISIBLE);
            // The expired look needs both a non-empty expiry string and a negative distance. With
            // a null or empty expiry, the map yields 0, so the row falls through to the level's
            // own icon, name and colour, whatever exp came out as.
            if (Optional.ofNullable(item.getMemberExpireTime()).map(s -> s.length() == 0 ? 0 : 1).orElse(0) == 1 && exp) {
                ((AppCompatImageView) vh.binding.tvVisitorHelp).setImageResource(R.drawable.ic_diamond_expire);
                ((AppCompatTextView) vh.binding.tvVisitorTipsClose).setText("会员已过期");
                ((AppCompatTextView) vh.binding.tvVisitorTipsClose).setTextColor(Color.parseColor("#AAAAAA"));
            } else {
                // mainColor gets a '#' prefix, so it must be hex that Color.parseColor accepts,
                // such as "FF8800"; otherwise parseColor throws IllegalArgumentException during
                // binding.
                new ImageRequest(Glide.with(getContext()).load(memberLevel.getIconUrl())).into((AppCompatImageView) vh.binding.tvVisitorHelp);
                ((AppCompatTextView) vh.binding.tvVisitorTipsClose).setText(memberLevel.getName());
                ((AppCompatTextView) vh.binding.tvVisitorTipsClose).setTextColor(Color.parseColor("#" + memberLevel.getMainColor()));
            }
        }

        ((PBTextView) vh.binding.tvGetVip).setVisibility(ParseQS.fill0(item.getDuplicateCount()) > 0 || Optional.ofNullable(item.getPhone()).map(p -> p.length() == 0).orElse(true) ? View.VISIBLE : View.GONE);

        // Optional.isPresent is only a null check here. The channel icon and the view beside it
        // show only when the channel exists and its iconUrl is neither null nor "".
        if (Optional.ofNullable(item.getChannel()).isPresent() && item.getChannel().getIconUrl() != null && !Objects.equals(item.getChannel().getIconUrl(), "")) {
            ((View) vh.binding.etVisitorSearch).setVisibility(View.VISIBLE);
            ((RoundImageView) vh.binding.llVipTips).setVisibility(View.VISIBLE);
            // item.getChannel() is called again here, which relies on it returning the same
            // non-null channel checked above.
            NumberExtKt.loadIcon((RoundImageView) vh.binding.llVipTips, NumberExtKt.getChanelUrl(item.getChannel().getIconUrl()), "无");
        } else {
            ((View) vh.binding.etVisitorSearch).setVisibility(View.GONE);
            ((RoundImageView) vh.binding.llVipTips).setVisibility(View.GONE);
        }
    }
}
