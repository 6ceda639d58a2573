/*
 * Shows customer records in a selectable list. Each row has an avatar, name, gender icon, order
 * count, phone or placeholder, member-level badge, channel icon and a check image. Selection is
 * not stored here: each bind asks the getCheckedIds supplier for the current ids and picks the
 * enabled or disabled check drawable. onCreateViewHolder creates a CustomerCheckedAdapter$VH per
 * row, and clicks go to the constructor's callback with the clicked view's id and the row's item.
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

import java.util.Objects;
import java.util.Optional;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CustomerCheckedAdapter extends BaseQuickAdapter<CustomerDto.CustomerInfo, CustomerCheckedAdapter$VH> {

    /**
     * Invoked once per bound row. Because the adapter keeps no selection copy, a row shows a
     * changed selection only after it is rebound.
     */
    public final Function0<? extends Iterable<?>> getCheckedIds;

    public CustomerCheckedAdapter(final Function2<Integer, CustomerDto.CustomerInfo, Unit> onItemClick, final Function0<? extends Iterable<?>> getCheckedIds) {
        this.getCheckedIds = getCheckedIds;
        // getItem(pos) is resolved when the click happens, so the callback gets the item at that
        // position in the current list.
        setOnItemClickListener((adapter, v, pos) -> onItemClick.invoke(v.getId(), getItem(pos)));
    }

    @NonNull
    @Override
    public final CustomerCheckedAdapter$VH onCreateViewHolder(@NonNull final Context context, @NonNull final ViewGroup parent, final int viewType) {
        return new CustomerCheckedAdapter$VH(parent);
    }

    @Override
    public final void onBindViewHolder(@NonNull final CustomerCheckedAdapter$VH vh, final int position, @Nullable final CustomerDto.CustomerInfo item) {
        // Returning on null leaves the row showing its previous bind.
        if (item == null) return;

        final String name = Optional.ofNullable(item.getName()).orElse("");

        ((PBImageView) vh.binding.llVipTips).avatar(item.getAvatarUrl(), name);

        ((AppCompatTextView) vh.binding.tvNewVisitorCount).setText(name);
        // Null hides the gender icon; 1 selects the male drawable, and every other value selects
        // the female drawable.
        if (item.getGender() == null) {
            ((AppCompatImageView) vh.binding.tvVisitorBack).setVisibility(View.GONE);
        } else {
            ((AppCompatImageView) vh.binding.tvVisitorBack).setVisibility(View.VISIBLE);
            if (Objects.equals(item.getGender(), 1)) {
                ((AppCompatImageView) vh.binding.tvVisitorBack).setImageResource(R.drawable.ic_gender_male);
            } else {
                ((AppCompatImageView) vh.binding.tvVisitorBack).setImageResource(R.drawable.ic_gender_female);
            }
        }

        // A null count is shown as 0. For example, 12 becomes the label text followed by 12 in the
        // coloured font.
        final int orderCount = Optional.ofNullable(item.getOrderCount()).orElse(0);

        ((AppCompatTextView) vh.binding.tvVisitorTips).setText(Html.fromHtml("订单：<font color='#F47175'>" + orderCount + "</font>"));

        ((PBTextView) vh.binding.tvGetVip).setText(Optional.ofNullable(item.getPhone()).map(s -> s.length() == 0 ? "未填写手机号" : s).orElse("未填写手机号"));

        final @Nullable CustomerDto.MemberLevel memberLevel = item.getMemberLevel();
        final boolean exp;
        // The level group hides when the level is null or its levelId is null or 0.
        if (memberLevel == null || memberLevel.getLevelId() == null) {
            ((LinearLayoutCompat) vh.binding.tvVisitorSetting).setVisibility(View.GONE);
        } else if (Objects.equals(memberLevel.getLevelId(), 0)) {
            ((LinearLayoutCompat) vh.binding.tvVisitorSetting).setVisibility(View.GONE);
        } else {
            // A negative distance means the membership expiry time has already passed.
            exp = DateUtils2.distance(DateUtils2.parse(Optional.ofNullable(item.getMemberExpireTime()).orElse("")), DateUtils2.Unit.SECOND) < 0;
            ((LinearLayoutCompat) vh.binding.tvVisitorSetting).setVisibility(View.VISIBLE);
            // Expired styling needs a non-empty expiry string and a negative distance. A null or
            // empty expiry maps to 0 and shows the normal level look.
            if (Optional.ofNullable(item.getMemberExpireTime()).map(s -> s.length() == 0 ? 0 : 1).orElse(0) == 1 && exp) {
                ((AppCompatImageView) vh.binding.tvVisitorHelp).setImageResource(R.drawable.ic_diamond_expire);
                ((AppCompatTextView) vh.binding.tvVisitorTipsClose).setText("会员已过期");
                ((AppCompatTextView) vh.binding.tvVisitorTipsClose).setTextColor(Color.parseColor("#AAAAAA"));
            } else {
                // mainColor is prefixed with '#', so a value such as "FF8800" is required; text
                // that Color.parseColor can't read throws IllegalArgumentException during binding.
                new ImageRequest(Glide.with(getContext()).load(memberLevel.getIconUrl())).into((AppCompatImageView) vh.binding.tvVisitorHelp);
                ((AppCompatTextView) vh.binding.tvVisitorTipsClose).setText(memberLevel.getName());
                ((AppCompatTextView) vh.binding.tvVisitorTipsClose).setTextColor(Color.parseColor("#" + memberLevel.getMainColor()));
            }
        }
        // CollectionsKt.contains compares with equals, so the supplied ids must use the same boxed
        // type as item.getId(); a Long 5 does not match an Integer 5.
        final boolean checked = CollectionsKt.contains(getCheckedIds.invoke(), item.getId());
        if (checked) {
            ((AppCompatImageView) vh.binding.etVisitorSearch).setImageDrawable(getContext().getDrawable(R.drawable.icon_check_enable_small));
        } else {
            ((AppCompatImageView) vh.binding.etVisitorSearch).setImageDrawable(getContext().getDrawable(R.drawable.icon_check_disable_small));
        }

        // The channel icon and the view beside it show only when the channel is non-null and has a
        // non-null, non-empty iconUrl; getChannel() is then called again on the assumption that it
        // still returns that channel.
        if (Optional.ofNullable(item.getChannel()).isPresent() && item.getChannel().getIconUrl() != null && !Objects.equals(item.getChannel().getIconUrl(), "")) {
            ((View) vh.binding.layoutNewVisitorCount).setVisibility(View.VISIBLE);
            ((RoundImageView) vh.binding.llVisitorTips).setVisibility(View.VISIBLE);
            NumberExtKt.loadIcon((RoundImageView) vh.binding.llVisitorTips, NumberExtKt.getChanelUrl(item.getChannel().getIconUrl()), "无");
        } else {
            ((View) vh.binding.layoutNewVisitorCount).setVisibility(View.GONE);
            ((RoundImageView) vh.binding.llVisitorTips).setVisibility(View.GONE);
        }
    }
}
